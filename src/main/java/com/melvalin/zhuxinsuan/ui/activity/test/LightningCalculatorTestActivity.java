/*
 * Runs a timed round in which the numbers of each item are flashed on screen one after another and
 * the learner then types the answer on a DigitalKeyboardView. sendShowHandler claims the next
 * unplayed item (two items when is_test is 1 or 3, flashed alternately on a left and right panel),
 * startReadyGo plays a ready cue, showHandler with the leftDuration and rightDuration timers steps
 * through the numbers every millisInFuture ms, and startAnswerGo opens the answer phase. The
 * keyboard reports each submission to finishHandler, which writes the response and its correctness
 * onto the shared model item and then either starts the next item or finishes. In parallel a
 * one-second timerHandler loop counts remainingMillis down, and finishActivity returns the timer,
 * the remaining time and the group index when time or items run out, or when an A004 event
 * arrives.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightningCalculatorTestActivity extends BaseActivity implements SnappingStepperValueChangeListener {
    /**
     * The group of items for this round, taken from the shared Const.startBuildingSenseModel by
     * dataIndex; responses, tof and cur flags are written straight into its items, so they stay on
     * that shared model after this activity closes.
     */
    private StartBuildingSenseModel.DataListBean dataListBean;

    private DigitalKeyboardView digitalKeyboardView;
    private TextView myTitleBarText;
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;
    private SnappingStepper stepper3;
    private LinearLayout speedLightningTimeLayout;
    private TextView leftTitle;
    private TextView rightTitle;
    private TextView leftView;
    private TextView rightView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private RelativeLayout leftTitleLayout;
    private ImageView again_button;
    private ImageView return_icon;
    private boolean isBackPressed;

    /**
     * Position of the item being flashed or answered: -1 until initData sets 0, then overwritten
     * by each claim in sendShowHandler. In double mode it holds the right item's index.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    /**
     * Not used for logic; passed back unchanged as the result code of setResult.
     */
    int resultCode = 0;
    /**
     * Read from the intent and echoed back in the result extras; nothing in this class changes it.
     */
    long timer = 1;
    /**
     * 1 keeps timerHandler rescheduling itself every second; 0 stops the loop after the current
     * tick.
     */
    int stopHandler = 1;
    private int currentTestId = 0;
    /**
     * Countdown for the whole round in milliseconds, decremented by timerHandler and returned as
     * currentSecond.
     */
    private long remainingMillis = 0;
    /**
     * Delay between flashed numbers: speed1 seconds times 1000, so a speed of 1.5 gives 1500 ms.
     */
    private int millisInFuture = 0;
    /**
     * Each side keeps at most one pending task, because leftDuration and rightDuration cancel the
     * previous Timer before creating a new one.
     */
    private Timer leftTimer, rightTimer;
    private TimerTask leftTask, rightTask;
    private int auto_flag = 0;
    /**
     * 1 when is_test is 1 or 3: items are consumed in pairs, the first flashed on the left and the
     * second on the right, and two answers are collected per question.
     */
    private int mIs_double = 0;
    private int mIs_add = 0;
    private int showFlag = 0;
    /**
     * Numbers to flash for the left (or only) item and for the right item, rebuilt from each
     * item's txt by sendShowHandler.
     */
    private List speechStrList1 = new ArrayList();
    private List speechStrList2 = new ArrayList();
    /**
     * Index of the left item while its answer is still awaited in double mode; finishHandler reads
     * any value >= 0 as a pending left answer and resets it to -1 once stored.
     */
    int itemIndexDouble = -1;
    private MediaPlayer mPlayer;
    /**
     * Only the first startReadyGo call plays its cue at 0.3 volume; once this is 1, later calls
     * keep the same timing but play at volume 0.
     */
    private int mPlayerNum = 0;
    /**
     * Next positions to show in speechStrList1 and speechStrList2; both restart at 0 when each
     * ready cue finishes.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;

    @Override
    protected int initLayoutId() {
        // Keeps the screen from dimming while numbers flash and no touch input arrives.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registration makes EventBus deliver any sticky GoToClassMessageWrap to onGetStickyEvent
        // right away; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_lightning_calculator_test;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        topicTextSize = (RelativeLayout) findViewById(R.id.topic_text_size);
        topicText = (TextView) findViewById(R.id.topic_text);
        topicTextRedline = (ImageView) findViewById(R.id.topic_text_redline);
        time = (TextView) findViewById(R.id.time);
        stepper3 = (SnappingStepper) findViewById(R.id.stepper3);
        speedLightningTimeLayout = (LinearLayout) findViewById(R.id.speed_lightning_time_layout);
        stepper3.setOnValueChangeListener(this);

        leftTitle = (TextView) findViewById(R.id.left_title);
        rightTitle = (TextView) findViewById(R.id.right_title);
        leftView = (TextView) findViewById(R.id.left_view);
        rightView = (TextView) findViewById(R.id.right_view);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);
        leftTitleLayout = (RelativeLayout) findViewById(R.id.left_title_layout);
        again_button = (ImageView) findViewById(R.id.again_button);


        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setVisibility(View.GONE);//隐藏退出按钮
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two taps within 2 seconds end the round through finishActivity; a first tap only
                // arms isBackPressed and shows a hint, and the delayed post disarms it.
                if (isBackPressed) {
                    stopHandler = 0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> {
                    isBackPressed = false;
                }, 2000);
            }
        });

        // Replays the current item from its first number: lists and indices are reused,
        // startReadyGo resets the positions, and no new item is claimed.
        again_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whetherShowButton();
                startReadyGo();
            }
        });

        whetherShowButton();//隐藏按钮
    }

    /**
     * Hides both number panels and the replay button; the button uses INVISIBLE so it keeps its
     * space in the layout, while the panels use GONE and free theirs.
     */
    private void whetherShowButton() {
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        leftTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        leftTitleLayout.setVisibility(View.GONE);
        again_button.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // itemIndex 0 only feeds the first setupShowNum call; sendShowHandler overwrites it with
        // the claimed index.
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        // Defaults to five minutes when the caller passes no remaining time.
        remainingMillis = getIntent().getLongExtra("currentSecond", DateUtils.MINUTE_IN_MILLIS * 5);
        timerBarView.setText(ToolUtil.convertTimw(remainingMillis));

        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);

        digitalKeyboardView.setFinishHandler(finishHandler);
        // Input stays disabled until all numbers have been flashed and the answer phase begins.
        digitalKeyboardView.whetherEnabledButton(false);

        // With no items nothing is scheduled: neither the countdown nor the first item starts.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            stepper3.setValue(Float.parseFloat(dataListBean.getSpeed1()));
            // speed1 is a string of seconds; for example "0.8" sets the stepper to 0.8 and the
            // delay to 800 ms.
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);

            if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {
                mIs_double = 1;
                topicText.setText("请输入左答案");
                digitalKeyboardView.setLeftFinishButton();
            } else {
                topicText.setText("请输入答案");
            }
            setupShowNum();
            mIs_add = Const.startBuildingSenseModel.getIs_add();
            showFlag = 0;
            // Claims and plays the first item at once; the countdown's first tick follows one
            // second later.
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Splits on commas, so "3,-2,5" gives three strings.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Walks the group's items in list order, returns the position of the first with cur 0 and
     * marks it cur 1 so the next call moves past it; returns -1 when the group has no unplayed
     * item. Each call therefore consumes one item of the shared model.
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        StartBuildingSenseModel.DataListBean dataList = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (dataList != null && dataList.getList().size() > 0) {
            int index = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataList.getList()) {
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
     * finish activity
     */
    private void finishActivity() {
        // The result carries timer, the remaining time, the group index and stopAll set to 1 for
        // the caller to read.
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", remainingMillis);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 1);
        setResult(resultCode, intent);
        finish();
    }

    private void setupShowNum() {
        // In double mode two items make one question, so the counts are halved: with 10 items and
        // the right item at index 3 the title shows (3+1)/2 = 2 of 10/2 = 5, and the reported test
        // id is 3/2 = 1. Before the first claim itemIndex 0 shows 0/5.
        if (mIs_double == 1) {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2 + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2);
            sendTestState(itemIndex / 2);
        } else {
            // Single mode counts every item: index 0 shows 1 of the list size and reports test id
            // 0.
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
            sendTestState(itemIndex);
        }
    }

    /**
     * Posts a non-sticky T004 event carrying the zero-based question number on the default
     * EventBus; onGetStickyEvent in this class ignores T004.
     */
    private void sendTestState(int testId) {
        GoToClassroomModel testStateModel = new GoToClassroomModel();
        testStateModel.setRid("T004");
        testStateModel.setTest_id(testId);
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(testStateModel));
    }

    private void processingData() {
        // Runs after the last answer of a question is submitted: shows the listen prompt while the
        // next item is prepared and resets the answer prompt to its first text.
        time.setVisibility(View.VISIBLE);
        time.setText("请听题！");
        topicText.setVisibility(View.GONE);
        if (Const.startBuildingSenseModel.getIs_test() == 1|| Const.startBuildingSenseModel.getIs_test() == 3) {
            mIs_double = 1;
            topicText.setText("请输入左答案");
        } else {
            topicText.setText("请输入答案");
        }

        digitalKeyboardView.whetherEnabledButton(false);
        // Stores the typed value as the item's response and sets tof to "1" when the item's ans
        // equals it, otherwise "0".
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
        }
        // Finishes after the item at the last index is answered; otherwise refreshes the counter
        // and asks sendShowHandler for the next unplayed item.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Receives the keyboard's submit signal, wired in initData through setFinishHandler.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mIs_double == 1) {
                // In double mode the first submission is stored on the left item at
                // itemIndexDouble; clearing itemIndexDouble afterwards makes the second submission
                // fall through to processingData, which stores it on the right item at itemIndex.
                if (itemIndexDouble >= 0) {
                    digitalKeyboardView.whetherEnabledButton(false);
                    dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber() + "");
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())) {
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                    }
                    setupShowNum();
                    // Input stays enabled so the right answer can be typed straight after the left
                    // one.
                    digitalKeyboardView.whetherEnabledButton(true);
                    topicText.setText("请输入右答案");
                    digitalKeyboardView.setRightFinishButton();
                    itemIndexDouble = -1;
                } else {
                    processingData();
                    // Restores the left submit button for the next pair.
                    digitalKeyboardView.setLeftFinishButton();
                }
            } else {
                processingData();
            }
        }
    };

    /**
     * 逐个显示题目数字
     */

    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is a left step and 2 a right step in double mode; 5 is a step of the
            // single sequence. Each step shows one number, advances its index and schedules the
            // following step through leftDuration or rightDuration.
            switch (msg.what) {
                case 1:
                    // Once the left list is used up, the right side keeps stepping alone until it
                    // too is empty.
                    if (leftIndex == speechStrList1.size()) {
                        rightDuration();
                    } else {
                        // Step 0 shows nothing, because startReadyGo already put the first left
                        // number up; it just advances to 1 and starts the alternation. For example
                        // left [a, b] and right [c, d] show a, c, b, d, each for millisInFuture
                        // ms, then the answer phase.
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
                    // An exhausted right list ends the sequence: panels hidden, answer cue played,
                    // keyboard enabled.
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
                case 5:
                    if (leftIndex == speechStrList1.size()) {
                        whetherShowButton();
                        startAnswerGo();
                        digitalKeyboardView.whetherEnabledButton(true);
                    } else {
                        // The first message arrives with leftIndex 0 and re-shows the number
                        // startReadyGo displayed, so every number stays up for millisInFuture ms.
                        // For [4, 7] at 1000 ms: 4 at once, 7 a second later, the answer phase a
                        // second after that.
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
     * Schedules the next left or single step on a fresh Timer thread; the task only posts a
     * message, so all view changes happen in showHandler on the thread that created it.
     */
    private void leftDuration() {
        leftTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                if (mIs_double == 1) {
                    msg.what = 1;
                } else {
                    msg.what = 5;
                }
                showHandler.sendMessage(msg);
            }
        };
        if (leftTimer != null) {
            leftTimer.cancel();
        }
        leftTimer = new Timer();
        // Position 0 fires immediately since the first number is already on screen; later steps
        // wait millisInFuture.
        if (leftIndex == 0) {
            leftTimer.schedule(leftTask, 0);
        } else {
            leftTimer.schedule(leftTask, millisInFuture);
        }
    }

    private void rightDuration() {
        rightTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                showHandler.sendMessage(msg);
            }
        };
        if (rightTimer != null) {
            rightTimer.cancel();
        }
        rightTimer = new Timer();
        // An exhausted right list fires immediately, so the answer phase starts without an extra
        // pause.
        if (rightIndex == speechStrList2.size()) {
            rightTimer.schedule(rightTask, 0);
        } else {
            rightTimer.schedule(rightTask, millisInFuture);
        }
    }

    /**
     * Shows Ready, switches to Go after one second while ready_go.mp3 plays from assets, and once
     * playback completes shows the first number 500 ms later and starts stepping with
     * leftDuration. Runs for every newly claimed item and for each replay.
     */
    public void startReadyGo() {
        try {
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);

            mPlayer = new MediaPlayer();
            if (mPlayerNum == 0) {
                mPlayerNum++;
                mPlayer.setVolume(0.3f, 0.3f);
            } else {
                mPlayer.setVolume(0, 0);
            }
            // The asset lives inside the app package, so its start offset and length must be
            // passed along with the descriptor to setDataSource.
            AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            // The number sequence is started by playback completion, not a fixed delay, so it
            // always waits for the whole cue.
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                doStop();
                time.setVisibility(View.GONE);
                // Positions restart at 0 so a replay flashes the same numbers from the beginning.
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
                new Handler().postDelayed(() -> {
                    if (mIs_double == 1) {
                        leftTitleLayout.setVisibility(View.VISIBLE);
                        // Double mode left-aligns the left number; single mode centres it.
                        leftView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    } else {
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

    /**
     * Picks a text size from the container's pixel width and the number's character count, then
     * applies it to both panels. Widths of 1350 and up use the largest set, 930 to 1000 the middle
     * set, anything else (0 before layout included) the smallest. For example width 1080 and
     * "-125" (4 chars) give 90; width 960 and "8" give 150.
     */
    private void setTopicTextSizeWidth(int length) {
        int viewWidth = topicTextSize.getWidth();
        int textSize = 130;

        if (viewWidth >= 1350) {
            switch (length) {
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
        } else if (viewWidth > 1000 || viewWidth < 930) {
            switch (length) {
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
        } else {
            switch (length) {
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
        }
        // setTextSize with a bare float is in sp units, so these sizes also scale with the system
        // font setting.
        leftView.setTextSize(textSize);
        rightView.setTextSize(textSize);
        Log.e("textSize" + textSize, viewWidth + " count----" + length);
    }

    /**
     * Starts the answer phase: releases the previous player, shows the prompt and the replay
     * button, and plays answer.mp3 at 0.3 volume; the player releases itself once playback
     * completes.
     */
    public void startAnswerGo() {
        try {
            doStop();
            topicText.setVisibility(View.VISIBLE);
            again_button.setVisibility(View.VISIBLE);
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.3f, 0.3f);
            AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd("answer.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                doStop();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player, stopping it first if it is still playing.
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

    /**
     * Same two-press rule as the return icon, but this result carries timer, data_index and
     * stopAll without currentSecond.
     */
    @Override
    public void onBackPressed() {
        if (isBackPressed) {
            stopHandler = 0;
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

    /**
     * 快闪答题 定时器
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Shows the value before this tick's decrement, so the first tick, one second after
            // start, still displays the starting time.
            timerBarView.setText(ToolUtil.convertTimw(remainingMillis));

            // Each tick removes 1000, and a value under 1000 is clamped to 0 instead of going
            // negative. The default is 5 minutes = 300000.
            if (remainingMillis >= DateUtils.SECOND_IN_MILLIS) {
                remainingMillis -= DateUtils.SECOND_IN_MILLIS;
            } else {
                remainingMillis = 0;
            }
            // Reaching 0 stops the loop and returns the result. T002 sets remainingMillis to 0, and
            // this tick still subtracts before checking, so the test ends on the next tick.
            if (remainingMillis <= 0) {
                stopHandler = 0;
                finishActivity();
            }
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 快闪答题的出题定时器
     */

    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each call claims and marks the next unplayed item of group dataIndex.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {
                digitalKeyboardView.whetherEnabledButton(false);
                // splitNumber turns the item's txt into the list of numbers to flash.
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                if (mIs_double == 1) {
                    // Double mode claims a second item for the right side; itemIndexDouble =
                    // itemIndex - 1 takes the left item to be the one directly before the right
                    // item.
                    itemIndex = getCurrentDataListBeanIndex(dataIndex);
                    if (itemIndex >= 0) {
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
     * Sticky events reach this method on the main thread, including one posted before
     * registration. A004 ends the round at once, T002 zeroes the time so timerHandler ends it, and
     * T001 and any other rid change nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap wrap) {
        GoToClassroomModel classroomModel = wrap.goToClassroomModel;
        if (null == classroomModel)
            return;

        switch (classroomModel.getRid()) {
            case "T001":
                break;
            case "A004"://终止闯关
                finishActivity();
                break;
            case "T002"://结束闯关
                remainingMillis = 0;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopHandler = 0;
        // Stops the countdown loop and drops its pending tick; the Timers are cancelled and queued
        // show steps cleared so flashing does not continue after destruction.
        timerHandler.removeCallbacksAndMessages(null);
        if (leftTimer != null) {
            leftTimer.cancel();
        }
        if (rightTimer != null) {
            rightTimer.cancel();
        }
        showHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onValueChange(View view, float value) {
        // Saves the stepper's new speed back into the group as a string and recomputes
        // millisInFuture; the new delay applies from the next scheduled step, while a step already
        // on a Timer keeps its old delay.
        dataListBean.setSpeed1(ToolUtil.changeFloatToString(stepper3.getValue()));
        millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
    }
}
