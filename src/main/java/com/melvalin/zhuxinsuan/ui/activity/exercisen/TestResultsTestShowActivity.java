/*
 * Shows the outcome of a finished test and lets the student redo it, quit, or submit it. It reads
 * the test context from the launching Intent and tallies right and wrong items from the shared
 * Const.startBuildingSenseModel. It lists those items in a three-column staggered grid, with a
 * toggle between all items and a filtered subset. Buttons either return "again_start"/"stopAll"
 * flags to the caller through setResult, or POST the score to question/addTestScoreRecord and open
 * the grade-check screen. Taps on adapter items come back through sendHandler. A sticky EventBus
 * subscription, registered in initLayoutId and removed in onDestroy, reacts to classroom commands
 * such as T002 and A004.
 */
package com.melvalin.zhuxinsuan.ui.activity.exercisen;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeExaminationResultsShowCheckActivity;
import com.melvalin.zhuxinsuan.ui.adapter.ResultsTestAdapter;
import com.melvalin.zhuxinsuan.ui.message.GoToClassMessageWrap;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *  desc: 测试结果展示页面
 * </pre>
 */
public class TestResultsTestShowActivity extends BaseActivity {

    private ImageView return_icon;

    private Button checkUpBtn;

    private Button exitBtn;

    private Button sendTest;

    private TextView titleView;

    private ImageView imageIcon;

    private TextView contentView;

    private TextView showView;

    /**
     * Result code handed back through setResult; initData fills it from the "resultCode" extra,
     * and it stays 0 when that extra is absent.
     */
    private int resultCode = 0;

    /**
     * 1 marks the test as timed out: onResume then submits, and a successful submit opens the
     * check screen. It is set from the extra or by an A004 event.
     */
    private int time_out = 0;

    /**
     * 0 means no test id; sendChangeTestStatus is called only for a nonzero id.
     */
    private int currentTestId = 0;

    /**
     * Sent as the "revise" parameter. initData reads it with getIntExtra and a default of 0, so
     * after that it is never null.
     */
    private Integer reviseId = null;

    private String currentIdNumber;

    /**
     * Read from the same "resultCode" extra as resultCode; used when relaying the check screen's
     * answer in onActivityResult.
     */
    private int resultCodeMain = 0;

    /**
     * While this is 1, timerHandler reschedules itself every second. It becomes 0 when time runs
     * out or the activity is destroyed.
     */
    private int stopHandler = 1;

    /**
     * Remaining time in milliseconds, lowered by 1000 per tick. It is forwarded to the check
     * screen and back to the caller.
     */
    private long currentSecond = 0;

    /**
     * Starting time in milliseconds, so elapsed seconds are (currentStartSecond - currentSecond) /
     * 1000.
     */
    private long currentStartSecond = 0;

    /**
     * 0 lists every item on its own; any other value merges consecutive items into left/right
     * pairs, and each pair counts as one question.
     */
    private int mIs_double = 0;

    private TextView timerBarView;

    private String currentId = null;

    private String testSecondName;

    private String testLevelName;

    private String testThirdName;


    /**
     * Registration happens here and is undone in onDestroy. Because the subscriber is sticky, it
     * can also receive a GoToClassMessageWrap that was posted sticky before registration.
     */
    @Override
    protected int initLayoutId() {
        //应用运行时保持屏幕高亮，不锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        return R.layout.activity_goto_results_show;
    }

    @Override
    protected void initView() {
        return_icon = findViewById(R.id.return_icon);
        checkUpBtn = findViewById(R.id.check_up);
        sendTest = findViewById(R.id.send_test);
        exitBtn = findViewById(R.id.exit);

        titleView = findViewById(R.id.titleView);
        imageIcon = findViewById(R.id.imageIcon);
        contentView = findViewById(R.id.contentView);
        showView = findViewById(R.id.showView);
        // The underline makes the toggle text look like a link.
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timerBarView = findViewById(R.id.timer_bar);

        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the action the next tap performs. Tapping "显示没答题目" switches to
                // the filtered list (isShowAll false) and relabels the toggle to offer "显示所有题目"
                // again.
                if (showView.getText().equals("显示没答题目")) {
                    showView.setText("显示所有题目");
                    changeShowItem(false);
                } else {
                    showView.setText("显示没答题目");
                    changeShowItem(true);
                }
            }
        });

        // The back arrow and the exit button both return stopAll=1 and again_start=0 with the
        // caller's result code.
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                intent.putExtra("again_start", 0);
                setResult(resultCode, intent);
                finish();
            }
        });

        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 resets cur on every item, not only the wrong ones, before asking the
                // caller to restart.
                setCurrentDataListBean(1);
                Intent intent = new Intent();
                intent.putExtra("again_start", 1);
                setResult(resultCode, intent);
                finish();
            }
        });

        sendTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3 is sent only when a test id was passed in. doHomeWorkReq then posts the
                // score, and startShowActivity leaves for the check screen.
                if (currentTestId != 0) {
                    sendChangeTestStatus(currentTestId, 3);
                }
                doHomeWorkReq();
                startShowActivity();

            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                intent.putExtra("again_start", 0);
                setResult(resultCode, intent);
                finish();
            }
        });

        mScrollRecyclerView = findViewById(R.id.scroll_recycler_view);
    }

    private void startShowActivity() {
        // This activity is itself subscribed to GoToClassMessageWrap; the T003 rid falls into the
        // no-op default branch of onGetStickyEvent.
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T003");
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(goToClassroomModel));
        Intent intent = new Intent(mContext, AbacusGradeExaminationResultsShowCheckActivity.class);
        intent.putExtra("is_double", mIs_double);
        intent.putExtra("resultCode", 3506);
        intent.putExtra("currentSecond", currentSecond);
        // The check screen is started with request 3504 and told to answer with 3506, the pair
        // that onActivityResult matches. This activity then finishes.
        startActivityForResult(intent, 3504);
        finish();
    }

    /**
     * 重置做题状态，type 为 0 时只重置答错的题
     *
     * @param type
     */
    private void setCurrentDataListBean(int type) {
        // Walks every group and item. With type 0, only items whose tof is "0" (wrong) get cur
        // reset, together with their group's cur. Any other type resets all of them. Example: a
        // group whose items have tof "1" and "0", with type 0, resets only the second item and the
        // group.
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            for (int i = 0; i < Const.startBuildingSenseModel.getDataList().size(); i++) {
                List<StartBuildingSenseModel.DataListBean.ListBean> listBeans =
                        Const.startBuildingSenseModel.getDataList().get(i).getList();
                for (int j = 0; j < listBeans.size(); j++) {
                    if (type == 0) {//重做
                        if (listBeans.get(j).getTof().equals("0")) {//错了不管多少次重做都变为0
                            listBeans.get(j).setCur(0);
                            Const.startBuildingSenseModel.getDataList().get(i).setCur(0);
                        }
                    } else {
                        listBeans.get(j).setCur(0);
                        Const.startBuildingSenseModel.getDataList().get(i).setCur(0);
                    }

                }
            }

        }
    }

    @Override
    protected void initData() {
        resultCode = getIntent().getIntExtra("resultCode", 0);
        // Same extra as resultCode, kept separately for relaying results from the check screen.
        resultCodeMain = getIntent().getIntExtra("resultCode", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        currentIdNumber = getIntent().getStringExtra("currentIdNumber");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        reviseId = getIntent().getIntExtra("reviseId", 0);

        time_out = getIntent().getIntExtra("time_out", 0);
        currentSecond = getIntent().getLongExtra("currentSecond", 0);
        // Defaults to 300000 ms, which is five minutes, when the caller passes nothing.
        currentStartSecond = getIntent().getLongExtra("currentStartSecond", 300000);
        mIs_double = getIntent().getIntExtra("is_double", 0);
        currentId = getIntent().getStringExtra("id");
        timerBarView.setText(ToolUtil.convertTimw(currentSecond));

        int itemSpace = (int) getResources().getDimension(R.dimen.dp_5);
        int lineSpace = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(itemSpace, lineSpace);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);

        // The list starts in show-all mode.
        changeShowItem(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It submits when the test timed out or no time is left, including
        // when no "currentSecond" extra was given and the value stayed 0.
        if (time_out == 1 || currentSecond <= 0) {
            doHomeWorkReq();
        }
    }

    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        // Only the date goes into answer_time, with no time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));// 学校ID
        params.put("student_id", SpUtils.getString(mContext, "studentId"));// 学生ID
        params.put("class_id", SpUtils.getString(mContext, "classId"));// 班级ID
        params.put("teacher_id", SpUtils.getString(mContext, "teacherId"));// 老师ID
        params.put("test_id", currentTestId);
        params.put("idNumber", currentIdNumber);
        params.put("answer_count", 1);
        params.put("status", 1);
        params.put("id", currentId);

        int correct = 0;
        int error = 0;
        int total = 0;
        // Counts every stored item separately, whatever mIs_double is: tof "1" is correct and
        // anything else is an error. In single mode, changeShowItem has already turned a null tof
        // into "0".
        for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
            total += dataListBean.getList().size();
            List<StartBuildingSenseModel.DataListBean.ListBean> dataListBeanList = dataListBean.getList();
            for (StartBuildingSenseModel.DataListBean.ListBean dataListBeanItem : dataListBeanList) {
                if (dataListBeanItem.getTof().equals("1")) {
                    correct += 1;
                } else {
                    error += 1;
                }
            }
        }

        params.put("correct", correct);// 答对的次数
        params.put("revise", reviseId);
        params.put("error", error);// 错误的次数
        params.put("subject_time", Const.startBuildingSenseModel.getTimer());// 题目完成用时
        // Integer percentage, truncated: 7 correct out of 9 gives 700 / 9 = 77.
        params.put("score", correct * 100 / total);// 分数
        params.put("answer_time", formatter.format(curDate));// 答题时间
        params.put("test_third_name", testThirdName);// 三级名称
        params.put("test_level_name", testLevelName);// 等级名称
        params.put("test_second_name", testSecondName);// 二级名称
        params.put("operater", SpUtils.getString(mContext, "teacherId"));// 老师ID
        // The whole model, answers included, is serialized with Gson into answer_con.
        params.put("answer_con", new Gson().toJson(Const.startBuildingSenseModel));
        // The response arrives on this Handler, where what == 1 counts as success. Only on the
        // time-out path does success open the check screen; the submit button opens it itself.
        OkHttpUtils.post(Const.getUrl() + "question/addTestScoreRecord", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    if (time_out == 1) {
                        startShowActivity();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }

            }
        });
    }

    /**
     * Each tick first shows the current remaining time, then subtracts 1000 ms and stores the
     * elapsed seconds in the model. Example: a start of 300000 and a remaining time of 299000
     * after one tick store 1. Anything under 1000 snaps to 0, which stops the ticking and opens
     * the check screen.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(ToolUtil.convertTimw(currentSecond));

            if (currentSecond >= 1000) {
                currentSecond -= 1000;
                //这里做记录
                Const.startBuildingSenseModel.setTimer(
                        (currentStartSecond - currentSecond) / 1000
                );
            } else {
                currentSecond = 0;
            }

            if (currentSecond <= 0) {
                stopHandler = 0;
                startShowActivity();
            }

            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 3504/3506 pair is handled. again_start wins over stopAll, and either flag is
        // passed on to this screen's caller with resultCodeMain.
        if (resultCode == 3506 && requestCode == 3504) {
            int againStart = data.getIntExtra("again_start", 0);
            int stopAll = data.getIntExtra("stopAll", 0);
            if (againStart == 1) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 0);
                intent.putExtra("again_start", 1);
                setResult(resultCodeMain, intent);
                finish();
            } else if (stopAll == 1) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                intent.putExtra("again_start", 0);
                setResult(resultCodeMain, intent);
                finish();
            }
        }

    }

    /**
     * Given to the adapter. The message bundle carries "id" (the item's 1-based id within its
     * group) and "up_id" (the group index set through setUp). The tapped item is reset for a redo,
     * and the caller is told to restart with the remaining time.
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int id = bundle.getInt("id");
            int up_id = bundle.getInt("up_id");
            setCurrentDataListBeanItem(id, up_id);//做没错的下标
            Intent intent = new Intent();
            intent.putExtra("again_start", 1);
            intent.putExtra("currentSecond", currentSecond);
            setResult(resultCode, intent);
            finish();
            super.handleMessage(msg);
        }
    };

    /**
     * Rebuilds the list and the counts from scratch on every call. The counts cover every item
     * whether or not it is shown; only the displayed list depends on isShowAll.
     */
    private void changeShowItem(boolean isShowAll) {
        List<StartBuildingSenseModel.DataListBean.ListBean> shownItems = new ArrayList<>();
        int total = 0;
        int correct = 0;
        int error = 0;
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            Log.e(Const.startBuildingSenseModel.getTimer() + "----", "3000----");
            // The timer holds elapsed seconds, so from 3000 seconds (50 minutes) on, the redo
            // button is hidden.
            if (Const.startBuildingSenseModel.getTimer() >= 3000) {
                checkUpBtn.setVisibility(View.GONE);
            }

            // A 1-based group counter; setUp stores subNumber - 1, the group's index in
            // getDataList, which setCurrentDataListBeanItem later uses as up_id.
            int subNumber = 1;
            for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                if (mIs_double == 0) {
                    total += dataListBean.getList().size();
                    for (StartBuildingSenseModel.DataListBean.ListBean item : dataListBean.getList()) {

                        // A missing tof is recorded as "0", so it counts as wrong here and is read
                        // as wrong by doHomeWorkReq.
                        if (item.getTof() == null) {
                            item.setTof("0");
                        }
                        if (item.getTof().equals("1")) {//tof 0 表示错 1 表示对
                            correct += 1;
                        } else {
                            error += 1;
                        }

                        if (isShowAll) {
                            item.setUp(subNumber - 1);
                            item.setType(dataListBean.getType());
                            shownItems.add(item);
                        } else {
                            // In filtered single mode, only items with a null or empty res,
                            // meaning unanswered ones, are shown.
                            if (item.getRes() == null || item.getRes().equals("")) {
                                item.setUp(subNumber - 1);
                                item.setType(dataListBean.getType());
                                shownItems.add(item);
                            }
                        }
                    }
                    subNumber += 1;
                } else {
                    List<StartBuildingSenseModel.DataListBean.ListBean> listTemp = dataListBean.getList();
                    int fen = 1;
                    // Items are paired as indexes (0,1), (2,3) and so on, and merged into a new
                    // bean with "左:"/"右:" text. A pair is correct only when both of its halves
                    // have tof "1".
                    for (int i = 1; i < listTemp.size(); i += 2) {
                        StartBuildingSenseModel.DataListBean.ListBean listBean = new StartBuildingSenseModel.DataListBean.ListBean();
                        listBean.setTxt("左:" + listTemp.get(i - 1).getTxt() + "\n右:" + listTemp.get(i).getTxt());
                        listBean.setEach("左:" + listTemp.get(i - 1).getEach() + "\n右:" + listTemp.get(i).getEach());
                        listBean.setFoots("左:" + listTemp.get(i - 1).getFoots() + "\n右:" + listTemp.get(i).getFoots());
                        listBean.setAns("左:" + listTemp.get(i - 1).getAns() + "\n右:" + listTemp.get(i).getAns());
                        listBean.setRes("左:" + listTemp.get(i - 1).getRes() + "\n右:" + listTemp.get(i).getRes());
                        if (listTemp.get(i - 1).getTof().equals("1") && listTemp.get(i).getTof().equals("1")) {//tof 0 表示错 1 表示对
                            correct += 1;
                            listBean.setTof("1");
                        } else {
                            error += 1;
                            listBean.setTof("0");
                        }
                        if (isShowAll) {
                            listBean.setUp(subNumber - 1);
                            listBean.setId(fen + "");
                            listBean.setType(dataListBean.getType());
                            shownItems.add(listBean);
                            fen += 1;
                        } else {
                            // In filtered double mode, a pair is shown unless both halves are
                            // correct, so this filter works on correctness rather than on blank
                            // answers.
                            if (!listTemp.get(i - 1).getTof().equals("1") || !listTemp.get(i).getTof().equals("1")) {//同时正确则不展示
                                listBean.setUp(subNumber - 1);
                                listBean.setId(fen + "");
                                listBean.setType(dataListBean.getType());
                                shownItems.add(listBean);
                                // fen advances only for pairs that are shown, so the id is the
                                // pair's position in the displayed list of this group.
                                fen += 1;
                            }
                        }
                    }
                    subNumber += 1;
                    // Each pair counts once: 5 items add 2 to total, and the odd fifth item is
                    // neither shown nor counted.
                    total += listTemp.size() / 2;//双加双减按左右两题算一题
                }

            }

        }

        toDhmsStyle(Const.startBuildingSenseModel.getTimer());

        int score = correct * 100 / (total);
        // The victory icon and title appear only when every counted question is correct.
        if (total == correct) {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }

        // The adapter receives sendHandler, so taps on items come back to this activity through
        // it.
        final ResultsTestAdapter resultsTestAdapter = new ResultsTestAdapter(TestResultsTestShowActivity.this, shownItems, sendHandler);
        resultsTestAdapter.notifyDataSetChanged();

        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);//第一个参数int spanCount：列数 第二个参数int orientation ：滚动方向
        mScrollRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mScrollRecyclerView.setAdapter(resultsTestAdapter);
    }

    /**
     * 做没错的下标
     */
    private void setCurrentDataListBeanItem(int id, int up_id) {
        // up_id picks the group, and out-of-range indexes are skipped. In single mode, the 1-based
        // id maps to item id - 1.
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > up_id) {
            StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(up_id);
            if (mIs_double == 0) {
                if (dataListBean != null && dataListBean.getList().size() > id - 1) {
                    dataListBean.getList().get(id - 1).setCur(0);
                    dataListBean.setCur(0);
                }

            } else {
                // In double mode, id is a 1-based pair number, so tp - 1 is the right half of the
                // pair. Example: id 2 gives tp 4, which resets items 3 and then 2.
                int tp = id * 2;
                if (dataListBean != null && dataListBean.getList().size() > tp - 1) {
                    dataListBean.getList().get(tp - 1).setCur(0);
                    dataListBean.setCur(0);
                }

                // tp - 1 equals 2 * id - 1, so it is odd and the left half at tp - 2 is reset
                // next. Each reset also zeroes the group's cur.
                if ((tp - 1) % 2 == 1) {
                    if (dataListBean != null && dataListBean.getList().size() > tp - 2) {
                        dataListBean.getList().get(tp - 2).setCur(0);
                        dataListBean.setCur(0);
                    }
                } else {
                    if (dataListBean != null && dataListBean.getList().size() > tp) {
                        dataListBean.getList().get(tp).setCur(0);
                        dataListBean.setCur(0);
                    }
                }
            }

        }
    }

    /**
     * Splits a number of seconds into days, hours, minutes and seconds, and drops the leading
     * units that are zero. Example: 3725 gives 0 days, 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes
     * and 3725 % 60 = 5 seconds, so "1小时2分5秒".
     */
    public String toDhmsStyle(long sec) {
        long day = sec / (24 * 60 * 60);
        long hour = (sec % (24 * 60 * 60)) / (60 * 60);
        long min = (sec % (60 * 60)) / 60;
        long second = sec % 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + min + "分" + second + "秒";
        } else if (hour > 0) {
            return hour + "小时" + min + "分" + second + "秒";
        } else if (min > 0) {
            return min + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    /**
     * Assigned in initView and configured in initData and changeShowItem.
     */
    private ScrollRecyclerView mScrollRecyclerView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops timerHandler from scheduling further ticks.
        stopHandler = 0;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap messageWrap) {
        GoToClassroomModel goToClassroomModel = messageWrap.goToClassroomModel;
        if (goToClassroomModel != null) {
            // T001 is ignored. T002 sets the remaining time to zero, so a running timer's next
            // tick opens the check screen. A004 marks time-out and submits, and that submit's
            // success then opens the check screen because time_out is 1.
            switch (goToClassroomModel.getRid()) {
                case "T001":
                    break;
                case "T002":
                    currentSecond = 0;
                    break;
                case "A004":
                    if (currentTestId != 0) {
                        sendChangeTestStatus(currentTestId, 3);
                    }
                    time_out = 1;
                    doHomeWorkReq();
                    break;
                default:
                    break;
            }
        }
    }
}
