/*
 * Runs a timed flash-arithmetic test. Each add/subtract expression is shown as a vertical column
 * for a set number of seconds, then hidden, and the answer typed on a digital keyboard is graded
 * against the stored answer. initData picks a section of Const.startBuildingSenseModel by the
 * "data_index" extra, plays a ready-go sound, starts a one-second countdown and shows the first
 * unclaimed item. After an answer, finishHandler grades it and nextHandler shows the next
 * unclaimed item one second later. The stopHandler flag ends the countdown's self-rescheduling,
 * and sticky EventBus messages can end the test or zero the clock.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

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
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel.DataListBean;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the stepper listener so that changing the stepper changes how long each later
 * expression stays on screen.
 */
public class WatchAbacusAddSubtractTestActivity extends BaseActivity implements SnappingStepperValueChangeListener {

    /**
     * Position in dataListBean.getList() of the item being shown; it stays -1 until initData
     * claims an item.
     */
    int itemIndex = -1;
    int dataIndex = 0;

    /**
     * Read from the launching intent and handed back unchanged as the setResult code.
     */
    int resultCode =0;
    /**
     * Only carried from the incoming intent to the result intent; nothing here changes it.
     */
    long timer = 1;
    private DigitalKeyboardView digitalKeyboardView;
    private TextView myTitleBarText;
    private TextView timerBarView;
    private RelativeLayout topicTextSize;
    private TextView topicText;
    private ImageView topicTextRedline;
    private TextView time;
    private ImageView againButton;
    private SnappingStepper stepper1;
    private LinearLayout speedWatchTimeLayout;
    private ImageView return_icon;
    private boolean isBackPressed;
    private DataListBean dataListBean;
    /**
     * While 1 the countdown re-posts itself every second; any exit path sets it to 0 so the tick
     * loop stops.
     */
    int stopHandler = 1;
    private int currentTestId = 0;
    /**
     * The first ready-go playback uses volume 0.3; any later MediaPlayer created here is muted.
     */
    private int mPlayerNum = 0;

    /**
     * Milliseconds left on the test clock; defaults to 300000, that is five minutes, when the
     * caller passes no "currentSecond".
     */
    private long remainingMillis = 0;

    /**
     * Display time per expression in ms, taken from speed1 in seconds, e.g. "1.5" gives 1500.
     */
    private int millisInFuture = 0;
    /**
     * Stays 0 until the ready-go sound ends; from then on startGame itself enables the keyboard
     * and schedules the hide.
     */
    private int showFlag = 0;

    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered this early so any sticky GoToClassMessageWrap already posted is delivered at
        // once; onDestroy unregisters it.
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
        time = (TextView)findViewById(R.id.time);
        againButton = (ImageView)findViewById(R.id.again_button);
        stepper1 = (SnappingStepper)findViewById(R.id.stepper1);
        speedWatchTimeLayout = (LinearLayout)findViewById(R.id.speed_watch_time_layout);
        stepper1.setOnValueChangeListener(this);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A second tap within the 2 s window posted below exits; the first tap only arms
                // the flag and shows the toast.
                if (isBackPressed) {
                    stopHandler =  0;
                    finishActivity();
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //再来一次
                startGame(dataListBean.getList().get(itemIndex));
            }
        });
    }

    @Override
    protected void initData() {
        itemIndex = 0;

        resultCode = getIntent().getIntExtra("resultCode",0);
        dataIndex = getIntent().getIntExtra("data_index", 0);

        currentTestId = getIntent().getIntExtra("test_id", 0);

        timer = getIntent().getLongExtra("timer", 1);
        remainingMillis = getIntent().getLongExtra("currentSecond", 300000);

        // Shows the starting time right away, because the first tick only comes one second later.
        timerBarView.setText(ToolUtil.convertTimw(remainingMillis));


        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);

        digitalKeyboardView.setFinishHandler(finishHandler);
        digitalKeyboardView.whetherEnabledButton(false);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            // Float.parseFloat throws if speed1 is not numeric, so the section must carry a number
            // here.
            stepper1.setValue(Float.parseFloat(dataListBean.getSpeed1()));
            millisInFuture = (int) (Float.parseFloat(dataListBean.getSpeed1())*1000);
            showFlag = 0;
            startReadyGo();
            // First countdown tick; each tick then schedules the next while stopHandler is 1.
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            // Claims the first item whose cur is 0; if every item is already claimed the screen
            // closes at once.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex == -1) {
                stopHandler = 0;
                finishActivity();
            } else {
                startGame(dataListBean.getList().get(itemIndex));
            }
        }
    }

    private void startGame(DataListBean.ListBean item){
        // Cancels a pending hide from the previous item or replay, so the new expression is not
        // hidden early.
        showHandler.removeMessages(0);
        againButton.setVisibility(View.INVISIBLE);
        String[] eachSize = convertStrToArray(item.getEach());
        // Title reads name plus position, e.g. the second of ten items shows "(2/10)".
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");

        digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        if (eachSize != null && eachSize.length > 0) {
            setTopicTextSizeHeight(eachSize.length);
        }
        topicText.setText(getformulaStr(item.getTxt()));
        // Before the sound ends showFlag is 0, so the keyboard stays disabled and the completion
        // listener schedules the hide instead.
        digitalKeyboardView.whetherEnabledButton(showFlag != 0);
        if (showFlag != 0) {
            showHandler.sendEmptyMessageDelayed(0, millisInFuture);
        }
    }

    /**
     * Chooses the font size from the container's pixel height and the number of terms. Heights of
     * 1350 and up use the first table, and 930 to 1000 the second. Every other height, including
     * 1001 to 1349 and the 0 a view reports before layout, uses the last. Example: height 1400
     * with 5 terms gives 37.
     */
    private void setTopicTextSizeHeight(int length) {
        //获取控件宽高
        int height = topicTextSize.getHeight();
        if (height >= 1350) {
            if (length <= 4) {
                topicText.setTextSize(40);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(37);
            } else if (length > 6 && length == 7) {
                topicText.setTextSize(36);
            } else if (length > 7 && length == 8) {
                topicText.setTextSize(34);
            } else if (length > 8) {
                topicText.setTextSize(28);
            }
        } else if (height <= 1000 && height >= 930) {
            if (length <= 4) {
                topicText.setTextSize(38);
            } else if (length > 4 && length <= 6) {
                topicText.setTextSize(35);
            } else if (length > 6 && length == 7) {
                topicText.setTextSize(33);
            } else if (length > 7 && length == 8) {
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
            } else if (length > 7 && length == 8) {
                topicText.setTextSize(25);
            } else if (length > 8) {
                topicText.setTextSize(21);
            }
        }
    }

    @Override
    public String[] convertStrToArray(String str) {
        // Each comma-separated piece counts as one term of the expression; String.split drops
        // trailing empty pieces.
        return str.split(","); //拆分字符为","
    }

    /**
     * Walks the section in order, marks the first item with cur 0 as taken (cur 1) and returns its
     * index. Each item is therefore handed out at most once, and -1 means none are left.
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {
        int index = -1;
        DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            for (DataListBean.ListBean listBean : dataListBean.getList()) {
                index += 1;
                if (listBean.getCur() == 0) {
                    listBean.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    //关闭当前Activity
    private void finishActivity() {
        // Sends back the remaining time and the section index so the caller can carry the clock
        // on; stopAll is always 1 from here.
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", remainingMillis);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", 1);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Fires millisInFuture ms after an item is shown: it replaces the expression with the answer
     * prompt and offers the replay button.
     */
    Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WatchAbacusAddSubtractTestActivity.this.againButton.setVisibility(View.VISIBLE);
            WatchAbacusAddSubtractTestActivity.this.topicText.setText("请输入答案");
        }
    };


    /**
     * Runs one second after grading; it claims the next item, or closes the test when the section
     * is used up.
     */
    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                sendTestState(itemIndex);
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                stopHandler =  0;
                finishActivity();
            }
            hideProgress();
        }
    };

    /**
     * Posts rid "T004" with the item index as test_id; this activity's own subscriber reaches the
     * default branch for it and does nothing.
     */
    private void sendTestState(int testId) {
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T004");
        goToClassroomModel.setTest_id(testId);
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(goToClassroomModel));
    }

    /**
     * Each tick displays the current value before subtracting, so the display lags the stored
     * value by one second. The value is clamped at 0, and reaching 0 closes the test and stops
     * further ticks.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(ToolUtil.convertTimw(remainingMillis));
            if (remainingMillis >= 1000) {
                remainingMillis -= 1000;
            } else {
                remainingMillis = 0;
            }
            if (remainingMillis <= 0) {
                stopHandler = 0;
                finishActivity();
            }
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private MediaPlayer mPlayer;

    /**
     * The reveal depends on the completion listener. If loading the asset throws, the error is
     * only printed and showFlag stays 0.
     */
    public void startReadyGo() {

        try {
            mPlayer = new MediaPlayer();
            if (mPlayerNum == 0) {
                mPlayerNum++;
                mPlayer.setVolume(0.3f, 0.3f);
            } else {
                mPlayer.setVolume(0, 0);
            }
            AssetFileDescriptor fileDescriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            // Switches the countdown label to "Go" one second into the sound.
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            //播放结束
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
     * Splits on "-" first, then on "+", and puts every term on its own line with a sign column.
     * Tracing "12+5-3": the pieces are "12+5" and "3", giving " 12", then "\n 5", then "\n-3". The
     * result is " 12\n 5\n-3".
     */
    private String getformulaStr(String expressionStr) {
        String[] each = expressionStr.split("-");
        String fullStr = "";
        for (int i = 0; i < each.length; i++) {
            String[] temp = each[i].split("\\+");
            if (temp != null) {
                for (int j = 0; j < temp.length; j++) {

                    if (j == 0 && i != 0) {
                        fullStr += ("\n-" + temp[j]);
                    } else if (j == 0 && i == 0) {
                        fullStr += (" " + temp[j]);
                    } else {
                        fullStr += ("\n "  + temp[j]);
                    }
                }
            } else {
                if (i == 0) {
                    fullStr += (" " + each[i]);
                } else {
                    fullStr += ("\n-" + each[i]);
                }
            }
        }
        return fullStr;
    }


    /**
     * 回答完数据事件
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            digitalKeyboardView.whetherEnabledButton(false);
            dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
            if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
                dataListBean.getList().get(itemIndex).setTof("1");

                showRightProgress("答对了！", currentTestId);
            } else {
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }
            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        // Same double-press rule as the return icon; it puts the same result extras as
        // finishActivity before the default back handling closes the screen.
        if (isBackPressed) {
            stopHandler =  0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer);
            intent.putExtra("currentSecond", remainingMillis);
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap goToClassMessageWrap) {
        GoToClassroomModel goToClassroomModel = goToClassMessageWrap.goToClassroomModel;
        if (goToClassroomModel == null) {
            return;
        }
        switch (goToClassroomModel.getRid()) {
            case "A004":
                stopHandler = 0;
                finishActivity();
                break;
            case "T001":
                break;
            case "T002":
                //提前收卷
                remainingMillis = 0;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops and frees the ready-go player so it does not outlive the activity.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onValueChange(View view, float value) {
        dataListBean.setSpeed1(ToolUtil.changeFloatToString(stepper1.getValue()));
        millisInFuture =  (int) (Float.parseFloat(dataListBean.getSpeed1())*1000);
    }
}
