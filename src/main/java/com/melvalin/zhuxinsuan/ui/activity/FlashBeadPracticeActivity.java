package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Overrides initLayoutId, initData, initView and convertStrToArray from BaseActivity; initData is
 * empty, so every view lookup, topic load and timer start happens in initView. Methods named after
 * a rod handle that one rod of the bead display, and setBead maps a topic onto rods so that rod
 * fifteen carries the last digit. The keypad handler, the two timer chains and the dialogs all
 * read and write the shared fields below, and the timers reach the views only through handler.
 */
public class FlashBeadPracticeActivity extends BaseActivity {

    /**
     * Shows remaining, which counts the topics not yet submitted, including the one currently on
     * screen.
     */
    private TextView topicNumber;
    /**
     * Bead views of rod one. By the digit table in lineFifteenExecuteMethod, ButtonOne is visible
     * for digits 5 to 9 and counts five, and ButtonTwo to ButtonFive count one each; every other
     * rod uses the same five names.
     */
    private ImageView lineOneButtonOne, lineOneButtonTwo, lineOneButtonThree, lineOneButtonFour, lineOneButtonFive;
    /**
     * Iv views, one per rod, declared across three lines in mixed order; goneAll hides all of them
     * and the BeadState methods make them visible again.
     */
    private ImageView lineOneIv, lineTwelveIv, lineThirteenIv, lineFourteenIv, lineFifteenIv;
    private ImageView lineTwoButtonOne, lineTwoButtonTwo, lineTwoButtonThree, lineTwoButtonFour, lineTwoButtonFive;
    /**
     * Together with the Iv views above and lineThreeIv and lineFourIv below, these make fifteen Iv
     * views, one for each rod.
     */
    private ImageView lineTwoIv, lineElevenIv, lineTenIv, lineNineIv, lineEightIv, lineSevenIv, lineSixIv, lineFiveIv;
    private ImageView lineThreeButtonOne, lineThreeButtonTwo, lineThreeButtonThree, lineThreeButtonFour, lineThreeButtonFive;
    private ImageView lineThreeIv, lineFourIv;
    private ImageView lineFourButtonOne, lineFourButtonTwo, lineFourButtonThree, lineFourButtonFour, lineFourButtonFive;
    private ImageView lineFiveButtonOne, lineFiveButtonTwo, lineFiveButtonThree, lineFiveButtonFour, lineFiveButtonFive;
    private ImageView lineSixButtonOne, lineSixButtonTwo, lineSixButtonThree, lineSixButtonFour, lineSixButtonFive;
    private ImageView lineSevenButtonOne, lineSevenButtonTwo, lineSevenButtonThree, lineSevenButtonFour, lineSevenButtonFive;
    private ImageView lineEightButtonOne, lineEightButtonTwo, lineEightButtonThree, lineEightButtonFour, lineEightButtonFive;
    private ImageView lineNineButtonOne, lineNineButtonTwo, lineNineButtonThree, lineNineButtonFour, lineNineButtonFive;
    private ImageView lineTenButtonOne, lineTenButtonTwo, lineTenButtonThree, lineTenButtonFour, lineTenButtonFive;
    private ImageView lineElevenButtonOne, lineElevenButtonTwo, lineElevenButtonThree, lineElevenButtonFour, lineElevenButtonFive;
    private ImageView lineTwelveButtonOne, lineTwelveButtonTwo, lineTwelveButtonThree, lineTwelveButtonFour, lineTwelveButtonFive;
    private ImageView lineThirteenButtonOne, lineThirteenButtonTwo, lineThirteenButtonThree, lineThirteenButtonFour, lineThirteenButtonFive;
    private ImageView lineFourteenButtonOne, lineFourteenButtonTwo, lineFourteenButtonThree, lineFourteenButtonFour, lineFourteenButtonFive;
    private ImageView lineFifteenButtonOne, lineFifteenButtonTwo, lineFifteenButtonThree, lineFifteenButtonFour, lineFifteenButtonFive;
    /**
     * Shared player: startReadyGo resets and reuses it for the start sound each round, and
     * onDestroy stops, releases and nulls it.
     */
    private MediaPlayer mPlayer;
    /**
     * The result dialog most recently shown; reset dismisses it, and reset is only reached from
     * that dialog's buttons.
     */
    private Dialog mDialog;
    /**
     * Ten digit keys, the point key, delete, button (next topic) and finishButton (end of round);
     * the code swaps the last two so the final topic shows finishButton in place of button, and
     * whetherEnabledButton toggles all fourteen together.
     */
    private Button one, two, three, four, five, six, seven, eight, nine, point, zero, delete, button, finishButton;
    /**
     * answer mirrors number and shows 0 while number is empty; its text, not number, is what gets
     * compared with the topic. time shows Ready, Go and the input prompt, and is hidden while
     * beads are on screen.
     */
    private TextView answer, time;
    /**
     * Characters typed for the current topic; the empty string means nothing typed yet and is
     * displayed as 0. It is cleared after each submission and by reset.
     */
    private String number = "";
    /**
     * 包含题目的数组
     */
    private String[] strArray = null;
    /**
     * 当前题目的下标位置
     */
    private int index = 0;
    /**
     * 当前剩余题目数量
     */
    private int remaining;
    /**
     * 随机生成的题目
     */
    private String str;
    /**
     * 题目位数范围
     */
    private String string;
    /**
     * One-shot timer that ends the flash of the current topic; showDuration creates a new one for
     * each topic and the next and finish handlers cancel it.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Timer for the seconds count, replaced on every tick by timing; the finish handler cancels it
     * so second keeps the round's duration.
     */
    private Timer timing;
    private TimerTask timingTask;

    /**
     * numberSmall, numberLarge and strArrays hold the digits setting split on a tilde;
     * drawUpQuestion parses numberLarge from index 0 and numberSmall from index 1 as the bounds of
     * a topic's digit count.
     */
    private String numberSmall;
    private String numberLarge;
    private String[] strArrays;
    /**
     * 答对题目总数
     */
    private int total = 0;
    /**
     * Whole seconds counted by handler message 2 since the round started; shown in both result
     * dialogs and sent as subject_time after multiplying by 1000.
     */
    int second = 0;
    /**
     * 判断是否是小数
     */
    private boolean hadPoint;
    /**
     * Score as a whole-number string capped at 100, set by the finish handler; both dialogs
     * compare it with the text 100 to pick their layout, and doHomeWorkReq sends it unchanged.
     */
    private String totalScore;
    /**
     * 错误题目
     */
    private String wrongTopic = null;
    /**
     * Topic numbers of wrong answers, comma-separated in the same order as wrongTopic, so the two
     * split arrays line up by index when wrong topics are retried in homework mode. Only
     * UploadHomeWork appends to it.
     */
    private String wrongTopicNo = null;
    /**
     * Homework records, one JSONObject appended by UploadHomeWork per submitted answer;
     * doHomeWorkReq sends it as answer_con and reset replaces it with an empty array.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Parsed reply of the score upload; only its code is read.
     */
    private UploadWrongTopicModel model;
    /**
     * 加载是否失败
     */
    private boolean loadFail;


    /**
     * Homework settings read from the intent by setIntentData and copied unchanged into every
     * answer record; they stay null in practice mode, where no code reads them.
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
     * 题目编号
     */
    private String[] topicNoArr;
    /**
     * 作业作答次数
     */
    private int answerCount = 1;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_flashbead;
    }

    /**
     * Left empty; all setup runs in initView.
     */
    @Override
    protected void initData() {
    }

    /**
     * Order matters here: the keypad must be bound before it is disabled, the bead views must be
     * found before setBeadColor sets their images, and mPlayer must exist before startReadyGo uses
     * it. The keys start disabled, so nothing can be typed or submitted until the first flash
     * ends.
     */
    @Override
    protected void initView() {
        initButton();
        whetherEnabledButton(false);
        time = findViewById(R.id.time);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        init();
        setBeadColor();
        mPlayer = new MediaPlayer();
        // Homework mode takes the topic list, the matching topic numbers and the attempt count
        // from DataManager; practice mode draws a random list. Either way strArray ends up as the
        // comma-split list of digit strings.
        if (DataManager.getInstance().isWhetherHomeWork()) {
            setIntentData();
            str = DataManager.getInstance().getTopic();
            strArray = convertStrToArray(str);
            // Topic numbers come as a second comma list; UploadHomeWork reads topicNoArr at the
            // same index as strArray, so both lists must have the same order.
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            // The attempt number for this homework, sent as answer_count and raised by the repeat
            // button of showOtherDialog.
            answerCount = DataManager.getInstance().getAnswerNum();
        } else {
            // drawUpQuestion writes str and remaining too, so remaining is set after it returns.
            str = drawUpQuestion();
            strArray = convertStrToArray(str);
        }
        // With a single topic the first topic is also the last, so finish is shown from the start
        // in place of next.
        if (strArray.length == 1) {
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }
        remaining = strArray.length;
        topicNumber.setText(String.valueOf(remaining));
        // The start sound's completion draws the first topic; the seconds count starts right away,
        // so second includes the length of the start sound.
        startReadyGo();
        timing();
    }

    /**
     * Copies the homework settings from the launching intent; getStringExtra returns null for any
     * extra that was not supplied, and JSONObject.put then leaves that key out of the records.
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
     * Splits on commas. String.split drops trailing empty strings, so "12,34," gives two topics,
     * while an empty piece in the middle, as in "12,,34", stays as an empty topic that setBead
     * draws as no beads at all.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Binds all fifteen rods, five bead views and one Iv view each; it must run before goneAll,
     * setBeadColor or setBead touch any of these fields.
     */
    private void init() {
        lineOneButtonOne = findViewById(R.id.line_one_button_one);
        lineOneIv = findViewById(R.id.line_one_iv);
        lineOneButtonTwo = findViewById(R.id.line_one_button_two);
        lineOneButtonThree = findViewById(R.id.line_one_button_three);
        lineOneButtonFour = findViewById(R.id.line_one_button_four);
        lineOneButtonFive = findViewById(R.id.line_one_button_five);

        lineTwoButtonOne = findViewById(R.id.line_two_button_one);
        lineTwoIv = findViewById(R.id.line_two_iv);
        lineTwoButtonTwo = findViewById(R.id.line_two_button_two);
        lineTwoButtonThree = findViewById(R.id.line_two_button_three);
        lineTwoButtonFour = findViewById(R.id.line_two_button_four);
        lineTwoButtonFive = findViewById(R.id.line_two_button_five);

        lineThreeButtonOne = findViewById(R.id.line_three_button_one);
        lineThreeIv = findViewById(R.id.line_three_iv);
        lineThreeButtonTwo = findViewById(R.id.line_three_button_two);
        lineThreeButtonThree = findViewById(R.id.line_three_button_three);
        lineThreeButtonFour = findViewById(R.id.line_three_button_four);
        lineThreeButtonFive = findViewById(R.id.line_three_button_five);

        lineFourButtonOne = findViewById(R.id.line_four_button_one);
        lineFourIv = findViewById(R.id.line_four_iv);
        lineFourButtonTwo = findViewById(R.id.line_four_button_two);
        lineFourButtonThree = findViewById(R.id.line_four_button_three);
        lineFourButtonFour = findViewById(R.id.line_four_button_four);
        lineFourButtonFive = findViewById(R.id.line_four_button_five);

        lineFiveButtonOne = findViewById(R.id.line_five_button_one);
        lineFiveIv = findViewById(R.id.line_five_iv);
        lineFiveButtonTwo = findViewById(R.id.line_five_button_two);
        lineFiveButtonThree = findViewById(R.id.line_five_button_three);
        lineFiveButtonFour = findViewById(R.id.line_five_button_four);
        lineFiveButtonFive = findViewById(R.id.line_five_button_five);

        lineSixButtonOne = findViewById(R.id.line_six_button_one);
        lineSixIv = findViewById(R.id.line_six_iv);
        lineSixButtonTwo = findViewById(R.id.line_six_button_two);
        lineSixButtonThree = findViewById(R.id.line_six_button_three);
        lineSixButtonFour = findViewById(R.id.line_six_button_four);
        lineSixButtonFive = findViewById(R.id.line_six_button_five);

        lineSevenButtonOne = findViewById(R.id.line_seven_button_one);
        lineSevenIv = findViewById(R.id.line_seven_iv);
        lineSevenButtonTwo = findViewById(R.id.line_seven_button_two);
        lineSevenButtonThree = findViewById(R.id.line_seven_button_three);
        lineSevenButtonFour = findViewById(R.id.line_seven_button_four);
        lineSevenButtonFive = findViewById(R.id.line_seven_button_five);

        lineEightButtonOne = findViewById(R.id.line_eight_button_one);
        lineEightIv = findViewById(R.id.line_eight_iv);
        lineEightButtonTwo = findViewById(R.id.line_eight_button_two);
        lineEightButtonThree = findViewById(R.id.line_eight_button_three);
        lineEightButtonFour = findViewById(R.id.line_eight_button_four);
        lineEightButtonFive = findViewById(R.id.line_eight_button_five);

        lineNineButtonOne = findViewById(R.id.line_nine_button_one);
        lineNineButtonTwo = findViewById(R.id.line_nine_button_two);
        lineNineButtonThree = findViewById(R.id.line_nine_button_three);
        lineNineButtonFour = findViewById(R.id.line_nine_button_four);
        lineNineButtonFive = findViewById(R.id.line_nine_button_five);
        lineNineIv = findViewById(R.id.line_nine_iv);

        lineTenButtonOne = findViewById(R.id.line_ten_button_one);
        lineTenButtonTwo = findViewById(R.id.line_ten_button_two);
        lineTenButtonThree = findViewById(R.id.line_ten_button_three);
        lineTenButtonFour = findViewById(R.id.line_ten_button_four);
        lineTenButtonFive = findViewById(R.id.line_ten_button_five);
        lineTenIv = findViewById(R.id.line_ten_iv);

        lineElevenButtonOne = findViewById(R.id.line_eleven_button_one);
        lineElevenButtonTwo = findViewById(R.id.line_eleven_button_two);
        lineElevenButtonThree = findViewById(R.id.line_eleven_button_three);
        lineElevenButtonFour = findViewById(R.id.line_eleven_button_four);
        lineElevenButtonFive = findViewById(R.id.line_eleven_button_five);
        lineElevenIv = findViewById(R.id.line_eleven_iv);

        lineTwelveButtonOne = findViewById(R.id.line_twelve_button_one);
        lineTwelveButtonTwo = findViewById(R.id.line_twelve_button_two);
        lineTwelveButtonThree = findViewById(R.id.line_twelve_button_three);
        lineTwelveButtonFour = findViewById(R.id.line_twelve_button_four);
        lineTwelveButtonFive = findViewById(R.id.line_twelve_button_five);
        lineTwelveIv = findViewById(R.id.line_twelve_iv);

        lineThirteenButtonOne = findViewById(R.id.line_thirteen_button_one);
        lineThirteenButtonTwo = findViewById(R.id.line_thirteen_button_two);
        lineThirteenButtonThree = findViewById(R.id.line_thirteen_button_three);
        lineThirteenButtonFour = findViewById(R.id.line_thirteen_button_four);
        lineThirteenButtonFive = findViewById(R.id.line_thirteen_button_five);
        lineThirteenIv = findViewById(R.id.line_thirteen_iv);

        lineFourteenButtonOne = findViewById(R.id.line_fourteen_button_one);
        lineFourteenButtonTwo = findViewById(R.id.line_fourteen_button_two);
        lineFourteenButtonThree = findViewById(R.id.line_fourteen_button_three);
        lineFourteenButtonFour = findViewById(R.id.line_fourteen_button_four);
        lineFourteenButtonFive = findViewById(R.id.line_fourteen_button_five);
        lineFourteenIv = findViewById(R.id.line_fourteen_iv);

        lineFifteenButtonOne = findViewById(R.id.line_fifteen_button_one);
        lineFifteenButtonTwo = findViewById(R.id.line_fifteen_button_two);
        lineFifteenButtonThree = findViewById(R.id.line_fifteen_button_three);
        lineFifteenButtonFour = findViewById(R.id.line_fifteen_button_four);
        lineFifteenButtonFive = findViewById(R.id.line_fifteen_button_five);
        lineFifteenIv = findViewById(R.id.line_fifteen_iv);
    }

    /**
     * Hides every bead and Iv view on all fifteen rods. setBead writes only the rods the topic
     * needs, so this must run before a topic is drawn; without it, beads left from a longer
     * earlier topic would stay on the rods to the left.
     */
    private void goneAll() {
        lineOneButtonOne.setVisibility(View.GONE);
        lineOneIv.setVisibility(View.GONE);
        lineOneButtonTwo.setVisibility(View.GONE);
        lineOneButtonThree.setVisibility(View.GONE);
        lineOneButtonFour.setVisibility(View.GONE);
        lineOneButtonFive.setVisibility(View.GONE);

        lineTwoButtonOne.setVisibility(View.GONE);
        lineTwoIv.setVisibility(View.GONE);
        lineTwoButtonTwo.setVisibility(View.GONE);
        lineTwoButtonThree.setVisibility(View.GONE);
        lineTwoButtonFour.setVisibility(View.GONE);
        lineTwoButtonFive.setVisibility(View.GONE);

        lineThreeButtonOne.setVisibility(View.GONE);
        lineThreeIv.setVisibility(View.GONE);
        lineThreeButtonTwo.setVisibility(View.GONE);
        lineThreeButtonThree.setVisibility(View.GONE);
        lineThreeButtonFour.setVisibility(View.GONE);
        lineThreeButtonFive.setVisibility(View.GONE);

        lineFourButtonOne.setVisibility(View.GONE);
        lineFourIv.setVisibility(View.GONE);
        lineFourButtonTwo.setVisibility(View.GONE);
        lineFourButtonThree.setVisibility(View.GONE);
        lineFourButtonFour.setVisibility(View.GONE);
        lineFourButtonFive.setVisibility(View.GONE);

        lineFiveButtonOne.setVisibility(View.GONE);
        lineFiveIv.setVisibility(View.GONE);
        lineFiveButtonTwo.setVisibility(View.GONE);
        lineFiveButtonThree.setVisibility(View.GONE);
        lineFiveButtonFour.setVisibility(View.GONE);
        lineFiveButtonFive.setVisibility(View.GONE);

        lineSixButtonOne.setVisibility(View.GONE);
        lineSixIv.setVisibility(View.GONE);
        lineSixButtonTwo.setVisibility(View.GONE);
        lineSixButtonThree.setVisibility(View.GONE);
        lineSixButtonFour.setVisibility(View.GONE);
        lineSixButtonFive.setVisibility(View.GONE);

        lineSevenButtonOne.setVisibility(View.GONE);
        lineSevenIv.setVisibility(View.GONE);
        lineSevenButtonTwo.setVisibility(View.GONE);
        lineSevenButtonThree.setVisibility(View.GONE);
        lineSevenButtonFour.setVisibility(View.GONE);
        lineSevenButtonFive.setVisibility(View.GONE);

        lineEightButtonOne.setVisibility(View.GONE);
        lineEightIv.setVisibility(View.GONE);
        lineEightButtonTwo.setVisibility(View.GONE);
        lineEightButtonThree.setVisibility(View.GONE);
        lineEightButtonFour.setVisibility(View.GONE);
        lineEightButtonFive.setVisibility(View.GONE);

        lineNineButtonOne.setVisibility(View.GONE);
        lineNineButtonTwo.setVisibility(View.GONE);
        lineNineButtonThree.setVisibility(View.GONE);
        lineNineButtonFour.setVisibility(View.GONE);
        lineNineButtonFive.setVisibility(View.GONE);
        lineNineIv.setVisibility(View.GONE);

        lineTenButtonOne.setVisibility(View.GONE);
        lineTenButtonTwo.setVisibility(View.GONE);
        lineTenButtonThree.setVisibility(View.GONE);
        lineTenButtonFour.setVisibility(View.GONE);
        lineTenButtonFive.setVisibility(View.GONE);
        lineTenIv.setVisibility(View.GONE);

        lineElevenButtonOne.setVisibility(View.GONE);
        lineElevenButtonTwo.setVisibility(View.GONE);
        lineElevenButtonThree.setVisibility(View.GONE);
        lineElevenButtonFour.setVisibility(View.GONE);
        lineElevenButtonFive.setVisibility(View.GONE);
        lineElevenIv.setVisibility(View.GONE);

        lineTwelveButtonOne.setVisibility(View.GONE);
        lineTwelveButtonTwo.setVisibility(View.GONE);
        lineTwelveButtonThree.setVisibility(View.GONE);
        lineTwelveButtonFour.setVisibility(View.GONE);
        lineTwelveButtonFive.setVisibility(View.GONE);
        lineTwelveIv.setVisibility(View.GONE);

        lineThirteenButtonOne.setVisibility(View.GONE);
        lineThirteenButtonTwo.setVisibility(View.GONE);
        lineThirteenButtonThree.setVisibility(View.GONE);
        lineThirteenButtonFour.setVisibility(View.GONE);
        lineThirteenButtonFive.setVisibility(View.GONE);
        lineThirteenIv.setVisibility(View.GONE);

        lineFourteenButtonOne.setVisibility(View.GONE);
        lineFourteenButtonTwo.setVisibility(View.GONE);
        lineFourteenButtonThree.setVisibility(View.GONE);
        lineFourteenButtonFour.setVisibility(View.GONE);
        lineFourteenButtonFive.setVisibility(View.GONE);
        lineFourteenIv.setVisibility(View.GONE);

        lineFifteenButtonOne.setVisibility(View.GONE);
        lineFifteenButtonTwo.setVisibility(View.GONE);
        lineFifteenButtonThree.setVisibility(View.GONE);
        lineFifteenButtonFour.setVisibility(View.GONE);
        lineFifteenButtonFive.setVisibility(View.GONE);
        lineFifteenIv.setVisibility(View.GONE);
    }

    /**
     * Single handler for the keypad, the back icon, next and finish. The digit, point, zero and
     * delete keys edit number; every case that breaks out of the switch then plays the key sound
     * if the preference allows and mirrors number into answer. The back icon and the early return
     * in delete skip both of those final steps.
     */
    @OnClick({R.id.return_icon, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine, R.id.point, R.id.zero, R.id.delete, R.id.button, R.id.finish_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                return;
            // Digits 1 to 9 append with no length limit on number.
            case R.id.one:
                number = number + "1";
                break;
            case R.id.two:
                number = number + "2";
                break;
            case R.id.three:
                number = number + "3";
                break;
            case R.id.four:
                number = number + "4";
                break;
            case R.id.five:
                number = number + "5";
                break;
            case R.id.six:
                number = number + "6";
                break;
            case R.id.seven:
                number = number + "7";
                break;
            case R.id.eight:
                number = number + "8";
                break;
            case R.id.nine:
                number = number + "9";
                break;
            case R.id.point:
                if (!hadPoint) {
                    // 首先保证之前没有点点（防止出现两个点的情况），其次确保之前有0（防止出现.01的情况，虽然.01在数学当中没有任何错误）
                    if (TextUtils.isEmpty(number)) {
                        number = "0.";
                    } else {
                        number = number + ".";
                    }
                }
                // Set even when a point was already present, so a second press changes nothing.
                // Example: an empty number followed by point gives "0.", and a later point press
                // leaves it as "0.".
                hadPoint = true;
                break;
            case R.id.zero:
                // A leading zero is refused: with number empty, pressing 0 leaves it empty and the
                // display stays at 0. Once any digit or "0." is there, zeros append, so 1 then 0
                // gives 10 and "0." then 0 gives "0.0".
                if (!TextUtils.isEmpty(number)) {
                    number = number + "0";
                }
                break;
            case R.id.delete:
                // 如果为空或者只有一个字符的时候，默认设置为0
                if (TextUtils.isEmpty(number) || number.length() == 1) {
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    // Returning here skips the key sound and the display update after the switch,
                    // which is why answer is set to 0 directly above.
                    return;
                } else {
                    // Drops the last character. Example: "0.5" becomes "0." and keeps hadPoint
                    // because a point remains; a further delete turns "0." into "0", which is
                    // cleared to empty so the display falls back to 0, and hadPoint clears since
                    // no point is left.
                    number = number.substring(0, number.length() - 1);
                    if (number.equals("0")) {
                        number = "";
                    }
                    if (!number.contains(".")) {
                        hadPoint = false;
                    }
                }
                break;
            case R.id.button:
                // Disables the keys at once, so nothing can be typed or submitted again until
                // showDuration's timer ends the next flash and message 1 enables them.
                hadPoint = false;
                whetherEnabledButton(false);
                // Scores with an exact string match between the answer's text and the topic.
                // Example: for topic 305 the entry 305 counts as right, while "305." or "305.0"
                // count as wrong and go to wrongTopic.
                if (answer.getText().equals(strArray[index])) {
                    total++;
                } else {
                    if (wrongTopic == null) {
                        // wrongTopic starts as null so the first miss gets no leading comma.
                        // Example: missing 47 and then 305 gives "47,305", which a wrong-topic
                        // retry later splits back into two topics.
                        wrongTopic = strArray[index];
                    } else {
                        wrongTopic = wrongTopic + "," + strArray[index];
                    }
                }
                // UploadHomeWork reads strArray[index] and topicNoArr[index], so it must run before
                // index is advanced.
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    UploadHomeWork();
                }
                // index and remaining move together: index is the topic about to be shown, and
                // remaining counts the topics left, which topicNumber displays.
                index++;
                remaining--;
                // After the increment, index == length - 1 means the topic now shown is the last,
                // so finish replaces next. For 5 topics this happens when index reaches 4.
                if (index > strArray.length - 2) {
                    button.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                }
                // Clears the previous topic's beads before setBead draws the next one, and hides
                // time so the prompt text is gone while beads show.
                goneAll();
                time.setVisibility(View.GONE);
                // Cancels the flash timer of the topic just answered; a cancelled java.util.Timer
                // cannot schedule again, which is why showDuration builds a new Timer for the new
                // topic.
                timer.cancel();
                showDuration();
                // Clearing number makes the shared step after the switch show 0 for the new topic.
                number = "";
                topicNumber.setText(String.valueOf(remaining));
                // index now points at the next topic; setBead draws it on the rods goneAll just
                // cleared, while the flash timer for it is already running from showDuration.
                setBead(strArray[index]);
                break;
            case R.id.finish_button:
                // loadFail is true only after a homework upload has failed. In that case the last
                // answer was already scored and recorded, so this block is skipped and the retry
                // below resends the same totals, score and records rather than counting the last
                // topic a second time.
                if (!loadFail) {
                    if (answer.getText().equals(strArray[index])) {
                        total++;
                    } else {
                        if (wrongTopic == null) {
                            wrongTopic = strArray[index];
                        } else {
                            wrongTopic = wrongTopic + "," + strArray[index];
                        }
                    }
                    if (DataManager.getInstance().isWhetherHomeWork()) {
                        // Records the last answer before the upload that follows.
                        UploadHomeWork();
                    }
                    number = "";
                    answer.setText("0");
                    // Stops the flash timer and the seconds count, so second keeps the duration of
                    // the round for the dialog and the upload.
                    timer.cancel();
                    timing.cancel();
                    hadPoint = false;
                    // Points per topic, formatted to one decimal with US symbols so the separator
                    // is a point that Double.valueOf can parse whatever the device locale.
                    // Example: 3 topics give 100 / 3 = 33.33, formatted "33.3"; 2 right gives 2 ×
                    // 33.3 = 66.6, which rounds to 67.
                    String sc = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(100F / strArray.length);
                    double v = total * Double.valueOf(sc);
                    // Rounding the per-topic value up can push the product past 100. Example: 7
                    // topics give 100 / 7 = 14.29, formatted "14.3", and 7 right gives 100.1,
                    // capped here to 100.
                    if (v > 100) {
                        v = 100;
                    }
                    // Rounds to a whole number with half up. Example: 8 topics give "12.5" points
                    // each, so 1 right is 12.5 and becomes 13, and 3 right is 37.5 and becomes 38.
                    BigDecimal bd = new BigDecimal(v);
                    bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                    totalScore = String.valueOf(bd);
                    // The rounded per-topic value can also fall short. Example: 14 topics give 100
                    // / 14 = 7.14, formatted "7.1", and 14 right gives 99.4, which would round to
                    // 99; setting the text directly when every answer is right makes that 100.
                    if (strArray.length == total) {
                        totalScore = "100";
                    }
                }
                // Homework mode waits for the upload to succeed before any dialog appears;
                // practice mode goes straight to the result dialog.
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    doHomeWorkReq();
                } else {
                    // startPlaying gets the score text; showDialog then reads totalScore again to
                    // choose its layout.
                    startPlaying(totalScore);
                    showDialog();
                }
                break;
            default:
                break;
        }
        // Reached by every case that breaks out of the switch, including next and finish; true is
        // passed as the value used when the preference has never been set.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
        if (TextUtils.isEmpty(number)) {
            answer.setText("0");
        } else {
            answer.setText(number);
        }
    }

    /**
     * Right-aligns the topic on the rods: the last character always lands on rod fifteen, the one
     * before on rod fourteen, and so on, so a topic of length n uses rods 16 − n to fifteen.
     * Example: "472" puts 4 on rod thirteen, 7 on fourteen and 2 on fifteen. Lengths outside 1 to
     * 15, including the empty string, match no case and leave every rod as goneAll left it.
     */
    private void setBead(String str) {
        int length = str.length();
        switch (length) {
            case 1:
                lineFifteenExecuteMethod(0, 1, str);
                break;
            case 2:
                lineFourteenExecuteMethod(0, 1, str);
                lineFifteenExecuteMethod(1, 2, str);
                break;
            case 3:
                lineThirteenExecuteMethod(0, 1, str);
                lineFourteenExecuteMethod(1, 2, str);
                lineFifteenExecuteMethod(2, 3, str);
                break;
            case 4:
                lineTwelveExecuteMethod(0, 1, str);
                lineThirteenExecuteMethod(1, 2, str);
                lineFourteenExecuteMethod(2, 3, str);
                lineFifteenExecuteMethod(3, 4, str);
                break;
            case 5:
                lineElevenExecuteMethod(0, 1, str);
                lineTwelveExecuteMethod(1, 2, str);
                lineThirteenExecuteMethod(2, 3, str);
                lineFourteenExecuteMethod(3, 4, str);
                lineFifteenExecuteMethod(4, 5, str);
                break;
            case 6:
                lineTenExecuteMethod(0, 1, str);
                lineElevenExecuteMethod(1, 2, str);
                lineTwelveExecuteMethod(2, 3, str);
                lineThirteenExecuteMethod(3, 4, str);
                lineFourteenExecuteMethod(4, 5, str);
                lineFifteenExecuteMethod(5, 6, str);
                break;
            case 7:
                lineNineExecuteMethod(0, 1, str);
                lineTenExecuteMethod(1, 2, str);
                lineElevenExecuteMethod(2, 3, str);
                lineTwelveExecuteMethod(3, 4, str);
                lineThirteenExecuteMethod(4, 5, str);
                lineFourteenExecuteMethod(5, 6, str);
                lineFifteenExecuteMethod(6, 7, str);
                break;
            case 8:
                lineEightExecuteMethod(0, 1, str);
                lineNineExecuteMethod(1, 2, str);
                lineTenExecuteMethod(2, 3, str);
                lineElevenExecuteMethod(3, 4, str);
                lineTwelveExecuteMethod(4, 5, str);
                lineThirteenExecuteMethod(5, 6, str);
                lineFourteenExecuteMethod(6, 7, str);
                lineFifteenExecuteMethod(7, 8, str);
                break;
            case 9:
                lineSevenExecuteMethod(0, 1, str);
                lineEightExecuteMethod(1, 2, str);
                lineNineExecuteMethod(2, 3, str);
                lineTenExecuteMethod(3, 4, str);
                lineElevenExecuteMethod(4, 5, str);
                lineTwelveExecuteMethod(5, 6, str);
                lineThirteenExecuteMethod(6, 7, str);
                lineFourteenExecuteMethod(7, 8, str);
                lineFifteenExecuteMethod(8, 9, str);
                break;
            case 10:
                lineSixExecuteMethod(0, 1, str);
                lineSevenExecuteMethod(1, 2, str);
                lineEightExecuteMethod(2, 3, str);
                lineNineExecuteMethod(3, 4, str);
                lineTenExecuteMethod(4, 5, str);
                lineElevenExecuteMethod(5, 6, str);
                lineTwelveExecuteMethod(6, 7, str);
                lineThirteenExecuteMethod(7, 8, str);
                lineFourteenExecuteMethod(8, 9, str);
                lineFifteenExecuteMethod(9, 10, str);
                break;
            case 11:
                lineFiveExecuteMethod(0, 1, str);
                lineSixExecuteMethod(1, 2, str);
                lineSevenExecuteMethod(2, 3, str);
                lineEightExecuteMethod(3, 4, str);
                lineNineExecuteMethod(4, 5, str);
                lineTenExecuteMethod(5, 6, str);
                lineElevenExecuteMethod(6, 7, str);
                lineTwelveExecuteMethod(7, 8, str);
                lineThirteenExecuteMethod(8, 9, str);
                lineFourteenExecuteMethod(9, 10, str);
                lineFifteenExecuteMethod(10, 11, str);
                break;
            case 12:
                lineFourExecuteMethod(0, 1, str);
                lineFiveExecuteMethod(1, 2, str);
                lineSixExecuteMethod(2, 3, str);
                lineSevenExecuteMethod(3, 4, str);
                lineEightExecuteMethod(4, 5, str);
                lineNineExecuteMethod(5, 6, str);
                lineTenExecuteMethod(6, 7, str);
                lineElevenExecuteMethod(7, 8, str);
                lineTwelveExecuteMethod(8, 9, str);
                lineThirteenExecuteMethod(9, 10, str);
                lineFourteenExecuteMethod(10, 11, str);
                lineFifteenExecuteMethod(11, 12, str);
                break;
            case 13:
                lineThreeExecuteMethod(0, 1, str);
                lineFourExecuteMethod(1, 2, str);
                lineFiveExecuteMethod(2, 3, str);
                lineSixExecuteMethod(3, 4, str);
                lineSevenExecuteMethod(4, 5, str);
                lineEightExecuteMethod(5, 6, str);
                lineNineExecuteMethod(6, 7, str);
                lineTenExecuteMethod(7, 8, str);
                lineElevenExecuteMethod(8, 9, str);
                lineTwelveExecuteMethod(9, 10, str);
                lineThirteenExecuteMethod(10, 11, str);
                lineFourteenExecuteMethod(11, 12, str);
                lineFifteenExecuteMethod(12, 13, str);
                break;
            case 14:
                lineTwoExecuteMethod(0, 1, str);
                lineThreeExecuteMethod(1, 2, str);
                lineFourExecuteMethod(2, 3, str);
                lineFiveExecuteMethod(3, 4, str);
                lineSixExecuteMethod(4, 5, str);
                lineSevenExecuteMethod(5, 6, str);
                lineEightExecuteMethod(6, 7, str);
                lineNineExecuteMethod(7, 8, str);
                lineTenExecuteMethod(8, 9, str);
                lineElevenExecuteMethod(9, 10, str);
                lineTwelveExecuteMethod(10, 11, str);
                lineThirteenExecuteMethod(11, 12, str);
                lineFourteenExecuteMethod(12, 13, str);
                lineFifteenExecuteMethod(13, 14, str);
                break;
            case 15:
                lineOneExecuteMethod(0, 1, str);
                lineTwoExecuteMethod(1, 2, str);
                lineThreeExecuteMethod(2, 3, str);
                lineFourExecuteMethod(3, 4, str);
                lineFiveExecuteMethod(4, 5, str);
                lineSixExecuteMethod(5, 6, str);
                lineSevenExecuteMethod(6, 7, str);
                lineEightExecuteMethod(7, 8, str);
                lineNineExecuteMethod(8, 9, str);
                lineTenExecuteMethod(9, 10, str);
                lineElevenExecuteMethod(10, 11, str);
                lineTwelveExecuteMethod(11, 12, str);
                lineThirteenExecuteMethod(12, 13, str);
                lineFourteenExecuteMethod(13, 14, str);
                lineFifteenExecuteMethod(14, 15, str);
                break;
            default:
                break;
        }
    }

    /**
     * Shows one digit on rod fifteen, the rightmost rod. The five arguments are View visibility
     * constants, applied in order to ButtonOne through ButtonFive.
     * ButtonOne is shown for digits 5 to 9 and counts as five. ButtonTwo onward show one bead for
     * each unit left over, so 7 shows ButtonOne, ButtonTwo and ButtonThree, and 3 shows ButtonTwo
     * to ButtonFour. A character other than 0 to 9 matches no branch and leaves the rod as goneAll
     * left it. The fourteen methods below use the same table for their own rod.
     */
    private void lineFifteenExecuteMethod(int start, int end, String str) {
        // The substring is one character, since setBead always passes end as start + 1.
        if (str.substring(start, end).equals("9")) {
            LineFifteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineFifteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineFifteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineFifteenBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineFifteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineFifteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineFifteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineFifteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineFifteenBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineFifteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Same digit table for rod fourteen, which takes the second-to-last character; setBead calls
     * it for every length from 2 to 15, so the 7 of "472" is shown here.
     */
    private void lineFourteenExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineFourteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineFourteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineFourteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineFourteenBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineFourteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineFourteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineFourteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineFourteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineFourteenBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineFourteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod thirteen takes the third character from the end and is used for lengths 3 to 15; for
     * "472" it shows the 4, which is ButtonTwo to ButtonFive.
     */
    private void lineThirteenExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineThirteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineThirteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineThirteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineThirteenBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineThirteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineThirteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineThirteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineThirteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineThirteenBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineThirteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod twelve takes the fourth character from the end, for lengths 4 to 15. Example: in "4725"
     * the 4 lands here and the 5 on rod fifteen.
     */
    private void lineTwelveExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineTwelveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineTwelveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineTwelveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineTwelveBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineTwelveBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineTwelveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineTwelveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineTwelveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineTwelveBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineTwelveBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod eleven takes the fifth character from the end, for topics of 5 to 15 digits.
     */
    private void lineElevenExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineElevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineElevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineElevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineElevenBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineElevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineElevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineElevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineElevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineElevenBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineElevenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod ten takes the sixth character from the end, for topics of 6 to 15 digits; for a 6-digit
     * topic it holds the first digit.
     */
    private void lineTenExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineTenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineTenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineTenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineTenBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineTenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineTenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineTenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineTenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineTenBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineTenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod nine takes the seventh character from the end, for topics of 7 to 15 digits.
     */
    private void lineNineExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineNineBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineNineBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineNineBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineNineBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineNineBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineNineBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineNineBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineNineBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineNineBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineNineBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod eight takes the eighth character from the end, for topics of 8 to 15 digits.
     */
    private void lineEightExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineEightBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineEightBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineEightBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineEightBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineEightBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineEightBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineEightBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineEightBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineEightBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineEightBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod seven takes the ninth character from the end, for topics of 9 to 15 digits.
     */
    private void lineSevenExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            LineSevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            LineSevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            LineSevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            LineSevenBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            LineSevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            LineSevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            LineSevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            LineSevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            LineSevenBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            LineSevenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod six takes the tenth character from the end, for topics of 10 to 15 digits; its state
     * method shows the Iv views of rods six to fifteen.
     */
    private void lineSixExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            lineSixBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            lineSixBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            lineSixBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            lineSixBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            lineSixBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            lineSixBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            lineSixBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            lineSixBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            lineSixBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            lineSixBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod five takes the eleventh character from the end, for topics of 11 to 15 digits.
     */
    private void lineFiveExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            lineFiveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            lineFiveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            lineFiveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            lineFiveBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            lineFiveBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            lineFiveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            lineFiveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            lineFiveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            lineFiveBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            lineFiveBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod four takes the twelfth character from the end, for topics of 12 to 15 digits.
     */
    private void lineFourExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            lineFourBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            lineFourBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            lineFourBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            lineFourBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            lineFourBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            lineFourBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            lineFourBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            lineFourBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            lineFourBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            lineFourBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod three takes the thirteenth character from the end, for topics of 13 to 15 digits.
     */
    private void lineThreeExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            lineThreeBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            lineThreeBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            lineThreeBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            lineThreeBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            lineThreeBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            lineThreeBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            lineThreeBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            lineThreeBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            lineThreeBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            lineThreeBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod two takes the fourteenth character from the end, for topics of 14 or 15 digits.
     */
    private void lineTwoExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            lineTwoBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            lineTwoBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            lineTwoBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            lineTwoBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            lineTwoBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            lineTwoBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            lineTwoBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            lineTwoBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            lineTwoBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            lineTwoBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Rod one is used only by a 15-character topic, for its first character.
     */
    private void lineOneExecuteMethod(int start, int end, String str) {
        if (str.substring(start, end).equals("9")) {
            lineOneBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("8")) {
            lineOneBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("7")) {
            lineOneBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("6")) {
            lineOneBeadState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("5")) {
            lineOneBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("4")) {
            lineOneBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (str.substring(start, end).equals("3")) {
            lineOneBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (str.substring(start, end).equals("2")) {
            lineOneBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("1")) {
            lineOneBeadState(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if (str.substring(start, end).equals("0")) {
            lineOneBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * 按设置的颜色更换算珠图片
     */
    private void setBeadColor() {
        // Reads the stored bead color name; each of the three recognised names selects the
        // matching bead image for all rods, and any other stored value matches no branch, leaving
        // the images set by the layout. It needs init to have bound the bead views first.
        String beadColor = SpUtils.getString(mContext, "beadColor");
        if (beadColor.equals("红色")) {
            initBeadColor(R.mipmap.practice_answer_icon_red_bead);
        } else if (beadColor.equals("绿色")) {
            initBeadColor(R.mipmap.practice_answer_icon_green_bead);
        } else if (beadColor.equals("棕色")) {
            initBeadColor(R.mipmap.practice_answer_icon_brown_bead);
        }
    }

    /**
     * Puts the same image on all seventy-five bead views, five on each of fifteen rods; the Iv
     * views are not changed. Only the image changes, so visibility set by goneAll or the BeadState
     * methods is unaffected.
     */
    private void initBeadColor(int color) {
        lineOneButtonOne.setImageResource(color);
        lineOneButtonTwo.setImageResource(color);
        lineOneButtonThree.setImageResource(color);
        lineOneButtonFour.setImageResource(color);
        lineOneButtonFive.setImageResource(color);

        lineTwoButtonOne.setImageResource(color);
        lineTwoButtonTwo.setImageResource(color);
        lineTwoButtonThree.setImageResource(color);
        lineTwoButtonFour.setImageResource(color);
        lineTwoButtonFive.setImageResource(color);

        lineThreeButtonOne.setImageResource(color);
        lineThreeButtonTwo.setImageResource(color);
        lineThreeButtonThree.setImageResource(color);
        lineThreeButtonFour.setImageResource(color);
        lineThreeButtonFive.setImageResource(color);

        lineFourButtonOne.setImageResource(color);
        lineFourButtonTwo.setImageResource(color);
        lineFourButtonThree.setImageResource(color);
        lineFourButtonFour.setImageResource(color);
        lineFourButtonFive.setImageResource(color);

        lineFiveButtonOne.setImageResource(color);
        lineFiveButtonTwo.setImageResource(color);
        lineFiveButtonThree.setImageResource(color);
        lineFiveButtonFour.setImageResource(color);
        lineFiveButtonFive.setImageResource(color);

        lineSixButtonOne.setImageResource(color);
        lineSixButtonTwo.setImageResource(color);
        lineSixButtonThree.setImageResource(color);
        lineSixButtonFour.setImageResource(color);
        lineSixButtonFive.setImageResource(color);

        lineSevenButtonOne.setImageResource(color);
        lineSevenButtonTwo.setImageResource(color);
        lineSevenButtonThree.setImageResource(color);
        lineSevenButtonFour.setImageResource(color);
        lineSevenButtonFive.setImageResource(color);

        lineEightButtonOne.setImageResource(color);
        lineEightButtonTwo.setImageResource(color);
        lineEightButtonThree.setImageResource(color);
        lineEightButtonFour.setImageResource(color);
        lineEightButtonFive.setImageResource(color);

        lineNineButtonOne.setImageResource(color);
        lineNineButtonTwo.setImageResource(color);
        lineNineButtonThree.setImageResource(color);
        lineNineButtonFour.setImageResource(color);
        lineNineButtonFive.setImageResource(color);

        lineTenButtonOne.setImageResource(color);
        lineTenButtonTwo.setImageResource(color);
        lineTenButtonThree.setImageResource(color);
        lineTenButtonFour.setImageResource(color);
        lineTenButtonFive.setImageResource(color);

        lineElevenButtonOne.setImageResource(color);
        lineElevenButtonTwo.setImageResource(color);
        lineElevenButtonThree.setImageResource(color);
        lineElevenButtonFour.setImageResource(color);
        lineElevenButtonFive.setImageResource(color);

        lineTwelveButtonOne.setImageResource(color);
        lineTwelveButtonTwo.setImageResource(color);
        lineTwelveButtonThree.setImageResource(color);
        lineTwelveButtonFour.setImageResource(color);
        lineTwelveButtonFive.setImageResource(color);

        lineThirteenButtonOne.setImageResource(color);
        lineThirteenButtonTwo.setImageResource(color);
        lineThirteenButtonThree.setImageResource(color);
        lineThirteenButtonFour.setImageResource(color);
        lineThirteenButtonFive.setImageResource(color);

        lineFourteenButtonOne.setImageResource(color);
        lineFourteenButtonTwo.setImageResource(color);
        lineFourteenButtonThree.setImageResource(color);
        lineFourteenButtonFour.setImageResource(color);
        lineFourteenButtonFive.setImageResource(color);

        lineFifteenButtonOne.setImageResource(color);
        lineFifteenButtonTwo.setImageResource(color);
        lineFifteenButtonThree.setImageResource(color);
        lineFifteenButtonFour.setImageResource(color);
        lineFifteenButtonFive.setImageResource(color);
    }

    /**
     * Makes rod fifteen's Iv view visible again after goneAll; the parameters nine to five map in
     * order to ButtonOne through ButtonFive.
     */
    private void LineFifteenBeadState(int nine, int eight, int seven, int six, int five) {
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineFifteenButtonOne.setVisibility(nine);
        lineFifteenButtonTwo.setVisibility(eight);
        lineFifteenButtonThree.setVisibility(seven);
        lineFifteenButtonFour.setVisibility(six);
        lineFifteenButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods fourteen and fifteen, then applies the bead pattern to rod
     * fourteen.
     */
    private void LineFourteenBeadState(int nine, int eight, int seven, int six, int five) {
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineFourteenButtonOne.setVisibility(nine);
        lineFourteenButtonTwo.setVisibility(eight);
        lineFourteenButtonThree.setVisibility(seven);
        lineFourteenButtonFour.setVisibility(six);
        lineFourteenButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods thirteen to fifteen, then applies the bead pattern to rod
     * thirteen.
     */
    private void LineThirteenBeadState(int nine, int eight, int seven, int six, int five) {
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineThirteenButtonOne.setVisibility(nine);
        lineThirteenButtonTwo.setVisibility(eight);
        lineThirteenButtonThree.setVisibility(seven);
        lineThirteenButtonFour.setVisibility(six);
        lineThirteenButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods twelve to fifteen, then applies the bead pattern to rod twelve.
     */
    private void LineTwelveBeadState(int nine, int eight, int seven, int six, int five) {
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineTwelveButtonOne.setVisibility(nine);
        lineTwelveButtonTwo.setVisibility(eight);
        lineTwelveButtonThree.setVisibility(seven);
        lineTwelveButtonFour.setVisibility(six);
        lineTwelveButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods eleven to fifteen, then applies the bead pattern to rod eleven.
     */
    private void LineElevenBeadState(int nine, int eight, int seven, int six, int five) {
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineElevenButtonOne.setVisibility(nine);
        lineElevenButtonTwo.setVisibility(eight);
        lineElevenButtonThree.setVisibility(seven);
        lineElevenButtonFour.setVisibility(six);
        lineElevenButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods ten to fifteen, then applies the bead pattern to rod ten.
     */
    private void LineTenBeadState(int nine, int eight, int seven, int six, int five) {
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineTenButtonOne.setVisibility(nine);
        lineTenButtonTwo.setVisibility(eight);
        lineTenButtonThree.setVisibility(seven);
        lineTenButtonFour.setVisibility(six);
        lineTenButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods nine to fifteen, then applies the bead pattern to rod nine.
     */
    private void LineNineBeadState(int nine, int eight, int seven, int six, int five) {
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineNineButtonOne.setVisibility(nine);
        lineNineButtonTwo.setVisibility(eight);
        lineNineButtonThree.setVisibility(seven);
        lineNineButtonFour.setVisibility(six);
        lineNineButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods eight to fifteen, then applies the bead pattern to rod eight.
     */
    private void LineEightBeadState(int nine, int eight, int seven, int six, int five) {
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineEightButtonOne.setVisibility(nine);
        lineEightButtonTwo.setVisibility(eight);
        lineEightButtonThree.setVisibility(seven);
        lineEightButtonFour.setVisibility(six);
        lineEightButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods seven to fifteen, then applies the bead pattern to rod seven.
     */
    private void LineSevenBeadState(int nine, int eight, int seven, int six, int five) {
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineSevenButtonOne.setVisibility(nine);
        lineSevenButtonTwo.setVisibility(eight);
        lineSevenButtonThree.setVisibility(seven);
        lineSevenButtonFour.setVisibility(six);
        lineSevenButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods six to fifteen, then applies the bead pattern to rod six.
     */
    private void lineSixBeadState(int nine, int eight, int seven, int six, int five) {
        lineSixIv.setVisibility(View.VISIBLE);
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineSixButtonOne.setVisibility(nine);
        lineSixButtonTwo.setVisibility(eight);
        lineSixButtonThree.setVisibility(seven);
        lineSixButtonFour.setVisibility(six);
        lineSixButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods five to fifteen, then applies the bead pattern to rod five.
     */
    private void lineFiveBeadState(int nine, int eight, int seven, int six, int five) {
        lineFiveIv.setVisibility(View.VISIBLE);
        lineSixIv.setVisibility(View.VISIBLE);
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineFiveButtonOne.setVisibility(nine);
        lineFiveButtonTwo.setVisibility(eight);
        lineFiveButtonThree.setVisibility(seven);
        lineFiveButtonFour.setVisibility(six);
        lineFiveButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods four to eight only. Any topic long enough to reach rod four also
     * makes setBead call rods five to fifteen, and rod five's state method shows the Iv views
     * through fifteen.
     */
    private void lineFourBeadState(int nine, int eight, int seven, int six, int five) {
        lineFourIv.setVisibility(View.VISIBLE);
        lineFiveIv.setVisibility(View.VISIBLE);
        lineSixIv.setVisibility(View.VISIBLE);
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineFourButtonOne.setVisibility(nine);
        lineFourButtonTwo.setVisibility(eight);
        lineFourButtonThree.setVisibility(seven);
        lineFourButtonFour.setVisibility(six);
        lineFourButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods three to fifteen, then applies the bead pattern to rod three.
     */
    private void lineThreeBeadState(int nine, int eight, int seven, int six, int five) {
        lineThreeIv.setVisibility(View.VISIBLE);
        lineFourIv.setVisibility(View.VISIBLE);
        lineFiveIv.setVisibility(View.VISIBLE);
        lineSixIv.setVisibility(View.VISIBLE);
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineThreeButtonOne.setVisibility(nine);
        lineThreeButtonTwo.setVisibility(eight);
        lineThreeButtonThree.setVisibility(seven);
        lineThreeButtonFour.setVisibility(six);
        lineThreeButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of rods two to fifteen, then applies the bead pattern to rod two.
     */
    private void lineTwoBeadState(int nine, int eight, int seven, int six, int five) {
        lineTwoIv.setVisibility(View.VISIBLE);
        lineThreeIv.setVisibility(View.VISIBLE);
        lineFourIv.setVisibility(View.VISIBLE);
        lineFiveIv.setVisibility(View.VISIBLE);
        lineSixIv.setVisibility(View.VISIBLE);
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineTwoButtonOne.setVisibility(nine);
        lineTwoButtonTwo.setVisibility(eight);
        lineTwoButtonThree.setVisibility(seven);
        lineTwoButtonFour.setVisibility(six);
        lineTwoButtonFive.setVisibility(five);
    }

    /**
     * Shows the Iv views of all fifteen rods, then applies the bead pattern to rod one.
     */
    private void lineOneBeadState(int nine, int eight, int seven, int six, int five) {
        lineOneIv.setVisibility(View.VISIBLE);
        lineTwoIv.setVisibility(View.VISIBLE);
        lineThreeIv.setVisibility(View.VISIBLE);
        lineFourIv.setVisibility(View.VISIBLE);
        lineFiveIv.setVisibility(View.VISIBLE);
        lineSixIv.setVisibility(View.VISIBLE);
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineOneButtonOne.setVisibility(nine);
        lineOneButtonTwo.setVisibility(eight);
        lineOneButtonThree.setVisibility(seven);
        lineOneButtonFour.setVisibility(six);
        lineOneButtonFive.setVisibility(five);
    }

    /**
     * Practice-mode result dialog. A score text of 100 picks the plain layout; anything else picks
     * the layout with an extra button that replays only the missed topics. It fills in time, topic
     * count, score and correct count from the finished round, and it cannot be closed by back or
     * an outside touch, so one of its buttons must be chosen.
     */
    private void showDialog() {
        View dialogView;
        if (totalScore.equals("100")) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            dialogView = LayoutInflater.from(this).inflate(R.layout.fail_no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrong_answer_again_button = dialogView.findViewById(R.id.wrong_answer_again_button);
            wrong_answer_again_button.setOnClickListener(v -> {
                // Any score below 100 means at least one topic was missed, so wrongTopic is not
                // null here; reset then rebuilds the round from this shorter strArray.
                strArray = convertStrToArray(wrongTopic);
                reset();
            });
        }
        // A new Dialog is built each time; mDialog keeps the latest so reset can dismiss it.
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(dialogView);
        ImageView finish_button = dialogView.findViewById(R.id.finish_button);
        ImageView again_button = dialogView.findViewById(R.id.again_button);
        TextView answer_question_run_time = dialogView.findViewById(R.id.answer_question_run_time);
        // second holds the count frozen when finish cancelled the seconds timer.
        answer_question_run_time.setText(String.valueOf(second));
        TextView total_question_number = dialogView.findViewById(R.id.total_question_number);
        // strArray.length is the size of the round just finished, which after a wrong-topic retry
        // is the number of retried topics.
        total_question_number.setText(String.valueOf(strArray.length));
        TextView answer_question_score = dialogView.findViewById(R.id.answer_question_score);
        String score = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(100F / strArray.length);
        Double.valueOf(score);
        answer_question_score.setText(totalScore);
        TextView right_question_number = dialogView.findViewById(R.id.right_question_number);
        right_question_number.setText(String.valueOf(total));
        // finish only schedules the end of the activity, so stopPlaying still runs after it in
        // this listener.
        finish_button.setOnClickListener(v -> {
            mDialog.dismiss();
            finish();
            stopPlaying();
        });
        // Draws a fresh set of topics. drawUpQuestion has to run before reset, which rebuilds
        // remaining and the buttons from the new strArray.
        again_button.setOnClickListener(v -> {
            strArray = convertStrToArray(drawUpQuestion());
            reset();
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Homework-mode result dialog, opened only after the upload returned code 200. Besides the
     * fields of showDialog it shows total × 10 as points, so 4 right gives 40. Its buttons replay
     * the missed topics with their numbers, repeat the same topic list, or broadcast and close.
     */
    private void showOtherDialog() {
        View dialogView;
        if (totalScore.equals("100")) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            dialogView = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout2, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrong_answer_again_button = dialogView.findViewById(R.id.wrong_answer_again_button);
            wrong_answer_again_button.setOnClickListener(v -> {
                strArray = convertStrToArray(wrongTopic);
                // topicNoArr is replaced with the matching topic numbers, so topicNoArr[index] in
                // UploadHomeWork stays aligned with strArray[index] during the retry; this path
                // leaves answerCount unchanged.
                topicNoArr = convertStrToArray(wrongTopicNo);
                reset();
            });
        }

        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(dialogView);
        ImageView finish_button = dialogView.findViewById(R.id.finish_button);
        ImageView again_button = dialogView.findViewById(R.id.again_button);
        TextView answer_question_run_time = dialogView.findViewById(R.id.answer_question_run_time);
        answer_question_run_time.setText(String.valueOf(second));
        TextView total_question_number = dialogView.findViewById(R.id.total_question_number);
        total_question_number.setText(String.valueOf(strArray.length));
        TextView answer_question_score = dialogView.findViewById(R.id.answer_question_score);
        String score = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(100F / strArray.length);
        Double.valueOf(score);
        answer_question_score.setText(totalScore);
        TextView right_question_number = dialogView.findViewById(R.id.right_question_number);
        right_question_number.setText(String.valueOf(total));
        TextView integral_get = dialogView.findViewById(R.id.integral_get);
        // Points are ten per correct answer, with no link to the rounded score.
        integral_get.setText(String.valueOf(total * 10));
        finish_button.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            Intent intent = new Intent();
            intent.setAction("upDate");
            // Sends an Intent with the action upDate and no extras before the activity finishes.
            sendBroadcast(intent);
            finish();
        });
        again_button.setOnClickListener(v -> {
            // Repeats the same topic list without drawing a new one. At an answerCount of 5 a
            // toast appears and the dialog stays; otherwise answerCount grows by one after reset,
            // so the next upload reports the new attempt. Example: starting from 1, the first
            // repeat sends answer_count 2.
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
     * Starts a new round on whatever strArray the caller just set, so it must run after that
     * assignment. It clears the counters, the wrong lists, the homework records and loadFail,
     * dismisses the dialog, sets next or finish for the new list, disables the keys and replays
     * the start sound, whose completion draws strArray[0].
     */
    private void reset() {
        loadFail = false;
        mDialog.dismiss();
        wrongTopic = null;
        wrongTopicNo = null;
        hadPoint = false;
        try {
            // A fresh array means the next upload holds only this round's records; new JSONArray
            // with a string must declare JSONException, hence the try.
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        goneAll();
        index = 0;
        // remaining has to come from the new strArray, because drawUpQuestion may have left it
        // at a digit count.
        remaining = strArray.length;
        total = 0;
        second = 0;
        // time shows Ready until startReadyGo replaces it with Go one second into the sound.
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        topicNumber.setText(String.valueOf(remaining));
        number = "";
        answer.setText("0");
        // The new list may hold a single topic, as a wrong-topic retry with one miss does, in
        // which case finish is shown at once.
        if (strArray.length == 1) {
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
        whetherEnabledButton(false);
        startReadyGo();
        // timing cancels the previous seconds timer before making a new one, so only one count
        // runs.
        timing();
        stopPlaying();
    }

    /**
     * Posts the round's results and shows progress until the reply. A reply with what equal to 1
     * is parsed as JSON; code 200 plays the score and opens showOtherDialog, while any other code,
     * a parse error or another what value sets loadFail and shows a toast, leaving the learner on
     * the answer screen to press finish again. A null model does neither.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("question_id", DataManager.getInstance().getQuestionId());
        // The attempt number as it stands now; the repeat button of showOtherDialog raises it
        // after each repeat.
        params.put("answer_count", String.valueOf(answerCount));
        params.put("day_groupno", day_groupno);
        params.put("correct", String.valueOf(total));
        // error counts the topics not answered right. Example: 10 topics with 7 right send 3.
        params.put("error", String.valueOf((strArray.length - total)));
        // Whole seconds become milliseconds, so 42 seconds are sent as 42000.
        params.put("subject_time", String.valueOf(second * 1000));
        params.put("score", totalScore);
        params.put("answer_time", formatter.format(curDate));
        // All records UploadHomeWork appended during this round, as one JSON array string.
        params.put("answer_con", jsonArray.toString());
        params.put("mission_id", DataManager.getInstance().getMission_id());
        // The Handler is created during the click on the main thread, so handleMessage below runs
        // there and may touch views directly.
        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // A reply that Gson cannot map to UploadWrongTopicModel lands in the catch
                        // below and is treated like a failed upload.
                        model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                        if (model != null) {
                            // code is compared as a string, so only the exact text 200 counts as
                            // success.
                            if (model.getCode().equals("200")) {
                                startPlaying(totalScore);
                                showOtherDialog();
                            } else {
                                loadFail = true;
                                ToastUtil.showToast(mContext, "作业结果上传失败,请重试");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadFail = true;
                        ToastUtil.showToast(mContext, "作业结果上传失败,请重试");
                    }
                } else {
                    loadFail = true;
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Appends a record for topic index using the text shown in answer. right or wrong is
     * decided by the same exact comparison as the score. Missing intent extras are null, and
     * JSONObject.put with a null value stores no key.
     */
    private void UploadHomeWork() {
        JSONObject object = new JSONObject();
        try {
            // In homework mode topicNoArr must have at least as many entries as strArray, since
            // both are read at the same index.
            object.put("topicNo", topicNoArr[index]);
            object.put("questionContent", strArray[index]);
            object.put("answer", answer.getText().toString());
            if (answer.getText().equals(strArray[index])) {
                object.put("record", "right");
            } else {
                object.put("record", "wrong");
                // Kept parallel to wrongTopic, which the caller appends to in the same order, so a
                // wrong-topic retry splits both into matching positions.
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index] : wrongTopicNo + "," + topicNoArr[index];
            }
            object.put("question_type", question_type);
            object.put("subject_num", subject_num);
            object.put("spacing", spacing);
            object.put("subject_second", subject_second);
            object.put("sub_type", sub_type);
            object.put("day_groupno", day_groupno);
            object.put("multiplier", multiplier);
            object.put("quotient_number", quotient_number);
            object.put("remainder", remainder);
            object.put("extend_type", extend_type);
            object.put("is_change", "1");
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the flash for the topic setBead draws: after DataManager's duration a one-shot task
     * posts message 1 to handler, which hides the beads and enables the keys. The TimerTask runs
     * on the Timer's own thread and does not touch views itself, hence the hop through handler.
     */
    private void showDuration() {
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        Log.e(DataManager.getInstance().getDuration() + "", "=============");
        // Timer.schedule takes this delay in milliseconds.
        timer.schedule(task, DataManager.getInstance().getDuration());
    }

    /**
     * Receives both timer chains: message 1 ends a flash, message 2 is a one-second tick of the
     * seconds count.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Ends the flash. This is the only call in the code that enables the keys, so
                    // typing and submitting are possible only after a topic's beads are gone.
                    goneAll();
                    time.setVisibility(View.VISIBLE);
                    time.setText("请输入答案");
                    whetherEnabledButton(true);
                    break;
                case 2:
                    // Each tick counts a second and schedules the next, so the count runs until
                    // timing's Timer is cancelled by finish or onDestroy.
                    second++;
                    timing();
                    break;
            }
        }
    };

    /**
     * Schedules one tick 1000 ms ahead; the handler calls this again on each tick, making a chain
     * of one-shot timers rather than one repeating timer. Cancelling the old Timer first means
     * that calling it from reset or initView does not leave a second chain running.
     */
    private void timing() {
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);
    }

    /**
     * 绘制题目
     */
    private String drawUpQuestion() {
        //题目数量
        int groupNumber = Integer.parseInt(DataManager.getInstance().getGroupNumber());
        //题目的位数
        string = DataManager.getInstance().getDigits();
        // The digits setting is split on a tilde, with index 0 taken as large and index 1 as
        // small. Both must parse as integers, and large must be positive, because Random.nextInt
        // needs a positive bound.
        strArrays = string.split("~");
        numberSmall = strArrays[1];
        numberLarge = strArrays[0];
        int small = Integer.parseInt(numberSmall);
        int large = Integer.parseInt(numberLarge);
        Random random = new Random();
        int draw;
        int digitCount;
        for (int i = 0; i < groupNumber; i++) {
            draw = random.nextInt(large);
            // Maps draw onto a digit count from small upward. Example: digits "4~2" give large 4
            // and small 2; draw runs 0 to 3, and draw % 3 + 2 gives 2, 3, 4 and 2, so two-digit
            // topics come up twice as often as three- or four-digit ones.
            digitCount = draw % (large - small + 1) + small;
            String topic = null;
            // Uses the field remaining as the digit counter, so it holds a digit count on return.
            // Every caller sets remaining from strArray.length afterwards.
            for (remaining = 0; remaining < digitCount; remaining++) {
                if (remaining == 0) {
                    // Every digit is 1 to 9, so drawn topics never contain a 0, and each rod shows
                    // at least one bead.
                    topic = String.valueOf(random.nextInt(9) + 1);
                } else {
                    topic = topic + (random.nextInt(9) + 1);
                }
            }
            // Builds the comma-separated list in the str field as it goes; the returned string is
            // that same field.
            if (i == 0) {
                str = topic;
            } else {
                str = str + "," + topic;
            }
        }
        Log.e("okStr", str);
        return str;
    }


    /**
     * Binds the fourteen buttons used by whetherEnabledButton; it must run before that method is
     * first called.
     */
    private void initButton() {
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        point = findViewById(R.id.point);
        zero = findViewById(R.id.zero);
        delete = findViewById(R.id.delete);
        button = findViewById(R.id.button);
        finishButton = findViewById(R.id.finish_button);
    }

    /**
     * Turns all fourteen buttons on or off together, next and finish included, so an answer can be
     * neither typed nor submitted while beads are on screen. The back icon is not in this set and
     * stays usable.
     */
    private void whetherEnabledButton(boolean enabled) {
        one.setEnabled(enabled);
        two.setEnabled(enabled);
        three.setEnabled(enabled);
        four.setEnabled(enabled);
        five.setEnabled(enabled);
        six.setEnabled(enabled);
        seven.setEnabled(enabled);
        eight.setEnabled(enabled);
        nine.setEnabled(enabled);
        point.setEnabled(enabled);
        zero.setEnabled(enabled);
        delete.setEnabled(enabled);
        button.setEnabled(enabled);
        finishButton.setEnabled(enabled);
    }

    /**
     * Plays the start sound from the app's assets, shows Go after one second, and on completion
     * hides time, draws strArray[index] and starts the flash timer. The shared player must be
     * reset before it takes a new data source. If the asset cannot be opened the exception is only
     * printed, the completion listener is never set, and no topic appears.
     */
    public void startReadyGo() {
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor can be closed once setDataSource has it; prepare then loads the sound
            // synchronously before start.
            descriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            // Replaces whatever time shows with Go one second after the sound starts,
            // independently of when the sound completes.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mp -> {
                time.setVisibility(View.GONE);
                // Reads index when the sound completes; reset sets index to 0 before calling this.
                setBead(strArray[index]);
                showDuration();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both timers and drops pending handler messages, so no tick or end-of-flash message
     * reaches the views after the activity is gone, then stops, releases and nulls the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timingTask != null) {
            timingTask.cancel();
        }
        if (timing != null) {
            timing.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
