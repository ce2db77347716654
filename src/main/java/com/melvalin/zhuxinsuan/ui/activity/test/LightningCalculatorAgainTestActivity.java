/*
 * Runs a timed flash-number drill for one group of the shared Const.startBuildingSenseModel: each
 * round shows an item's numbers one at a time after a "Ready/Go" cue, then the keyboard collects a
 * typed answer, which is stored on the item with a right/wrong flag. When is_test is 1 or 3,
 * paired mode takes two items per round, flashes them alternately as left and right, and asks for
 * a left answer and then a right one. Control loops: sendShowHandler picks items, startReadyGo
 * plays the cue, its completion starts Timer tasks that post to showHandler, and startAnswerGo
 * enables input. The keyboard then posts to finishHandler, and processingData starts the next
 * round. A one-second countdown runs alongside, and the activity returns timer, data_index and
 * stopAll when time runs out, the items run out or back is pressed twice.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LightningCalculatorAgainTestActivity extends BaseActivity {
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private DigitalKeyboardView digitalKeyboardView;
    private MediaPlayer mPlayer;
    private int mPlayerNum =0;
    private TextView time;

    private TextView myTitleBarText, timerBarView;
    /**
     * Index of the item being asked; in paired mode it is the right-hand item of the current pair.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Elapsed-seconds counter, seeded from the caller and returned in the result so the caller can
     * continue counting.
     */
    long timer = 1;
    /**
     * The countdown handler reschedules itself only while this is 1.
     */
    int stopHandler = 1;
    private int currentTestId = 0;
    private long remainingMillis = 0;   //倒计时
    /**
     * How long each flashed number stays up, in milliseconds.
     */
    private int millisInFuture=0;
    private int auto_flag=0;
    private int mIs_double=0;
    private int mIs_add=0;
    private int showFlag=0;
    private StartBuildingSenseModel.DataListBean dataListBean;
    private TextView leftView,rightView;
    private TextView leftTitle,rightTitle;
    private LinearLayout leftLayout,rightLayout;
    private RelativeLayout leftTitleLayout;
    private TimerTask leftTask , rightTask;
    private Timer leftTimer ,rightTimer;
    /**
     * Number strings of the left (or only) item, flashed in order; the second list holds the right
     * item in paired mode.
     */
    private List speechStrList1=new ArrayList();
    private List speechStrList2=new ArrayList();
    /**
     * Index of the left item whose answer is still pending in paired mode, or -1 once that answer
     * is recorded.
     */
    private int itemIndexDouble = -1;
    private ImageView return_icon;
    private boolean isBackPressed;

    @Override
    protected int initLayoutId() {
        // Keeps the screen awake so it does not dim partway through a timed sequence.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_lightning_calculator_test;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView)findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        topicTextSize = findViewById(R.id.topic_text_size);
        topicText = (TextView)findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        time = (TextView) findViewById(R.id.time);

        leftTitle=(TextView)findViewById(R.id.left_title);
        rightTitle=(TextView)findViewById(R.id.right_title);
        leftView=(TextView)findViewById(R.id.left_view);
        rightView=(TextView)findViewById(R.id.right_view);
        leftLayout=(LinearLayout)findViewById(R.id.left_layout);
        rightLayout=(LinearLayout)findViewById(R.id.right_layout);
        leftTitleLayout=(RelativeLayout)findViewById(R.id.left_title_layout);
        return_icon = findViewById(R.id.return_icon);
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within two seconds of the first ends the activity through
                // finishActivity, which reports stopAll as 0, unlike the back key.
                if (isBackPressed) {
                    stopHandler = 0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        whetherShowButton();
    }

    /**
     * Hides every left/right number view and title; used before each round and before answering.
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
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        // Defaults to 300000 ms, five minutes, when the caller passes no remaining time.
        remainingMillis = getIntent().getLongExtra("currentSecond", 300000);
        timerBarView.setText(ToolUtil.convertTimw(remainingMillis));
        // The group object is the one inside the shared model, so answers written to it are
        // visible to whoever reads the model after this activity returns.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        digitalKeyboardView.whetherEnabledButton(false);
        // With an empty group, neither the countdown nor the first round is started.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // Speed is a seconds string; for example "0.8" gives 800 ms. A non-numeric value makes
            // parseFloat throw NumberFormatException.
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            if(Const.startBuildingSenseModel.getIs_test()==1 || Const.startBuildingSenseModel.getIs_test()==3)
            {
                mIs_double=1;
                topicText.setText("请输入左答案");
                digitalKeyboardView.setLeftFinishButton();
            }else {
                topicText.setText("请输入答案");
            }
            setupShowNum();
            mIs_add=Const.startBuildingSenseModel.getIs_add();
            showFlag = 0;
            // Starts the first round immediately; later rounds are triggered from processingData.
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1000); //启动计时器
        }
    }
    @Override
    public String[] convertStrToArray(String str) {
        // String.split drops trailing empty entries, so "1,2,," yields two elements.
        return str.split(",");
    }

    Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The label is refreshed before the decrement, so it lags one tick: with 3000 ms left
            // it shows 3000, 2000 and 1000 on successive ticks, and the activity finishes on the
            // third tick.
            timerBarView.setText(ToolUtil.convertTimw(remainingMillis));
            timer++;
            if (remainingMillis >= 1000) {
                remainingMillis -= 1000;
            } else {
                remainingMillis = 0;
            }
            if (remainingMillis <= 0)
            {
                stopHandler = 0;
                finishActivity();
            }
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Posted by the keyboard when its finish button is pressed (see setFinishHandler in initData).
     */
    Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           if (mIs_double==1) {

                    // A pending left index means this press answers the left item: its result is
                    // stored and the keyboard switches to the right-answer button without starting
                    // a new round.
                    if (itemIndexDouble >= 0) {
                        digitalKeyboardView.whetherEnabledButton(false);
                        dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber() + "");
                        // The stored result is the typed number as text, and the flag is "1" only
                        // when it equals the item's expected answer.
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
                    } else {
                        // Second press of a pair (or any press in single mode): records the right
                        // or only item and moves on.
                        processingData();
                        digitalKeyboardView.setLeftFinishButton();
                    }
           }else {
               processingData();
           }
        }
    };

    private int leftIndex = 0,rightIndex = 0;
    Handler showHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Paired mode alternates left and right: left item 0, right item 0, left item 1,
                // and so on. The left sequence's first number was already shown when the ready
                // sound completed, so leftIndex == 0 only advances the index.
                case 1:
                    if(leftIndex == speechStrList1.size()){
                        rightDuration();
                    }else{
                        if(leftIndex!=0){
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
                        leftIndex ++;
                        rightDuration();
                    }
                    break;
                // Right side: when its list is exhausted the round ends and input is enabled;
                // otherwise it shows the next right number and hands back to the left side after
                // one display period.
                case 2:
                    if (rightIndex == speechStrList2.size()) {
                        whetherShowButton();
                        startAnswerGo();
                        digitalKeyboardView.whetherEnabledButton(true);
                    } else {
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
                // Single mode: the message sent right after the ready cue redraws number 0
                // (already on screen) and advances, so each number stays up one display period.
                case 5:
                    if(leftIndex == speechStrList1.size()){
                        whetherShowButton();
                        startAnswerGo();
                        digitalKeyboardView.whetherEnabledButton(true);
                    }else{
                            setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                            leftView.setText(speechStrList1.get(leftIndex).toString());
                            leftLayout.setVisibility(View.VISIBLE);
                            leftView.setVisibility(View.VISIBLE);
                            leftTitle.setVisibility(View.INVISIBLE);
                        leftIndex ++;
                        leftDuration();
                    }
                    break;
            }
        }
    };

    Handler sendShowHandler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Each call marks the chosen item as consumed, so a second call in paired mode returns
            // the next unconsumed item.
            itemIndex=getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {
                digitalKeyboardView.whetherEnabledButton(false);
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                if (mIs_double==1){
                    itemIndex=getCurrentDataListBeanIndex(dataIndex);
                    if (itemIndex>=0) {
                        // The left item is taken as the one just before the right item, which
                        // holds while items are consumed in list order.
                        itemIndexDouble=itemIndex-1;
                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }
                whetherShowButton();
                startReadyGo();
            }else{
                // No unconsumed item remains, so the activity ends with stopAll 0.
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Scans the group in order for the first item with cur == 0, sets its cur to 1 and returns its
     * position; returns -1 for an empty group or when all are consumed. Because cur is written
     * into the shared model, consumed items stay consumed for later calls.
     */
    private int getCurrentDataListBeanIndex(int dataIndex){
        StartBuildingSenseModel.DataListBean group = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (group != null && group.getList().size() > 0) {
            int index = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean item : group.getList()) {
                index++;
                if (item.getCur() == 0) {
                    item.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the elapsed counter and group index with stopAll 0, using the result code passed in
     * by the caller.
     */
    private void finishActivity(){
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 0);
        setResult(resultCode, intent);
        finish();
    }

    private void setupShowNum(){
        if (mIs_double == 1) {
            // Pairs count as one question: with 10 items, itemIndex 1 shows "1/5" and itemIndex 3
            // shows "2/5"; before the first pick, itemIndex 0 shows "0/5".
            myTitleBarText.setText(dataListBean.getName() + "(" +((itemIndex + 1) / 2) + "/" +  dataListBean.getList().size()/2 + ")");
            digitalKeyboardView.setQuestionNum(((itemIndex + 1) / 2) + "/" +  dataListBean.getList().size()/2);
        } else {
            myTitleBarText.setText(dataListBean.getName() + "(" +(itemIndex + 1) + "/" +  dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" +  dataListBean.getList().size());
        }
    }

    /**
     * Records the answer for itemIndex, then either ends the activity or starts the next round; in
     * paired mode itemIndex is the right item, so the left one must already have been recorded by
     * finishHandler.
     */
    private void processingData(){
        time.setVisibility(View.VISIBLE);
        time.setText("请听题！");
        topicText.setVisibility(View.GONE);
        if(Const.startBuildingSenseModel.getIs_test()==1 || Const.startBuildingSenseModel.getIs_test()==3)
        {
            mIs_double=1;
            topicText.setText("请输入左答案");
        }else {
            topicText.setText("请输入答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
        }
        // For example, with 10 items, recording index 9 finishes the activity instead of starting
        // another round.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        }else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);

        }
    }

    private void leftDuration(){
        // TimerTask runs on the Timer's own thread, so it only posts a message; showHandler,
        // created on the main thread, does the view updates. Message 1 continues the paired
        // alternation, message 5 the single sequence.
        leftTask = new TimerTask(){
            @Override
            public void run() {
                Message message = new Message();
                if (mIs_double == 1) {
                    message.what = 1;
                } else {
                    message.what = 5;
                }
                showHandler.sendMessage(message);
            }
        };
        // Cancelling the previous Timer keeps at most one pending left step, so overlapping
        // sequences cannot interleave.
        if (leftTimer != null) {
            leftTimer.cancel();
        }
        leftTimer = new Timer();
        // The first left step fires immediately because number 0 was already shown when the ready
        // cue ended; later steps wait one display period.
        if (leftIndex == 0) {
            leftTimer.schedule(leftTask, 0);
        } else {
            leftTimer.schedule(leftTask, millisInFuture);
        }
    }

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
        // Once every right number has been shown, the final step fires at once so the answer phase
        // is not delayed by an extra display period.
        if (rightIndex == speechStrList2.size()) {
            rightTimer.schedule(rightTask, 0);
        } else {
            rightTimer.schedule(rightTask, millisInFuture);
        }
    }

    public void startReadyGo(){
        try {
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            mPlayer = new MediaPlayer();
            // Only the first cue of this activity is audible; later cues play muted but still run
            // to completion, because the completion listener is what starts the number display.
            if(mPlayerNum==0) {
                mPlayerNum++;
                mPlayer.setVolume(0.3f, 0.3f);
            }else {
                mPlayer.setVolume(0.0f, 0.0f);
            }
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd("ready_go.mp3");
            // The asset descriptor is closed right after setDataSource; prepare() loads
            // synchronously before start().
            mPlayer.reset();//重置为初始状态
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());//设置数据源  如果是raw文件夹下的资源用openRawResourceFd方法
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();//开始播放
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);

            // If opening or preparing the asset throws, this listener is never set, so the numbers
            // of this round are not shown.
            mPlayer.setOnCompletionListener(mp -> {
                //音频文件播放完成
                doStop();
                time.setVisibility(View.GONE);
                leftIndex = 0;
                rightIndex = 0;
                leftView.setVisibility(View.GONE);
                leftTitle.setVisibility(View.GONE);
                leftLayout.setVisibility(View.GONE);
                if (mIs_double == 1) {
                    leftTitleLayout.setVisibility(View.GONE);
                    rightTitle.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    rightLayout.setVisibility(View.GONE);
                }
                // Waits half a second after the cue, then shows the first left number and starts
                // the timed sequence; paired mode left-aligns it and shows the left title bar.
                new Handler().postDelayed(() -> {
                    if (mIs_double == 1){
                        leftTitleLayout.setVisibility(View.VISIBLE);
                        leftView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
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

    //根据题目区域宽度和字数动态设置题目文字大小
    private void setTopicTextSizeWidth(int count) {
        // getWidth() returns 0 before layout, which falls into the last band.
        int textWidth = topicTextSize.getWidth();
        int textSize = 130;
        // Three width bands pick text sizes by character count; for example width 1400 and
        // "123456" (6 characters) give 90, while width 950 gives 80.
        if (textWidth >= 1350) {
            switch (count) {
                case 1:
                    textSize = 170;
                    break;
                case 2:
                case 3:
                    textSize = 150;
                    break;
                case 4:
                case 5:
                    textSize = 110;
                    break;
                case 6:
                case 7:
                    textSize = 90;
                    break;
                default:
                    textSize = 75;
                    break;
            }
        } else if (textWidth <= 1000 && textWidth >= 930) {
            switch (count) {
                case 1:
                    textSize = 150;
                    break;
                case 2:
                case 3:
                    textSize = 130;
                    break;
                case 4:
                case 5:
                    textSize = 100;
                    break;
                case 6:
                case 7:
                    textSize = 80;
                    break;
                default:
                    textSize = 70;
                    break;
            }
        } else {
            switch (count) {
                case 1:
                    textSize = 130;
                    break;
                case 2:
                case 3:
                    textSize = 110;
                    break;
                case 4:
                case 5:
                    textSize = 90;
                    break;
                case 6:
                case 7:
                    textSize = 60;
                    break;
                default:
                    textSize = 50;
                    break;
            }
        }
        // TextView.setTextSize(float) interprets the value in sp; both sides get the same size so
        // alternating numbers match.
        leftView.setTextSize(textSize);
        rightView.setTextSize(textSize);
        Log.e("textSize" + textSize, textWidth + " count" + "----" + count);
    }

    public void startAnswerGo(){
        try {
            // Releases the cue player before a new one is created for the answer prompt.
            doStop();
            topicText.setVisibility(View.VISIBLE);
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.3f, 0.3f);
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd("answer.mp3");
            mPlayer.reset();//重置为初始状态
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());//设置数据源  如果是raw文件夹下的资源用openRawResourceFd方法
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();//开始播放
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);

            // Only releases the player; input was already enabled by showHandler when the sequence
            // ended.
            mPlayer.setOnCompletionListener(mp -> {
                doStop();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops if playing, then resets, releases and clears the reference, so calling it twice is
     * harmless.
     */
    private void doStop() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back pressed twice within two seconds exits with stopAll 1, which the caller can read as
        // a request to end the whole test.
        if (isBackPressed) {
            stopHandler =0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);
            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(() -> {
            isBackPressed = false;
        }, 2000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending countdown and display messages and cancels both Timers so no step runs
        // after the activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
        showHandler.removeCallbacksAndMessages(null);
        if (leftTimer != null) {
            leftTimer.cancel();
        }
        if (rightTimer != null) {
            rightTimer.cancel();
        }
        if (mPlayer!=null){
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();//释放音频播放占用的资源
            mPlayer = null;
        }
    }
}
