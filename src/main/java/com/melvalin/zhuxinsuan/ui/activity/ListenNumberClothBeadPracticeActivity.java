/*
 * Runs a listen-and-answer abacus drill: numbers are spoken one at a time, and the user sets them
 * on a ten-rod bead board made of check boxes. Questions come from DataManager homework data or
 * are generated at random, and a "ready go" sound leads into the first one. Handler message 1
 * speaks the current question; the synthesizer's completion callback enables the beads and the
 * confirm button. Confirm runs doNext, which sums the beads into answer text, scores it against
 * the question string, and either reads the next question or ends the round. A self-rescheduling
 * one-second timer counts elapsed seconds in parallel. At the end, homework results are posted to
 * the server before a result dialog opens, practice opens one directly, and the dialog buttons
 * call reset to start another round.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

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

public class ListenNumberClothBeadPracticeActivity extends BaseActivity {


    /**
     * Confirm button; kept disabled while a question is being spoken and enabled by the
     * synthesizer's completion callback, or by doHomeWorkReq after a failed upload so the user can
     * resubmit.
     */
    private ImageView affirm;
    /**
     * time shows the "Ready"/"Go" lead-in and is hidden once the sound ends, topicText shows the
     * listen/answer prompts, and topicNumber shows how many questions are left.
     */
    private TextView time, topicText, topicNumber;
    /**
     * Question strings split on commas; each string is also the exact expected answer text,
     * compared character for character with answerText().
     */
    private String[] topicArray = null;
    /**
     * Index of the question to speak next; doNext increments it before scoring, and reset returns
     * it to 0.
     */
    private int currentIndex = 0;
    /**
     * Remaining question count shown in topicNumber; doNext decrements it once per confirmed
     * answer.
     */
    private int topicLeft;
    /**
     * Question numbers parallel to topicArray by index; only filled in homework mode, where
     * UploadHomeWork reads it with the same index as topicArray.
     */
    private String topicNoArr[];
    /**
     * Number of correct answers in the current round; it feeds the score, the result dialogs and
     * the upload's correct and error fields.
     */
    private int total = 0;
    /**
     * Integer part of the bead value; countScore adds into it without clearing it first, so it
     * must be 0 before each countScore call.
     */
    private int answer = 0;
    /**
     * Fractional part of the bead value in hundredths, taken from rods nine and ten; countScore
     * resets it before summing.
     */
    private int cents;
    /**
     * Elapsed seconds, incremented on the main thread by handler message 2; shown in the result
     * dialog and uploaded as milliseconds.
     */
    int second = 0;
    /**
     * Set in onDestroy so that a message 1 still queued in the handler does not start speech
     * afterwards.
     */
    private boolean whetherDestroy;
    /**
     * Current one-shot timer and its task; timing() cancels the old timer before scheduling a new
     * one, so at most one tick is pending.
     */
    private Timer timing;
    private TimerTask timingTask;
    /**
     * Result dialog from the last showDialog or showOtherDialog call; reset dismisses it, so reset
     * is only reached from those dialogs' buttons.
     */
    private Dialog mDialog;
    /**
     * Rounded percentage score as text; the value "100" selects the full-marks dialog layouts.
     */
    private String totalScore;
    /**
     * Comma-joined questions answered wrongly this round, null when none; the retry-wrong buttons
     * turn it back into topicArray.
     */
    private String wrongTopic = null;
    /**
     * Question numbers of the wrong answers in the same order as wrongTopic; only appended in
     * homework mode.
     */
    private String wrongTopicNo = null;
    /**
     * One JSON record per answered homework question, uploaded as answer_con; reset replaces it
     * with an empty array.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Attempt number sent as answer_count; read from DataManager for homework and raised by the
     * homework dialog's again button until it reaches 5.
     */
    private int answerCount = 1;
    /**
     * Homework settings copied from the launching intent by setIntentData and written unchanged
     * into every uploaded record.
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
    /**
     * Parsed reply of the final homework upload; doHomeWorkReq checks its code.
     */
    private UploadWrongTopicModel model;
    private String extend_type;
    /**
     * Fifty bead check boxes, ten rods of five. On each rod, button one counts 5 of that rod's
     * unit and buttons two to five count 1 unit each. Rods one to eight run from ten millions down
     * to units, and rods nine and ten hold tenths and hundredths.
     */
    private CheckBox lineOneButtonOne, lineOneButtonTwo,lineOneButtonThree,lineOneButtonFour,lineOneButtonFive;
    private CheckBox lineTwoButtonOne, lineTwoButtonTwo,lineTwoButtonThree,lineTwoButtonFour,lineTwoButtonFive;
    private CheckBox lineThreeButtonOne, lineThreeButtonTwo,lineThreeButtonThree,lineThreeButtonFour,lineThreeButtonFive;
    private CheckBox lineFourButtonOne, lineFourButtonTwo,lineFourButtonThree,lineFourButtonFour,lineFourButtonFive;
    private CheckBox lineFiveButtonOne, lineFiveButtonTwo,lineFiveButtonThree,lineFiveButtonFour,lineFiveButtonFive;
    private CheckBox lineSixButtonOne, lineSixButtonTwo,lineSixButtonThree,lineSixButtonFour,lineSixButtonFive;
    private CheckBox lineSevenButtonOne, lineSevenButtonTwo,lineSevenButtonThree,lineSevenButtonFour,lineSevenButtonFive;
    private CheckBox lineEightButtonOne, lineEightButtonTwo,lineEightButtonThree,lineEightButtonFour,lineEightButtonFive;
    private CheckBox lineNineButtonOne, lineNineButtonTwo,lineNineButtonThree,lineNineButtonFour,lineNineButtonFive;
    private CheckBox lineTenButtonOne, lineTenButtonTwo,lineTenButtonThree,lineTenButtonFour,lineTenButtonFive;
    /**
     * Static handle to this activity, used by the static getResourcePath and by the toasts in
     * startRead; initView sets it before the synthesizer is created.
     */
    private static ListenNumberClothBeadPracticeActivity app;
    /**
     * Shared synthesizer created in initView and stopped and destroyed in onDestroy; the static
     * localSet configures it before each question is spoken.
     */
    public static SpeechSynthesizer mTts;
    /**
     * Voice name used both as the voice_name parameter and as the file name of the voice resource
     * under the tts assets folder.
     */
    public static String voicerLocal = "xiaoqi";
    /**
     * Preferences file read by localSet for speed, pitch, volume and stream; a missing key falls
     * back to the default passed in code.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Comma-joined generated questions; drawUpQuestion overwrites it when it writes the first
     * number of a new set.
     */
    private String topicString;
    /**
     * digitsText keeps the raw digits setting, and digitRanges holds its two parts split on "~".
     * numberLarge takes the first part and numberSmall the second.
     */
    private String[] digitRanges;
    private String numberSmall;
    private String numberLarge;
    /**
     * Player for the ready-go sound; doStop releases it and sets it to null only when it is
     * playing at the time of the call.
     */
    private MediaPlayer mPlayer;
    /**
     * Set by doHomeWorkReq on any failed reply or parse error and cleared by reset; while true,
     * the confirm button resubmits instead of scoring.
     */
    private boolean loadFail;
    private String digitsText;
    /**
     * One flag per rod, set by a tap on button three, four or five and cleared by a tap on button
     * two; while set, a tap on button two drops the rod to a single bead instead of toggling it.
     */
    private boolean oneButtonTwo,twoButtonTwo,threeButtonTwo,fourButtonTwo,fiveButtonTwo,sixButtonTwo,sevenButtonTwo,eightButtonTwo,nineButtonTwo,tenButtonTwo;

    /**
     * Empty; all data setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Splits on commas, so "47,8,915" gives three questions and a string with no comma gives one;
     * a null argument throws NullPointerException.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Message 1 speaks the current question topicArray[currentIndex]. Message 2 is one tick of the
     * elapsed-time counter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what is 1 for the speak request from doRead and 2 for the timer tick; any other
            // value is ignored.
            switch (msg.what) {
                case 1:
                    // onDestroy has already destroyed the synthesizer when this flag is true, so a
                    // late speak request is dropped.
                    if (!whetherDestroy) {
                        // topicArray[currentIndex] is formatted by NumberFormatUtil before
                        // speaking; the DataManager speed is only a fallback, because localSet
                        // prefers the stored speed preference.
                        startRead(NumberFormatUtil.formatInteger(topicArray[currentIndex]), DataManager.getInstance().getSpeed());
                        Log.e("ok", NumberFormatUtil.formatInteger(topicArray[currentIndex]));
                    }
                    break;
                case 2:
                    // Each tick counts a second and schedules the next one-shot tick, so the chain
                    // runs every second until timing is cancelled at round end or in onDestroy.
                    second++;
                    timing();
                    break;
            }
        }
    };

    @Override
    protected int initLayoutId() {
        // Layout holding the bead check boxes and the views looked up in initView and init.
        return R.layout.listen_number_cloth_bead_layout;
    }




    @Override
    protected void initView() {
        //1.创建 SpeechSynthesizer 对象, 第二个参数： 本地合成时传 InitListener
        ToolUtil.initSpeechUtility(mContext);
        // app must be set before the synthesizer and getResourcePath use it, and the speech
        // utility is initialised before the synthesizer is created.
        app = this;
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // Settings file read by localSet on every question.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        affirm = findViewById(R.id.affirm);
        // Both the confirm button and all beads start disabled; they are enabled only when speech
        // for a question completes.
        affirm.setEnabled(false);
        time = findViewById(R.id.time);
        topicText = findViewById(R.id.topic_text);
        topicNumber = findViewById(R.id.topic_number);
        // init binds all fifty check boxes, so it must run before whetherEnabled, clear or
        // countScore touch them.
        init();
        whetherEnabled(false);
        // The player must exist before startReadyGo calls reset and setDataSource on it.
        mPlayer = new MediaPlayer();
        // Homework mode reads the prepared questions, their numbers and the attempt count from
        // DataManager, along with intent settings that are later copied into each uploaded record.
        if(DataManager.getInstance().isWhetherHomeWork()){
            setIntentData();
            topicArray = convertStrToArray(DataManager.getInstance().getTopic());
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            answerCount = DataManager.getInstance().getAnswerNum();
        }else{
            // Practice mode generates a fresh random set from the DataManager group-number and
            // digits settings.
            topicArray = convertStrToArray(drawUpQuestion());
        }

        // topicLeft counts remaining questions and must be set after drawUpQuestion, which reuses
        // topicLeft as a loop counter.
        topicLeft = topicArray.length;
        topicNumber.setText(String.valueOf(topicLeft));
        // Plays the lead-in sound; its completion listener triggers the first question, so speech
        // never overlaps the sound.
        startReadyGo();
        // Starts the elapsed-time chain at the same moment as the lead-in, so the sound's length
        // is counted in second.
        timing();

    }

    /**
     * 获取上一个界面传递来的所有数据
     */
    private void setIntentData() {
        // getStringExtra returns null for an extra that is absent, and that null is copied into
        // every record as is.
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
     * 界面点击事件处理
     */
    public void onViewClicked(View view) {
        // Handles the confirm button, the fifty bead check boxes, the return icon and the clear
        // button; a check box has already toggled its own checked state when this runs.
        switch (view.getId()) {
            case R.id.affirm:
                // Disabled at once so that a second press cannot score the same question again; it
                // comes back on only after the next question has been spoken.
                affirm.setEnabled(false);
                doNext();
                break;
                //点击算盘上的第一条线圈珠
            case R.id.line_one_button_one:
                // The five-bead has no extra handling: its check box toggles by itself and
                // countScore reads its state.
                break;
            // With the rod's flag set, the click has just unchecked button two, so it is
            // re-checked and three to five are cleared; for example, beads two to four set (3)
            // becomes one bead (1). With the flag clear, button two toggles normally, so a second
            // tap takes the rod to 0.
            case R.id.line_one_button_two:
                //选择线圈珠
                if(oneButtonTwo){
                    lineOneButtonTwo.setChecked(true);
                    oneButtonTwo = false;
                }
                //取消选择线圈珠
                lineOneButtonThree.setChecked(false);
                lineOneButtonFour.setChecked(false);
                lineOneButtonFive.setChecked(false);
                break;
            // Button three always leaves beads two and three set and four and five clear, giving 2
            // on this rod even when it was already checked; the flag makes a later tap on button
            // two reduce the rod to 1.
            case R.id.line_one_button_three:
                oneButtonTwo = true;
                //选择线圈珠
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                //取消选择线圈珠
                lineOneButtonFour.setChecked(false);
                lineOneButtonFive.setChecked(false);
                break;
            // Button four always gives 3 on this rod by setting two to four and clearing five,
            // whatever the previous state.
            case R.id.line_one_button_four:
                oneButtonTwo = true;
                //选择线圈珠
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                lineOneButtonFour.setChecked(true);
                //取消选择线圈珠
                lineOneButtonFive.setChecked(false);
                break;
            // Button five always sets all four one-beads, giving 4 on this rod; adding the
            // five-bead gives the rod's maximum of 9.
            case R.id.line_one_button_five:
                oneButtonTwo = true;
                //选择线圈珠
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                lineOneButtonFour.setChecked(true);
                lineOneButtonFive.setChecked(true);
                break;
            //点击算盘上的第二条线圈珠
            case R.id.line_two_button_one:

                break;
            case R.id.line_two_button_two:
                //选择线圈珠
                if(twoButtonTwo){
                    lineTwoButtonTwo.setChecked(true);
                    twoButtonTwo = false;
                }
                //取消选择线圈珠
                lineTwoButtonThree.setChecked(false);
                lineTwoButtonFour.setChecked(false);
                lineTwoButtonFive.setChecked(false);
                break;
            case R.id.line_two_button_three:
                twoButtonTwo = true;
                //选择线圈珠
                lineTwoButtonThree.setChecked(true);
                lineTwoButtonTwo.setChecked(true);
                //取消选择线圈珠
                lineTwoButtonFour.setChecked(false);
                lineTwoButtonFive.setChecked(false);
                break;
            case R.id.line_two_button_four:
                twoButtonTwo = true;
                //选择线圈珠
                lineTwoButtonTwo.setChecked(true);
                lineTwoButtonThree.setChecked(true);
                lineTwoButtonFour.setChecked(true);
                //取消选择线圈珠
                lineTwoButtonFive.setChecked(false);
                break;
            case R.id.line_two_button_five:
                twoButtonTwo = true;
                //选择线圈珠
                lineTwoButtonTwo.setChecked(true);
                lineTwoButtonThree.setChecked(true);
                lineTwoButtonFour.setChecked(true);
                lineTwoButtonFive.setChecked(true);
                break;
//点击算盘上的第3条线圈珠
            case R.id.line_three_button_one:

                break;
            case R.id.line_three_button_two:
                //选择线圈珠
                if(threeButtonTwo){
                    lineThreeButtonTwo.setChecked(true);
                    threeButtonTwo = false;
                }
                //取消选择线圈珠
                lineThreeButtonThree.setChecked(false);
                lineThreeButtonFour.setChecked(false);
                lineThreeButtonFive.setChecked(false);
                break;
            case R.id.line_three_button_three:
                threeButtonTwo = true;
                //选择线圈珠
                lineThreeButtonTwo.setChecked(true);
                lineThreeButtonThree.setChecked(true);
                //取消选择线圈珠
                lineThreeButtonFour.setChecked(false);
                lineThreeButtonFive.setChecked(false);
                break;
            case R.id.line_three_button_four:
                threeButtonTwo = true;
                //选择线圈珠
                lineThreeButtonTwo.setChecked(true);
                lineThreeButtonThree.setChecked(true);
                lineThreeButtonFour.setChecked(true);
                //取消选择线圈珠
                lineThreeButtonFive.setChecked(false);
                break;
            case R.id.line_three_button_five:
                threeButtonTwo = true;
                //选择线圈珠
                lineThreeButtonTwo.setChecked(true);
                lineThreeButtonThree.setChecked(true);
                lineThreeButtonFour.setChecked(true);
                lineThreeButtonFive.setChecked(true);
                break;
//点击算盘上的第四条线圈珠
            case R.id.line_four_button_one:

                break;
            case R.id.line_four_button_two:
                //选择线圈珠
                if(fourButtonTwo){
                    lineFourButtonTwo.setChecked(true);
                    fourButtonTwo = false;
                }
                //取消选择线圈珠
                lineFourButtonThree.setChecked(false);
                lineFourButtonFour.setChecked(false);
                lineFourButtonFive.setChecked(false);
                break;
            case R.id.line_four_button_three:
                fourButtonTwo = true;
                //选择线圈珠
                lineFourButtonTwo.setChecked(true);
                lineFourButtonThree.setChecked(true);
                //取消选择线圈珠
                lineFourButtonFour.setChecked(false);
                lineFourButtonFive.setChecked(false);
                break;
            case R.id.line_four_button_four:
                fourButtonTwo = true;
                //选择线圈珠
                lineFourButtonTwo.setChecked(true);
                lineFourButtonThree.setChecked(true);
                lineFourButtonFour.setChecked(true);
                //取消选择线圈珠
                lineFourButtonFive.setChecked(false);
                break;
            case R.id.line_four_button_five:
                fourButtonTwo = true;
                //选择线圈珠
                lineFourButtonTwo.setChecked(true);
                lineFourButtonThree.setChecked(true);
                lineFourButtonFour.setChecked(true);
                lineFourButtonFive.setChecked(true);
                break;
//点击算盘上的第五条线圈珠
            case R.id.line_five_button_one:

                break;
            case R.id.line_five_button_two:
                //选择线圈珠
                if(fiveButtonTwo){
                    lineFiveButtonTwo.setChecked(true);
                    fiveButtonTwo = false;
                }
                //取消选择线圈珠
                lineFiveButtonThree.setChecked(false);
                lineFiveButtonFour.setChecked(false);
                lineFiveButtonFive.setChecked(false);
                break;
            case R.id.line_five_button_three:
                fiveButtonTwo = true;
                //选择线圈珠
                lineFiveButtonTwo.setChecked(true);
                lineFiveButtonThree.setChecked(true);
                //取消选择线圈珠
                lineFiveButtonFour.setChecked(false);
                lineFiveButtonFive.setChecked(false);
                break;
            case R.id.line_five_button_four:
                fiveButtonTwo = true;
                //选择线圈珠
                lineFiveButtonTwo.setChecked(true);
                lineFiveButtonThree.setChecked(true);
                lineFiveButtonFour.setChecked(true);
                //取消选择线圈珠
                lineFiveButtonFive.setChecked(false);
                break;
            case R.id.line_five_button_five:
                fiveButtonTwo = true;
                //选择线圈珠
                lineFiveButtonTwo.setChecked(true);
                lineFiveButtonThree.setChecked(true);
                lineFiveButtonFour.setChecked(true);
                lineFiveButtonFive.setChecked(true);
                break;
//点击算盘上的第六条线圈珠
            case R.id.line_six_button_one:

                break;
            case R.id.line_six_button_two:
                //选择线圈珠
                if(sixButtonTwo){
                    lineSixButtonTwo.setChecked(true);
                    sixButtonTwo = false;
                }
                //取消选择线圈珠
                lineSixButtonThree.setChecked(false);
                lineSixButtonFour.setChecked(false);
                lineSixButtonFive.setChecked(false);
                break;
            case R.id.line_six_button_three:
                 sixButtonTwo = true;
                //选择线圈珠
                lineSixButtonTwo.setChecked(true);
                lineSixButtonThree.setChecked(true);
                //取消选择线圈珠
                lineSixButtonFour.setChecked(false);
                lineSixButtonFive.setChecked(false);
                break;
            case R.id.line_six_button_four:
                 sixButtonTwo = true;
                //选择线圈珠
                lineSixButtonTwo.setChecked(true);
                lineSixButtonThree.setChecked(true);
                lineSixButtonFour.setChecked(true);
                //取消选择线圈珠
                lineSixButtonFive.setChecked(false);
                break;
            case R.id.line_six_button_five:
                 sixButtonTwo = true;
                //选择线圈珠
                lineSixButtonTwo.setChecked(true);
                lineSixButtonThree.setChecked(true);
                lineSixButtonFour.setChecked(true);
                lineSixButtonFive.setChecked(true);
                break;
//点击算盘上的第七条线圈珠
            case R.id.line_seven_button_one:

                break;
            case R.id.line_seven_button_two:
                //选择线圈珠
                if(sevenButtonTwo){
                    lineSevenButtonTwo.setChecked(true);
                    sevenButtonTwo = false;
                }
                //取消选择线圈珠
                lineSevenButtonThree.setChecked(false);
                lineSevenButtonFour.setChecked(false);
                lineSevenButtonFive.setChecked(false);
                break;
            case R.id.line_seven_button_three:
                sevenButtonTwo = true;
                //选择线圈珠
                lineSevenButtonTwo.setChecked(true);
                lineSevenButtonThree.setChecked(true);
                //取消选择线圈珠
                lineSevenButtonFour.setChecked(false);
                lineSevenButtonFive.setChecked(false);
                break;
            case R.id.line_seven_button_four:
                sevenButtonTwo = true;
                //选择线圈珠
                lineSevenButtonTwo.setChecked(true);
                lineSevenButtonThree.setChecked(true);
                lineSevenButtonFour.setChecked(true);
                //取消选择线圈珠
                lineSevenButtonFive.setChecked(false);
                break;
            case R.id.line_seven_button_five:
                sevenButtonTwo = true;
                //选择线圈珠
                lineSevenButtonTwo.setChecked(true);
                lineSevenButtonThree.setChecked(true);
                lineSevenButtonFour.setChecked(true);
                lineSevenButtonFive.setChecked(true);
                break;
//点击算盘上的第八条线圈珠
            case R.id.line_eight_button_one:

                break;
            case R.id.line_eight_button_two:
                //选择线圈珠
                if(eightButtonTwo){
                    lineEightButtonTwo.setChecked(true);
                    eightButtonTwo = false;
                }
                //取消选择线圈珠
                lineEightButtonThree.setChecked(false);
                lineEightButtonFour.setChecked(false);
                lineEightButtonFive.setChecked(false);
                break;
            case R.id.line_eight_button_three:
                eightButtonTwo = true;
                //选择线圈珠
                lineEightButtonTwo.setChecked(true);
                lineEightButtonThree.setChecked(true);
                //取消选择线圈珠
                lineEightButtonFour.setChecked(false);
                lineEightButtonFive.setChecked(false);
                break;
            case R.id.line_eight_button_four:
                eightButtonTwo = true;
                //选择线圈珠
                lineEightButtonTwo.setChecked(true);
                lineEightButtonThree.setChecked(true);
                lineEightButtonFour.setChecked(true);
                //取消选择线圈珠
                lineEightButtonFive.setChecked(false);
                break;
            case R.id.line_eight_button_five:
                eightButtonTwo = true;
                //选择线圈珠
                lineEightButtonTwo.setChecked(true);
                lineEightButtonThree.setChecked(true);
                lineEightButtonFour.setChecked(true);
                lineEightButtonFive.setChecked(true);
                break;
//点击算盘上的第九条线圈珠
            case R.id.line_nine_button_one:

                break;
            case R.id.line_nine_button_two:
                //选择线圈珠
                if(nineButtonTwo){
                    lineNineButtonTwo.setChecked(true);
                    nineButtonTwo = false;
                }
                //取消选择线圈珠
                lineNineButtonThree.setChecked(false);
                lineNineButtonFour.setChecked(false);
                lineNineButtonFive.setChecked(false);
                break;
            case R.id.line_nine_button_three:
                nineButtonTwo = true;
                //选择线圈珠
                lineNineButtonTwo.setChecked(true);
                lineNineButtonThree.setChecked(true);
                //取消选择线圈珠
                lineNineButtonFour.setChecked(false);
                lineNineButtonFive.setChecked(false);
                break;
            case R.id.line_nine_button_four:
                nineButtonTwo = true;
                //选择线圈珠
                lineNineButtonTwo.setChecked(true);
                lineNineButtonThree.setChecked(true);
                lineNineButtonFour.setChecked(true);
                //取消选择线圈珠
                lineNineButtonFive.setChecked(false);
                break;
            case R.id.line_nine_button_five:
                nineButtonTwo = true;
                //选择线圈珠
                lineNineButtonTwo.setChecked(true);
                lineNineButtonThree.setChecked(true);
                lineNineButtonFour.setChecked(true);
                lineNineButtonFive.setChecked(true);
                break;
//点击算盘上的第10条线圈珠
            case R.id.line_ten_button_one:

                break;
            case R.id.line_ten_button_two:
                //选择线圈珠
                if(tenButtonTwo){
                    lineTenButtonTwo.setChecked(true);
                    tenButtonTwo = false;
                }
                //取消选择线圈珠
                lineTenButtonThree.setChecked(false);
                lineTenButtonFour.setChecked(false);
                lineTenButtonFive.setChecked(false);
                break;
            case R.id.line_ten_button_three:
                tenButtonTwo = true;
                //选择线圈珠
                lineTenButtonTwo.setChecked(true);
                lineTenButtonThree.setChecked(true);
                //取消选择线圈珠
                lineTenButtonFour.setChecked(false);
                lineTenButtonFive.setChecked(false);
                break;
            case R.id.line_ten_button_four:
                tenButtonTwo = true;
                //选择线圈珠
                lineTenButtonTwo.setChecked(true);
                lineTenButtonThree.setChecked(true);
                lineTenButtonFour.setChecked(true);
                //取消选择线圈珠
                lineTenButtonFive.setChecked(false);
                break;
            case R.id.line_ten_button_five:
                tenButtonTwo = true;
                //选择线圈珠
                lineTenButtonTwo.setChecked(true);
                lineTenButtonThree.setChecked(true);
                lineTenButtonFour.setChecked(true);
                lineTenButtonFive.setChecked(true);
                break;



            // Finishing triggers onDestroy, which stops the timer, the synthesizer and the player.
            case R.id.return_icon:
                this.finish();
                break;
            // Only the checked states are cleared; the per-rod flags keep their values.
            case R.id.winding_up:
                // 清空当前选项
                clear();
                break;
        }
    }

    /**
     * 提交答案（每做一道题都需要提交答案）
     */
    private void doNext() {
        // loadFail selects between scoring the next answer and resubmitting an upload that failed.
        if (!loadFail) {
            // Beads stay locked from now until the next question's speech completes.
            whetherEnabled(false);
            // currentIndex is advanced before scoring, so topicArray[currentIndex - 1] below and
            // index currentIndex - 1 in UploadHomeWork both point at the question just answered. It
            // also stays valid for the next doRead, which reads topicArray[currentIndex].
            currentIndex++;
            topicLeft--;
            //计算玩家做题的结果
            answer = countScore();
            // 将玩家的做答结果（String）和预设结果比较
            if (answerText().equals(topicArray[currentIndex - 1])) {
                total++;
            } else {
                // The first wrong question starts the list and later ones are appended with
                // commas, so the list splits back into an array in the same order.
                if (wrongTopic == null) {
                    wrongTopic = topicArray[currentIndex - 1];
                } else {
                    wrongTopic = wrongTopic + "," + topicArray[currentIndex - 1];
                }
            }
            // 当为家庭作业时
            if (DataManager.getInstance().isWhetherHomeWork()) {
                // UploadHomeWork calls answerText again, so it must run before answer is zeroed
                // below.
                UploadHomeWork();
            }
            //归0
            answer = 0;
            // 当答完一张试卷时
            if (currentIndex > topicArray.length - 1) {
                // Cancelling the pending tick freezes second at the round's duration for the
                // dialog and upload.
                timing.cancel();
                topicText.setText("答题结束");
                // Locale.US keeps "." as the decimal separator so Double.valueOf can parse the
                // text. For 3 questions, 100/3 formats to "33.3", and 2 correct give 66.6, which
                // rounds half-up to 67.
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                String scale = df.format(100f / topicArray.length);// 格式化小数

                double score = total * Double.valueOf(scale);
                // The one-decimal step can overshoot: for 7 questions the step is "14.3", and 7
                // correct give 100.1, which is capped to 100.
                if (score > 100) {
                    score = 100;
                }
                BigDecimal bigDecimal = new BigDecimal(score);
                totalScore = String.valueOf(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP));
                // An all-correct round is always reported as "100" regardless of rounding, for
                // example 3 of 3 where 3 × 33.3 = 99.9.
                if (topicArray.length == total) {
                    totalScore = "100";
                }
                // Homework shows its dialog only after the upload succeeds; practice passes the
                // score to startPlaying and shows the dialog at once.
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    doHomeWorkReq();
                } else {
                    startPlaying(totalScore);
                    showDialog();
                }
            } else {
                // Next question: show the listen prompt, clear the beads, and post the speak
                // request; the remaining count is refreshed afterwards.
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请 听 题");
                clear();
                doRead();
                //更新剩余题目数量
                topicNumber.setText(String.valueOf(topicLeft));
            }
        } else {
            // This branch is reached only after the final upload failed. doHomeWorkReq re-enabled
            // the confirm button, so pressing it resubmits the same results without advancing
            // currentIndex or rescoring.
            if (DataManager.getInstance().isWhetherHomeWork()) {
                doHomeWorkReq();
            } else {
                startPlaying(totalScore);
                showDialog();
            }
        }
    }

    private void init() {
        // Each field maps a rod (one to ten) and a bead (one is the five-bead, two to five are the
        // one-beads) to its check box in the layout.
        lineOneButtonOne = findViewById(R.id.line_one_button_one);
        lineOneButtonTwo = findViewById(R.id.line_one_button_two);
        lineOneButtonThree = findViewById(R.id.line_one_button_three);
        lineOneButtonFour = findViewById(R.id.line_one_button_four);
        lineOneButtonFive = findViewById(R.id.line_one_button_five);
        lineTwoButtonOne = findViewById(R.id.line_two_button_one);
        lineTwoButtonTwo = findViewById(R.id.line_two_button_two);
        lineTwoButtonThree = findViewById(R.id.line_two_button_three);
        lineTwoButtonFour = findViewById(R.id.line_two_button_four);
        lineTwoButtonFive = findViewById(R.id.line_two_button_five);
        lineThreeButtonOne = findViewById(R.id.line_three_button_one);
        lineThreeButtonTwo = findViewById(R.id.line_three_button_two);
        lineThreeButtonThree = findViewById(R.id.line_three_button_three);
        lineThreeButtonFour = findViewById(R.id.line_three_button_four);
        lineThreeButtonFive = findViewById(R.id.line_three_button_five);
        lineFourButtonOne = findViewById(R.id.line_four_button_one);
        lineFourButtonTwo = findViewById(R.id.line_four_button_two);
        lineFourButtonThree = findViewById(R.id.line_four_button_three);
        lineFourButtonFour = findViewById(R.id.line_four_button_four);
        lineFourButtonFive = findViewById(R.id.line_four_button_five);
        lineFiveButtonOne = findViewById(R.id.line_five_button_one);
        lineFiveButtonTwo = findViewById(R.id.line_five_button_two);
        lineFiveButtonThree = findViewById(R.id.line_five_button_three);
        lineFiveButtonFour = findViewById(R.id.line_five_button_four);
        lineFiveButtonFive = findViewById(R.id.line_five_button_five);
        lineSixButtonOne = findViewById(R.id.line_six_button_one);
        lineSixButtonTwo = findViewById(R.id.line_six_button_two);
        lineSixButtonThree = findViewById(R.id.line_six_button_three);
        lineSixButtonFour = findViewById(R.id.line_six_button_four);
        lineSixButtonFive = findViewById(R.id.line_six_button_five);
        lineSevenButtonOne = findViewById(R.id.line_seven_button_one);
        lineSevenButtonTwo = findViewById(R.id.line_seven_button_two);
        lineSevenButtonThree = findViewById(R.id.line_seven_button_three);
        lineSevenButtonFour = findViewById(R.id.line_seven_button_four);
        lineSevenButtonFive = findViewById(R.id.line_seven_button_five);
        lineEightButtonOne = findViewById(R.id.line_eight_button_one);
        lineEightButtonTwo = findViewById(R.id.line_eight_button_two);
        lineEightButtonThree = findViewById(R.id.line_eight_button_three);
        lineEightButtonFour = findViewById(R.id.line_eight_button_four);
        lineEightButtonFive = findViewById(R.id.line_eight_button_five);
        lineNineButtonOne = findViewById(R.id.line_nine_button_one);
        lineNineButtonTwo = findViewById(R.id.line_nine_button_two);
        lineNineButtonThree = findViewById(R.id.line_nine_button_three);
        lineNineButtonFour = findViewById(R.id.line_nine_button_four);
        lineNineButtonFive = findViewById(R.id.line_nine_button_five);
        lineTenButtonOne = findViewById(R.id.line_ten_button_one);
        lineTenButtonTwo = findViewById(R.id.line_ten_button_two);
        lineTenButtonThree = findViewById(R.id.line_ten_button_three);
        lineTenButtonFour = findViewById(R.id.line_ten_button_four);
        lineTenButtonFive = findViewById(R.id.line_ten_button_five);
    }

    /**
     * 清空当前所有算盘线圈珠状态
     */
    private void clear() {
        // Clears every bead before each new question and on reset; the rod flags and enabled
        // states are left unchanged.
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
     * 设置所有算盘线圈珠是否可进行操作
     */
    private void whetherEnabled(boolean isEnabled) {
        // Called with false whenever a question starts or a round resets, and with true only from
        // the speech completion callback.
        lineOneButtonOne.setEnabled(isEnabled);
        lineOneButtonTwo.setEnabled(isEnabled);
        lineOneButtonThree.setEnabled(isEnabled);
        lineOneButtonFour.setEnabled(isEnabled);
        lineOneButtonFive.setEnabled(isEnabled);
        lineTwoButtonOne.setEnabled(isEnabled);
        lineTwoButtonTwo.setEnabled(isEnabled);
        lineTwoButtonThree.setEnabled(isEnabled);
        lineTwoButtonFour.setEnabled(isEnabled);
        lineTwoButtonFive.setEnabled(isEnabled);
        lineThreeButtonOne.setEnabled(isEnabled);
        lineThreeButtonTwo.setEnabled(isEnabled);
        lineThreeButtonThree.setEnabled(isEnabled);
        lineThreeButtonFour.setEnabled(isEnabled);
        lineThreeButtonFive.setEnabled(isEnabled);
        lineFourButtonOne.setEnabled(isEnabled);
        lineFourButtonTwo.setEnabled(isEnabled);
        lineFourButtonThree.setEnabled(isEnabled);
        lineFourButtonFour.setEnabled(isEnabled);
        lineFourButtonFive.setEnabled(isEnabled);
        lineFiveButtonOne.setEnabled(isEnabled);
        lineFiveButtonTwo.setEnabled(isEnabled);
        lineFiveButtonThree.setEnabled(isEnabled);
        lineFiveButtonFour.setEnabled(isEnabled);
        lineFiveButtonFive.setEnabled(isEnabled);
        lineSixButtonOne.setEnabled(isEnabled);
        lineSixButtonTwo.setEnabled(isEnabled);
        lineSixButtonThree.setEnabled(isEnabled);
        lineSixButtonFour.setEnabled(isEnabled);
        lineSixButtonFive.setEnabled(isEnabled);
        lineSevenButtonOne.setEnabled(isEnabled);
        lineSevenButtonTwo.setEnabled(isEnabled);
        lineSevenButtonThree.setEnabled(isEnabled);
        lineSevenButtonFour.setEnabled(isEnabled);
        lineSevenButtonFive.setEnabled(isEnabled);
        lineEightButtonOne.setEnabled(isEnabled);
        lineEightButtonTwo.setEnabled(isEnabled);
        lineEightButtonThree.setEnabled(isEnabled);
        lineEightButtonFour.setEnabled(isEnabled);
        lineEightButtonFive.setEnabled(isEnabled);
        lineNineButtonOne.setEnabled(isEnabled);
        lineNineButtonTwo.setEnabled(isEnabled);
        lineNineButtonThree.setEnabled(isEnabled);
        lineNineButtonFour.setEnabled(isEnabled);
        lineNineButtonFive.setEnabled(isEnabled);
        lineTenButtonOne.setEnabled(isEnabled);
        lineTenButtonTwo.setEnabled(isEnabled);
        lineTenButtonThree.setEnabled(isEnabled);
        lineTenButtonFour.setEnabled(isEnabled);
        lineTenButtonFive.setEnabled(isEnabled);
    }



    /**
     * Posting through the handler makes the speak request run on the main thread even when it
     * comes from the player's completion listener.
     */
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * 开启计时器
     */
    private void timing() {
        // The task only posts message 2; the counting runs on the handler's thread, and the
        // handler calls timing() again to schedule the next second.
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Cancelling the previous timer first keeps reset and initView from leaving two tick
        // chains running at once.
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        // A single run after 1000 ms, not a repeating schedule; the handler repeats it.
        timing.schedule(timingTask, 1000);
    }

    /**
     * 做完一遍练习后的对话框
     */
    private void showDialog() {
        // Practice result dialog. A score of "100" uses the layout without a retry-wrong button;
        // any other score adds a button that replays only the wrong questions.
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerAgainButton = view.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerAgainButton.setOnClickListener(v -> {
                // The wrong topics must be loaded before reset, because reset clears wrongTopic
                // and sets topicLeft from the new topicArray.
                topicArray = convertStrToArray(wrongTopic);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = view.findViewById(R.id.finish_button);
        ImageView againButton = view.findViewById(R.id.again_button);
        TextView answerQuestionRunTime = view.findViewById(R.id.answer_question_run_time);
        // Elapsed seconds for the round, frozen when the timer was cancelled at round end.
        answerQuestionRunTime.setText(String.valueOf(second));//设置用时
        TextView totalQuestionNumber = view.findViewById(R.id.total_question_number);
        // Length of the round just played, which after a retry-wrong round is only the questions
        // that were wrong.
        totalQuestionNumber.setText(String.valueOf(topicArray.length));//设置答题总数
        TextView answerQuestionScore = view.findViewById(R.id.answer_question_score);
        //-----设置结果分数------//
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        String scale = df.format(100f / topicArray.length);// 格式化小数
        double score = total * Double.valueOf(scale);
        // Shows the rounded text from doNext, including its cap and the all-correct override.
        answerQuestionScore.setText(totalScore);
        TextView rightQuestionNumber = view.findViewById(R.id.right_question_number);
        rightQuestionNumber.setText(String.valueOf(total));//设置正确数量
        // Ends the screen from the dialog; stopPlaying is called with the score that startPlaying
        // was given.
        finishButton.setOnClickListener(v -> {
            //点击后关闭当前界面
            mDialog.dismiss();
            finish();
            stopPlaying();
        });
        // Draws a new random set; reset then sets topicLeft from it and restarts the lead-in and
        // timer.
        againButton.setOnClickListener(v -> {
            //点击后重新生成题目再做一遍
            topicArray = convertStrToArray(drawUpQuestion());
            reset();
        });
        // 防止点击对话框外时产生关闭对话框
        mDialog.setCanceledOnTouchOutside(false);
        //防止点击返回键关闭对话框
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 作业结果提交成功后的对话框
     */
    private void showOtherDialog() {
        // Homework result dialog, shown only after the upload reply has code "200"; the layouts
        // and retry-wrong logic mirror showDialog.
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout2, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerAgainButton = view.findViewById(R.id.wrong_answer_again_button);
            // Both arrays are replaced together so topicNoArr stays index-aligned with topicArray
            // for the next uploads.
            wrongAnswerAgainButton.setOnClickListener(v -> {
                topicArray = convertStrToArray(wrongTopic);
                topicNoArr = convertStrToArray(wrongTopicNo);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = view.findViewById(R.id.finish_button);
        ImageView againButton = view.findViewById(R.id.again_button);
        TextView answerQuestionRunTime = view.findViewById(R.id.answer_question_run_time);
        answerQuestionRunTime.setText(String.valueOf(second));//设置用时
        TextView totalQuestionNumber = view.findViewById(R.id.total_question_number);
        totalQuestionNumber.setText(String.valueOf(topicArray.length));//设置答题总数
        TextView answerQuestionScore = view.findViewById(R.id.answer_question_score);
        //-----设置结果分数------//
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        String scale = df.format(100f / topicArray.length);// 格式化小数
        double score = total * Double.valueOf(scale);
        answerQuestionScore.setText(totalScore);
        TextView rightQuestionNumber = view.findViewById(R.id.right_question_number);
        rightQuestionNumber.setText(String.valueOf(total));//设置正确数量
        TextView integralGet = view.findViewById(R.id.integral_get);
        // Points shown are ten per correct answer, for example 7 correct give 70.
        integralGet.setText(String.valueOf(total * 10));
        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            //发送广播更新首页数据
            Intent intent = new Intent();
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });
        againButton.setOnClickListener(v -> {
            // A fifth attempt ends the homework: the button only shows a toast. Below 5 it replays
            // the current topicArray and raises answerCount, which the next upload sends.
            if (answerCount == 5) {
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                reset();
                answerCount++;
            }
        });
        // 防止点击对话框外时产生关闭对话框
        mDialog.setCanceledOnTouchOutside(false);
        //防止点击返回键关闭对话框
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 再做一次时数据的归零
     */
    private void reset() {
        // Callers must assign topicArray before calling, because topicLeft is taken from it;
        // mDialog must be non-null since it is dismissed here.
        loadFail = false;
        // Clearing loadFail returns doNext to normal scoring, and clearing the wrong lists keeps
        // the new round's retry list free of old questions.
        clear();
        wrongTopic = null;
        wrongTopicNo = null;
        whetherEnabled(false);
        mDialog.dismiss();
        try {
            // A fresh empty array so the next upload holds only this round's records.
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currentIndex = 0;
        topicLeft = topicArray.length;
        total = 0;
        answer = 0;
        // The elapsed time restarts at 0 and the lead-in view is shown again with "Ready", as on
        // first entry.
        second = 0;
        topicText.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        topicNumber.setText(String.valueOf(topicLeft));
        // Confirm stays off until the first question of the new round has been spoken.
        affirm.setEnabled(false);
        // Restarts the sequence: lead-in sound, then the first question, with a new tick chain
        // alongside it.
        startReadyGo();
        timing();
        stopPlaying();
    }

    /**
     * 作业的数据提交（答完全部题目时）
     */
    private void doHomeWorkReq() {
        // Sends the round summary once after the last question; the reply decides between the
        // result dialog and resubmit mode.
        showProgress("作业结果传输中,请等待....");
        // Answer date as year-month-day in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Map<String, String> map = new HashMap<>();
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("question_id", DataManager.getInstance().getQuestionId());
        map.put("answer_count", String.valueOf(answerCount));
        map.put("day_groupno", day_groupno);
        map.put("correct", String.valueOf(total));
        // Every question not counted as correct is counted as an error, so correct plus error
        // equals the round length.
        map.put("error", String.valueOf(topicArray.length - total));
        // Sent in milliseconds, for example 42 seconds becomes "42000".
        map.put("subject_time", String.valueOf(second * 1000));
        map.put("score", totalScore);
        map.put("answer_time", formatter.format(curDate));
        // The per-question records built by UploadHomeWork for this round.
        map.put("answer_con", jsonArray.toString());
        map.put("mission_id", DataManager.getInstance().getMission_id());
        // The token from SpUtils goes with the form; the reply arrives on this handler, with what
        // 1 carrying the body in obj and any other value treated as a failed request.
        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                        // Only a code of "200" opens the result dialog. Any other reply switches
                        // doNext into resubmit mode.
                        if (model != null && model.getCode().equals("200")) {
                            startPlaying(totalScore);
                            showOtherDialog();
                        } else {
                            loadFail = true;
                            affirm.setEnabled(true);
                            ToastUtil.showToast(mContext, "作业结果提交失败,请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadFail = true;
                        affirm.setEnabled(true);
                        ToastUtil.showToast(mContext, "作业结果提交失败,请重试");
                    }
                } else {
                    // In each failure path the confirm button is re-enabled with loadFail set, so
                    // the next press calls doHomeWorkReq again with the same data.
                    loadFail = true;
                    affirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * 作业数据的单条提交
     */
    private void UploadHomeWork() {
        // Appends one record for the question just answered; only called in homework mode, where
        // topicNoArr is filled.
        JSONObject object = new JSONObject();
        // 刚答完的题目的下标
        int index = currentIndex - 1;
        try {
            object.put("topicNo", topicNoArr[index]);
            object.put("questionContent", topicArray[index]);
            object.put("answer", answerText());
            // Same comparison as doNext, so the right or wrong record always agrees with the total
            // and wrongTopic.
            if (answerText().equals(topicArray[index])) {
                object.put("record", "right");
            } else {
                object.put("record", "wrong");
                // Builds wrongTopicNo in the same order and format as wrongTopic, so the two split
                // into parallel arrays for a retry.
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index] : wrongTopicNo + "," + topicNoArr[index];
            }
            // The intent settings are repeated in every record, and is_change is always "1".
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
            // If a put fails, the exception is printed and this question's record is left out of
            // jsonArray.
            e.printStackTrace();
        }
    }

    /**
     * 计算做题的答案
     */
    private int countScore() {
        // Place values: rod one is ten millions and rod eight is units, so a full board gives
        // 99,999,999, which fits in an int. Example: rod six five-bead plus button two gives 600,
        // rod eight buttons two and three give 2, so answer becomes 602.
        cents = 0;
        if(lineOneButtonOne.isChecked())answer +=50000000;
        if(lineOneButtonTwo.isChecked())answer +=10000000;
        if(lineOneButtonThree.isChecked())answer +=10000000;
        if(lineOneButtonFour.isChecked())answer +=10000000;
        if(lineOneButtonFive.isChecked())answer +=10000000;
        if(lineTwoButtonOne.isChecked())answer +=5000000;
        if(lineTwoButtonTwo.isChecked())answer +=1000000;
        if(lineTwoButtonThree.isChecked())answer +=1000000;
        if(lineTwoButtonFour.isChecked())answer +=1000000;
        if(lineTwoButtonFive.isChecked())answer +=1000000;
        if(lineThreeButtonOne.isChecked())answer +=500000;
        if(lineThreeButtonTwo.isChecked())answer +=100000;
        if(lineThreeButtonThree.isChecked())answer +=100000;
        if(lineThreeButtonFour.isChecked())answer +=100000;
        if(lineThreeButtonFive.isChecked())answer +=100000;
        if(lineFourButtonOne.isChecked())answer +=50000;
        if(lineFourButtonTwo.isChecked())answer +=10000;
        if(lineFourButtonThree.isChecked())answer +=10000;
        if(lineFourButtonFour.isChecked())answer +=10000;
        if(lineFourButtonFive.isChecked())answer +=10000;
        if(lineFiveButtonOne.isChecked()) answer +=5000;
        if(lineFiveButtonTwo.isChecked())answer +=1000;
        if(lineFiveButtonThree.isChecked())answer +=1000;
        if(lineFiveButtonFour.isChecked())answer +=1000;
        if(lineFiveButtonFive.isChecked())answer +=1000;
        if(lineSixButtonOne.isChecked())answer +=500;
        if(lineSixButtonTwo.isChecked())answer +=100;
        if(lineSixButtonThree.isChecked())answer +=100;
        if(lineSixButtonFour.isChecked())answer +=100;
        if(lineSixButtonFive.isChecked())answer +=100;
        if(lineSevenButtonOne.isChecked())answer +=50;
        if(lineSevenButtonTwo.isChecked())answer +=10;
        if(lineSevenButtonThree.isChecked())answer +=10;
        if(lineSevenButtonFour.isChecked())answer +=10;
        if(lineSevenButtonFive.isChecked())answer +=10;
        if(lineEightButtonOne.isChecked())answer +=5;
        if(lineEightButtonTwo.isChecked())answer +=1;
        if(lineEightButtonThree.isChecked())answer +=1;
        if(lineEightButtonFour.isChecked())answer +=1;
        if(lineEightButtonFive.isChecked())answer +=1;
        // Rod nine adds tenths as 10 hundredths per one-bead and 50 for the five-bead; rod ten
        // adds single hundredths. The maximum is 99, meaning .99.
        if(lineNineButtonOne.isChecked())cents += 50;
        if(lineNineButtonTwo.isChecked())cents += 10;
        if(lineNineButtonThree.isChecked())cents += 10;
        if(lineNineButtonFour.isChecked())cents += 10;
        if(lineNineButtonFive.isChecked())cents += 10;
        if(lineTenButtonOne.isChecked())cents += 5;
        if(lineTenButtonTwo.isChecked())cents += 1;
        if(lineTenButtonThree.isChecked())cents += 1;
        if(lineTenButtonFour.isChecked())cents += 1;
        if(lineTenButtonFive.isChecked())cents += 1;
        return answer;
    }

    private String answerText() {
        // cents 0 gives no fraction; a multiple of ten gives one digit, so 30 becomes ".3";
        // otherwise two zero-padded digits, so 7 becomes ".07" and 45 becomes ".45". For example,
        // 602 with cents 30 gives "602.3".
        return answer + (cents == 0 ? "" : "." + (cents % 10 == 0 ? cents / 10 : String.format("%02d", cents)));
    }


    //---------------------------------讯飞语音指令---------------------------------------------------
    private InitListener mTtsInitListener = code -> {
        // Logs the synthesizer init result and shows the error code in a toast when it is not
        // ErrorCode.SUCCESS.
        Log.e("code", "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
        }
    };

    /**
     * Only onCompleted acts; the other callbacks are left empty.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // On a synthesis error a warning dialog is shown, and nothing here enables the beads
            // or confirm for this question.
            if (speechError != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                // The only place where answering becomes possible: the prompt changes to ask for
                // input, and the beads and confirm button are enabled.
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请输入答案");
                whetherEnabled(true);
                affirm.setEnabled(true);

            }

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Shows a toast and speaks nothing if the synthesizer was not created.
     */
    private void startRead(String text, String speed) {
        if (mTts == null) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        // Parameters are set again on every call, so a changed speed preference applies from the
        // next question on.
        localSet(speed);
        // The text is wrapped in a speak element because ttp is set to cssml; the declared GB2312
        // encoding matches the text_encoding parameter.
        text = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + text + "</speak>";
        // A non-success return code is reported in a toast with its value.
        int code = mTts.startSpeaking(text, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 合成参数设置
     *
     * @param mSpeed 默认语速
     */
    private static void localSet(String mSpeed) {
        // 清空参数
        mTts.setParameter("params", null);
        // Clearing params first drops settings left over from the previous call; this method is
        // static and relies on mTts and mSharedPreferences set in initView.
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        //设置发音人资源路径
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicerLocal);
        //设置合成语速
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", mSpeed));

        //设置合成音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));

        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is also written as tts.wav under the msc folder of external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");

    }

    // 获取发音人资源路径


    private static String getResourcePath() {
        // Joins two asset resource paths with ";": the shared common.jet and the voice file named
        // after voicerLocal; it uses the static app, so it needs initView to have run.
        StringBuffer tempBuffer = new StringBuffer();
        String type = "tts";
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, type + "/common.jet"));
        tempBuffer.append(";");
        // 发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, type + "/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    //-----------------------------------------本地随机生成题目------------------------------------------
    private String drawUpQuestion() {
        // Builds a comma-joined set of random numbers. The group-number setting gives how many,
        // and the digits setting, written as first~second, bounds each number's length. parseInt
        // throws NumberFormatException if either value is not an integer.
        String groupNum = DataManager.getInstance().getGroupNumber();
        int questionCount = Integer.parseInt(groupNum);
        String digits = DataManager.getInstance().getDigits();
        digitsText = digits;
        digitRanges = digits.split("~");
        numberSmall = digitRanges[1];
        numberLarge = digitRanges[0];
        // min comes from the part after "~" and max from the part before it.
        int min = Integer.parseInt(numberSmall);
        int max = Integer.parseInt(numberLarge);
        // Generate random numbers.
        Random random = new Random();
        for(int index=0; index<questionCount; index++ ){
            // With digits "3~1", max is 3 and min is 1: nextInt(3) gives 0 to 2, the modulo by 3
            // leaves it unchanged, and adding 1 gives a length from 1 to 3. nextInt throws
            // IllegalArgumentException if max is not positive.
            int digitsCount = random.nextInt(max) % (max - min + 1) + min;//产生长度为min、max
            String number = null;
            // This loop uses the field topicLeft as its counter, so on return it holds the last
            // number's length, not the remaining-question count. Every caller must assign
            // topicLeft = topicArray.length after this call: initView does it directly, and the
            // again button does it through reset.
            for (topicLeft = 0; topicLeft < digitsCount; topicLeft++) {
                // Each digit is 1 to 9, so generated numbers never contain a zero or a leading
                // zero.
                int digit = 1 + random.nextInt(9);
                if (topicLeft == 0) {
                    number = String.valueOf(digit);
                } else {
                    number += (String.valueOf(digit));
                }
            }
            // The first number overwrites any earlier set, so the result holds only this call's
            // numbers, for example "47,8,915".
            if(index == 0){
                topicString = number;
            }else{
                topicString = topicString + "," + number;
            }
        }
        Log.e("okStr",topicString);
        return topicString;
    }

    public void startReadyGo() {
        try {
            // The asset is opened on every call, so reset replays the same lead-in sound.
            AssetFileDescriptor mFileDescriptor = getAssets()
                    .openFd("ready_go.mp3");
            // Stops a sound that is still playing before the player is reset to the idle state
            // that setDataSource requires.
            doStop();
            mPlayer.reset();
            mPlayer.setDataSource(mFileDescriptor.getFileDescriptor(),
                    mFileDescriptor.getStartOffset(),
                    mFileDescriptor.getLength());
            // The descriptor can be closed once the data source is set; prepare then loads the
            // sound synchronously before start.
            mFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            // Changes "Ready" to "Go" one second after the sound starts.
            new android.os.Handler().postDelayed(() -> time.setText("Go"), 1000);
            // When the sound ends, the lead-in view is hidden and the first question is requested
            // through the handler.
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops, resets, releases and nulls the player only while it is playing; a finished or idle
     * player is left as it is.
     */
    private void doStop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raising the flag stops a queued speak message from using the synthesizer destroyed
        // below.
        whetherDestroy = true;
        if (timing != null) {
            timing.cancel();
        }
        // The synthesizer is static and is destroyed here, so a new instance of this screen
        // creates its own in initView.
        if(ListenNumberClothBeadPracticeActivity.mTts !=null){
            ListenNumberClothBeadPracticeActivity.mTts.stopSpeaking();
            ListenNumberClothBeadPracticeActivity.mTts.destroy();
        }
        // Releases the lead-in player if doStop has not already done so.
        if(mPlayer !=null){
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
