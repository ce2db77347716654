/*
 * Runs a timed flash-number quiz: a once-a-second countdown runs while each question's terms are
 * flashed one at a time, then the learner types the answer on a DigitalKeyboardView.
 * sendShowHandler claims the next unanswered item (two in double mode), startReadyGo plays a cue
 * and then starts the leftDuration/rightDuration timer chain, whose tasks post to showHandler to
 * display each term and finally call startAnswerGo and enable the keyboard. The keyboard's
 * finishHandler records the answer through processingData, which loops back to sendShowHandler
 * until no items remain. Answers are written into the shared items of
 * Const.startBuildingSenseModel, and progress and results go to the parent through
 * mIsTheTopicHandler. setIsTheTopicHandler must be called before initData(int, ...), which also
 * needs initView to have run.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.HandlerModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LightningCalculatorTestFragment extends BeadBaseFragment {
    private DigitalKeyboardView digitalKeyboardView;
    private TextView myTitleBarText;
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;
    private ImageView return_icon;
    private boolean isBackPressed;

    private LinearLayout leftLayout;
    private RelativeLayout leftTitleLayout;
    private TextView leftTitle;
    private TextView leftView;
    private LinearLayout rightLayout;
    private TextView rightTitle;
    private TextView rightView;

    /**
     * Position in dataListBean's list of the question in play; initData sets it to 0 and
     * sendShowHandler later sets it from getCurrentDataListBeanIndex, which may give -1 when no
     * items are left.
     */
    int itemIndex = -1;
    private StartBuildingSenseModel.DataListBean dataListBean;
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Never read here; it is only carried into each HandlerModel sent by sendIsTheTopicHandler.
     */
    long timer = 1;
    /**
     * While 1, timerHandler re-posts itself each tick; 0 lets the current tick be the last.
     */
    int stopHandler = 1;
    private int currentTestId = 0;
    /**
     * Remaining time in milliseconds, lowered by 1000 per countdown tick and included in every
     * HandlerModel.
     */
    private long currentSecond = 0;

    /**
     * 每个数字的显示时长（毫秒）
     */
    private int millisInFuture = 0;

    private MediaPlayer mPlayer;
    private int auto_flag = 0;
    /**
     * Set to 1 when getIs_test() is 1 or 3; two consecutive items are then flashed alternately as
     * a left and a right sequence and answered one after the other.
     */
    private int mIs_double = 0;
    private int mIs_add = 0;
    private int showFlag = 0;
    /**
     * Terms of the left (or only) question, from ToolUtil.splitNumber; each element is shown
     * through toString.
     */
    private List speechStrList1 = new ArrayList<>();
    private List speechStrList2 = new ArrayList<>();
    /**
     * In double mode, the index of the left item still awaiting its answer; -1 means the next
     * submission belongs to the right item at itemIndex.
     */
    int itemIndexDouble = -1;
    private Timer leftTimer;
    private Timer rightTimer;
    private TimerTask leftTask;
    private TimerTask rightTask;
    /**
     * Index of the next term to show in speechStrList1 and speechStrList2; both are reset to 0
     * when the ready cue finishes.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;
    /**
     * Parent handler that receives all progress and finish messages; it must be set before
     * initData, because setupShowNum already sends through it.
     */
    private Handler mIsTheTopicHandler = null;


    /**
     * Each tick shows currentSecond, then lowers it by 1000, clamped at 0. Example: 2500 shows
     * 2500 and becomes 1500, then 1500 becomes 500, then 500 becomes 0, which stops the countdown
     * and calls finishActivity.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(ToolUtil.convertTimw(currentSecond));
            if (currentSecond >= 1000){
                currentSecond = currentSecond - 1000;
            }else {
                currentSecond = 0;
            }
            if (currentSecond <= 0){
                stopHandler = 0;
                finishActivity();
            }
            // Self-rescheduling keeps one tick queued per second; initData posts the first one.
            if (stopHandler == 1)
                timerHandler.sendEmptyMessageDelayed(1,1000);
        }
    };
    @Override
    protected int initLayoutId() {
        return R.layout.activity_lightning_calculator_test;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = (DigitalKeyboardView) mRootView.findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView) mRootView.findViewById(R.id.my_title_bar);
        timerBarView = (TextView) mRootView.findViewById(R.id.timer_bar);
        topicTextSize = (RelativeLayout) mRootView.findViewById(R.id.topic_text_size);
        topicText = (TextView) mRootView.findViewById(R.id.topic_text);
        topicTextRedline = (ImageView) mRootView.findViewById(R.id.topic_text_redline);
        time = (TextView) mRootView.findViewById(R.id.time);

        leftTitle = (TextView) mRootView.findViewById(R.id.left_title);
        rightTitle = (TextView) mRootView.findViewById(R.id.right_title);
        leftView = (TextView) mRootView.findViewById(R.id.left_view);
        rightView = (TextView) mRootView.findViewById(R.id.right_view);
        leftLayout = (LinearLayout) mRootView.findViewById(R.id.left_layout);
        rightLayout = (LinearLayout) mRootView.findViewById(R.id.right_layout);
        leftTitleLayout = (RelativeLayout) mRootView.findViewById(R.id.left_title_layout);

        return_icon = (ImageView) mRootView.findViewById(R.id.return_icon);
        // The icon is hidden, but its listener still needs two taps: the first arms isBackPressed
        // for 2 s and shows a toast, and a second tap within that window sets stopHandler to 0, so
        // the countdown stops at its next tick.
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackPressed) {
                    stopHandler = 0;
                }
                isBackPressed = true;
                ToastUtil.showToast(mActivity, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        whetherShowButton();
    }

    /**
     * Hides every left/right panel; called before the ready cue and after the last term so the
     * answer phase starts with a clear display.
     */
    private void whetherShowButton(){
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        leftTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        leftTitleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void resetFrgament() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer =null;
        }
    }

    @Override
    public void sendEventBus(GoToClassroomModel mEventBus) {
        if (mEventBus != null) {
            switch (mEventBus.getRid()){
                case "T001":
                    break;
                case "A004":
                    finishActivity();
                    break;
                case "T002":
                    currentSecond = 0;
                    break;
            }
        }
    }

    /**
     * data_index selects the entry of Const.startBuildingSenseModel to run, and currentSecond is
     * the time budget in milliseconds. If that entry has no items, neither the questions nor the
     * countdown start.
     */
    public void initData(int code, int data_index, int currentTestId,long timer,long currentSecond) {
        itemIndex = 0;
        resultCode = code;
        dataIndex = data_index;
        this.currentTestId = currentTestId;
        this.timer = timer;
        this.currentSecond = currentSecond;
        stopHandler = 1;
        timerBarView.setText(ToolUtil.convertTimw(currentSecond));
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        digitalKeyboardView.whetherEnabledButton(false);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // speed1 is in seconds per term, e.g. "0.8" gives 800 ms; a non-numeric value makes
            // Float.parseFloat throw NumberFormatException.
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3){
                mIs_double =1;
                topicText.setText("请输入左答案");
                digitalKeyboardView.setLeftFinishButton();
            }
            setupShowNum();
            mIs_add = Const.startBuildingSenseModel.getIs_add();
            showFlag =0;
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1,1000);
        }
    }

    public void setIsTheTopicHandler(Handler isTheTopicHandler) {
        mIsTheTopicHandler = isTheTopicHandler;
    }

    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Claims the first item whose cur is 0 by setting cur to 1 and returning its position, so
     * every call hands out a different item. Example: cur values [1,1,0,0] return 2 and become
     * [1,1,1,0]; an empty list or all items claimed give -1.
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        int index = -1;
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                index++;
                if (listBean.getCur() == 0) {
                    listBean.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Sends a finish message with stopAll set to 1; what follows is up to the parent's handler.
     */
    private void finishActivity() {
        //发送修改
        sendIsTheTopicHandler(1);
    }

    /**
     * In double mode a pair of items counts as one question. Example: 6 items with itemIndex 3
     * (right item of the second pair) gives (3+1)/2 = 2, so "2/3", and reports question 3/2 = 1.
     * In single mode, itemIndex 0 of 5 shows "1/5" and reports 0.
     */
    private void setupShowNum() {
        if (mIs_double == 1){
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1)/2 + "/" + dataListBean.getList().size()/2 + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1)/2 + "/" + dataListBean.getList().size()/2);
            sendTestState(itemIndex/2);
        }else {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
            sendTestState(itemIndex);
        }
    }
    /**
     * Reports the zero-based question index to the parent as a what=0 message with rid "T004".
     */
    private void sendTestState(int questionIndex){
        GoToClassroomModel model = new GoToClassroomModel();
        model.setRid("T004");
        model.setTest_id(questionIndex);
        sendEventBusHandler(model);
    }
    /**
     * 数据处理
     */
    private void processingData() {
        time.setVisibility(View.VISIBLE);
        time.setText("请听题！");
        topicText.setVisibility(View.GONE);
        topicText.setText("请输入左答案");
        digitalKeyboardView.whetherEnabledButton(false);
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
        }
        if (itemIndex >= dataListBean.getList().size() - 1) {
            stopHandler = 0;
            // Removing the queued tick stops the countdown at once, and stopHandler = 0 keeps it
            // from being posted again.
            timerHandler.removeMessages(1);
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 输入框监听处理
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIs_double ==1){
                if (itemIndexDouble >= 0){
                    digitalKeyboardView.whetherEnabledButton(false);
                    dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber() + "");
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())) {
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                    }
                    setupShowNum();
                    digitalKeyboardView.whetherEnabledButton(true);
                    topicText.setText("请输入右答案");
                    digitalKeyboardView.setRightFinishButton();
                    itemIndexDouble = -1;
                }else {
                    processingData();
                    digitalKeyboardView.setLeftFinishButton();
                }
            }else {
                processingData();
            }
        }
    };

    /**
     * 显示题目
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (leftIndex == speechStrList1.size()){
                        rightDuration();
                    }else {
                        // Term 0 is already on screen from the ready-cue completion, so the first
                        // what 1 only advances leftIndex.
                        if (leftIndex != 0) {
                            setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                            leftView.setText(speechStrList1.get(leftIndex).toString());
                            leftTitleLayout.setVisibility(View.VISIBLE);
                            leftLayout.setVisibility(View.VISIBLE);
                            leftView.setVisibility(View.VISIBLE);
                            leftTitle.setVisibility(View.VISIBLE);
                            rightView.setText("");
                            rightView.setVisibility(View.GONE);
                            rightTitle.setVisibility(View.GONE);
                            rightLayout.setVisibility(View.GONE);
                        }
                        leftIndex++;
                        rightDuration();
                    }
                    break;
                case 2:
                    if (rightIndex == speechStrList2.size()){
                        whetherShowButton();
                        startAnswerGo();
                        digitalKeyboardView.whetherEnabledButton(true);
                    }else {
                        leftView.setText("");
                        leftLayout.setVisibility(View.GONE);
                        leftView.setVisibility(View.GONE);
                        leftTitle.setVisibility(View.GONE);
                        leftTitleLayout.setVisibility(View.GONE);
                        setTopicTextSizeWidth(speechStrList2.get(rightIndex).toString().length());
                        rightView.setText(speechStrList2.get(rightIndex).toString());
                        rightLayout.setVisibility(View.VISIBLE);
                        rightView.setVisibility(View.VISIBLE);
                        rightTitle.setVisibility(View.VISIBLE);
                        rightIndex++;
                        leftDuration();
                    }
                    break;
                // Single mode: each message shows the next term and schedules the following one;
                // the first message re-shows term 0, so it stays up for a full millisInFuture.
                case 5:
                    if (leftIndex == speechStrList1.size()) {
                        whetherShowButton();
                        startAnswerGo();
                        digitalKeyboardView.whetherEnabledButton(true);
                    }else {
                        setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                        leftView.setText(speechStrList1.get(leftIndex).toString());
                        leftLayout.setVisibility(View.VISIBLE);
                        leftView.setVisibility(View.VISIBLE);
                        leftTitle.setVisibility(View.INVISIBLE);
                        leftIndex++;
                        leftDuration();
                    }
                    break;
            }
        }
    };

    /**
     * Schedules the next left-side step on a fresh Timer after cancelling the previous one, so at
     * most one left task is pending. The task runs on the Timer thread and only posts a message,
     * which keeps all view changes on showHandler's thread.
     */
    private void leftDuration(){
        leftTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                if (mIs_double == 1){
                    message.what = 1;
                }else {
                    message.what = 5;
                }
                showHandler.sendMessage(message);
            }
        };
        if (leftTimer != null) {
            leftTimer.cancel();
        }
        leftTimer = new Timer();
        // The first step (leftIndex 0) fires immediately because term 0 has already been
        // displayed.
        if (leftIndex == 0){
            leftTimer.schedule(leftTask,0);
        }else {
            leftTimer.schedule(leftTask,millisInFuture);
        }
    }
    /**
     * Same pattern for the right side; with every right term used up it fires at once, so the
     * answer phase starts without an extra wait.
     */
    private void rightDuration(){
        rightTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                showHandler.sendMessage(message);
            }
        };
        if (rightTimer != null) {
            rightTimer.cancel();
        }
        rightTimer = new Timer();
        if (rightIndex == speechStrList2.size()){
            rightTimer.schedule(rightTask,0);
        }else {
            rightTimer.schedule(rightTask,millisInFuture);
        }
    }

    /**
     * 题目前置处理
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {
                digitalKeyboardView.whetherEnabledButton(false);
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                if (mIs_double == 1){
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);
                    if (itemIndex >= 0){
                        itemIndexDouble = itemIndex - 1;
                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }
                whetherShowButton();
                startReadyGo();
            } else {
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows "Ready", switches it to "Go" after 1 s, and plays ready_go.mp3. When playback
     * completes, both term indexes reset, the panels are hidden, and 500 ms later term 0 of
     * speechStrList1 is shown and the leftDuration chain starts; that step needs speechStrList1 to
     * be non-empty. On IOException the trace is only printed.
     */
    public void startReadyGo() {
        try {
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.3f, 0.3f);
            AssetFileDescriptor afd = mActivity.getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.prepare();
            mPlayer.start();

            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mp -> {
                doStop();
                time.setVisibility(View.GONE);
                leftIndex =0;
                rightIndex = 0;
                leftView.setVisibility(View.GONE);
                leftTitle.setVisibility(View.GONE);
                leftLayout.setVisibility(View.GONE);
                if (mIs_double == 1){
                    leftTitleLayout.setVisibility(View.GONE);
                    rightTitle.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    rightLayout.setVisibility(View.GONE);
                }
                new Handler().postDelayed(() -> {
                    if (mIs_double == 1){
                        leftTitleLayout.setVisibility(View.VISIBLE);
                        // The left panel is left-aligned only in double mode, where the title
                        // layout sits beside it.
                        leftView.setGravity(Gravity.LEFT |Gravity.CENTER);
                    }else {
                        leftView.setGravity(Gravity.CENTER);
                    }
                    setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                    leftView.setText(speechStrList1.get(leftIndex).toString());
                    leftLayout.setVisibility(View.VISIBLE);
                    leftView.setVisibility(View.VISIBLE);
                    leftTitle.setVisibility(View.VISIBLE);
                    leftDuration();
                }, 500);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // 根据输入数字的长度设置动态大小
    private void setTopicTextSizeWidth (int digitCount){
        int areaWidth = topicTextSize.getWidth();
        int textSize = 130;
        if (areaWidth >= 1350){
            switch (digitCount){
                case 1: textSize = 170;break;
                case 2:case 3: textSize = 150;break;
                case 4:case 5: textSize = 110;break;
                case 6:case 7: textSize = 90;break;
                default: textSize = 75;
            }
        }else if (areaWidth<= 1000 && areaWidth>=930) {
            switch (digitCount){
                case 1: textSize = 150;break;
                case 2:case 3: textSize = 130;break;
                case 4:case 5: textSize = 100;break;
                case 6:case 7: textSize = 80;break;
                default: textSize = 70;
            }
        }else {
            switch (digitCount){
                case 1: textSize = 130;break;
                case 2:case 3: textSize = 110;break;
                case 4:case 5: textSize = 90;break;
                case 6:case 7: textSize = 60;break;
                default: textSize = 50;
            }
        }
        leftView.setTextSize(textSize);
        rightView.setTextSize(textSize);
        Log.e("textSize"+textSize,areaWidth+" count----"+digitCount);
    }
    /**
     * Releases any previous player, shows the answer prompt and plays answer.mp3; the player
     * releases itself when playback completes.
     */
    public void startAnswerGo() {
        try {
            doStop();
            topicText.setVisibility(View.VISIBLE);
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.3f, 0.3f);
            AssetFileDescriptor afd = mActivity.getAssets().openFd("answer.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.prepare();
            mPlayer.start();

            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mp -> {
                doStop();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player, stopping it first if it is still playing. A null player is left untouched.
     */
    private void doStop() {
        if (mPlayer != null){
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * what=0 carries a progress model to the parent; mIsTheTopicHandler must already be set.
     */
    void sendEventBusHandler(GoToClassroomModel object) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = object;
        mIsTheTopicHandler.sendMessage(msg);
    }

    /**
     * what=1 hands the parent a HandlerModel holding this run's dataIndex, resultCode, timer, the
     * remaining currentSecond and the given stopAll flag.
     */
    void sendIsTheTopicHandler(int isStopAll) {
        HandlerModel model = new HandlerModel();
        model.setDataIndex(dataIndex);
        model.setResultCode(resultCode);
        model.setTimer(timer);
        model.setStopAll(isStopAll);
        model.setCurrentSecond(currentSecond);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = model;
        mIsTheTopicHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopHandler = 0;
        timerHandler.removeCallbacksAndMessages(null);
        sendShowHandler.removeCallbacksAndMessages(null);
        showHandler.removeCallbacksAndMessages(null);
        if (leftTimer != null) {
            leftTimer.cancel();
        }
        if (rightTimer != null) {
            rightTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer =null;
        }
    }
}
