/*
 * Runs a round of bead-counting questions from the shared Const.startBuildingSenseModel list. Each
 * question's number is set on the BeadKeyboardView, and the learner confirms a count.
 * initData(int, ...) picks the list at dataIndex, starts the once-a-second timerHandler and shows
 * the first question whose cur flag is 0. A confirm records the answer in res and tof, then
 * nextHandler, one second later, shows the next undone question or stops the timer when none
 * remain. Both handlers share timer, itemIndex and stopHandler, and initView must run before
 * either initData so the views exist.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.view.BeadKeyboardView;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

public class LookAtTheNumberOfPaintedBeadsLayoutFragment extends BeadBaseFragment {

    BeadKeyboardView beadKeyboardView;
    // 题目
    TextView questionView;
    // 确认
    ImageView affirmBtn;
    // 标题
    TextView myTitleBarText;
    // 计时器
    TextView timerBarView;
    // 当前题目列表
    StartBuildingSenseModel.DataListBean dataListBean;
    /**
     * Position of the shown question in dataListBean's list; -1 means none is shown, which makes
     * the confirm button do nothing.
     */
    int itemIndex = -1;
    /**
     * Index into Const.startBuildingSenseModel.getDataList() of this round's question list; only
     * the five-argument initData sets it.
     */
    int dataIndex = -1;

    int resultCode = 0;
    // 计时器
    long timer = 1;
    // 停止handler
    int stopHandler = 1;
    // 当前测试 id
    private int currentTestId = 0;

    private Handler mIsTheTopicHandler = null;
    // 当前秒数
    private long currentSecond = 0;
    // 是否已点击过一次返回
    private boolean isBackPressed;
    private ImageView return_icon;


    @Override
    protected void initView() {
        beadKeyboardView = (BeadKeyboardView) mRootView.findViewById(R.id.bead_keyboard);
        questionView = (TextView) mRootView.findViewById(R.id.question_view);
        affirmBtn = (ImageView) mRootView.findViewById(R.id.affirm);
        myTitleBarText = (TextView) mRootView.findViewById(R.id.my_title_bar);
        timerBarView = (TextView) mRootView.findViewById(R.id.timer_bar);

        //确认输入
        affirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring taps while message 1 is pending blocks a second answer to the same
                // question during the one-second result display.
                if (itemIndex == -1 || nextHandler.hasMessages(1)) {
                    return;
                }
                dataListBean.getList().get(itemIndex).setRes(beadKeyboardView.getCountScore() + "");
                // The question text is the target number, so it must parse as an integer; for
                // example, text "7" counts as right only when getCountScore returns 7.
                if (Integer.parseInt(questionView.getText().toString()) == beadKeyboardView.getCountScore()) {
                    dataListBean.getList().get(itemIndex).setTof("1");
                    showRightProgress("答对了！",currentTestId);
                } else {
                    dataListBean.getList().get(itemIndex).setTof("0");
                    showWrongProgress("答错了！",currentTestId);
                }
                // The delay keeps the right or wrong progress visible for one second before
                // nextHandler hides it and moves on.
                nextHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });


        return_icon = (ImageView) mRootView.findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出闯关
                if (isBackPressed) {
                    // A second tap within the two-second window clears stopHandler, so
                    // timerHandler stops rescheduling and the clock freezes.
                    stopHandler = 0;
                    Intent intent = new Intent();
                    intent.putExtra("timer", timer);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("stopAll", 1);
                }
                // The first tap only arms the exit; a new Handler clears the flag after 2000 ms,
                // so both taps must fall within that window.
                isBackPressed = true;
                ToastUtil.showToast(getContext(), "再次点击退出闯关");
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        isBackPressed = false;
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        // Moves itemIndex off -1, so the confirm guard no longer treats the fragment as having no
        // question.
        itemIndex = 0;
    }


    /**
     * initView must have run first because this method writes to timerBarView. With an empty list
     * the timer never starts and no question is shown; with every question done, nextHandler ends
     * the round as after the last answer.
     */
    public void initData(int resultCode, int dataIndex, int currentTestId, long timer, long currentSecond) {
        this.resultCode = resultCode;

        this.dataIndex = dataIndex;
        this.currentTestId = currentTestId;
        this.timer = timer;
        this.currentSecond = currentSecond;
        // The list is shared model state, and getCurrentDataListBeanIndex marks questions in it,
        // so reopening the same dataIndex resumes at the first question still marked 0.
        dataListBean = Const.startBuildingSenseModel.getDataList().get(this.dataIndex);
        timerBarView.setText(timer + "秒");
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            itemIndex = getCurrentDataListBeanIndex(this.dataIndex);
            if (itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                nextHandler.sendEmptyMessage(1);
            }

        }


    }

    // 返回第一道未做的题目下标并将其标记为已做，没有则返回 -1
    private int getCurrentDataListBeanIndex(int dataIndex) {
        StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(dataIndex);
        if (dataListBean != null && dataListBean.getList().size() > 0) {
            int index = -1;
            for (StartBuildingSenseModel.DataListBean.ListBean bean : dataListBean.getList()) {
                index += 1;
                // Scanning in list order serves earlier questions first, and setting cur before
                // returning keeps the same question from being handed out twice.
                if (bean.getCur() == 0) {
                    bean.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    private void startGame(StartBuildingSenseModel.DataListBean.ListBean question) {
        // The title shows a one-based position; for example, itemIndex 2 of 10 questions gives
        // name(3/10).
        myTitleBarText.setText(dataListBean.getName() + "("+(itemIndex + 1) + "/" + dataListBean.getList().size()+")");
        // The bead number passed is the question number times ten; for example, text "7" passes
        // 70.
        beadKeyboardView.setMoveBeadNumber(Integer.parseInt(question.getTxt())*10);
        questionView.setText(question.getTxt());
    }


    Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message consumes one undone question, so the round ends after as many messages
            // as there were unmarked questions.
            itemIndex = getCurrentDataListBeanIndex(dataIndex);
            if (dataListBean.getList().size() > itemIndex && itemIndex != -1) {
                startGame(dataListBean.getList().get(itemIndex));
            } else {
                // No undone question remains, so clearing stopHandler keeps timerHandler from
                // rescheduling and freezes timer at its last value.
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
            }
            // This hides the right or wrong progress that the confirm click showed.
            hideProgress();
        }
    };


    // 计时器
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The value shown is the one before the increment: from timer 1, initData shows 1秒,
            // the first tick shows 1秒 again and sets 2, and the next tick shows 2秒.
            timerBarView.setText(timer + "秒");

            timer = timer + 1;

            // When currentTestId is above 0, the clock stops once timer passes 3000, that is,
            // after the tick that raises it to 3001.
            if (currentTestId > 0 && timer > 3000) {
                stopHandler = 0;
                Intent intent = new Intent();
                intent.putExtra("timer", timer);
                intent.putExtra("data_index", dataIndex);
                intent.putExtra("stopAll", 0);
            }
            // Each tick schedules the next, so the loop runs until stopHandler is 0 or onDestroy
            // removes the pending message.
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }

        }
    };

    public void setIsTheTopicHandler(Handler isTheTopicHandler) {
        mIsTheTopicHandler = isTheTopicHandler;
    }

    @Override
    public void onDestroy() {
        // Dropping pending messages stops either handler from updating views or the model after
        // the fragment is destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        nextHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.look_at_the_number_of_painted_beads_layout;
    }

    @Override
    public void sendEventBus(GoToClassroomModel currentClassroomModel) {

    }

    @Override
    public void resetFrgament() {

    }
}
