/*
 * Shows the result of a finished drill held in the shared Const.startBuildingSenseModel, lists its
 * questions in a three-column grid and keeps counting elapsed seconds while the screen is open.
 * initLayoutId registers for classroom instructions, initView wires the buttons, and initData
 * reads the launch extras, seeds the model timer and builds the list through changeShowItem.
 * onResume either starts the one-second timer or uploads the score record with doHomeWorkReq. Each
 * exit hands the caller a result whose again_start and stopAll extras say whether to redo the
 * drill or stop. The shared model is written here too: tof, cur, up, type and timer values change
 * in place.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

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
import com.melvalin.zhuxinsuan.ui.model.TestScoreRecordModel;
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

public class IsFxGoToResultsTestShowActivity extends BaseActivity {
    private ImageView return_icon;
    private Button checkUpBtn;
    private Button sendTest;
    private Button exitBtn;
    private TextView titleView;
    private TextView timerBarView;
    private ImageView imageIcon;
    private TextView contentView;
    private TextView showView;
    private ScrollRecyclerView mScrollRecyclerView;
    /**
     * Returned through setResult by the buttons and sendHandler; it comes from the "resultCode"
     * launch extra.
     */
    private int resultCode = 0;
    /**
     * 1 means time is up. It comes from the launch extras or from an A004 instruction. It decides
     * what onResume does and whether a successful upload opens the check screen.
     */
    private int time_out = 0;
    private int currentTestId = 0;
    /**
     * Filled from getIntExtra with default 0, so after initData it holds a number, which is sent
     * as "revise".
     */
    private Integer reviseId = null;
    /**
     * Read from the same extra as resultCode, but used only when forwarding the check screen's
     * answer in onActivityResult.
     */
    private int resultCodeMain = 0;
    private int currentCourseId = 0;
    private String testSecondName;
    private String testLevelName;
    private String testThirdName;
    /**
     * While 1, timerHandler re-posts itself every second. onDestroy sets it to 0 to end the chain.
     */
    private int stopHandler = 1;
    /**
     * Elapsed seconds shown in the timer bar. It is copied into the model timer on every tick and
     * passed on to the next screen.
     */
    private long currentSecond = 0;
    private long currentStartSecond = 0;
    /**
     * 0 treats each item as one question; any other value pairs items (0,1), (2,3)… into one
     * left/right question.
     */
    private int mIs_double = 0;//是否是双数
    /**
     * Set as soon as an upload starts, not when it succeeds, so onResume never starts a second
     * upload on this instance.
     */
    private boolean homeWorkSent = false;

    /**
     * Sent back as the record's "id" in doHomeWorkReq.
     */
    private String currentId = null;
    private String currentIdNumber;

    /**
     * Registration sits here and unregistration in onDestroy. Because the subscriber is sticky,
     * registering immediately delivers the last sticky GoToClassMessageWrap, so an earlier T002 or
     * A004 instruction also applies to this instance.
     */
    @Override
    protected int initLayoutId() {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().register(this);
        return R.layout.activity_goto_results_show;
    }

    @Override
    protected void initView() {
        return_icon = (ImageView) findViewById(R.id.return_icon);
        checkUpBtn = (Button) findViewById(R.id.check_up);
        sendTest = (Button) findViewById(R.id.send_test);
        exitBtn = (Button) findViewById(R.id.exit);
        titleView = (TextView) findViewById(R.id.titleView);
        imageIcon = (ImageView) findViewById(R.id.imageIcon);
        contentView = (TextView) findViewById(R.id.contentView);
        showView = (TextView) findViewById(R.id.showView);
        // Underlines the toggle label so it reads as a link.
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timerBarView = (TextView) findViewById(R.id.timer_bar);

        // Flips between the full list and the reduced list. The label always names the view the
        // next click switches to: while it reads "显示没答题目", clicking builds the unanswered-only
        // list.
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showView.getText().equals("显示没答题目")) {
                    showView.setText("显示所有题目");
                    changeShowItem(false);
                } else {
                    showView.setText("显示没答题目");
                    changeShowItem(true);
                }
            }
        });

        // Leaves with stopAll=1 and again_start=0, the same result the exit button gives, so the
        // caller stops rather than restarts.
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                intent.putExtra("again_start", 0);
                setResult(resultCode, intent);
                finish();
            }
        });

        // Clears cur on every item and group (type 1) before asking the caller to restart the
        // drill from the beginning. changeShowItem hides this button once the timer reaches 3000.
        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setCurrentDataListBean(1);

                Intent intent = new Intent();
                intent.putExtra("again_start", 1);
                setResult(resultCode, intent);
                finish();
            }
        });

        // Marks the test with status 3 only when a test id was passed. It then uploads the record
        // and moves on to the check screen without waiting for the upload's answer.
        sendTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTestId != 0) {
                    sendChangeTestStatus(currentTestId, 3);
                }
                doHomeWorkReq();
                startShowActivity();
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                intent.putExtra("again_start", 0);
                setResult(resultCode, intent);
                finish();
            }
        });
        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.scroll_recycler_view);

    }

    /**
     * Announces a T003 instruction through a normal (non-sticky) post, then opens the check
     * screen. Request code 3504 and the "resultCode" extra 3506 are the pair that onActivityResult
     * tests for. This activity finishes right after.
     */
    private void startShowActivity() {
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T003");
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(goToClassroomModel));
        Intent startShowIntent = new Intent(mContext, AbacusGradeExaminationResultsShowCheckActivity.class);
        startShowIntent.putExtra("is_double", mIs_double);
        startShowIntent.putExtra("resultCode", 3506);
        startShowIntent.putExtra("currentSecond", currentSecond);
        startActivityForResult(startShowIntent, 3504);
        finish();
    }

    /**
     * With type 0, only items whose tof is "0" (and their groups) get cur reset. Any other type
     * resets every item and group. Groups with empty lists stay unchanged. The shown code calls it
     * only with 1.
     */
    private void setCurrentDataListBean(int type) {
        if (Const.startBuildingSenseModel != null) {
            if (Const.startBuildingSenseModel.getDataList().size() > 0) {
                for (StartBuildingSenseModel.DataListBean bean : Const.startBuildingSenseModel.getDataList()) {
                    for (StartBuildingSenseModel.DataListBean.ListBean itemBean : bean.getList()) {
                        if (type == 0) {
                            if (itemBean.getTof().equals("0")) {
                                itemBean.setCur(0);
                                bean.setCur(0);
                            }
                        } else {
                            itemBean.setCur(0);
                            bean.setCur(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after initView, because it writes to timerBarView and mScrollRecyclerView.
     */
    @Override
    protected void initData() {
        resultCode = getIntent().getIntExtra("resultCode", 0);
        resultCodeMain = getIntent().getIntExtra("resultCode", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        currentIdNumber = getIntent().getStringExtra("currentIdNumber");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        reviseId = getIntent().getIntExtra("reviseId", 0);
        time_out = getIntent().getIntExtra("time_out", 0);
        currentSecond = getIntent().getLongExtra("currentSecond", 0);
        // Read with a default of 5 * 60 * 1000 = 300000 when the extra is absent.
        currentStartSecond = getIntent().getLongExtra("currentStartSecond", 5 * 60 * 1000);
        mIs_double = getIntent().getIntExtra("is_double", 0);
        currentId = getIntent().getStringExtra("id");
        currentCourseId = getIntent().getIntExtra("course_id", 0);
        // Seeds the model timer before changeShowItem reads it, so the check-up button hiding test
        // sees the time carried over from the drill.
        Const.startBuildingSenseModel.setTimer(currentSecond);
        timerBarView.setText(ToolUtil.toDhmsStyle(currentSecond));
        int leftRight = (int) getResources().getDimension(R.dimen.dp_5);
        int topBottom = (int) getResources().getDimension(R.dimen.dp_5);
        // Adds 5dp of spacing on each side. It is added once here because changeShowItem rebuilds
        // the adapter and layout manager but not the decoration.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(leftRight, topBottom);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);
        // Starts with the full list. This also normalises null tof values in the model before any
        // upload counts them.
        changeShowItem(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs only when not timed out and some time has elapsed. Otherwise the result
        // is uploaded, unless it has already been sent.
        if (time_out != 1 && currentSecond > 0) {
            // Removing any pending tick first keeps a second chain from starting when onResume
            // runs again.
            timerHandler.removeMessages(1);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        } else if (!homeWorkSent) {
            doHomeWorkReq();
        }

    }

    /**
     * Created on the main thread with the no-argument Handler, so ticks run where views may be
     * touched. Each tick shows the current value, then increments it: with currentSecond 10 the
     * bar reads "10秒" while the counter and model timer become 11.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(ToolUtil.toDhmsStyle(currentSecond));
            currentSecond++;
            Const.startBuildingSenseModel.setTimer(currentSecond);
            if (stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };


    /**
     * Builds the score record from the shared model and posts it to the server. The score is
     * integer percent: 7 correct of 10 rows gives 70, and 2 of 3 gives 66.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        homeWorkSent = true;
        // answer_time carries only today's date, not the time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        Gson gson = new Gson();
        TestScoreRecordModel testScoreRecordModel = new TestScoreRecordModel();
        Map<String, Object> recorMap = new HashMap<>();
        recorMap.put("school_id", SpUtils.getString(mContext, "schoolId"));
        // The board's student, class and teacher, as in its own records of this drill.
        recorMap.put("student_id", getIntent().getIntExtra("student_id", 0));
        recorMap.put("class_id", getIntent().getIntExtra("class_id", 0));
        recorMap.put("teacher_id", SpUtils.getString(mContext, "teacherFxId"));
        recorMap.put("test_id", currentTestId);
        recorMap.put("idNumber", currentIdNumber);
        recorMap.put("answer_count", 1);
        recorMap.put("status", 1);
        recorMap.put("id", currentId);
        int rows = 0;
        int corrects = 0;
        int errors = 0;
        // Single mode counts each item as one row. changeShowItem, run from initData, has already
        // stored "0" for null tof in this mode, so the equals call has a value to compare.
        if (mIs_double == 0) {
            for (StartBuildingSenseModel.DataListBean bean : Const.startBuildingSenseModel.getDataList()) {
                rows += bean.getList().size();
                for (StartBuildingSenseModel.DataListBean.ListBean listBean : bean.getList()) {
                    if (listBean.getTof().equals("1")) {//ture
                        corrects++;
                    } else {//false
                        errors++;
                    }
                }
            }
        } else {
            // In double mode each pair (i, i + 1) is one row, e.g. 6 items give 3 rows. Null tof
            // on either side is stored back into the shared model as "0". The pair counts as
            // correct when both sides are "1", as the shown result counts it.
            for (StartBuildingSenseModel.DataListBean bean : Const.startBuildingSenseModel.getDataList()) {
                rows += bean.getList().size() / 2;
                for (int i = 0; i < bean.getList().size(); i += 2) {
                    StartBuildingSenseModel.DataListBean.ListBean one = bean.getList().get(i);
                    StartBuildingSenseModel.DataListBean.ListBean two = bean.getList().get(i + 1);
                    if (one.getTof() == null) {
                        one.setTof("0");
                    }
                    if (two.getTof() == null) {
                        two.setTof("0");
                    }
                    if (one.getTof().equals("1") && two.getTof().equals("1")) {//ture
                        corrects++;
                    } else {//false
                        errors++;
                    }
                }
            }
        }
        // Total, answered and current counts are all set to the row count; the record keeps the
        // board's stage.
        testScoreRecordModel.setTotal(rows);
        testScoreRecordModel.setAns(rows);
        testScoreRecordModel.setCurrentl(rows);
        testScoreRecordModel.setIs_double(mIs_double);
        testScoreRecordModel.setTache_id(Const.startBuildingSenseModel.getTache_id());
        // "message" holds the counts, mode and tache id as a JSON string inside the form map.
        recorMap.put("message", gson.toJson(testScoreRecordModel));
        recorMap.put("correct", corrects);
        recorMap.put("revise", reviseId);
        recorMap.put("error", errors);
        recorMap.put("course_id", currentCourseId);
        // subject_time is the model timer, which timerHandler has kept in step with currentSecond.
        recorMap.put("subject_time", Const.startBuildingSenseModel.getTimer());
        recorMap.put("score", (corrects * 100 / rows));
        recorMap.put("answer_time", formatter.format(date));
        recorMap.put("test_third_name", testThirdName);
        recorMap.put("test_level_name", testLevelName);
        recorMap.put("test_second_name", testSecondName);
        recorMap.put("operater", SpUtils.getString(mContext, "teacherId"));
        // Serialises the whole shared model, including the tof, cur, up and type values written on
        // this screen.
        recorMap.put("answer_con", new Gson().toJson(Const.startBuildingSenseModel));
        // The callback Handler is created here on the main thread, so hideProgress and the toast
        // run there. msg.what 1 is treated as success, and any other value shows the
        // network-timeout toast.
        OkHttpUtils.post(Const.getUrl() + "question/addFxTestScoreRecord", SpUtils.getString(mContext, "token"), recorMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    // On success the check screen opens only when time is up, for example after an
                    // A004 instruction. A send-button upload has already opened it.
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
     * Acts only on the check screen's 3506 answer to request 3504. It forwards a restart
     * (again_start 1) or a full stop (stopAll 1) under resultCodeMain, and in any other case it
     * stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3506) {
            if (requestCode == 3504) {
                int again_start = data.getIntExtra("again_start", 0);
                int stopAll = data.getIntExtra("stopAll", 0);
                if (again_start == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("stopAll", 0);
                    intent.putExtra("again_start", 1);
                    setResult(resultCodeMain, intent);
                    finish();
                } else {
                    if (stopAll == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("stopAll", 1);
                        intent.putExtra("again_start", 0);
                        setResult(resultCodeMain, intent);
                        finish();
                    }
                }
            }
        }
    }

    // isShowAll 为 false 时只显示未作答（双数模式下为未全对）的题目
    private void changeShowItem(boolean isShowAll) {
        // Counts are rebuilt on every call, so the all-correct header reflects every question,
        // even when only unanswered ones are listed.
        int corrects = 0;
        int errors = 0;
        int groupIndex = 0;
        int rows = 0;
        List<StartBuildingSenseModel.DataListBean.ListBean> canShowList = new ArrayList<>();
        if (Const.startBuildingSenseModel != null) {
            if (Const.startBuildingSenseModel.getDataList().size() > 0) {
                Log.e(Const.startBuildingSenseModel.getTimer() + "----", "3000" + "----");
                // The timer counts seconds through timerHandler. The button is only ever hidden
                // here, never shown again on this instance.
                if (Const.startBuildingSenseModel.getTimer() >= 3000) {
                    checkUpBtn.setVisibility(View.GONE);
                }
                if (mIs_double == 0) {
                    for (StartBuildingSenseModel.DataListBean bean : Const.startBuildingSenseModel.getDataList()) {
                        rows += bean.getList().size();
                        for (StartBuildingSenseModel.DataListBean.ListBean listBean : bean.getList()) {
                            // Stores "0" back into the shared model, which the single-mode count
                            // in doHomeWorkReq relies on.
                            if (listBean.getTof() == null) {
                                listBean.setTof("0");
                            }
                            if (listBean.getTof().equals("1")) {//ture
                                corrects++;
                            } else {//false
                                errors++;
                            }
                            if (isShowAll) {
                                // up stores the group index, counted by groupIndex, and type stores
                                // the group's own type. The flat list position alone cannot locate
                                // the question in the model.
                                listBean.setUp(groupIndex);
                                listBean.setType(bean.getType());
                                canShowList.add(listBean);
                            } else {
                                // Unanswered means res is null or empty, whatever tof says.
                                if (listBean.getRes() == null || listBean.getRes().equals("")) {
                                    listBean.setUp(groupIndex);
                                    listBean.setType(bean.getType());
                                    canShowList.add(listBean);
                                }
                            }
                        }
                        // Advances for every group, even ones that add nothing to the list, so up
                        // always equals the group's index in getDataList, the index
                        // setCurrentDataListBeanItem fetches by.
                        groupIndex++;
                    }
                } else {
                    // Builds a new display bean per pair, joining the left item (i-1) and right
                    // item (i) as "左:a\n右:b". The loop starts at 1 and steps by 2, so an odd
                    // trailing item is skipped: 5 items give pairs (0,1) and (2,3), and rows grows
                    // by 5 / 2 = 2.
                    for (StartBuildingSenseModel.DataListBean bean : Const.startBuildingSenseModel.getDataList()) {
                        // Pair number counted from 1 within each group, the form
                        // setCurrentDataListBeanItem expects as questionId.
                        int id = 1;
                        List<StartBuildingSenseModel.DataListBean.ListBean> listBeen = bean.getList();
                        for (int i = 1; i < listBeen.size(); i += 2) {
                            StartBuildingSenseModel.DataListBean.ListBean listBean = new StartBuildingSenseModel.DataListBean.ListBean();
                            listBean.setTxt("左:" + listBeen.get(i - 1).getTxt() + "\n右:" + listBeen.get(i).getTxt());
                            listBean.setEach("左:" + listBeen.get(i - 1).getEach() + "\n右:" + listBeen.get(i).getEach());
                            listBean.setFoots("左:" + listBeen.get(i - 1).getFoots() + "\n右:" + listBeen.get(i).getFoots());
                            listBean.setAns("左:" + listBeen.get(i - 1).getAns() + "\n右:" + listBeen.get(i).getAns());
                            listBean.setRes("左:" + listBeen.get(i - 1).getRes() + "\n右:" + listBeen.get(i).getRes());
                            if (listBeen.get(i - 1).getTof() == null) listBeen.get(i - 1).setTof("0");
                            if (listBeen.get(i).getTof() == null) listBeen.get(i).setTof("0");
                            if (listBeen.get(i - 1).getTof().equals("1") && listBeen.get(i).getTof().equals("1")) {
                                corrects++;
                                listBean.setTof("1");
                            } else {
                                errors++;
                                listBean.setTof("0");
                            }
                            if (isShowAll) {
                                listBean.setUp(groupIndex);
                                listBean.setId("" + id);
                                listBean.setType(bean.getType());
                                canShowList.add(listBean);
                                id++;
                            } else {
                                // In the reduced view a pair is listed unless both sides are "1".
                                if (!(listBeen.get(i - 1).getTof().equals("1") && listBeen.get(i).getTof().equals("1"))) {
                                    listBean.setUp(groupIndex);
                                    listBean.setId("" + id);
                                    listBean.setType(bean.getType());
                                    canShowList.add(listBean);
                                }
                                // Counts pairs that are not listed as well, so a pair keeps the
                                // same number in both views.
                                id++;
                            }
                        }
                        groupIndex++;
                        rows += listBeen.size() / 2;
                    }
                }
            }
        }
        long timeVelue = Const.startBuildingSenseModel.getTimer();
        String time = toDhmsStyle(timeVelue);
        int scores = corrects * 100 / rows;
        // The victory icon and title are set only here and are never reset, so they stay after
        // toggling views.
        if (rows == corrects) {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }
        // A fresh adapter and a three-column vertical staggered grid replace the previous ones on
        // each call. sendHandler receives the adapter's question clicks.
        ResultsTestAdapter adapter = new ResultsTestAdapter(this, canShowList, sendHandler);
        adapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mScrollRecyclerView.setAdapter(adapter);
    }

    /**
     * Expects a bundle with "id" and "up_id", and a missing key reads as 0. It clears cur for that
     * question and then asks the caller to restart with the current seconds, so the drill resumes
     * at that question.
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int questionId = bundle.getInt("id");
            int groupIndex = bundle.getInt("up_id");
            setCurrentDataListBeanItem(questionId, groupIndex);
            Intent intent = new Intent();
            intent.putExtra("again_start", 1);
            intent.putExtra("currentSecond", currentSecond);
            setResult(resultCode, intent);
            finish();
            super.handleMessage(msg);
        }
    };

    /**
     * Clears the cur flag for the question the adapter reported, so the caller resumes there.
     * Single mode finds the question by its id. Double mode takes questionId as the pair number,
     * 1-based, and posi = questionId * 2. For questionId >= 1, posi - 1 is odd, so both sides posi - 1
     * and posi - 2 are reset; e.g. questionId 2 gives posi 4 and resets indices 3 and 2.
     * Out-of-range groupIndex or questionId is ignored.
     */
    private void setCurrentDataListBeanItem(int questionId, int groupIndex) {
        if (Const.startBuildingSenseModel != null) {
            if (Const.startBuildingSenseModel.getDataList().size() > groupIndex) {
                StartBuildingSenseModel.DataListBean bean = Const.startBuildingSenseModel.getDataList().get(groupIndex);
                if (mIs_double == 0) {
                    if (bean != null) {
                        // questionId is the question's own id, which a drill of later questions holds
                        // at another position.
                        for (StartBuildingSenseModel.DataListBean.ListBean item : bean.getList()) {
                            // Item ids are strings, so the number is turned into text before
                            // comparing.
                            if (String.valueOf(questionId).equals(item.getId())) {
                                item.setCur(0);
                                bean.setCur(0);
                            }
                        }
                    }
                } else {
                    int posi = questionId * 2;
                    if (bean != null) {
                        if (bean.getList().size() > posi - 1) {
                            bean.getList().get(posi - 1).setCur(0);
                            bean.setCur(0);
                        }
                    }
                    if ((posi - 1) % 2 == 1) {
                        if (bean != null) {
                            if (bean.getList().size() > posi - 2) {
                                bean.getList().get(posi - 2).setCur(0);
                                bean.setCur(0);
                            }
                        }
                    } else {
                        if (bean != null) {
                            if (bean.getList().size() > posi) {
                                bean.getList().get(posi).setCur(0);
                                bean.setCur(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits a second count into days, hours, minutes and seconds, dropping only leading zero
     * units. 3725 gives hour 1, minute 2, second 5, so "1小时2分5秒". 59 gives "59秒". 3605 keeps the
     * inner zero: "1小时0分5秒".
     */
    public String toDhmsStyle(long seconds) {
        long day = seconds / (1 * 60 * 60 * 24);
        long hour = (seconds % (1 * 60 * 60 * 24)) / (1 * 60 * 60);
        long minute = (seconds % (1 * 60 * 60)) / (1 * 60);
        long second = seconds % (1 * 60);
        if (day > 0) {
            return day + "天" + hour + "小时" + minute + "分" + second + "秒";
        } else if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        // A tick already queued still runs once, but it sees 0 and does not post another.
        stopHandler = 0;
    }


    //接收课堂指令的粘性事件，在UI线程中处理
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap goToClassMessageWrap) {
        GoToClassroomModel goToClassroomModel = goToClassMessageWrap.goToClassroomModel;
        if (goToClassroomModel != null) {
            String rid = goToClassroomModel.getRid();
            switch (rid) {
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
            }
        }
    }

}
