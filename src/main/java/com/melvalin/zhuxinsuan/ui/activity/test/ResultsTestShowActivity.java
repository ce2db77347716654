/*
 * Shows the scored results of a workbook test held in the shared static model
 * Const.startBuildingSenseModel, and sends the caller one of two result flags: "again_start" to
 * redo questions or "stopAll" to leave. initData reads the intent extras and calls changeShowItem,
 * which tallies right and wrong answers, fills the three-column grid and toggles between all
 * questions and the filtered subset. The send button posts the score through doHomeWorkReq and
 * opens the grade-results screen, whose reply onActivityResult passes on. The grid adapter reports
 * a tapped item through sendHandler, which resets that question's cur and finishes for a retry.
 * initView must run before initData, since initData uses the recycler view that initView finds.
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
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.lishide.recyclerview.scroll.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 描述：成绩展示(练习册)
 */
public class ResultsTestShowActivity extends BaseActivity {
    /**
     * Result code echoed back by the button handlers; read from the "resultCode" extra in
     * initData.
     */
    int resultCode = 0;
    private ImageView return_icon;//返回上级
    private Button checkUpBtn;    //检查错题
    private Button sendTest;    //发送作业
    private Button exitBtn;        //退出作业
    /**
     * Zero means no test id came in, and the send button then skips the status change.
     */
    private int currentTestId = 0;//当前正在进行中的作业ID
    private int currentCourseId = 0;//当前科目ID
    private String currentIdNumber;
    private String currentId;
    /**
     * initData sets this from the "reviseId" extra, falling back to 0 when it is absent.
     */
    private Integer reviseId = null;
    private ImageView imageIcon;
    private TextView titleView;
    private TextView showView;
    private TextView contentView;
    /**
     * Same extra as resultCode, kept separately because onActivityResult's resultCode parameter
     * hides the field, so the relayed result uses this one.
     */
    int resultCodeMain = 0;
    String testLevelName ;
    String testSecondName ;
    String testThirdName ;
    /**
     * Zero lists questions one by one; any other value merges neighbouring questions into
     * left/right pairs in changeShowItem and setCurrentDataListBeanItem.
     */
    private int mIs_double=0;
    /**
     * Sets FLAG_KEEP_SCREEN_ON on the window so the display stays awake while results are shown,
     * then returns the layout to inflate.
     */
    @Override
    protected int initLayoutId() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.activity_test_results_show;
    }

    /**
     * Finds the views and wires the buttons; every button path ends with setResult and finish,
     * differing only in the extras sent back.
     */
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
        showView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // The underlined label works as a toggle: its current text decides the filter, and it is
        // then relabelled to offer the opposite view.
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showView.getText().equals("显示没答题目")){
                    showView.setText("显示所有题目");
                    changeShowItem(false);
                }else {
                    showView.setText("显示没答题目");
                    changeShowItem(true);
                }
            }
        });

        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("stopAll", 1);
                data.putExtra("again_start", 0);
                setResult(resultCode, data);
                finish();
            }
        });


        // Passing 1 resets cur on every question of every group, not just the wrong ones, before
        // asking the caller to start again.
        checkUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查错题
                setCurrentDataListBean(1);

                Intent data = new Intent();
                data.putExtra("again_start", 1);
                setResult(resultCode, data);
                finish();
            }
        });

        // The score is posted before the results screen opens; both use currentTestId and the
        // names read in initData.
        sendTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //改变作业状态,发送作业
                if (currentTestId != 0) {
                    sendChangeTestStatus(currentTestId, 3);
                }
                //提交成绩
                doHomeWorkReq();


                Intent intentone = new Intent(mContext, AbacusGradeExaminationResultsShowActivity.class);
                intentone.putExtra("test_id", String.valueOf(currentTestId));//作业id
                intentone.putExtra("idNumber", currentIdNumber);
                intentone.putExtra("test_third_name", testThirdName);
                intentone.putExtra("test_level_name", testLevelName);
                intentone.putExtra("test_second_name", testSecondName);
                intentone.putExtra("is_double", mIs_double);

                // The results screen gets 3506 as its result code and is started with request
                // 3504, the pair onActivityResult checks for.
                intentone.putExtra("resultCode", 3506);
                startActivityForResult(intentone, 3504);

                Intent data = new Intent();
                data.putExtra("stopAll", 1);
                data.putExtra("again_start", 0);
                setResult(resultCode, data);
                finish();

            }
        });


        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("stopAll", 1);
                data.putExtra("again_start", 0);
                setResult(resultCode, data);
                finish();
            }
        });

        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.scroll_recycler_view);
    }

    /**
     * 将试题信息中 dataList 及其题目的 cur 置为 0
     *
     * @param type 0：只处理错题 其他：处理全部题目
     */
    private void setCurrentDataListBean(int type) {

        // An empty or absent model leaves everything untouched.
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            for (final StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {

                for (final StartBuildingSenseModel.DataListBean.ListBean mDaralistBean : dataListBean.getList()) {
                    if (type == 0) {
                        if (mDaralistBean.getTof().equals("0")) {
                            mDaralistBean.setCur(0);
                            dataListBean.setCur(0);
                        }
                    } else {
                        mDaralistBean.setCur(0);
                        dataListBean.setCur(0);
                    }

                }

            }
        }
    }

    /**
     * Copies the launch extras into fields, adds 5dp spacing to the grid, then builds the initial
     * list with every question shown.
     */
    @Override
    protected void initData() {
        resultCode = getIntent().getIntExtra("resultCode", 0);
        resultCodeMain = getIntent().getIntExtra("resultCode", 0);
        currentTestId = getIntent().getIntExtra("test_id", 0);
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        reviseId = getIntent().getIntExtra("reviseId", 0);//母题id
        currentCourseId = getIntent().getIntExtra("course_id", 0);
        currentIdNumber = getIntent().getStringExtra("idNumber");
        currentId = getIntent().getStringExtra("id");
        mIs_double =  getIntent().getIntExtra("is_double", 0);
        int space = (int) getResources().getDimension(R.dimen.dp_5);
        int space2 = (int) getResources().getDimension(R.dimen.dp_5);
        SpaceItemDecoration decoration = new SpaceItemDecoration(space, space2);
        mScrollRecyclerView.addItemDecoration(decoration);
        changeShowItem(true);

    }
    /**
     * 描述：推送作业结果
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        // Only the calendar day is sent as answer_time, for example 2-digit month and day after a
        // 4-digit year.
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        int rightNumber = 0;
        int errorNumber = 0;
        int totalNumber = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("teacher_id", SpUtils.getString(mContext, "teacherId"));

        map.put("test_id", currentTestId);
        map.put("answer_count", 1);
        map.put("idNumber", currentIdNumber);
        map.put("status", 1);
        map.put("id", currentId);

        // Counts individual questions even in double mode, so a pair with one right and one wrong
        // adds one to each count here.
        for (StartBuildingSenseModel.DataListBean dl : Const.startBuildingSenseModel.getDataList()) {
            totalNumber = totalNumber+dl.getList().size();
            for (StartBuildingSenseModel.DataListBean.ListBean dlist : dl.getList()) {
                // A question with no tof is stored as "0" and counted as wrong; this also changes
                // the model before it is serialised into answer_con below.
                if (dlist.getTof() == null) {
                    dlist.setTof("0");
                }

                if (dlist.getTof().equals("1")) {
                    rightNumber++;
                } else {
                    errorNumber++;
                }
            }
        }


        map.put("correct", rightNumber);
        map.put("revise", reviseId);

        map.put("error", errorNumber);//错题数
        map.put("subject_time", Const.startBuildingSenseModel.getTimer());//解题时间
        // Integer percentage rounded down: 7 right out of 9 gives 700 / 9 = 77.
        map.put("score", rightNumber * 100 / totalNumber);
        map.put("answer_time", simp.format(date));//提交时间
        map.put("test_third_name", testThirdName);
        map.put("test_level_name", testLevelName);
        map.put("test_second_name", testSecondName);
        map.put("operater", SpUtils.getString(mContext, "teacherId"));
        Gson gson = new Gson();
        map.put("answer_con", gson.toJson(Const.startBuildingSenseModel));
        // The handler runs once when the request finishes; the progress dialog is hidden either
        // way, and any what other than 1 shows a network-timeout toast.
        OkHttpUtils.post(Const.getUrl() + "question/addTestScoreRecord", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 != msg.what) {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }
    /**
     * Relays the results screen's choice to this activity's caller with resultCodeMain;
     * again_start is checked first, so it wins if both flags are 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3506 && requestCode == 3504) {
            int againStart = data.getIntExtra("again_start", 0);
            int stopAll = data.getIntExtra("stopAll", 0);
            if (againStart == 1) {
                Intent datall = new Intent();
                datall.putExtra("stopAll", 0);
                datall.putExtra("again_start", 1);
                setResult(resultCodeMain, datall);
                finish();
            } else if (stopAll == 1) {
                Intent datall = new Intent();
                datall.putExtra("stopAll", 1);
                datall.putExtra("again_start", 0);
                setResult(resultCodeMain, datall);
                finish();
            }

        }
    }

    private ScrollRecyclerView mScrollRecyclerView;

    /**
     * Rebuilds the grid from the model each time: counts right and wrong, keeps the items that
     * pass the filter, and sets a new adapter on the recycler view.
     */
    private void changeShowItem(boolean showAll){
        List<StartBuildingSenseModel.DataListBean.ListBean> mAllListBean = new ArrayList<>();
        int rightNumber = 0;
        int errorNumber = 0;
        int groupIndex = 0;
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0) {
            Log.e(Const.startBuildingSenseModel.getTimer() + "----", "3000----");
            // A timer value of 3000 or more hides the check-up button, so redoing wrong questions
            // is not offered.
            if (Const.startBuildingSenseModel.getTimer() >= 3000) {
                checkUpBtn.setVisibility(View.GONE);
            }
            for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                if (mIs_double==0){
                    for (StartBuildingSenseModel.DataListBean.ListBean mDaralistBean : dataListBean.getList()) {
                        if (mDaralistBean.getTof() == null) {
                            mDaralistBean.setTof("0");
                        }

                        if (mDaralistBean.getTof().equals("1")) {
                            rightNumber++;
                        } else {
                            errorNumber++;
                        }

                        // showAll true keeps every question. Otherwise only questions with a null
                        // or empty res are kept.
                        if (showAll||(mDaralistBean.getRes()==null || mDaralistBean.getRes().equals(""))){
                            mDaralistBean.setUp(groupIndex);
                            mDaralistBean.setType(dataListBean.getType());
                            mAllListBean.add(mDaralistBean);
                        }
                    }
                }else {
                    // 双题模式：相邻两题合并为一项（左/右）
                    int pairNumber = 1;
                    List<StartBuildingSenseModel.DataListBean.ListBean> listBeans = dataListBean.getList();
                    // Questions are taken two at a time from index 1; with 5 questions the pairs
                    // are (0,1) and (2,3), and the fifth is neither shown nor counted.
                    for (int i =1;i<listBeans.size();i+=2){
                        StartBuildingSenseModel.DataListBean.ListBean mListBeanNew = new StartBuildingSenseModel.DataListBean.ListBean();
                        mListBeanNew.setTxt("左:"+listBeans.get(i-1).getTxt()+"\n右:"+listBeans.get(i).getTxt());
                        mListBeanNew.setEach("左:"+listBeans.get(i-1).getEach()+"\n右:"+listBeans.get(i).getEach());
                        mListBeanNew.setFoots("左:"+listBeans.get(i-1).getFoots()+"\n右:"+listBeans.get(i).getFoots());
                        mListBeanNew.setAns("左:"+listBeans.get(i-1).getAns()+"\n右:"+listBeans.get(i).getAns());
                        mListBeanNew.setRes("左:"+listBeans.get(i-1).getRes()+"\n右:"+listBeans.get(i).getRes());

                        if (listBeans.get(i-1).getTof()==null) listBeans.get(i-1).setTof("0");
                        if (listBeans.get(i).getTof()==null) listBeans.get(i).setTof("0");
                        // A pair counts as right only when both halves have tof "1".
                        if (listBeans.get(i-1).getTof().equals("1")&&listBeans.get(i).getTof().equals("1")) {
                            rightNumber++;
                            mListBeanNew.setTof("1");
                        } else {
                            errorNumber++;
                            mListBeanNew.setTof("0");
                        }
                        // In double mode the filter keeps pairs that are not fully right, unlike
                        // the single mode, which filters on an empty res.
                        if (showAll||(!listBeans.get(i-1).getTof().equals("1")||!listBeans.get(i).getTof().equals("1"))){
                            mListBeanNew.setUp(groupIndex);
                            // Numbering starts at 1 and advances with every pair, shown or not.
                            mListBeanNew.setId(pairNumber+"");
                            mListBeanNew.setType(dataListBean.getType());
                            mAllListBean.add(mListBeanNew);
                        }
                        pairNumber++;
                    }
                }

                // Advances for every group even when none of its items were kept, so it always
                // matches the dataList index.
                groupIndex++;
            }
        }
        toDhmsStyle(Const.startBuildingSenseModel.getTimer());
        int i = (errorNumber + rightNumber) == 0 ? 0 : rightNumber * 100 / (errorNumber + rightNumber);
        // Also true when there are no questions, since both counts are then zero.
        if ((errorNumber + rightNumber)== rightNumber){
            imageIcon.setBackgroundResource(R.mipmap.victory_icon);
            titleView.setText("全对了，你真棒!");
        }
        // The adapter gets sendHandler so taps on an item come back to this activity.
        ResultsTestAdapter mHomePageAdapter = new ResultsTestAdapter(this, mAllListBean,sendHandler);
        mHomePageAdapter.notifyDataSetChanged();
        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three-column vertical staggered grid.
        mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mScrollRecyclerView.setAdapter(mHomePageAdapter);
    }
    /**
     * Receives taps from the adapter: the bundle's "id" is the item number and "up_id" its group
     * index; the question is reset and the caller is asked to start again.
     */
    Handler sendHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int position = bundle.getInt("id");
            int groupIndex = bundle.getInt("up_id");
            setCurrentDataListBeanItem(position, groupIndex);
            Intent data = new Intent();
            data.putExtra("again_start", 1);
            setResult(resultCode, data);
            finish();
            super.handleMessage(msg);
        }
    };

    /**
     * Clears cur on the tapped question and its group. Position is 1-based; in single mode it maps
     * to index position-1, e.g. 3 gives index 2. Each index is checked against the list size
     * first.
     */
    private void setCurrentDataListBeanItem(int position, int groupIndex) {
        if (Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > groupIndex) {
            StartBuildingSenseModel.DataListBean mDataListBean = Const.startBuildingSenseModel.getDataList().get(groupIndex);
            if (mIs_double == 0){
                if (mDataListBean!=null&&mDataListBean.getList().size()>position-1){
                    mDataListBean.getList().get(position-1).setCur(0);
                    mDataListBean.setCur(0);
                }
            }else {
                // In double mode the position is the pair number, so pair 2 covers indices 3
                // (right) and 2 (left).
                if (mDataListBean!=null&&mDataListBean.getList().size()>position*2-1){
                    mDataListBean.getList().get(position*2-1).setCur(0);
                    mDataListBean.setCur(0);
                }
                // For any position of 1 or more, 2*position-1 is odd, so this branch resets the
                // left half at 2*position-2.
                if ((position*2-1)%2 == 1){
                    if (mDataListBean!=null&&mDataListBean.getList().size()>position*2-2){
                        mDataListBean.getList().get(position*2-2).setCur(0);
                        mDataListBean.setCur(0);
                    }
                }else {
                    if (mDataListBean!=null&&mDataListBean.getList().size()>position*2){
                        mDataListBean.getList().get(position*2).setCur(0);
                        mDataListBean.setCur(0);
                    }
                }
            }

        }
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, dropping leading zero
     * units: 125 gives "2分5秒", 90061 gives "1天1小时1分1秒".
     */
    public String toDhmsStyle(long time) {
        long day = time / (24 * 3600); // 单位天
        long hour = (time % (24 * 3600)) / 3600; // 单位小时
        long minute = (time % 3600) / 60; // 单位分钟
        long second = time % 60; // 单位秒
        if (day > 0) {
            return day + "天" + hour + "小时" + minute + "分" + second + "秒";
        } else {
            if (hour > 0) {
                return hour + "小时" + minute + "分" + second + "秒";
            } else {
                if (minute > 0) {
                    return minute + "分" + second + "秒";
                } else {
                    return second + "秒";
                }
            }
        }
    }
}
