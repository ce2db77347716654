/*
 * Runs a single listen-and-answer retry of a question previously answered wrongly, using a ten-rod
 * abacus drawn as checkboxes. initView reads the expected answer, the record id and its correction
 * status from the launching intent, then plays a ready-go sound. When the sound completes, the
 * answer is passed through NumberFormatUtil.formatInteger and spoken by the synthesizer via
 * handler message 1; when speaking completes, a one-second tick chain starts and the confirm
 * button unlocks. Confirm turns the checked beads into a number string, compares it with the
 * expected answer and stops the clock. A correct answer to a question still marked "未改正" is posted
 * to the server before the result dialog opens; any other outcome opens the dialog at once, which
 * offers to close the screen (with an optional "upDateWrong" broadcast) or to replay the round.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.annotation.SuppressLint;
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
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.OperateOkModel;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//听数答珠-答题界面
public class WrongQuestionToClothBeadActivity extends BaseActivity {

    /**
     * Only ever 1 in this screen: set here and again on replay, and shown in topicNumber.
     */
    private int questionNumber = 1;//当前第几题
    /**
     * Raised at most once per scored confirm, so with one question it is 0 or 1; showDialog treats
     * exactly 1 as a pass and derives the score (total * 100) and the points (total) from it.
     */
    private int total = 0;//题目答对的数量

    /**
     * Static so the static setParam can configure it; created in initView and stopped and
     * destroyed in onDestroy.
     */
    public static SpeechSynthesizer mTts;
    /**
     * Sent as voice_name and also used to build the asset path "tts/xiaoqi.jet" in
     * getResourcePath.
     */
    public static String voicerLocal = "xiaoqi";
    /**
     * Read by setParam for speed, pitch, volume and stream type, each with a default when its key
     * is absent.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Current instance, used as the Context by the static helpers and by toasts; onDestroy clears
     * it only while it still points at this instance.
     */
    private static WrongQuestionToClothBeadActivity app;
    /**
     * Compared as an exact string with answerText(), so it must use that same form, e.g. "16.5"
     * rather than "16.50".
     */
    private String correctAnswer;//正确的答案

    /**
     * Plays the ready-go asset; doStop and onDestroy may release it and set it to null.
     */
    private MediaPlayer mp = new MediaPlayer();

    /**
     * readBeadValue adds onto this value instead of replacing it, so it must be 0 before each
     * read; doFinish and the replay button both reset it.
     */
    private int answer = 0;//用户在算盘上拨出的数值
    /**
     * Hundredths from rods nine and ten, 0 to 99; readBeadValue writes it and answerText reads it,
     * so the read has to come first.
     */
    private int cents;
    private Dialog mDialog;
    /**
     * One flag per rod. It is set by a tap on bead three, four or five of that rod and consumed by
     * the next tap on bead two of the same rod.
     */
    private boolean threeButtonTwo, twoButtonTwo, oneButtonTwo, sixButtonTwo, sevenButtonTwo, eightButtonTwo, nineButtonTwo, tenButtonTwo, fiveButtonTwo, fourButtonTwo;//内部五五成等状态记录
    /**
     * Becomes true only after the server accepts the update; the finish button then broadcasts
     * "upDateWrong" before closing.
     */
    private boolean whetherSendBroadcast = false;//判定是否需要发送广播
    /**
     * Only the value "未改正" lets a correct answer send the update and earn points. After a
     * successful update it becomes "改正", so a replay on this screen neither resends nor shows
     * points.
     */
    private String whetherChange;//该题目是否改正过
    /**
     * Set when the update request fails. The next confirm then skips reading and rescoring the
     * beads, keeps total as it was, and goes straight back to the request or the dialog.
     */
    private boolean loadFail;//请求是否失败
    /**
     * Last parsed server reply; it is read only inside the request callback.
     */
    private OperateOkModel operateOkModel;
    private String topicId;
    private TextView topicNumber, topicText, time;
    private ImageView affirm;//确认按钮----默认不可点击,播放完朗读才能点击。
    /**
     * On each rod, ButtonOne is the upper bead worth five of that rod's unit, and ButtonTwo to
     * ButtonFive are lower beads worth one each. Rods one to eight are the integer places from ten
     * millions down to ones; rods nine and ten are tenths and hundredths.
     */
    private CheckBox lineOneButtonFive, lineOneButtonFour, lineOneButtonThree, lineOneButtonTwo, lineOneButtonOne;
    private CheckBox lineTwoButtonFive, lineTwoButtonFour, lineTwoButtonThree, lineTwoButtonTwo, lineTwoButtonOne;
    private CheckBox lineThreeButtonFive, lineThreeButtonFour, lineThreeButtonThree, lineThreeButtonTwo, lineThreeButtonOne;
    private CheckBox lineFourButtonFive, lineFourButtonFour, lineFourButtonThree, lineFourButtonTwo, lineFourButtonOne;
    private CheckBox lineFiveButtonFive, lineFiveButtonFour, lineFiveButtonThree, lineFiveButtonTwo, lineFiveButtonOne;
    private CheckBox lineSixButtonFive, lineSixButtonFour, lineSixButtonThree, lineSixButtonTwo, lineSixButtonOne;
    private CheckBox lineSevenButtonFive, lineSevenButtonFour, lineSevenButtonThree, lineSevenButtonTwo, lineSevenButtonOne;
    private CheckBox lineEightButtonFive, lineEightButtonFour, lineEightButtonThree, lineEightButtonTwo, lineEightButtonOne;
    private CheckBox lineNineButtonFive, lineNineButtonFour, lineNineButtonThree, lineNineButtonTwo, lineNineButtonOne;
    private CheckBox lineTenButtonFive, lineTenButtonFour, lineTenButtonThree, lineTenButtonTwo, lineTenButtonOne;
    /**
     * Raised by handler message 2 once a second after the reading ends; the result dialog shows it
     * as the time used.
     */
    private int second = 0;//答题所用时间
    /**
     * Replaced by a fresh one-shot Timer on every tick; it stays null until the first tick is
     * scheduled.
     */
    private Timer timing;
    private TimerTask timingTask;
    //1: 朗读题目；2: 计时加一秒
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 can still be queued when the activity is destroyed; this flag
                    // stops speech from starting after that.
                    if (!whetherDestroy) {
                        startRead(NumberFormatUtil.formatInteger(correctAnswer), DataManager.getInstance().getSpeed());
                        Log.e("ok", NumberFormatUtil.formatInteger(correctAnswer));
                    }
                    break;
                case 2:
                    second++;
                    // Ticks chain one at a time. Each tick schedules exactly one more, so time
                    // keeps counting until the pending timer is cancelled and any queued tick is removed.
                    timing();
                    break;
            }
        }
    };
    /**
     * Set only in onDestroy and checked before reading aloud.
     */
    private boolean whetherDestroy;

    @Override
    protected int initLayoutId() {
        return R.layout.listen_number_cloth_bead_layout;
    }

    @Override
    protected void initView() {

        ToolUtil.initSpeechUtility(mContext);
        // Assigned before anything can reach setParam or getResourcePath, which use it as their
        // Context.
        app = this;

        //初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        // Private preferences file from which setParam takes speed, pitch, volume and stream type.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);

        affirm = (ImageView) findViewById(R.id.affirm);
        affirm.setEnabled(false);//防止多次点击
        time = (TextView) findViewById(R.id.time);
        topicText = (TextView) findViewById(R.id.topic_text);
        topicNumber = (TextView) findViewById(R.id.topic_number);
        // The same string is spoken to the user and compared with the bead reading; topicId is the
        // record id sent to the server.
        correctAnswer = getIntent().getStringExtra("wrongQuestion");
        topicId = getIntent().getStringExtra("id");
        whetherChange = getIntent().getStringExtra("whetherChange");//该题目是否改正过,要是改正过，就不更新积分了。
        topicNumber.setText(String.valueOf(questionNumber));
        init();
        // Starts the sound, then speech, then clock sequence; confirm stays disabled until the
        // speech completes.
        startReadyGo();
    }

    @Override
    protected void initData() {

    }

    /**
     * Single click handler for every control in the layout. Bead taps only change checkbox states;
     * the number is read later, in doFinish.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.affirm://确认
                doFinish();
                break;
            case R.id.winding_up://清空
                clear();
                break;
            // If this rod's flag is set, bead two is forced checked and the flag is cleared. Beads
            // three to five are cleared in every case, so after a tap from a higher setting the
            // rod shows exactly one unit; otherwise bead two keeps whatever state the tap gave it.
            case R.id.line_one_button_two://一行小算盘上面第几个算珠
                if (oneButtonTwo) {
                    lineOneButtonTwo.setChecked(true);
                    oneButtonTwo = false;
                }
                lineOneButtonThree.setChecked(false);
                lineOneButtonFour.setChecked(false);
                lineOneButtonFive.setChecked(false);
                break;
            // Bead three checks beads two and three and clears four and five (two units). Beads
            // four and five follow the same rule for three and four units. Each of these sets the
            // rod's flag, so a later tap on bead two drops the rod back to one unit.
            case R.id.line_one_button_three:
                oneButtonTwo = true;
                lineOneButtonFour.setChecked(false);
                lineOneButtonFive.setChecked(false);
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                break;
            case R.id.line_one_button_four:
                oneButtonTwo = true;
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                lineOneButtonFour.setChecked(true);
                lineOneButtonFive.setChecked(false);
                break;
            case R.id.line_one_button_five:
                oneButtonTwo = true;
                lineOneButtonTwo.setChecked(true);
                lineOneButtonThree.setChecked(true);
                lineOneButtonFour.setChecked(true);
                lineOneButtonFive.setChecked(true);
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
            case R.id.line_two_button_three:
                twoButtonTwo = true;
                lineTwoButtonThree.setChecked(true);
                lineTwoButtonTwo.setChecked(true);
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
                if (threeButtonTwo) {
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
                if (fourButtonTwo) {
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
                if (fiveButtonTwo) {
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
                if (sixButtonTwo) {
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
                if (sevenButtonTwo) {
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
                if (eightButtonTwo) {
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
            case R.id.line_nine_button_two:
                if (nineButtonTwo) {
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
                if (tenButtonTwo) {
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
            // Closes the screen without the dialog and without a broadcast.
            case R.id.return_icon:
                finish();
                break;
        }
    }

    /**
     * Scores the round at most once, freezes the clock, then either sends the correction to the
     * server or shows the result.
     */
    private void doFinish() {
        // After a failed request the beads were already scored, so this block is skipped and total
        // keeps the earlier result.
        if (!loadFail) {
            answer = readBeadValue();
            // Example: rod seven bead two (10), rod eight upper bead and bead two (5 + 1) and rod
            // nine upper bead (50 cents) give answer 16 and cents 50, so the text is "16.5"; it
            // scores if correctAnswer is "16.5".
            if (answerText().equals(correctAnswer))
                total++;

            // Resets the field here because readBeadValue adds onto whatever answer already holds.
            answer = 0;
            // Only the most recent one-shot timer is pending, because each tick makes a new Timer.
            // Cancelling it and removing any queued tick stops handler case 2 from re-arming, so
            // the elapsed seconds freeze for the result dialog.
            timing.cancel();
            handler.removeMessages(2);

            // Stops a second confirm while the request or the dialog is pending; doReq re-enables
            // it only if the request fails.
            affirm.setEnabled(false);
            topicText.setText("答题结束");

        }

        // The update is sent only for a correct answer (total is 1) on a question still marked
        // "未改正"; every other case opens the dialog directly, without contacting the server.
        if (total != 0 && whetherChange.equals("未改正")) {
            //做了正确的更改
            doReq();
        } else {
            //回答错误或题目已改正过时直接显示结果
            startPlaying(String.valueOf(total * 100));
            showDialog();
        }
    }

   //听数答珠更新错题请求
    private void doReq() {

        // Posts the record id with is_change "0" and the stored token. On a "200" code it opens
        // the result dialog, then marks the question corrected and arms the broadcast.
        showProgress("正在更新错题,请等待....");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("id", topicId);//错题id
        dataMap.put("is_change", "0");

        OkHttpUtils.post(Const.getUrl() + "question_wrong/updateWrongInfo", SpUtils.getString(mContext, "token"), dataMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden first in the callback, so the progress indicator closes whichever branch
                // runs.
                hideProgress();
                // A what value of 1 is treated as a delivered response with its body in msg.obj;
                // any other value is treated as a network failure.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        operateOkModel = gson.fromJson(msg.obj.toString(), OperateOkModel.class);
                        if (operateOkModel != null && operateOkModel.getCode().equals("200")) {
                            startPlaying(String.valueOf(total * 100));
                            // showDialog reads whetherChange while it is still "未改正", so the
                            // dialog shows the earned point; changing it afterwards blocks a
                            // resend on replay.
                            showDialog();
                            whetherChange = "改正";
                            whetherSendBroadcast = true;
                        } else if (operateOkModel != null) {
                            ToastUtil.showToast(mContext, operateOkModel.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the body does not parse as an OperateOkModel, it is tried as an
                        // ErrorModel so that its message can be shown; if that parse also fails,
                        // the error is only logged.
                        ErrorModel errorModel = null;
                        try {
                            errorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (errorModel != null) {
                            ToastUtil.showToast(mContext, errorModel.getMessage());
                        }
                    }
                } else {
                    // Re-enables confirm so the user can retry; with loadFail set, the retry skips
                    // rescoring and resends the request.
                    loadFail = true;
                    affirm.setEnabled(true);
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }



    //初始化小算盘
    private void init() {
        //第一条线
        lineOneButtonOne = (CheckBox) findViewById(R.id.line_one_button_one);
        // All fifty boxes are looked up once here. clear, readBeadValue and the bead cases in
        // onViewClicked use them, so this must run before any of those, as initView ensures.
        lineOneButtonTwo = (CheckBox) findViewById(R.id.line_one_button_two);
        lineOneButtonThree = (CheckBox) findViewById(R.id.line_one_button_three);
        lineOneButtonFour = (CheckBox) findViewById(R.id.line_one_button_four);
        lineOneButtonFive = (CheckBox) findViewById(R.id.line_one_button_five);

        //第二条线
        lineTwoButtonOne = (CheckBox) findViewById(R.id.line_two_button_one);
        lineTwoButtonTwo = (CheckBox) findViewById(R.id.line_two_button_two);
        lineTwoButtonThree = (CheckBox) findViewById(R.id.line_two_button_three);
        lineTwoButtonFour = (CheckBox) findViewById(R.id.line_two_button_four);
        lineTwoButtonFive = (CheckBox) findViewById(R.id.line_two_button_five);

        //第三条线
        lineThreeButtonOne = (CheckBox) findViewById(R.id.line_three_button_one);
        lineThreeButtonTwo = (CheckBox) findViewById(R.id.line_three_button_two);
        lineThreeButtonThree = (CheckBox) findViewById(R.id.line_three_button_three);
        lineThreeButtonFour = (CheckBox) findViewById(R.id.line_three_button_four);
        lineThreeButtonFive = (CheckBox) findViewById(R.id.line_three_button_five);

        //第四条线
        lineFourButtonOne = (CheckBox) findViewById(R.id.line_four_button_one);
        lineFourButtonTwo = (CheckBox) findViewById(R.id.line_four_button_two);
        lineFourButtonThree = (CheckBox) findViewById(R.id.line_four_button_three);
        lineFourButtonFour = (CheckBox) findViewById(R.id.line_four_button_four);
        lineFourButtonFive = (CheckBox) findViewById(R.id.line_four_button_five);

        //第五条线
        lineFiveButtonOne = (CheckBox) findViewById(R.id.line_five_button_one);
        lineFiveButtonTwo = (CheckBox) findViewById(R.id.line_five_button_two);
        lineFiveButtonThree = (CheckBox) findViewById(R.id.line_five_button_three);
        lineFiveButtonFour = (CheckBox) findViewById(R.id.line_five_button_four);
        lineFiveButtonFive = (CheckBox) findViewById(R.id.line_five_button_five);

        //第六条线
        lineSixButtonOne = (CheckBox) findViewById(R.id.line_six_button_one);
        lineSixButtonTwo = (CheckBox) findViewById(R.id.line_six_button_two);
        lineSixButtonThree = (CheckBox) findViewById(R.id.line_six_button_three);
        lineSixButtonFour = (CheckBox) findViewById(R.id.line_six_button_four);
        lineSixButtonFive = (CheckBox) findViewById(R.id.line_six_button_five);

        //第七条线
        lineSevenButtonOne = (CheckBox) findViewById(R.id.line_seven_button_one);
        lineSevenButtonTwo = (CheckBox) findViewById(R.id.line_seven_button_two);
        lineSevenButtonThree = (CheckBox) findViewById(R.id.line_seven_button_three);
        lineSevenButtonFour = (CheckBox) findViewById(R.id.line_seven_button_four);
        lineSevenButtonFive = (CheckBox) findViewById(R.id.line_seven_button_five);

        //第八条线
        lineEightButtonOne = (CheckBox) findViewById(R.id.line_eight_button_one);
        lineEightButtonTwo = (CheckBox) findViewById(R.id.line_eight_button_two);
        lineEightButtonThree = (CheckBox) findViewById(R.id.line_eight_button_three);
        lineEightButtonFour = (CheckBox) findViewById(R.id.line_eight_button_four);
        lineEightButtonFive = (CheckBox) findViewById(R.id.line_eight_button_five);

        //第九条线
        lineNineButtonOne = (CheckBox) findViewById(R.id.line_nine_button_one);
        lineNineButtonTwo = (CheckBox) findViewById(R.id.line_nine_button_two);
        lineNineButtonThree = (CheckBox) findViewById(R.id.line_nine_button_three);
        lineNineButtonFour = (CheckBox) findViewById(R.id.line_nine_button_four);
        lineNineButtonFive = (CheckBox) findViewById(R.id.line_nine_button_five);

        //第十条线
        lineTenButtonOne = (CheckBox) findViewById(R.id.line_ten_button_one);
        lineTenButtonTwo = (CheckBox) findViewById(R.id.line_ten_button_two);
        lineTenButtonThree = (CheckBox) findViewById(R.id.line_ten_button_three);
        lineTenButtonFour = (CheckBox) findViewById(R.id.line_ten_button_four);
        lineTenButtonFive = (CheckBox) findViewById(R.id.line_ten_button_five);
    }

    //清空算盘
    private void clear() {
        //第一条线
        lineOneButtonOne.setChecked(false);
        // Unchecks all fifty boxes. The per-rod flags and the answer field are left unchanged, so
        // a rod whose flag is still set will force bead two checked on its next tap.
        lineOneButtonTwo.setChecked(false);
        lineOneButtonThree.setChecked(false);
        lineOneButtonFour.setChecked(false);
        lineOneButtonFive.setChecked(false);

        //第二条线
        lineTwoButtonOne.setChecked(false);
        lineTwoButtonTwo.setChecked(false);
        lineTwoButtonThree.setChecked(false);
        lineTwoButtonFour.setChecked(false);
        lineTwoButtonFive.setChecked(false);

        //第三条线
        lineThreeButtonOne.setChecked(false);
        lineThreeButtonTwo.setChecked(false);
        lineThreeButtonThree.setChecked(false);
        lineThreeButtonFour.setChecked(false);
        lineThreeButtonFive.setChecked(false);

        //第四条线
        lineFourButtonOne.setChecked(false);
        lineFourButtonTwo.setChecked(false);
        lineFourButtonThree.setChecked(false);
        lineFourButtonFour.setChecked(false);
        lineFourButtonFive.setChecked(false);

        //第五条线
        lineFiveButtonOne.setChecked(false);
        lineFiveButtonTwo.setChecked(false);
        lineFiveButtonThree.setChecked(false);
        lineFiveButtonFour.setChecked(false);
        lineFiveButtonFive.setChecked(false);

        //第六条线
        lineSixButtonOne.setChecked(false);
        lineSixButtonTwo.setChecked(false);
        lineSixButtonThree.setChecked(false);
        lineSixButtonFour.setChecked(false);
        lineSixButtonFive.setChecked(false);

        //第七条线
        lineSevenButtonOne.setChecked(false);
        lineSevenButtonTwo.setChecked(false);
        lineSevenButtonThree.setChecked(false);
        lineSevenButtonFour.setChecked(false);
        lineSevenButtonFive.setChecked(false);

        //第八条线
        lineEightButtonOne.setChecked(false);
        lineEightButtonTwo.setChecked(false);
        lineEightButtonThree.setChecked(false);
        lineEightButtonFour.setChecked(false);
        lineEightButtonFive.setChecked(false);

        //第九条线
        lineNineButtonOne.setChecked(false);
        lineNineButtonTwo.setChecked(false);
        lineNineButtonThree.setChecked(false);
        lineNineButtonFour.setChecked(false);
        lineNineButtonFive.setChecked(false);

        //第十条线
        lineTenButtonOne.setChecked(false);
        lineTenButtonTwo.setChecked(false);
        lineTenButtonThree.setChecked(false);
        lineTenButtonFour.setChecked(false);
        lineTenButtonFive.setChecked(false);

    }

    private void doRead() {

        // Sends the speech start through message 1 so that it runs in the handler, where the
        // destroyed flag is checked.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);

    }

    private void timing() {
        // Schedules a single message 2 one second ahead; the handler calls this method again for
        // the next second.
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        };

        if (timing != null) {
            // Cancels any previous Timer before creating the new one, so at most one timer thread
            // is pending.
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);

    }

    private void showDialog() {

        View dialogView;

        //设置dialog布局
        if (total == 1) {

            // Only total == 1 uses the pass layout; a total of 0 takes the fail layout.
            dialogView = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);

        } else {

            dialogView = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);

        }
        // Full-screen dialog that lists time, question count, score, number correct and points.
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(dialogView);

        //初始化dialog中的视图控件
        ImageView finishButton = (ImageView) dialogView.findViewById(R.id.finish_button);
        ImageView againButton = (ImageView) dialogView.findViewById(R.id.again_button);

        //答题用时
        TextView useTimeText = (TextView) dialogView.findViewById(R.id.answer_question_run_time);
        useTimeText.setText(String.valueOf(second));

       //做题的数量
        TextView totalNumberText = (TextView) dialogView.findViewById(R.id.total_question_number);
        // The question count is fixed at 1 because each round has a single question.
        totalNumberText.setText(String.valueOf(1));

        //答题得分
        TextView answerScore = (TextView) dialogView.findViewById(R.id.answer_question_score);
        // Example: a correct answer gives total 1, so the score shows "100"; a wrong one shows
        // "0".
        answerScore.setText(String.valueOf(total * 100));

        //做对的数量
        TextView rightNumber = (TextView) dialogView.findViewById(R.id.right_question_number);
        rightNumber.setText(String.valueOf(total));


        //获得的积分
        TextView getIntegral = (TextView) dialogView.findViewById(R.id.integral_get);//未改正过的题目才显示获得的积分，改正过的显示0。
        // Points equal total only on a question not yet corrected. A correct replay on a "改正"
        // question therefore shows score 100 but points 0.
        if (whetherChange.equals("未改正")) {
            getIntegral.setText(String.valueOf(total));
        } else {
            getIntegral.setText("0");
        }


        //设置监听
        finishButton.setOnClickListener(
                v -> {
                    mDialog.dismiss();
                    stopPlaying();
                    // The broadcast goes out only after a successful server update.
                    if (whetherSendBroadcast) {
                        Intent intent = new Intent();
                        intent.setAction("upDateWrong");
                        sendBroadcast(intent);
                    }
                    finish();
                }
        );


        againButton.setOnClickListener(

                v -> {
                    // Replay clears loadFail so the next confirm reads the beads again, and resets
                    // the counters and labels. whetherChange is kept, so points are not awarded
                    // twice.
                    loadFail = false;

                    clear();//清算盘
                    mDialog.dismiss();
                    questionNumber = 1;//当前第几题重置为1
                    total = 0;//答题正确数量
                    answer = 0;//答案
                    second = 0;
                    topicText.setVisibility(View.GONE);
                    time.setVisibility(View.VISIBLE);
                    time.setText("Ready");
                    topicNumber.setText(String.valueOf(questionNumber));
                    affirm.setEnabled(false);//防止多次点击
                    startReadyGo();//开始做题
                    stopPlaying();


                }

        );

        // The dialog can close only through its two buttons, which keeps the finish and replay
        // paths the only exits.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    private InitListener mTtsInitListener = status -> {
        // Logs the synthesizer's init status and toasts any code other than success.
        Log.e("code", "InitListener init() code = " + status);
        if (status != ErrorCode.SUCCESS) {
            ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + status);
        }
    };


    private int readBeadValue() {
        // Sums the beads by place value. Each rod holds at most 5 + 4 = 9 units, so the integer
        // part tops out at 99,999,999, within int range. cents is reset here, but answer is not,
        // so callers must zero answer first.
        cents = 0;
        if (lineOneButtonOne.isChecked())
            answer += 50000000;
        if (lineOneButtonTwo.isChecked())
            answer += 10000000;
        if (lineOneButtonThree.isChecked())
            answer += 10000000;
        if (lineOneButtonFour.isChecked())
            answer += 10000000;
        if (lineOneButtonFive.isChecked())
            answer += 10000000;
        if (lineTwoButtonOne.isChecked())
            answer += 5000000;
        if (lineTwoButtonTwo.isChecked())
            answer += 1000000;
        if (lineTwoButtonThree.isChecked())
            answer += 1000000;
        if (lineTwoButtonFour.isChecked())
            answer += 1000000;
        if (lineTwoButtonFive.isChecked())
            answer += 1000000;
        if (lineThreeButtonOne.isChecked())
            answer += 500000;
        if (lineThreeButtonTwo.isChecked())
            answer += 100000;
        if (lineThreeButtonThree.isChecked())
            answer += 100000;
        if (lineThreeButtonFour.isChecked())
            answer += 100000;
        if (lineThreeButtonFive.isChecked())
            answer += 100000;
        if (lineFourButtonOne.isChecked())
            answer += 50000;
        if (lineFourButtonTwo.isChecked())
            answer += 10000;
        if (lineFourButtonThree.isChecked())
            answer += 10000;
        if (lineFourButtonFour.isChecked())
            answer += 10000;
        if (lineFourButtonFive.isChecked())
            answer += 10000;
        if (lineFiveButtonOne.isChecked())
            answer += 5000;
        if (lineFiveButtonTwo.isChecked())
            answer += 1000;
        if (lineFiveButtonThree.isChecked())
            answer += 1000;
        if (lineFiveButtonFour.isChecked())
            answer += 1000;
        if (lineFiveButtonFive.isChecked())
            answer += 1000;
        if (lineSixButtonOne.isChecked())
            answer += 500;
        if (lineSixButtonTwo.isChecked())
            answer += 100;
        if (lineSixButtonThree.isChecked())
            answer += 100;
        if (lineSixButtonFour.isChecked())
            answer += 100;
        if (lineSixButtonFive.isChecked())
            answer += 100;
        if (lineSevenButtonOne.isChecked())
            answer += 50;
        if (lineSevenButtonTwo.isChecked())
            answer += 10;
        if (lineSevenButtonThree.isChecked())
            answer += 10;
        if (lineSevenButtonFour.isChecked())
            answer += 10;
        if (lineSevenButtonFive.isChecked())
            answer += 10;
        if (lineEightButtonOne.isChecked())
            answer += 5;
        if (lineEightButtonTwo.isChecked())
            answer += 1;
        if (lineEightButtonThree.isChecked())
            answer += 1;
        if (lineEightButtonFour.isChecked())
            answer += 1;
        if (lineEightButtonFive.isChecked())
            answer += 1;

        // Rods nine and ten feed cents instead of answer: rod nine counts tenths as multiples of
        // 10 and rod ten counts hundredths as 1.
        if (lineNineButtonOne.isChecked())
            cents += 50;
        if (lineNineButtonTwo.isChecked())
            cents += 10;
        if (lineNineButtonThree.isChecked())
            cents += 10;
        if (lineNineButtonFour.isChecked())
            cents += 10;
        if (lineNineButtonFive.isChecked())
            cents += 10;

        if (lineTenButtonOne.isChecked())
            cents += 5;
        if (lineTenButtonTwo.isChecked())
            cents += 1;
        if (lineTenButtonThree.isChecked())
            cents += 1;
        if (lineTenButtonFour.isChecked())
            cents += 1;
        if (lineTenButtonFive.isChecked())
            cents += 1;

        return answer;
    }

    private String answerText() {
        // Builds the compared text. With cents 0 → "16"; cents 50 → "16.5" (the zero is dropped
        // because 50 % 10 == 0); cents 5 → "16.05"; cents 23 → "16.23".
        return answer + (cents == 0 ? "" : "." + (cents % 10 == 0 ? cents / 10 : String.format("%02d", cents)));
    }


    private void startRead(String str, String speed) {
        // mTts is null when the synthesizer could not be created; speech is then skipped, so
        // confirm stays disabled.
        if (null == mTts) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" + " 且有调用 createUtility 进行初始化");
            return;
        }
        setParam(speed);
        // Wraps the text in a <speak> document declaring GB2312, which matches the text_encoding
        // and the "cssml" text type that setParam sets.
        String text = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + str + "</speak>";
        int code = mTts.startSpeaking(text, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 合成回调监听。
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
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // Only a completed reading without error starts the clock and unlocks confirm; on error a
        // warning dialog is shown instead, so the time counts from the end of the reading.
        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请输入答案");
                timing();
                affirm.setEnabled(true);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };


    private static void setParam(String speed) {
        // 清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicerLocal);
        //设置合成语速
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", speed));
        //设置合成音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置合成音频格式为wav
        mTts.setParameter("audio_format", "wav");
        // 设置合成音频保存路径
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");

    }

    // 拼接本地合成资源路径：通用资源与发音人资源
    private static String getResourcePath() {
        // Joins the common resource and the voice resource with ";", e.g. the path for
        // "tts/common.jet" followed by the path for "tts/xiaoqi.jet".
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        // 发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    public void startReadyGo() {
        AssetFileDescriptor fileDescriptor;
        try {
            // openFd returns a slice of the package file, which is why its offset and length are
            // passed to setDataSource below.
            fileDescriptor = this.getAssets().openFd("ready_go.mp3");
            doStop();

            mp.reset();
            try {
                mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // The descriptor is closed whether or not setDataSource throws.
                fileDescriptor.close();
            }
            mp.prepare();
            mp.start();
            // A separate local Handler switches the label from "Ready" to "Go" one second into the
            // clip.
            Handler handler = new Handler();
            handler.postDelayed(
                    () -> time.setText("Go")
                    , 1000);
            // Completion of the clip drives the next step: the Ready/Go label is hidden, topicText
            // shows "Ready", and reading is queued.
            mp.setOnCompletionListener(
                    mediaPlayer -> {
                        doStop();
                        time.setVisibility(View.GONE);
                        topicText.setVisibility(View.VISIBLE);
                        topicText.setText("Ready");
                        doRead();    // 把题目再用合成进行阅读
                    }
            );
        } catch (IOException e) {
            // If the asset cannot be opened or prepared, only the trace is logged and nothing
            // further is scheduled, so the question is never read.
            e.printStackTrace();
        }
    }


    private void doStop() {
        // Releases the player only while it is playing, and then sets mp to null.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
                mp.reset();
                mp.release();
                mp = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first, so a message 1 that is still queued does not start speech on the destroyed
        // screen.
        whetherDestroy = true;
        if (app == this) {
            app = null;
        }
        //计时器可能尚未创建
        if (timing != null) {
            timing.cancel();
        }
        // Together with cancelling the Timer, this ends the tick chain, because no pending tick is
        // left to schedule another.
        handler.removeMessages(2);
        //关闭语音合成对象
        if (null != mTts) {
            // mTts is static and is created again in each initView, so it is destroyed here with
            // this instance.
            mTts.stopSpeaking();
            mTts.destroy();
        }
        if (mp != null) {
            // Stops and frees the player used for the ready-go sound, then sets mp to null.
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }
}
