/*
 * Runs a timed flash-number drill: each number in a comma-separated list is shown briefly, then
 * the learner builds it on a ten-row bead grid and confirms. The questions are either generated at
 * random or, for homework, taken from DataManager together with their topic numbers. A start sound
 * leads to the first question, and a one-shot timer posts message 1 to the handler, which hides
 * the number and enables input. The affirm tap scores the beads, compares the result with the
 * question and moves on. After the last question a percentage is computed; practice mode shows a
 * result dialog, while homework uploads per-question JSON records first. The dialogs call reset()
 * to start another round.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.UploadWrongTopicModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.OnClick;

/**
 * Bead taps arrive through the ButterKnife-bound onViewClicked. The grid's state lives in the
 * CheckBoxes themselves and is only read back by countScore when the learner confirms.
 */
public class FlashNumberPracticeActivity extends BaseActivity {


    private TextView myTitleBar;
    /**
     * There are ten rows of five bead CheckBoxes. countScore treats row one as the highest place,
     * worth ten million per unit, down to row eight for units, with rows nine and ten holding
     * tenths and hundredths. Bead one of each row counts five and beads two to five count one
     * each.
     */
    private CheckBox lineOneButtonOne;
    private CheckBox lineOneButtonTwo;
    private CheckBox lineOneButtonThree;
    private CheckBox lineOneButtonFour;
    private CheckBox lineOneButtonFive;
    private CheckBox lineTwoButtonOne;
    private CheckBox lineTwoButtonTwo;
    private CheckBox lineTwoButtonThree;
    private CheckBox lineTwoButtonFour;
    private CheckBox lineTwoButtonFive;
    private CheckBox lineThreeButtonOne;
    private CheckBox lineThreeButtonTwo;
    private CheckBox lineThreeButtonThree;
    private CheckBox lineThreeButtonFour;
    private CheckBox lineThreeButtonFive;
    private CheckBox lineFourButtonOne;
    private CheckBox lineFourButtonTwo;
    private CheckBox lineFourButtonThree;
    private CheckBox lineFourButtonFour;
    private CheckBox lineFourButtonFive;
    private CheckBox lineFiveButtonOne;
    private CheckBox lineFiveButtonTwo;
    private CheckBox lineFiveButtonThree;
    private CheckBox lineFiveButtonFour;
    private CheckBox lineFiveButtonFive;
    private CheckBox lineSixButtonOne;
    private CheckBox lineSixButtonTwo;
    private CheckBox lineSixButtonThree;
    private CheckBox lineSixButtonFour;
    private CheckBox lineSixButtonFive;
    private CheckBox lineSevenButtonOne;
    private CheckBox lineSevenButtonTwo;
    private CheckBox lineSevenButtonThree;
    private CheckBox lineSevenButtonFour;
    private CheckBox lineSevenButtonFive;
    private CheckBox lineEightButtonOne;
    private CheckBox lineEightButtonTwo;
    private CheckBox lineEightButtonThree;
    private CheckBox lineEightButtonFour;
    private CheckBox lineEightButtonFive;
    private CheckBox lineNineButtonOne;
    private CheckBox lineNineButtonTwo;
    private CheckBox lineNineButtonThree;
    private CheckBox lineNineButtonFour;
    private CheckBox lineNineButtonFive;
    private CheckBox lineTenButtonOne;
    private CheckBox lineTenButtonTwo;
    private CheckBox lineTenButtonThree;
    private CheckBox lineTenButtonFour;
    private CheckBox lineTenButtonFive;

    //每一局的数据
    private String digitRange;
    /**
     * Holds the comma-joined question text of the round. drawUpQuestion also writes this field as
     * it builds the list.
     */
    private String questions;
    /**
     * Holds the questions of the current round in order. index, position, topicNoArr and the score
     * divisor all depend on its length, so it must be reassigned before reset() runs.
     */
    private String[] strArray = null;
    /**
     * Counts the questions still to answer and is shown in topicNumber. drawUpQuestion also uses
     * this field as its loop counter, so every caller sets it again from strArray.length
     * afterwards.
     */
    private int position;
    private TextView time;  //计时器
    private TextView topicText;  //显示题
    private TextView topicNumber;  //显示剩余题目数量
    private ImageView affirm;  //确认键
    private String[] rangeParts;
    private String numberSmall;
    private String numberLarge;
    /**
     * Index of the next question to answer. It is incremented before checking, so strArray[index -
     * 1] is the question just answered.
     */
    private int index = 0;
    private Timer timer;  //定时器
    private TimerTask task;//时间计算任务
    /**
     * Feeds the percentage, the homework "correct" and "error" counts and the points shown as
     * total * 10.
     */
    private int total = 0;  //正确题目数量
    /**
     * countScore adds bead values onto the current value, so this must be zero before each read.
     * It is zeroed after each non-final answer and in reset().
     */
    private int answer = 0;  // 每个题目的答案,
    /**
     * Holds the hundredths built from rows nine and ten. countScore zeroes it first, unlike
     * answer.
     */
    private int cents;

    /**
     * There is one flag per row. A flag is set when bead three, four or five of that row is
     * tapped, and lets the next tap on bead two shrink the row to one unit rather than to nothing.
     */
    private boolean oneButtonTwo;
    private boolean twoButtonTwo;
    private boolean threeButtonTwo;
    private boolean fourButtonTwo;
    private boolean fiveButtonTwo;
    private boolean sixButtonTwo;
    private boolean sevenButtonTwo;
    private boolean eightButtonTwo;
    private boolean nineButtonTwo;
    private boolean tenButtonTwo;


    /**
     * Elapsed seconds, raised by one on each handler tick. It is shown in the dialogs and uploaded
     * in milliseconds.
     */
    int second = 0;
    /**
     * Holds the rounded percentage as text, for example "67". Both dialogs compare it with "100"
     * to choose the full-marks or the retry-wrong layout.
     */
    private String totalScore;//总分数
    /**
     * Only a failed upload in doHomeWorkReq sets this. While it is set, the affirm button retries
     * the upload rather than scoring another answer.
     */
    private boolean loadFail;  //标识是否联网失败
    private Dialog mDialog;
    /**
     * Comma-joined text of the questions answered wrongly this round. The retry-wrong buttons in
     * the dialogs feed it back into strArray.
     */
    private String wrongTopic = null; //错误题记录
    /**
     * Comma-joined topic numbers of the wrong homework answers, kept in step with wrongTopic so
     * the retry rebuilds topicNoArr at the same positions.
     */
    private String wrongTopicNo = null;
    /**
     * Homework topic numbers, indexed in parallel with strArray. UploadHomeWork reads
     * topicNoArr[index - 1], so both arrays must have the same length.
     */
    private String[] topicNoArr; //存放获取到的题号

    /**
     * Created on the main thread during field initialisation, so the messages that Timer threads
     * send here are handled on the UI thread, where views may be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                // Sent by showDuration once the flash time is over. It replaces the number with
                // the prompt and unlocks the beads and affirm for input.
                case 1:
                    topicText.setText("请输入答案");
                    affirm.setEnabled(true);
                    whetherEnabled(true);
                    break;
                // Sent one second after each timing() call. Calling timing() again here schedules
                // the next tick, so the one-shot timers form a chain that counts seconds until it
                // is cancelled.
                case 2:
                    second++;
                    timing();
                    break;
            }
        };
    };
    /**
     * timingTask and timing drive the elapsed-seconds chain. They are separate from task and
     * timer, which control how long each question stays visible.
     */
    private TimerTask timingTask;  //计时任务
    private Timer timing;  //计时


    @Override
    protected int initLayoutId() {
        return R.layout.activity_flashnumber;
    }

    @Override
    protected void initData() {


    }

    /**
     * init() binds the bead fields before whetherEnabled(false) touches them. startReadyGo is
     * called only after strArray is filled, because its completion listener reads strArray[0].
     */
    @Override
    protected void initView() {
        myTitleBar = (TextView) findViewById(R.id.my_title_bar);
        myTitleBar.setText("数珠互译");
        affirm = (ImageView) findViewById(R.id.affirm);
        affirm.setEnabled(false);
        time = (TextView) findViewById(R.id.time);
        topicText = (TextView) findViewById(R.id.topic_text);
        topicNumber = (TextView) findViewById(R.id.topic_number);
        init();
        whetherEnabled(false);
        // In homework mode the questions, their topic numbers and the attempt number all come from
        // DataManager, and the intent extras are kept for the upload records.
        if (DataManager.getInstance().isWhetherHomeWork()) {  //作业情况
            setIntentData();
            questions = DataManager.getInstance().getTopic();
            strArray = convertStrToArray(questions);
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            answerCount = DataManager.getInstance().getAnswerNum();
        } else {  //非作业情况
            // In practice mode the questions are generated. drawUpQuestion changes position along
            // the way, and the next lines set it again.
            questions = drawUpQuestion();
            strArray = convertStrToArray(questions);
        }
        // With three questions, position starts at 3 and counts down to 0 as each is confirmed.
        position = strArray.length;
        topicNumber.setText(String.valueOf(position));
        startReadyGo(); //开始游戏,播放声音
        // Starts the seconds count while the start sound plays, so the total time includes the
        // countdown.
        timing();//计时开始

    }

    /**
     * Copies ten string extras, which UploadHomeWork adds to every answer record.
     * Intent.getStringExtra returns null for a missing extra, and org.json's put with a null value
     * drops that key from the record.
     */
    private void setIntentData() {
        question_type = getIntent().getStringExtra("question_type");
        subject_num = getIntent().getStringExtra("subject_num");
        spacing = getIntent().getStringExtra("spacing");
        subject_second = getIntent().getStringExtra("subject_second");
        sub_type = getIntent().getStringExtra("sub_type");
        day_groupno = getIntent().getStringExtra("day_groupno");
        multiplier = getIntent().getStringExtra("multiplier");
        quotient_number = getIntent().getStringExtra("quotient_number");
        remainder = getIntent().getStringExtra("remainder");
        extend_type = getIntent().getStringExtra("extend_type");
    }


    /**
     * Bead one of each row is not listed. It only toggles through its own CheckBox behaviour, has
     * no linked beads and plays no sound here. Beads two to five are tied together by the cases
     * below.
     */
    @OnClick({R.id.affirm,   //确认
            R.id.winding_up,  // 清除
            R.id.return_icon, // 返回
            R.id.line_one_button_two,
            R.id.line_one_button_three,
            R.id.line_one_button_four,
            R.id.line_one_button_five,
            R.id.line_two_button_two,
            R.id.line_two_button_three,
            R.id.line_two_button_four,
            R.id.line_two_button_five,
            R.id.line_three_button_two,
            R.id.line_three_button_three,
            R.id.line_three_button_four,
            R.id.line_three_button_five,
            R.id.line_four_button_two,
            R.id.line_four_button_three,
            R.id.line_four_button_four,
            R.id.line_four_button_five,
            R.id.line_five_button_two,
            R.id.line_five_button_three,
            R.id.line_five_button_four,
            R.id.line_five_button_five,
            R.id.line_six_button_two,
            R.id.line_six_button_three,
            R.id.line_six_button_four,
            R.id.line_six_button_five,
            R.id.line_seven_button_two,
            R.id.line_seven_button_three,
            R.id.line_seven_button_four,
            R.id.line_seven_button_five,
            R.id.line_eight_button_two,
            R.id.line_eight_button_three,
            R.id.line_eight_button_four,
            R.id.line_eight_button_five,
            R.id.line_nine_button_two,
            R.id.line_nine_button_three,
            R.id.line_nine_button_four,
            R.id.line_nine_button_five,
            R.id.line_ten_button_two,
            R.id.line_ten_button_three,
            R.id.line_ten_button_four,
            R.id.line_ten_button_five

    })

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // affirm is disabled until message 1 arrives, so a tap here always follows the flash
            // of the current question.
            case R.id.affirm://确认
                // While loadFail is false this branch grades the answer. After a failed upload it
                // instead goes to the else branch and retries.
                if (!loadFail) {//加载成功
                    // Locks input at once so a second tap cannot grade the same question twice
                    // before the next flash arrives.
                    whetherEnabled(false);
                    affirm.setEnabled(false);
                    // Must run before answerText(), which reads both answer and cents.
                    answer = countScore();
                    index++;
                    position--;
                    // After the increment, index equals strArray.length only when the question
                    // just confirmed was the last one.
                    if (index > strArray.length - 1) {//回合结束
                        // The comparison is between strings, so "123" matches only if the beads
                        // give exactly 123 with no hundredths. Generated questions never contain a
                        // decimal point.
                        if (answerText().equals(strArray[index - 1])) { //判断是否正确
                            total++;
                        } else {
                            if (wrongTopic == null) {
                                wrongTopic = strArray[index - 1];
                            } else {
                                wrongTopic = wrongTopic + "," + strArray[index - 1];
                            }
                        }
                        //作业情况,每回合依次记录答题结果
                        if (DataManager.getInstance().isWhetherHomeWork()) {
                            // Called before answer is changed or the beads are cleared, because it
                            // reads answerText() and strArray[index - 1].
                            UploadHomeWork();
                        }
                        // Stops the flash timer and the seconds chain, so second keeps its final
                        // value for the dialog and the upload.
                        timer.cancel();  // 销毁倒计时
                        timing.cancel();
                        topicText.setText("答题结束");
                        // 当前分数显示
                        index = 0;
                        // Only the bead checks are cleared here. answer keeps the last value until
                        // reset() zeroes it.
                        clear();
                        // The Locale.US symbols make the one-decimal step text such as "33.3", so
                        // Double.valueOf can parse it in any device locale. With three questions,
                        // 100 / 3 gives 33.3 per correct answer.
                        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                        double score = Double.valueOf(decimalFormat.format((float) 100 / strArray.length));
                        double scoreNumber = total * score;
                        // With seven questions each step is 14.3, so seven right would give 100.1.
                        // Capping keeps the score at 100.
                        if (scoreNumber > 100) {
                            scoreNumber = 100;
                        }
                        BigDecimal bigDecimal = new BigDecimal(scoreNumber);
                        // ROUND_HALF_UP with no decimals, so 66.6 becomes 67 and 85.5 becomes 86.
                        BigDecimal rounded = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                        totalScore = String.valueOf(rounded);  // 输出 四舍五入 保留0位小数
                        // Forces a perfect round to read exactly "100", whatever the rounding of
                        // the steps, since both dialogs choose their layout by that text.
                        if (strArray.length == total) {
                            totalScore = "100";
                        }
                        // Homework shows its dialog only after a successful upload. Practice shows
                        // the result at once.
                        if (DataManager.getInstance().isWhetherHomeWork()) {  //作业时
                            doHomeWorkReq();
                        } else {
                            startPlaying(totalScore);
                            showDialog(); //展示结果
                        }

                    } else {//回合未结束
                        // This is the same grading and wrong-answer logging as the last-question
                        // branch, for a question that is not the last.
                        if (answerText().equals(strArray[index - 1])) {
                            total++;
                        } else {
                            if (wrongTopic == null) {
                                wrongTopic = strArray[index - 1];
                            } else {
                                wrongTopic = wrongTopic + "," + strArray[index - 1];
                            }
                        }
                        if (DataManager.getInstance().isWhetherHomeWork()) {
                            UploadHomeWork();   //记录作业答题结果
                        }
                        // Must happen after UploadHomeWork has read the answer, because countScore
                        // adds onto answer for the next question.
                        answer = 0;
                        clear();
                        // Cancels the flash timer, which has already fired, before showDuration
                        // creates a new Timer for the next question.
                        timer.cancel();
                        showDuration();
                        // index already points at the next question, so it is shown here while the
                        // remaining count drops by one.
                        topicText.setText(strArray[index]);
                        topicNumber.setText(String.valueOf(position));
                    }
                } else {    //加载失败
                    // Reached only after a failed upload has set loadFail. doHomeWorkReq resends
                    // the same totals and records.
                    if (DataManager.getInstance().isWhetherHomeWork()) {
                        doHomeWorkReq();  //重新上传作业结果
                    } else {
                        startPlaying(totalScore);
                        showDialog(); //展示结果
                    }
                }

                return;

            // Clears the bead checks but not the per-row flags.
            case R.id.winding_up://清除
                clear();
                return;

            // Returns early like the two cases above, so these buttons never reach the sound at
            // the end.
            case R.id.return_icon://退出
                finish();
                return;
            // In every row, tapping bead five, four or three checks bead two up to the tapped
            // bead, unchecks those above it and sets the row flag. For example, tapping bead four
            // leaves beads two, three and four checked, which is three units.
            case R.id.line_one_button_five:// 第一行
                oneButtonTwo = true;
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                lineOneButtonFour.setChecked(true);
                lineOneButtonFive.setChecked(true);
                break;
            case R.id.line_one_button_four:
                oneButtonTwo = true;
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                lineOneButtonFour.setChecked(true);
                lineOneButtonFive.setChecked(false);
                break;
            case R.id.line_one_button_three:
                oneButtonTwo = true;
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                lineOneButtonFour.setChecked(false);
                lineOneButtonFive.setChecked(false);
                break;
            // CompoundButton toggles its own check before its click listener runs. If the flag is
            // set, the toggle is undone so bead two stays on alone. Example: beads two to four on,
            // tap bead two, and only bead two remains. Without the flag, the toggle stands, so a
            // second tap turns bead two off.
            case R.id.line_one_button_two:
                if (oneButtonTwo) {
                    lineOneButtonTwo.setChecked(true);
                    oneButtonTwo = false;
                }
                lineOneButtonThree.setChecked(false);
                lineOneButtonFour.setChecked(false);
                lineOneButtonFive.setChecked(false);
                break;
            // Rows two to ten repeat row one's rules exactly, each with its own flag.
            case R.id.line_two_button_five://第二行
                twoButtonTwo = true;
                lineTwoButtonTwo.setChecked(true);
                lineTwoButtonThree.setChecked(true);
                lineTwoButtonFour.setChecked(true);
                lineTwoButtonFive.setChecked(true);
                break;
            case R.id.line_two_button_four:
                twoButtonTwo = true;
                lineTwoButtonTwo.setChecked(true);
                lineTwoButtonThree.setChecked(true);
                lineTwoButtonFour.setChecked(true);
                lineTwoButtonFive.setChecked(false);
                break;
            case R.id.line_two_button_three:
                twoButtonTwo = true;
                lineTwoButtonThree.setChecked(true);
                lineTwoButtonTwo.setChecked(true);
                lineTwoButtonFour.setChecked(false);
                lineTwoButtonFive.setChecked(false);
                break;
            case R.id.line_two_button_two:
                if (twoButtonTwo) {
                    lineTwoButtonTwo.setChecked(true);
                    twoButtonTwo = false;
                }
                lineTwoButtonThree.setChecked(false);
                lineTwoButtonFour.setChecked(false);
                lineTwoButtonFive.setChecked(false);
                break;
            case R.id.line_three_button_five://第三行
                threeButtonTwo = true;
                lineThreeButtonTwo.setChecked(true);
                lineThreeButtonThree.setChecked(true);
                lineThreeButtonFour.setChecked(true);
                lineThreeButtonFive.setChecked(true);
                break;
            case R.id.line_three_button_four:
                threeButtonTwo = true;
                lineThreeButtonTwo.setChecked(true);
                lineThreeButtonThree.setChecked(true);
                lineThreeButtonFour.setChecked(true);
                lineThreeButtonFive.setChecked(false);
                break;
            case R.id.line_three_button_three:
                threeButtonTwo = true;
                lineThreeButtonTwo.setChecked(true);
                lineThreeButtonThree.setChecked(true);
                lineThreeButtonFour.setChecked(false);
                lineThreeButtonFive.setChecked(false);
                break;
            case R.id.line_three_button_two:
                if (threeButtonTwo) {
                    lineThreeButtonTwo.setChecked(true);
                    threeButtonTwo = false;
                }
                lineThreeButtonThree.setChecked(false);
                lineThreeButtonFour.setChecked(false);
                lineThreeButtonFive.setChecked(false);
                break;
            case R.id.line_four_button_five://第四行
                fourButtonTwo = true;
                lineFourButtonTwo.setChecked(true);
                lineFourButtonThree.setChecked(true);
                lineFourButtonFour.setChecked(true);
                lineFourButtonFive.setChecked(true);
                break;
            case R.id.line_four_button_four:
                fourButtonTwo = true;
                lineFourButtonTwo.setChecked(true);
                lineFourButtonThree.setChecked(true);
                lineFourButtonFour.setChecked(true);
                lineFourButtonFive.setChecked(false);
                break;
            case R.id.line_four_button_three:
                fourButtonTwo = true;
                lineFourButtonTwo.setChecked(true);
                lineFourButtonThree.setChecked(true);
                lineFourButtonFour.setChecked(false);
                lineFourButtonFive.setChecked(false);
                break;
            case R.id.line_four_button_two:
                if (fourButtonTwo) {
                    lineFourButtonTwo.setChecked(true);
                    fourButtonTwo = false;
                }
                lineFourButtonThree.setChecked(false);
                lineFourButtonFour.setChecked(false);
                lineFourButtonFive.setChecked(false);
                break;
            case R.id.line_five_button_five://第五行
                fiveButtonTwo = true;
                lineFiveButtonTwo.setChecked(true);
                lineFiveButtonThree.setChecked(true);
                lineFiveButtonFour.setChecked(true);
                lineFiveButtonFive.setChecked(true);
                break;
            case R.id.line_five_button_four:
                fiveButtonTwo = true;
                lineFiveButtonTwo.setChecked(true);
                lineFiveButtonThree.setChecked(true);
                lineFiveButtonFour.setChecked(true);
                lineFiveButtonFive.setChecked(false);
                break;
            case R.id.line_five_button_three:
                fiveButtonTwo = true;
                lineFiveButtonTwo.setChecked(true);
                lineFiveButtonThree.setChecked(true);
                lineFiveButtonFour.setChecked(false);
                lineFiveButtonFive.setChecked(false);
                break;
            case R.id.line_five_button_two:
                if (fiveButtonTwo) {
                    lineFiveButtonTwo.setChecked(true);
                    fiveButtonTwo = false;
                }
                lineFiveButtonThree.setChecked(false);
                lineFiveButtonFour.setChecked(false);
                lineFiveButtonFive.setChecked(false);
                break;
            case R.id.line_six_button_five://第六行
                sixButtonTwo = true;
                lineSixButtonTwo.setChecked(true);
                lineSixButtonThree.setChecked(true);
                lineSixButtonFour.setChecked(true);
                lineSixButtonFive.setChecked(true);
                break;
            case R.id.line_six_button_four:
                sixButtonTwo = true;
                lineSixButtonTwo.setChecked(true);
                lineSixButtonThree.setChecked(true);
                lineSixButtonFour.setChecked(true);
                lineSixButtonFive.setChecked(false);
                break;
            case R.id.line_six_button_three:
                sixButtonTwo = true;
                lineSixButtonTwo.setChecked(true);
                lineSixButtonThree.setChecked(true);
                lineSixButtonFour.setChecked(false);
                lineSixButtonFive.setChecked(false);
                break;
            case R.id.line_six_button_two:
                if (sixButtonTwo) {
                    lineSixButtonTwo.setChecked(true);
                    sixButtonTwo = false;
                }
                lineSixButtonThree.setChecked(false);
                lineSixButtonFour.setChecked(false);
                lineSixButtonFive.setChecked(false);
                break;
            case R.id.line_seven_button_five://第七行
                sevenButtonTwo = true;
                lineSevenButtonTwo.setChecked(true);
                lineSevenButtonThree.setChecked(true);
                lineSevenButtonFour.setChecked(true);
                lineSevenButtonFive.setChecked(true);
                break;
            case R.id.line_seven_button_four:
                sevenButtonTwo = true;
                lineSevenButtonTwo.setChecked(true);
                lineSevenButtonThree.setChecked(true);
                lineSevenButtonFour.setChecked(true);
                lineSevenButtonFive.setChecked(false);
                break;
            case R.id.line_seven_button_three:
                sevenButtonTwo = true;
                lineSevenButtonTwo.setChecked(true);
                lineSevenButtonThree.setChecked(true);
                lineSevenButtonFour.setChecked(false);
                lineSevenButtonFive.setChecked(false);
                break;
            case R.id.line_seven_button_two:
                if (sevenButtonTwo) {
                    lineSevenButtonTwo.setChecked(true);
                    sevenButtonTwo = false;
                }
                lineSevenButtonThree.setChecked(false);
                lineSevenButtonFour.setChecked(false);
                lineSevenButtonFive.setChecked(false);
                break;
            case R.id.line_eight_button_five://第八行
                eightButtonTwo = true;
                lineEightButtonTwo.setChecked(true);
                lineEightButtonThree.setChecked(true);
                lineEightButtonFour.setChecked(true);
                lineEightButtonFive.setChecked(true);
                break;
            case R.id.line_eight_button_four:
                eightButtonTwo = true;
                lineEightButtonTwo.setChecked(true);
                lineEightButtonThree.setChecked(true);
                lineEightButtonFour.setChecked(true);
                lineEightButtonFive.setChecked(false);
                break;
            case R.id.line_eight_button_three:
                eightButtonTwo = true;
                lineEightButtonTwo.setChecked(true);
                lineEightButtonThree.setChecked(true);
                lineEightButtonFour.setChecked(false);
                lineEightButtonFive.setChecked(false);
                break;
            case R.id.line_eight_button_two:
                if (eightButtonTwo) {
                    lineEightButtonTwo.setChecked(true);
                    eightButtonTwo = false;
                }
                lineEightButtonThree.setChecked(false);
                lineEightButtonFour.setChecked(false);
                lineEightButtonFive.setChecked(false);
                break;
            case R.id.line_nine_button_five://第九行
                nineButtonTwo = true;
                lineNineButtonTwo.setChecked(true);
                lineNineButtonThree.setChecked(true);
                lineNineButtonFour.setChecked(true);
                lineNineButtonFive.setChecked(true);
                break;
            case R.id.line_nine_button_four:
                nineButtonTwo = true;
                lineNineButtonTwo.setChecked(true);
                lineNineButtonThree.setChecked(true);
                lineNineButtonFour.setChecked(true);
                lineNineButtonFive.setChecked(false);
                break;
            case R.id.line_nine_button_three:
                nineButtonTwo = true;
                lineNineButtonTwo.setChecked(true);
                lineNineButtonThree.setChecked(true);
                lineNineButtonFour.setChecked(false);
                lineNineButtonFive.setChecked(false);
                break;
            case R.id.line_nine_button_two:
                if (nineButtonTwo) {
                    lineNineButtonTwo.setChecked(true);
                    nineButtonTwo = false;
                }
                lineNineButtonThree.setChecked(false);
                lineNineButtonFour.setChecked(false);
                lineNineButtonFive.setChecked(false);
                break;
            case R.id.line_ten_button_five://第十行
                tenButtonTwo = true;
                lineTenButtonTwo.setChecked(true);
                lineTenButtonThree.setChecked(true);
                lineTenButtonFour.setChecked(true);
                lineTenButtonFive.setChecked(true);
                break;
            case R.id.line_ten_button_four:
                tenButtonTwo = true;
                lineTenButtonTwo.setChecked(true);
                lineTenButtonThree.setChecked(true);
                lineTenButtonFour.setChecked(true);
                lineTenButtonFive.setChecked(false);
                break;
            case R.id.line_ten_button_three:
                tenButtonTwo = true;
                lineTenButtonTwo.setChecked(true);
                lineTenButtonThree.setChecked(true);
                lineTenButtonFour.setChecked(false);
                lineTenButtonFive.setChecked(false);
                break;
            case R.id.line_ten_button_two:
                if (tenButtonTwo) {
                    lineTenButtonTwo.setChecked(true);
                    tenButtonTwo = false;
                }
                lineTenButtonThree.setChecked(false);
                lineTenButtonFour.setChecked(false);
                lineTenButtonFive.setChecked(false);
                break;

        }
        // Plays the tap sound for bead taps only, unless the stored "openSoundEffects" setting is
        // false. The setting defaults to true when nothing is stored.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
    }

    /**
     * Binds all fifty bead fields. It must run before clear(), whetherEnabled() or countScore(),
     * which all use them.
     */
    private void init() {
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
    }

    /**
     * Leaves the per-row flags unchanged, so a flag set before a clear still affects the next tap
     * on that row's bead two.
     */
    private void clear() {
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
    }

    /**
     * Locks the grid during the countdown and each flash, and unlocks it when message 1 arrives.
     */
    private void whetherEnabled(boolean enabled) {
        lineOneButtonOne.setEnabled(enabled);
        lineOneButtonTwo.setEnabled(enabled);
        lineOneButtonThree.setEnabled(enabled);
        lineOneButtonFour.setEnabled(enabled);
        lineOneButtonFive.setEnabled(enabled);
        lineTwoButtonOne.setEnabled(enabled);
        lineTwoButtonTwo.setEnabled(enabled);
        lineTwoButtonThree.setEnabled(enabled);
        lineTwoButtonFour.setEnabled(enabled);
        lineTwoButtonFive.setEnabled(enabled);
        lineThreeButtonOne.setEnabled(enabled);
        lineThreeButtonTwo.setEnabled(enabled);
        lineThreeButtonThree.setEnabled(enabled);
        lineThreeButtonFour.setEnabled(enabled);
        lineThreeButtonFive.setEnabled(enabled);
        lineFourButtonOne.setEnabled(enabled);
        lineFourButtonTwo.setEnabled(enabled);
        lineFourButtonThree.setEnabled(enabled);
        lineFourButtonFour.setEnabled(enabled);
        lineFourButtonFive.setEnabled(enabled);
        lineFiveButtonOne.setEnabled(enabled);
        lineFiveButtonTwo.setEnabled(enabled);
        lineFiveButtonThree.setEnabled(enabled);
        lineFiveButtonFour.setEnabled(enabled);
        lineFiveButtonFive.setEnabled(enabled);
        lineSixButtonOne.setEnabled(enabled);
        lineSixButtonTwo.setEnabled(enabled);
        lineSixButtonThree.setEnabled(enabled);
        lineSixButtonFour.setEnabled(enabled);
        lineSixButtonFive.setEnabled(enabled);
        lineSevenButtonOne.setEnabled(enabled);
        lineSevenButtonTwo.setEnabled(enabled);
        lineSevenButtonThree.setEnabled(enabled);
        lineSevenButtonFour.setEnabled(enabled);
        lineSevenButtonFive.setEnabled(enabled);
        lineEightButtonOne.setEnabled(enabled);
        lineEightButtonTwo.setEnabled(enabled);
        lineEightButtonThree.setEnabled(enabled);
        lineEightButtonFour.setEnabled(enabled);
        lineEightButtonFive.setEnabled(enabled);
        lineNineButtonOne.setEnabled(enabled);
        lineNineButtonTwo.setEnabled(enabled);
        lineNineButtonThree.setEnabled(enabled);
        lineNineButtonFour.setEnabled(enabled);
        lineNineButtonFive.setEnabled(enabled);
        lineTenButtonOne.setEnabled(enabled);
        lineTenButtonTwo.setEnabled(enabled);
        lineTenButtonThree.setEnabled(enabled);
        lineTenButtonFour.setEnabled(enabled);
        lineTenButtonFive.setEnabled(enabled);
    }

    /**
     * Splits on commas, so "38,5172" becomes ["38", "5172"]. Java's split drops trailing empty
     * entries. A null string cannot be split.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Schedules one message 1 after the configured delay in milliseconds. The question text stays
     * visible until then, which sets the flash length.
     */
    private void showDuration() {  //每一局答题时间
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // The value goes straight to Timer.schedule as milliseconds. Timer.schedule rejects a
        // negative delay.
        long delay = DataManager.getInstance().getDuration();
        timer.schedule(task, delay);
    }

    /**
     * Each call arms a single one-second tick. The handler calls timing() again on that tick,
     * which keeps the count going.
     */
    private void timing() {
        timingTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Cancelling the previous Timer ensures that only one chain runs after reset(), which
        // calls timing() again.
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        long delay = 1000;
        timing.schedule(timingTask, delay);
    }

    // 结果展示
    private void showDialog() {
        // Practice result dialog. Its buttons start a new round: a fresh random set, or only the
        // questions answered wrongly.
        View v;
        // Only the layout for a score other than "100" has the retry-wrong button, so that
        // listener is wired only in this case.
        if (totalScore.equals("100")) {
            v = LayoutInflater.from(this).inflate(R.layout.no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            v = LayoutInflater.from(this).inflate(R.layout.fail_no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView imageView = (ImageView) v.findViewById(R.id.wrong_answer_again_button);
            // Replays exactly the questions listed in wrongTopic. reset() then sets position and
            // the counters from the new strArray length.
            imageView.setOnClickListener(view -> {
                strArray = convertStrToArray(wrongTopic);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(v);
        ImageView homepage = (ImageView) v.findViewById(R.id.finish_button);
        ImageView again_answer = (ImageView) v.findViewById(R.id.again_button);

        ((TextView) v.findViewById(R.id.answer_question_run_time)).setText(String.valueOf(second));//总答题时间
        ((TextView) v.findViewById(R.id.total_question_number)).setText(String.valueOf(strArray.length));// 总题数
        TextView textView = (TextView) v.findViewById(R.id.answer_question_score);
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double score = Double.valueOf(decimalFormat.format((float) 100 / strArray.length));
        textView.setText(totalScore);
        ((TextView) v.findViewById(R.id.right_question_number)).setText(String.valueOf(total));   //正确题目数量
        // Closes the dialog and the activity, then calls stopPlaying.
        homepage.setOnClickListener(view -> {
            mDialog.dismiss();
            finish();
            stopPlaying();
        });
        // Draws a fresh set with the current DataManager settings before reset(), which needs the
        // new length.
        again_answer.setOnClickListener(view -> {
            strArray = convertStrToArray(drawUpQuestion());
            reset();
        });
        // The dialog cannot be dismissed by touch or back, so a round always ends through one of
        // its buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Attempt number sent as "answer_count". Homework sets it from DataManager, and the repeat
     * button raises it until it reaches 5.
     */
    private int answerCount = 1;

    // 作业答题结果展示
    private void showOtherDialog() {
        // Homework result dialog, shown after a successful upload. Besides the totals it shows
        // points as total * 10, so seven right answers show 70.
        View v;
        if (totalScore.equals("100")) {
            v = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            v = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout2, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView imageView = (ImageView) v.findViewById(R.id.wrong_answer_again_button);
            // Also rebuilds topicNoArr from wrongTopicNo, so each replayed question is uploaded
            // with its own topic number.
            imageView.setOnClickListener(view -> {
                strArray = convertStrToArray(wrongTopic);
                topicNoArr = convertStrToArray(wrongTopicNo);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(v);
        ImageView homepage = (ImageView) v.findViewById(R.id.finish_button);
        ImageView again_answer = (ImageView) v.findViewById(R.id.again_button);

        //这里显示的是成绩
        ((TextView) v.findViewById(R.id.answer_question_run_time)).setText(String.valueOf(second));  //总答题时间
        ((TextView) v.findViewById(R.id.total_question_number)).setText(String.valueOf(strArray.length));  //总题数
        TextView textView = (TextView) v.findViewById(R.id.answer_question_score);
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double score = Double.valueOf(decimalFormat.format((float) 100 / strArray.length));
        textView.setText(totalScore);

        ((TextView) v.findViewById(R.id.right_question_number)).setText(String.valueOf(total)); //回答正确数量
        ((TextView) v.findViewById(R.id.integral_get)).setText(String.valueOf(total * 10));         //获得积分
        // Sends the "upDate" broadcast before finishing.
        homepage.setOnClickListener(view -> {
            mDialog.dismiss();
            stopPlaying();
            Intent intent = new Intent();
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });
        again_answer.setOnClickListener(view -> {
            // At attempt 5 only a toast appears. Otherwise the same strArray and topicNoArr are
            // replayed and answerCount goes up, so the next upload carries the next attempt
            // number.
            if (answerCount == 5) {
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                reset();
                answerCount++;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * A single player for the start sound, created with the activity and released in onDestroy.
     * After release it is null.
     */
    private MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Starts another round with the current strArray. It dismisses the dialog, empties the wrong
     * lists and the upload records, zeroes the counters, and replays the start sound and the
     * seconds chain. Callers must set strArray first.
     */
    private void reset() {
        loadFail = false;
        mDialog.dismiss();
        wrongTopic = null;
        wrongTopicNo = null;
        whetherEnabled(false);
        jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Restarts at the first question, with the remaining count taken from the new question
        // list.
        index = 0;
        position = strArray.length;
        total = 0;
        answer = 0;
        second = 0;
        // Hides the question and shows "Ready" until the start sound ends and its listener shows
        // strArray[0].
        topicText.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        topicNumber.setText(String.valueOf(position));
        affirm.setEnabled(false);
        clear();
        // The start sound starts the seconds chain again from 0, as on first entry.
        startReadyGo();
        timing();
        stopPlaying();
    }

    /**
     * Per-question answer records built by UploadHomeWork and sent as "answer_con".
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * These fields hold the intent extras read by setIntentData and copied into each answer
     * record.
     */
    private String question_type;
    private String subject_num;
    private String spacing;
    private String subject_second;
    private String sub_type;
    private String day_groupno;
    private String multiplier;
    private String quotient_number;
    private String remainder;
    private String extend_type;

    /**
     * Uploads the round's totals with the answer records. Success shows the homework dialog. A
     * failed parse, a code other than "200" or a failed request sets loadFail and re-enables
     * affirm so the same request can be sent again.
     */
    private void doHomeWorkReq() {//作业向服务器传输结果
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        // The school, student and class ids and the token are read from SpUtils storage under
        // these keys.
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("question_id", DataManager.getInstance().getQuestionId());
        //作业类型第几期
        params.put("day_groupno", day_groupno);
        //作业第几次
        params.put("answer_count", String.valueOf(answerCount));
        //答对的题数
        params.put("correct", String.valueOf(total));
        //答错的题数
        params.put("error", String.valueOf(strArray.length - total));
        //答题总耗时
        params.put("subject_time", String.valueOf(second * 1000));
        //答题总积分
        params.put("score", totalScore);
        //作业提交时间
        params.put("answer_time", simpleDateFormat.format(date));
        //答题记录
        params.put("answer_con", jsonArray.toString());
        params.put("mission_id", DataManager.getInstance().getMission_id());
        // 添加分值记录
        String loadUrl = Const.getUrl() + "question/addScoreRecord";
        // The reply is handled by the Handler passed here, which the code checks with msg.what ==
        // 1 for a received response.
        OkHttpUtils.post(loadUrl, SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // 处理服务器返回的结果
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    boolean uploaded = false;
                    try {
                        // Any exception from parsing or the code check is caught below and treated
                        // as a failed upload.
                        model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                        if (model != null && model.getCode().equals("200")) {
                            uploaded = true;
                            affirm.setEnabled(false);
                            startPlaying(totalScore);
                            //展示结果
                            showOtherDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Covers both a response whose code is not "200" and one that could not be
                    // parsed.
                    if (!uploaded) {
                        loadFail = true;
                        affirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "作业结果传输失败,请点击确认重试");
                    }
                } else {
                    // Any msg.what other than 1 is treated as a timeout or network failure.
                    loadFail = true;
                    affirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });

    }

    private UploadWrongTopicModel model;

    /**
     * Appends one record for the question just confirmed, so it must run after index is
     * incremented and before answer is zeroed or the beads are cleared. It also adds the topic
     * number to wrongTopicNo when the answer is wrong.
     */
    private void UploadHomeWork() {
        JSONObject jsonObject = new JSONObject();
        try {
            // topicNoArr must have at least as many entries as strArray; a shorter array throws
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
            jsonObject.put("topicNo", topicNoArr[index - 1]);
            jsonObject.put("questionContent", strArray[index - 1]);
            jsonObject.put("answer", answerText());
            if (answerText().equals(strArray[index - 1])) {
                jsonObject.put("record", "right");
            } else {
                jsonObject.put("record", "wrong");
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index - 1] : wrongTopicNo + "," + topicNoArr[index - 1];
            }
            // The same ten intent values are repeated in every record, with "is_change" always
            // "1".
            jsonObject.put("question_type", question_type);
            jsonObject.put("subject_num", subject_num);
            jsonObject.put("spacing", spacing);
            jsonObject.put("subject_second", subject_second);
            jsonObject.put("sub_type", sub_type);
            jsonObject.put("day_groupno", day_groupno);
            jsonObject.put("multiplier", multiplier);
            jsonObject.put("quotient_number", quotient_number);
            jsonObject.put("remainder", remainder);
            jsonObject.put("extend_type", extend_type);
            jsonObject.put("is_change", "1");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the integer part in answer and the hundredths in cents from the checked beads. It
     * returns answer, which the caller stores back into the same field.
     */
    private int countScore() {
        // Only cents is zeroed here. answer relies on the caller having zeroed it.
        cents = 0;
        // Example: row seven beads one and two give 60, and row eight beads two and three give 2,
        // so answer is 62. The highest total, 99999999, fits in an int.
        if (lineOneButtonOne.isChecked()) {
            answer = answer + 50000000;
        }
        if (lineOneButtonTwo.isChecked()) {
            answer = answer + 10000000;
        }
        if (lineOneButtonThree.isChecked()) {
            answer = answer + 10000000;
        }
        if (lineOneButtonFour.isChecked()) {
            answer = answer + 10000000;
        }
        if (lineOneButtonFive.isChecked()) {
            answer = answer + 10000000;
        }
        if (lineTwoButtonOne.isChecked()) {
            answer = answer + 5000000;
        }
        if (lineTwoButtonTwo.isChecked()) {
            answer = answer + 1000000;
        }
        if (lineTwoButtonThree.isChecked()) {
            answer = answer + 1000000;
        }
        if (lineTwoButtonFour.isChecked()) {
            answer = answer + 1000000;
        }
        if (lineTwoButtonFive.isChecked()) {
            answer = answer + 1000000;
        }
        if (lineThreeButtonOne.isChecked()) {
            answer = answer + 500000;
        }
        if (lineThreeButtonTwo.isChecked()) {
            answer = answer + 100000;
        }
        if (lineThreeButtonThree.isChecked()) {
            answer = answer + 100000;
        }
        if (lineThreeButtonFour.isChecked()) {
            answer = answer + 100000;
        }
        if (lineThreeButtonFive.isChecked()) {
            answer = answer + 100000;
        }
        if (lineFourButtonOne.isChecked()) {
            answer = answer + 50000;
        }
        if (lineFourButtonTwo.isChecked()) {
            answer = answer + 10000;
        }
        if (lineFourButtonThree.isChecked()) {
            answer = answer + 10000;
        }
        if (lineFourButtonFour.isChecked()) {
            answer = answer + 10000;
        }
        if (lineFourButtonFive.isChecked()) {
            answer = answer + 10000;
        }
        if (lineFiveButtonOne.isChecked()) {
            answer = answer + 5000;
        }
        if (lineFiveButtonTwo.isChecked()) {
            answer = answer + 1000;
        }
        if (lineFiveButtonThree.isChecked()) {
            answer = answer + 1000;
        }
        if (lineFiveButtonFour.isChecked()) {
            answer = answer + 1000;
        }
        if (lineFiveButtonFive.isChecked()) {
            answer = answer + 1000;
        }
        if (lineSixButtonOne.isChecked()) {
            answer = answer + 500;
        }
        if (lineSixButtonTwo.isChecked()) {
            answer = answer + 100;
        }
        if (lineSixButtonThree.isChecked()) {
            answer = answer + 100;
        }
        if (lineSixButtonFour.isChecked()) {
            answer = answer + 100;
        }
        if (lineSixButtonFive.isChecked()) {
            answer = answer + 100;
        }
        if (lineSevenButtonOne.isChecked()) {
            answer = answer + 50;
        }
        if (lineSevenButtonTwo.isChecked()) {
            answer = answer + 10;
        }
        if (lineSevenButtonThree.isChecked()) {
            answer = answer + 10;
        }
        if (lineSevenButtonFour.isChecked()) {
            answer = answer + 10;
        }
        if (lineSevenButtonFive.isChecked()) {
            answer = answer + 10;
        }
        if (lineEightButtonOne.isChecked()) {
            answer = answer + 5;
        }
        if (lineEightButtonTwo.isChecked()) {
            answer = answer + 1;
        }
        if (lineEightButtonThree.isChecked()) {
            answer = answer + 1;
        }
        if (lineEightButtonFour.isChecked()) {
            answer = answer + 1;
        }
        if (lineEightButtonFive.isChecked()) {
            answer = answer + 1;
        }
        // Rows nine and ten give hundredths from 0 to 99. For example, row nine bead one gives 50
        // and row ten bead two gives 1, so cents is 51.
        if (lineNineButtonOne.isChecked()) {
            cents += 50;
        }
        if (lineNineButtonTwo.isChecked()) {
            cents += 10;
        }
        if (lineNineButtonThree.isChecked()) {
            cents += 10;
        }
        if (lineNineButtonFour.isChecked()) {
            cents += 10;
        }
        if (lineNineButtonFive.isChecked()) {
            cents += 10;
        }
        if (lineTenButtonOne.isChecked()) {
            cents += 5;
        }
        if (lineTenButtonTwo.isChecked()) {
            cents += 1;
        }
        if (lineTenButtonThree.isChecked()) {
            cents += 1;
        }
        if (lineTenButtonFour.isChecked()) {
            cents += 1;
        }
        if (lineTenButtonFive.isChecked()) {
            cents += 1;
        }
        return answer;
    }

    /**
     * Turns answer and cents into the text compared with the question.
     */
    private String answerText() {
        // With cents 0 the result is just the integer, "62". With 50 the trailing zero is dropped,
        // giving "62.5". With 5 the "%02d" padding gives "62.05", and 51 gives "62.51".
        return answer + (cents == 0 ? "" : "." + (cents % 10 == 0 ? cents / 10 : String.format("%02d", cents)));
    }

    /**
     * Builds a comma-joined list with one random number for each round, where every digit is 1 to
     * 9 and the length is drawn from the DataManager digit range. For example, three rounds with
     * range "4~2" could give "38,5172,914".
     */
    private String drawUpQuestion() {
        int timerI;
        // Integer.parseInt throws NumberFormatException if the stored round count is not a whole
        // number.
        int roundNumber = Integer.parseInt(DataManager.getInstance().getGroupNumber()); //获取回合数
        digitRange = DataManager.getInstance().getDigits(); //获取位数范围
        // The range text is split on "~". The second part is used as the fewest digits and the
        // first part as the most.
        rangeParts = digitRange.split("~");
        numberSmall = rangeParts[1];
        numberLarge = rangeParts[0];
        String minDigitsText = numberSmall;//每个题目最小位数
        String maxDigitsText = numberLarge; //每个题目最大位数
        int minDigits = Integer.parseInt(minDigitsText);
        int maxDigits = Integer.parseInt(maxDigitsText);
        Random random = new Random();
        // With a round count of zero or less no numbers are drawn, and the field's previous
        // questions value is returned.
        if (roundNumber > 0) {// 回合大于0
            //设置每局回合数
            for (int k = 0; k < roundNumber; k++) {
                timerI = maxDigits;
                // Example with a maximum of 4 and a minimum of 2: nextInt(4) gives 0 to 3, the
                // remainder by 3 gives 0, 1, 2 or 0, and adding 2 gives 2, 3, 4 or 2. A maximum of
                // 0 makes nextInt throw.
                timerI = random.nextInt(timerI) % (timerI - minDigits + 1) + minDigits;//timerI 每个题目 实际位数
                String number = null;
                // Uses the position field as the digit counter, so the question count must be set
                // again after this method returns.
                for (position = 0; position < timerI; position++) {
                    //产生对应位数的随机数字,每位为1~9
                    if (position == 0) {
                        // Every digit is 1 to 9, so generated numbers contain no zero and no
                        // leading zero. Their text can therefore be compared directly with
                        // answerText() of the entered answer.
                        number = String.valueOf(random.nextInt(9) + 1);
                    } else {
                        number = number + (random.nextInt(9) + 1);
                    }
                }
                // The first number starts the list, and each later one is added after a comma.
                if (k == 0) {
                    questions = number;
                } else {
                    questions = questions + "," + number;
                }
            }
        }
        Log.e("okStr",questions);
        return questions;
    }

    //开始前的,请稍等 时间
    public void startReadyGo() {
        // Plays the start sound from assets and shows "Go" after one second. When the sound
        // finishes, it shows the first question and starts its flash timer. If opening or
        // preparing the file throws IOException, the exception is only printed and the listener is
        // never set, so no question appears.
        try {
            AssetFileDescriptor afd;
            afd = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has been given its offset and
            // length.
            afd.close();
            mPlayer.prepare();
            mPlayer.start();
            // Posts to a new Handler on the main looper, so the text change runs on the UI thread
            // one second after the sound starts.
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            // The question view only replaces the countdown here, so the flash timer starts only
            // after the sound ends.
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText(strArray[0]);
                showDuration();
            });
        } catch (IOException e) {
            // On this path the seconds chain started by the caller keeps running, but no question
            // is shown and input stays locked.
            e.printStackTrace();
        }
    }

    /**
     * Stops pending work so no timer message reaches the handler after the activity is gone, then
     * frees the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Cancelling the pending tick stops the seconds chain, because each tick is what schedules
        // the next one.
        if (timingTask != null) {
            timingTask.cancel();
        }
        // After release the player cannot be used again, so the field is set to null.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
