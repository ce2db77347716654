/*
 * Shows an abacus-style bead grid that either lets the user set beads or displays a given number,
 * and reads the set beads back as an integer. Each column holds five CheckBoxes: the first is a
 * bead worth five and the other four are worth one each, and columns one through eight carry place
 * values from ten million down to one. setShowBeadNumber and setMoveBeadNumber both clear the
 * grid, reveal columns from the ones column up to the highest nonzero digit, stretch the beam to
 * the bead area's declared width, and then lock or unlock the beads. setShowBeadNumber fills
 * digits by simulating clicks, so it relies on onClick to check a column's one-value beads
 * together; getCountScore later sums whatever is checked. The per-column boolean flags persist
 * between onClick calls and decide what a tap on a column's second box does, while
 * hideTopicTextView swaps the whole grid for a line of text.
 */
package com.melvalin.zhuxinsuan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

/**
 * Acts as the click listener for its own 50 bead boxes; after each tap that onClick handles, the
 * checked one-value beads of that column form an unbroken run that starts at the second box, which
 * is what lets getCountScore simply count them.
 */
public class BeadKeyboardView extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Holds the last result of getCountScore; it is reset to zero at the start of each call, so it
	 * only carries a meaningful value right after that call returns.
	 */
	private int answer = 0;						//计算算珠分数
	
	//以下变量为档数布局
	private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive,			
			layoutSix, layoutSeven, layoutEight, layoutNine, layoutTen;			
	
	//以下变量为算珠布局																					 
	private CheckBox lineOneButtonOne, lineOneButtonTwo, lineOneButtonThree, lineOneButtonFour, lineOneButtonFive,
			lineTwoButtonOne, lineTwoButtonTwo, lineTwoButtonThree, lineTwoButtonFour, lineTwoButtonFive,
			lineThreeButtonOne, lineThreeButtonTwo, lineThreeButtonThree, lineThreeButtonFour, lineThreeButtonFive,
			lineFourButtonOne, lineFourButtonTwo, lineFourButtonThree, lineFourButtonFour, lineFourButtonFive,
			lineFiveButtonOne, lineFiveButtonTwo, lineFiveButtonThree, lineFiveButtonFour, lineFiveButtonFive,
			lineSixButtonOne, lineSixButtonTwo, lineSixButtonThree, lineSixButtonFour, lineSixButtonFive,
			lineSevenButtonOne, lineSevenButtonTwo, lineSevenButtonThree, lineSevenButtonFour, lineSevenButtonFive,
			lineEightButtonOne, lineEightButtonTwo, lineEightButtonThree, lineEightButtonFour, lineEightButtonFive,
			lineNineButtonOne, lineNineButtonTwo, lineNineButtonThree, lineNineButtonFour, lineNineButtonFive,
			lineTenButtonOne, lineTenButtonTwo, lineTenButtonThree, lineTenButtonFour, lineTenButtonFive;
	
	//以下变量为计算算珠的下了多少的辅助变量
	private boolean oneButtonTwo, twoButtonTwo, threeButtonTwo, fourButtonTwo, fiveButtonTwo,
			sixButtonTwo, sevenButtonTwo, eightButtonTwo, nineButtonTwo, tenButtonTwo;

	/**
	 * Its width is overwritten with the bead area's declared width each time a number is shown or
	 * a new input is prepared.
	 */
	private ImageView beamView;														//横梁
	/**
	 * Source of the declared width that is copied onto the beam.
	 */
	private RelativeLayout beadMainView;											//算珠主视图
	/**
	 * Hidden with INVISIBLE in topic mode, so it keeps its space in the layout.
	 */
	private LinearLayout beadListView;												//算珠的每列布局
	
	/**
	 * Shown only in mode 0 of hideTopicTextView and removed with GONE otherwise.
	 */
	private TextView topicText;														//题目设置应用的显示控件
	
	
	/**
	 * Only the two-argument constructor used by XML inflation is provided.
	 */
	public BeadKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the layout's children to this LinearLayout; it must
		// run before init, whose findViewById lookups would otherwise return null and fail at the
		// first setOnClickListener.
		LayoutInflater.from(context).inflate(R.layout.bead_keyboard_layout,this);
		init();
	}
	/**
	 * 根据不同的模式来显示不同的布局<br>
	 * mode--0 模式为题目设置应用<br>
	 * mode--1 模式为设置
	 * @param Content 显示内容
	 */
	public void hideTopicTextView(int mode,String Content){
		// Mode 0 shows the text and hides beam and bead list with INVISIBLE so they keep their
		// space; any other mode value, not only 1, restores the beads and removes the text with
		// GONE. Content is used only in mode 0.
		if(0 == mode){
			beamView.setVisibility(View.INVISIBLE);
			beadListView.setVisibility(View.INVISIBLE);
			topicText.setText(Content);
			topicText.setVisibility(View.VISIBLE);
		}else{
			beamView.setVisibility(View.VISIBLE);
			beadListView.setVisibility(View.VISIBLE);
			topicText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 计算算珠输入的数值
	 */
	public int getCountScore(){
		// Reset first so a second call does not add onto the previous total.
		answer = 0;
		// Column one: the first box is the five-bead worth 5 × 10,000,000, and each of the other
		// four adds 10,000,000, so a full column gives 90,000,000. Every following block repeats
		// this with the place value divided by ten.
		if(lineOneButtonOne.isChecked()){
			answer += 50000000;
		}
		if(lineOneButtonTwo.isChecked()){
			answer += 10000000;
		}
		if(lineOneButtonThree.isChecked()){
			answer += 10000000;
		}
		if(lineOneButtonFour.isChecked()){
			answer += 10000000;
		}
		if(lineOneButtonFive.isChecked()){
			answer += 10000000;
		}

		// Column two: 5,000,000 for the five-bead and 1,000,000 for each one-value bead.
		if(lineTwoButtonOne.isChecked()){
			answer += 5000000;
		}
		if(lineTwoButtonTwo.isChecked()){
			answer += 1000000;
		}
		if(lineTwoButtonThree.isChecked()){
			answer += 1000000;
		}
		if(lineTwoButtonFour.isChecked()){
			answer += 1000000;
		}	
		if(lineTwoButtonFive.isChecked()){
			answer += 1000000;
		}

		if(lineThreeButtonOne.isChecked()){
			answer += 500000;
		}
		if(lineThreeButtonTwo.isChecked()){
			answer += 100000;
		}
		if(lineThreeButtonThree.isChecked()){
			answer += 100000;
		}
		if(lineThreeButtonFour.isChecked()){
			answer += 100000;
		}
		if(lineThreeButtonFive.isChecked()){
			answer += 100000;
		}

		if(lineFourButtonOne.isChecked()){
			answer += 50000;
		}
		if(lineFourButtonTwo.isChecked()){
			answer += 10000;
		}
		if(lineFourButtonThree.isChecked()){
			answer += 10000;
		}
		if(lineFourButtonFour.isChecked()){
			answer += 10000;
		}
		if(lineFourButtonFive.isChecked()){
			answer += 10000;
		}

		if(lineFiveButtonOne.isChecked()){
			answer += 5000;
		}
		if(lineFiveButtonTwo.isChecked()){
			answer += 1000;
		}
		if(lineFiveButtonThree.isChecked()){
			answer += 1000;
		}
		if(lineFiveButtonFour.isChecked()){
			answer += 1000;
		}
		if(lineFiveButtonFive.isChecked()){
			answer += 1000;
		}

		if(lineSixButtonOne.isChecked()){
			answer += 500;
		}
		if(lineSixButtonTwo.isChecked()){
			answer += 100;
		}
		if(lineSixButtonThree.isChecked()){
			answer += 100;
		}
		if(lineSixButtonFour.isChecked()){
			answer += 100;
		}
		if(lineSixButtonFive.isChecked()){
			answer += 100;
		}

		if(lineSevenButtonOne.isChecked()){
			answer += 50;
		}
		if(lineSevenButtonTwo.isChecked()){
			answer += 10;
		}
		if(lineSevenButtonThree.isChecked()){
			answer += 10;
		}
		if(lineSevenButtonFour.isChecked()){
			answer += 10;
		}
		if(lineSevenButtonFive.isChecked()){
			answer += 10;
		}

		// Column eight is the ones column; for example, boxes one, two and three checked give 5 +
		// 1 + 1 = 7. Columns nine and ten are never read, so beads set there do not change the
		// result, and the largest value returned is 99,999,999.
		if(lineEightButtonOne.isChecked()){
			answer += 5;
		}
		if(lineEightButtonTwo.isChecked()){
			answer += 1;
		}
		if(lineEightButtonThree.isChecked()){
			answer += 1;
		}
		if(lineEightButtonFour.isChecked()){
			answer += 1;
		}
		if(lineEightButtonFive.isChecked()){
			answer += 1;
		}
		return answer;
	}
	
	/**
	 * 根据移动的数值进行设置算珠
	 * @param score
	 */
	public void setMoveBeadNumber(int score){
		// clear unchecks every box and hides columns one through eight before the needed columns
		// are revealed; columns nine and ten keep whatever visibility they already had.
		clear();
		// Zero is treated as 999, so the ones, tens and hundreds columns appear empty instead of
		// no column appearing at all.
		if(score==0){
			score=999;
		}
		// A column is shown when its own digit is nonzero or a higher digit exists. For 305: ones
		// shown (5), tens shown (digit 0 but 305 > 99), hundreds shown (3), thousands hidden
		// (digit 0 and 305 is not above 9999). A negative score fails every test and leaves all
		// columns hidden.
		if(((score % 10) >0)||(score > 9)){
			layoutEight.setVisibility(VISIBLE);
		}
		if(((score / 10 % 10) >0)||(score > 99)){
			layoutSeven.setVisibility(VISIBLE);
		}
		if(((score / 100 % 10) >0)||(score > 999)){
			layoutSix.setVisibility(VISIBLE);
		}
		if(((score / 1000 % 10) >0)||(score > 9999)){
			layoutFive.setVisibility(VISIBLE);
		}
		if(((score / 10000 % 10) >0)||(score > 99999)){
			layoutFour.setVisibility(VISIBLE);
		}
		if(((score / 100000 % 10) >0)||(score > 999999)){
			layoutThree.setVisibility(VISIBLE);
		}
		if(((score / 1000000 % 10) >0)||(score > 9999999)){
			layoutTwo.setVisibility(VISIBLE);
		}
		// For scores above 99,999,999 column one is revealed through the second test even though
		// digits beyond it have no column.
		if(((score / 10000000 % 10) >0)||(score > 99999999)){
			layoutOne.setVisibility(VISIBLE);
		}
		// The cast requires the beam's parent to be a RelativeLayout. The width copied is the
		// declared LayoutParams width of beadMainView, which may be MATCH_PARENT or WRAP_CONTENT
		// rather than a measured pixel size.
		RelativeLayout.LayoutParams beamLayoutParams = (RelativeLayout.LayoutParams) beamView.getLayoutParams();
		beamLayoutParams.width = beadMainView.getLayoutParams().width;				//横梁的宽度=算珠主布局的宽度
		beamView.setLayoutParams(beamLayoutParams);
		// Beads become tappable so the user can enter a value for getCountScore to read.
		whetherEnabled(true);							//显示后将输入按缍始化键设为可用
	}
	
	/**
	 * 根据传过来的数值来填充算珠,同时显示该算珠的个位到指定个数位的列<br>
	 * 只填充该数的位数的算珠<br>
	 * 如：1->00000001
	 * @param score 分数
	 */
	public void setShowBeadNumber(int score){
		// Unlike setMoveBeadNumber there is no zero substitution, so a score of 0 passes no test
		// below and shows no columns.
		clear();
		
		// Each digit is taken from the right; for 1207 the columns eight through five show 7, 0, 2
		// and 1, and columns above stay hidden because 1207 is not above 9999.
		int one = score % 10;
		if((one >0) || (score > 9)){
			layoutEight.setVisibility(View.VISIBLE);
			// Filling happens right after clear, so each simulated click turns a box from
			// unchecked to checked before onClick adjusts its column.
			setBeadG(one);
		}
		int two = score / 10 % 10;
		if((two >0) || (score > 99)){
			layoutSeven.setVisibility(View.VISIBLE);
			setBeadS(two);				//根据值显示算珠
		}
		int three = score / 100 % 10;
		if((three >0) || (score > 999)){
			layoutSix.setVisibility(View.VISIBLE);
			setBeadB(three);
		}
		int four = score / 1000 % 10;
		if((four >0) || (score > 9999)){
			layoutFive.setVisibility(View.VISIBLE);
			setBeadQ(four);
		}
		int five = score / 10000 % 10;
		if((five >0) || (score > 99999)){
			layoutFour.setVisibility(View.VISIBLE);
			setBeadW(five);
		}
		int six = score / 100000 % 10;
		if((six >0) || (score > 999999)){
			layoutThree.setVisibility(View.VISIBLE);
			setBeadSW(six);
		}
		int seven = score / 1000000 % 10;
		if((seven >0) || (score > 9999999)){
			layoutTwo.setVisibility(View.VISIBLE);
			setBeadBW(seven);
		}
		int eight = score / 10000000 % 10;
		if((eight >0) || (score > 99999999)){
			layoutOne.setVisibility(View.VISIBLE);
			// Column one holds the ten-millions digit; for scores of 100,000,000 or more only the
			// digit at that place is shown.
			setBeadQW(eight);
		}
		RelativeLayout.LayoutParams beamLayoutParams = (RelativeLayout.LayoutParams) beamView.getLayoutParams();
		beamLayoutParams.width = beadMainView.getLayoutParams().width;					//横梁的宽度=算珠主布局的宽度
		beamView.setLayoutParams(beamLayoutParams);
		// Beads are filled before they are disabled, so the number stays on screen while user taps
		// are blocked.
		whetherEnabled(false);							//显示后将输入按缍始化键设为不可用
	}
	
	/**
	 * 判断第几列应该下几颗算珠,在此基础上直接滤过去(每列如下所示)<br>
	 * 显示1时：----1-----
     */
	private void setBeadS(int s){
		int i = 0;
		// Digits of five or more click the five-bead and keep the remainder; for example 8 clicks
		// the five-bead and leaves 3 for the one-value beads.
		if(s >= 5){
			lineSevenButtonOne.performClick();
			i = s -5;
		}else{
			i = s;
		}
		// For digits 0 to 9 the remainder already lies in 0..4; larger inputs also wrap, for
		// example 12 becomes 7 and then 2.
		i %= 5;
		// Only one box is clicked for the one-value beads: the box for count n is box n+1, and
		// onClick then checks every box below it, so 3 clicks box four and ends with boxes two,
		// three and four checked.
		if(i > 0){
			switch (i) {
			case 1:
				lineSevenButtonTwo.performClick();
				break;
			case 2:
				lineSevenButtonThree.performClick();
				break;
			case 3:
				lineSevenButtonFour.performClick();
				break;
			case 4:
				lineSevenButtonFive.performClick();
				break;
			}
		}
	}
	
	/**
	 * Same five-and-remainder split for column six, the hundreds.
	 */
	private void setBeadB(int b){
		int i = 0;
		if(b >= 5){
			lineSixButtonOne.performClick();
			i = b -5;
		}else{
			i = b;
		}
		i %= 5;
		if(i > 0){
			switch (i) {
			case 1:
				lineSixButtonTwo.performClick();
				break;
			case 2:
				lineSixButtonThree.performClick();
				break;
			case 3:
				lineSixButtonFour.performClick();
				break;
			case 4:
				lineSixButtonFive.performClick();
				break;
			}
		}
	}
	
	/**
	 * Same split for column five, the thousands.
	 */
	private void setBeadQ(int q){
		int i = 0;
		if(q >= 5){
			lineFiveButtonOne.performClick();
			i = q -5;
		}else{
			i = q;
		}
		i %= 5;
		if(i > 0){
			switch (i) {
			case 1:
				lineFiveButtonTwo.performClick();
				break;
			case 2:
				lineFiveButtonThree.performClick();
				break;
			case 3:
				lineFiveButtonFour.performClick();
				break;
			case 4:
				lineFiveButtonFive.performClick();
				break;
			}
		}
	}
	
	/**
	 * Same split for column four, the ten-thousands.
	 */
	private void setBeadW(int w){
		int i = 0;
		if(w >= 5){
			lineFourButtonOne.performClick();
			i = w -5;
		}else{
			i = w;
		}
		i %= 5;
		if(i > 0){
			switch (i) {
			case 1:
				lineFourButtonTwo.performClick();
				break;
			case 2:
				lineFourButtonThree.performClick();
				break;
			case 3:
				lineFourButtonFour.performClick();
				break;
			case 4:
				lineFourButtonFive.performClick();
				break;
			}
		}
	}
	
	/**
	 * Same split for column three, the hundred-thousands.
	 */
	private void setBeadSW(int s){
		int i = 0;
		if(s >= 5){
			lineThreeButtonOne.performClick();
			i = s -5;
		}else{
			i = s;
		}
		i %= 5;
		if(i > 0){
			switch (i) {
			case 1:
				lineThreeButtonTwo.performClick();
				break;
			case 2:
				lineThreeButtonThree.performClick();
				break;
			case 3:
				lineThreeButtonFour.performClick();
				break;
			case 4:
				lineThreeButtonFive.performClick();
				break;
			}
		}
	}
	
	/**
	 * Same split for column two, the millions.
	 */
	private void setBeadBW(int b){
		int i = 0;
		if(b >= 5){
			lineTwoButtonOne.performClick();
			i = b -5;
		}else{
			i = b;
		}
		i %= 5;
		if(i > 0){
			switch (i) {
			case 1:
				lineTwoButtonTwo.performClick();
				break;
			case 2:
				lineTwoButtonThree.performClick();
				break;
			case 3:
				lineTwoButtonFour.performClick();
				break;
			case 4:
				lineTwoButtonFive.performClick();
				break;
			}
		}
	}
	
	/**
	 * Same split for column one, the ten-millions.
	 */
	private void setBeadQW(int q){
		int i = 0;
		if(q >= 5){
			lineOneButtonOne.performClick();
			i = q -5;
		}else{
			i = q;
		}
		i %= 5;
		if(i > 0){
			switch (i) {
			case 1:
				lineOneButtonTwo.performClick();
				break;
			case 2:
				lineOneButtonThree.performClick();
				break;
			case 3:
				lineOneButtonFour.performClick();
				break;
			case 4:
				lineOneButtonFive.performClick();
				break;
			}
		}
	}
	
	/**
	 * Same split for column eight, the ones; for example 9 clicks the five-bead and box five,
	 * giving 5 + 4.
	 */
	private void setBeadG(int g){
		int i = 0;
		if(g >= 5){
			lineEightButtonOne.performClick();
			i = g -5;
		}else{
			i = g;
		}
		i %= 5;
		if(i > 0){
			switch (i) {
			case 1:
				lineEightButtonTwo.performClick();
				break;
			case 2:
				lineEightButtonThree.performClick();
				break;
			case 3:
				lineEightButtonFour.performClick();
				break;
			case 4:
				lineEightButtonFive.performClick();
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// When onClick runs, the CheckBox has already toggled itself, and each case below
		// overrides that toggle with explicit states. The first box of each column has no case, so
		// its own toggle is final and it moves independently of the one-value beads.
		switch (v.getId()) {

		// The second box has just toggled. If its flag says boxes three to five had pushed it, it
		// is re-checked and the flag cleared, so the column drops to one bead; otherwise the
		// toggle stands and a lone bead turns on or off. Either way the beads above it are
		// released. Example: after tapping box four (value 3), tapping box two leaves 1, and
		// tapping it again leaves 0.
		case R.id.line_one_button_two:
			if(oneButtonTwo){
				lineOneButtonTwo.setChecked(true);
				oneButtonTwo = false;
			}
			lineOneButtonThree.setChecked(false);
			lineOneButtonFour.setChecked(false);
			lineOneButtonFive.setChecked(false);
			break;
		// Tapping box three checks boxes two and three and releases four and five, giving two
		// one-value beads; tapping it while already checked re-checks it, so the column is trimmed
		// to that box rather than emptied. The flag records that box two is held by this group.
		case R.id.line_one_button_three:
			oneButtonTwo = true;
			lineOneButtonTwo.setChecked(true);
			lineOneButtonThree.setChecked(true);
			lineOneButtonFour.setChecked(false);
			lineOneButtonFive.setChecked(false);
			break;
		// Box four gives three one-value beads and releases box five.
		case R.id.line_one_button_four:
			oneButtonTwo = true;
			lineOneButtonTwo.setChecked(true);
			lineOneButtonThree.setChecked(true);
			lineOneButtonFour.setChecked(true);
			lineOneButtonFive.setChecked(false);
			break;
		// Box five checks all four one-value beads, value 4 in this column.
		case R.id.line_one_button_five:
			oneButtonTwo = true;
			lineOneButtonTwo.setChecked(true);
			lineOneButtonThree.setChecked(true);
			lineOneButtonFour.setChecked(true);
			lineOneButtonFive.setChecked(true);
			break;
			
		// Column two follows the same pattern with its own flag; flags of different columns never
		// affect each other.
		case R.id.line_two_button_two:
			if(twoButtonTwo){
				lineTwoButtonTwo.setChecked(true);
				twoButtonTwo = false;
			}
			lineTwoButtonThree.setChecked(false);
			lineTwoButtonFour.setChecked(false);
			lineTwoButtonFive.setChecked(false);
			break;
		case R.id.line_two_button_three:
			twoButtonTwo = true;
			lineTwoButtonTwo.setChecked(true);
			lineTwoButtonThree.setChecked(true);
			lineTwoButtonFour.setChecked(false);
			lineTwoButtonFive.setChecked(false);
			break;
		case R.id.line_two_button_four:
			twoButtonTwo = true;
			lineTwoButtonTwo.setChecked(true);
			lineTwoButtonThree.setChecked(true);
			lineTwoButtonFour.setChecked(true);
			lineTwoButtonFive.setChecked(false);
			break;
		case R.id.line_two_button_five:
			twoButtonTwo = true;
			lineTwoButtonTwo.setChecked(true);
			lineTwoButtonThree.setChecked(true);
			lineTwoButtonFour.setChecked(true);
			lineTwoButtonFive.setChecked(true);
			break;
			
		case R.id.line_three_button_two:
			if(threeButtonTwo){
				lineThreeButtonTwo.setChecked(true);
				threeButtonTwo = false;
			}
			lineThreeButtonThree.setChecked(false);
			lineThreeButtonFour.setChecked(false);
			lineThreeButtonFive.setChecked(false);
			break;
		case R.id.line_three_button_three:
			threeButtonTwo = true;
			lineThreeButtonTwo.setChecked(true);
			lineThreeButtonThree.setChecked(true);
			lineThreeButtonFour.setChecked(false);
			lineThreeButtonFive.setChecked(false);
			break;
		case R.id.line_three_button_four:
			threeButtonTwo = true;
			lineThreeButtonTwo.setChecked(true);
			lineThreeButtonThree.setChecked(true);
			lineThreeButtonFour.setChecked(true);
			lineThreeButtonFive.setChecked(false);
			break;
		case R.id.line_three_button_five:
			threeButtonTwo = true;
			lineThreeButtonTwo.setChecked(true);
			lineThreeButtonThree.setChecked(true);
			lineThreeButtonFour.setChecked(true);
			lineThreeButtonFive.setChecked(true);
			break;
			
		case R.id.line_four_button_two:
			if(fourButtonTwo){
				lineFourButtonTwo.setChecked(true);
				fourButtonTwo = false;
			}
			lineFourButtonThree.setChecked(false);
			lineFourButtonFour.setChecked(false);
			lineFourButtonFive.setChecked(false);
			break;
		case R.id.line_four_button_three:
			fourButtonTwo = true;
			lineFourButtonTwo.setChecked(true);
			lineFourButtonThree.setChecked(true);
			lineFourButtonFour.setChecked(false);
			lineFourButtonFive.setChecked(false);
			break;
		case R.id.line_four_button_four:
			fourButtonTwo = true;
			lineFourButtonTwo.setChecked(true);
			lineFourButtonThree.setChecked(true);
			lineFourButtonFour.setChecked(true);
			lineFourButtonFive.setChecked(false);
			break;
		case R.id.line_four_button_five:
			fourButtonTwo = true;
			lineFourButtonTwo.setChecked(true);
			lineFourButtonThree.setChecked(true);
			lineFourButtonFour.setChecked(true);
			lineFourButtonFive.setChecked(true);
			break;
			
		case R.id.line_five_button_two:
			if(fiveButtonTwo){
				lineFiveButtonTwo.setChecked(true);
				fiveButtonTwo = false;
			}
			lineFiveButtonThree.setChecked(false);
			lineFiveButtonFour.setChecked(false);
			lineFiveButtonFive.setChecked(false);
			break;
		case R.id.line_five_button_three:
			fiveButtonTwo = true;
			lineFiveButtonTwo.setChecked(true);
			lineFiveButtonThree.setChecked(true);
			lineFiveButtonFour.setChecked(false);
			lineFiveButtonFive.setChecked(false);
			break;
		case R.id.line_five_button_four:
			fiveButtonTwo = true;
			lineFiveButtonTwo.setChecked(true);
			lineFiveButtonThree.setChecked(true);
			lineFiveButtonFour.setChecked(true);
			lineFiveButtonFive.setChecked(false);
			break;
		case R.id.line_five_button_five:
			fiveButtonTwo = true;
			lineFiveButtonTwo.setChecked(true);
			lineFiveButtonThree.setChecked(true);
			lineFiveButtonFour.setChecked(true);
			lineFiveButtonFive.setChecked(true);
			break;
			
		case R.id.line_six_button_two:
			if(sixButtonTwo){
				lineSixButtonTwo.setChecked(true);
				sixButtonTwo = false;
			}
			lineSixButtonThree.setChecked(false);
			lineSixButtonFour.setChecked(false);
			lineSixButtonFive.setChecked(false);
			break;
		case R.id.line_six_button_three:
			sixButtonTwo = true;
			lineSixButtonTwo.setChecked(true);
			lineSixButtonThree.setChecked(true);
			lineSixButtonFour.setChecked(false);
			lineSixButtonFive.setChecked(false);
			break;
		case R.id.line_six_button_four:
			sixButtonTwo = true;
			lineSixButtonTwo.setChecked(true);
			lineSixButtonThree.setChecked(true);
			lineSixButtonFour.setChecked(true);
			lineSixButtonFive.setChecked(false);
			break;
		case R.id.line_six_button_five:
			sixButtonTwo = true;
			lineSixButtonTwo.setChecked(true);
			lineSixButtonThree.setChecked(true);
			lineSixButtonFour.setChecked(true);
			lineSixButtonFive.setChecked(true);
			break;
			
		case R.id.line_seven_button_two:
			if(sevenButtonTwo){
				lineSevenButtonTwo.setChecked(true);
				sevenButtonTwo = false;
			}
			lineSevenButtonThree.setChecked(false);
			lineSevenButtonFour.setChecked(false);
			lineSevenButtonFive.setChecked(false);
			break;
		case R.id.line_seven_button_three:
			sevenButtonTwo = true;
			lineSevenButtonTwo.setChecked(true);
			lineSevenButtonThree.setChecked(true);
			lineSevenButtonFour.setChecked(false);
			lineSevenButtonFive.setChecked(false);
			break;
		case R.id.line_seven_button_four:
			sevenButtonTwo = true;
			lineSevenButtonTwo.setChecked(true);
			lineSevenButtonThree.setChecked(true);
			lineSevenButtonFour.setChecked(true);
			lineSevenButtonFive.setChecked(false);
			break;
		case R.id.line_seven_button_five:
			sevenButtonTwo = true;
			lineSevenButtonTwo.setChecked(true);
			lineSevenButtonThree.setChecked(true);
			lineSevenButtonFour.setChecked(true);
			lineSevenButtonFive.setChecked(true);
			break;
			
		case R.id.line_eight_button_two:
			if(eightButtonTwo){
				lineEightButtonTwo.setChecked(true);
				eightButtonTwo = false;
			}
			lineEightButtonThree.setChecked(false);
			lineEightButtonFour.setChecked(false);
			lineEightButtonFive.setChecked(false);
			break;
		case R.id.line_eight_button_three:
			eightButtonTwo = true;
			lineEightButtonTwo.setChecked(true);
			lineEightButtonThree.setChecked(true);
			lineEightButtonFour.setChecked(false);
			lineEightButtonFive.setChecked(false);
			break;
		case R.id.line_eight_button_four:
			eightButtonTwo = true;
			lineEightButtonTwo.setChecked(true);
			lineEightButtonThree.setChecked(true);
			lineEightButtonFour.setChecked(true);
			lineEightButtonFive.setChecked(false);
			break;
		case R.id.line_eight_button_five:
			eightButtonTwo = true;
			lineEightButtonTwo.setChecked(true);
			lineEightButtonThree.setChecked(true);
			lineEightButtonFour.setChecked(true);
			lineEightButtonFive.setChecked(true);
			break;
			
		// Columns nine and ten get the same handling even though getCountScore does not read them.
		case R.id.line_nine_button_two:
			if(nineButtonTwo){
				lineNineButtonTwo.setChecked(true);
				nineButtonTwo = false;
			}
			lineNineButtonThree.setChecked(false);
			lineNineButtonFour.setChecked(false);
			lineNineButtonFive.setChecked(false);
			break;
		case R.id.line_nine_button_three:
			nineButtonTwo = true;
			lineNineButtonTwo.setChecked(true);
			lineNineButtonThree.setChecked(true);
			lineNineButtonFour.setChecked(false);
			lineNineButtonFive.setChecked(false);
			break;
		case R.id.line_nine_button_four:
			nineButtonTwo = true;
			lineNineButtonTwo.setChecked(true);
			lineNineButtonThree.setChecked(true);
			lineNineButtonFour.setChecked(true);
			lineNineButtonFive.setChecked(false);
			break;
		case R.id.line_nine_button_five:
			nineButtonTwo = true;
			lineNineButtonTwo.setChecked(true);
			lineNineButtonThree.setChecked(true);
			lineNineButtonFour.setChecked(true);
			lineNineButtonFive.setChecked(true);
			break;
			
		case R.id.line_ten_button_two:
			if(tenButtonTwo){
				lineTenButtonTwo.setChecked(true);
				tenButtonTwo = false;
			}
			lineTenButtonThree.setChecked(false);
			lineTenButtonFour.setChecked(false);
			lineTenButtonFive.setChecked(false);
			break;
		case R.id.line_ten_button_three:
			tenButtonTwo = true;
			lineTenButtonTwo.setChecked(true);
			lineTenButtonThree.setChecked(true);
			lineTenButtonFour.setChecked(false);
			lineTenButtonFive.setChecked(false);
			break;
		case R.id.line_ten_button_four:
			tenButtonTwo = true;
			lineTenButtonTwo.setChecked(true);
			lineTenButtonThree.setChecked(true);
			lineTenButtonFour.setChecked(true);
			lineTenButtonFive.setChecked(false);
			break;
		case R.id.line_ten_button_five:
			tenButtonTwo = true;
			lineTenButtonTwo.setChecked(true);
			lineTenButtonThree.setChecked(true);
			lineTenButtonFour.setChecked(true);
			lineTenButtonFive.setChecked(true);
			break;
			
		// A view with id winding_up that reports to this listener resets the grid through clear;
		// the per-column flags keep their values.
		case R.id.winding_up:
			clear();
			break;
		}
	}
	
	/**
	 * 获取类中所有控件的资源id
	 */
	private void init() {
		// Each id must exist in bead_keyboard_layout with the matching type: a missing id leaves a
		// null field that fails at the listener registration below, and a different view type
		// fails at the cast.
		lineOneButtonOne = (CheckBox) findViewById(R.id.line_one_button_one);
		lineOneButtonTwo = (CheckBox) findViewById(R.id.line_one_button_two);
		lineOneButtonThree = (CheckBox) findViewById(R.id.line_one_button_three);
		lineOneButtonFour = (CheckBox) findViewById(R.id.line_one_button_four);
		lineOneButtonFive = (CheckBox) findViewById(R.id.line_one_button_five);
		
		lineTwoButtonOne = (CheckBox) findViewById(R.id.line_two_button_one);
		lineTwoButtonTwo = (CheckBox) findViewById(R.id.line_two_button_two);
		lineTwoButtonThree = (CheckBox) findViewById(R.id.line_two_button_three);
		lineTwoButtonFour = (CheckBox) findViewById(R.id.line_two_button_four);
		lineTwoButtonFive = (CheckBox) findViewById(R.id.line_two_button_five);
		
		lineThreeButtonOne = (CheckBox) findViewById(R.id.line_three_button_one);
		lineThreeButtonTwo = (CheckBox) findViewById(R.id.line_three_button_two);
		lineThreeButtonThree = (CheckBox) findViewById(R.id.line_three_button_three);
		lineThreeButtonFour = (CheckBox) findViewById(R.id.line_three_button_four);
		lineThreeButtonFive = (CheckBox) findViewById(R.id.line_three_button_five);
		
		lineFourButtonOne = (CheckBox) findViewById(R.id.line_four_button_one);
		lineFourButtonTwo = (CheckBox) findViewById(R.id.line_four_button_two);
		lineFourButtonThree = (CheckBox) findViewById(R.id.line_four_button_three);
		lineFourButtonFour = (CheckBox) findViewById(R.id.line_four_button_four);
		lineFourButtonFive = (CheckBox) findViewById(R.id.line_four_button_five);
		
		lineFiveButtonOne = (CheckBox) findViewById(R.id.line_five_button_one);
		lineFiveButtonTwo = (CheckBox) findViewById(R.id.line_five_button_two);
		lineFiveButtonThree = (CheckBox) findViewById(R.id.line_five_button_three);
		lineFiveButtonFour = (CheckBox) findViewById(R.id.line_five_button_four);
		lineFiveButtonFive = (CheckBox) findViewById(R.id.line_five_button_five);
		
		lineSixButtonOne = (CheckBox) findViewById(R.id.line_six_button_one);
		lineSixButtonTwo = (CheckBox) findViewById(R.id.line_six_button_two);
		lineSixButtonThree = (CheckBox) findViewById(R.id.line_six_button_three);
		lineSixButtonFour = (CheckBox) findViewById(R.id.line_six_button_four);
		lineSixButtonFive = (CheckBox) findViewById(R.id.line_six_button_five);
		
		lineSevenButtonOne = (CheckBox) findViewById(R.id.line_seven_button_one);
		lineSevenButtonTwo = (CheckBox) findViewById(R.id.line_seven_button_two);
		lineSevenButtonThree = (CheckBox) findViewById(R.id.line_seven_button_three);
		lineSevenButtonFour = (CheckBox) findViewById(R.id.line_seven_button_four);
		lineSevenButtonFive = (CheckBox) findViewById(R.id.line_seven_button_five);
		
		lineEightButtonOne = (CheckBox) findViewById(R.id.line_eight_button_one);
		lineEightButtonTwo = (CheckBox) findViewById(R.id.line_eight_button_two);
		lineEightButtonThree = (CheckBox) findViewById(R.id.line_eight_button_three);
		lineEightButtonFour = (CheckBox) findViewById(R.id.line_eight_button_four);
		lineEightButtonFive = (CheckBox) findViewById(R.id.line_eight_button_five);
		
		lineNineButtonOne = (CheckBox) findViewById(R.id.line_nine_button_one);
		lineNineButtonTwo = (CheckBox) findViewById(R.id.line_nine_button_two);
		lineNineButtonThree = (CheckBox) findViewById(R.id.line_nine_button_three);
		lineNineButtonFour = (CheckBox) findViewById(R.id.line_nine_button_four);
		lineNineButtonFive = (CheckBox) findViewById(R.id.line_nine_button_five);
		
		lineTenButtonOne = (CheckBox) findViewById(R.id.line_ten_button_one);
		lineTenButtonTwo = (CheckBox) findViewById(R.id.line_ten_button_two);
		lineTenButtonThree = (CheckBox) findViewById(R.id.line_ten_button_three);
		lineTenButtonFour = (CheckBox) findViewById(R.id.line_ten_button_four);
		lineTenButtonFive = (CheckBox) findViewById(R.id.line_ten_button_five);
		
		// Column containers; only one through eight are shown or hidden by the methods of this
		// view.
		layoutOne = (RelativeLayout) findViewById(R.id.layout_one);
		layoutTwo = (RelativeLayout) findViewById(R.id.layout_two);
		layoutThree = (RelativeLayout) findViewById(R.id.layout_three);
		layoutFour = (RelativeLayout) findViewById(R.id.layout_four);
		
		layoutFive = (RelativeLayout) findViewById(R.id.layout_five);
		layoutSix = (RelativeLayout) findViewById(R.id.layout_six);
		layoutSeven = (RelativeLayout) findViewById(R.id.layout_seven);
		layoutEight = (RelativeLayout) findViewById(R.id.layout_eight);
		layoutNine = (RelativeLayout) findViewById(R.id.layout_nine);
		layoutTen = (RelativeLayout) findViewById(R.id.layout_ten);
		
		// These four views serve hideTopicTextView and the beam-width step of the two
		// number-setting methods.
		beamView = (ImageView) this.findViewById(R.id.beam);
		beadMainView = (RelativeLayout) this.findViewById(R.id.bead_main);
		beadListView = (LinearLayout) this.findViewById(R.id.bead_list);
		topicText = (TextView) this.findViewById(R.id.topic_text);
		
		// Every bead box reports to onClick, including each column's first box, which has no case
		// there and keeps its plain toggle.
		lineOneButtonOne.setOnClickListener(this);
		lineOneButtonTwo.setOnClickListener(this);
		lineOneButtonThree.setOnClickListener(this);
		lineOneButtonFour.setOnClickListener(this);
		lineOneButtonFive.setOnClickListener(this);
		
		lineTwoButtonOne.setOnClickListener(this);
		lineTwoButtonTwo.setOnClickListener(this);
		lineTwoButtonThree.setOnClickListener(this);
		lineTwoButtonFour.setOnClickListener(this);
		lineTwoButtonFive.setOnClickListener(this);	
		
		lineThreeButtonOne.setOnClickListener(this);
		lineThreeButtonTwo.setOnClickListener(this);
		lineThreeButtonThree.setOnClickListener(this);
		lineThreeButtonFour.setOnClickListener(this);
		lineThreeButtonFive.setOnClickListener(this);	
		
		lineFourButtonOne.setOnClickListener(this);
		lineFourButtonTwo.setOnClickListener(this);
		lineFourButtonThree.setOnClickListener(this);
		lineFourButtonFour.setOnClickListener(this);
		lineFourButtonFive.setOnClickListener(this);	
		
		lineFiveButtonOne.setOnClickListener(this);
		lineFiveButtonTwo.setOnClickListener(this);
		lineFiveButtonThree.setOnClickListener(this);
		lineFiveButtonFour.setOnClickListener(this);
		lineFiveButtonFive.setOnClickListener(this);	
		
		lineSixButtonOne.setOnClickListener(this);
		lineSixButtonTwo.setOnClickListener(this);
		lineSixButtonThree.setOnClickListener(this);
		lineSixButtonFour.setOnClickListener(this);
		lineSixButtonFive.setOnClickListener(this);	
		
		lineSevenButtonOne.setOnClickListener(this);
		lineSevenButtonTwo.setOnClickListener(this);
		lineSevenButtonThree.setOnClickListener(this);
		lineSevenButtonFour.setOnClickListener(this);
		lineSevenButtonFive.setOnClickListener(this);	
		
		lineEightButtonOne.setOnClickListener(this);
		lineEightButtonTwo.setOnClickListener(this);
		lineEightButtonThree.setOnClickListener(this);
		lineEightButtonFour.setOnClickListener(this);
		lineEightButtonFive.setOnClickListener(this);	
		
		lineNineButtonOne.setOnClickListener(this);
		lineNineButtonTwo.setOnClickListener(this);
		lineNineButtonThree.setOnClickListener(this);
		lineNineButtonFour.setOnClickListener(this);
		lineNineButtonFive.setOnClickListener(this);		
		
		lineTenButtonOne.setOnClickListener(this);
		lineTenButtonTwo.setOnClickListener(this);
		lineTenButtonThree.setOnClickListener(this);
		lineTenButtonFour.setOnClickListener(this);
		lineTenButtonFive.setOnClickListener(this);
	}
	
	/**
	 * 恢复所有按钮、算珠为初始化
	 */
	public void clear() {
		// Unchecking through setChecked does not invoke the click listener, so onClick does not
		// run here and the per-column flags keep their values.
		lineOneButtonOne.setChecked(false);
		lineOneButtonTwo.setChecked(false);
		lineOneButtonThree.setChecked(false);
		lineOneButtonFour.setChecked(false);
		lineOneButtonFive.setChecked(false);
		
		lineTwoButtonOne.setChecked(false);
		lineTwoButtonTwo.setChecked(false);
		lineTwoButtonThree.setChecked(false);
		lineTwoButtonFour.setChecked(false);
		lineTwoButtonFive.setChecked(false);
		
		lineThreeButtonOne.setChecked(false);
		lineThreeButtonTwo.setChecked(false);
		lineThreeButtonThree.setChecked(false);
		lineThreeButtonFour.setChecked(false);
		lineThreeButtonFive.setChecked(false);
		
		lineFourButtonOne.setChecked(false);
		lineFourButtonTwo.setChecked(false);
		lineFourButtonThree.setChecked(false);
		lineFourButtonFour.setChecked(false);
		lineFourButtonFive.setChecked(false);
		
		lineFiveButtonOne.setChecked(false);
		lineFiveButtonTwo.setChecked(false);
		lineFiveButtonThree.setChecked(false);
		lineFiveButtonFour.setChecked(false);
		lineFiveButtonFive.setChecked(false);
		
		lineSixButtonOne.setChecked(false);
		lineSixButtonTwo.setChecked(false);
		lineSixButtonThree.setChecked(false);
		lineSixButtonFour.setChecked(false);
		lineSixButtonFive.setChecked(false);
		
		lineSevenButtonOne.setChecked(false);
		lineSevenButtonTwo.setChecked(false);
		lineSevenButtonThree.setChecked(false);
		lineSevenButtonFour.setChecked(false);
		lineSevenButtonFive.setChecked(false);
		
		lineEightButtonOne.setChecked(false);
		lineEightButtonTwo.setChecked(false);
		lineEightButtonThree.setChecked(false);
		lineEightButtonFour.setChecked(false);
		lineEightButtonFive.setChecked(false);
		
		lineNineButtonOne.setChecked(false);
		lineNineButtonTwo.setChecked(false);
		lineNineButtonThree.setChecked(false);
		lineNineButtonFour.setChecked(false);
		lineNineButtonFive.setChecked(false);
		
		lineTenButtonOne.setChecked(false);
		lineTenButtonTwo.setChecked(false);
		lineTenButtonThree.setChecked(false);
		lineTenButtonFour.setChecked(false);
		lineTenButtonFive.setChecked(false);
		
		// Only columns one through eight are hidden; columns nine and ten are left as they are,
		// while their boxes are still unchecked above.
		layoutOne.setVisibility(View.GONE);
		layoutTwo.setVisibility(View.GONE);
		layoutThree.setVisibility(View.GONE);
		layoutFour.setVisibility(View.GONE);
		
		layoutFive.setVisibility(View.GONE);
		layoutSix.setVisibility(View.GONE);
		layoutSeven.setVisibility(View.GONE);
		layoutEight.setVisibility(View.GONE);
	}
	
	/**
	 * 设置算珠是否可用
	 * @param enabledOrDisabled TRUE[可用] OR FALSE[不可用]
	 */
	public void whetherEnabled(boolean enabledOrDisabled){
		// Enables or disables all 50 boxes, including columns nine and ten; checked states and
		// column visibility are left unchanged.
		lineOneButtonOne.setEnabled(enabledOrDisabled);
		lineOneButtonTwo.setEnabled(enabledOrDisabled);
		lineOneButtonThree.setEnabled(enabledOrDisabled);
		lineOneButtonFour.setEnabled(enabledOrDisabled);
		lineOneButtonFive.setEnabled(enabledOrDisabled);
		
		lineTwoButtonOne.setEnabled(enabledOrDisabled);
		lineTwoButtonTwo.setEnabled(enabledOrDisabled);
		lineTwoButtonThree.setEnabled(enabledOrDisabled);
		lineTwoButtonFour.setEnabled(enabledOrDisabled);
		lineTwoButtonFive.setEnabled(enabledOrDisabled);
		
		lineThreeButtonOne.setEnabled(enabledOrDisabled);
		lineThreeButtonTwo.setEnabled(enabledOrDisabled);
		lineThreeButtonThree.setEnabled(enabledOrDisabled);
		lineThreeButtonFour.setEnabled(enabledOrDisabled);
		lineThreeButtonFive.setEnabled(enabledOrDisabled);
		
		lineFourButtonOne.setEnabled(enabledOrDisabled);
		lineFourButtonTwo.setEnabled(enabledOrDisabled);
		lineFourButtonThree.setEnabled(enabledOrDisabled);
		lineFourButtonFour.setEnabled(enabledOrDisabled);
		lineFourButtonFive.setEnabled(enabledOrDisabled);
		
		lineFiveButtonOne.setEnabled(enabledOrDisabled);
		lineFiveButtonTwo.setEnabled(enabledOrDisabled);
		lineFiveButtonThree.setEnabled(enabledOrDisabled);
		lineFiveButtonFour.setEnabled(enabledOrDisabled);
		lineFiveButtonFive.setEnabled(enabledOrDisabled);
		
		lineSixButtonOne.setEnabled(enabledOrDisabled);
		lineSixButtonTwo.setEnabled(enabledOrDisabled);
		lineSixButtonThree.setEnabled(enabledOrDisabled);
		lineSixButtonFour.setEnabled(enabledOrDisabled);
		lineSixButtonFive.setEnabled(enabledOrDisabled);
		
		lineSevenButtonOne.setEnabled(enabledOrDisabled);
		lineSevenButtonTwo.setEnabled(enabledOrDisabled);
		lineSevenButtonThree.setEnabled(enabledOrDisabled);
		lineSevenButtonFour.setEnabled(enabledOrDisabled);
		lineSevenButtonFive.setEnabled(enabledOrDisabled);
		
		lineEightButtonOne.setEnabled(enabledOrDisabled);
		lineEightButtonTwo.setEnabled(enabledOrDisabled);
		lineEightButtonThree.setEnabled(enabledOrDisabled);
		lineEightButtonFour.setEnabled(enabledOrDisabled);
		lineEightButtonFive.setEnabled(enabledOrDisabled);
		
		lineNineButtonOne.setEnabled(enabledOrDisabled);
		lineNineButtonTwo.setEnabled(enabledOrDisabled);
		lineNineButtonThree.setEnabled(enabledOrDisabled);
		lineNineButtonFour.setEnabled(enabledOrDisabled);
		lineNineButtonFive.setEnabled(enabledOrDisabled);
		
		lineTenButtonOne.setEnabled(enabledOrDisabled);
		lineTenButtonTwo.setEnabled(enabledOrDisabled);
		lineTenButtonThree.setEnabled(enabledOrDisabled);
		lineTenButtonFour.setEnabled(enabledOrDisabled);
		lineTenButtonFive.setEnabled(enabledOrDisabled);
	}
}
