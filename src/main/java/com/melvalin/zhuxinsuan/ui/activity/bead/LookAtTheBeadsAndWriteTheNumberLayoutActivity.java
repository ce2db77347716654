/*
 * Runs one group of "look at the beads, write the number" questions. initData reads resultCode,
 * data_index, test_id and timer from the launching intent and picks the group from the shared
 * Const.startBuildingSenseModel. It then starts a once-per-second counter and shows the first
 * question whose cur flag is still 0. finishHandler is handed to the digital keyboard; it scores
 * the typed number against the bead count and one second later posts to nextHandler. nextHandler
 * shows the next unvisited question, or, when none is left, returns timer, data_index and stopAll
 * to the caller and finishes. Because cur flags live on the shared model, progress carries over
 * between instances.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.BeadKeyboardView;
import com.melvalin.zhuxinsuan.ui.view.DigitalKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

/**
 * 看珠写数 活动界面
 */
public class LookAtTheBeadsAndWriteTheNumberLayoutActivity extends BaseActivity {

    /**
     * True for two seconds after a first back request; a second request inside that window leaves
     * with stopAll 1.
     */
    private boolean isBackPressed;
    private ImageView return_icon;

    /**
     * Shows the group name and position, e.g. "name(2/5)" for the second of five questions.
     */
    TextView myTitleBarText;
    /**
     * 珠算键盘view
     */
    BeadKeyboardView beadKeyboardView;
    /**
     * 数字键盘view
     */
    DigitalKeyboardView digitalKeyboardView;
    /**
     * 计时器控件
     */
    TextView timerBarView;
    /**
     * 题目内容
     */
    StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * 题目下标
     */
    int itemIndex = -1;
    /**
     * 数据下标
     */
    int dataIndex = 0;
    /**
     * 返回调用的界面的返回值
     */
    int resultCode = 0;
    /**
     * 计时器
     */
    long timer = 1;
    /**
     * 是否继续计时器，如果是 1 就继续，如果是 0 或者 其他 就停止
     */
    int stopHandler = 1;
    /**
     * 测试Id
     */
    private int currentTestId = 0;
    /**
     * 显示下一题，没有下一题时结束自己
     */
    Handler nextHandler = new Handler() {
        // Each message claims the next item whose cur is 0. For example, with 5 items and the
        // first three already visited, it returns 3 and the title reads 4/5. When no item is left,
        // the index is -1 and the activity returns its result.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                // Setting 0 keeps timerHandler from rescheduling itself after the activity
                // finishes.
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer); // 返回更新后的数据
                intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
                intent.putExtra("stopAll", 0); // 不直接结束全部,回到上级菜单界面
                LookAtTheBeadsAndWriteTheNumberLayoutActivity.this.setResult(resultCode, intent);
                LookAtTheBeadsAndWriteTheNumberLayoutActivity.this.finish();
            }
            // Runs on both branches, so the right/wrong feedback shown by finishHandler is
            // cleared.
            hideProgress();
        }
    };


    /**
     * 计时器 Handler
     */
    Handler timerHandler = new Handler() {
        // Shows the current count and then increments it. Starting from 1, initData shows "1秒",
        // the first tick one second later shows "1秒" again and timer becomes 2.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(timer + "秒");
            timer = timer + 1;
            // Only when a test id above 0 was passed: once the counter passes 3000, the activity
            // ends with stopAll 0 and the current timer.
            if (currentTestId > 0 && timer > 3000) {
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer); // 返回更新后的数据
                intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
                intent.putExtra("stopAll", 0); // 不直接结束全部,回到上级菜单界面
                LookAtTheBeadsAndWriteTheNumberLayoutActivity.this.setResult(resultCode, intent);
                LookAtTheBeadsAndWriteTheNumberLayoutActivity.this.finish();
            }
            // The loop continues only while stopHandler is 1; every exit path sets it to 0 first.
            if (stopHandler == 1) timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    /**
     * 数字键盘输入完成后判断答案 Handler
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While a next-question message is pending, further completed input is ignored, so the
            // same question is not scored twice within that second.
            if (nextHandler.hasMessages(1)) {
                return;
            }
            // The typed number is stored as the answer string on the current item.
            dataListBean.getList().get(itemIndex).setRes(digitalKeyboardView.getNumber() + "");
            // tof becomes "1" when the typed value equals the bead keyboard's count, and "0"
            // otherwise.
            if (beadKeyboardView.getCountScore() == Integer.parseInt(digitalKeyboardView.getNumber())) {
                dataListBean.getList().get(itemIndex).setTof("1");
                showRightProgress("答对了！", currentTestId);
            } else {
                dataListBean.getList().get(itemIndex).setTof("0");
                showWrongProgress("答错了！", currentTestId);
            }
            // The one-second delay leaves the feedback visible before nextHandler moves on.
            nextHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * The keep-screen-on flag is set here, before the returned layout is applied.
     */
    @Override
    protected int initLayoutId() {
        // 禁止屏幕休眠
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.look_at_the_beads_and_write_the_number_layout;
    }

    @Override
    protected void initView() {
        // 珠算键盘view
        beadKeyboardView = (BeadKeyboardView) findViewById(R.id.bead_keyboard);
        // 数字键盘view
        digitalKeyboardView = (DigitalKeyboardView) findViewById(R.id.digital_keyboard);
        // 标题栏
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        // 计时器
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        // 返回按钮监听
        return_icon = (ImageView) findViewById(R.id.return_icon);
        // Uses the same two-tap, two-second exit rule as onBackPressed, but ends through finish().
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackPressed == true) {
                    stopHandler = 0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer); // 返回更新后的数据
                    intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
                    intent.putExtra("stopAll", 1); // 直接结束当前的整个界面，不再显示上级菜单界面
                    LookAtTheBeadsAndWriteTheNumberLayoutActivity.this.setResult(resultCode, intent);
                    LookAtTheBeadsAndWriteTheNumberLayoutActivity.this.finish();
                    return;
                }
                // The first tap only arms the flag and shows a toast; the delayed Runnable disarms
                // it after 2000 ms.
                isBackPressed = true;
                ToastUtil.showToast(mContext, "再次点击退出闯关");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isBackPressed = false;
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        // This value is replaced below once a question is claimed.
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        timerBarView.setText(timer + "秒");
        // data_index defaults to 0 and selects the group from the shared model list.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        // The handler is attached before any question starts, so input on the first question is
        // scored.
        digitalKeyboardView.setFinishHandler(finishHandler);
        // If the group has no items, neither the timer nor any question starts.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                // When every item was visited earlier, nextHandler finds -1 again and returns at
                // once with stopAll 0.
                nextHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 开始一轮新的题目
     */
    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        // 初始化头部
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size()
                + ")");
        // The keyboard gets the same position text as the title, e.g. "3/10".
        digitalKeyboardView.setQuestionNum((itemIndex + 1) + "/" + dataListBean.getList().size());
        // 设置显示的珠子的个数
        beadKeyboardView.setShowBeadNumber(Integer.parseInt(listBean.getTxt()));
    }

    /**
     * 获取当前的 DataListBean 的题目的下标
     */
    private int getCurrentDataListBeanIndex(int index) {
        // Reads the group from the shared model by index, not from the field it shadows.
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(index);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            int i = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean o : dataListBean.getList()) {
                i = i + 1;
                // Claiming marks the item with cur 1, so each call consumes one question. For cur
                // values [1,0,0], it returns 1 and leaves [1,1,0].
                if (o.getCur() == 0) {
                    o.setCur(1);
                    return i;
                }
            }
        }
        // Returned for a null or empty group, or when no item has cur 0.
        return -1;
    }

    /**
     * 返回的时候，结束全部
     */
    @Override
    public void onBackPressed() {
        // A second press within two seconds returns stopAll 1, telling the caller to end the whole
        // flow rather than show its menu.
        if (isBackPressed == true) {
            stopHandler = 0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer); // 返回更新后的数据
            intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
            intent.putExtra("stopAll", 1); // 直接结束当前的整个界面，不再显示上级菜单界面
            this.setResult(resultCode, intent);
            // The result is set before super.onBackPressed, which finishes the activity.
            super.onBackPressed();
            return;
        }
        isBackPressed = true;
        ToastUtil.showToast(this, "再次点击退出闯关");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isBackPressed = false;
            }
        }, 2000);
    }

}
