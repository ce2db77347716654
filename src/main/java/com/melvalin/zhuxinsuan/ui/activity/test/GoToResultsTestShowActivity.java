/*
 * Shows the graded answers kept in the shared Const.startBuildingSenseModel as a three-column grid
 * of cards, while a countdown carried over from the answering screen keeps running. changeShowItem
 * builds the card list, treating answers one by one or as left/right pairs depending on is_double,
 * and hands the adapter sendHandler so a card tap can send the student back to redo it.
 * doHomeWorkReq counts the answers, uploads the score record and, when time is up, opens the
 * result-check screen through startShowActivity. The buttons, the timer, card taps and EventBus
 * commands all end by finishing this screen with a result intent whose again_start and stopAll
 * extras tell the caller what to do next.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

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

public class GoToResultsTestShowActivity extends BaseActivity {
    private ScrollRecyclerView mScrollRecyclerView;
    private TextView titleView;
    private ImageView imageIcon, return_icon;
    private TextView contentView;
    private Button checkUpBtn, exitBtn, sendTest;
    /**
     * time_out becomes 1 once the countdown ends or an A004 command arrives; then a successful
     * upload goes on to the check screen and onResume uploads instead of ticking.
     */
    private int resultCode = 0, time_out = 0;
    private int currentTestId = 0;
    /**
     * Read with getIntExtra and a default of 0, so after initData this holds a number, not null,
     * and is uploaded as "revise".
     */
    private Integer reviseId = null;
    private TextView showView;
    private String currentIdNumber, testSecondName, testLevelName, testThirdName;
    private int resultCodeMain = 0;
    /**
     * stopHandler at 1 lets each timer tick schedule the next one; setting it to 0 stops the chain
     * after the current tick.
     */
    private int currentCourseId = 0, stopHandler = 1;
    /**
     * Both values are in milliseconds; their difference divided by 1000 is the elapsed seconds
     * stored as the model's timer.
     */
    private long remainingMillis = 0, startMillis = 0;
    private TextView timerBarView;
    /**
     * 0 shows every answer as its own card; any other value merges answers two at a time into
     * left/right cards.
     */
    private int mIs_double = 0;
    private String currentId = null;



    /**
     * Keeps the screen on while this screen is open and registers for EventBus commands, which
     * onDestroy unregisters.
     */
    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(GoToResultsTestShowActivity.this);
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
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timerBarView = (TextView) findViewById(R.id.timer_bar);

        // The link's own label decides the next mode: each click switches the label and rebuilds
        // the list either with every card or with only the filtered subset.
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showView.getText().equals("显示没答题目")) {
                    showView.setText("显示所有题目");
                    changeShowItem(false);
                } else {
                    showView.setText("显示没答题目");
                    changeShowItem(true);
                }
            }
        });
        // Back closes this screen with stopAll=1 and again_start=0, the same result the exit
        // button sends.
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
        // Redo all resets cur on every answer and group before asking the caller to start again.
        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDataListBean(1);
                Intent intent = new Intent();
                intent.putExtra("again_start", 1);
                setResult(resultCode, intent);
                finish();

            }
        });
        // Submits right away: marks the test with status 3 when a test id was passed in, uploads,
        // then opens the check screen without waiting for the upload response.
        sendTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTestId != 0) {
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

        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.scroll_recycler_view);

    }

    /**
     * Posts a T003 command to EventBus subscribers (onGetStickyEvent here has no case for it),
     * then starts the check screen with request code 3504 and tells it to answer with 3506, the
     * pair onActivityResult looks for.
     */
    private void startShowActivity() {
        GoToClassroomModel model = new GoToClassroomModel();
        model.setRid("T003");
        EventBus.getDefault().post(GoToClassMessageWrap.getInstance(model));
        Intent intent = new Intent(mContext, AbacusGradeExaminationResultsShowCheckActivity.class);
        intent.putExtra("is_double", mIs_double);
        intent.putExtra("resultCode", 3506);
        intent.putExtra("currentSecond", remainingMillis);
        startActivityForResult(intent, 3504);
        finish();
    }

    /**
     * type 0 resets cur only on answers whose tof is "0" and on their groups; any other type
     * resets all of them.
     */
    private void setCurrentDataListBean(int type) {
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean dateItem : Const.startBuildingSenseModel.getDataList()) {
                for (StartBuildingSenseModel.DataListBean.ListBean item : dateItem.getList()) {
                    if (type == 0) {
                        if (item.getTof().equals("0")) {
                            item.setCur(0);
                            dateItem.setCur(0);
                        }
                    } else {
                        item.setCur(0);
                        dateItem.setCur(0);
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // resultCode and resultCodeMain read the same extra; the buttons and sendHandler reply
        // with the first, onActivityResult with the second.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        resultCodeMain = getIntent().getIntExtra("resultCode", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        currentIdNumber = getIntent().getStringExtra("currentIdNumber");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        reviseId = getIntent().getIntExtra("reviseId", 0);
        time_out = getIntent().getIntExtra("time_out", 0);
        // Without extras both times default to five minutes, which gives an elapsed time of 0.
        remainingMillis = getIntent().getLongExtra("currentSecond", 5 * 60 * 1000);
        startMillis = getIntent().getLongExtra("currentStartSecond", 5 * 60 * 1000);
        mIs_double = getIntent().getIntExtra("is_double", 0);
        currentId = getIntent().getStringExtra("id");
        currentCourseId = getIntent().getIntExtra("course_id", 0);
        // Example: start 300000 ms and remaining 180000 ms store a timer of 120 seconds before the
        // first tick.
        Const.startBuildingSenseModel.setTimer((startMillis - remainingMillis) / 1000);
        timerBarView.setText(ToolUtil.convertTimw(remainingMillis));

        int x = (int) getResources().getDimension(R.dimen.dp_5);
        int y = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(x, y);
        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);
        // The first build shows every card.
        changeShowItem(true);
    }

    /**
     * Ticks once a second. Each tick removes 1000 ms from the remaining time and stores the
     * elapsed seconds in the shared model. When no time is left, ticking stops and the results
     * are uploaded as timed out, which opens the result-check screen.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The label shows the time before this tick's decrement. Example: 2500 ms shows 2500,
            // becomes 1500, then 500; the next tick clamps to 0 and ends the countdown.
            timerBarView.setText(ToolUtil.convertTimw(remainingMillis));
            if (remainingMillis >= 1000) {
                remainingMillis = remainingMillis - 1000;
                Const.startBuildingSenseModel.setTimer((startMillis - remainingMillis) / 1000);
            } else {
                remainingMillis = 0;
            }
            // Timing out uploads with time_out=1, so a successful response opens the check screen.
            if (remainingMillis <= 0) {
                stopHandler = 0;
                time_out = 1;
                doHomeWorkReq();
            }
            // Rescheduling only while stopHandler is 1 keeps a single message chain; onDestroy
            // sets it to 0.
            if(stopHandler == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // removeMessages drops any pending tick so returning to this screen does not start a
        // second chain; once time is out, every resume uploads again instead.
        if (time_out != 1 && remainingMillis > 0) {
            timerHandler.removeMessages(1);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            doHomeWorkReq();
        }
    }

    /**
     * Builds the score record from saved ids and the shared model, posts it with the saved token,
     * and leaves the screen through startShowActivity only for a successful response while
     * time_out is 1.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("school_id", SpUtils.getString(mContext, "schoolId"));
        paramMap.put("student_id", SpUtils.getString(mContext, "studentId"));
        paramMap.put("class_id", SpUtils.getString(mContext, "classId"));
        paramMap.put("teacher_id", SpUtils.getString(mContext, "teacherId"));
        paramMap.put("test_id", currentTestId);
        paramMap.put("idNumber", currentIdNumber);

        paramMap.put("answer_count", 1);
        paramMap.put("status", 1);
        paramMap.put("id", currentId);
        int correct = 0;
        int error = 0;
        int all = 0;
        // Every answer counts toward all; only tof "1" is correct and anything else is an error,
        // one by one even when the screen shows pairs.
        for (StartBuildingSenseModel.DataListBean dateItem : Const.startBuildingSenseModel.getDataList()) {
            all += dateItem.getList().size();
            for (StartBuildingSenseModel.DataListBean.ListBean item : dateItem.getList()) {
                if (item.getTof().equals("1")) {
                    correct++;
                } else {
                    error++;
                }
            }
        }
        paramMap.put("correct", correct);
        paramMap.put("revise", reviseId);
        paramMap.put("error", error);
        paramMap.put("course_id", currentCourseId);
        paramMap.put("subject_time", Const.startBuildingSenseModel.getTimer());
        // Integer percentage rounded down: 2 correct of 3 gives 200 / 3 = 66.
        paramMap.put("score", correct * 100 / all);
        paramMap.put("answer_time", formatter.format(date));
        paramMap.put("test_third_name", testThirdName);
        paramMap.put("test_level_name", testLevelName);
        paramMap.put("test_second_name", testSecondName);
        paramMap.put("operater", SpUtils.getString(mContext, "teacherId"));
        // The whole model, including the per-answer results and the timer, is sent as JSON.
        paramMap.put("answer_con", new Gson().toJson(Const.startBuildingSenseModel));

        OkHttpUtils.post(Const.getUrl() + "question/addTestScoreRecord", SpUtils.getString(mContext, "token"), paramMap,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        // what 1 is the success signal here; any other value shows a
                        // network-timeout toast and keeps the screen open.
                        if (1 == msg.what) {
                            if (time_out == 1) {
                                startShowActivity();
                            }
                        } else {
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                    }
                }
        );
    }


    /**
     * Handles only the check screen's reply (request 3504, result 3506); a redo request wins over
     * stopAll, and either is passed on to this screen's own caller before it closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3506 && requestCode == 3504) {

            int again_start = data.getIntExtra("again_start", 0);// 0不重新作答,1重新作答
            int stopAll = data.getIntExtra("stopAll", 0);
            if (again_start == 1) {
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
     * Rebuilds the adapter from the shared model, filling in a missing tof with "0" as it counts,
     * so later tof checks never see null. allSize counts cards, not raw answers, and the title
     * changes to the all-correct message when every card is correct.
     */
    private void changeShowItem(boolean showAll) {
        int groupIndex = 0;
        int allSize = 0;
        List<StartBuildingSenseModel.DataListBean.ListBean> listBeans = new ArrayList<>();
        int correctCount = 0;
        int wrongCount = 0;
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            Log.e(Const.startBuildingSenseModel.getTimer() + "----", "3000----");
            // The model's timer is elapsed seconds, so the redo-all button is hidden once 3000 or
            // more seconds are recorded.
            if (Const.startBuildingSenseModel.getTimer() >= 3000) {
                checkUpBtn.setVisibility(View.GONE);
            }
            for (StartBuildingSenseModel.DataListBean dateItem : Const.startBuildingSenseModel.getDataList()) {
                if (mIs_double == 0) {
                    allSize = allSize + dateItem.getList().size();
                    for (StartBuildingSenseModel.DataListBean.ListBean item : dateItem.getList()) {
                        if (item.getTof() == null) {
                            item.setTof("0");
                        }
                        if (item.getTof().equals("1")) {
                            correctCount++;
                        } else {
                            wrongCount++;
                        }
                        // When showAll is false, items whose res is non-empty are left out, so
                        // only the unanswered items stay in the list.
                        if (!showAll && item.getRes() != null && !item.getRes().equals("")) {
                            continue;
                        }
                        // Each shown card keeps the index of its group (setUp) and the group's
                        // type.
                        item.setUp(groupIndex);
                        item.setType(dateItem.getType());
                        listBeans.add(item);

                    }
                    groupIndex++;
                } else {
                    List<StartBuildingSenseModel.DataListBean.ListBean> list = dateItem.getList();
                    int pairNumber = 1;
                    // Pairs indexes (0,1), (2,3) and so on; with an odd count the last answer gets
                    // no card. Example: 5 answers make 2 cards and add 2 to allSize.
                    for (int i = 1; i < list.size(); i = i + 2) {
                        StartBuildingSenseModel.DataListBean.ListBean item = new StartBuildingSenseModel.DataListBean.ListBean();
                        if (list.get(i - 1).getTof() == null) {
                            list.get(i - 1).setTof("0");
                        }
                        if (list.get(i).getTof() == null) {
                            list.get(i).setTof("0");
                        }
                        item.setTxt("左:" + list.get(i - 1).getTxt() + "\n右:" + list.get(i).getTxt());
                        item.setEach("左:" + list.get(i - 1).getEach() + "\n右:" + list.get(i).getEach());
                        item.setFoots("左:" + list.get(i - 1).getFoots() + "\n右:" + list.get(i).getFoots());
                        item.setAns("左:" + list.get(i - 1).getAns() + "\n右:" + list.get(i).getAns());
                        item.setRes("左:" + list.get(i - 1).getRes() + "\n右:" + list.get(i).getRes());
                        // A pair is correct only when both halves are correct; each text field
                        // joins the left and right values on two lines.
                        if (list.get(i - 1).getTof().equals("1") && list.get(i).getTof().equals("1")) {
                            correctCount++;
                            item.setTof("1");

                        } else {
                            wrongCount++;
                            item.setTof("0");
                        }

                        // When only wrong answers are shown, pairs with both halves correct are
                        // skipped. pairNumber numbers every pair 1, 2, 3…, shown or not, and that
                        // number becomes the card id.
                        if (!showAll && list.get(i - 1).getTof().equals("1") && list.get(i).getTof().equals("1")) {
                            pairNumber = pairNumber + 1;
                            continue;
                        } else {
                            item.setUp(groupIndex);
                            item.setId("" + pairNumber);
                            item.setType(dateItem.getType());
                            listBeans.add(item);
                            pairNumber = pairNumber + 1;
                        }


                    }
                    groupIndex++;
                    allSize += list.size() / 2;
                }

            }
        }
        String timerString = toDhmsStyle(Const.startBuildingSenseModel.getTimer());

        int degree = correctCount * 100 / allSize;
        if (allSize == correctCount) {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }

        // The adapter gets sendHandler so a card tap can report which card to redo.
        ResultsTestAdapter mAdapter = new ResultsTestAdapter(this, listBeans, sendHandler);
        mAdapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mScrollRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 设置作答结果
     *
     * @param cardId
     */
    private void setCurrentDataListBeanItem(int cardId, int groupIndex) {
        // cardId is 1-based within the group at groupIndex; nothing happens when the group or the
        // answer index is out of range.
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > groupIndex) {
            StartBuildingSenseModel.DataListBean dateItem = Const.startBuildingSenseModel.getDataList().get(groupIndex);
            if (mIs_double == 0) {
                if (dateItem != null && ((dateItem.getList().size() > cardId - 1))) {
                    dateItem.getList().get(cardId - 1).setCur(0);
                    dateItem.setCur(0);
                }
            } else {
                // Double mode resets both halves of card cardId, indexes 2·cardId−1 and
                // 2·cardId−2. Example: card 2 resets answers 3 and 2, the second pair built by
                // changeShowItem.
                if (dateItem != null && ((dateItem.getList().size() > cardId * 2 - 1))) {
                    dateItem.getList().get(cardId * 2 - 1).setCur(0);
                    dateItem.setCur(0);
                }
                if ((cardId * 2 - 1) % 2 == 1) {
                    if (dateItem != null && ((dateItem.getList().size() > cardId * 2 - 2))) {
                        dateItem.getList().get(cardId * 2 - 2).setCur(0);
                        dateItem.setCur(0);
                    }
                } else {
                    if (dateItem != null && ((dateItem.getList().size() > cardId * 2))) {
                        dateItem.getList().get(cardId * 2).setCur(0);
                        dateItem.setCur(0);
                    }
                }
            }
        }
    }

    /**
     * Expects a bundle with "id" as the card id and "up_id" as the group index, resets that card,
     * and closes with again_start=1 plus the remaining milliseconds so the caller can resume the
     * countdown.
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int cardId = bundle.getInt("id");
            int groupIndex = bundle.getInt("up_id");
            setCurrentDataListBeanItem(cardId, groupIndex);
            Intent intent = new Intent();
            intent.putExtra("again_start", 1);
            intent.putExtra("currentSecond", remainingMillis);
            setResult(resultCode, intent);
            finish();
            super.handleMessage(msg);
        }
    };

    /**
     * Splits seconds into days, hours, minutes and seconds, dropping leading zero units. Example:
     * 3725 gives 1小时2分5秒.
     */
    public String toDhmsStyle(long second){
        long days = second / 86400;
        second %= 86400;
        long hours = second / 3600;
        second %= 3600;
        long minutes = second / 60;
        second %= 60;
        if (days > 0){
            return days + "天" + hours + "小时" + minutes + "分" + second + "秒";
        }
        if (hours > 0){
            return hours + "小时" + minutes + "分" + second + "秒";
        }
        if (minutes > 0){
            return minutes + "分" + second + "秒";
        }
        return second + "秒";

    }

    /**
     * Unregisters from EventBus and stops timer rescheduling; a tick already queued still runs
     * once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopHandler = 0;
    }

    /**
     * Sticky, so the latest posted command is delivered on registration as well as later ones,
     * always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(GoToClassMessageWrap goToClassMessageWrap) {
        GoToClassroomModel classroomModel = goToClassMessageWrap.goToClassroomModel;
        if (classroomModel != null) {
            switch (classroomModel.getRid()) {
                // A004 forces submission: marks the test with status 3 and uploads as timed out,
                // so a successful response opens the check screen.
                case "A004":
                    if (currentTestId != 0) {
                        sendChangeTestStatus(currentTestId, 3);
                    }
                    time_out = 1;
                    doHomeWorkReq();

                    break;
                // T002 zeroes the remaining time, so the next timer tick ends the countdown and
                // uploads; T001 and other commands change nothing.
                case "T002":
                    remainingMillis = 0;
                    break;
                case "T001":
                    break;

            }


        }
    }
}
