/*
 * Shows a mental-arithmetic lesson as numbered groups of questions, stepped through by hand or
 * automatically, and replays commands relayed from a classroom model. initBean parses the lesson's
 * JSON content, splits the first data entry's items into groups of fixed size and fills a
 * four-column answer grid. The previous, next and auto buttons post messages to Handlers, which
 * pick a group through getCurrentDataListBeanIndex, show it in a horizontal strip and pass a
 * display time to ToolUtil.clickStart. In auto mode a follow-up on sendNoShowAutoHandler starts a
 * countdown, and when it finishes the following group is shown, until the last group resets the
 * counter. The handlers share the cur index on teacherDataListBean, the auto_flag mode and the
 * single mTimer.
 */
package com.melvalin.zhuxinsuan.ui.activity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.adapter.AppAnsBeanAdapter;
import com.melvalin.zhuxinsuan.ui.adapter.GoToWatchMentalArithmeticAdapter;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

public class GoToWatchMentalArithmeticView extends LinearLayout {

    /**
     * Reused by initBean to parse the lesson's questions_con JSON.
     */
    private Gson gs = new Gson();
    private Context mContext;
    /**
     * Lesson entry last passed to initBean or initBeanButton; its questions_con decides whether
     * any content can be shown.
     */
    private PrepareClassCourseMissionModel.DataListBean mDataListBean;
    private RecyclerView subjectShowView;
    private Button nextQuestion;
    private Button lastQuestion;
    private Button autoSetupPro;
    private Button showAnsView;
    private RelativeLayout radarViewLayout;
    private CheckBox checkBox;
    private ScrollRecyclerView mScrollRecyclerView;
    private TextView title_name;
    private String titleStr;
    private TextView tv_num;
    private TextView count_down;
    private Button autoSetupStop;
    /**
     * Countdown for the pause between groups in auto mode; at most one exists, created in
     * clickStart and set back to null by clickCancel.
     */
    private CountDownTimerSupport mTimer;
    /**
     * Mode flag: 1 after the auto or pause/resume button is used, 0 after a manual previous/next
     * click; sendNoShowAutoHandler acts only while it is 1.
     */
    private int auto_flag = 0;

    private TeacherPrepareClassCourseModel teacherPrepareClassCourseModel;
    /**
     * First entry of the parsed model; its cur field is the shared index of the group on show,
     * with -1 meaning none yet.
     */
    private TeacherPrepareClassCourseModel.DataListBean teacherDataListBean;
    private GoToWatchMentalArithmeticAdapter goToWatchMentalArithmeticAdapter;
    private List<TeacherPrepareClassCourseModel.DataListBean.ListBean> list;
    /**
     * Groups built by initBean, each holding num2 items; empty when the item count does not match
     * num1 × num2.
     */
    private List<TeacherPrepareClassCourseModel.DataListBean> showTeacherPrepareClassCourseModelList;

    public GoToWatchMentalArithmeticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with this view as root must come before initView, whose findViewById calls
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.go_to_watch_mental_arithmetic_layout, this);

        initView();
        initData();
    }

    /**
     * Covers only previous, next and auto-start; the pause button and the answer toggle keep their
     * own state.
     */
    private void whetherEnabledButton(boolean isEnabled) {
        nextQuestion.setEnabled(isEnabled);
        lastQuestion.setEnabled(isEnabled);
        autoSetupPro.setEnabled(isEnabled);
    }

    /**
     * 暂停
     */
    public void clickPause() {
        if (mTimer != null) {
            // 调用暂停
            mTimer.pause();
        }
    }

    /**
     * 继续
     */
    public void clickResume() {
        if (mTimer != null) {
            // 调用继续
            mTimer.resume();
        }
    }

    /**
     * 取消
     */
    public void clickCancel() {
        if (mTimer != null) {
            // Setting mTimer to null after stopping lets clickStart and the null checks tell that
            // no countdown exists.
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 重置
     */
    public void clickResetStart() {
        // Restarts an existing countdown from its full length; does nothing once clickCancel has
        // run.
        if (mTimer != null) {
            mTimer.reset();
            mTimer.start();
        }
    }

    /**
     * 启动
     */
    private void clickStart() {
        if (teacherPrepareClassCourseModel == null) {
            return;
        }
        // Any running countdown is stopped first, so only one can ever fire onFinish.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        // speed2 is read as seconds, e.g. "1.5" becomes 1500 ms; a non-numeric value throws
        // NumberFormatException.
        long millisInFuture = (long) (Float.parseFloat(teacherDataListBean.getSpeed2()) * 1000);
        long countDownInterval = 100;
        mTimer = new CountDownTimerSupport(millisInFuture, countDownInterval);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                count_down.setText("");
                count_down.setVisibility(INVISIBLE);
                // Message 1 makes getCurrentDataListBeanIndex advance cur by one, so the following
                // group appears.
                sendShowAutoHandler.sendEmptyMessage(1);
                // Drops the finished timer so the next clickStart begins from a clean state.
                clickCancel();
            }

            @Override
            public void onCancel() {
            }
        });
        mTimer.start();
    }

    /**
     * Replays a classroom command on this view, using test_id as the group position and stu_id as
     * the action code.
     */
    public void initBeanButton(PrepareClassCourseMissionModel.DataListBean dataListBean, GoToClassroomModel goToClassroomModel) {
        this.mDataListBean = dataListBean;

        // Same empty-content handling as initBean: buttons disabled, counter 0/0 and the
        // placeholder text shown.
        if (this.mDataListBean.getQuestions_con() == null || this.mDataListBean.getQuestions_con().equals("")) {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(VISIBLE);
            count_down.setText("该课程还没有设置内容");
            return;
        }

        whetherEnabledButton(true);

        // Requires initBean to have run with content, so teacherDataListBean is set. The bound is
        // the group count. cur is set to test_id before the simulated
        // click, so test_id 2 with code 12 shows group 3, or wraps to group 0 if 2 was the last
        // group.
        if (goToClassroomModel.getTest_id() <= showTeacherPrepareClassCourseModelList.size()) {
            teacherDataListBean.setCur(goToClassroomModel.getTest_id());
            // 12 clicks next and 11 previous, 13 and 14 toggle pause/resume, 15 starts auto mode;
            // other codes only move cur. For example, test_id 2 with code 11 sets cur to 2, then
            // previous shows group 1.
            switch (goToClassroomModel.getStu_id()) {
                case 12:
                    nextQuestion.performClick();
                    break;
                case 11:
                    lastQuestion.performClick();
                    break;
                case 13:
                case 14:
                    autoSetupStop.performClick();
                    break;
                case 15:
                    autoSetupPro.performClick();
                    break;
            }
        }

    }

    /**
     * Manual path: what 0 shows the previous group and what 1 the next, wrapping at both ends.
     */
    Handler sendShowHandler = new Handler() {
        public void handleMessage(Message msg) {
            int index = getCurrentDataListBeanIndex(msg.what);
            if (index >= 0) {
                checkBox.isChecked();
                list = new ArrayList<>();
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean lb : showTeacherPrepareClassCourseModelList.get(index).getList()) {
                    list.add(lb);
                }
                // The adapter is sized from the strip's height and width as read when the message
                // is handled.
                goToWatchMentalArithmeticAdapter = new GoToWatchMentalArithmeticAdapter(mContext, list, subjectShowView.getHeight(), subjectShowView.getWidth());
                subjectShowView.setAdapter(goToWatchMentalArithmeticAdapter);
                subjectShowView.setVisibility(VISIBLE);

                // speed1 is converted from seconds to milliseconds, e.g. "2" gives 2000;
                // sendNoShowHandler is the handler passed along for the follow-up.
                ToolUtil.clickStart((long) (Float.parseFloat(showTeacherPrepareClassCourseModelList.get(index).getSpeed1()) * 1000), sendNoShowHandler);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Auto path: the same display as sendShowHandler, but the follow-up goes to
     * sendNoShowAutoHandler, which drives the next step.
     */
    Handler sendShowAutoHandler = new Handler() {
        public void handleMessage(Message msg) {
            int index = getCurrentDataListBeanIndex(msg.what);
            if (index >= 0) {
                checkBox.isChecked();
                list = new ArrayList<>();
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean lb : showTeacherPrepareClassCourseModelList.get(index).getList()) {
                    list.add(lb);
                }
                goToWatchMentalArithmeticAdapter = new GoToWatchMentalArithmeticAdapter(mContext, list, subjectShowView.getHeight(), subjectShowView.getWidth());
                subjectShowView.setAdapter(goToWatchMentalArithmeticAdapter);
                subjectShowView.setVisibility(VISIBLE);

                ToolUtil.clickStart((long) (Float.parseFloat(showTeacherPrepareClassCourseModelList.get(index).getSpeed1()) * 1000), sendNoShowAutoHandler);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Ends a manual display by re-enabling navigation and hiding the strip, unless the checkbox is
     * ticked, which keeps the group visible.
     */
    Handler sendNoShowHandler = new Handler() {
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            if (!checkBox.isChecked()) {
                subjectShowView.setVisibility(INVISIBLE);
            }
            super.handleMessage(msg);
        }
    };

    Handler sendNoShowAutoHandler = new Handler() {
        public void handleMessage(Message msg) {
            whetherEnabledButton(true);
            // Ignored once a manual click has set auto_flag to 0, so a late auto follow-up cannot
            // hide or advance past a group the user chose.
            if (auto_flag == 1) {
                subjectShowView.setVisibility(INVISIBLE);

                // Only what 2 continues the run; any other value just hides the strip.
                if (msg.what == 2) {
                    // With 4 groups, cur 0, 1 and 2 each start a speed2 countdown whose finish
                    // shows the next group; at cur 3 the run ends.
                    if (teacherDataListBean.getCur() < showTeacherPrepareClassCourseModelList.size() - 1) {
                        clickStart();
                    } else {
                        // Resetting to -1 makes the counter read 0/N and restores the idle label,
                        // which the auto button checks before starting a new run.
                        teacherDataListBean.setCur(-1);
                        tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
                        autoSetupPro.setText("自动出题");
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Loads a lesson: sets the title, parses the content, builds the groups and fills the answer
     * grid.
     */
    public void initBean(PrepareClassCourseMissionModel.DataListBean dataListBean) {
        this.mDataListBean = dataListBean;

        titleStr = this.mDataListBean.getTest_level_name() + " " + this.mDataListBean.getTest_second_name() + " " + this.mDataListBean.getTest_third_name();
        title_name.setText(titleStr);

        // Empty content disables navigation and the answer toggle and shows placeholder text in
        // the countdown field instead.
        if (mDataListBean.getQuestions_con() == null || mDataListBean.getQuestions_con().equals("")) {
            showAnsView.setEnabled(false);
            whetherEnabledButton(false);
            tv_num.setText("0/0");
            count_down.setVisibility(VISIBLE);
            count_down.setText("该课程还没有设置内容");
            return;
        }

        whetherEnabledButton(true);

        count_down.setVisibility(INVISIBLE);
        count_down.setText("");
        showAnsView.setEnabled(true);

        teacherPrepareClassCourseModel = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
        // A null model or empty data list clears old groups, so navigation finds nothing and the
        // answer grid is left as it was.
        if (teacherPrepareClassCourseModel == null || teacherPrepareClassCourseModel.getDataList().size() <= 0) {
            showTeacherPrepareClassCourseModelList.clear();
            return;
        }

        teacherDataListBean = teacherPrepareClassCourseModel.getDataList().get(0);
        // num1 and num2 are decimal strings; a non-numeric value throws NumberFormatException.
        int groupCount = Integer.parseInt(teacherDataListBean.getNum1());        //num1为题组数，num2为每组题数
        int groupSize = Integer.parseInt(teacherDataListBean.getNum2());

        int allNum = teacherDataListBean.getList().size();
        // The counter starts from the cur value stored in the parsed JSON.
        tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + groupCount);

        showTeacherPrepareClassCourseModelList.clear();

        // Groups are built only when the item count equals num1 × num2; e.g. 3 and 4 need exactly
        // 12 items, split into items 0–3, 4–7 and 8–11.
        if (allNum == groupCount * groupSize) {
            for (int i = 0; i < allNum; i += groupSize) {
                List<TeacherPrepareClassCourseModel.DataListBean.ListBean> listLb = new ArrayList<>();
                for (int j = 0; j < groupSize; j++) {
                    listLb .add(teacherDataListBean.getList().get(i+j));
                }
                // Each group copies the speeds and counts, so the handlers can read speed1 from
                // the group they show.
                TeacherPrepareClassCourseModel.DataListBean dlb = new TeacherPrepareClassCourseModel.DataListBean();
                dlb.setSpeed1(teacherDataListBean.getSpeed1());
                dlb.setSpeed2(teacherDataListBean.getSpeed2());
                dlb.setNum1(teacherDataListBean.getNum1());
                dlb.setNum2(teacherDataListBean.getNum2());
                dlb.setList(listLb);

                showTeacherPrepareClassCourseModelList.add(dlb);
            }
        }

        // The answer grid gets the items of every data entry, not only the grouped first one.
        initScrollRecyclerView(teacherPrepareClassCourseModel);
    }

    /**
     * Moves cur one step and returns the new group index: key 0 steps back, key 1 forward, both
     * wrapping. With 5 groups, cur 0 and key 0 give 4, cur 4 and key 1 give 0, cur -1 and key 1
     * give 0. Other keys leave cur alone and return -1, but the counter is still refreshed.
     */
    private int getCurrentDataListBeanIndex(int key) {
        if (teacherPrepareClassCourseModel == null || showTeacherPrepareClassCourseModelList == null || showTeacherPrepareClassCourseModelList.size() <= 0) {
            return -1;
        }
        int index = -1;
        switch (key) {
            case 0:
                if (teacherDataListBean.getCur() <= 0) {
                    index = showTeacherPrepareClassCourseModelList.size() - 1;
                } else {
                    index = teacherDataListBean.getCur() - 1;
                }
                teacherDataListBean.setCur(index);
                break;
            case 1:
                if (teacherDataListBean.getCur() >= showTeacherPrepareClassCourseModelList.size() - 1) {
                    index = 0;
                } else {
                    index = teacherDataListBean.getCur() + 1;
                }
                teacherDataListBean.setCur(index);
                break;
        }

        // Shows a one-based position, e.g. cur 0 of 5 groups reads 1/5.
        tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
        return index;
    }

    private void initData() {
        // Created once here; initBean only clears and refills it afterwards.
        showTeacherPrepareClassCourseModelList = new ArrayList<>();

        showAnsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the answer grid between visible and invisible.
                if(radarViewLayout.getVisibility() == INVISIBLE){
                    radarViewLayout.setVisibility(VISIBLE);
                }else{
                    radarViewLayout.setVisibility(INVISIBLE);
                }
            }
        });

        lastQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual step leaves auto mode and restores the idle label.
                auto_flag = 0;
                autoSetupPro.setText("自动出题");
                sendShowHandler.sendEmptyMessage(0);
            }
        });

        nextQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                auto_flag = 0;
                autoSetupPro.setText("自动出题");
                sendShowHandler.sendEmptyMessage(1);
            }
        });

        autoSetupPro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label serves as the mode check: clicks during a run, when the label reads
                // "自动出题中", do nothing.
                if (autoSetupPro.getText().equals("自动出题")) {
                    // Starting from -1 makes the first advance land on group 0.
                    teacherDataListBean.setCur(-1);
                    tv_num.setText((teacherDataListBean.getCur() + 1) + "/" + showTeacherPrepareClassCourseModelList.size());
                    whetherEnabledButton(false);

                    auto_flag = 1;
                    autoSetupPro.setText("自动出题中");
                    sendShowAutoHandler.sendEmptyMessage(1);
                }
            }
        });
        autoSetupStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoSetupStop.setEnabled(false);
                // The label holds the state: "暂停" pauses both ToolUtil's timer and this view's
                // countdown and re-enables navigation, while "继续" resumes both.
                if (autoSetupStop.getText().equals("暂停")) {
                    whetherEnabledButton(true);
                    auto_flag = 1;

                    ToolUtil.clickPause();
                    clickPause();
                    autoSetupStop.setText("继续");
                } else {
                    auto_flag = 1;

                    ToolUtil.clickResume();
                    clickResume();
                    autoSetupStop.setText("暂停");
                }
                autoSetupStop.setEnabled(true);
            }
        });

        subjectShowView.setHasFixedSize(true);
        subjectShowView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));
        // The strip is disabled and excluded from nested scrolling, so it serves only for display.
        subjectShowView.setEnabled(false);

        subjectShowView.setNestedScrollingEnabled(false);
        subjectShowView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initScrollRecyclerView(TeacherPrepareClassCourseModel teacherPrepareClassCourseModel) {
        List<TeacherPrepareClassCourseModel.DataListBean.ListBean> itemList = new ArrayList<>();
        if (teacherPrepareClassCourseModel != null && teacherPrepareClassCourseModel.getDataList().size() > 0) {
            for (TeacherPrepareClassCourseModel.DataListBean dlb : teacherPrepareClassCourseModel.getDataList()) {
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean lb : dlb.getList()) {
                    itemList.add(lb);
                }
            }
        }

        AppAnsBeanAdapter adapter = new AppAnsBeanAdapter(mContext, itemList);
        adapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Answers are laid out four to a row in a vertical staggered grid.
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        // Item spacing for the grid comes from a dimension resource.
        int left = (int) getResources().getDimension(R.dimen.dp_0);
        int top = (int) getResources().getDimension(R.dimen.dp_0);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(left, top);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);

        mScrollRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        subjectShowView = findViewById(R.id.subject_show_view);
        nextQuestion = findViewById(R.id.next_question);
        lastQuestion = findViewById(R.id.last_question);
        autoSetupPro = findViewById(R.id.auto_setup_pro);
        showAnsView = findViewById(R.id.show_ans_view);
        radarViewLayout = findViewById(R.id.radarViewLayout);
        checkBox = findViewById(R.id.checkBox);
        mScrollRecyclerView = findViewById(R.id.scroll_recycler_view);
        title_name = findViewById(R.id.title_name);
        tv_num = findViewById(R.id.tv_num);
        count_down = findViewById(R.id.count_down);
        autoSetupStop = findViewById(R.id.auto_setup_stop);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown and drops the queued messages of all four handlers, so none runs
        // against a detached view.
        clickCancel();
        sendShowHandler.removeCallbacksAndMessages(null);
        sendShowAutoHandler.removeCallbacksAndMessages(null);
        sendNoShowHandler.removeCallbacksAndMessages(null);
        sendNoShowAutoHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
