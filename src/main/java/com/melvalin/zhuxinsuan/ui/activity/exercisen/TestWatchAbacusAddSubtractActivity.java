/*
 * Runs a timed drill in which addition and subtraction problems from one group of the shared
 * Const.startBuildingSenseModel are shown for a set time and answered on a digital keypad.
 * initData picks the group by the incoming data_index, plays a Ready Go sound and starts a
 * one-second ticker; once the sound ends, the keypad is enabled and each problem stays on screen
 * for speed1 seconds before an answer prompt replaces it. When the keypad signals a finished
 * entry, finishHandler stores the response and its correctness on the item, and one second later
 * nextHandler claims the next item whose cur flag is 0. The run ends when no items remain, on a
 * confirmed back press, on an A004 event or on a timeout, and each of these exits returns timer,
 * data_index and a stopAll flag to the caller through setResult.
 */
package com.melvalin.zhuxinsuan.ui.activity.exercisen;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 看珠 加减 测试
 */
public class TestWatchAbacusAddSubtractActivity extends BaseActivity {

    private DigitalKeyboardView digitalKeyboardView;

    private TextView myTitleBarText;
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;

    private ImageView return_icon;

    /**
     * Plays the Ready Go sound; it is created in startReadyGo and released in onDestroy.
     */
    private MediaPlayer mPlayer;

    /**
     * Position of the current question in dataListBean's list, set from
     * getCurrentDataListBeanIndex, so -1 means no unanswered item was found.
     */
    int itemIndex = -1;
    /**
     * Index of the group in the shared model's data list; it comes from the caller and is returned
     * on every exit.
     */
    int dataIndex = 0;
    int resultCode = 0;
    /**
     * Elapsed seconds shown in the timer bar, seeded from the incoming timer extra and returned on
     * exit.
     */
    long timer = 1;
    /**
     * While this is 1, timerHandler reschedules itself; each exit path in this class sets it to 0
     * first so the ticker stops.
     */
    int stopHandler = 1;
    /**
     * A value above 0 turns on the 3000-second timeout in timerHandler.
     */
    private int currentTestId = 0;
    /**
     * Passed through from the caller and returned by finishActivity; only a T002 event changes it,
     * setting it to 0.
     */
    private long currentSecond = 0;
    private StartBuildingSenseModel.DataListBean dataListBean;
    private boolean isBackPressed;
    /**
     * Display time of each formula in milliseconds, derived from the group's speed1.
     */
    private int millisInFuture = 0;
    /**
     * Stays 0 until the Ready Go sound finishes; while it is 0, startGame leaves the keypad locked
     * and schedules no prompt.
     */
    private int showFlag = 0;

    /**
     * Replaces the formula with the answer prompt once its display time has run out; messages use
     * what 0 so startGame can cancel a pending one.
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            topicText.setText("请输入答案");
        }
    };

    /**
     * Runs one second after an answer is scored and moves on to the next unclaimed question.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            // An itemIndex of -1 means every item in the group already has cur set, so the run
            // ends and the result is returned.
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                sendTestState(itemIndex);
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                stopHandler = 0;
                finishActivity();
            }
            hideProgress();
        }
    };

    /**
     * Shows the current value and then increments it, so an incoming timer of 1 is first shown as
     * 1秒 and becomes 2 after the first tick.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(timer + "秒");
            timer++;
            // The timeout applies only when a test id was passed. Once the count passes 3000 it
            // returns stopAll 0 instead of 1, and it omits currentSecond.
            if (currentTestId > 0 && timer > 3000) {
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
                setResult(resultCode, intent);
                finish();
            }
            // Reschedules once per second; because the timeout path sets stopHandler to 0 first,
            // the loop also ends there.
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Handles the keypad's finish message: locks the keypad, stores the typed number in res, and
     * sets tof to 1 when it equals ans, otherwise to 0.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            digitalKeyboardView.whetherEnabledButton(false);
            //添加答案
            dataListBean.getList().get(itemIndex).setRes("" + digitalKeyboardView.getNumber());
            if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
                dataListBean.getList().get(itemIndex).setTof("1");
            } else {
                dataListBean.getList().get(itemIndex).setTof("0");
            }
            // Because nextHandler runs one second later, the keypad stays locked for that second
            // until startGame re-enables it.
            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    protected int initLayoutId() {
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        time = (TextView) findViewById(R.id.time);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        // The return icon is hidden; its listener follows the same double-press rule as
        // onBackPressed but exits through finishActivity.
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackPressed) {
                    stopHandler = 0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                // Clears the flag after two seconds, so the second press must come within that
                // window.
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        // Defaults to five minutes expressed in milliseconds (300000) when the caller gives none.
        currentSecond = getIntent().getLongExtra("currentSecond", 5 * 60000);
        timerBarView.setText(timer + "秒");
        // This is a shared global model, so the cur flags set on its items stay set after this
        // activity closes.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        digitalKeyboardView.setFinishHandler(finishHandler);
        // The keypad stays locked until the Ready Go sound completes.
        digitalKeyboardView.whetherEnabledButton(false);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // speed1 is given in seconds; for example, "1.5" gives 1500 ms of display time.
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1()) * 1000);
            showFlag = 0;
            startReadyGo();
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            // Claims the first unanswered item and marks it, so nextHandler will not pick it
            // again.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            startGame(dataListBean.getList().get(itemIndex));
        }
    }

    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        // Drops a pending prompt from the previous question so it cannot overwrite the new formula
        // early.
        showHandler.removeMessages(0);
        String[] txtEach = convertStrToArray(listBean.getEach());
        //试题(1/10)
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());

        if (txtEach != null && txtEach.length > 0) {
            setTopicTextSizeHeight(txtEach.length);
        }
        topicText.setText(getformulaStr(listBean.getTxt()));
        // The first question is drawn before the sound ends, while showFlag is 0, so it starts
        // with the keypad locked and no hide timer; the sound's completion listener turns on both.
        digitalKeyboardView.whetherEnabledButton(showFlag != 0);
        if (showFlag != 0) {
            showHandler.sendEmptyMessageDelayed(0, millisInFuture);
        }
    }

    /**
     * Chooses the formula's font size from the container height in pixels and the operand count,
     * with smaller text for more operands. For example, a height of 1400 with 5 operands gives 37,
     * and a height of 950 with 8 gives 28.
     */
    private void setTopicTextSizeHeight(int length) {
        int topicTextSizeHeight = topicTextSize.getHeight();
        if (topicTextSizeHeight >= 1350) {
            if (length <= 4) {
                topicText.setTextSize(40);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(37);
            } else if (length == 7) {
                topicText.setTextSize(36);
            } else if (length == 8) {
                topicText.setTextSize(34);
            } else if (length > 8) {
                topicText.setTextSize(28);
            }
        } else if (topicTextSizeHeight <= 1000 && topicTextSizeHeight >= 930) {
            if (length <= 4) {
                topicText.setTextSize(38);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(35);
            } else if (length == 7) {
                topicText.setTextSize(33);
            } else if (length == 8) {
                topicText.setTextSize(28);
            } else if (length > 8) {
                topicText.setTextSize(23);
            }
        } else {
            if (length <= 2) {
                topicText.setTextSize(38);
            } else if (length > 2 && length <= 5) {
                topicText.setTextSize(35);
            } else if (length > 5 && length <= 7) {
                topicText.setTextSize(30);
            } else if (length == 8) {
                topicText.setTextSize(25);
            } else if (length > 8) {
                topicText.setTextSize(21);
            }
        }
    }

    /**
     * Splits the comma-separated each field; the length of the result is the operand count used
     * for text sizing.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * 获取当前检测项目
     *
     * @param index 下标
     * @return 序号，没有未做的题目时返回 -1
     */
    private int getCurrentDataListBeanIndex(int index) {
        // Returns the first item whose cur is 0 and sets its cur to 1, so each call claims a new
        // question. With cur flags 1,1,0,0 it returns 2 and leaves 1,1,1,0; a null or empty group,
        // or one with every flag set, gives -1.
        StartBuildingSenseModel.DataListBean group = Const.startBuildingSenseModel.getDataList().get(index);
        int k = -1;
        if (group != null && group.getList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean.ListBean item : group.getList()) {
                k++;
                if (item.getCur() == 0) {
                    //标记覆盖不走当前题目
                    item.setCur(1);
                    return k;
                }
            }
        }
        return -1;
    }

    /**
     * Normal exit: reports stopAll 1 together with timer, currentSecond and data_index under the
     * incoming result code.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", currentSecond);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 1);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 发送状态   test_id
     */
    private void sendTestState(int itemIndex) {
        // The T004 event carries the new question's index as test_id; this activity's own
        // subscriber ignores T004.
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T004");
        goToClassroomModel.setTest_id(itemIndex);
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(goToClassroomModel));
    }

    /**
     * 播放 Ready Go 提示音
     */
    public void startReadyGo() {
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            // Reads ready_go.mp3 from the app's assets; an IOException is printed and the method
            // returns.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            // Switches the countdown label to Go one second into the sound.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            // When playback ends, this hides the countdown, shows the formula, enables the keypad
            // and starts the prompt timer; setting showFlag makes later startGame calls do the
            // same.
            mPlayer.setOnCompletionListener(mp -> {
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicTextRedline.setVisibility(View.VISIBLE);
                digitalKeyboardView.whetherEnabledButton(true);
                showFlag = 1;
                showHandler.sendEmptyMessageDelayed(0, millisInFuture);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a formula with one operand per line: the first gets a leading space, added ones a
     * space and subtracted ones a minus. For example, "12+3-4+5" splits on - into "12+3" and
     * "4+5", giving the lines " 12", " 3", "-4", " 5".
     */
    private String getformulaStr(String input) {
        String minusParts[] = input.split("-");
        String newStr = "";
        for (int i = 0; i < minusParts.length; i++) {
            String[] plusParts = minusParts[i].split("\\+");
            if (plusParts != null) {
                for (int j = 0; j < plusParts.length; j++) {
                    // Only the first operand of each piece after the first split on - was preceded
                    // by a minus sign.
                    if (j == 0 && i != 0) {
                        newStr += "\n-" + plusParts[j];
                    } else if (j == 0 && i == 0) {
                        newStr = " " + plusParts[j];
                    } else {
                        newStr += "\n " + plusParts[j];
                    }
                }
            } else {
                if (i == 0) {
                    newStr = " " + minusParts[i];
                } else {
                    newStr += "\n-" + minusParts[i];
                }
            }
        }
        return newStr;
    }

    @Override
    public void onBackPressed() {
        // A first press only opens a two-second window and shows a toast; a second press inside it
        // returns stopAll 1 with timer and data_index, without currentSecond, and closes the
        // screen.
        if (isBackPressed) {
            stopHandler = 0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("data_index", dataIndex);
            intent.putExtra("stopAll", 1);
            setResult(resultCode, intent);
            super.onBackPressed();//退出当前页面
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(() -> isBackPressed = false, 2000);
    }


    /**
     * Because the subscription is sticky, registration also delivers the most recent sticky
     * GoToClassMessageWrap; handling runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap goToClassMessageWrap) {
        GoToClassroomModel goToClassroomModel = goToClassMessageWrap.goToClassroomModel;
        if (goToClassroomModel != null) {
            switch (goToClassroomModel.getRid()) {
                case "T001":
                    break;
                case "T002":
                    // T002 sets currentSecond to 0, and finishActivity later reports that value.
                    currentSecond = 0;
                    break;
                case "A004":
                    // A004 ends the run as a normal exit and then falls through into the empty
                    // default.
                    stopHandler = 0;
                    finishActivity();
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears all pending messages so no delayed handler touches views or finishes the activity
        // after it is destroyed.
        showHandler.removeCallbacksAndMessages(null);
        nextHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        // Stops and releases the player if startReadyGo created one.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
