/*
 * Runs a single bead-to-number drill on a ten-row, five-box abacus: a ready sound plays, the
 * target number is shown for a set time, and then the user sets beads and confirms. Control passes
 * from the completion callback in startReadyGo to showDuration, whose timer message enables the
 * confirm button and starts a one-second tick chain that counts answer time. On confirm,
 * readBeadValue and answerText turn the checked boxes into a decimal string and compare it with
 * the wrongQuestion extra. A correct answer on an item still marked "未改正" is first reported
 * through doReq; the result dialog then offers finishing or replaying. The fields total, answer,
 * cents, second, whetherChange and loadFail carry state between these steps, and the replay button
 * resets most of them before starting again.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls with no receiver such as showProgress, hideProgress, startPlaying, stopPlaying and
 * mContext are inherited; this class supplies the layout through initLayoutId and the setup
 * through initView.
 */
public class WrongQuestionToFlashNumberActivity extends BaseActivity {
    private TextView my_title_bar;

    /**
     * Ten rows of five boxes, with row one as the highest place. In each row box one adds 5 and
     * boxes two to five add 1 each, so a row holds 0 to 9. Rows one to eight form the whole part
     * from ten millions down to units; rows nine and ten form tenths and hundredths.
     */
    private CheckBox line_one_button_one, line_one_button_two, line_one_button_three, line_one_button_four, line_one_button_five;
    private CheckBox line_two_button_one, line_two_button_two, line_two_button_three, line_two_button_four, line_two_button_five;
    private CheckBox line_three_button_one, line_three_button_two, line_three_button_three, line_three_button_four, line_three_button_five;
    private CheckBox line_four_button_one, line_four_button_two, line_four_button_three, line_four_button_four, line_four_button_five;
    private CheckBox line_five_button_one, line_five_button_two, line_five_button_three, line_five_button_four, line_five_button_five;
    private CheckBox line_six_button_one, line_six_button_two, line_six_button_three, line_six_button_four, line_six_button_five;
    private CheckBox line_seven_button_one, line_seven_button_two, line_seven_button_three, line_seven_button_four, line_seven_button_five;
    private CheckBox line_eight_button_one, line_eight_button_two, line_eight_button_three, line_eight_button_four, line_eight_button_five;
    private CheckBox line_nine_button_one, line_nine_button_two, line_nine_button_three, line_nine_button_four, line_nine_button_five;
    private CheckBox line_ten_button_one, line_ten_button_two, line_ten_button_three, line_ten_button_four, line_ten_button_five;

    /**
     * One flag per row, set when box three, four or five of that row is clicked and cleared when
     * box two is clicked. It lets a click on box two that follows a higher box leave box two
     * checked instead of turning it off.
     */
    private boolean oneButtonTwo = false, twoButtonTwo = false, threeButtonTwo = false, fourButtonTwo = false, fiveButtonTwo = false;
    private boolean sixButtonTwo = false, sevenButtonTwo = false, eightButtonTwo = false, nineButtonTwo = false, tenButtonTwo = false;

    private TextView topic_text;
    private TextView topic_number;
    private TextView time;

    private ImageView affirm;

    /**
     * Count of correct answers. The score shown and passed to startPlaying is total * 100, and
     * showDialog picks its layout by total == 1.
     */
    private int total = 0;

    /**
     * Accumulator for readBeadValue, which adds onto it. It must be 0 before each scoring; the
     * "again" button resets it.
     */
    private int answer = 0;
    /**
     * Hundredths read from rows nine and ten, in the range 0 to 99. It is rebuilt from 0 on each
     * readBeadValue call and read by answerText.
     */
    private int cents;

    /**
     * One-shot timer that ends the display of the question, created anew by showDuration each
     * round.
     */
    private TimerTask task;
    private Timer timer;

    /**
     * One-second timer that timing() replaces on every tick.
     */
    private Timer timing;
    private TimerTask timingTask;

    /**
     * Seconds counted from the end of the question display until affirm cancels the timers; the
     * dialog shows this value as the answer time.
     */
    int second = 0;

    /**
     * One player reused for the ready sound: startReadyGo resets it before each use, and onDestroy
     * releases it and sets it to null.
     */
    private MediaPlayer mp = new MediaPlayer();

    private Dialog mDialog;

    /**
     * Number from the intent; it is shown as the question and is also the exact string answerText
     * must equal for the answer to count.
     */
    private String wrongQuestion;

    /**
     * Sent as the id parameter of the update request in doReq.
     */
    private String topicId;

    private OperateOkModel operateOkModel;

    /**
     * Status string from the intent. Only "未改正" lets a correct answer call doReq and makes the
     * dialog show total as points; a successful doReq switches it to "改正".
     */
    private String whetherChange;

    /**
     * Set only after a successful update, so that the finish button sends the "upDateWrong"
     * broadcast.
     */
    private boolean whetherSendBroadcast = false;

    /**
     * Set when the update answers with a non-200 code or times out. While it is set, affirm skips
     * scoring and sends the request again with the kept total.
     */
    private boolean loadFail;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_flashnumber;
    }

    @Override
    protected void initView() {
        my_title_bar = findViewById(R.id.my_title_bar);
        my_title_bar.setText("数珠互译");

        affirm = (ImageView) findViewById(R.id.affirm);
        // Stays disabled until handler message 1, which is sent when the question display ends.
        affirm.setEnabled(false);
        time = (TextView) findViewById(R.id.time);
        topic_text = (TextView) findViewById(R.id.topic_text);
        topic_number = (TextView) findViewById(R.id.topic_number);

        // These extras feed the question text, the answer check, doReq and showDialog.
        wrongQuestion = getIntent().getStringExtra("wrongQuestion");
        topicId = getIntent().getStringExtra("id");
        whetherChange = getIntent().getStringExtra("whetherChange");

        // Only one question is asked per round, so the counter is fixed at "1" here and again on
        // replay.
        topic_number.setText("1");

        // init binds the checkbox fields. It must run before startReadyGo and before any clear()
        // call, because both touch those fields.
        init();

        startReadyGo();
    }

    /**
     * Nothing to load here; all setup is done in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Reports the corrected item to the server by posting id and is_change "0" with the stored
     * token. The response arrives on the Handler below: msg.what 1 carries the body, and any other
     * value is treated as a timeout.
     */
    private void doReq() {
        // The progress view is hidden first thing in the callback, whatever the outcome.
        showProgress("正在更新错题,请等待....");

        Map<String, String> parmas = new HashMap<>();
        parmas.put("id", topicId);
        parmas.put("is_change", "0");

        OkHttpUtils.post(Const.getUrl() + "question_wrong/updateWrongInfo",
                SpUtils.getString(mContext, "token"), parmas, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        if (1 == msg.what) {
                            Gson gson = new Gson();
                            try {
                                operateOkModel = gson.fromJson(msg.obj.toString(), OperateOkModel.class);
                                // On code "200" the result is played and shown. whetherChange is
                                // switched only after showDialog has read it, so this dialog still
                                // shows total as points, while a later replay skips doReq and
                                // shows 0.
                                if (operateOkModel != null && operateOkModel.getCode().equals("200")) {
                                    startPlaying(String.valueOf(total * 100));
                                    showDialog();
                                    whetherChange = "改正";
                                    whetherSendBroadcast = true;
                                } else if (operateOkModel != null) {
                                    // Any other code leaves whetherChange unchanged and sets
                                    // loadFail, so the next affirm press resends the request.
                                    loadFail = true;
                                    ToastUtil.showToast(mContext, operateOkModel.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the body does not parse as OperateOkModel, it is tried as
                                // ErrorModel only to show its message; loadFail is not touched on
                                // this path.
                                try {
                                    ErrorModel errorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                                    if (errorModel != null) {
                                        ToastUtil.showToast(mContext, errorModel.getMessage());
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            // A non-1 message means no response arrived; loadFail lets affirm
                            // retry.
                            loadFail = true;
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                    }
                }
        );

    }

    /**
     * Handles clicks on the bead boxes, the clear and confirm buttons and the back icon. Box one
     * of each row has no case, so it keeps only the CheckBox's own toggle. A CheckBox toggles
     * itself before its click callback runs, so each case sets the row state explicitly. Clicking
     * box three, four or five checks every box from two up to it and unchecks the ones above it,
     * so earth beads always fill upward from box two.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Example for row one: with boxes two to four checked and the flag set, a click on two
            // toggles it off, then it is checked again here and the flag is cleared, leaving one
            // bead. A second click on two finds the flag clear, so its toggle stands and the row
            // drops to zero.
            case R.id.line_one_button_two:
                if (oneButtonTwo) {
                    line_one_button_two.setChecked(true);
                    oneButtonTwo = false;
                }
                line_one_button_three.setChecked(false);
                line_one_button_four.setChecked(false);
                line_one_button_five.setChecked(false);
                break;
            // A click on a box three that is already checked toggles it off first, then it is
            // checked again here, so the count can be lowered only through box two.
            case R.id.line_one_button_three:
                oneButtonTwo = true;
                line_one_button_two.setChecked(true);
                line_one_button_three.setChecked(true);
                line_one_button_four.setChecked(false);
                line_one_button_five.setChecked(false);
                break;
            case R.id.line_one_button_four:
                oneButtonTwo = true;
                line_one_button_two.setChecked(true);
                line_one_button_three.setChecked(true);
                line_one_button_four.setChecked(true);
                line_one_button_five.setChecked(false);
                break;
            case R.id.line_one_button_five:
                oneButtonTwo = true;
                line_one_button_two.setChecked(true);
                line_one_button_three.setChecked(true);
                line_one_button_four.setChecked(true);
                line_one_button_five.setChecked(true);
                break;

            // Rows two to ten repeat the row one logic, each with its own boxes and flag.
            case R.id.line_two_button_two:
                if (twoButtonTwo) {
                    line_two_button_two.setChecked(true);
                    twoButtonTwo = false;
                }
                line_two_button_three.setChecked(false);
                line_two_button_four.setChecked(false);
                line_two_button_five.setChecked(false);
                break;
            case R.id.line_two_button_three:
                twoButtonTwo = true;
                line_two_button_three.setChecked(true);
                line_two_button_two.setChecked(true);
                line_two_button_four.setChecked(false);
                line_two_button_five.setChecked(false);
                break;
            case R.id.line_two_button_four:
                twoButtonTwo = true;
                line_two_button_two.setChecked(true);
                line_two_button_three.setChecked(true);
                line_two_button_four.setChecked(true);
                line_two_button_five.setChecked(false);
                break;
            case R.id.line_two_button_five:
                twoButtonTwo = true;
                line_two_button_two.setChecked(true);
                line_two_button_three.setChecked(true);
                line_two_button_four.setChecked(true);
                line_two_button_five.setChecked(true);
                break;


            case R.id.line_three_button_two:
                if (threeButtonTwo) {
                    line_three_button_two.setChecked(true);
                    threeButtonTwo = false;
                }
                line_three_button_three.setChecked(false);
                line_three_button_four.setChecked(false);
                line_three_button_five.setChecked(false);
                break;
            case R.id.line_three_button_three:
                threeButtonTwo = true;
                line_three_button_two.setChecked(true);
                line_three_button_three.setChecked(true);
                line_three_button_four.setChecked(false);
                line_three_button_five.setChecked(false);
                break;
            case R.id.line_three_button_four:
                threeButtonTwo = true;
                line_three_button_two.setChecked(true);
                line_three_button_three.setChecked(true);
                line_three_button_four.setChecked(true);
                line_three_button_five.setChecked(false);
                break;
            case R.id.line_three_button_five:
                threeButtonTwo = true;
                line_three_button_two.setChecked(true);
                line_three_button_three.setChecked(true);
                line_three_button_four.setChecked(true);
                line_three_button_five.setChecked(true);
                break;

            case R.id.line_four_button_two:
                if (fourButtonTwo) {
                    line_four_button_two.setChecked(true);
                    fourButtonTwo = false;
                }
                line_four_button_three.setChecked(false);
                line_four_button_four.setChecked(false);
                line_four_button_five.setChecked(false);
                break;
            case R.id.line_four_button_three:
                fourButtonTwo = true;
                line_four_button_two.setChecked(true);
                line_four_button_three.setChecked(true);
                line_four_button_four.setChecked(false);
                line_four_button_five.setChecked(false);
                break;
            case R.id.line_four_button_four:
                fourButtonTwo = true;
                line_four_button_two.setChecked(true);
                line_four_button_three.setChecked(true);
                line_four_button_four.setChecked(true);
                line_four_button_five.setChecked(false);
                break;
            case R.id.line_four_button_five:
                fourButtonTwo = true;
                line_four_button_two.setChecked(true);
                line_four_button_three.setChecked(true);
                line_four_button_four.setChecked(true);
                line_four_button_five.setChecked(true);
                break;

            case R.id.line_five_button_two:
                if (fiveButtonTwo) {
                    line_five_button_two.setChecked(true);
                    fiveButtonTwo = false;
                }
                line_five_button_three.setChecked(false);
                line_five_button_four.setChecked(false);
                line_five_button_five.setChecked(false);
                break;
            case R.id.line_five_button_three:
                fiveButtonTwo = true;
                line_five_button_two.setChecked(true);
                line_five_button_three.setChecked(true);
                line_five_button_four.setChecked(false);
                line_five_button_five.setChecked(false);
                break;
            case R.id.line_five_button_four:
                fiveButtonTwo = true;
                line_five_button_two.setChecked(true);
                line_five_button_three.setChecked(true);
                line_five_button_four.setChecked(true);
                line_five_button_five.setChecked(false);
                break;
            case R.id.line_five_button_five:
                fiveButtonTwo = true;
                line_five_button_two.setChecked(true);
                line_five_button_three.setChecked(true);
                line_five_button_four.setChecked(true);
                line_five_button_five.setChecked(true);
                break;

            case R.id.line_six_button_two:
                if (sixButtonTwo) {
                    line_six_button_two.setChecked(true);
                    sixButtonTwo = false;
                }
                line_six_button_three.setChecked(false);
                line_six_button_four.setChecked(false);
                line_six_button_five.setChecked(false);
                break;
            case R.id.line_six_button_three:
                sixButtonTwo = true;
                line_six_button_two.setChecked(true);
                line_six_button_three.setChecked(true);
                line_six_button_four.setChecked(false);
                line_six_button_five.setChecked(false);
                break;
            case R.id.line_six_button_four:
                sixButtonTwo = true;
                line_six_button_two.setChecked(true);
                line_six_button_three.setChecked(true);
                line_six_button_four.setChecked(true);
                line_six_button_five.setChecked(false);
                break;
            case R.id.line_six_button_five:
                sixButtonTwo = true;
                line_six_button_two.setChecked(true);
                line_six_button_three.setChecked(true);
                line_six_button_four.setChecked(true);
                line_six_button_five.setChecked(true);
                break;


            case R.id.line_seven_button_two:
                if (sevenButtonTwo) {
                    line_seven_button_two.setChecked(true);
                    sevenButtonTwo = false;
                }
                line_seven_button_three.setChecked(false);
                line_seven_button_four.setChecked(false);
                line_seven_button_five.setChecked(false);
                break;
            case R.id.line_seven_button_three:
                sevenButtonTwo = true;
                line_seven_button_two.setChecked(true);
                line_seven_button_three.setChecked(true);
                line_seven_button_four.setChecked(false);
                line_seven_button_five.setChecked(false);
                break;
            case R.id.line_seven_button_four:
                sevenButtonTwo = true;
                line_seven_button_two.setChecked(true);
                line_seven_button_three.setChecked(true);
                line_seven_button_four.setChecked(true);
                line_seven_button_five.setChecked(false);
                break;
            case R.id.line_seven_button_five:
                sevenButtonTwo = true;
                line_seven_button_two.setChecked(true);
                line_seven_button_three.setChecked(true);
                line_seven_button_four.setChecked(true);
                line_seven_button_five.setChecked(true);
                break;

            case R.id.line_eight_button_two:
                if (eightButtonTwo) {
                    line_eight_button_two.setChecked(true);
                    eightButtonTwo = false;
                }
                line_eight_button_three.setChecked(false);
                line_eight_button_four.setChecked(false);
                line_eight_button_five.setChecked(false);
                break;
            case R.id.line_eight_button_three:
                eightButtonTwo = true;
                line_eight_button_two.setChecked(true);
                line_eight_button_three.setChecked(true);
                line_eight_button_four.setChecked(false);
                line_eight_button_five.setChecked(false);
                break;
            case R.id.line_eight_button_four:
                eightButtonTwo = true;
                line_eight_button_two.setChecked(true);
                line_eight_button_three.setChecked(true);
                line_eight_button_four.setChecked(true);
                line_eight_button_five.setChecked(false);
                break;
            case R.id.line_eight_button_five:
                eightButtonTwo = true;
                line_eight_button_two.setChecked(true);
                line_eight_button_three.setChecked(true);
                line_eight_button_four.setChecked(true);
                line_eight_button_five.setChecked(true);
                break;

            case R.id.line_nine_button_two:
                if (nineButtonTwo) {
                    line_nine_button_two.setChecked(true);
                    nineButtonTwo = false;
                }
                line_nine_button_three.setChecked(false);
                line_nine_button_four.setChecked(false);
                line_nine_button_five.setChecked(false);
                break;
            case R.id.line_nine_button_three:
                nineButtonTwo = true;
                line_nine_button_two.setChecked(true);
                line_nine_button_three.setChecked(true);
                line_nine_button_four.setChecked(false);
                line_nine_button_five.setChecked(false);
                break;
            case R.id.line_nine_button_four:
                nineButtonTwo = true;
                line_nine_button_two.setChecked(true);
                line_nine_button_three.setChecked(true);
                line_nine_button_four.setChecked(true);
                line_nine_button_five.setChecked(false);
                break;
            case R.id.line_nine_button_five:
                nineButtonTwo = true;
                line_nine_button_two.setChecked(true);
                line_nine_button_three.setChecked(true);
                line_nine_button_four.setChecked(true);
                line_nine_button_five.setChecked(true);
                break;

            case R.id.line_ten_button_two:
                if (tenButtonTwo) {
                    line_ten_button_two.setChecked(true);
                    tenButtonTwo = false;
                }
                line_ten_button_three.setChecked(false);
                line_ten_button_four.setChecked(false);
                line_ten_button_five.setChecked(false);
                break;
            case R.id.line_ten_button_three:
                tenButtonTwo = true;
                line_ten_button_two.setChecked(true);
                line_ten_button_three.setChecked(true);
                line_ten_button_four.setChecked(false);
                line_ten_button_five.setChecked(false);
                break;
            case R.id.line_ten_button_four:
                tenButtonTwo = true;
                line_ten_button_two.setChecked(true);
                line_ten_button_three.setChecked(true);
                line_ten_button_four.setChecked(true);
                line_ten_button_five.setChecked(false);
                break;
            case R.id.line_ten_button_five:
                tenButtonTwo = true;
                line_ten_button_two.setChecked(true);
                line_ten_button_three.setChecked(true);
                line_ten_button_four.setChecked(true);
                line_ten_button_five.setChecked(true);
                break;


            // Unchecks every box. The row flags, counters and timers keep their values.
            case R.id.winding_up:
                clear();
                break;
            case R.id.affirm:
                // After a failed update, scoring is skipped, so total keeps the value that
                // triggered the request and the branch below sends it again.
                if (!loadFail) {
                    // affirm is enabled only by handler message 1, which also starts timing(), so
                    // timer and timing both exist by the time a score is taken here.
                    answer = readBeadValue();
                    // answerText never writes leading zeros. With no beads set the answer is
                    // "0".
                    if (answerText().equals(wrongQuestion)) {
                        total++;
                    }

                    // Cancelling both timers stops the second counter, so the dialog shows the
                    // time up to this press.
                    timer.cancel();
                    timing.cancel();
                    topic_text.setText("答题结束");
                    clear();
                }
                // A correct answer on an item still marked "未改正" is reported first, and the dialog
                // then opens from the callback in doReq. In every other case, a wrong answer
                // included, the score goes to startPlaying and the dialog opens now.
                if (total != 0 && whetherChange.equals("未改正")) {
                    doReq();
                } else {
                    startPlaying(String.valueOf(total * 100));
                    showDialog();
                }
                break;

            case R.id.return_icon:
                finish();
                break;
        }
    }

    /**
     * Binds all fifty boxes; each field takes the view whose id has the same name.
     */
    private void init() {
        line_one_button_one = (CheckBox) findViewById(R.id.line_one_button_one);
        line_one_button_two = (CheckBox) findViewById(R.id.line_one_button_two);
        line_one_button_three = (CheckBox) findViewById(R.id.line_one_button_three);
        line_one_button_four = (CheckBox) findViewById(R.id.line_one_button_four);
        line_one_button_five = (CheckBox) findViewById(R.id.line_one_button_five);

        line_two_button_one = (CheckBox) findViewById(R.id.line_two_button_one);
        line_two_button_two = (CheckBox) findViewById(R.id.line_two_button_two);
        line_two_button_three = (CheckBox) findViewById(R.id.line_two_button_three);
        line_two_button_four = (CheckBox) findViewById(R.id.line_two_button_four);
        line_two_button_five = (CheckBox) findViewById(R.id.line_two_button_five);

        line_three_button_one = (CheckBox) findViewById(R.id.line_three_button_one);
        line_three_button_two = (CheckBox) findViewById(R.id.line_three_button_two);
        line_three_button_three = (CheckBox) findViewById(R.id.line_three_button_three);
        line_three_button_four = (CheckBox) findViewById(R.id.line_three_button_four);
        line_three_button_five = (CheckBox) findViewById(R.id.line_three_button_five);

        line_four_button_one = (CheckBox) findViewById(R.id.line_four_button_one);
        line_four_button_two = (CheckBox) findViewById(R.id.line_four_button_two);
        line_four_button_three = (CheckBox) findViewById(R.id.line_four_button_three);
        line_four_button_four = (CheckBox) findViewById(R.id.line_four_button_four);
        line_four_button_five = (CheckBox) findViewById(R.id.line_four_button_five);

        line_five_button_one = (CheckBox) findViewById(R.id.line_five_button_one);
        line_five_button_two = (CheckBox) findViewById(R.id.line_five_button_two);
        line_five_button_three = (CheckBox) findViewById(R.id.line_five_button_three);
        line_five_button_four = (CheckBox) findViewById(R.id.line_five_button_four);
        line_five_button_five = (CheckBox) findViewById(R.id.line_five_button_five);

        line_six_button_one = (CheckBox) findViewById(R.id.line_six_button_one);
        line_six_button_two = (CheckBox) findViewById(R.id.line_six_button_two);
        line_six_button_three = (CheckBox) findViewById(R.id.line_six_button_three);
        line_six_button_four = (CheckBox) findViewById(R.id.line_six_button_four);
        line_six_button_five = (CheckBox) findViewById(R.id.line_six_button_five);

        line_seven_button_one = (CheckBox) findViewById(R.id.line_seven_button_one);
        line_seven_button_two = (CheckBox) findViewById(R.id.line_seven_button_two);
        line_seven_button_three = (CheckBox) findViewById(R.id.line_seven_button_three);
        line_seven_button_four = (CheckBox) findViewById(R.id.line_seven_button_four);
        line_seven_button_five = (CheckBox) findViewById(R.id.line_seven_button_five);

        line_eight_button_one = (CheckBox) findViewById(R.id.line_eight_button_one);
        line_eight_button_two = (CheckBox) findViewById(R.id.line_eight_button_two);
        line_eight_button_three = (CheckBox) findViewById(R.id.line_eight_button_three);
        line_eight_button_four = (CheckBox) findViewById(R.id.line_eight_button_four);
        line_eight_button_five = (CheckBox) findViewById(R.id.line_eight_button_five);

        line_nine_button_one = (CheckBox) findViewById(R.id.line_nine_button_one);
        line_nine_button_two = (CheckBox) findViewById(R.id.line_nine_button_two);
        line_nine_button_three = (CheckBox) findViewById(R.id.line_nine_button_three);
        line_nine_button_four = (CheckBox) findViewById(R.id.line_nine_button_four);
        line_nine_button_five = (CheckBox) findViewById(R.id.line_nine_button_five);

        line_ten_button_one = (CheckBox) findViewById(R.id.line_ten_button_one);
        line_ten_button_two = (CheckBox) findViewById(R.id.line_ten_button_two);
        line_ten_button_three = (CheckBox) findViewById(R.id.line_ten_button_three);
        line_ten_button_four = (CheckBox) findViewById(R.id.line_ten_button_four);
        line_ten_button_five = (CheckBox) findViewById(R.id.line_ten_button_five);
    }

    /**
     * Unchecks every box. setChecked does not fire the click callback, so the row flags keep their
     * values.
     */
    private void clear() {
        line_one_button_one.setChecked(false);
        line_one_button_two.setChecked(false);
        line_one_button_three.setChecked(false);
        line_one_button_four.setChecked(false);
        line_one_button_five.setChecked(false);

        line_two_button_one.setChecked(false);
        line_two_button_two.setChecked(false);
        line_two_button_three.setChecked(false);
        line_two_button_four.setChecked(false);
        line_two_button_five.setChecked(false);

        line_three_button_one.setChecked(false);
        line_three_button_two.setChecked(false);
        line_three_button_three.setChecked(false);
        line_three_button_four.setChecked(false);
        line_three_button_five.setChecked(false);

        line_four_button_one.setChecked(false);
        line_four_button_two.setChecked(false);
        line_four_button_three.setChecked(false);
        line_four_button_four.setChecked(false);
        line_four_button_five.setChecked(false);

        line_five_button_one.setChecked(false);
        line_five_button_two.setChecked(false);
        line_five_button_three.setChecked(false);
        line_five_button_four.setChecked(false);
        line_five_button_five.setChecked(false);

        line_six_button_one.setChecked(false);
        line_six_button_two.setChecked(false);
        line_six_button_three.setChecked(false);
        line_six_button_four.setChecked(false);
        line_six_button_five.setChecked(false);

        line_seven_button_one.setChecked(false);
        line_seven_button_two.setChecked(false);
        line_seven_button_three.setChecked(false);
        line_seven_button_four.setChecked(false);
        line_seven_button_five.setChecked(false);

        line_eight_button_one.setChecked(false);
        line_eight_button_two.setChecked(false);
        line_eight_button_three.setChecked(false);
        line_eight_button_four.setChecked(false);
        line_eight_button_five.setChecked(false);

        line_nine_button_one.setChecked(false);
        line_nine_button_two.setChecked(false);
        line_nine_button_three.setChecked(false);
        line_nine_button_four.setChecked(false);
        line_nine_button_five.setChecked(false);

        line_ten_button_one.setChecked(false);
        line_ten_button_two.setChecked(false);
        line_ten_button_three.setChecked(false);
        line_ten_button_four.setChecked(false);
        line_ten_button_five.setChecked(false);
    }

    /**
     * Starts the question display period: after the duration from DataManager, in milliseconds as
     * Timer.schedule takes it, message 1 is posted. The Timer runs on its own thread and cannot
     * touch views, so the message goes through handler, which runs on the main thread.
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
        // A new Timer is made each round; the previous one was cancelled in the affirm case.
        timer = new Timer();
        timer.schedule(task, DataManager.getInstance().getDuration());
    }

    /**
     * Schedules one message 2 a second from now. The handler then increments second and calls this
     * again, which forms a one-second tick chain. The older timer is cancelled first, so replacing
     * the field leaves no earlier timer pending.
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
     * Created with the activity, so it handles timer messages on the main thread. Message 1 ends
     * the question display and message 2 counts one second.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // The question text is replaced here, so the number stays visible only for the
                    // configured duration.
                    topic_text.setText("请输入答案");
                    affirm.setEnabled(true);
                    // The answer clock starts here, so second measures answering time only, not
                    // the display time.
                    timing();
                    break;
                case 2:
                    second++;
                    timing();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the result dialog. total == 1 selects the success layout and any other count selects
     * the other one. The score is total * 100, and points show total only while whetherChange is
     * "未改正". Example: one correct answer on an uncorrected item shows a score of 100, 1 right and
     * 1 point.
     */
    private void showDialog() {
        View contentView;

        if (total == 1)
            contentView = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        else
            contentView = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);

        // A fresh Dialog is built on every call and stored in mDialog, which the button listeners
        // below dismiss.
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(contentView);

        ImageView finish_button = (ImageView) contentView.findViewById(R.id.finish_button);
        ImageView again_button = (ImageView) contentView.findViewById(R.id.again_button);
        ((TextView) contentView.findViewById(R.id.answer_question_run_time)).setText(String.valueOf(second));//答题用时
        ((TextView) contentView.findViewById(R.id.total_question_number)).setText("1");//总题数目
        ((TextView) contentView.findViewById(R.id.answer_question_score)).setText(String.valueOf(total * 100));//您的答题得分
        ((TextView) contentView.findViewById(R.id.right_question_number)).setText(String.valueOf(total));//答对题数

        // Once doReq has succeeded, whetherChange is "改正", so a replayed round shows 0 points
        // here.
        TextView integral_get = (TextView) contentView.findViewById(R.id.integral_get);//获得积分
        if (whetherChange.equals("未改正"))
            integral_get.setText(String.valueOf(total));
        else
            integral_get.setText("0");

        // Dismisses the dialog and sends the "upDateWrong" broadcast only after a successful
        // update in doReq, then closes the activity.
        finish_button.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            if (whetherSendBroadcast) {
                Intent intent = new Intent();
                intent.setAction("upDateWrong");
                sendBroadcast(intent);
            }
            finish();
        });
        // Restarts the round in place. The counters return to 0 so readBeadValue and the time start
        // fresh, and affirm is disabled again until the next flash ends.
        again_button.setOnClickListener(v -> {
            // Clearing loadFail lets the next affirm press score the new round instead of
            // resending the old request.
            loadFail = false;
            mDialog.dismiss();
            total = 0;
            answer = 0;
            second = 0;
            // The question label is hidden and the Ready label is shown again, which is the state
            // initView leaves before the sound starts.
            topic_text.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            time.setText("Ready");
            topic_number.setText("1");
            affirm.setEnabled(false);
            clear();
            startReadyGo();
            stopPlaying();
        });

        // Neither an outside touch nor the back key dismisses the dialog, so one of the two
        // buttons must be used.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Adds the place value of each checked box onto answer and rebuilds cents from zero. Rows one
     * to eight add 5 or 1 times their power of ten. Example: row eight boxes one and two (5 + 1)
     * and row seven boxes two and three (10 + 10) give 26. Each row adds at most 9, so the whole
     * part stays at or below 99,999,999, inside int range.
     */
    private int readBeadValue() {
        // Only cents is reset here, not answer, which is why answer must be 0 on entry.
        cents = 0;
        if (line_one_button_one.isChecked()) {
            answer = answer + 50000000;
        }
        if (line_one_button_two.isChecked()) {
            answer = answer + 10000000;
        }
        if (line_one_button_three.isChecked()) {
            answer = answer + 10000000;
        }
        if (line_one_button_four.isChecked()) {
            answer = answer + 10000000;
        }
        if (line_one_button_five.isChecked()) {
            answer = answer + 10000000;
        }

        if (line_two_button_one.isChecked()) {
            answer = answer + 5000000;
        }
        if (line_two_button_two.isChecked()) {
            answer = answer + 1000000;
        }
        if (line_two_button_three.isChecked()) {
            answer = answer + 1000000;
        }
        if (line_two_button_four.isChecked()) {
            answer = answer + 1000000;
        }
        if (line_two_button_five.isChecked()) {
            answer = answer + 1000000;
        }

        if (line_three_button_one.isChecked()) {
            answer = answer + 500000;
        }
        if (line_three_button_two.isChecked()) {
            answer = answer + 100000;
        }
        if (line_three_button_three.isChecked()) {
            answer = answer + 100000;
        }
        if (line_three_button_four.isChecked()) {
            answer = answer + 100000;
        }
        if (line_three_button_five.isChecked()) {
            answer = answer + 100000;
        }

        if (line_four_button_one.isChecked()) {
            answer = answer + 50000;
        }
        if (line_four_button_two.isChecked()) {
            answer = answer + 10000;
        }
        if (line_four_button_three.isChecked()) {
            answer = answer + 10000;
        }
        if (line_four_button_four.isChecked()) {
            answer = answer + 10000;
        }
        if (line_four_button_five.isChecked()) {
            answer = answer + 10000;
        }

        if (line_five_button_one.isChecked()) {
            answer = answer + 5000;
        }
        if (line_five_button_two.isChecked()) {
            answer = answer + 1000;
        }
        if (line_five_button_three.isChecked()) {
            answer = answer + 1000;
        }
        if (line_five_button_four.isChecked()) {
            answer = answer + 1000;
        }
        if (line_five_button_five.isChecked()) {
            answer = answer + 1000;
        }

        if (line_six_button_one.isChecked()) {
            answer = answer + 500;
        }
        if (line_six_button_two.isChecked()) {
            answer = answer + 100;
        }
        if (line_six_button_three.isChecked()) {
            answer = answer + 100;
        }
        if (line_six_button_four.isChecked()) {
            answer = answer + 100;
        }
        if (line_six_button_five.isChecked()) {
            answer = answer + 100;
        }

        if (line_seven_button_one.isChecked()) {
            answer = answer + 50;
        }
        if (line_seven_button_two.isChecked()) {
            answer = answer + 10;
        }
        if (line_seven_button_three.isChecked()) {
            answer = answer + 10;
        }
        if (line_seven_button_four.isChecked()) {
            answer = answer + 10;
        }
        if (line_seven_button_five.isChecked()) {
            answer = answer + 10;
        }

        if (line_eight_button_one.isChecked()) {
            answer = answer + 5;
        }
        if (line_eight_button_two.isChecked()) {
            answer = answer + 1;
        }
        if (line_eight_button_three.isChecked()) {
            answer = answer + 1;
        }
        if (line_eight_button_four.isChecked()) {
            answer = answer + 1;
        }
        if (line_eight_button_five.isChecked()) {
            answer = answer + 1;
        }

        // Rows nine and ten go to cents, not answer. Row nine counts tenths as 50 or 10, and row
        // ten counts hundredths as 5 or 1; row nine box one alone gives cents 50.
        if (line_nine_button_one.isChecked()) {
            cents += 50;
        }
        if (line_nine_button_two.isChecked()) {
            cents += 10;
        }
        if (line_nine_button_three.isChecked()) {
            cents += 10;
        }
        if (line_nine_button_four.isChecked()) {
            cents += 10;
        }
        if (line_nine_button_five.isChecked()) {
            cents += 10;
        }

        if (line_ten_button_one.isChecked()) {
            cents += 5;
        }
        if (line_ten_button_two.isChecked()) {
            cents += 1;
        }
        if (line_ten_button_three.isChecked()) {
            cents += 1;
        }
        if (line_ten_button_four.isChecked()) {
            cents += 1;
        }
        if (line_ten_button_five.isChecked()) {
            cents += 1;
        }

        return answer;
    }

    /**
     * Joins answer and cents into the string compared with wrongQuestion. A trailing zero in cents
     * is dropped and a leading zero is kept: cents 50 gives "26.5", 52 gives "26.52", 5 gives
     * "26.05", and 0 gives just "26".
     */
    private String answerText() {
        return answer + (cents == 0 ? "" : "." + (cents % 10 == 0 ? cents / 10 : String.format("%02d", cents)));
    }

    /**
     * Plays the ready_go.mp3 asset and starts the question when it ends. mp is reset first so the
     * same player can be reused on a replay. The descriptor is closed once setDataSource has taken
     * it, and prepare is synchronous, so start follows directly.
     */
    public void startReadyGo() {
        try {
            AssetFileDescriptor fileDescriptor = getAssets().openFd("ready_go.mp3");
            mp.reset();
            mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mp.prepare();
            mp.start();

            // The label switches from "Ready" to "Go" one second into the sound.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);

            // The question is shown and the display timer started only when the sound completes,
            // so the configured duration counts from that moment.
            mp.setOnCompletionListener(mediaPlayer -> {
                time.setVisibility(View.GONE);
                topic_text.setVisibility(View.VISIBLE);
                topic_text.setText(wrongQuestion);

                showDuration();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every timer and drops queued handler messages, so no message 1 or 2 reaches the views
     * after destroy. It then stops and releases the player and sets mp to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != timer) {
            timer.cancel();
        }
        if (null != timingTask) {
            timingTask.cancel();
        }
        if (null != timing) {
            timing.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (null != mp) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }
}
