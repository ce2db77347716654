/*
 * Runs one group of "look at the number, paint the beads" questions. initData reads resultCode,
 * data_index, test_id and timer from the intent, selects the group from the shared
 * Const.startBuildingSenseModel, and starts a one-second counter. It then shows the first item
 * whose cur flag is 0. The question's text goes to questionView and, multiplied by ten, to the
 * bead keyboard. Tapping the confirm button compares the bead keyboard's count with that number,
 * records the result, and after one second nextHandler moves on or returns timer, data_index and
 * stopAll to the caller.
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
import com.melvalin.zhuxinsuan.utils.ToastUtil;

/**
 * 看数涂珠 活动界面
 */
public class LookAtTheNumberOfPaintedBeadsLayoutActivity extends BaseActivity {

    /**
     * True for two seconds after a first back request; a second one within that window leaves with
     * stopAll 1.
     */
    private boolean isBackPressed;
    private ImageView return_icon;

    /**
     * Shows the group name with position, e.g. "name(1/4)".
     */
    TextView myTitleBarText;
    /**
     * 珠算键盘view
     */
    BeadKeyboardView beadKeyboardView;
    /**
     * 题目 view
     */
    TextView questionView;
    /**
     * 题目确定按钮 view
     */
    ImageView affirmBtn;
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
    int dataIndex = -1;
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
        // Claims the next item with cur 0 and shows it. When none is left (-1), the activity stops
        // the counter and returns with stopAll 0.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer); // 返回更新后的数据
                intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
                intent.putExtra("stopAll", 0); // 不直接结束全部,回到上级菜单界面
                LookAtTheNumberOfPaintedBeadsLayoutActivity.this.setResult(resultCode, intent);
                LookAtTheNumberOfPaintedBeadsLayoutActivity.this.finish();
            }
            // Clears the right/wrong feedback shown after a confirm tap, whichever branch ran.
            hideProgress();
        }
    };

    /**
     * 计时器 Handler
     */
    Handler timerHandler = new Handler() {
        // Displays the count and then increments it, so a start value of 1 shows "1秒" twice before
        // reaching "2秒".
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(timer + "秒");
            timer = timer + 1;
            // Only with a test id above 0: once the counter exceeds 3000, the activity ends with
            // stopAll 0.
            if (currentTestId > 0 && timer > 3000) {
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer); // 返回更新后的数据
                intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
                intent.putExtra("stopAll", 0); // 不直接结束全部,回到上级菜单界面
                LookAtTheNumberOfPaintedBeadsLayoutActivity.this.setResult(resultCode, intent);
                LookAtTheNumberOfPaintedBeadsLayoutActivity.this.finish();
            }
            // The loop reschedules only while stopHandler is 1; each exit path sets it to 0
            // beforehand.
            if (stopHandler == 1) timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * The keep-screen-on flag is applied before the layout is set.
     */
    @Override
    protected int initLayoutId() {
        // 禁止屏幕休眠
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.look_at_the_number_of_painted_beads_layout;
    }

    @Override
    protected void initView() {
        // 珠算键盘view
        beadKeyboardView = (BeadKeyboardView) findViewById(R.id.bead_keyboard);
        // 题目 view
        questionView = (TextView) findViewById(R.id.question_view);
        // 题目确定按钮 view
        affirmBtn = (ImageView) findViewById(R.id.affirm);
        // 标题栏
        myTitleBarText = (TextView) findViewById(R.id.my_title_bar);
        // 计时器
        timerBarView = (TextView) findViewById(R.id.timer_bar);
        // 确定答案
        affirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the next question is pending, with no group loaded, or when
                // itemIndex is -1 or past the list end, so one question is never scored twice.
                if (nextHandler.hasMessages(1) || dataListBean == null || itemIndex < 0
                        || itemIndex >= dataListBean.getList().size()) {
                    return;
                }
                // The answer stored is the bead keyboard's count, not the typed text.
                dataListBean.getList().get(itemIndex).setRes(beadKeyboardView.getCountScore() + "");
                // Correct when the displayed question number equals the bead count, e.g. question
                // "7" with beads counting 7 gives tof "1".
                if (Integer.parseInt(questionView.getText().toString()) == beadKeyboardView.getCountScore()) {
                    dataListBean.getList().get(itemIndex).setTof("1");
                    showRightProgress("答对了！", currentTestId);
                } else {
                    dataListBean.getList().get(itemIndex).setTof("0");
                    showWrongProgress("答错了！", currentTestId);
                }
                // The delay keeps feedback on screen for one second before nextHandler continues.
                nextHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // 返回按钮监听
        return_icon = (ImageView) findViewById(R.id.return_icon);
        // Same two-tap, two-second exit rule as onBackPressed, ending through finish().
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackPressed == true) {
                    stopHandler = 0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer); // 返回更新后的数据
                    intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
                    intent.putExtra("stopAll", 1); // 直接结束当前的整个界面，不再显示上级菜单界面
                    LookAtTheNumberOfPaintedBeadsLayoutActivity.this.setResult(resultCode, intent);
                    LookAtTheNumberOfPaintedBeadsLayoutActivity.this.finish();
                    return;
                }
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
        // A placeholder value that is replaced once an item is claimed.
        itemIndex = 0;
        resultCode = getIntent().getIntExtra("resultCode", 0);
        dataIndex = getIntent().getIntExtra("data_index", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        timer = getIntent().getLongExtra("timer", 1);
        // data_index defaults to 0 here, replacing the field's initial -1.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        timerBarView.setText(timer + "秒");
        // If the group is empty, nothing starts: no timer and no question.
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                // When all items were visited earlier, nextHandler immediately finds -1 and
                // returns with stopAll 0.
                nextHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 获取当前的 DataListBean 的题目的下标
     */
    private int getCurrentDataListBeanIndex(int index) {
        // Looks up the group in the shared model by index, shadowing the field of the same name.
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(index);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            int i = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean o : dataListBean.getList()) {
                i = i + 1;
                // Setting cur to 1 claims the item, so each call advances. For [1,1,0], it returns
                // 2 and leaves [1,1,1].
                if (o.getCur() == 0) {
                    o.setCur(1);
                    return i;
                }
            }
        }
        // Returned for a null or empty group, or when every item already has cur other than 0.
        return -1;
    }

    /**
     * 开始一轮新的题目
     */
    private void startGame(StartBuildingSenseModel.DataListBean.ListBean listBean) {
        // 初始化头部
        myTitleBarText.setText(dataListBean.getName() + "(" + (itemIndex + 1) + "/" + dataListBean.getList().size()
                + ")");
        // 按题目设置珠算键盘
        beadKeyboardView.setMoveBeadNumber(Integer.parseInt(listBean.getTxt()) * 10);
        // The raw question text is displayed and later parsed by the confirm button to judge the
        // answer.
        questionView.setText(listBean.getTxt());
    }

    /**
     * 返回的时候，结束全部
     */
    @Override
    public void onBackPressed() {
        // A second press within two seconds returns stopAll 1, asking the caller to end the whole
        // flow.
        if (isBackPressed == true) {
            stopHandler = 0;
            Intent intent = new Intent();
            intent.putExtra("timer", timer); // 返回更新后的数据
            intent.putExtra("data_index", dataIndex); // 返回当前的数据下标
            intent.putExtra("stopAll", 1); // 直接结束当前的整个界面，不再显示上级菜单界面
            this.setResult(resultCode, intent);
            // The result is set first; super.onBackPressed then finishes the activity.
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
