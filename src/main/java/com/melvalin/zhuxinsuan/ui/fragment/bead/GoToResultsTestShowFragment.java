/*
 * Shows the result screen after a bead exercise and uploads the outcome. It reads the question
 * results from the shared Const.startBuildingSenseModel, counts right and wrong answers, fills a
 * three-column grid of result cards and runs a one-second countdown. initData must run after
 * initView, because it uses the views bound there. The buttons, the end of the countdown,
 * T002/A004 events and onStop all lead into doHomeWorkReq, which uploads at most once per
 * initData. They also lead into sendIsTheTopicHandler or sendEventBusHandler, which post to the
 * handler given through setIsTheTopicHandler, so that handler must be set before any of them runs.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.adapter.ResultsTestAdapter;
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.HandlerModel;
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

public class GoToResultsTestShowFragment extends BeadBaseFragment {

    private ImageView return_icon;
    //再做一次
    private Button checkUpBtn;
    //提交
    private Button sendTest;
    //时间
    private TextView timerBarView;
    //退出
    private Button exitBtn;

    // 响应码
    private int resultCode = 0;
    /**
     * Set to 1 by initData's model or by a T002/A004 event; when 1, initData skips the countdown,
     * and a successful upload then opens the summary through startShowActivity.
     */
    private int time_out = 0;
    // 考试id
    private int currentTestId = 0;
    //当前id
    private String currentIdNumber;

    //评级
    private String testSecondName;
    //主评级
    private String testLevelName;
    //小评级
    private String testThirdName;
    // 对错版本
    private Integer reviseId = null;

    private ScrollRecyclerView mScrollRecyclerView;
    /**
     * Kept so initData can remove the previous spacing decoration before adding a new one; without
     * that, each repeated initData would stack another decoration and widen the gaps.
     */
    private SpaceItemDecoration spaceDecoration;

    private int resultCodeMain = 0;
    /**
     * Upload guard: initData resets it to 0, and doHomeWorkReq sets it to 1 when it posts, so
     * later calls such as onStop after a submit send nothing.
     */
    private int isdoHomeWorkReq = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_goto_results_show;
    }

    private TextView titleView;
    private ImageView imageIcon;
    private TextView contentView;
    private TextView showView;


    /**
     * Binds the views and listeners only; the grid gets its data later, when initData calls
     * changeShowItem.
     */
    @Override
    protected void initView() {
        return_icon = (ImageView) mRootView.findViewById(R.id.return_icon);
        checkUpBtn = (Button) mRootView.findViewById(R.id.check_up);
        sendTest = (Button) mRootView.findViewById(R.id.send_test);
        exitBtn = (Button) mRootView.findViewById(R.id.exit);
        titleView = (TextView) mRootView.findViewById(R.id.titleView);
        imageIcon = (ImageView) mRootView.findViewById(R.id.imageIcon);
        contentView = (TextView) mRootView.findViewById(R.id.contentView);
        showView = (TextView) mRootView.findViewById(R.id.showView);

        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        timerBarView = (TextView) mRootView.findViewById(R.id.timer_bar);

        //显示未回答
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names what the click will do, and after acting it swaps to the
                // opposite action; the check depends on the text matching this literal exactly.
                if (showView.getText().equals("显示没答题目")) {
                    showView.setText("显示所有题目");
                    changeShowItem(false);//只显示没回答的项目
                } else {
                    showView.setText("显示没答题目");
                    changeShowItem(true);//显示所有项目
                }
            }
        });


        //返回
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return posts stopAll=1, again_start=0 to the owner.
                sendIsTheTopicHandler(1, 0);
            }
        });
        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start type 1 clears cur on every question in every group; the owner is then
                // asked to restart with again_start=1.
                setCurrentDataListBean(1);

                // 在跳转
                sendIsTheTopicHandler(0, 1);
            }
        });
        //提交
        sendTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status change is sent only when a test id is known; then the upload starts,
                // and startShowActivity runs at once instead of waiting for the upload callback,
                // which does so only when time_out is 1.
                if (currentTestId != 0) {
                    sendChangeTestStatus(currentTestId, 3);
                }
                doHomeWorkReq();
                startShowActivity();
            }
        });
        //退出
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIsTheTopicHandler(1, 0);
            }
        });

        //滑动控件
        mScrollRecyclerView = (ScrollRecyclerView) mRootView.findViewById(R.id.scroll_recycler_view);
    }


    /**
     * 1 keeps the countdown rescheduling itself; resetFrgament, onDestroy and a countdown that
     * reaches zero set it to 0, and initData sets it back to 1.
     */
    private int stopHandler = 1;
    private Handler mIsTheTopicHandler = null;
    private String currentId = null;

    public void setIsTheTopicHandler(Handler mIsTheTopicHandler) {
        this.mIsTheTopicHandler = mIsTheTopicHandler;
    }

    /**
     * Remaining time in milliseconds, lowered by 1000 on each tick and echoed back to the owner in
     * sendIsTheTopicHandler.
     */
    private long currentSecond = 0;

    /**
     * Start time in milliseconds; elapsed seconds are (currentStartSecond - currentSecond) / 1000,
     * e.g. 600000 and 540000 give 60.
     */
    private long currentStartSecond = 0;
    /**
     * 0 lists each question on its own; any other value pairs neighbouring questions as
     * left/right, both in changeShowItem and in setCurrentDataListBeanItem.
     */
    private int mIs_double = 0;

    public void initData(HandlerModel handlerModel) {

        resultCode = handlerModel.getResultCode();
        resultCodeMain = handlerModel.getResultCode();

        currentTestId = handlerModel.getCurrentTestId();
        currentIdNumber = handlerModel.getCurrentIdNumber();
        testSecondName = handlerModel.getTestSecondName();
        testLevelName = handlerModel.getTestLevelName();
        testThirdName = handlerModel.getTestThirdName();
        reviseId = handlerModel.getReviseId();
        time_out = handlerModel.getTime_out();
        currentSecond = handlerModel.getCurrentSecond();
        currentStartSecond = handlerModel.getCurrentStartSecond();
        mIs_double = handlerModel.getmIs_double();
        isdoHomeWorkReq = 0;
        stopHandler = 1;
        // Writes the elapsed seconds into the shared model at once, so the display and the upload
        // have a value even if no tick ever runs.
        Const.startBuildingSenseModel.setTimer((currentStartSecond - currentSecond) / 1000);
        timerBarView.setText(ToolUtil.convertTimw(currentSecond));

        int hSpace = (int) getResources().getDimension(R.dimen.dp_5);
        int vSpace = (int) getResources().getDimension(R.dimen.dp_5);
        if (spaceDecoration != null) {
            mScrollRecyclerView.removeItemDecoration(spaceDecoration);
        }
        spaceDecoration = new SpaceItemDecoration(hSpace, vSpace);
        mScrollRecyclerView.addItemDecoration(spaceDecoration);

        changeShowItem(true);
        // The countdown runs only when the session has not timed out and time remains; otherwise
        // the result is uploaded straight away, e.g. when currentSecond is 0.
        if (time_out != 1 && currentSecond > 0) {
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            doHomeWorkReq();
        }
    }

    @Override
    public void resetFrgament() {
        // Stops further rescheduling; a tick already queued still runs once and then does not post
        // again.
        stopHandler = 0;
    }

    @Override
    public void sendEventBus(GoToClassroomModel goToClassroomModel) {
        Log.e(this.getClass().getSimpleName(), "++++");
        if (null != goToClassroomModel) {
            int typeStart = 0;
            // T002 and A004 take the same path: they mark status 3 when a test id exists, set
            // time_out so the upload callback opens the summary, and upload. T001 and any other
            // rid leave typeStart at 0 and do nothing.
            switch (goToClassroomModel.getRid()) {
                case "T002":
                    typeStart = 1;
                    break;
                case "T001":
                    typeStart = 0;
                    break;
                case "A004":
                    typeStart = 2;
                    break;
            }
            if (typeStart == 1) {
                if (currentTestId != 0) {
                    sendChangeTestStatus(currentTestId, 3);
                }
                time_out = 1;
                doHomeWorkReq();


            } else if (typeStart == 2) {
                if (currentTestId != 0) {
                    sendChangeTestStatus(currentTestId, 3);
                }
                time_out = 1;
                doHomeWorkReq();
            }
        }
    }

    // 跳转
    private void startShowActivity() {
        GoToClassroomModel goToClassroomModel = new GoToClassroomModel();
        goToClassroomModel.setRid("T003");
        sendEventBusHandler(goToClassroomModel);

        sendIsTheTopicHandler(0, 0);
    }

    //在返回时与再做一次时发生改变
    private void setCurrentDataListBean(int start_type) {
        if (null != Const.startBuildingSenseModel) {
            if (Const.startBuildingSenseModel.getDataList().size() > 0) {
                for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                    for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                        if (start_type == 0) {
                            if (listBean.getTof().equals("0")) {
                                listBean.setCur(0);
                                dataListBean.setCur(0);
                            }
                        } else {
                            listBean.setCur(0);
                            dataListBean.setCur(0);
                        }
                    }
                }
            }

        }
    }

    public void onResume() {

        super.onResume();
    }

    //单元单张传输结果
    private void doHomeWorkReq() {
        // Runs only once per initData and only when the shared model and its list exist; otherwise
        // it returns without showing progress.
        if (isdoHomeWorkReq != 1) {
            if (null != Const.startBuildingSenseModel) {
                if (null != Const.startBuildingSenseModel.getDataList()) {

                    showProgress("作业结果传输中,请等待....");
                    // The answer date carries the day only, with no time part.
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(System.currentTimeMillis());
                    Map<String, Object> resultTestsMap = new HashMap<>();

                    resultTestsMap.put("school_id", SpUtils.getString(mActivity, "schoolId"));
                    resultTestsMap.put("student_id", SpUtils.getString(mActivity, "studentId"));
                    resultTestsMap.put("class_id", SpUtils.getString(mActivity, "classId"));
                    resultTestsMap.put("teacher_id", SpUtils.getString(mActivity, "teacherId"));
                    resultTestsMap.put("test_id", currentTestId);
                    resultTestsMap.put("idNumber", currentIdNumber);
                    resultTestsMap.put("answer_count", 1);
                    resultTestsMap.put("status", 1);
                    resultTestsMap.put("id", currentId);

                    int sum = 0;
                    int correct = 0;
                    int error = 0;
                    // Every entry counts toward sum, even in pair mode, where changeShowItem
                    // counts pairs instead; tof "1" is correct and anything else is an error.
                    for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                        sum += dataListBean.getList().size();
                        for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                            if (listBean.getTof().equals("1")) {
                                correct += 1;
                            } else {
                                error += 1;
                            }
                        }
                    }

                    resultTestsMap.put("correct", correct);
                    resultTestsMap.put("revise", reviseId);
                    resultTestsMap.put("error", error);
                    resultTestsMap.put("subject_time", Const.startBuildingSenseModel.getTimer());
                    // Integer percentage, truncated: 3 correct of 7 gives 300 / 7 = 42. A sum of 0
                    // gives 0 rather than dividing by zero.
                    resultTestsMap.put("score", sum > 0 ? correct * 100 / sum : 0);
                    resultTestsMap.put("answer_time", sDateFormat.format(date));
                    resultTestsMap.put("test_third_name", testThirdName);
                    resultTestsMap.put("test_level_name", testLevelName);
                    resultTestsMap.put("test_second_name", testSecondName);
                    resultTestsMap.put("operater", SpUtils.getString(mActivity, "teacherId"));
                    // The whole shared model goes along as JSON, including the cur, tof and up
                    // values set on this screen.
                    resultTestsMap.put("answer_con", new Gson().toJson(Const.startBuildingSenseModel));
                    // Set before posting, so a second call while the request is still pending is
                    // ignored.
                    isdoHomeWorkReq = 1;
                    OkHttpUtils.post(Const.getUrl() + "question/addTestScoreRecord", SpUtils.getString(mActivity, "token"), resultTestsMap, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            hideProgress();
                            // what 1 means success. The summary opens here only on timeout or
                            // event paths, because the submit button has already called
                            // startShowActivity. On failure a toast is shown and the guard stays
                            // at 1.
                            if (1 == msg.what) {
                                if (time_out == 1) {
                                    startShowActivity();
                                }
                            } else {
                                ToastUtil.showToast(mActivity, "请求超时,请检查网络是否连接");
                            }
                        }
                    });
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        int expectedCode = 3506;
        // Acts only when request code 3504 comes back with result 3506; again_start is checked
        // first, so it wins when both flags are 1.
        if (resultCode == expectedCode && requestCode == 3504) {
            int again_start = intent.getIntExtra("again_start", 0);
            int stopAll = intent.getIntExtra("stopAll", 0);
            if (again_start == 1) {
                Intent intents = new Intent();
                intents.putExtra("stopAll", 0);
                intents.putExtra("again_start", 1);
            } else if (stopAll == 1) {
                Intent intents = new Intent();
                intents.putExtra("stopAll", 1);
                intents.putExtra("again_start", 0);
            }
        }


    }


    //显示所有结果
    private void changeShowItem(boolean showAll) {
        List<StartBuildingSenseModel.DataListBean.ListBean> list = new ArrayList<>();

        int sum = 0;
        int correct = 0;
        int error = 0;
        if (Const.startBuildingSenseModel != null) {
            if (Const.startBuildingSenseModel.getDataList().size() > 0) {
                Log.e(Const.startBuildingSenseModel.getTimer() + "----", "3000" + "----");
                // Hides the redo button once the elapsed timer reaches 3000; nothing in this class
                // shows it again.
                if (Const.startBuildingSenseModel.getTimer() >= 3000) {
                    checkUpBtn.setVisibility(View.GONE);

                }

                // Index of the group in getDataList. It rises once per group, whether or not any
                // item is shown, and is stored on each card so a tap can be mapped back by
                // setCurrentDataListBeanItem.
                int up = 0;
                for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                    if (mIs_double == 0) {
                        sum += dataListBean.getList().size();
                        for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                            // A null tof is replaced with "0" in the shared model itself, so it
                            // counts as an error and stays "0" for the later upload.
                            if (null == listBean.getTof()) {
                                listBean.setTof("0");
                            }
                            if (listBean.getTof().equals("1")) {
                                correct += 1;
                            } else {
                                error += 1;
                            }
                            // Without showAll only unanswered questions are kept, meaning those
                            // whose res is null or empty.
                            if (showAll == true || listBean.getRes() == null || listBean.getRes().equals("")) {
                                listBean.setUp(up);
                                listBean.setType(dataListBean.getType());
                                list.add(listBean);
                            }
                        }
                        up += 1;
                    } else {
                        // 左右两题合并为一项，n 为合并后显示的序号
                        int n = 1;
                        List<StartBuildingSenseModel.DataListBean.ListBean> listBeanList = dataListBean.getList();
                        // right walks 1, 3, 5, pairing entries (right-1, right); with an odd size
                        // the last entry is left out, e.g. size 5 gives pairs (0,1) and (2,3)
                        // only.
                        for (int right = 1; right < listBeanList.size(); right += 2) {
                            StartBuildingSenseModel.DataListBean.ListBean listBean = new StartBuildingSenseModel.DataListBean.ListBean();
                            String txtStr = "左:" + listBeanList.get(right - 1).getTxt()
                                    + "\n右:" + listBeanList.get(right).getTxt();
                            listBean.setTxt(txtStr);
                            String eachStr = "左:" + listBeanList.get(right - 1).getEach()
                                    + "\n右:" + listBeanList.get(right).getEach();
                            listBean.setEach(eachStr);

                            String footsStr = "左:" + listBeanList.get(right - 1).getFoots()
                                    + "\n右:" + listBeanList.get(right).getFoots();
                            listBean.setFoots(footsStr);
                            String ansStr = "左:" + listBeanList.get(right - 1).getAns()
                                    + "\n右:" + listBeanList.get(right).getAns();
                            listBean.setAns(ansStr);
                            String resStr = "左:" + listBeanList.get(right - 1).getRes()
                                    + "\n右:" + listBeanList.get(right).getRes();
                            listBean.setRes(resStr);
                            if (null == listBeanList.get(right - 1).getTof()) {
                                listBeanList.get(right - 1).setTof("0");
                            }
                            if (null == listBeanList.get(right).getTof()) {
                                listBeanList.get(right).setTof("0");
                            }
                            // A pair counts as correct only when both halves are "1".
                            if (listBeanList.get(right - 1).getTof().equals("1") && listBeanList.get(right).getTof().equals("1")) {
                                correct += 1;
                                listBean.setTof("1");
                            } else {
                                error += 1;
                                listBean.setTof("0");
                            }
                            // In pair mode the filter keeps pairs that are not fully correct,
                            // judged by tof rather than by an empty res as in single mode.
                            if (showAll == true || (!listBeanList.get(right - 1).getTof().equals("1") || !listBeanList.get(right).getTof().equals("1"))) {
                                listBean.setUp(up);
                                // n numbers every pair, shown or not, starting at 1 in each
                                // group.
                                listBean.setId(n + "");
                                listBean.setType(dataListBean.getType());
                                list.add(listBean);
                            }
                            n += 1;
                        }
                        up += 1;
                        // Matches the pair count above: size 5 adds 2.
                        sum += listBeanList.size() / 2;

                    }
                }

            }
        }
        long timer = Const.startBuildingSenseModel.getTimer();
        toDhmsStyle(timer);
        int screce = sum > 0 ? correct * 100 / sum : 0;
        // Also true when sum is 0. Nothing here resets the icon or title when the counts differ.
        if (sum == correct) {
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }

        // A new adapter is built on every call and wired to sendHandler, so taps on cards come
        // back to this fragment.
        ResultsTestAdapter adapter = new ResultsTestAdapter(mActivity, list, sendHandler);
        adapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mScrollRecyclerView.setAdapter(adapter);//设置适配器adapter

    }

    /**
     * Handler发送
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int id = bundle.getInt("id");
            int up = bundle.getInt("up_id");
            setCurrentDataListBeanItem(id, up);
            sendIsTheTopicHandler(0, 1);

            super.handleMessage(msg);
        }
    };

    /**
     * In single mode id is 1-based, so the question at index id-1 is cleared. In pair mode i =
     * id*2; for id 2, i is 4, which clears index 3 and then index 2, the pair that changeShowItem
     * showed with n = 2.
     */
    private void setCurrentDataListBeanItem(int id, int up) {

        if (null != Const.startBuildingSenseModel) {
            if (Const.startBuildingSenseModel.getDataList().size() > up) {
                StartBuildingSenseModel.DataListBean dataListBean = Const.startBuildingSenseModel.getDataList().get(up);
                if (mIs_double == 0) {
                    if (null != dataListBean && dataListBean.getList().size() > id - 1) {
                        dataListBean.getList().get(id - 1).setCur(0);
                        dataListBean.setCur(0);
                    }
                } else {
                    int i = id * 2;
                    if (null != dataListBean && dataListBean.getList().size() > i - 1) {
                        dataListBean.getList().get(i - 1).setCur(0);
                        dataListBean.setCur(0);
                    }
                    if ((i - 1) % 2 == 1) {
                        if (null != dataListBean && dataListBean.getList().size() > i - 2) {
                            dataListBean.getList().get(i - 2).setCur(0);
                            dataListBean.setCur(0);
                        }
                    } else {
                        if (null != dataListBean && dataListBean.getList().size() > i) {
                            dataListBean.getList().get(i).setCur(0);
                            dataListBean.setCur(0);
                        }
                    }
                }

            }
        }

    }

    /**
     * Splits a count of seconds into units and drops the leading zero units: 3725 gives 1小时2分5秒,
     * and 90061 gives 1天1小时1分1秒.
     */
    public String toDhmsStyle(long seconds) {
        long day = seconds / (24 * 3600);// day
        long hour = seconds % (24 * 3600) / 3600; // hour
        long minute = seconds % 3600 / 60; // minute
        long second = seconds % 60; // second
        String result = null;
        if (day > 0) {
            result = day + "天" + hour + "小时" + minute + "分" + second + "秒";
        } else if (hour > 0) {
            result = hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            result = minute + "分" + second + "秒";
        } else {
            result = second + "秒";
        }
        return result;
    }

    //单元单张回到首页 计算器退出
    void sendEventBusHandler(GoToClassroomModel goToClassroomModel) {
        Message message = new Message();
        message.what = 0;
        message.obj = goToClassroomModel;
        mIsTheTopicHandler.sendMessage(message);
    }

    //单元单张再做一次与里退出计时器
    void sendIsTheTopicHandler(int stopAll, int again_start) {
        HandlerModel handlerModel = new HandlerModel();
        handlerModel.setResultCode(resultCode);
        handlerModel.setStopAll(stopAll);
        handlerModel.setCurrentSecond(currentSecond);
        handlerModel.setAgain_start(again_start);

        Message message = new Message();
        message.what = 1;
        message.obj = handlerModel;
        mIsTheTopicHandler.sendMessage(message);
    }

    /**
     * Hides any upload progress and stops the countdown from rescheduling.
     */
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        stopHandler = 0;
    }

    /**
     * Uploads when the screen stops; the guard makes this do nothing if the result was already
     * sent.
     */
    @Override
    public void onStop() {
        doHomeWorkReq();
        super.onStop();
    }


    @Override
    protected void initData() {

    }


    /*=====================倒计时=============================*/
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerBarView.setText(ToolUtil.convertTimw(currentSecond));
            if (currentSecond >= 1000) {
                currentSecond -= 1000;
                Const.startBuildingSenseModel.setTimer((currentStartSecond - currentSecond) / 1000);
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


}
