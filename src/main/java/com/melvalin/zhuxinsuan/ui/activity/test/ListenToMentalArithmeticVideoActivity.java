/*
 * Runs one timed listening-arithmetic round for a single group of the shared
 * Const.startBuildingSenseModel. Each question's formula text is split into signed numbers and
 * read aloud by the iFlytek synthesizer after a Ready/Go sound, and the pupil answers on the
 * DigitalKeyboardView. Control passes through a chain of main-thread Handlers: sendShowHandler
 * takes the next unserved item, nextHandler starts the intro sound, handler builds the spoken
 * text, the synthesizer's completion callback enables the keyboard, and finishHandler grades the
 * answer and loops back to sendShowHandler. In two-column mode two consecutive items form one
 * question, answered left then right. A once-a-second countdown and EventBus commands can end the
 * round early, and each of the three exit paths returns the timer, group index and a stop flag
 * through setResult.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.app.Activity;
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
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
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
 * 听算
 * packageName com.melvalin.zhuxinsuan.ui.activity.test
 */
public class ListenToMentalArithmeticVideoActivity extends BaseActivity {

    /**
     * Static reference to the running instance, needed by the static getResourcePath and used as
     * the toast context in startRead; it is set in initView.
     */
    private static ListenToMentalArithmeticVideoActivity app;
    TextView    timerBarView;
    /**
     * Index in the group's item list of the item being answered; in two-column mode it points at
     * the right-hand (second) item of the pair.
     */
    int         itemIndex      = -1;
    int         dataIndex      = 0;
    StartBuildingSenseModel.DataListBean dataListBean;
    TextView    myTitleBarText;
    DigitalKeyboardView digitalKeyboardView;
    /**
     * Read from the "resultCode" extra and passed back unchanged as the setResult code on every
     * exit.
     */
    int         resultCode     = 0;
    /**
     * Read from the "timer" extra and echoed back in each result Intent; this class never changes
     * it.
     */
    long        timer          = 1;
    /**
     * 1 keeps the countdown rescheduling itself; it becomes 0 when time runs out or the user
     * exits.
     */
    int         stopHandler    = 1;
    private List            list             = new ArrayList();
    private TextView        topicText;
    private ImageView       topicTextRedline;
    private TextView        time;
    private MediaPlayer     mPlayer;
    private boolean         isBackPressed;
    private ImageView       return_icon;
    private int             currentTestId      = 0;
    private long            remainingMillis    = 0;
    private int             mIs_double         = 0;//0--单行，1--双行
    private int             mIs_add            = 0;//0--减，1--加
    /**
     * Delay before nextHandler starts a question: 0 for the first so it begins at once, then
     * nextHandler sets it to 1000 for every later question.
     */
    private long            delayMillis        = 0;
    /**
     * Index of the left item of a two-column pair whose answer is still pending; -1 once it is
     * graded or in single mode, which is how finishHandler tells a left answer from a right one.
     */
    private int             itemIndexDouble    = -1;
    /**
     * Signed number strings of the current formula (the left column in two-column mode), as
     * returned by ToolUtil.splitNumber.
     */
    private List        speechStrList1             = new ArrayList();
    private List        speechStrList2    = new ArrayList();
    private ImageView       againButton;
    /**
     * Set in onDestroy so a speech message that is already being handled does not start synthesis
     * on a destroyed activity.
     */
    private boolean whetherDestroy;
    /**
     * Set by a T002 event so that initData keeps the clock at zero instead of loading the
     * remaining time from the intent.
     */
    private boolean clockZeroed;

    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unregistered in onDestroy; because the subscriber is sticky, an event posted earlier is
        // delivered as soon as this registration happens.
        EventBus.getDefault().register(this);
        return R.layout.activity_listen_to_mental_arithmetic;
    }

    @Override
    protected void initView() {
        ToolUtil.initSpeechUtility(mContext);
        app = this;
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(ListenToMentalArithmeticVideoActivity.this, mTtsInitListener);
        // These preferences can override the speed, pitch, volume and stream type in setParam.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);
        digitalKeyboardView = findViewById(R.id.digital_keyboard);
        myTitleBarText = findViewById(R.id.my_title_bar);
        timerBarView = findViewById(R.id.timer_bar);
        topicText = findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        time = findViewById(R.id.time);
        //听算按钮
        againButton = findViewById(R.id.again_button);
        // Replay stays disabled until a reading finishes successfully or synthesis fails to start
        // or initialize.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRead();
            }
        });
        //退出按钮
        return_icon = findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 2000 ms stops the countdown and returns the result; unlike
                // finishActivity it does not include the remaining time.
                if(isBackPressed){
                    stopHandler = 0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("stopAll", 1);
                    setResult(resultCode, intent);
                    finish();
                    return;
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                // Clears the flag after 2000 ms, so a later single tap only shows the warning
                // again.
                new Handler() .postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        againButton.setEnabled(false);
        digitalKeyboardView.whetherEnabledButton(false);
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        Intent intent = getIntent();
        resultCode = intent.getIntExtra("resultCode", 0);
        dataIndex = intent.getIntExtra("data_index", 0);
        currentTestId = intent.getIntExtra("test_id", 0);
        timer = intent.getLongExtra("timer", 1);
        // Falls back to 300000 ms (five minutes) when the caller passes no remaining time.
        remainingMillis = clockZeroed ? 0 : intent.getLongExtra("currentSecond", 300_000);
        timerBarView.setText(ToolUtil.convertTimw(remainingMillis));
        // Answers and served flags are written into this object from the shared model rather than
        // into a copy kept here.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        mIs_double = 0;
        mIs_add = 0;
        // is_test 1 or 3 selects two-column mode, where each pair of items is one question with a
        // left and a right answer.
        if(Const.startBuildingSenseModel.getIs_test() ==1 ||Const.startBuildingSenseModel.getIs_test() ==3){
            mIs_double = 1;
            topicText.setText("请输入左答案");
            digitalKeyboardView.setLeftFinishButton();
        }
        mIs_add = Const.startBuildingSenseModel.getIs_add();
        digitalKeyboardView.setFinishHandler(finishHandler);
        // An empty group schedules nothing, so neither a question nor the countdown starts.
        if(dataListBean!=null && dataListBean.getList().size()>0){
            // The message is handled only after initData returns, so the setupShowNum call below
            // still sees itemIndex 0.
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1_000);
            setupShowNum();
        }
    }

    /**
     * Posts a T004 event carrying the zero-based pair number; this activity's own subscriber
     * ignores T004 through its default branch.
     */
    private void sendTestState(int testIndex){
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T004");
        goToClassroomModel.setTest_id(testIndex);
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(goToClassroomModel));
    }

    /**
     * 设置当前查看的数据（第几题）
     */
    private void setupShowNum(){
        if(mIs_double == 1){
            // Since itemIndex is the right item, 10 items with itemIndex 3 show 2/5, and
            // sendTestState receives 1.
            myTitleBarText.setText(dataListBean.getName() + "(" + ((itemIndex+1)/2) + "/" + dataListBean.getList().size() / 2 + ")");
            digitalKeyboardView.setQuestionNum(((itemIndex+1)/2) + "/" + dataListBean.getList().size()/2);
            sendTestState((itemIndex+1)/2-1);
        }else{
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex+1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        }
    }

    /**
     * 结束
     */
    private void finishActivity(){
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", remainingMillis);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 1);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 取出当前组中下一道未出过的题目下标，并将其标记为已出
     * @param dataIndex 组下标
     * @return 题目下标，没有剩余题目时为-1
     */
    private int getCurrentDataListBeanIndex(int dataIndex){
        // Served items are marked with setCur(1) on the shared model and the scan restarts at the
        // front, so each call returns the lowest unserved index; a null or empty group returns -1.
        StartBuildingSenseModel.DataListBean  dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if(dataListBean!=null && dataListBean.getList().size()>0){
            int index = -1;
            for(StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()){
                index++;
                if(listBean.getCur()==0){
                    listBean.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    private List  splitNumber(String upText)
    {
        List  list = new ArrayList();
        // Splits on '+' first, then each part on '-', putting the minus back on: "12+3-4+5" gives
        // 12, 3, -4, 5.
        String    s[] = upText.split("[+]");
        for(int i=0;i<s.length;i++)
        {
            if(s[i].contains("-"))
            {
                String   s1[] = s[i].split("-");
                list.add(s1[0]);
                for(int j=1;j<s1.length;j++)
                {
                    list.add("-"+s1[j]);
                }
            }
            else
            {
                list.add(s[i]);
            }
        }
        return  list;
    }

    /**
     * 处理数据
     */
    private void processingData(){
        // The prompt is hidden and reset for the next question, and the keyboard stays disabled
        // until the next reading completes.
        topicText.setVisibility(View.GONE);
        if(mIs_double == 1){
            topicText.setText("请输入左答案");
        }else{
            topicText.setText("请输入答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        // The typed answer is stored in res before grading, and tof records "1" for correct or "0"
        // for wrong.
        dataListBean.getList().get(itemIndex).setRes("" + digitalKeyboardView.getNumber());

        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
            showRightProgress("答对了！", currentTestId);
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
            showWrongProgress("答错了！", currentTestId);
        }
        // Grading the last index ends the round; in two-column mode that is the right item of the
        // last pair.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 开始Ready Go
     */
    public void startReadyGo() {
        try {
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            // A new player is built for each question, and doStop in the completion listener
            // releases it again.
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            AssetFileDescriptor descriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();//重置为初始状态
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mPlayer.prepare(); // 缓冲
            mPlayer.start(); // 开始或恢复播放
            // The label changes to Go one second in while the sound keeps playing; the question is
            // read only when the sound completes.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mp -> {
                time.setVisibility(View.GONE);
                // The player is released before reading, so no intro sound overlaps the speech.
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 组合播报文本并开始播放
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, sent by doRead, builds speech; replay and keyboard are disabled
            // while it is spoken.
            if (msg.what == 1) {
                int speed = 0;
                againButton.setEnabled(false);
                digitalKeyboardView.whetherEnabledButton(false);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请听题");
                String  speechStr = "";
                if(mIs_double==0)
                {
                    // The first number is read as it is; later ones get a spoken minus with the
                    // sign removed or a plus with a phoneme hint, so 12, -3, 5 is read as 12,
                    // minus 3, plus 5, then equals.
                    for(int i=0;i<speechStrList1.size();i++)
                    {
                        if(i==0)
                        {
                            speechStr += NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                        }
                        else
                        {
                            if(speechStrList1.get(i).toString().substring(0, 1).equals("-"))
                            {
                                speechStr += "。减"+ NumberFormatUtil.formatInteger(speechStrList1.get(i).toString().substring(1, speechStrList1.get(i).toString().length()));
                            }
                            else
                            {
                                speechStr += "。<phoneme py=\"jia1\">加</phoneme>"+NumberFormatUtil.formatInteger(speechStrList1.get(i).toString());
                            }
                        }
                    }
                    speechStr += "、等于";
                }
                else
                {
                    // 左右两列的数交替播报
                    for(int i=0;i<speechStrList1.size()+speechStrList2.size();i++)
                    {
                        if(i%2==0)
                        {
                            if(i/2==0)
                            {
                                speechStr +="左边拨入"+ NumberFormatUtil.formatInteger(speechStrList1.get(i/2).toString());
                            }
                            else
                            {
                                if(speechStrList1.get(i/2).toString().substring(0, 1).equals("-"))
                                {
                                    speechStr +="。左减"+NumberFormatUtil.formatInteger(speechStrList1.get(i/2).toString().substring(1, speechStrList1.get(i/2).toString().length()));
                                }
                                else
                                {
                                    // When mIs_add is not 1, later positive numbers are read with
                                    // only the column word and no operator.
                                    if(mIs_add == 1)
                                    {
                                        speechStr +="。左加"+NumberFormatUtil.formatInteger(speechStrList1.get(i/2).toString());
                                    }
                                    else
                                    {
                                        speechStr +="。左"+NumberFormatUtil.formatInteger(speechStrList1.get(i/2).toString());
                                    }
                                }
                            }
                        }
                        else
                        {
                            if(i/2==0)
                            {
                                // Both branches read the first right number without its sign; only
                                // later numbers say minus.
                                if(speechStrList2.get(i/2).toString().substring(0, 1).equals("-"))
                                {
                                    speechStr +="。右边拨入"+NumberFormatUtil.formatInteger(speechStrList2.get(i/2).toString().substring(1, speechStrList2.get(i/2).toString().length()));
                                }
                                else
                                {
                                    speechStr +="。右边拨入"+NumberFormatUtil.formatInteger(speechStrList2.get(i/2).toString());
                                }
                            }
                            else
                            {
                                if(speechStrList2.get(i/2).toString().substring(0, 1).equals("-"))
                                {
                                    speechStr +="。右减"+NumberFormatUtil.formatInteger(speechStrList2.get(i/2).toString().substring(1, speechStrList2.get(i/2).toString().length()));
                                }
                                else
                                {
                                    if(mIs_add == 1)
                                    {
                                        speechStr +="。右加"+NumberFormatUtil.formatInteger(speechStrList2.get(i/2).toString());
                                    }
                                    else
                                    {
                                        speechStr +="。右"+NumberFormatUtil.formatInteger(speechStrList2.get(i/2).toString());
                                    }
                                }
                            }
                        }
                    }
                    // Asks for both results, left first, after the last number.
                    speechStr += "、、左等于、右等于、";
                }
                if(!whetherDestroy){
                    // speed2 is scaled by ten, so "5.5" becomes 55; this is only a default that
                    // the speed_preference setting replaces when present.
                    speed = (int)(Float.parseFloat(dataListBean.getSpeed2())*10);
                    startRead(speechStr, "" + speed);
                }
            }
        }
    };

    /**
     * The first reading and every replay go through here, so each rebuilds its text from the
     * current number lists.
     */
    private void doRead() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Does nothing when no player exists; otherwise it stops, releases and clears the field so the
     * next question creates a new one.
     */
    private void doStop() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();//重置为初始状态
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 取下一题并准备播报
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Takes one unserved item; in two-column mode a second call takes another one for the
            // right column.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {
                speechStrList1 = ToolUtil.splitNumber((dataListBean.getList().get(itemIndex).getTxt()));
                if(mIs_double==1)
                {
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);
                    if(itemIndex >= 0)
                    {
                        // The left item is taken as the index just before the right item.
                        itemIndexDouble = itemIndex - 1;
                        speechStrList2 = ToolUtil.splitNumber((dataListBean.getList().get(itemIndex).getTxt()));
                    }
                }
                nextHandler.sendEmptyMessageDelayed(1, delayMillis);
            } else {
                // With no unserved items left, the round ends and returns its result.
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 开始下一题
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // From here on each question waits 1000 ms after grading before the progress display
            // is hidden and the intro starts.
            delayMillis = 1000;
            hideProgress();
            startReadyGo();
        }
    };

    /**
     * 时间计时
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The value is shown before the decrement, and each tick removes 1000. At zero or
            // below, the tick stops rescheduling and returns the result.
            timerBarView.setText(ToolUtil.convertTimw(remainingMillis));
            // With 1500 ms left, a tick shows 1500 and leaves 500; the next shows 500, sets 0 and
            // finishes.
            if (remainingMillis >= 1000){
                remainingMillis -= 1_000;
            }else{
                remainingMillis = 0;
            }

            if (remainingMillis <= 0) {
                stopHandler = 0;
                finishActivity();
            }
            // Rescheduling happens only while stopHandler is 1, so timeout and both user exits
            // stop later ticks.
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1_000);
            }
        }
    };

    /**
     * 答题完成监听
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // In two-column mode the first finish grades the left item and the second grades the
            // right item through processingData.
            if(mIs_double == 1){
                if(itemIndexDouble>=0){
                    //左答案
                    digitalKeyboardView.whetherEnabledButton(false);
                    dataListBean.getList().get(itemIndexDouble).setRes("" + digitalKeyboardView.getNumber());
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())){
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                        showRightProgress("答对了！", currentTestId);
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                        showWrongProgress("答错了！", currentTestId);
                    }
                    setupShowNum();
                    digitalKeyboardView.whetherEnabledButton(true);
                    topicText.setText("请输入右答案");
                    digitalKeyboardView.setRightFinishButton();
                    // Marks the left answer as done so that the next finish grades the right item.
                    itemIndexDouble = -1;
                }else{
                    //右答案
                    processingData();
                    // Restores the left-finish button for the next pair.
                    digitalKeyboardView.setLeftFinishButton();
                }
            }else{
                processingData();
            }
        }
    };

    // 发音人
    public static String    voicerLocal    = "xiaoqi";
    // 语音合成
    public static SpeechSynthesizer mTts;
    /**
     * Static so that the static setParam can read it; it is assigned in initView.
     */
    private static SharedPreferences mSharedPreferences;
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

        @Override
        public void onCompleted(SpeechError error) {
            // On a synthesis error only the network warning dialog appears; the prompt and input
            // stay as handler left them.
            if (error != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                // 停止播放
                if (null != mTts) {
                    mTts.stopSpeaking();
                }
                topicText.setVisibility(View.VISIBLE);
                if(mIs_double==1){
                    topicText.setText("请输入左答案");
                }else{
                    topicText.setText("请输入答案");
                }
                // Answering and replay become available only after a reading completes without
                // error.
                againButton.setEnabled(true);
                digitalKeyboardView.whetherEnabledButton(true);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            // When initialization fails, replay is enabled so the user can try to read the
            // question again.
            if (code != ErrorCode.SUCCESS) {
                againButton.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * Splits on '-' and then '+', putting each number on its own line with a leading space or
     * minus: "12+3-4" gives " 12\n 3\n-4".
     */
    private String getformulaStr(String upText)
    {
        String upstr = "";
        String s[] = upText.split("-");
        for (int i=0;i<s.length;i++)
        {
            String  s2[] = s[i].split("\\+");
            if(s2!=null)
            {
                for(int j=0;j<s2.length;j++)
                {
                    if(j == 0&&i==0 ) {
                        upstr = " " + s2[j];
                    }
                    else if(j == 0 && i!=0)
                    {
                        upstr += "\n"+"-" + s2[j];
                    }
                    else
                    {
                        upstr += "\n"+" " + s2[j];
                    }
                }
            } else {
                if(i==0)
                {
                    upstr = " "+ s[i];
                }
                else
                {
                    upstr = upstr + "\n"+"-"+s[i];
                }
            }
        }
        return upstr;
    }

    /**
     * 读出合成文本
     * @param numberStr 播报文本
     * @param speed 默认语速
     */
    private void startRead(String numberStr, String speed) {
        // 开始合成
        // 收到onCompleted 回调时，合成结束
        if( null == mTts ){
            // 创建合成对象失败
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化" );
            return;
        }
        setParam(speed);
        // Wrapped as SSML with a GB2312 declaration, matching the cssml text type and GB2312
        // encoding set in setParam.
        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" +
                        numberStr
                        + "</speak>", mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            // If synthesis cannot start, replay is enabled so the user can retry.
            againButton.setEnabled(true);
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 参数设置
     */
    private static void setParam(String speed) {
        // 清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("rdn", "1");
        //        ttp  SSML格式
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("tts_res_path", getResourcePath());
        mTts.setParameter("text_encoding", "GB2312");

        //设置发音人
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

        // 设置音频保存路径，保存音频格式为wav
        mTts.setParameter("audio_format", "wav");
        // The synthesized audio is also written as a wav file under external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 引擎资源来源Assets内
     */
    private static String getResourcePath() {
        // Joins the common resource and the voice resource asset paths with a ';' separator.
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));

        tempBuffer.append(";");
        // 发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));

        return tempBuffer.toString();
    }

    /**连续两次返回退出闯关*/
    @Override
    public void onBackPressed() {
        // Same double-press rule as the return icon: the second press within 2000 ms stops the
        // countdown and returns the result without the remaining time.
        if (isBackPressed) {
            stopHandler = 0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);
            super.onBackPressed();
        } else {
            isBackPressed = true;
            ToastUtil.showToast(this, "再次点击退出闯关");
            new Handler().postDelayed(()->{
                isBackPressed = false;
            }, 2000);
        }
    }

    /**
     * A004 ends the round at once with the current result; T002 zeroes the remaining time, so the
     * next tick shows 0 and finishes; T001 and other ids are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap goToClassMessageWrap) {
        GoToClassroomModel goToClassroomModel = goToClassMessageWrap.goToClassroomModel;
        if(goToClassroomModel!=null){
            switch (goToClassroomModel.getRid()) {
                case "A004":
                    finishActivity();
                    break;
                case "T001":
                    break;
                case "T002":
                    remainingMillis = 0;
                    // Also recorded in case initData has not run yet, since initData would
                    // otherwise reload the time from the intent.
                    clockZeroed = true;
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Queued messages on all four handlers are removed, so no countdown tick, question or
        // reading runs after destruction.
        whetherDestroy = true;
        timerHandler.removeCallbacksAndMessages(null);
        sendShowHandler.removeCallbacksAndMessages(null);
        nextHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if(mTts!=null){
            mTts.stopSpeaking();
            mTts.destroy();
        }
        if(mPlayer!=null){
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }


}
