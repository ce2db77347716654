/*
 * Runs a timed listen-and-answer arithmetic quiz over one group of questions taken from the shared
 * Const.startBuildingSenseModel, and returns timing and progress to the activity that started it.
 * initData reads the group index, the elapsed count and the remaining time from the Intent, then
 * starts a once-per-second countdown on timerHandler. Questions do not advance on their own: a
 * sticky EventBus event with rid T005 passes an item index to nextHandler, which opens the
 * keyboard. Each keyboard finish reaches finishHandler, which grades the typed number against the
 * item's answer. In two-answer mode a question spans two consecutive items, left first and then
 * right; A004 events, a second back press, grading the last item and the countdown reaching zero
 * each end the activity through finishActivity.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenToMentalArithmeticTestActivity extends BaseActivity {

    private DigitalKeyboardView digitalKeyboardView;
    private TextView myTitleBarText;
    private TextView timerBarView; //倒计时
    private TextView topicText;  //问题
    private ImageView topicTextRedline;   //问题高亮
    private TextView time;  //ready, go时间
    private ImageView againButton;  //再来
    private ImageView return_icon;

    /**
     * Set by the first back press or return-icon tap and cleared 2000 ms later; a second press
     * while it is true quits with stopAll 1.
     */
    private boolean isBackPressed = false;
    private int heartbeatFlag = 1;//心跳包的秒数
    /**
     * test_type and test_topic_id act as filters in sendChangeTestStatus: a request goes out only
     * when its arguments equal these values.
     */
    private int test_type = -1; // 互动类型
    private int test_topic_id = -1;  //互动题目ID
    private int test_topic_state = -1; //  互动状态

    /**
     * Index into dataListBean.getList() of the item being answered; in two-answer mode this is the
     * right-hand item of the pair.
     */
    int itemIndex = -1;//当前 题目index
    /**
     * In two-answer mode this holds itemIndex - 1 while the left answer is pending and -1 once it
     * is recorded, which is how finishHandler tells the two halves apart.
     */
    int itemIndexDouble = -1;//当前双 题目index
    /**
     * Position of the group in Const.startBuildingSenseModel.getDataList(); resultCode is echoed
     * back unchanged through setResult.
     */
    int dataIndex = 0;
    int resultCode = 0;
    private boolean whetherDestroy; // activity 是否销毁
    private StartBuildingSenseModel.DataListBean dataListBean; // 一组
    /**
     * timer counts elapsed one-second ticks, continuing from the value passed in; while
     * stopHandler is 1 the countdown reschedules itself, and any other value lets it lapse after
     * the current tick.
     */
    long timer = 1;
    int stopHandler = 1;

    private MediaPlayer mPlayer; //播放

    /**
     * Signed terms of the current question's text as produced by splitNumber, refreshed by
     * nextHandler for each new item.
     */
    private List list = new ArrayList(); // 拆分后的加减数字
    private int currentTestId = 0;

    /**
     * Countdown in milliseconds, shown on timerBarView and lowered by 1000 on each tick.
     */
    private long remainingMillis = 0;

    private int mIs_double = 0;
    private int mIs_add = 0;

    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持亮屏
        // Pairs with the unregister in onDestroy; because the subscriber is sticky, the last
        // GoToClassMessageWrap already posted is delivered when registration happens.
        EventBus.getDefault().register(this);
        return R.layout.activity_listen_to_mental_arithmetic;
    }

    @Override
    protected void initView() {
        digitalKeyboardView = findViewById(R.id.digital_keyboard);
        myTitleBarText = findViewById(R.id.my_title_bar);
        timerBarView = findViewById(R.id.timer_bar);
        topicText = findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        time = findViewById(R.id.time);
        againButton = findViewById(R.id.again_button);
        againButton.setEnabled(false);
        againButton.setVisibility(View.GONE);
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return_icon = findViewById(R.id.return_icon);
        return_icon.setVisibility(View.GONE);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-tap exit as onBackPressed: a tap within 2000 ms of the previous one
                // returns stopAll 1.
                if (isBackPressed) {
                    stopHandler = 0;
                    finishActivity(true);
                }
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(() -> isBackPressed = false, 2000);
            }
        });
        againButton.setEnabled(false);
        // The keyboard stays disabled until a T005 event reaches startGame.
        digitalKeyboardView.whetherEnabledButton(false);
    }

    @Override
    protected void initData() {
        itemIndex = 0;
        // These extras come from the launching activity and are handed back by finishActivity, so
        // a run can resume; remainingMillis defaults to 5 * 60 * 1000 = 300000 ms and timer to 1.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        remainingMillis = getIntent().getLongExtra("currentSecond", 5 * 60 * 1000);
        timerBarView.setText(ToolUtil.convertTimw(remainingMillis));

        // Reads shared static state, so Const.startBuildingSenseModel must already be loaded and
        // dataIndex must lie within its list.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        mIs_double = 0; //is_test为1或3时为双
        if (Const.startBuildingSenseModel.getIs_test() == 1 || Const.startBuildingSenseModel.getIs_test() == 3) {
            mIs_double = 1;
            topicText.setText("请输入左答案");
            digitalKeyboardView.setLeftFinishButton();//当前题为双
        }

        mIs_add = Const.startBuildingSenseModel.getIs_add();

        // The keyboard posts to finishHandler when its finish button is pressed; without this link
        // no answer is ever graded.
        digitalKeyboardView.setFinishHandler(finishHandler);
        time.setVisibility(View.VISIBLE);
        time.setText("请听题！");
        // The first tick comes after one second, and each tick queues the next while stopHandler
        // is 1.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Enables input for the item nextHandler has just selected and swaps the listening prompt for
     * the answer prompt.
     */
    private void startGame(StartBuildingSenseModel.DataListBean.ListBean data) {
        digitalKeyboardView.whetherEnabledButton(true);
        time.setVisibility(View.GONE);
        time.setText("请听题！");
        topicText.setVisibility(View.VISIBLE);
        if (mIs_double == 1) {//当前题为双
            topicText.setText("请输入左答案");
        } else {
            topicText.setText("请输入答案");
        }
        setupShowNum();
    }


    /**
     * In two-answer mode this counts questions rather than items: with 10 items and itemIndex 3 it
     * shows 2/5, because items 2 and 3 form the second question.
     */
    private void setupShowNum() {//第几题
        if (mIs_double == 1) {//当前题为双
            digitalKeyboardView.setQuestionNum(((itemIndex + 1) / 2) + "/" + dataListBean.getList().size() / 2);
            myTitleBarText.setText(dataListBean.getName() + "(" + ((itemIndex + 1) / 2) + "/" + dataListBean.getList().size() / 2 + ")");
        } else {
            digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
            myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size() + ")");
        }
    }

    /**
     * Returns the first item of the group whose cur is 0 and marks it 1 before returning, so
     * repeated calls walk through the unanswered items; returns -1 when the group is empty or
     * every item is marked.
     */
    private int getCurrentDataListBeanIndex(int dataIndex) {//获取该组第一道未答题的index
        StartBuildingSenseModel.DataListBean bean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (bean == null || bean.getList().size() <= 0) {
            return -1;
        }
        int i = -1;
        for (StartBuildingSenseModel.DataListBean.ListBean listBean : bean.getList()) {
            ++i;
            if (listBean.getCur() == 0) {//是否已经答过 0未答
                listBean.setCur(1);//未答过，立即修改为已经作答
                return i;
            }
        }
        return -1;
    }

    /**
     * Splits a question's text into signed terms, first on + and then on -, so each minus piece
     * keeps its sign: "12+5-3-4" becomes 12, 5, -3, -4.
     */
    private List splitNumber(String str) {//处理加减数字
        List list = new ArrayList();
        String[] plusTerms = str.split("[+]");
        for (int i = 0; i < plusTerms.length; i++) {
            if (plusTerms[i].contains("-")) {
                String[] minusParts = plusTerms[i].split("-");
                list.add(minusParts[0]);
                for (int j = 1; j < minusParts.length; j++) {
                    list.add("-" + minusParts[j]);
                }
            } else {
                list.add(plusTerms[i]);
            }
        }
        return list;
    }

    /**
     * Grades the item at itemIndex: the typed number is stored as res, and tof becomes "1" only on
     * an exact string match with ans. Input is then disabled and the listening prompt shown until
     * the next T005 event.
     */
    private void processingData() {
        time.setVisibility(View.VISIBLE);
        time.setText("请听题！");
        topicText.setVisibility(View.GONE);
        topicText.setText("请输入答案");
        digitalKeyboardView.whetherEnabledButton(false);
        dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber());
        if (dataListBean.getList().get(itemIndex).getAns().equals(digitalKeyboardView.getNumber())) {
            dataListBean.getList().get(itemIndex).setTof("1");
        } else {
            dataListBean.getList().get(itemIndex).setTof("0");
        }

        // After the group's last item has been graded, the activity returns with stopAll 0.
        if (itemIndex >= dataListBean.getList().size() - 1) {
            stopHandler = 0;
            finishActivity(false);
        }
    }

    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the item index from a T005 event.
            itemIndex = msg.what;
            if (mIs_double == 1) { //是双为强制记录左
                // The left answer of a pair is the item just before the right one.
                itemIndexDouble = itemIndex - 1;
            }
            // An index of -1 or one beyond the list ends the run instead of starting a question.
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                //开始下一题
                dataListBean.getList().get(itemIndex).setTof("0");
                // tof was set to "0" just above, so an item that is never submitted counts as
                // wrong.
                list = splitNumber(dataListBean.getList().get(itemIndex).getTxt()); //加减
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                stopHandler = 0;
                finishActivity(false);
            }
            hideProgress();
        }
    };

    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the value from before this tick's deduction: 300000 is displayed and then
            // becomes 299000, and amounts under 1000 clamp to 0 rather than going negative.
            timerBarView.setText(ToolUtil.convertTimw(remainingMillis));
            timer++;
            if (remainingMillis >= 1000) {
                remainingMillis = remainingMillis - 1000;
            } else {
                remainingMillis = 0;
            }
            //时间到了
            if (remainingMillis <= 0) {
                // Reaching 0 returns stopAll 0, and clearing stopHandler stops any further tick
                // from being queued.
                stopHandler = 0;
                finishActivity(false);
            }
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    Handler finishHandler = new Handler() {//单击完成调取方法-》处理数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIs_double == 1) {
                // Example: a T005 event with test_id 3 sets itemIndexDouble to 2, so the first
                // finish grades item 2 and the second grades item 3 through processingData.
                if (itemIndexDouble >= 0) {//当前为左答案
                    digitalKeyboardView.whetherEnabledButton(false);
                    dataListBean.getList().get(itemIndexDouble).setRes(digitalKeyboardView.getNumber());
                    if (dataListBean.getList().get(itemIndexDouble).getAns().equals(digitalKeyboardView.getNumber())) {
                        dataListBean.getList().get(itemIndexDouble).setTof("1");
                    } else {
                        dataListBean.getList().get(itemIndexDouble).setTof("0");
                    }
                    setupShowNum();
                    digitalKeyboardView.whetherEnabledButton(true);
                    topicText.setText("请输入右答案");
                    digitalKeyboardView.setRightFinishButton();
                    // Clearing it routes the next finish to processingData for the right-hand
                    // item.
                    itemIndexDouble = -1;
                } else {
                    processingData();
                    // Restores the left label for the next pair.
                    digitalKeyboardView.setLeftFinishButton();
                }
            } else {
                processingData();
            }
        }
    };

    /**
     * Hands the elapsed and remaining time, the group index and stopAll (1 = the user quit, 0 =
     * done) back to the caller under the resultCode it was started with.
     */
    private void finishActivity(boolean quit) {
        Intent intent = new Intent();
        intent.putExtra("timer", timer);
        intent.putExtra("currentSecond", remainingMillis);
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("stopAll", quit ? 1 : 0);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Posts the new state to mission/updateTestMission with the stored token. An id of 0 or below,
     * or a type or topic that differs from this activity's fields, sends nothing, and the response
     * is ignored.
     */
    public void sendChangeTestStatus(int id, int test_type, int test_topic_id, int test_topic_state) {
        if (id <= 0) {
            return;
        }
        // 互动类型或题目ID不一致 过滤
        if (test_type != this.test_type || test_topic_id != this.test_topic_id) {
            return;
        }
        Map params = new HashMap<>();
        params.put("id", id);
        params.put("test_type", test_type);
        params.put("test_topic_id", test_topic_id);
        params.put("test_topic_state", test_topic_state);
        OkHttpUtils.post(Const.getUrl() + "mission/updateTestMission", SpUtils.getString(ListenToMentalArithmeticTestActivity.this, "token"), params,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                    }
                });
    }

    /**
     * Plays the bundled ready_go.mp3 at 20% volume, switches the label to Go after 1000 ms and
     * hides the label when playback completes; an IOException is only printed.
     */
    public void startReadyGo() {
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(0.2f, 0.2f);
            AssetFileDescriptor fileDescriptor;
            fileDescriptor = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                doStop();
                time.setVisibility(View.GONE);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player only while it is playing; onDestroy releases it in either
     * case.
     */
    private void doStop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Lays a formula out one term per line, splitting on - and then on +: "12+5-3" becomes the
     * lines " 12", " 5" and "-3", with a leading space for added terms and - for subtracted ones.
     */
    private String getformulaStr(String formulaStr) { //算式转为竖式显示
        String[] chuStr = formulaStr.split("-");
        String show_num = "";
        for (int i = 0; i < chuStr.length; i++) {
            String[] jiaStr = chuStr[i].split("\\+");
            if (jiaStr != null) {
                for (int j = 0; j < jiaStr.length; j++) {
                    if (j == 0 && i != 0) {
                        show_num = show_num + "\n-" + jiaStr[j];
                    } else if (j == 0 && i == 0) {
                        show_num = " " + jiaStr[j];
                    } else {
                        show_num = show_num + "\n " + jiaStr[j];
                    }
                }
            } else {
                if (i == 0) {
                    show_num = " " + chuStr[i];
                } else {
                    show_num = show_num + "\n-" + chuStr[i];
                }
            }
        }
        return show_num;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms returns stopAll 1 before super closes the screen, and
        // setting stopHandler to 0 halts the countdown.
        if (isBackPressed) {
            stopHandler = 0;
            finishActivity(true);
            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(ListenToMentalArithmeticTestActivity.this, "再次点击退出闯关");
        new Handler().postDelayed(() -> isBackPressed = false, 2000);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap goToClassMessageWrap) {
        GoToClassroomModel goToClassroomModel = goToClassMessageWrap.goToClassroomModel;
        if (goToClassroomModel != null) {
            // A004 quits with stopAll 1, T002 ends the run through the timer, and T005 starts the
            // item whose index is test_id; any other rid is ignored.
            switch (goToClassroomModel.getRid()) {
                case "A004":
                    stopHandler = 0;
                    finishActivity(true);
                    break;
                case "T002":
                    // Zeroing the time makes the next timer tick finish the activity. It is posted so
                    // that it happens after the current lifecycle callback has returned.
                    timerHandler.post(() -> remainingMillis = 0);
                    break;
                case "T005":
                    // test_id becomes msg.what, which nextHandler uses as the item index.
                    nextHandler.sendEmptyMessage(goToClassroomModel.getTest_id());
                    Log.e("onGetStickyEvent--", goToClassroomModel.getTest_id() + "");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops EventBus from calling into a destroyed activity; the player is
        // released whether or not it is still playing.
        EventBus.getDefault().unregister(this);
        whetherDestroy = true;//activity正常销毁
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

}
