/*
 * Runs a listening mental-arithmetic drill. Each question from the shared
 * Const.startBuildingSenseModel plays a Ready/Go jingle, is read aloud by speech synthesis, and is
 * then answered on DigitalKeyboardView. Control passes through Handlers: sendShowHandler claims
 * the next unplayed item, nextHandler starts startReadyGo, the jingle's completion calls doRead,
 * and the synthesiser's onCompleted unlocks the keyboard. The keyboard's finish button then fires
 * finishHandler, which grades the answer and either loops back to sendShowHandler or finishes. In
 * double mode two items are claimed per round, read interleaved as left and right operands, and
 * graded left then right. A one-second timerHandler counts elapsed time, and the result intent
 * hands timer, position and mode back to the caller.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.message.MessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.TestScoreRecordModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 听心算（正负）
 */
public class ListenToMentalArithmeticIsFxActivity extends BaseActivity implements SnappingStepperValueChangeListener {

    DigitalKeyboardView digitalKeyboardView;
    /**
     * 标题
     */
    TextView myTitleBarText;
    /**
     * 计时
     */
    TextView timerBarView;
    /**
     * 动作
     */
    private TextView topicText;

    /**
     * 配速器
     */
    private SnappingStepper stepper1;
    /**
     * 加减听取时间
     */
    private LinearLayout speedListenTimeLayout;
    /**
     * 显示 Ready / Go
     */
    private TextView time;
    /**
     * 重播
     */
    private ImageView againButton;

    private ImageView topicTextRedline;

    private MediaPlayer mPlayer;

    /**
     * Item group being drilled, taken from the shared static model, so the cur, res, tof and
     * speed2 values written into it stay visible to any other code holding that model.
     */
    StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * Index of the item being played or graded; in double mode it holds the right-hand item of the
     * pair, and it is -1 after a claim finds nothing left.
     */
    int itemIndex = -1;
    /**
     * Position of the group in the model's data list; read from the intent and returned in every
     * result intent.
     */
    int dataIndex = 0;

    /**
     * 是否播报“加”
     */
    private int mIs_add = 0;

    /**
     * 是否双向
     */
    private int mIs_double = 0;

    /**
     * 防止误触返回，两次点击才退出
     */
    private boolean isBackPressed;

    private ImageView return_icon;

    /**
     * 被中断的计时
     */
    long timer = 1;
    /**
     * Elapsed seconds shown in timerBarView: seeded from the intent, incremented by timerHandler,
     * mirrored into the shared model, and reset to 0 by a sticky T002 event.
     */
    private long currentSecond = 0;
    /**
     * 返回的结果code
     */
    int resultCode = 0;

    /**
     * Delay before nextHandler starts a question: 0 for the first question so it starts at once,
     * then set to 1000 ms by nextHandler so later questions wait a second after grading.
     */
    private long delayMillis = 0;

    /**
     * 计时器是否继续
     */
    int stopHandler = 1;

    private List list = new ArrayList();

    /**
     * Operands of the current (left) question from ToolUtil.splitNumber; a leading '-' marks a
     * subtracted term, which the speech builder reads as 减.
     */
    private List speechStrList1 = new ArrayList();

    /**
     * Operands of the right-hand question, filled only in double mode.
     */
    private List speechStrList2 = new ArrayList();

    /**
     * Score progress record: replaced by the JSON from the message extra when present, updated by
     * setTestScoreRecordModel, and posted with code -77777 after each graded answer.
     */
    private TestScoreRecordModel mTestScoreRecordModel = new TestScoreRecordModel();

    /**
     * 传入的测试成绩记录（JSON）
     */
    private String mMessage = null;

    /**
     * Static so the static setParam can reach it; created in initView and destroyed in onDestroy.
     */
    public static SpeechSynthesizer mTts;
    public static String voicerLocal = "xiaoqi";
    /**
     * Stored values here take precedence over the defaults passed to setParam.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Activity reference used as the Context by the static getResourcePath and for the toasts in
     * startRead.
     */
    private static ListenToMentalArithmeticIsFxActivity app;

    /**
     * Counts jingle plays: only the first startReadyGo plays at volume 0.3, and every later jingle
     * is muted, though its completion callback still drives the flow.
     */
    private int mPlayerNum = 0;

    /**
     * Set in onDestroy so that a read message still queued after destruction does not call the
     * destroyed synthesizer.
     */
    private boolean whetherDestroy;

    /**
     * Besides returning the layout, keeps the screen on during the drill and registers with
     * EventBus (undone in onDestroy); registering also delivers any pending sticky
     * GoToClassMessageWrap to onGetStickyEvent.
     */
    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        return R.layout.activity_listen_to_mental_arithmetic;
    }

    @Override
    protected void initView() {
        //加载语音合成库
        ToolUtil.initSpeechUtility(mContext);
        app = this;
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);

        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        topicText = (TextView) findViewById(R.id.topic_text);
        stepper1 = (SnappingStepper) findViewById(R.id.stepper1);
        speedListenTimeLayout = (LinearLayout) findViewById(R.id.speed_listen_time_layout);
        topicTextRedline = (ImageView) findViewById(R.id.topic_text_redline);
        time = (TextView) findViewById(R.id.time);
        againButton = (ImageView) findViewById(R.id.again_button);

        stepper1.setOnValueChangeListener(this);
        // Replay stays disabled until a read completes or a synthesis start fails.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRead();
            }
        });
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within the 2000 ms window stops the timer and returns the same
                // extras as onBackPressed; the first tap only arms isBackPressed and schedules its
                // reset.
                if (isBackPressed) {
                    stopHandler = 0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("is_double", mIs_double);
                    intent.putExtra("stopAll", 1);
                    setResult(resultCode, intent);
                    finish();
                    return;
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });

        // Replay and keyboard stay locked until mTtsListener.onCompleted unlocks them after the
        // question has been read.
        againButton.setEnabled(false);
        digitalKeyboardView.whetherEnabledButton(false);
    }


    /**
     * Reads the caller's position and timer from the intent and selects the group and mode. Only
     * when the group has items does it start the question loop and the one-second timer; an empty
     * group leaves the screen idle.
     */
    @Override
    protected void initData() {
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        currentSecond = getIntent().getLongExtra("currentSecond", 0);
        mMessage = getIntent().getStringExtra("message");
        if (mMessage != null) {
            mTestScoreRecordModel = new Gson().fromJson(mMessage, TestScoreRecordModel.class);
        }
        timerBarView.setText(ToolUtil.toDhmsStyle(currentSecond));

        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        mIs_double = 0;
        mIs_add = 0;
        // is_test 1 or 3 turns on double mode, where two items form a left/right pair answered
        // separately, left first.
        if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {
            mIs_double = 1;
            topicText.setText("请输入左答案");
            digitalKeyboardView.setLeftFinishButton();
        }
        mIs_add = Const.startBuildingSenseModel.getIs_add();

        digitalKeyboardView.setFinishHandler(finishHandler);

        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // The stepper starts at the group's stored speed, which later reads use.
            stepper1.setValue(Float.parseFloat(dataListBean.getSpeed2()));

            // The message is handled after initData returns, so the setupShowNum below still sees
            // itemIndex 0. In double mode that shows 0/N and posts test_id -1 until startReadyGo
            // refreshes the counters with the claimed index.
            sendShowHandler.sendEmptyMessage(0);

            timerHandler.sendEmptyMessageDelayed(1, 1000);

            setupShowNum();
        }
    }

    /**
     * Broadcasts the pair number as a GoToClassroomModel with rid T004; this activity's own
     * subscriber receives it too but has no case for T004.
     */
    private void sendTestState(int test_id) {
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T004");
        goToClassroomModel.setTest_id(test_id);
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(goToClassroomModel));
    }

    /**
     * 设置题目号
     */
    private void setupShowNum() {
        // Pairs are counted by integer halving. With itemIndex 3 (the right item of the second
        // pair) and 10 items, (3+1)/2 = 2 and 10/2 = 5, so 2/5 is shown and test_id 1 is posted.
        if (mIs_double == 1) {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2 + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2);

            sendTestState((itemIndex + 1) / 2 - 1);
            setTestScoreRecordModel(dataListBean.getList().size() / 2, ((itemIndex + 1) / 2));
        } else {
            // Single mode counts items directly: itemIndex 4 of 10 shows 5/10.
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());

            setTestScoreRecordModel(dataListBean.getList().size(), (itemIndex + 1));
        }
    }

    /**
     * 记录题目和数量，为了记录分数
     *
     * @param total
     * @param currentl
     */
    private void setTestScoreRecordModel(int total, int currentl) {
        // ans only grows: it keeps the highest question number reached, so a refresh with an
        // earlier number leaves it unchanged.
        mTestScoreRecordModel.setTotal(total);
        mTestScoreRecordModel.setCurrentl(currentl);
        mTestScoreRecordModel.setIs_double(mIs_double);

        if (mTestScoreRecordModel.getAns() < currentl) {
            mTestScoreRecordModel.setAns(currentl);
        }
    }

    /**
     * 完成
     */
    private void finishActivity() {
        // Clearing stopHandler first keeps timerHandler from rescheduling after finish; unlike the
        // back paths, this result also carries currentSecond.
        stopHandler = 0;
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", currentSecond);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("is_double", mIs_double);
        intent.putExtra("stopAll", 1);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 获取数据集合内没有做过的题目
     *
     * @param dataIndex
     * @return 题目索引，没有则为 -1
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        // Claims the first item whose cur is 0 by setting cur to 1 and returns its position, so
        // each call consumes one item. For example, cur values 1,1,0,0 return 2 and leave 1,1,1,0.
        // Because the marks live in the shared model, items played earlier stay consumed, and an
        // empty or fully played group returns -1.
        StartBuildingSenseModel.DataListBean dataListBean;
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);

        if (dataListBean != null && dataListBean.getList().size() > 0) {
            int listIndex = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                listIndex += 1;

                if (listBean.getCur() == 0) {
                    listBean.setCur(1);

                    return listIndex;
                }
            }
        }
        return -1;
    }


    /**
     * Passed to showRightProgress and showWrongProgress with every graded answer.
     */
    private int currentTestId = 0;

    /**
     * 出现显示的题目
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            itemIndex = getCurrentDataListBeanIndex(dataIndex);

            if (itemIndex >= 0) {

                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());

                // Double mode claims a second item as the right question; the left index is
                // recorded as itemIndex - 1, which equals the first claim when the two unplayed
                // items are adjacent.
                if (mIs_double == 1) {
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);
                    if (itemIndex >= 0) {
                        // 左题的索引
                        itemIndexDouble = itemIndex - 1;

                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }

                // Waits 0 ms before the first question and 1000 ms before later ones.
                nextHandler.sendEmptyMessageDelayed(1, delayMillis);
            } else {
                // No unplayed item is left, so the drill ends and returns its result.
                finishActivity();
            }

            super.handleMessage(msg);
        }
    };

    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            delayMillis = 1000;

            hideProgress();
            startReadyGo();
        }
    };

    /**
     * 计时器
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Shows currentSecond, then increments it and stores it in the shared model. The loop
            // reschedules itself only while stopHandler is 1, so clearing the flag ends it after
            // at most one more tick.
            timerBarView.setText(ToolUtil.toDhmsStyle(currentSecond));
            currentSecond += 1;
            Const.startBuildingSenseModel.setTimer(currentSecond);
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Index of the left item awaiting its answer in double mode; it is reset to -1 once graded,
     * which tells finishHandler that the next press is for the right item.
     */
    private int itemIndexDouble = -1;

    /**
     * Fired by the keyboard's finish button, registered through setFinishHandler. In double mode
     * the first press grades the left item and switches the keyboard to the right answer; the
     * second press posts the score record and grades the right item through processingData. In
     * single mode every press takes the latter path.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (mIs_double == 1) {
                if (itemIndexDouble >= 0) {
                    digitalKeyboardView.whetherEnabledButton(false);
                    // The typed number is stored as text in res, and tof records "1" for a match
                    // with ans and "0" otherwise.
                    dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber() + "");
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())) {
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                        showRightProgress("答对了！", currentTestId);
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                        showWrongProgress("答错了！", currentTestId);
                    }
                    // The keyboard is re-enabled at once for the right answer without reading the
                    // question again.
                    setupShowNum();
                    digitalKeyboardView.whetherEnabledButton(true);
                    topicText.setText("请输入右答案");
                    digitalKeyboardView.setRightFinishButton();
                    itemIndexDouble = -1;
                } else {
                    // The record is posted before processingData, which may finish the activity.
                    EventBus.getDefault().post(MessageWrap.getInstance(mTestScoreRecordModel, -77777));
                    processingData();
                    digitalKeyboardView.setLeftFinishButton();
                }
            } else {
                EventBus.getDefault().post(MessageWrap.getInstance(mTestScoreRecordModel, -77777));
                processingData();
            }
        }
    };

    /**
     * 完成处理
     */
    private void processingData() {
        // Grades the item at itemIndex (the right item in double mode) and resets the prompt and
        // keyboard for the next question.
        topicText.setVisibility(View.GONE);
        if (mIs_double == 1) {
            topicText.setText("请输入左答案");
        }else{
            topicText.setText("请输入答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
            showRightProgress("答对了！", currentTestId);
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
            showWrongProgress("答错了！", currentTestId);
        }

        // Finishing depends on position rather than on unplayed items: with 10 items, grading
        // itemIndex 9 finishes, while any earlier index claims the next question.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 开始播放
     */
    public void startReadyGo() {
        try {

            // Refreshes the counters with the index sendShowHandler just claimed.
            setupShowNum();

            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            // A fresh player is used for each question; the completion listener releases it
            // through doStop, and onDestroy releases any that is still open.
            mPlayer = new MediaPlayer();

            if (mPlayerNum == 0) {
                mPlayerNum = mPlayerNum + 1;
                mPlayer.setVolume(0.3f, 0.3f);
            } else {
                mPlayer.setVolume(0.0f, 0.0f);
            }

            // The asset lives inside the package file, so it is addressed by its start offset and
            // length rather than by a path.
            AssetFileDescriptor fileDescriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();

            // Switches the label to Go one second into the jingle.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);

            // The question is read only when the jingle ends, so the read-out never overlaps it.
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                time.setVisibility(View.GONE);
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a formula into signed operands: first on '+', then each part on '-', keeping the
     * first piece and prefixing the rest with '-'. For example, "12+3-5" gives 12, 3, -5, and
     * "-5+3" gives an empty first entry followed by -5 and 3.
     */
    private List splitNumber(String number) {
        List list = new ArrayList();
        String[] gridnumbers = number.split("[+]");
        for (int i = 0; i < gridnumbers.length; i++) {
            if (gridnumbers[i].contains("-")) {
                String[] gridnumbers1 = gridnumbers[i].split("-");
                list.add(gridnumbers1[0]);
                for (int j = 1; j < gridnumbers1.length; j++) {
                    list.add("-" + gridnumbers1[j]);
                }
            } else {
                list.add(gridnumbers[i]);
            }
        }

        return list;
    }

    /**
     * 语音播报
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Builds CSSML text: the first operand alone, then 减 with the sign stripped for
            // negative operands and 加 for positive ones, with a phoneme tag fixing its reading as
            // jia1, ending with 等于. For example, 12, -5, 3 becomes F(12)。减F(5)。加F(3)、等于, where F
            // is NumberFormatUtil.formatInteger.
            if (msg.what == 1) {
                String speechStr = "";
                againButton.setEnabled(false);
                digitalKeyboardView.whetherEnabledButton(false);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请听题");

                if (mIs_double == 0) {
                    for (int i = 0; i < speechStrList1.size(); i++) {
                        if (i == 0) {
                            speechStr = NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                        } else {
                            if (speechStrList1.get(i).toString().substring(0, 1).equals("-")) {
                                speechStr += "。减" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString().substring(1, speechStrList1.get(i).toString().length()));
                            } else {
                                speechStr += "。<phoneme py=\"jia1\">加</phoneme>" + NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                            }
                        }
                    }
                    speechStr += "、等于";
                } else {
                    // Double mode interleaves the operands, taking even steps from speechStrList1
                    // and odd steps from speechStrList2, so equal-length lists alternate left,
                    // right, left, right. 加 is spoken only when mIs_add is 1, otherwise just 左 or
                    // 右. The first right operand drops a leading minus, while the first left
                    // operand is read as it is.
                    int rightIndex = 0, leftIndex = 0;
                    for (int i = 0; i < speechStrList1.size() + speechStrList2.size(); i++) {
                        if (i % 2 == 0) {
                            if (leftIndex == 0) {
                                speechStr = "左边拨入" + NumberFormatUtil.formatInteger(speechStrList1.get(leftIndex).toString());
                            } else {
                                if (speechStrList1.get(leftIndex).toString().substring(0, 1).equals("-")) {
                                    speechStr += "。左减" + NumberFormatUtil.formatInteger(speechStrList1.get(leftIndex).toString().substring(1, speechStrList1.get(leftIndex).toString().length()));
                                } else {
                                    String speech = speechStrList1.get(leftIndex).toString();
                                    if (mIs_add == 1) {
                                        speechStr += "。左加" + NumberFormatUtil.formatInteger(speech);
                                    } else {
                                        speechStr += "。左" + NumberFormatUtil.formatInteger(speech);
                                    }

                                }
                            }
                            leftIndex += 1;
                        } else {
                            if (rightIndex == 0) {
                                if (speechStrList2.get(rightIndex).toString().substring(0, 1).equals("-")) {
                                    speechStr += "。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString().substring(1, speechStrList2.get(rightIndex).toString().length()));
                                } else {
                                    speechStr += "。右边拨入" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString());
                                }
                            } else {
                                if (speechStrList2.get(rightIndex).toString().substring(0, 1).equals("-")) {
                                    speechStr += "。右减" + NumberFormatUtil.formatInteger(speechStrList2.get(rightIndex).toString().substring(1, speechStrList2.get(rightIndex).toString().length()));
                                } else {
                                    String speech = speechStrList2.get(rightIndex).toString();
                                    if (mIs_add == 1) {
                                        speechStr += "。右加" + NumberFormatUtil.formatInteger(speech);
                                    } else {
                                        speechStr += "。右" + NumberFormatUtil.formatInteger(speech);
                                    }
                                }
                            }
                            rightIndex += 1;
                        }
                    }
                    speechStr += "、、左等于、右等于、";
                }

                //onDestroy()中已销毁合成对象，销毁后不再播报
                if (!whetherDestroy) {

                    // The stored speed is scaled by 10 and truncated by the int cast, so 5.5
                    // becomes 55.
                    int value = (int) (Float.parseFloat(dataListBean.getSpeed2()) * 10);
                    startRead(speechStr, "" + value);
                }
            }
        }
    };
    /**
     * Both the jingle callback and the replay button go through this handler message.
     */
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Releasing the player after each jingle leaves nothing open for startReadyGo to replace.
     */
    private void doStop() {
        // 判断MediaPlayer是否为空，来停止播放并关闭MediaPlayer
        if (mPlayer != null) {
            // 停止播放
            mPlayer.stop();
            // 重置
            mPlayer.reset();
            // 关闭资源
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Lays a formula out one operand per line. It splits on '-' first and then each part on '+';
     * the first operand gets a leading space, later added ones a new line and a space, and the
     * first piece after each minus a new line and '-'. For example, "12+3-5" becomes " 12", " 3",
     * "-5" on three lines.
     */
    private String getformulaStr(String formulaStr) {
        //算式
        String opptxt = "";
        // 用“减号”分割对象
        String[] opptxtArr = formulaStr.split("-");
        for (int i = 0; i < opptxtArr.length; i++) {
            // 用“加号”分割对象
            String[] opptxtArr2 = opptxtArr[i].split("\\+");
            if (opptxtArr2 != null) {
                for (int j = 0; j < opptxtArr2.length; j++) {
                    if (j == 0 && i != 0) {
                        opptxt = opptxt + "\n-" + opptxtArr2[j];
                    } else if (j == 0 && i == 0) {
                        opptxt = " " + opptxtArr2[j];
                    } else {
                        opptxt = opptxt + "\n " + opptxtArr2[j];
                    }
                }
            } else {
                if (i == 0) {
                    opptxt = " " + opptxtArr[i];
                } else {
                    opptxt = opptxt + "\n-" + opptxtArr[i];
                }
            }
        }
        return opptxt;
    }

    /**
     * Wraps the text in an XML speak element declared GB2312 to match setParam's text_encoding and
     * cssml settings. A failed start re-enables replay so the learner can retry.
     */
    private void startRead(String texts, String value) {
        if (null == mTts) {
            // 创建合成对象失败
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }

        // 设置参数
        setParam(value);

        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + texts + "</speak>", mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            againButton.setEnabled(true);
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        // Enables replay on an initialisation failure so the learner can retry.
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                againButton.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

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
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度

        }

        // A synthesis error shows a network warning and leaves keyboard and replay locked; success
        // prompts for the answer (the left one in double mode) and unlocks input.
        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                if (mTts != null) {
                    mTts.stopSpeaking();
                }
                topicText.setVisibility(View.VISIBLE);
                if (mIs_double == 1) {
                    topicText.setText("请输入左答案");
                }else {
                    topicText.setText("请输入答案");
                }
                againButton.setEnabled(true);
                digitalKeyboardView.whetherEnabledButton(true);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Clears all parameters, then sets cloud CSSML synthesis with a fixed voice. Saved preferences
     * win, so the passed speed applies only when no speed_preference is stored. This relies on the
     * static mTts and mSharedPreferences set in initView.
     */
    private static void setParam(String value) {
        // 清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("rdn", "1");
        //合成为cssml的方式
        mTts.setParameter("ttp", "cssml");
        //合成文本的编码格式
        mTts.setParameter("text_encoding", "GB2312");
        //云端
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_res_path", getResourcePath());

        // 设置发音人
        mTts.setParameter("voice_name", voicerLocal);

        // 设置语速
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", value));

        // 设置音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));

        // 设置音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));

        // 设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));

        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存路径
        mTts.setParameter("audio_format", "wav");
        // The synthesised audio is also saved as a wav file under msc on external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 获取合成资源路径
     *
     * @return 通用资源与发音人资源路径，以“;”分隔
     */
    private static String getResourcePath() {
        // Joins the common resource path and the voice resource path for voicerLocal with ";".
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer
                .append(ResourceUtil.generateResourcePath(app,
                        ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        // 发音人资源
        tempBuffer
                .append(ResourceUtil.generateResourcePath(app,
                        ResourceUtil.RESOURCE_TYPE.assets,
                        "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * Uses the same double-press guard as the return icon; a second press within 2000 ms returns
     * timer, position and mode but no currentSecond.
     */
    @Override
    public void onBackPressed() {
        if (isBackPressed) {
            stopHandler = 0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("is_double", mIs_double);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);

            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(() -> isBackPressed = false, 2000);
    }

    /**
     * T002 resets the elapsed seconds and A004 ends the drill through finishActivity; T001 and any
     * other rid, including the T004 this activity posts, change nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap goToClassMessageWrap) {
        GoToClassroomModel goToClassroomModel = goToClassMessageWrap.goToClassroomModel;
        if (goToClassroomModel != null) {
            final String r_id = goToClassroomModel.getRid();
            switch (r_id) {
                case "T002":
                    currentSecond = 0;
                    break;
                case "A004":
                    finishActivity();
                    break;
                case "T001":
                    break;
            }
        }
    }


    /**
     * whetherDestroy is set before mTts is released, so any read message still queued skips
     * speaking.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        whetherDestroy = true;
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Stores the stepper value back into the group's speed2, which the next read multiplies by 10;
     * the value is read from stepper1 rather than taken from the callback argument.
     */
    @Override
    public void onValueChange(View view, float value) {
        // 保存修改后的语速
        dataListBean.setSpeed2(ToolUtil.changeFloatToString(stepper1.getValue()));
    }
}
