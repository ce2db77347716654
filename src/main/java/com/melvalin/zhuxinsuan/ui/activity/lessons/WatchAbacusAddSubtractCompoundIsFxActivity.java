/*
 * Runs a timed mental-arithmetic drill on one question set taken from the shared
 * Const.startBuildingSenseModel at the index passed in the Intent. A "ready go" sound plays first;
 * each question is then shown for a set number of milliseconds before it is hidden, and the
 * student answers on the keyboard. The handlers form the flow: finishHandler grades the answer and
 * schedules nextHandler, which picks the next unanswered item and calls startGame, or closes the
 * screen when none remain. timerHandler ticks a seconds counter while stopHandler is 1. EventBus
 * carries score records and classroom commands in both directions.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchAbacusAddSubtractCompoundIsFxActivity extends BaseActivity implements SnappingStepperValueChangeListener {

    /**
     * Position of the current question within dataListBean's list. finishHandler and the again
     * button read it, and nextHandler sets it to -1 when no unanswered item is left.
     */
    int itemIndex = -1;
    int dataIndex = 0;
    /**
     * Read from the Intent and passed unchanged to setResult as the result code on both exit
     * paths.
     */
    int resultCode = 0;
    /**
     * Only assigned from the Intent in initData and handed back in the result extras.
     */
    long timer = 1;
    /**
     * for 当 back 键被按下的处理
     */
    private boolean isBackPressed;
    /**
     * 出题数字面板
     */
    private DigitalKeyboardView digitalKeyboardView;
    private TextView myTitleBarText;
    /**
     * 计时器
     */
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    /**
     * 题目
     */
    private TextView topicText;
    /**
     * 题目区域背景图 红线
     */
    private ImageView topicTextRedline;
    /**
     * 游戏开始 go
     */
    private TextView time;
    /**
     * 题目隐藏后显示此button，
     * 点击重新展示当前题目
     */
    private ImageView againButton;

    private MediaPlayer mPlayer;

    private StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * While this is 1, timerHandler keeps rescheduling itself. Every exit path sets it to 0 first,
     * so the ticking stops.
     */
    int stopHandler = 1;
    /**
     * 返回按钮（默认隐藏）
     */
    private ImageView return_icon;
    private LinearLayout speedWatchTimeLayout;
    /**
     * 控制速度手动设置view
     */
    private SnappingStepper stepper1;
    /**
     * 所测试的题的id
     */
    private int currentTestId = 0;
    /**
     * 播放 ready go 的次数，只有第一次播放有声音
     */
    private int mPlayerNum = 0;
    /**
     * 用于计时器 的开始秒数 0
     */
    private long currentSecond = 0;
    /**
     * 题目显示的时长（毫秒）
     */
    private int millisInFuture = 0;

    /**
     * Stays 0 until the ready-go sound finishes. While it is 0, startGame shows a question but
     * leaves the keyboard off and schedules no hide.
     */
    private int showFlag = 0;

    /**
     * Progress record posted on EventBus after each answer. It is replaced by the JSON "message"
     * extra when one is given.
     */
    private TestScoreRecordModel mTestScoreRecordModel = new TestScoreRecordModel();

    private String mMessage = null;

    // for hide
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs when message 0 arrives, millisInFuture ms after a question appears. The
            // question is replaced by the prompt, and the replay button is shown.
            againButton.setVisibility(View.VISIBLE);
            topicText.setText("请输入答案");
        }
    };
    // for next
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // dataIndex 就是当前的所有题的item
            // itemIndex 就是当前的小题
            itemIndex = getCurrentDataListBeanIndex(dataIndex);

            // itemIndex is -1 once every item has cur set to 1; the size check also guards an
            // index past the list. Either case ends the drill.
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                sendTestState(itemIndex);
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                // Setting this before finishActivity stops the timer's next reschedule.
                stopHandler = 0;
                finishActivity();
            }
            hideProgress();
        }
    };

    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The value shown is the count before the increment. For example, 59 is displayed and
            // then stored as 60 in the shared model, so the stored value runs one second ahead of
            // the display.
            timerBarView.setText(ToolUtil.toDhmsStyle(currentSecond));
            currentSecond++;
            // 记录当前计时
            Const.startBuildingSenseModel.setTimer(currentSecond);
            // stopHandler 为 1 时继续计时
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    // 答题完成后进入，判断对错
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Disables the keyboard so no second answer can arrive during the one-second pause
            // before the next question.
            digitalKeyboardView.whetherEnabledButton(false);
            // Removes a pending hide so the prompt does not overwrite the screen after the answer
            // is in.
            showHandler.removeMessages(0);
            againButton.setVisibility(View.INVISIBLE);

            // 记录答案
            dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");

            // Records tof as "1" or "0" on the shared item, next to the raw answer stored in res.
            if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
                // 正确
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！", currentTestId);
            } else {
                // 错误
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }
            // 发送当前的成绩记录, once the answer is stored: the board counts it at once
            EventBus.getDefault().post(MessageWrap.getInstance(mTestScoreRecordModel, -77777));
            // 1秒后进入下一题
            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    protected int initLayoutId() {
        // Fullscreen and keep-screen-on are set before the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registering here means sticky GoToClassMessageWrap events already posted are delivered
        // as soon as this runs. onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_watch_abacus_add_subtract;
    }


    @Override
    protected void initView() {
        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);

        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        topicTextSize = (RelativeLayout) findViewById(R.id.topic_text_size);
        topicText = (TextView) findViewById(R.id.topic_text);
        topicTextRedline = (ImageView) findViewById(R.id.topic_text_redline);

        // go
        time = (TextView) findViewById(R.id.time);
        // 题目隐藏后显示，点击重新展示当前题目
        againButton = (ImageView) findViewById(R.id.again_button);
        // 控制速度手动设置view
        stepper1 = (SnappingStepper) findViewById(R.id.stepper1);
        speedWatchTimeLayout = (LinearLayout) findViewById(R.id.speed_watch_time_layout);
        stepper1.setOnValueChangeListener(this);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() {

            /**
             * 2秒内再次点击退出闯关
             */
            @Override
            public void onClick(View v) {
                // Double-tap exit: the first tap only arms isBackPressed, and a delayed task
                // clears it after 2000 ms. A second tap within that window closes the drill.
                if (isBackPressed) {
                    stopHandler = 0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the same item without calling getCurrentDataListBeanIndex, so no new
                // item is consumed. startGame re-shows the text and schedules a fresh hide.
                startGame(dataListBean.getList().get(itemIndex));
            }
        });

    }

    @Override
    protected void initData() {
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);

        // 当前所测试的题在dataList中得index
        dataIndex = getIntent().getIntExtra("data_index", 0);

        currentTestId = getIntent().getIntExtra("test_id", 0);

        // timer and currentSecond come from the caller so the count continues across question sets
        // instead of restarting.
        timer = getIntent().getLongExtra("timer", 1);
        currentSecond = getIntent().getLongExtra("currentSecond", 0);


        mMessage = getIntent().getStringExtra("message");

        // Restores the running score record when the caller passes one as JSON.
        if (mMessage != null) {
            mTestScoreRecordModel = new Gson().fromJson(mMessage, TestScoreRecordModel.class);
        }

        timerBarView.setText(ToolUtil.toDhmsStyle(currentSecond));

        // 接受的data
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        // 设置答题完成的handler
        digitalKeyboardView.setFinishHandler(finishHandler);
        // 开始没有出题，所以需要关闭键盘
        digitalKeyboardView.whetherEnabledButton(false);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // speed1 is a seconds string. For example, "1.5" sets the stepper to 1.5 and the
            // display time to 1500 ms.
            stepper1.setValue(Float.parseFloat(dataListBean.getSpeed1()));
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            showFlag = 0;
            // The sound starts before the first question is rendered. Because showFlag is still 0,
            // the keyboard and the hide timer wait for the sound's completion listener.
            startReadyGo();
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            // This call also marks the chosen item as done, so each call consumes one item.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            startGame(dataListBean.getList().get(itemIndex));
        }
    }


    private void startGame(StartBuildingSenseModel.DataListBean.ListBean item) {
        // Clears any hide still pending from an earlier display, so the new question gets its full
        // millisInFuture.
        showHandler.removeMessages(0);
        againButton.setVisibility(View.INVISIBLE);
        // 按逗号拆分的各项，用于调整题目字号
        String[] strings = convertStrToArray(item.getEach());

        // Shows the 1-based position. For example, itemIndex 2 in a list of 10 gives "(3/10)".
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        // 设置习题的问题数量
        digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());

        setTestScoreRecordModel(dataListBean.getList().size(), itemIndex + 1);

        if (strings != null && strings.length > 0) {
            // The font size depends on how many comma-separated terms the item has.
            setTopicTextSizeHeight(strings.length);
        }

        // 设置习题
        topicText.setText(getformulaStr(item.getTxt()));

        // 开始可以出题，所以需要打开键盘
        digitalKeyboardView.whetherEnabledButton(showFlag != 0);

        if (showFlag != 0) {
            showHandler.sendEmptyMessageDelayed(0, millisInFuture);
        }
    }

    /**
     * Sets total and current position. ans keeps the highest position reached, so with ans 5 and
     * currentNum 3, ans stays 5.
     */
    private void setTestScoreRecordModel(int total, int currentNum) {
        mTestScoreRecordModel.setTotal(total);
        mTestScoreRecordModel.setCurrentl(currentNum);
        if (mTestScoreRecordModel.getAns() < currentNum) {
            mTestScoreRecordModel.setAns(currentNum);
        }
    }

    private void setTopicTextSizeHeight(int length) {
        // getHeight is in pixels and is 0 before layout, which falls into the last band. Heights
        // from 1001 to 1349 also use the last band. For example, at height 1400 with 7 terms the
        // size is 36; at height 950 with 9 terms it is 23.
        int x = topicTextSize.getHeight();
        if (x >= 1350) {
            if ( length <= 4) {
                topicText.setTextSize(40);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(37);
            }else if (length == 7) {
                topicText.setTextSize(36);
            }else if (length == 8) {
                topicText.setTextSize(34);
            }else if (length > 8) {
                topicText.setTextSize(28);
            }
        } else if (x <= 1000 && x>= 930) {
            if (length <= 4) {
                topicText.setTextSize(38);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(35);
            }else if (length == 7) {
                topicText.setTextSize(33);
            }else if (length == 8) {
                topicText.setTextSize(28);
            }else if (length > 8) {
                topicText.setTextSize(23);
            }
        } else {
            if (length <= 2) {
                topicText.setTextSize(38);
            } else if (length > 2 && length <= 5) {
                topicText.setTextSize(35);
            }else if (length > 5 && length <= 7) {
                topicText.setTextSize(30);
            }else if (length == 8) {
                topicText.setTextSize(25);
            }else if (length > 8) {
                topicText.setTextSize(21);
            }
        }
    }


    @Override
    public String[] convertStrToArray(String str) {
        // String.split drops trailing empty entries, so "12,34," gives two entries.
        return str.split(",");
    }

    /**
     * 取得下一道没有做过的题的下标，并标记为做过了；没有时返回 -1
     *
     * @param dataIndex 当前所测试的题在dataList中得index
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        // Reads the item list from the shared model, so answered items stay marked after leaving
        // and re-entering. The scan runs in list order, and the first item with cur 0 is the one
        // returned.
        StartBuildingSenseModel.DataListBean currentDataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (currentDataListBean != null && currentDataListBean.getList().size() > 0) {
            int itemIndex = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean item : currentDataListBean.getList()) {
                itemIndex++;
                // 1 为做过了，0为没有做
                if (item.getCur() == 0) {
                    item.setCur(1);
                    return itemIndex;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    private void finishActivity() {
        // 返回结果并关闭当前页面
        Intent intent = new Intent();
        // The caller receives the elapsed seconds, the set index and stopAll 1 under the code from
        // the Intent.
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", currentSecond);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 1);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 发送当前测试题的状态 (T004)
     */
    private void sendTestState(int itemIndex) {
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T004");
        // test_id here is the 0-based item position, not currentTestId.
        goToClassroomModel.setTest_id(itemIndex);
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(goToClassroomModel));
    }

    /**
     * 设定只在最开始的时候播放 ready go 声音
     */
    public void startReadyGo() {
        try {
            mPlayer = new MediaPlayer();
            // mPlayerNum counts plays on this instance. Only the first play is at volume 0.3; any
            // later play is silent.
            if (mPlayerNum == 0) {
                mPlayerNum++;
                mPlayer.setVolume(0.3f, 0.3f);
            } else {
                mPlayer.setVolume(0.0f, 0.0f);
            }
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor can be closed after setDataSource because the player already holds
            // the offset and length.
            assetFileDescriptor.close();
            //缓冲
            mPlayer.prepare();
            // 开始
            mPlayer.start();
            // The label switches to "Go" one second after the sound starts, independent of when
            // the sound ends.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            // 结束监听
            mPlayer.setOnCompletionListener(mp -> {
                // Once the sound ends, the question is revealed and the keyboard enabled. showFlag
                // is set to 1 and the first hide is scheduled, so display time is counted from the
                // end of the sound.
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicTextRedline.setVisibility(View.VISIBLE);
                // ready go 播放完成，打开键盘
                digitalKeyboardView.whetherEnabledButton(true);
                showFlag = 1;
                showHandler.sendEmptyMessageDelayed(0, millisInFuture);
            });
        } catch (IOException e) {
            // If the asset cannot be opened or prepared, the completion listener is never set.
            // showFlag then stays 0 and the keyboard stays disabled.
            e.printStackTrace();
        }
    }

    /**
     * 将算式（如 53+34-35-25）整理为每行一个数的形式，
     * 减数前加 "-"，其余前加空格
     */
    private String getformulaStr(String str) {
        // 将原始数据分割
        String[] minusStr = str.split("-");
        // Each "-" part starts a line with "-", and each "+" inside a part starts a line with a
        // space. For example, "53+34-35-25" splits into "53+34", "35" and "25", giving " 53\n
        // 34\n-35\n-25".
        String result = "";
        for (int i = 0; i < minusStr.length; i++) {
            String[] addStr = minusStr[i].split("\\+");
            if (addStr != null) {
                for (int j = 0; j < addStr.length; j++) {
                    // 不是最前面
                    if (j == 0 && i != 0) {
                        result = result + "\n" + "-" + addStr[j];
                    } else if (j == 0 && i == 0) {
                        // 是最前面
                        result = " " + addStr[j];
                    } else {
                        result = result + "\n" + " " + addStr[j];
                    }
                }
            } else {
                if (i == 0) {
                    // 是最前面
                    result = " " + minusStr[i];
                } else {
                    // 不是最前面
                    result = result + "\n" + "-" + minusStr[i];
                }
            }
        }
        return result;
    }


    @Override
    public void onBackPressed() {
        // Same two-press rule as the return icon. On the second press the result is set before
        // super.onBackPressed closes the screen.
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


    /**
     * 接收课堂消息：A004 退出当前页面，T002 计时清零
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap messageWrap) {
        // T002 resets currentSecond so the next tick shows zero, A004 closes the drill like a
        // double back press, and T001 is ignored.
        GoToClassroomModel goToClassroomModel = messageWrap.goToClassroomModel;
        if (goToClassroomModel != null) {
            switch (goToClassroomModel.getRid()) {
                case "T002":
                    currentSecond = 0;
                    break;
                case "A004":
                    stopHandler = 0;
                    finishActivity();
                    break;
                case "T001":
                    break;
            }
        }
    }

    /**
     * 手动调整题目显示的时长
     */
    @Override
    public void onValueChange(View view, float number) {
        // Reads the stepper's value rather than the number argument and writes it back into the
        // shared set. A hide that is already pending keeps its old delay; the new time applies
        // from the next question.
        dataListBean.setSpeed1(ToolUtil.changeFloatToString(stepper1.getValue()));
        millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and releases the player if one was created.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

}
