/*
 * Runs a one-question flash-bead drill on a saved wrong question. After a ready/go sound, the
 * question's characters appear as bead patterns on up to fifteen abacus rods for a configured
 * time, then vanish while a keypad and a seconds counter unlock. The typed answer builds up in a
 * text buffer, and the finish press compares it with the question string to score the round. A
 * correct round on a question still flagged 未改正 is first posted to the server; in every other case
 * the result dialog opens at once. Two Timers feed one main-thread Handler, and the dialog either
 * closes the screen or resets the shared fields and replays the round.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
 * All state sits in instance fields changed from click handlers, a MediaPlayer completion callback
 * and Handler callbacks. The layout, view-setup and data hooks are overrides of BaseActivity, and
 * mContext plus the progress, sound and playback helpers come from it too.
 */
public class WrongQuestionToFlashBeadActivity extends BaseActivity {
    /**
     * Keypad buttons. Together with button and finishButton, all fourteen are enabled or disabled
     * as one group by whetherEnabledButton, so no key works while the beads are on screen.
     */
    private Button one;
    private Button two;
    private Button three;
    private Button four;
    private Button five;
    private Button six;
    private Button seven;
    private Button eight;
    private Button nine;
    private Button point;
    private Button zero;
    private Button delete;
    /**
     * Found but hidden in initView and again on replay; only finishButton submits an answer in
     * this screen.
     */
    private Button button;
    /**
     * Shows the typed buffer, or "0" when the buffer is empty. The finish branch compares this
     * text, not the buffer, with the question.
     */
    private TextView answer;
    /**
     * Answer buffer built one character per key press. Empty means nothing typed, and because an
     * empty-buffer zero is ignored it never starts with a zero except in the "0." form.
     */
    private String number = "";
    /**
     * True once a decimal point is in the buffer, which blocks a second one. Delete clears it as
     * soon as no point remains.
     */
    private boolean hadPoint;
    private Dialog mDialog;
    /**
     * Shows questionNumber. Nothing here changes that field, so it always reads 1.
     */
    private TextView topicNumber;
    private int questionNumber = 1;
    /**
     * Count of correct submissions this round. The score shown and passed to startPlaying is total
     * * 100, so one correct answer gives "100". The again button resets it to zero.
     */
    private int total = 0;
    /**
     * Whole seconds counted by Handler message 2, from the moment the answer prompt appears until
     * the finish press cancels the tick. The dialog shows this value.
     */
    int second = 0;
    /**
     * Question digits from the intent extra "wrongQuestion". Each character drives one rod,
     * right-aligned, and the same string is the expected answer.
     */
    private String wrongQuestion;
    /**
     * One-shot timer that ends the bead display after the configured duration by posting Handler
     * message 1.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * One-second tick timer. timing() replaces it on every tick, so at most one such Timer is
     * live.
     */
    private Timer timing;
    private TimerTask timingTask;
    /**
     * Status label that goes from "Ready" to "Go" to hidden while the beads show, then to the
     * answer prompt.
     */
    private TextView time;
    /**
     * Bead views for fifteen rods, each an Iv rod image plus five bead images. The ButtonOne bead
     * follows a rule apart from ButtonTwo to ButtonFive, as the ExecuteMethod branches show.
     */
    private ImageView lineOneIv;
    private ImageView lineOneButtonOne;
    private ImageView lineOneButtonTwo;
    private ImageView lineOneButtonThree;
    private ImageView lineOneButtonFour;
    private ImageView lineOneButtonFive;
    private ImageView lineTwoIv;
    private ImageView lineTwoButtonOne;
    private ImageView lineTwoButtonTwo;
    private ImageView lineTwoButtonThree;
    private ImageView lineTwoButtonFour;
    private ImageView lineTwoButtonFive;
    private ImageView lineThreeIv;
    private ImageView lineThreeButtonOne;
    private ImageView lineThreeButtonTwo;
    private ImageView lineThreeButtonThree;
    private ImageView lineThreeButtonFour;
    private ImageView lineThreeButtonFive;
    private ImageView lineFourIv;
    private ImageView lineFourButtonOne;
    private ImageView lineFourButtonTwo;
    private ImageView lineFourButtonThree;
    private ImageView lineFourButtonFour;
    private ImageView lineFourButtonFive;
    private ImageView lineFiveIv;
    private ImageView lineFiveButtonOne;
    private ImageView lineFiveButtonTwo;
    private ImageView lineFiveButtonThree;
    private ImageView lineFiveButtonFour;
    private ImageView lineFiveButtonFive;
    private ImageView lineSixIv;
    private ImageView lineSixButtonOne;
    private ImageView lineSixButtonTwo;
    private ImageView lineSixButtonThree;
    private ImageView lineSixButtonFour;
    private ImageView lineSixButtonFive;
    private ImageView lineSevenIv;
    private ImageView lineSevenButtonOne;
    private ImageView lineSevenButtonTwo;
    private ImageView lineSevenButtonThree;
    private ImageView lineSevenButtonFour;
    private ImageView lineSevenButtonFive;
    private ImageView lineEightIv;
    private ImageView lineEightButtonOne;
    private ImageView lineEightButtonTwo;
    private ImageView lineEightButtonThree;
    private ImageView lineEightButtonFour;
    private ImageView lineEightButtonFive;
    private ImageView lineNineIv;
    private ImageView lineNineButtonOne;
    private ImageView lineNineButtonTwo;
    private ImageView lineNineButtonThree;
    private ImageView lineNineButtonFour;
    private ImageView lineNineButtonFive;
    private ImageView lineTenIv;
    private ImageView lineTenButtonOne;
    private ImageView lineTenButtonTwo;
    private ImageView lineTenButtonThree;
    private ImageView lineTenButtonFour;
    private ImageView lineTenButtonFive;
    private ImageView lineElevenIv;
    private ImageView lineElevenButtonOne;
    private ImageView lineElevenButtonTwo;
    private ImageView lineElevenButtonThree;
    private ImageView lineElevenButtonFour;
    private ImageView lineElevenButtonFive;
    private ImageView lineTwelveIv;
    private ImageView lineTwelveButtonOne;
    private ImageView lineTwelveButtonTwo;
    private ImageView lineTwelveButtonThree;
    private ImageView lineTwelveButtonFour;
    private ImageView lineTwelveButtonFive;
    private ImageView lineThirteenIv;
    private ImageView lineThirteenButtonOne;
    private ImageView lineThirteenButtonTwo;
    private ImageView lineThirteenButtonThree;
    private ImageView lineThirteenButtonFour;
    private ImageView lineThirteenButtonFive;
    private ImageView lineFourteenIv;
    private ImageView lineFourteenButtonOne;
    private ImageView lineFourteenButtonTwo;
    private ImageView lineFourteenButtonThree;
    private ImageView lineFourteenButtonFour;
    private ImageView lineFourteenButtonFive;
    private ImageView lineFifteenIv;
    private ImageView lineFifteenButtonOne;
    private ImageView lineFifteenButtonTwo;
    private ImageView lineFifteenButtonThree;
    private ImageView lineFifteenButtonFour;
    private ImageView lineFifteenButtonFive;
    /**
     * Submit button, shown in initView and on replay. Its clicks reach onViewClicked under
     * R.id.finish_button.
     */
    private Button finishButton;
    /**
     * Status extra from the intent. While it equals 未改正, a correct round triggers the server
     * update and the dialog awards points. doReq sets it to 改正 after a successful update.
     */
    private String whetherChange;
    /**
     * Record id from the intent extra "id", sent as the id parameter of the update request.
     */
    private String topicId;
    private OperateOkModel operateOkModel;
    /**
     * Set when the update request does not get a what == 1 reply. The next finish press then skips
     * re-scoring and goes straight to the request again with the same total.
     */
    private boolean loadFail;
    /**
     * A single player reused across replays through reset() in startReadyGo. onDestroy releases it
     * and sets it to null.
     */
    private MediaPlayer mp = new MediaPlayer();
    /**
     * Set only after a successful update; when set, the dialog's finish button sends the
     * "upDateWrong" broadcast before closing.
     */
    private boolean whetherSendBroadcast = false;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_flashbead;
    }

    /**
     * The order matters. Buttons must be found before whetherEnabledButton touches them, bead
     * views before setBeadColor sets their images, and the extras read before startReadyGo, whose
     * completion callback draws wrongQuestion.
     */
    @Override
    protected void initView() {
        initButton();
        // Keys stay locked until Handler message 1 fires after the bead display time.
        whetherEnabledButton(false);
        time = (TextView) findViewById(R.id.time);
        topicNumber = (TextView) findViewById(R.id.topic_number);
        answer = (TextView) findViewById(R.id.answer_text);
        wrongQuestion = getIntent().getStringExtra("wrongQuestion");
        topicId = getIntent().getStringExtra("id");
        whetherChange = getIntent().getStringExtra("whetherChange");
        topicNumber.setText(String.valueOf(questionNumber));
        button.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
        // Binds the ninety bead and rod views; every bead method below needs them.
        init();
        setBeadColor();
        // Starts the round: the sound plays, and its completion draws the beads and starts the
        // display timer.
        startReadyGo();
    }

    /**
     * Posts the correction for topicId and reacts on the main thread. Only onViewClicked calls it,
     * and only when total is non-zero and whetherChange is 未改正. Success leads to the same sound
     * and dialog as the local path; failure leaves the screen waiting for another finish press.
     */
    private void doReq() {

        // The progress indicator is hidden first in the callback, whatever the outcome.
        showProgress("正在更新错题,请等待....");
        // Form fields of the request: the record id, and is_change fixed at "0".
        Map map = new HashMap();
        map.put("id", topicId);
        map.put("is_change", "0");
        // The session token is read from preferences on each call. The Handler is created here on
        // the main thread, so the reply is handled there and may touch views.
        OkHttpUtils.post(Const.getUrl() + "question_wrong/updateWrongInfo", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // what == 1 is treated as a reply whose body is in msg.obj; any other what value
                // is treated as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // Gson parses the body. Any exception thrown while parsing or checking the
                        // code falls to the catch, which retries the body as an ErrorModel.
                        operateOkModel = gson.fromJson(msg.obj.toString(), OperateOkModel.class);
                        // The code is compared as the string "200". A reply with another code only
                        // raises a toast, no dialog opens, and loadFail stays false, so the next
                        // finish press scores again.
                        if (operateOkModel != null && operateOkModel.getCode().equals("200")) {
                            // showDialog runs before whetherChange becomes 改正, so this dialog
                            // still shows total as the points gained. The flag change then stops
                            // replays from sending the request again and makes their dialogs show
                            // 0 points.
                            startPlaying(String.valueOf(total * 100));
                            showDialog();
                            whetherChange = "改正";
                            // Lets the dialog's finish button send the "upDateWrong" broadcast on
                            // close.
                            whetherSendBroadcast = true;
                        } else if (operateOkModel != null) {
                            ToastUtil.showToast(mContext, operateOkModel.getMessage());
                        }
                    } catch (Exception e) {
                        // The body did not fit OperateOkModel or its code check threw. A second
                        // parse as ErrorModel shows the server's message if it has one.
                        e.printStackTrace();
                        try {
                            ErrorModel errorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                            if (errorModel != null) {
                                ToastUtil.showToast(mContext, errorModel.getMessage());
                            }
                        } catch (Exception e1) {
                            // If neither model fits, nothing is shown and the screen stays as it
                            // is.
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // Marks the failure so the next finish press skips scoring and calls doReq
                    // again with the existing total.
                    loadFail = true;
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });

    }

    /**
     * Looks up the rod image and five bead images for each of the fifteen rods. It must run before
     * goneAll, setBeadColor and showBead, which all use these fields.
     */
    private void init() {
        lineOneButtonOne = (ImageView) findViewById(R.id.line_one_button_one);
        lineOneIv = (ImageView) findViewById(R.id.line_one_iv);
        lineOneButtonTwo = (ImageView) findViewById(R.id.line_one_button_two);
        lineOneButtonThree = (ImageView) findViewById(R.id.line_one_button_three);
        lineOneButtonFour = (ImageView) findViewById(R.id.line_one_button_four);
        lineOneButtonFive = (ImageView) findViewById(R.id.line_one_button_five);
        lineTwoButtonOne = (ImageView) findViewById(R.id.line_two_button_one);
        lineTwoIv = (ImageView) findViewById(R.id.line_two_iv);
        lineTwoButtonTwo = (ImageView) findViewById(R.id.line_two_button_two);
        lineTwoButtonThree = (ImageView) findViewById(R.id.line_two_button_three);
        lineTwoButtonFour = (ImageView) findViewById(R.id.line_two_button_four);
        lineTwoButtonFive = (ImageView) findViewById(R.id.line_two_button_five);
        lineThreeButtonOne = (ImageView) findViewById(R.id.line_three_button_one);
        lineThreeIv = (ImageView) findViewById(R.id.line_three_iv);
        lineThreeButtonTwo = (ImageView) findViewById(R.id.line_three_button_two);
        lineThreeButtonThree = (ImageView) findViewById(R.id.line_three_button_three);
        lineThreeButtonFour = (ImageView) findViewById(R.id.line_three_button_four);
        lineThreeButtonFive = (ImageView) findViewById(R.id.line_three_button_five);
        lineFourButtonOne = (ImageView) findViewById(R.id.line_four_button_one);
        lineFourIv = (ImageView) findViewById(R.id.line_four_iv);
        lineFourButtonTwo = (ImageView) findViewById(R.id.line_four_button_two);
        lineFourButtonThree = (ImageView) findViewById(R.id.line_four_button_three);
        lineFourButtonFour = (ImageView) findViewById(R.id.line_four_button_four);
        lineFourButtonFive = (ImageView) findViewById(R.id.line_four_button_five);
        lineFiveButtonOne = (ImageView) findViewById(R.id.line_five_button_one);
        lineFiveIv = (ImageView) findViewById(R.id.line_five_iv);
        lineFiveButtonTwo = (ImageView) findViewById(R.id.line_five_button_two);
        lineFiveButtonThree = (ImageView) findViewById(R.id.line_five_button_three);
        lineFiveButtonFour = (ImageView) findViewById(R.id.line_five_button_four);
        lineFiveButtonFive = (ImageView) findViewById(R.id.line_five_button_five);
        lineSixButtonOne = (ImageView) findViewById(R.id.line_six_button_one);
        lineSixIv = (ImageView) findViewById(R.id.line_six_iv);
        lineSixButtonTwo = (ImageView) findViewById(R.id.line_six_button_two);
        lineSixButtonThree = (ImageView) findViewById(R.id.line_six_button_three);
        lineSixButtonFour = (ImageView) findViewById(R.id.line_six_button_four);
        lineSixButtonFive = (ImageView) findViewById(R.id.line_six_button_five);
        lineSevenButtonOne = (ImageView) findViewById(R.id.line_seven_button_one);
        lineSevenIv = (ImageView) findViewById(R.id.line_seven_iv);
        lineSevenButtonTwo = (ImageView) findViewById(R.id.line_seven_button_two);
        lineSevenButtonThree = (ImageView) findViewById(R.id.line_seven_button_three);
        lineSevenButtonFour = (ImageView) findViewById(R.id.line_seven_button_four);
        lineSevenButtonFive = (ImageView) findViewById(R.id.line_seven_button_five);
        lineEightButtonOne = (ImageView) findViewById(R.id.line_eight_button_one);
        lineEightIv = (ImageView) findViewById(R.id.line_eight_iv);
        lineEightButtonTwo = (ImageView) findViewById(R.id.line_eight_button_two);
        lineEightButtonThree = (ImageView) findViewById(R.id.line_eight_button_three);
        lineEightButtonFour = (ImageView) findViewById(R.id.line_eight_button_four);
        lineEightButtonFive = (ImageView) findViewById(R.id.line_eight_button_five);
        lineNineButtonOne = (ImageView) findViewById(R.id.line_nine_button_one);
        lineNineButtonTwo = (ImageView) findViewById(R.id.line_nine_button_two);
        lineNineButtonThree = (ImageView) findViewById(R.id.line_nine_button_three);
        lineNineButtonFour = (ImageView) findViewById(R.id.line_nine_button_four);
        lineNineButtonFive = (ImageView) findViewById(R.id.line_nine_button_five);
        lineNineIv = (ImageView) findViewById(R.id.line_nine_iv);
        lineTenButtonOne = (ImageView) findViewById(R.id.line_ten_button_one);
        lineTenButtonTwo = (ImageView) findViewById(R.id.line_ten_button_two);
        lineTenButtonThree = (ImageView) findViewById(R.id.line_ten_button_three);
        lineTenButtonFour = (ImageView) findViewById(R.id.line_ten_button_four);
        lineTenButtonFive = (ImageView) findViewById(R.id.line_ten_button_five);
        lineTenIv = (ImageView) findViewById(R.id.line_ten_iv);
        lineElevenButtonOne = (ImageView) findViewById(R.id.line_eleven_button_one);
        lineElevenButtonTwo = (ImageView) findViewById(R.id.line_eleven_button_two);
        lineElevenButtonThree = (ImageView) findViewById(R.id.line_eleven_button_three);
        lineElevenButtonFour = (ImageView) findViewById(R.id.line_eleven_button_four);
        lineElevenButtonFive = (ImageView) findViewById(R.id.line_eleven_button_five);
        lineElevenIv = (ImageView) findViewById(R.id.line_eleven_iv);
        lineTwelveButtonOne = (ImageView) findViewById(R.id.line_twelve_button_one);
        lineTwelveButtonTwo = (ImageView) findViewById(R.id.line_twelve_button_two);
        lineTwelveButtonThree = (ImageView) findViewById(R.id.line_twelve_button_three);
        lineTwelveButtonFour = (ImageView) findViewById(R.id.line_twelve_button_four);
        lineTwelveButtonFive = (ImageView) findViewById(R.id.line_twelve_button_five);
        lineTwelveIv = (ImageView) findViewById(R.id.line_twelve_iv);
        lineThirteenButtonOne = (ImageView) findViewById(R.id.line_thirteen_button_one);
        lineThirteenButtonTwo = (ImageView) findViewById(R.id.line_thirteen_button_two);
        lineThirteenButtonThree = (ImageView) findViewById(R.id.line_thirteen_button_three);
        lineThirteenButtonFour = (ImageView) findViewById(R.id.line_thirteen_button_four);
        lineThirteenButtonFive = (ImageView) findViewById(R.id.line_thirteen_button_five);
        lineThirteenIv = (ImageView) findViewById(R.id.line_thirteen_iv);
        lineFourteenButtonOne = (ImageView) findViewById(R.id.line_fourteen_button_one);
        lineFourteenButtonTwo = (ImageView) findViewById(R.id.line_fourteen_button_two);
        lineFourteenButtonThree = (ImageView) findViewById(R.id.line_fourteen_button_three);
        lineFourteenButtonFour = (ImageView) findViewById(R.id.line_fourteen_button_four);
        lineFourteenButtonFive = (ImageView) findViewById(R.id.line_fourteen_button_five);
        lineFourteenIv = (ImageView) findViewById(R.id.line_fourteen_iv);
        lineFifteenButtonOne = (ImageView) findViewById(R.id.line_fifteen_button_one);
        lineFifteenButtonTwo = (ImageView) findViewById(R.id.line_fifteen_button_two);
        lineFifteenButtonThree = (ImageView) findViewById(R.id.line_fifteen_button_three);
        lineFifteenButtonFour = (ImageView) findViewById(R.id.line_fifteen_button_four);
        lineFifteenButtonFive = (ImageView) findViewById(R.id.line_fifteen_button_five);
        lineFifteenIv = (ImageView) findViewById(R.id.line_fifteen_iv);
    }

    /**
     * Hides every bead and rod image. Message 1 uses it to end the display, and replay uses it
     * before startReadyGo so rods left of a shorter question start blank.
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
     * Left empty; the setup done here lives in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Keypad dispatcher. Each case edits the buffer, and the shared tail then plays the key sound
     * and refreshes the display. The return icon and the clear branch of delete return early and
     * skip that tail.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing returns at once, so no key sound plays.
            case R.id.return_icon:
                finish();
                return;
            // Digits 1 to 9 always append, with no length limit.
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
            // A zero on an empty buffer is ignored, so pressing 0 then 5 gives "5" and not "05".
            case R.id.zero:
                if (!TextUtils.isEmpty(number)) {
                    number = number + "0";
                }
                break;
            // With no point yet, a point is appended, or the buffer becomes "0." if empty;
            // pressing point then 5 gives "0.5".
            case R.id.point:
                if (!hadPoint) {
                    if (TextUtils.isEmpty(number)) {
                        number = "0.";
                    } else {
                        number = number + ".";
                    }
                }
                // Set after either branch, so any later point press changes nothing.
                hadPoint = true;
                break;
            // Delete removes one character from a buffer of two or more characters. A buffer of
            // zero or one character is cleared and the method returns early without the sound.
            case R.id.delete:
                if (!TextUtils.isEmpty(number) && number.length() != 1) {
                    number = number.substring(0, number.length() - 1);
                    // Turns the "0" left by deleting from "0." into an empty buffer, so the
                    // display shows "0" again.
                    if (number.equals("0")) {
                        number = "";
                    }
                    // The point flag is reset only once no point remains. From "12.5" one delete
                    // gives "12." with the flag kept; a second gives "12" and clears it.
                    if (!number.contains(".")) {
                        hadPoint = false;
                    }
                } else {
                    // This branch sets the display itself because the return skips the shared
                    // refresh at the end.
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                }
                break;
            // Submit. It scores once, stops both timers, then either posts the update or shows the
            // result.
            case R.id.finish_button:
                // After a failed request the earlier result is kept, and the buffer and timers are
                // left alone.
                if (!loadFail) {
                    // The displayed text is compared with the question. For question "327", keys
                    // 3, 2, 7 show "327" and match, while "327." does not. An empty buffer shows
                    // "0" and matches only a question of "0".
                    if (answer.getText().equals(wrongQuestion)) {
                        total++;
                    }
                    // The buffer is cleared before the shared refresh below, so the display
                    // returns to "0".
                    number = "";
                    answer.setText("0");
                    // Stops the display timer and the tick timer, which freezes second at the
                    // value the dialog will show.
                    timer.cancel();
                    timing.cancel();
                }
                // The server is asked only when at least one answer was correct and the question
                // is still 未改正. A wrong answer, or a question already 改正, goes to the dialog
                // directly.
                if (total != 0 && whetherChange.equals("未改正")) {
                    doReq();
                } else {
                    // Plays the sound for the score as text (for example "0" for a wrong answer)
                    // and opens the result dialog.
                    startPlaying(String.valueOf(total * 100));
                    showDialog();
                }
                break;
        }
        // The key sound plays unless the "openSoundEffects" preference is false; a missing
        // preference counts as true.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
        // Shows the buffer, or "0" while it is empty.
        if (TextUtils.isEmpty(number)) {
            answer.setText("0");
        } else {
            answer.setText(number);
        }
    }

    /**
     * Splits on commas with String.split, which drops trailing empty pieces: "1,2,," gives ["1",
     * "2"], while ",1" gives ["", "1"].
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Draws answer right-aligned on rods fifteen down to 16 - number, one character per rod
     * through a (k, k + 1) substring. For "327" (number 3): rod thirteen gets 3, fourteen gets 2,
     * fifteen gets 7. A number of 0 or above 15 matches no case and draws nothing.
     */
    private void showBead(int number, String answer) {
        switch (number) {
            // A single character always lands on rod fifteen, the rightmost in this numbering.
            case 1:
                lineFifteenExecuteMethod(0, 1, answer);
                break;
            case 2:
                lineFourteenExecuteMethod(0, 1, answer);
                lineFifteenExecuteMethod(1, 2, answer);
                break;
            case 3:
                lineThirteenExecuteMethod(0, 1, answer);
                lineFourteenExecuteMethod(1, 2, answer);
                lineFifteenExecuteMethod(2, 3, answer);
                break;
            case 4:
                lineTwelveExecuteMethod(0, 1, answer);
                lineThirteenExecuteMethod(1, 2, answer);
                lineFourteenExecuteMethod(2, 3, answer);
                lineFifteenExecuteMethod(3, 4, answer);
                break;
            case 5:
                lineElevenExecuteMethod(0, 1, answer);
                lineTwelveExecuteMethod(1, 2, answer);
                lineThirteenExecuteMethod(2, 3, answer);
                lineFourteenExecuteMethod(3, 4, answer);
                lineFifteenExecuteMethod(4, 5, answer);
                break;
            case 6:
                lineTenExecuteMethod(0, 1, answer);
                lineElevenExecuteMethod(1, 2, answer);
                lineTwelveExecuteMethod(2, 3, answer);
                lineThirteenExecuteMethod(3, 4, answer);
                lineFourteenExecuteMethod(4, 5, answer);
                lineFifteenExecuteMethod(5, 6, answer);
                break;
            case 7:
                lineNineExecuteMethod(0, 1, answer);
                lineTenExecuteMethod(1, 2, answer);
                lineElevenExecuteMethod(2, 3, answer);
                lineTwelveExecuteMethod(3, 4, answer);
                lineThirteenExecuteMethod(4, 5, answer);
                lineFourteenExecuteMethod(5, 6, answer);
                lineFifteenExecuteMethod(6, 7, answer);
                break;
            case 8:
                lineEightExecuteMethod(0, 1, answer);
                lineNineExecuteMethod(1, 2, answer);
                lineTenExecuteMethod(2, 3, answer);
                lineElevenExecuteMethod(3, 4, answer);
                lineTwelveExecuteMethod(4, 5, answer);
                lineThirteenExecuteMethod(5, 6, answer);
                lineFourteenExecuteMethod(6, 7, answer);
                lineFifteenExecuteMethod(7, 8, answer);
                break;
            case 9:
                lineSevenExecuteMethod(0, 1, answer);
                lineEightExecuteMethod(1, 2, answer);
                lineNineExecuteMethod(2, 3, answer);
                lineTenExecuteMethod(3, 4, answer);
                lineElevenExecuteMethod(4, 5, answer);
                lineTwelveExecuteMethod(5, 6, answer);
                lineThirteenExecuteMethod(6, 7, answer);
                lineFourteenExecuteMethod(7, 8, answer);
                lineFifteenExecuteMethod(8, 9, answer);
                break;
            case 10:
                lineSixExecuteMethod(0, 1, answer);
                lineSevenExecuteMethod(1, 2, answer);
                lineEightExecuteMethod(2, 3, answer);
                lineNineExecuteMethod(3, 4, answer);
                lineTenExecuteMethod(4, 5, answer);
                lineElevenExecuteMethod(5, 6, answer);
                lineTwelveExecuteMethod(6, 7, answer);
                lineThirteenExecuteMethod(7, 8, answer);
                lineFourteenExecuteMethod(8, 9, answer);
                lineFifteenExecuteMethod(9, 10, answer);
                break;
            case 11:
                lineFiveExecuteMethod(0, 1, answer);
                lineSixExecuteMethod(1, 2, answer);
                lineSevenExecuteMethod(2, 3, answer);
                lineEightExecuteMethod(3, 4, answer);
                lineNineExecuteMethod(4, 5, answer);
                lineTenExecuteMethod(5, 6, answer);
                lineElevenExecuteMethod(6, 7, answer);
                lineTwelveExecuteMethod(7, 8, answer);
                lineThirteenExecuteMethod(8, 9, answer);
                lineFourteenExecuteMethod(9, 10, answer);
                lineFifteenExecuteMethod(10, 11, answer);
                break;
            case 12:
                lineFourExecuteMethod(0, 1, answer);
                lineFiveExecuteMethod(1, 2, answer);
                lineSixExecuteMethod(2, 3, answer);
                lineSevenExecuteMethod(3, 4, answer);
                lineEightExecuteMethod(4, 5, answer);
                lineNineExecuteMethod(5, 6, answer);
                lineTenExecuteMethod(6, 7, answer);
                lineElevenExecuteMethod(7, 8, answer);
                lineTwelveExecuteMethod(8, 9, answer);
                lineThirteenExecuteMethod(9, 10, answer);
                lineFourteenExecuteMethod(10, 11, answer);
                lineFifteenExecuteMethod(11, 12, answer);
                break;
            case 13:
                lineThreeExecuteMethod(0, 1, answer);
                lineFourExecuteMethod(1, 2, answer);
                lineFiveExecuteMethod(2, 3, answer);
                lineSixExecuteMethod(3, 4, answer);
                lineSevenExecuteMethod(4, 5, answer);
                lineEightExecuteMethod(5, 6, answer);
                lineNineExecuteMethod(6, 7, answer);
                lineTenExecuteMethod(7, 8, answer);
                lineElevenExecuteMethod(8, 9, answer);
                lineTwelveExecuteMethod(9, 10, answer);
                lineThirteenExecuteMethod(10, 11, answer);
                lineFourteenExecuteMethod(11, 12, answer);
                lineFifteenExecuteMethod(12, 13, answer);
                break;
            case 14:
                lineTwoExecuteMethod(0, 1, answer);
                lineThreeExecuteMethod(1, 2, answer);
                lineFourExecuteMethod(2, 3, answer);
                lineFiveExecuteMethod(3, 4, answer);
                lineSixExecuteMethod(4, 5, answer);
                lineSevenExecuteMethod(5, 6, answer);
                lineEightExecuteMethod(6, 7, answer);
                lineNineExecuteMethod(7, 8, answer);
                lineTenExecuteMethod(8, 9, answer);
                lineElevenExecuteMethod(9, 10, answer);
                lineTwelveExecuteMethod(10, 11, answer);
                lineThirteenExecuteMethod(11, 12, answer);
                lineFourteenExecuteMethod(12, 13, answer);
                lineFifteenExecuteMethod(13, 14, answer);
                break;
            // Fifteen characters fill every rod, starting at rod one.
            case 15:
                lineOneExecuteMethod(0, 1, answer);
                lineTwoExecuteMethod(1, 2, answer);
                lineThreeExecuteMethod(2, 3, answer);
                lineFourExecuteMethod(3, 4, answer);
                lineFiveExecuteMethod(4, 5, answer);
                lineSixExecuteMethod(5, 6, answer);
                lineSevenExecuteMethod(6, 7, answer);
                lineEightExecuteMethod(7, 8, answer);
                lineNineExecuteMethod(8, 9, answer);
                lineTenExecuteMethod(9, 10, answer);
                lineElevenExecuteMethod(10, 11, answer);
                lineTwelveExecuteMethod(11, 12, answer);
                lineThirteenExecuteMethod(12, 13, answer);
                lineFourteenExecuteMethod(13, 14, answer);
                lineFifteenExecuteMethod(14, 15, answer);
                break;
        }
    }


    /**
     * Makes rod fifteen's image visible and applies five View visibility constants to its beads in
     * order one to five. The parameters are used in the order A, B, C, D, F.
     */
    private void LineFifteenBeadState(int LineFifteenA, int LineFifteenB,
                                      int LineFifteenC, int LineFifteenD, int LineFifteenF) {
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineFifteenButtonOne.setVisibility(LineFifteenA);
        lineFifteenButtonTwo.setVisibility(LineFifteenB);
        lineFifteenButtonThree.setVisibility(LineFifteenC);
        lineFifteenButtonFour.setVisibility(LineFifteenD);
        lineFifteenButtonFive.setVisibility(LineFifteenF);
    }

    /**
     * Makes rods fourteen and fifteen visible and sets rod fourteen's five beads. Rod fifteen's
     * beads are left to its own call, which showBead always makes after this one.
     */
    private void LineFourteenBeadState(int LineFourteenA, int LineFourteenB,
                                       int LineFourteenC, int LineFourteenD, int LineFourteenF) {
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineFourteenButtonOne.setVisibility(LineFourteenA);
        lineFourteenButtonTwo.setVisibility(LineFourteenB);
        lineFourteenButtonThree.setVisibility(LineFourteenC);
        lineFourteenButtonFour.setVisibility(LineFourteenD);
        lineFourteenButtonFive.setVisibility(LineFourteenF);
    }

    /**
     * Shows rod images thirteen to fifteen and sets rod thirteen's five beads from the constants
     * passed in.
     */
    private void LineThirteenBeadState(int LineThirteenA, int LineThirteenB,
                                       int LineThirteenC, int LineThirteenD, int LineThirteenF) {
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineThirteenButtonOne.setVisibility(LineThirteenA);
        lineThirteenButtonTwo.setVisibility(LineThirteenB);
        lineThirteenButtonThree.setVisibility(LineThirteenC);
        lineThirteenButtonFour.setVisibility(LineThirteenD);
        lineThirteenButtonFive.setVisibility(LineThirteenF);
    }

    /**
     * Shows rod images twelve to fifteen and sets rod twelve's beads. Calling it again with other
     * constants redraws only this rod.
     */
    private void LineTwelveBeadState(int LineTwelveA, int LineTwelveB,
                                     int LineTwelveC, int LineTwelveD, int LineTwelveF) {
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineTwelveButtonOne.setVisibility(LineTwelveA);
        lineTwelveButtonTwo.setVisibility(LineTwelveB);
        lineTwelveButtonThree.setVisibility(LineTwelveC);
        lineTwelveButtonFour.setVisibility(LineTwelveD);
        lineTwelveButtonFive.setVisibility(LineTwelveF);
    }

    /**
     * Shows rod images eleven to fifteen, then applies the five visibilities to rod eleven's beads
     * in order one to five.
     */
    private void LineElevenBeadState(int LineElevenA, int LineElevenB,
                                     int LineElevenC, int LineElevenD, int LineElevenF) {
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineElevenButtonOne.setVisibility(LineElevenA);
        lineElevenButtonTwo.setVisibility(LineElevenB);
        lineElevenButtonThree.setVisibility(LineElevenC);
        lineElevenButtonFour.setVisibility(LineElevenD);
        lineElevenButtonFive.setVisibility(LineElevenF);
    }

    /**
     * Shows rod images ten to fifteen and sets rod ten's beads from the five constants.
     */
    private void LineTenBeadState(int LineTenA, int LineTenB,
                                  int LineTenC, int LineTenD, int LineTenF) {
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineTenButtonOne.setVisibility(LineTenA);
        lineTenButtonTwo.setVisibility(LineTenB);
        lineTenButtonThree.setVisibility(LineTenC);
        lineTenButtonFour.setVisibility(LineTenD);
        lineTenButtonFive.setVisibility(LineTenF);
    }

    /**
     * Shows rod images nine to fifteen and sets rod nine's five beads.
     */
    private void LineNineBeadState(int LineNineA, int LineNineB,
                                   int LineNineC, int LineNineD, int LineNineF) {
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineNineButtonOne.setVisibility(LineNineA);
        lineNineButtonTwo.setVisibility(LineNineB);
        lineNineButtonThree.setVisibility(LineNineC);
        lineNineButtonFour.setVisibility(LineNineD);
        lineNineButtonFive.setVisibility(LineNineF);
    }

    /**
     * Shows rod images eight to fifteen and applies the given visibilities to rod eight's beads.
     */
    private void LineEightBeadState(int LineEightA, int LineEightB,
                                    int LineEightC, int LineEightD, int LineEightF) {
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineEightButtonOne.setVisibility(LineEightA);
        lineEightButtonTwo.setVisibility(LineEightB);
        lineEightButtonThree.setVisibility(LineEightC);
        lineEightButtonFour.setVisibility(LineEightD);
        lineEightButtonFive.setVisibility(LineEightF);
    }

    /**
     * Shows rod images seven to fifteen and sets rod seven's five beads from the constants.
     */
    private void LineSevenBeadState(int LineSevenA, int LineSevenB,
                                    int LineSevenC, int LineSevenD, int LineSevenF) {
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineNineIv.setVisibility(View.VISIBLE);
        lineTenIv.setVisibility(View.VISIBLE);
        lineElevenIv.setVisibility(View.VISIBLE);
        lineTwelveIv.setVisibility(View.VISIBLE);
        lineThirteenIv.setVisibility(View.VISIBLE);
        lineFourteenIv.setVisibility(View.VISIBLE);
        lineFifteenIv.setVisibility(View.VISIBLE);
        lineSevenButtonOne.setVisibility(LineSevenA);
        lineSevenButtonTwo.setVisibility(LineSevenB);
        lineSevenButtonThree.setVisibility(LineSevenC);
        lineSevenButtonFour.setVisibility(LineSevenD);
        lineSevenButtonFive.setVisibility(LineSevenF);
    }

    /**
     * Shows rod images six to fifteen and sets rod six's five beads.
     */
    private void lineSixBeadState(int LineSixA, int LineSixB,
                                  int LineSixC, int LineSixD, int LineSixF) {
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
        lineSixButtonOne.setVisibility(LineSixA);
        lineSixButtonTwo.setVisibility(LineSixB);
        lineSixButtonThree.setVisibility(LineSixC);
        lineSixButtonFour.setVisibility(LineSixD);
        lineSixButtonFive.setVisibility(LineSixF);
    }

    /**
     * Shows rod images five to fifteen and applies the five constants to rod five's beads.
     */
    private void lineFiveBeadState(int LineFiveA, int LineFiveB,
                                   int LineFiveC, int LineFiveD, int LineFiveF) {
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
        lineFiveButtonOne.setVisibility(LineFiveA);
        lineFiveButtonTwo.setVisibility(LineFiveB);
        lineFiveButtonThree.setVisibility(LineFiveC);
        lineFiveButtonFour.setVisibility(LineFiveD);
        lineFiveButtonFive.setVisibility(LineFiveF);
    }

    /**
     * Shows rod images four to eight and sets rod four's beads. Rod images nine to fifteen also
     * end up visible, because showBead always calls rod five's method afterwards.
     */
    private void lineFourBeadState(int LineFourA, int LineFourB,
                                   int LineFourC, int LineFourD, int LineFourF) {
        lineFourIv.setVisibility(View.VISIBLE);
        lineFiveIv.setVisibility(View.VISIBLE);
        lineSixIv.setVisibility(View.VISIBLE);
        lineSevenIv.setVisibility(View.VISIBLE);
        lineEightIv.setVisibility(View.VISIBLE);
        lineFourButtonOne.setVisibility(LineFourA);
        lineFourButtonTwo.setVisibility(LineFourB);
        lineFourButtonThree.setVisibility(LineFourC);
        lineFourButtonFour.setVisibility(LineFourD);
        lineFourButtonFive.setVisibility(LineFourF);
    }

    /**
     * Shows rod images three to fifteen and sets rod three's five beads.
     */
    private void lineThreeBeadState(int LineThreeA, int LineThreeB,
                                    int LineThreeC, int LineThreeD, int LineThreeF) {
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
        lineThreeButtonOne.setVisibility(LineThreeA);
        lineThreeButtonTwo.setVisibility(LineThreeB);
        lineThreeButtonThree.setVisibility(LineThreeC);
        lineThreeButtonFour.setVisibility(LineThreeD);
        lineThreeButtonFive.setVisibility(LineThreeF);
    }

    /**
     * Shows rod images two to fifteen and sets rod two's five beads from the constants.
     */
    private void lineTwoBeadState(int LineTwoA, int LineTwoB,
                                  int LineTwoC, int LineTwoD, int LineTwoF) {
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
        lineTwoButtonOne.setVisibility(LineTwoA);
        lineTwoButtonTwo.setVisibility(LineTwoB);
        lineTwoButtonThree.setVisibility(LineTwoC);
        lineTwoButtonFour.setVisibility(LineTwoD);
        lineTwoButtonFive.setVisibility(LineTwoF);
    }

    /**
     * Shows all fifteen rod images and sets rod one's beads. Only a fifteen-character question
     * reaches it.
     */
    private void lineOneBeadState(int LineOneA, int LineOneB,
                                  int LineOneC, int LineOneD, int LineOneF) {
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
        lineOneButtonOne.setVisibility(LineOneA);
        lineOneButtonTwo.setVisibility(LineOneB);
        lineOneButtonThree.setVisibility(LineOneC);
        lineOneButtonFour.setVisibility(LineOneD);
        lineOneButtonFive.setVisibility(LineOneF);
    }

    /**
     * Draws one character of name on rod fifteen. Bead one is hidden for digits 5 to 9 and shown
     * for 0 to 4. Of beads two to five, (digit mod 5) are hidden counting from bead two. For 7: 7
     * mod 5 = 2 hides beads two and three, and bead one is hidden, leaving four and five. A
     * non-digit such as "." matches no branch and leaves the rod as it was.
     */
    private void lineFifteenExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineFifteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineFifteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineFifteenBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineFifteenBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineFifteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineFifteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineFifteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineFifteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineFifteenBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineFifteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Applies the same digit-to-bead table as rod fifteen to rod fourteen. For "3", bead one and
     * bead five stay visible, and beads two to four are hidden.
     */
    private void lineFourteenExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineFourteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineFourteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineFourteenBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineFourteenBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineFourteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineFourteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineFourteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineFourteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineFourteenBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineFourteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod thirteen version of the table. Name must hold at least j characters, or substring
     * throws; showBead's arguments always satisfy this.
     */
    private void lineThirteenExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineThirteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineThirteenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineThirteenBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineThirteenBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineThirteenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineThirteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineThirteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineThirteenBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineThirteenBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineThirteenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod twelve version. "0" shows all five beads and "9" hides all five, the two ends of the
     * table.
     */
    private void lineTwelveExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineTwelveBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineTwelveBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineTwelveBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineTwelveBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineTwelveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineTwelveBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineTwelveBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineTwelveBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineTwelveBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineTwelveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod eleven version of the digit table. For "5", only bead one is hidden.
     */
    private void lineElevenExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineElevenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineElevenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineElevenBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineElevenBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineElevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineElevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineElevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineElevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineElevenBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineElevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod ten version. For "4", bead one alone stays visible.
     */
    private void lineTenExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineTenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineTenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineTenBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineTenBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineTenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineTenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineTenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineTenBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineTenBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineTenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod nine version. For "6", beads one and two are hidden, leaving three to five.
     */
    private void lineNineExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineNineBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineNineBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineNineBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineNineBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineNineBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineNineBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineNineBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineNineBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineNineBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineNineBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod eight version. For "8", bead five alone stays visible.
     */
    private void lineEightExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineEightBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineEightBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineEightBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineEightBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineEightBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineEightBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineEightBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineEightBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineEightBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineEightBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod seven version of the table. A non-digit character calls no state method, so even the rod
     * image keeps its earlier visibility.
     */
    private void lineSevenExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            LineSevenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            LineSevenBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            LineSevenBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            LineSevenBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            LineSevenBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            LineSevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            LineSevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            LineSevenBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            LineSevenBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            LineSevenBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod six version. For "1", only bead two is hidden.
     */
    private void lineSixExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            lineSixBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            lineSixBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            lineSixBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            lineSixBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            lineSixBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            lineSixBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            lineSixBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            lineSixBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            lineSixBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            lineSixBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod five version. For "2", beads two and three are hidden, and one, four and five stay.
     */
    private void lineFiveExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            lineFiveBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            lineFiveBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            lineFiveBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            lineFiveBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            lineFiveBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            lineFiveBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            lineFiveBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            lineFiveBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            lineFiveBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            lineFiveBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod four version of the same digit-to-bead table.
     */
    private void lineFourExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            lineFourBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            lineFourBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            lineFourBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            lineFourBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            lineFourBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            lineFourBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            lineFourBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            lineFourBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            lineFourBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            lineFourBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod three version, reached only for questions of thirteen or more characters.
     */
    private void lineThreeExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            lineThreeBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            lineThreeBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            lineThreeBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            lineThreeBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            lineThreeBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            lineThreeBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            lineThreeBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            lineThreeBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            lineThreeBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            lineThreeBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod two version, reached only for questions of fourteen or fifteen characters.
     */
    private void lineTwoExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            lineTwoBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            lineTwoBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            lineTwoBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            lineTwoBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            lineTwoBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            lineTwoBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            lineTwoBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            lineTwoBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            lineTwoBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            lineTwoBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Rod one version, reached only when the question has exactly fifteen characters.
     */
    private void lineOneExecuteMethod(int i, int j, String name) {
        if (name.substring(i, j).equals("9")) {
            lineOneBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("8")) {
            lineOneBeadState(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("7")) {
            lineOneBeadState(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("6")) {
            lineOneBeadState(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("5")) {
            lineOneBeadState(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("4")) {
            lineOneBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (name.substring(i, j).equals("3")) {
            lineOneBeadState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (name.substring(i, j).equals("2")) {
            lineOneBeadState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("1")) {
            lineOneBeadState(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (name.substring(i, j).equals("0")) {
            lineOneBeadState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Applies the bead colour chosen in preferences to every bead image. A stored value other than
     * the three names checked here leaves the images from the layout.
     */
    private void setBeadColor() {
        String str = SpUtils.getString(mContext, "beadColor");
        // Each of the three stored names picks its own mipmap resource.
        if (str.equals("红色")) {
            initBeadColor(R.mipmap.practice_answer_icon_red_bead);
        } else if (str.equals("绿色")) {
            initBeadColor(R.mipmap.practice_answer_icon_green_bead);
        } else if (str.equals("棕色")) {
            initBeadColor(R.mipmap.practice_answer_icon_brown_bead);
        }
    }

    /**
     * Sets the same image on all seventy-five bead views. Rod images are left unchanged.
     */
    private void initBeadColor(int bead) {
        lineOneButtonOne.setImageResource(bead);
        lineOneButtonTwo.setImageResource(bead);
        lineOneButtonThree.setImageResource(bead);
        lineOneButtonFour.setImageResource(bead);
        lineOneButtonFive.setImageResource(bead);
        lineTwoButtonOne.setImageResource(bead);
        lineTwoButtonTwo.setImageResource(bead);
        lineTwoButtonThree.setImageResource(bead);
        lineTwoButtonFour.setImageResource(bead);
        lineTwoButtonFive.setImageResource(bead);
        lineThreeButtonOne.setImageResource(bead);
        lineThreeButtonTwo.setImageResource(bead);
        lineThreeButtonThree.setImageResource(bead);
        lineThreeButtonFour.setImageResource(bead);
        lineThreeButtonFive.setImageResource(bead);
        lineFourButtonOne.setImageResource(bead);
        lineFourButtonTwo.setImageResource(bead);
        lineFourButtonThree.setImageResource(bead);
        lineFourButtonFour.setImageResource(bead);
        lineFourButtonFive.setImageResource(bead);
        lineFiveButtonOne.setImageResource(bead);
        lineFiveButtonTwo.setImageResource(bead);
        lineFiveButtonThree.setImageResource(bead);
        lineFiveButtonFour.setImageResource(bead);
        lineFiveButtonFive.setImageResource(bead);
        lineSixButtonOne.setImageResource(bead);
        lineSixButtonTwo.setImageResource(bead);
        lineSixButtonThree.setImageResource(bead);
        lineSixButtonFour.setImageResource(bead);
        lineSixButtonFive.setImageResource(bead);
        lineSevenButtonOne.setImageResource(bead);
        lineSevenButtonTwo.setImageResource(bead);
        lineSevenButtonThree.setImageResource(bead);
        lineSevenButtonFour.setImageResource(bead);
        lineSevenButtonFive.setImageResource(bead);
        lineEightButtonOne.setImageResource(bead);
        lineEightButtonTwo.setImageResource(bead);
        lineEightButtonThree.setImageResource(bead);
        lineEightButtonFour.setImageResource(bead);
        lineEightButtonFive.setImageResource(bead);
        lineNineButtonOne.setImageResource(bead);
        lineNineButtonTwo.setImageResource(bead);
        lineNineButtonThree.setImageResource(bead);
        lineNineButtonFour.setImageResource(bead);
        lineNineButtonFive.setImageResource(bead);
        lineTenButtonOne.setImageResource(bead);
        lineTenButtonTwo.setImageResource(bead);
        lineTenButtonThree.setImageResource(bead);
        lineTenButtonFour.setImageResource(bead);
        lineTenButtonFive.setImageResource(bead);
        lineElevenButtonOne.setImageResource(bead);
        lineElevenButtonTwo.setImageResource(bead);
        lineElevenButtonThree.setImageResource(bead);
        lineElevenButtonFour.setImageResource(bead);
        lineElevenButtonFive.setImageResource(bead);
        lineTwelveButtonOne.setImageResource(bead);
        lineTwelveButtonTwo.setImageResource(bead);
        lineTwelveButtonThree.setImageResource(bead);
        lineTwelveButtonFour.setImageResource(bead);
        lineTwelveButtonFive.setImageResource(bead);
        lineThirteenButtonOne.setImageResource(bead);
        lineThirteenButtonTwo.setImageResource(bead);
        lineThirteenButtonThree.setImageResource(bead);
        lineThirteenButtonFour.setImageResource(bead);
        lineThirteenButtonFive.setImageResource(bead);
        lineFourteenButtonOne.setImageResource(bead);
        lineFourteenButtonTwo.setImageResource(bead);
        lineFourteenButtonThree.setImageResource(bead);
        lineFourteenButtonFour.setImageResource(bead);
        lineFourteenButtonFive.setImageResource(bead);
        lineFifteenButtonOne.setImageResource(bead);
        lineFifteenButtonTwo.setImageResource(bead);
        lineFifteenButtonThree.setImageResource(bead);
        lineFifteenButtonFour.setImageResource(bead);
        lineFifteenButtonFive.setImageResource(bead);
    }

    /**
     * Builds the result dialog from total, second and whetherChange. Its two buttons are the only
     * way out, because it cannot be cancelled.
     */
    private void showDialog() {
        View view;
        // Only exactly one correct answer uses the success layout. A total of 0, or of 2 after
        // repeated submits, uses the fail layout.
        if (total == 1) {
            view = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finish_button = view.findViewById(R.id.finish_button);
        ImageView again_button = view.findViewById(R.id.again_button);
        TextView answerQuestionRunTime = view.findViewById(R.id.answer_question_run_time);
        TextView totalQuestionNumber = view.findViewById(R.id.total_question_number);
        TextView answerQuestionScore = view.findViewById(R.id.answer_question_score);
        TextView rightQuestionNumber = view.findViewById(R.id.right_question_number);
        TextView integralGet = view.findViewById(R.id.integral_get);
        // Elapsed whole seconds from the answer prompt to the finish press.
        answerQuestionRunTime.setText(String.valueOf(second));
        // Fixed at "1" because each visit drills one question.
        totalQuestionNumber.setText("1");
        // Score shown on screen, for example 1 correct gives "100".
        answerQuestionScore.setText(String.valueOf(total * 100));
        rightQuestionNumber.setText(String.valueOf(total));
        // Points equal total only while the question is still 未改正. After a successful update,
        // doReq sets 改正, so later rounds show "0".
        if (whetherChange.equals("未改正")) {
            integralGet.setText(String.valueOf(total));
        } else {
            integralGet.setText("0");
        }
        // Closes the dialog, stops playback, sends "upDateWrong" if the update succeeded, and
        // finishes the activity.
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
        // Replays the same question. It clears the round fields, hides every rod, locks the keys
        // and restarts the ready/go sequence.
        again_button.setOnClickListener(v -> {
            // Clearing loadFail makes the next finish press score the new attempt.
            loadFail = false;
            mDialog.dismiss();
            hadPoint = false;
            // Hiding every rod first means a replay starts from blank rods, whatever state the
            // previous display left.
            goneAll();
            total = 0;
            second = 0;
            time.setVisibility(View.VISIBLE);
            time.setText("Ready");
            topicNumber.setText(String.valueOf(questionNumber));
            number = "";
            answer.setText("0");
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            // Keys stay locked until the new display time ends and message 1 unlocks them.
            whetherEnabledButton(false);
            startReadyGo();
            stopPlaying();
        });
        // Together with setCancelable(false), this blocks closing by outside touch or the back
        // key.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Main-thread receiver for the timer threads, since Timer tasks run on their own threads and
     * must not touch views. what 1 ends the bead display and what 2 is one stopwatch tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Display time is over: beads are hidden, the prompt shows, and the stopwatch
                // starts.
                case 1:
                    goneAll();
                    time.setVisibility(View.VISIBLE);
                    time.setText("请输入答案");
                    timing();
                    // The finish button unlocks together with the digits, so an empty answer can
                    // be submitted and is scored as wrong unless it matches wrongQuestion.
                    whetherEnabledButton(true);
                    break;
                // One tick: the count goes up and the next tick is armed. A finish press 4.5 s
                // after the prompt leaves second at 4.
                case 2:
                    second++;
                    timing();
                    break;
            }
        }
    };


    /**
     * Schedules the single message 1 after the display duration. startReadyGo's completion
     * callback calls it once the beads are drawn, so the time counts from when they appear.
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
        // The Timer.schedule delay is in milliseconds and comes from DataManager's duration
        // setting.
        timer.schedule(task, DataManager.getInstance().getDuration());
    }

    /**
     * Arms one tick, one second from now, as a new Timer and task. Each message 2 calls it again,
     * making a chain that runs until the finish press or onDestroy cancels it.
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
        // The previous Timer has already fired its only task, so cancelling it ends that Timer's
        // thread before a new one is made.
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);

    }

    /**
     * Binds the keypad, the hidden button and the submit button; this must run before
     * whetherEnabledButton.
     */
    private void initButton() {
        one = (Button) findViewById(R.id.one);
        two = (Button) findViewById(R.id.two);
        three = (Button) findViewById(R.id.three);
        four = (Button) findViewById(R.id.four);
        five = (Button) findViewById(R.id.five);
        six = (Button) findViewById(R.id.six);
        seven = (Button) findViewById(R.id.seven);
        eight = (Button) findViewById(R.id.eight);
        nine = (Button) findViewById(R.id.nine);
        point = (Button) findViewById(R.id.point);
        zero = (Button) findViewById(R.id.zero);
        delete = (Button) findViewById(R.id.delete);
        button = (Button) findViewById(R.id.button);
        finishButton = (Button) findViewById(R.id.finish_button);
    }

    /**
     * Enables or disables the whole keypad, including delete and submit, so input is possible only
     * while the stopwatch runs.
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
     * Plays ready_go.mp3 from assets, switches the label to "Go" after one second, and on sound
     * completion draws the question and starts the display timer.
     */
    public void startReadyGo() {
        try {
            // openFd gives the asset's offset and length inside the package, which setDataSource
            // needs below.
            AssetFileDescriptor descriptor = getAssets().openFd("ready_go.mp3");
            // The player must be back in its idle state before a new data source is set. Without
            // this reset a replay would fail with the player still holding the last run's state.
            mp.reset();
            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor may be closed once setDataSource has returned.
            descriptor.close();
            // Synchronous prepare, so start can follow at once.
            mp.prepare();
            mp.start();
            // Changes only the label text; the beads wait for the sound to finish.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);

            // Set again on every run, replacing the previous listener. It fires when the sound
            // finishes playing.
            mp.setOnCompletionListener(mediaPlayer -> {
                time.setVisibility(View.GONE);
                // The length of wrongQuestion is the rod count, so each character of the question
                // takes exactly one rod.
                showBead(wrongQuestion.length(), wrongQuestion);
                // The display timer starts only after the beads are drawn.
                showDuration();
            });
        } catch (IOException e) {
            // If the asset cannot be opened or played, the error is only printed. No beads appear,
            // and the keys stay locked.
            e.printStackTrace();
        }
    }

    /**
     * Stops both timers, drops any queued tick, and releases the player when the screen closes.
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
        // Removes a tick already posted but not yet handled, so second does not change after this
        // point.
        handler.removeMessages(2);
        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            // Setting the field to null after release prevents any second release attempt from
            // this method.
            mp = null;
        }
    }
}
