/*
 * Runs a timed flash-number drill on one question set from the shared
 * Const.startBuildingSenseModel, then grades the answer typed on DigitalKeyboardView into each
 * list item. sendShowHandler claims the next unshown item and calls startReadyGo, which plays a
 * ready sound and then starts the flash cycle. leftDuration and rightDuration schedule Timer tasks
 * that post back to showHandler, which shows one part per tick and calls startAnswerGo when the
 * parts run out. The keyboard's finish posts to finishHandler, which grades through processingData
 * and loops back to sendShowHandler. In double mode (is_test 1 or 3) two items are claimed at
 * once, flashed alternately as left and right, and answered left first. Progress goes out on
 * EventBus, and the screen closes through finishActivity with a result intent.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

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

public class LightningCalculatorCompoundIsFxActivity extends BaseActivity implements SnappingStepperValueChangeListener {
    private DigitalKeyboardView digitalKeyboardView;
    private StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * Position in dataListBean's list of the item being shown or graded. In double mode it points
     * at the right-hand item of the pair.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Taken from the launching intent and handed back unchanged in the result extras.
     */
    long timer = 1;
    /**
     * While this is 1 the clock handler keeps rescheduling itself. Exit paths set it to 0.
     */
    int stopHandler = 1;
    private int currentTestId = 0;//试题id
    private long currentSecond = 0;//当前计时秒数
    private TextView myTitleBarText;
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;
    private SnappingStepper stepper3;
    private LinearLayout speedLightningTimeLayout;
    private boolean isBackPressed;
    /**
     * How long each flashed part stays on screen, in milliseconds. It is speed1 seconds times
     * 1000, so "0.8" gives 800.
     */
    private int millisInFuture = 0;
    private int auto_flag = 0;
    private int mIs_double = 0;
    private int mIs_add = 0;
    private int showFlag = 0;
    private TextView leftTitle;
    private TextView rightTitle;
    private TextView leftView;
    private TextView rightView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private RelativeLayout leftTitleLayout;
    private TimerTask leftTask;
    private TimerTask rightTask;
    private Timer leftTimer;
    private Timer rightTimer;
    private MediaPlayer mPlayer;
    private ImageView againButton;
    private ImageView return_icon;
    /**
     * The pieces of the left (or only) question's txt, as returned by ToolUtil.splitNumber.
     * speechStrList2 holds the right question's pieces in double mode.
     */
    private List speechStrList1 = new ArrayList();
    private List speechStrList2 = new ArrayList();
    /**
     * Index of the left item of a pair whose answer is still pending. -1 means the next finish
     * grades the right item through processingData.
     */
    int itemIndexDouble = -1;
    /**
     * Counts ready sounds played, so only the first is audible and replays are muted.
     */
    private int mPlayerNum = 0;
    /**
     * Index of the next part of speechStrList1 to flash. rightIndex does the same for
     * speechStrList2, and both go back to 0 when the ready sound ends.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;
    /**
     * JSON of a TestScoreRecordModel passed in by the caller. It is parsed in initData so the
     * running score carries over.
     */
    private String mMessage = null;
    private TestScoreRecordModel mTestScoreRecordModel = new TestScoreRecordModel();

    /**
     * Registration happens here, before any view exists, so sticky events reach onGetStickyEvent
     * early. onDestroy unregisters.
     */
    @Override
    protected int initLayoutId() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().register(this);  //注册eventbus订阅者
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
        againButton = (ImageView) findViewById(R.id.again_button);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() { //退出
            @Override
            public void onClick(View v) {
                // The first tap only arms a two-second window. A second tap inside that window
                // stops the clock and closes the screen with a result.
                if (isBackPressed) {
                    stopHandler = 0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                // The Handler is made on the main thread, so the flag is cleared there 2000 ms
                // later.
                new Handler().postDelayed(() -> {
                    //清除状态
                    isBackPressed = false;
                }, 2000);
            }
        });
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the current question or pair. startReadyGo resets leftIndex and
                // rightIndex when its sound ends, so the same parts flash again without claiming a
                // new item.
                whetherShowButton();
                startReadyGo();
            }
        });
        //隐藏题目和再次按钮
        whetherShowButton();
    }

    /**
     * Hides both panes. INVISIBLE keeps the again button's layout space while hiding it.
     */
    private void whetherShowButton() {
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        leftTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        leftTitleLayout.setVisibility(View.GONE);
        againButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        // Missing extras fall back to these defaults. If there is no message, the score record
        // stays the empty one made at field setup.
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
        // dataIndex must be a valid position in the shared data list, or get throws.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        // The keyboard stays disabled while parts flash. showHandler enables it once the last part
        // is gone.
        digitalKeyboardView.whetherEnabledButton(false);

        if (dataListBean != null && dataListBean.getList().size() > 0) {
            stepper3.setValue(Float.parseFloat(dataListBean.getSpeed1()));
            // Speed comes from the set's speed1 string, for example "1.5" gives 1500 ms per part.
            // The stepper can change it later through onValueChange.
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {
                mIs_double = 1;          //左右两题
                topicText.setText("请输入左答案");
                // In double mode the keyboard's finish button starts as the left finish, matching
                // the "input left answer" prompt.
                digitalKeyboardView.setLeftFinishButton();     //完成左边
            } else {
                topicText.setText("请输入答案");
            }
            setupShowNum();
            mIs_add = Const.startBuildingSenseModel.getIs_add();
            showFlag = 0;
            // The message's what value is passed to getCurrentDataListBeanIndex as the data list
            // position to claim from.
            sendShowHandler.sendEmptyMessage(0);
            // The clock's first tick comes one second after the drill starts.
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The display is set before the increment, so the screen shows the count from one tick
            // earlier than the value stored in the shared model.
            timerBarView.setText(ToolUtil.toDhmsStyle(currentSecond));
            currentSecond++;
            Const.startBuildingSenseModel.setTimer(currentSecond);
            // The tick stops rescheduling once stopHandler is 0, which is set on exit and at the end.
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 完成答题
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Double mode grades in two passes. The first finish stores the left answer on
            // itemIndexDouble and flips the keyboard to the right finish. The second finish grades
            // the right item on itemIndex.
            if (mIs_double == 1) {
                if (itemIndexDouble >= 0) {
                    // The keyboard is disabled while the left result is written, then enabled
                    // again so the right answer can be typed at once.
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
                    // Setting -1 sends the next finish to the else branch below, which grades the
                    // right item and moves on.
                    itemIndexDouble = -1;
                } else {
                    // The finished-round event is posted once processingData has stored the answer,
                    // as the board counts the answers when it gets the event.
                    processingData();
                    EventBus.getDefault().post(MessageWrap.getInstance(mTestScoreRecordModel, -77777)); //刷题完成
                    // The finish button goes back to left for the next pair.
                    digitalKeyboardView.setLeftFinishButton();     //完成左边
                }
            } else {
                processingData();
                EventBus.getDefault().post(MessageWrap.getInstance(mTestScoreRecordModel, -77777)); //刷题完成
            }
        }
    };

    /**
     * 展示题目
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes are 1 for a left tick in double mode, 2 for a right tick, and 5 for a tick
            // in single mode. Each tick schedules the next one through leftDuration or
            // rightDuration.
            switch (msg.what) {
                case 1:
                    if (leftIndex == speechStrList1.size()) {
                        rightDuration();
                    } else {
                        // Part 0 is already on screen from startReadyGo, so the first left tick
                        // only advances the index and hands over to the right side. With two parts
                        // per side the order is left0, right0, left1, right1, then the end.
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
                    // Once every right part has been shown, the pair is done. The panes hide, the
                    // answer prompt plays, and the keyboard is enabled.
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
                    // In single mode part 0 is set again here on the first tick. It was scheduled
                    // with no delay, so it still stays up only for millisInFuture in total.
                    if (leftIndex == speechStrList1.size()) {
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
                        leftDuration();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 发送展示题目
     */
    Handler sendShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Claims the first unshown item and marks it shown. In double mode the second call
            // below claims the next unshown one as the right question.
            itemIndex = getCurrentDataListBeanIndex(msg.what);
            if (itemIndex >= 0) {
                digitalKeyboardView.whetherEnabledButton(false);
                speechStrList1 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                if (mIs_double == 1) {
                    itemIndex = getCurrentDataListBeanIndex(msg.what);
                    if (itemIndex >= 0) {
                        // The left item is taken as the one just before the right. For example,
                        // with items 0 and 1 unshown, the right is 1 and itemIndexDouble is 0.
                        itemIndexDouble = itemIndex - 1;
                        speechStrList2 = ToolUtil.splitNumber(dataListBean.getList().get(itemIndex).getTxt());
                    }
                }
                whetherShowButton();
                startReadyGo();
            } else {
                // With nothing left to show, the screen closes and returns its result.
                finishActivity();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public String[] convertStrToArray(String str) {
        // Splits on commas. String.split drops trailing empty pieces, so "1,2," gives two entries.
        return str.split(",");
    }

    /**
     * 获取第一道未展示题目的下标并标记为已展示
     *
     * @param index DataListBean下标
     * @return 题目下标，没有则为-1
     */
    private int getCurrentDataListBeanIndex(int index) {
        // Marks the claimed item by setting cur to 1 on the shared model. Shown items therefore
        // stay shown across replays and later uses of the same data.
        StartBuildingSenseModel.DataListBean dataListBeans = Const.startBuildingSenseModel.getDataList().get(index);
        // Returns -1 for an empty set or when every item already has cur set.
        if (dataListBeans == null || dataListBeans.getList().size() <= 0) {
            return -1;
        }
        int i = -1;
        for (StartBuildingSenseModel.DataListBean.ListBean item : dataListBeans.getList()) {
            i++;
            if (item.getCur() == 0) {
                item.setCur(1);
                return i;
            }
        }
        return -1;
    }

    /**
     * 关闭ACTIVITY
     */
    private void finishActivity() {
        // Stops the clock first, so no tick runs after the result is set.
        stopHandler = 0;
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", currentSecond);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("is_double", mIs_double);
        intent.putExtra("stopAll", 1);
        // The result code is the one the caller passed in as resultCode, not RESULT_OK.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 记录题目总数和当前进度
     *
     * @param total   题目总数
     * @param current 当前题号
     */
    private void setTestScoreRecordModel(int total, int current) {
        mTestScoreRecordModel.setTotal(total);
        mTestScoreRecordModel.setCurrentl(current);
        mTestScoreRecordModel.setIs_double(mIs_double);
        // ans keeps the highest question number reached. If ans is 3 and current is 2, it stays 3.
        if (mTestScoreRecordModel.getAns() < current) {
            mTestScoreRecordModel.setAns(current);
        }
    }

    /**
     * 设置展示当前数量
     */
    private void setupShowNum() {
        if (mIs_double == 1) {
            // Pairs are counted in halves with integer division. With 10 items and itemIndex 1,
            // the title shows "1/5". Before any item is claimed, itemIndex 0 gives "0/5".
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2 + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) / 2 + "/" + dataListBean.getList().size() / 2);
            // The pair number sent is itemIndex / 2, so items 0 and 1 both report test 0.
            sendTestState(itemIndex / 2);
            setTestScoreRecordModel(dataListBean.getList().size() / 2, (itemIndex + 1) / 2);
        } else {
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
            sendTestState(itemIndex);
            setTestScoreRecordModel(dataListBean.getList().size(), itemIndex + 1);
        }
    }

    /**
     * 发送当前题目状态
     */
    private void sendTestState(int testId) {
        GoToClassroomModel model = new GoToClassroomModel();
        // "T004" matches no case in onGetStickyEvent, so this screen's own posts are ignored by
        // it.
        model.setRid("T004");
        model.setTest_id(testId);
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(model));
    }

    /**
     * 处理数据
     */
    private void processingData() {
        time.setVisibility(View.VISIBLE);
        time.setText("请听题！");
        // The prompt is hidden and its text reset for the next question. startAnswerGo shows it
        // again.
        topicText.setVisibility(View.GONE);
        if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {
            mIs_double = 1;          //左右两题
            topicText.setText("请输入左答案");
        } else {
            topicText.setText("请输入答案");
        }
        digitalKeyboardView.whetherEnabledButton(false);
        //设置结果对否
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
        }
        // The last index ends the drill. For example, with 10 items, itemIndex 9 calls
        // finishActivity instead of claiming another item.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            finishActivity();
        } else {
            setupShowNum();
            sendShowHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 左边题目持续时长
     */
    private void leftDuration() {
        // TimerTask runs on the Timer's own thread. Posting to showHandler moves the view work
        // back to the main thread.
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
        // Cancelling the old Timer first means only one left tick is pending at a time.
        if (leftTimer != null) leftTimer.cancel();
        leftTimer = new Timer();
        // The first left tick fires at once, because startReadyGo has already shown part 0 for the
        // first part's time. Later ticks wait millisInFuture.
        if (leftIndex == 0) {
            leftTimer.schedule(leftTask, 0);
        } else {
            leftTimer.schedule(leftTask, millisInFuture);
        }
    }

    /**
     * 右边题目持续时长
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
        // When the right list is used up, the final tick fires at once, so the last left part is
        // not shown for an extra period.
        if (rightIndex == speechStrList2.size()) {
            rightTimer.schedule(rightTask, 0);
        } else {
            rightTimer.schedule(rightTask, millisInFuture);
        }
    }

    //准备开始
    public void startReadyGo() {
        try {
            // Refreshes the counter and score record before the sound, so a replay reports the
            // same question number.
            setupShowNum();
            time.setText("Ready");
            time.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.INVISIBLE);

            mPlayer = new MediaPlayer();
            // Only the first ready sound plays at volume 0.3. Later calls, including again-button
            // replays, play it muted so the timing still comes from its length.
            if (mPlayerNum == 0) {
                mPlayerNum++;
                mPlayer.setVolume(0.3f, 0.3f);
            } else {
                mPlayer.setVolume(0f, 0f); //声音设为0
            }
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd("ready_go.mp3"); //准备声音

            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start(); //播放声音

            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);

            // The flash cycle starts only when the ready sound ends. The player is released, both
            // indexes are reset, and part 0 appears after a further 500 ms.
            mPlayer.setOnCompletionListener(mp -> {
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
                    // Double mode aligns the left pane to the start so it sits beside the right
                    // pane. Single mode centres it.
                    if (mIs_double == 1) {
                        leftTitleLayout.setVisibility(View.VISIBLE);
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
     * 设置题目字体大小
     */
    private void setTopicTextSizeWidth(int size) {
        // The font size depends on the container's width in pixels and the number of characters.
        // For example, width 1400 with 4 characters gives 110. Width 960 with 2 characters keeps
        // the default 130.
        int viewWidth = topicTextSize.getWidth();
        int textSize = 130;
        if (viewWidth >= 1350) {
            switch (size) {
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
            switch (size) {
                case 1:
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
            switch (size) {
                case 1:
                    textSize = 150;
                    break;
                case 2:
                case 3:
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
        // setTextSize(float) takes scaled sp units, so these values are sp, not pixels.
        leftView.setTextSize(textSize);
        rightView.setTextSize(textSize);
        Log.e("textSize" + textSize, "" + viewWidth + " count----" + size);
    }

    //答题提示
    public void startAnswerGo() {
        try {
            // Releases any player still held before a new one is made.
            doStop();
            topicText.setVisibility(View.VISIBLE);

            // The again button appears only once the parts are done, letting the learner replay
            // before answering.
            againButton.setVisibility(View.VISIBLE);

            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.3f, 0.3f);

            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd("answer.mp3"); //准备声音

            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start(); //播放声音

            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);

            mPlayer.setOnCompletionListener(mp -> {
                // The player is released once the prompt sound ends.
                doStop();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭声音
     */
    private void doStop() {
        // A player is released here whether or not it is still playing.
        if (mPlayer != null) {
            // stop, reset and release run in that order, and the field is nulled so the player
            // cannot be used again.
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2 seconds exits. Unlike finishActivity, this result carries
        // no currentSecond.
        if (isBackPressed) {
            // Stops the clock before leaving, as finishActivity does.
            stopHandler = 0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("is_double", mIs_double);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);
            super.onBackPressed();
        } else {
            isBackPressed = true;
            ToastUtil.showToast(this, "再次点击退出闯关");

            // The window closes after 2000 ms, so a later press starts over with a toast.
            new Handler().postDelayed(() -> isBackPressed = false, 2000);
        }
    }

    /**
     * 消息监听
     *
     * @param messageWrap 消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap messageWrap) {
        //获取课堂状态
        GoToClassroomModel goToClassroomModel = messageWrap.goToClassroomModel;

        // Because the subscription is sticky, the last GoToClassMessageWrap posted before
        // registration arrives as soon as initLayoutId registers. An "A004" received then closes
        // the screen at once.
        if (goToClassroomModel != null) {
            switch (goToClassroomModel.getRid()) {
                case "T001":
                    break;
                case "A004": //结束闯关
                    finishActivity();
                    break;
                case "T002": //计时清零
                    // Only the counter is zeroed. The next tick shows 0 and keeps counting from
                    // there.
                    currentSecond = 0;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further events from calling finishActivity on a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);  //注销eventbus订阅者
        // Cancelling both Timers stops pending ticks from posting to showHandler after
        // destruction.
        if (leftTimer != null) leftTimer.cancel();
        if (rightTimer != null) rightTimer.cancel();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onValueChange(View view, float value) {
        // The stepper's own value is read rather than the argument and written back to the shared
        // set as text. A tick already scheduled keeps its old delay, and the next one uses the new
        // speed.
        dataListBean.setSpeed1(ToolUtil.changeFloatToString(stepper3.getValue()));
        millisInFuture = ((int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000));
    }
}
