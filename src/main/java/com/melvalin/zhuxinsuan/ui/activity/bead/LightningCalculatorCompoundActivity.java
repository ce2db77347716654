/*
 * Runs a timed flash-number arithmetic drill over one entry of the shared
 * Const.startBuildingSenseModel data list, picked by the "data_index" extra. initData starts a
 * one-second elapsed-time ticker and has sendShowHandler claim the next unplayed question.
 * startReadyGo plays a ready cue, then leftDuration and rightDuration timers drive showHandler,
 * which shows the question's numbers one at a time (alternating left and right columns in double
 * mode) before startAnswerGo enables the keyboard. The keyboard's finishHandler scores the typed
 * answer into the item's res and tof fields and, through processingData, either schedules the next
 * question or finishes. The caller gets back the accumulated timer, the data index and a stopAll
 * flag through setResult, using the resultCode it passed in.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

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
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel.DataListBean;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快算组合测题
 */

public class LightningCalculatorCompoundActivity extends BaseActivity {
    /**
     * Keyboard whose getNumber() is compared with each item's answer; it posts to finishHandler
     * when the user confirms an answer.
     */
    private DigitalKeyboardView digitalKeyboardView;
    private TextView leftTitle;
    private TextView rightTitle;
    private TextView leftView;
    private TextView rightView;
    private TextView timerBarView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView myTitleBarText;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView againButton;
    private ImageView topicTextRedline;
    private TextView time;
    private ImageView return_icon;
    private RelativeLayout leftTitleLayout;
    /**
     * Entry at dataIndex in the shared model; its ListBean items are changed in place (cur, res,
     * tof), so the results stay on that shared model.
     */
    private DataListBean dataListBean;
    /**
     * Position of the current item in dataListBean's list: -1 before start, 0 in initData, then
     * set by getCurrentDataListBeanIndex; in double mode it ends up at the right item of the pair.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Elapsed seconds, seeded from the "timer" extra so counting carries on across activities, and
     * returned to the caller on every exit path.
     */
    long timer = 1;
    /**
     * While 1, timerHandler reposts itself each second; every exit path sets it to 0.
     */
    int stopHandler = 1;
    private int currentTestId = 0;
    /**
     * Pause before the next question is shown; 0 until finishHandler first runs, then 1000 ms.
     */
    private long delayMillis = 0;
    /**
     * How long each number stays on screen, in milliseconds, from the entry's speed1.
     */
    private int millisInFuture = 0;
    private int auto_flag = 0;
    /**
     * 1 when the entry's is_test is 1 or 3; each question is then a left and a right item that are
     * answered one after the other.
     */
    private int mIs_double = 0;
    private int mIs_add = 0;
    private int showFlag = 0;


    @Override
    protected int initLayoutId() {
        // Sets keep-screen-on on the window before the layout is inflated, so the screen stays
        // awake while numbers flash without any touch input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_lightning_calculator_test;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = findViewById(R.id.digital_keyboard);
        myTitleBarText = findViewById(R.id.my_title_bar);
        timerBarView = findViewById(R.id.timer_bar);
        topicTextSize = findViewById(R.id.topic_text_size);
        topicText = findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        time = findViewById(R.id.time);
        leftTitle = findViewById(R.id.left_title);
        rightTitle = findViewById(R.id.right_title);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        leftTitleLayout = findViewById(R.id.left_title_layout);
        againButton = findViewById(R.id.again_button);
        // Replay stays disabled until startAnswerGo enables it, so it can only start after all
        // numbers have been shown.
        againButton.setEnabled(false);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the same speechStrList1/2 without claiming a new item, so the question
                // and its progress counter stay the same.
                whetherShowButton();
                startReadyGo();
            }
        });
        return_icon = findViewById(R.id.return_icon);
        // Hidden here and never shown again in this class, so this listener only runs if the icon
        // is made visible elsewhere.
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 2000 ms of the first finishes with stopAll 0; the first tap
                // only sets the flag and shows the toast, and the delayed post clears the flag
                // again.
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
     * 是否显示按钮
     */
    private void whetherShowButton() {
        // Hides both number columns and disables replay; it runs before each showing and again
        // when the showing ends.
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        leftTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        leftTitleLayout.setVisibility(View.GONE);
        againButton.setEnabled(false);
    }

    // 再次点击退出的标志
    private boolean isBackPressed;


    @Override
    protected void initData() {
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        // Defaults to 1 and is shown at once, so the label is not blank before the first tick one
        // second later.
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer + "秒");
        // get(dataIndex) throws IndexOutOfBoundsException when the index is past the list, so the
        // shared model must be filled before this activity starts.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        // The keyboard stays disabled until all numbers of the question have been shown.
        digitalKeyboardView.whetherEnabledButton(false);
        // With an empty list nothing starts: no question, no ticker, and the activity waits until
        // the user backs out.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // speed1 is in seconds as text, e.g. "0.8" gives 800 ms per number; text that is not a
            // number throws NumberFormatException here.
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            topicText.setText("请输入答案");
            if (Const.startBuildingSenseModel.getDataList().get(dataIndex).getIs_test() == 1 || Const.startBuildingSenseModel.getDataList().get(dataIndex).getIs_test() == 3) {
                mIs_double = 1;
                topicText.setText("请输入左答案");
                digitalKeyboardView.setLeftFinishButton();
            }
            // itemIndex is still 0 here, so in double mode the counter first reads "0/5" for a
            // 10-item list, until startReadyGo refreshes it after the first pair is claimed.
            setupShowNum();
            mIs_add = Const.startBuildingSenseModel.getDataList().get(dataIndex).getIs_add();
            showFlag = 0;
            // The first question is requested at once, while the ticker first fires after one
            // second.
            sendShowHandler.sendEmptyMessage(0);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * 转数组
     *
     * @param str
     */
    @Override
    public String[] convertStrToArray(String str) {
        // Trailing empty parts are dropped by String.split; an empty string yields a single empty
        // element.
        return str.split(","); //用,分割
    }

    /**
     * 获取当前得到数据
     *
     * @param index
     * @return
     */
    private int getCurrentDataListBeanIndex(int index) {
        // Finds the first item whose cur is 0 and sets its cur to 1, so each item is claimed at
        // most once. It returns that position, or -1 when the bean is null, the list is empty or
        // every item is claimed. Example: flags [1,1,0,0] return 2 and become [1,1,1,0]. Because
        // the flags live on the shared model, opening the same data index again resumes after the
        // items already claimed.
        DataListBean currentDataListBean = Const.startBuildingSenseModel.getDataList().get(index);
        if (currentDataListBean != null) {
            if (currentDataListBean.getList().size() > 0) {
                int position = -1;
                for (DataListBean.ListBean listBean : currentDataListBean.getList()) {
                    position++;
                    if (listBean.getCur() == 0) {
                        listBean.setCur(1);
                        return position;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 记时器
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the value first and increments it after, so a seed of 1 shows "1秒" and then
            // holds 2.
            timerBarView.setText(timer + "秒");
            timer++;
            // 发现结束测试需要进行跳转页面
            if (currentTestId > 0 && timer > 3000) {
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
                setResult(resultCode, intent);
                finish();
            }
            // Setting stopHandler to 0 stops the ticker after the tick that is currently running.
            if (stopHandler == 1)
                timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    private void finishActivity() {
        // Stops the ticker and returns stopAll 0, marking a normal end of this entry, whereas a
        // double back press returns 1.
        stopHandler = 0;
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 0);
        setResult(resultCode, intent);
        finish();
    }

    private void setupShowNum() {
        if (mIs_double == 1) {
            // Double mode counts pairs with integer division. itemIndex is the right item here,
            // e.g. itemIndex 3 of 10 items gives "2/5"; with an odd list size the total is rounded
            // down.
            myTitleBarText.setText(dataListBean.getName() + "(" + ((itemIndex + 1) / 2) + "/" + (dataListBean.getList().size() / 2) + ")");
            digitalKeyboardView.setQuestionNum(((itemIndex + 1) / 2) + "/" + (dataListBean.getList().size() / 2));
        } else {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        }
    }

    /**
     * 处理答案数据
     */
    private void processingData() {
        // Scores the item at itemIndex (the only item, or the right item of a pair), shows "请看题！"
        // and resets the prompt text for the next question.
        time.setVisibility(View.VISIBLE);
        time.setText("请看题！");
        topicText.setVisibility(View.GONE);
        topicText.setText("请输入答案");
        if (mIs_double == 1) {
            topicText.setText("请输入左答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        // res keeps the string form of the keyboard number; tof is "1" only when the answer equals
        // getNumber() by equals().
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
            showRightProgress("答对了！", currentTestId);
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
            showWrongProgress("答错了！", currentTestId);
        }
        // After the last index the activity finishes at once; otherwise the next question is
        // requested after delayMillis (1000 ms), and sendShowHandler then hides the feedback.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    /**
     * 发送显示
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the right/wrong feedback and claims the next unplayed item for the left
            // column, or the only column.
            hideProgress();
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex >= 0) {
                digitalKeyboardView.whetherEnabledButton(false);
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                // In double mode a second claim takes the right item. Because claims take the
                // lowest free position, the left item is normally the one just before it, which
                // itemIndexDouble = itemIndex - 1 relies on.
                if (mIs_double == 1) {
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
     * 已经完成显示处理
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // From the first answer on, the next question waits one second so the feedback stays
            // visible.
            delayMillis = 1000;
            // Double mode takes two confirms. The first (itemIndexDouble >= 0) scores the left
            // item, keeps the keyboard on, switches to the right prompt and clears
            // itemIndexDouble. The second goes through processingData for the right item and
            // restores the left finish button.
            if (mIs_double == 1) {
                if (itemIndexDouble >= 0) {
                    digitalKeyboardView.whetherEnabledButton(false);
                    dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber() + "");
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())) {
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
                    itemIndexDouble = -1;
                } else {
                    processingData();
                    digitalKeyboardView.setLeftFinishButton();
                }
            } else {
                processingData();
            }
        }
    };


    /**
     * Numbers of the left (or only) item and of the right item, from ToolUtil.splitNumber;
     * showHandler walks them with leftIndex and rightIndex.
     */
    private List speechStrList1 = new ArrayList();
    private List speechStrList2 = new ArrayList();

    // 播放定时器
    private Timer leftTimer, rightTimer;
    private TimerTask leftTask, rightTask;
    /**
     * Left item of the current pair while its answer is still pending; -1 when none is pending.
     */
    int itemIndexDouble = -1;
    /**
     * Next positions to show in speechStrList1 and speechStrList2; both are reset to 0 when the
     * ready cue ends.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;

    /**
     * Runs on the main thread and takes ticks posted from Timer threads, which cannot touch views.
     * what 5 is a single-mode tick, 1 a left tick and 2 a right tick in double mode. Trace with
     * two numbers per side and interval m: after the ready cue L0 appears; a tick at leftIndex 0
     * only advances; then R0 after m, L1 after m, R1 after m; a tick at leftIndex 2 calls
     * rightDuration with no delay, and rightIndex 2 starts the answer phase.
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Once the left list is used up, each tick just passes on to the right side, so
                // any remaining right numbers each wait two intervals.
                case 1:
                    // 两个数计算
                    if (leftIndex == speechStrList1.size()) {
                        // 左边播放完成
                        rightDuration();
                    } else {
                        // L0 was already shown by startReadyGo, so the first left tick only
                        // advances the index.
                        if (leftIndex != 0) {
                            // 左边第一次不更新数据
                            setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                            leftView.setText(speechStrList1.get(leftIndex).toString());
                            leftTitleLayout.setVisibility(View.VISIBLE);
                            leftLayout.setVisibility(View.VISIBLE);
                            leftView.setVisibility(View.VISIBLE);
                            leftTitle.setVisibility(View.VISIBLE);
                            // 左边处理
                            rightView.setText("");
                            rightView.setVisibility(View.GONE);
                            rightTitle.setVisibility(View.GONE);
                            rightLayout.setVisibility(View.GONE);
                        }
                        leftIndex++;
                        // 播放下一个数字
                        rightDuration();
                    }
                    break;
                // Single mode: the first tick sets element 0 again, then each tick shows the next
                // number after m, so every number stays visible for one interval; once leftIndex
                // reaches the size, the answer phase starts.
                case 5:
                    // 单个数计算
                    if (leftIndex == speechStrList1.size()) {
                        // 左边播放完成
                        whetherShowButton();
                        startAnswerGo();
                        digitalKeyboardView.whetherEnabledButton(true);
                    } else {
                        setTopicTextSizeWidth(speechStrList1.get(leftIndex).toString().length());
                        leftView.setText(speechStrList1.get(leftIndex).toString());
                        leftLayout.setVisibility(View.VISIBLE);
                        leftView.setVisibility(View.VISIBLE);
                        leftTitle.setVisibility(View.INVISIBLE);
                        leftIndex++;
                        // 播放下一个数字
                        leftDuration();
                    }
                    break;
                // When the right list is used up the answer phase starts; otherwise the left
                // column is hidden, the next right number is shown and a left tick is scheduled
                // after m, since leftIndex is already nonzero.
                case 2:
                    if (rightIndex == speechStrList2.size()) {
                        // 右边播放完成
                        whetherShowButton();
                        startAnswerGo();
                        digitalKeyboardView.whetherEnabledButton(true);
                    } else {
                        // 左边处理
                        leftView.setText("");
                        leftLayout.setVisibility(View.GONE);
                        leftView.setVisibility(View.GONE);
                        leftTitle.setVisibility(View.GONE);
                        leftTitleLayout.setVisibility(View.GONE);
                        // 右边处理
                        setTopicTextSizeWidth(speechStrList2.get(rightIndex).toString().length());
                        rightView.setText(speechStrList2.get(rightIndex).toString());
                        rightLayout.setVisibility(View.VISIBLE);
                        rightView.setVisibility(View.VISIBLE);
                        rightTitle.setVisibility(View.VISIBLE);
                        rightIndex++;
                        // 播放下一个数字
                        leftDuration();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancels the previous Timer so only one left tick is pending, and creates a new one because a
     * cancelled Timer rejects schedule() with IllegalStateException. The delay is 0 only at
     * leftIndex 0, otherwise millisInFuture.
     */
    private void leftDuration() {
        leftTask = new TimerTask() {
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
        if (leftTimer != null) leftTimer.cancel();
        leftTimer = new Timer();
        if (leftIndex == 0) {
            leftTimer.schedule(leftTask, 0);
        } else {
            leftTimer.schedule(leftTask, millisInFuture);
        }
    }

    /**
     * No delay when the right list is used up, so the answer phase starts without an extra
     * interval; otherwise waits millisInFuture.
     */
    private void rightDuration() {
        rightTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                showHandler.sendMessage(message);
            }
        };
        if (rightTimer != null) rightTimer.cancel();
        rightTimer = new Timer();
        if (rightIndex == speechStrList2.size()) {
            rightTimer.schedule(rightTask, 0);
        } else {
            rightTimer.schedule(rightTask, millisInFuture);
        }
    }

    /**
     * Player for the ready and answer cues; doStop releases it and clears the field.
     */
    private MediaPlayer mPlayer;

    // 用于播放Ready Go
    public void startReadyGo() {
        try {
            // Refreshes the counter, shows "Ready", plays the asset and shows "Go" after one
            // second. When the cue ends it releases the player, resets both indices and hides the
            // columns, then after 500 ms shows the first left number and starts the left ticks. An
            // IOException is only logged, so the numbers never start in that case.
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.3f, 0.3f);
            AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            mPlayer.setOnCompletionListener((player) -> {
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
                new Handler().postDelayed(() -> {
                    if (mIs_double == 1) {
                        leftTitleLayout.setVisibility(View.VISIBLE);
                        // Double mode puts the left number at the left edge; single mode centers
                        // it.
                        leftView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        leftView.setGravity(Gravity.CENTER);
                    }
                    // Reads element 0, so speechStrList1 must not be empty, or this throws
                    // IndexOutOfBoundsException.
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
     * 根据题目长度设置字号
     *
     * @param count
     */
    private void setTopicTextSizeWidth(int count) {
        // Width of the container in pixels; before layout it is 0, which falls into the width <
        // 930 branch. Example: width 960 with 4 characters gives 100, width 1400 with 8 characters
        // gives 75.
        int width = topicTextSize.getWidth();
        int tmpTextSize = 130;
        if (width >= 1350) {
            switch (count) {
                case 1:
                    tmpTextSize = 170;
                    break;
                case 2:
                case 3:
                    tmpTextSize = 150;
                    break;
                case 4:
                case 5:
                    tmpTextSize = 110;
                    break;
                case 6:
                case 7:
                    tmpTextSize = 90;
                    break;
                default:
                    tmpTextSize = 75;
                    break;
            }
        } else if (width > 1000 || width < 930) {
            switch (count) {
                case 1:
                    tmpTextSize = 130;
                    break;
                case 2:
                case 3:
                    tmpTextSize = 110;
                    break;
                case 4:
                case 5:
                    tmpTextSize = 90;
                    break;
                case 6:
                case 7:
                    tmpTextSize = 60;
                    break;
                default:
                    tmpTextSize = 50;
                    break;
            }
        } else {
            switch (count) {
                case 1:
                    tmpTextSize = 150;
                    break;
                case 2:
                case 3:
                    tmpTextSize = 130;
                    break;
                case 4:
                case 5:
                    tmpTextSize = 100;
                    break;
                case 6:
                case 7:
                    tmpTextSize = 80;
                    break;
                default:
                    tmpTextSize = 70;
                    break;
            }
        }
        // TextView.setTextSize(float) uses scaled pixels; both columns get the same size.
        leftView.setTextSize(tmpTextSize);
        rightView.setTextSize(tmpTextSize);
        Log.e("textSize" + tmpTextSize, width + " count----" + count);
    }

    // 用于播放答案
    public void startAnswerGo() {
        // Releases any cue still playing, enables replay, shows the answer prompt and plays the
        // answer cue; the caller enables the keyboard.
        try {
            doStop();
            againButton.setEnabled(true);
            topicText.setVisibility(View.VISIBLE);
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.3f, 0.3f);
            AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd("answer.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            mPlayer.setOnCompletionListener((player) -> {
                doStop();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is released whether it is still playing or has already completed.
     */
    private void doStop() {
        // Stops and releases the player and nulls the field, so later calls do nothing.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms returns stopAll 1 to the caller, unlike the 0 of the
        // other exit paths, and then finishes through super.onBackPressed.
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
        new Handler().postDelayed(() -> isBackPressed = false, 2000);
    }

    @Override
    protected void onDestroy() {
        // Releases the player, cancels both Timers so no more ticks run, drops pending showHandler
        // messages and hides the feedback.
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        if (leftTimer != null) leftTimer.cancel();
        if (rightTimer != null) rightTimer.cancel();
        showHandler.removeCallbacksAndMessages(null);
        hideProgress();
    }
}
