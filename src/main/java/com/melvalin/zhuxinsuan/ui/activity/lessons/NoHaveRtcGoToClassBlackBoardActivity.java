/*
 * Runs a class-session screen in which a teacher steps through the stages of one class time, picks
 * course missions, and launches drills or videos from them. initData reads the time, class,
 * student and level from the launching Intent. getMissionList then loads the missions into the
 * shared Const.mPrepareClassCourseMissionModel, and when a level URL was passed, doJsonAddressReq
 * fetches a second list that setToolbar puts in front. Each tab carries a stage (tache) id;
 * setToolbar filters that stage's missions into the list, and showSetupView turns the chosen
 * mission into a setup, writing or video panel. Drills return through onActivityResult to a
 * results screen, while sticky EventBus events drive doScoreRecordReq, which posts scores counted
 * from Const.startBuildingSenseModel. Guards on list clicks and tab changes make missions and
 * stages be used in order.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.custom.SGTextView;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartPrepareGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;
import com.melvalin.zhuxinsuan.ui.activity.view.ExaminationPaperNewSetupView;
import com.melvalin.zhuxinsuan.ui.activity.view.ExaminationPaperSetupView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToAuditionClassPlayerVideoView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToBlackboardWritingView;
import com.melvalin.zhuxinsuan.ui.adapter.GoToClassBlackBoardListAdapter;
import com.melvalin.zhuxinsuan.ui.message.MessageWrap;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;
import com.melvalin.zhuxinsuan.ui.model.TestScoreRecordModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.kongzue.tabbar.Tab;
import com.kongzue.tabbar.TabBarView;
import com.kongzue.tabbar.interfaces.OnTabChangeListener;
import com.wedcel.dragexpandgrid.model.DragIconInfo;
import com.zhl.cbdialog.CBDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Handlers here are created on the main thread, so request callbacks, drill launches and the
 * MAIN-mode EventBus subscriber all read and write these fields from that one thread.
 */
public class NoHaveRtcGoToClassBlackBoardActivity extends BaseActivity {

    /**
     * Looked up by id in initView rather than bound; initData appends titleStr in brackets only
     * when titleStr is non-null.
     */
    private TextView titleView;

    /**
     * Shows the missions of the current stage; initView puts it in single-choice mode, and the
     * adapter tracks which row is highlighted.
     */
    ListView classBlackBoardListView;

    @BindView(R.id.return_icon)
    ImageView returnIcon;

    @BindView(R.id.examination_paper_setup_View)
    ExaminationPaperSetupView examinationPaperSetupView;

    @BindView(R.id.audition_class_player_video_view)
    GoToAuditionClassPlayerVideoView auditionClassPlayerVideoView;

    @BindView(R.id.blackboard_writing_view)
    GoToBlackboardWritingView blackboardWritingView;

    @BindView(R.id.examination_paper_new_setup_View)
    ExaminationPaperNewSetupView examinationPaperNewSetupView;

    @BindView(R.id.ib_check)
    Button ibCheck;

    @BindView(R.id.ib_check_student)
    ImageButton ibCheckStudent;

    @BindView(R.id.rv_student_layout)
    LinearLayout rvStudentLayout;

    @BindView(R.id.tv_full_screen)
    TextView tvFullScreen;

    @BindView(R.id.tv_classes_name)
    TextView tvClassesName;

    @BindView(R.id.ib_dialog_confirm)
    Button ibDialogConfirm;

    @BindView(R.id.edit_lesson_button)
    Button editLessonButton;

    @BindView(R.id.sb_title_name)
    SGTextView sbTitleName;

    @BindView(R.id.abacus_button)
    Button abacusButton;

    @BindView(R.id.iv_english_logo)
    ImageView ivEnglishLogo;

    @BindView(R.id.tabbar)
    TabBarView myTabbar;

    @BindView(R.id.close_button)
    ImageView closeButton;

    @BindView(R.id.blackboard_writing_button)
    ImageView blackboardWritingButton;

    @BindView(R.id.add_lesson_button)
    ImageView addLessonButton;

    GoToClassBlackBoardListAdapter classBlackBoardListAdapter;
    /**
     * Set by showSetupView; doScoreRecordReq, the results-screen extras, the test handlers and
     * onPause logging all read it, so they depend on a mission having been shown first.
     */
    private PrepareClassCourseMissionModel.DataListBean mDataListBean; //当前对象
    /**
     * Static handle to the live instance, assigned in initData.
     */
    public static NoHaveRtcGoToClassBlackBoardActivity app;
    /**
     * The "resultCode" extra of the launching Intent, handed back through setResult when this
     * screen finishes.
     */
    private int mResultCode;
    /**
     * Replaced by every sticky MessageWrap; startAgainTestHandler sends it as the drill's message
     * extra when it is non-null.
     */
    private TestScoreRecordModel mTestScoreRecordModel;

    private String currentSchoolId = "";
    private String currentCourseId = "";          //课程ID
    private int currentClassId = 0;               //班级ID
    private String currentTeacherId = "";         //老师Id
    private String currentTeacherName = "";       //老师名字
    private String titleStr;
    private String currentTimeName = "";
    private String currentNameId;
    private String testLevelName;
    /**
     * Run id sent with usage logs and score records; startTestHandler builds a new one for each
     * fresh test, and the student statistics branch of onActivityResult can replace it when a test
     * is redone.
     */
    private String currentIdNumber = "";
    private String currentScoreRecordId = null;          //考试记录提交成功后返回的id
    private String scoreRecordIdNumber = null;           // the idNumber of that record
    private int currentTimeId = 0;
    private int currentId = 0;                    //本课程ID
    private int currentIndexId = 0;               //点击index
    /**
     * Index of the answer group whose cur flag doScoreRecordReq toggles around serialization.
     */
    private int dataIndex = 0;                    //题目当前下标
    /**
     * Rebuilt by showSetupView and passed to abacusCall as the lesson query value.
     */
    private String questions_list="";             //题目内容，逗号分隔

    private String password;
    private Gson gs = new Gson();
    /**
     * onBackPressed(int) posts the force-exit event only when this is 1.
     */
    private int stopAll = 0;
    private int heartbeatFlag = 1;
    private int heartbeatExit = 1;
    private int currentFxStudentId = 0;
    private int currentStudentId = 0;
    private int currentTacheId = 0;
    private Intent intentsTest;
    /**
     * Icon sets per tab: backGround is the selected icon on the first pass, backGround2 is the
     * selected icon once the result tab has been reached, and backGroundSel is the plain,
     * not-yet-visited icon. initData replaces these seven-entry values with five-entry arrays so
     * that index i matches tab i.
     */
    private int[] backGround = {R.mipmap.home_tab_icon_warm_up_sel, R.mipmap.home_tab_icon_basic_training_sel,
            R.mipmap.home_tab_icon_review_sel, R.mipmap.home_tab_icon_new_lesson_sel,
            R.mipmap.home_tab_icon_thinking_sel, R.mipmap.home_tab_icon_test_sel, R.mipmap.home_tab_icon_sum_up_sel};
    private int[] backGround2 = {R.mipmap.home_tab_icon_warm_up_sel_2, R.mipmap.home_tab_icon_basic_training_sel_2,
            R.mipmap.home_tab_icon_review_sel_2, R.mipmap.home_tab_icon_new_lesson_sel_2,
            R.mipmap.home_tab_icon_thinking_sel_2, R.mipmap.home_tab_icon_test_sel_2,
            R.mipmap.home_tab_icon_sum_up_sel_2};
    /**
     * Sent as test_id by every score record post.
     */
    private String currentTestId = "-99999";
    /**
     * Missions of the current stage, rebuilt by setToolbar; its positions equal the ListView
     * positions, which the item click listener relies on.
     */
    private List<PrepareClassCourseMissionModel.DataListBean> prepareClassCourseMissionModelList = new ArrayList<>();
    private int currentLevelId = 0;
    private int currentknowledgeId = 0;
    /**
     * 0 until the last (result) tab has been selected once, then 1; it picks which selected-icon
     * set onTabChanged applies.
     */
    private int currentSecondTimeflag = 0;
    /**
     * Created by getReviseId on first need and then reused for every record post and the results
     * screen.
     */
    private Integer reviseId = null;     //用时间戳生成的ID

    @Override
    protected int initLayoutId() {
        // The window is made fullscreen and kept awake before the layout id is handed back.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_no_have_rtc_go_to_class_black_board;
    }


    private int[] backGroundSel = {R.mipmap.home_tab_icon_warm_up, R.mipmap.home_tab_icon_basic_training,
            R.mipmap.home_tab_icon_review, R.mipmap.home_tab_icon_new_lesson, R.mipmap.home_tab_icon_thinking,
            R.mipmap.home_tab_icon_test, R.mipmap.home_tab_icon_sum_up};


    @Override
    protected void initView() {
        // sendHideProgressHandler clears this spinner 2500 ms later, whatever the requests started
        // below do.
        showProgress("请求中,请稍等....");
        // Undone in onDestroy; because the subscriber is sticky, the latest MessageWrap posted
        // before this call is delivered as well.
        EventBus.getDefault().register(this);
        classBlackBoardListView = (ListView) findViewById(R.id.rv_course_check);
        classBlackBoardListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        titleView = (TextView) findViewById(R.id.title_view);
        sendHideProgressHandler.sendEmptyMessageDelayed(0, 2500);
    }




    @Override
    protected void initData() {


        // Shared static list, emptied rather than replaced, and only when it exists.
        if(Const.mGoToClassroomModelList!=null){
            Const.mGoToClassroomModelList.clear();
        }


        app = this;
        // Missing int extras fall back to 0, or to -1 for the level and knowledge ids, and missing
        // strings to null; level_url later decides whether a second mission list is fetched.
        currentTimeId = getIntent().getIntExtra("time_id", 0);
        currentTimeName = getIntent().getStringExtra("time_name");
        currentNameId = getIntent().getStringExtra("time_name_id");
        currentLevelId = getIntent().getIntExtra("levelId", -1);
        currentknowledgeId = getIntent().getIntExtra("knowledgeId", -1);
        password = getIntent().getStringExtra("password");
        currentClassId = getIntent().getIntExtra("class_id", 0);
        currentLevelUrl = getIntent().getStringExtra("level_url");
        currentFxStudentId = getIntent().getIntExtra("fx_student_id", 0);
        currentStudentId = getIntent().getIntExtra("student_id", 0);
        // Teacher id and name come from SharedPreferences via SpUtils, not from the Intent.
        currentTeacherId = SpUtils.getString(mContext, "teacherFxId");
        currentTeacherName = SpUtils.getString(mContext, "teacherFxName");
        mResultCode = getIntent().getIntExtra("resultCode", 0);
        if (titleStr != null) {
            titleView.setText(titleView.getText() + "(" + titleStr + ")");
        }
        classBlackBoardListAdapter = new GoToClassBlackBoardListAdapter();


        classBlackBoardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click is handled only once the mission model has loaded and the position
                // lies inside the current list.
                if (Const.mPrepareClassCourseMissionModel != null && prepareClassCourseMissionModelList.size() > i) {
                    PrepareClassCourseMissionModel.DataListBean clickedItem = prepareClassCourseMissionModelList.get(i);
                    // Ordering rule: a mission whose level_id is not "0" opens only after every
                    // level "0" mission in the list has been shown, since showSetupView sets
                    // is_change to 1. Example: with list [A level "0" unused, B level "7"],
                    // clicking B shows "A课程还没使用！" and stops, while clicking A opens it.
                    if (clickedItem != null && !clickedItem.getLevel_id().equals("0")) {
                        for (PrepareClassCourseMissionModel.DataListBean mission : prepareClassCourseMissionModelList) {
                            if (mission.getIs_change() == 0 && mission.getLevel_id().equals("0")) {
                                showErrorDialog(mission.getCourse_name() + "课程还没使用！");
                                return;
                            }
                        }
                    }
                    // showSetupView marks and logs the mission before the adapter moves the
                    // highlight to it.
                    showSetupView(prepareClassCourseMissionModelList.get(i), i);
                    classBlackBoardListAdapter.setSelectedItem(i);
                    classBlackBoardListAdapter.notifyDataSetInvalidated();
                }
            }
        });

        // Five entries each, lined up with the five tabs below: review, new lesson, thinking,
        // test, result.
        backGround = new int[]{R.mipmap.home_tab_icon_review_sel, R.mipmap.home_tab_icon_new_lesson_sel, R.mipmap.home_tab_icon_thinking_sel, R.mipmap.home_tab_icon_test_sel, R.mipmap.home_tab_icon_sum_up_sel};
        backGround2 = new int[]{R.mipmap.home_tab_icon_review_sel_2, R.mipmap.home_tab_icon_new_lesson_sel_2, R.mipmap.home_tab_icon_thinking_sel_2, R.mipmap.home_tab_icon_test_sel_2, R.mipmap.home_tab_icon_sum_up_sel_2};
        backGroundSel = new int[]{R.mipmap.home_tab_icon_review, R.mipmap.home_tab_icon_new_lesson, R.mipmap.home_tab_icon_thinking, R.mipmap.home_tab_icon_test, R.mipmap.home_tab_icon_sum_up};
        //匿名内部类中使用，必须为final
        final List<Tab> tabs = new ArrayList<>();
        // The second Tab argument is the stage id returned by getmIndex and passed to setToolbar,
        // so tab positions 0 to 4 map to stage ids 2, 3, 6, 4, 5. Only the first tab starts with
        // its selected icon; the others start with the plain backGroundSel icon, which
        // onTabChanged reads as not yet visited.
        tabs.add(new Tab(NoHaveRtcGoToClassBlackBoardActivity.this, 2, "复习", R.mipmap.home_tab_icon_review_sel));
        tabs.add(new Tab(NoHaveRtcGoToClassBlackBoardActivity.this, 3, "新授", R.mipmap.home_tab_icon_new_lesson));
        tabs.add(new Tab(NoHaveRtcGoToClassBlackBoardActivity.this, 6, "思维训练", R.mipmap.home_tab_icon_thinking));
        tabs.add(new Tab(NoHaveRtcGoToClassBlackBoardActivity.this, 4, "堂测", R.mipmap.home_tab_icon_test));
        tabs.add(new Tab(NoHaveRtcGoToClassBlackBoardActivity.this, 5, "结果", R.mipmap.home_tab_icon_sum_up));
        // Stage id 2 is what setToolbar filters for when the missions first arrive.
        if (tabs.size() > 0) {
            currentTacheId = tabs.get(0).getmIndex();
        }
        myTabbar.setTab(tabs).setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public boolean onTabChanged(View v, int i) {
                // Moving to a tab that is not already showing its first-pass selected icon is
                // refused while the current list still holds an unused level "0" mission; this is
                // the same rule the item clicks apply.
                if (Const.mPrepareClassCourseMissionModel != null && prepareClassCourseMissionModelList.size() > 0) {
                    if (backGround[i] != tabs.get(i).getResId()) {
                        for (PrepareClassCourseMissionModel.DataListBean mDataListBean : prepareClassCourseMissionModelList) {
                            if (mDataListBean.getIs_change() == 0 && mDataListBean.getLevel_id().equals("0")) {
                                showErrorDialog(mDataListBean.getCourse_name() + "课程还没使用！");
                                return false;
                            }
                        }
                    }
                }
                // Sequence rule: a tab after the first that still shows its plain icon opens only
                // if the tab before it has been visited. Example: with only tab 0 visited, tapping
                // tab 2 finds tab 1 still plain, reports the first plain tab among positions 1 to
                // 4 ("新授环节还没使用！"), and refuses. Tapping tab 1 passes because tab 0 is not plain.
                if (tabs.get(i).getResId() == backGroundSel[i] && i != 0 && tabs.get(i - 1).getResId() == backGroundSel[i - 1]) {
                    for (int m = 1; m < 5; m++) {
                        if (tabs.get(m).getResId() == backGroundSel[m]) {
                            showErrorDialog(tabs.get(m).getName() + "环节还没使用！");
                            break;
                        }
                    }
                    return false;
                }
                // Swapping the icon is what marks the tab as visited for the sequence rule above.
                if (currentSecondTimeflag == 0) {
                    tabs.get(i).setIcon(mContext, backGround[i]);
                } else {
                    tabs.get(i).setIcon(mContext, backGround2[i]);
                }
                //说明结果是最后一项，则将currentSecondTimeflag++
                if (i == tabs.size() - 1) {
                    if (currentSecondTimeflag == 0) {
                        currentSecondTimeflag++;
                    }
                }
                // typeFlag 0 keeps the level-URL missions from being put in front a second time.
                setToolbar(tabs.get(i).getmIndex(), 0);
                return false;
            }
        }).setNormalFocusIndex(0);
        // Starts the load chain getMissionList, then setCourseDataProcess, then setToolbar.
        getMissionList(currentTimeId);
    }


    /**
     * Posts a usage log for a mission with the current run id and time id; showSetupView and
     * onPause send an empty message. A non-200 code shows the server's message. A reply that fails
     * to parse is handled as an expired login and opens LoginActivity, and a what other than 1
     * shows the network toast.
     */
    private void addTeacherPrepareClassLog(PrepareClassCourseMissionModel.DataListBean mission,String message) {
        Map apiParams = new HashMap<String, Object>();
        apiParams.put("teacher_id", currentTeacherId);
        apiParams.put("course_id", mission.getId());
        apiParams.put("type_id", mission.getType_id());
        apiParams.put("course_name", mission.getCourse_name());
        apiParams.put("level_id", mission.getLevel_id());
        apiParams.put("tache_id", mission.getTache_id());
        apiParams.put("idNumber", currentIdNumber);
        apiParams.put("time_id", currentTimeId);
        apiParams.put("message", message);


        OkHttpUtils.post(Const.getUrl() + "mission/addTeacherPrepareClassLog", SpUtils.getString(this, "token"), apiParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (1 == msg.what) {
                    Gson gs = new Gson();
                    try {
                        ErrorModel response = gs.fromJson(msg.obj.toString(), ErrorModel.class);
                        if (!response.getCode().equals("200")) {
                            showErrorDialog(response.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getBaseContext(),"登录已过期,请重新登录！");
                        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                        startActivity(intent);

                    }

                } else {
                    ToastUtil.showToast(getBaseContext(),"请求超时,请检查网络是否连接");
                }
            }
        });
    }


    /**
     * Posts the current test results as a score record. scoreRecord is sent as message, status as
     * status, and idNumber identifies the run.
     */
    private void doScoreRecordReq(TestScoreRecordModel scoreRecord, int status, String idNumber) {
        // Sends the score record for one run: ids, revise id, status, the record as JSON, the
        // counts, the score and a snapshot of the answer model.
        showProgress("作业结果传输中,请等待....");

        //获取当前系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Map apiParams = new HashMap<String, Object>();
        apiParams.put("school_id", SpUtils.getString(mContext, "schoolId"));
        apiParams.put("student_id", currentStudentId);
        apiParams.put("class_id", currentClassId);
        apiParams.put("course_id", currentCourseId);
        apiParams.put("teacher_id", currentTeacherId);
        apiParams.put("test_id", currentTestId);
        apiParams.put("answer_count", 1);
        // reviseId is created here if startTestHandler has not made one yet, and is then kept for
        // later posts.
        if (reviseId == null || reviseId.equals("")) {
            reviseId = getReviseId();
        }
        apiParams.put("revise", reviseId);
        apiParams.put("idNumber", idNumber);
        apiParams.put("status", status);
        apiParams.put("message", gs.toJson(scoreRecord));
        // Null on the first submission of a test. A 200 response stores the returned id, so later
        // submissions of the same test send it. startTestHandler clears it for a fresh test; a
        // record of another idNumber (a redone record, the next video) is not sent it.
        apiParams.put("id", TextUtils.equals(idNumber, scoreRecordIdNumber) ? currentScoreRecordId : null);
        int error = 0, correct = 0, total = 0;
        if (Const.startBuildingSenseModel != null) {
            //is_double为0时每道题一条数据，否则每道题两条数据，两条都正确才算正确。
            if (scoreRecord.getIs_double() == 0) {
                for (StartBuildingSenseModel.DataListBean mData : Const.startBuildingSenseModel.getDataList()) {
                    total += mData.getList().size();
                    for (StartBuildingSenseModel.DataListBean.ListBean mListBean : mData.getList()) {
                        if (mListBean.getTof() == null) mListBean.setTof("0");
                        if (mListBean.getTof().equals("1")) {
                            correct++;
                        } else
                            error++;
                    }
                }
            } else {
                // For is_double tests each question has two consecutive entries, so total is half
                // the list size and pairs are read at i and i + 1. Example: 6 entries give 3
                // questions, and a pair counts as correct when both entries have tof "1". The list
                // size must be even, since the last step reads i + 1.
                for (StartBuildingSenseModel.DataListBean mData : Const.startBuildingSenseModel.getDataList()) {
                    total += mData.getList().size() / 2;
                    for (int i = 0; i < mData.getList().size(); ) {
                        StartBuildingSenseModel.DataListBean.ListBean mListBean1 = mData.getList().get(i);
                        StartBuildingSenseModel.DataListBean.ListBean mListBean2 = mData.getList().get(i + 1);
                        if (mListBean1.getTof() == null) mListBean1.setTof("0");
                        if (mListBean2.getTof() == null) mListBean2.setTof("0");

                        if (mListBean1.getTof().equals("1") && mListBean2.getTof().equals("1")) {
                            correct++;
                        } else
                            error++;
                        i = i + 2;
                    }
                }

            }
        }
        apiParams.put("correct", correct);
        apiParams.put("error", error);
        apiParams.put("subject_time", Const.startBuildingSenseModel.getTimer());
        // Whole percentage by integer division: 7 correct of 9 gives 700 / 9 = 77. With total 0
        // the divisor becomes 1, and since correct is then 0 the score is 0.
        apiParams.put("score", correct * 100 / (total == 0 ? 1 : total));
        // Only the day (yyyy-MM-dd) of the submission is sent.
        apiParams.put("answer_time", formatter.format(curDate));
        // The three names come from the mission shown last: showSetupView sets the level and
        // second names for video missions, and the -44444 event sets the third name.
        apiParams.put("test_third_name", mDataListBean.getTest_third_name());
        apiParams.put("test_level_name", mDataListBean.getTest_level_name());
        apiParams.put("test_second_name", mDataListBean.getTest_second_name());
        // operater reads the "teacherId" preference, while teacher_id carries "teacherFxId".
        apiParams.put("operater", SpUtils.getString(mContext, "teacherId"));
        Gson gson = new Gson();
        // The group at dataIndex has cur 0 only while the model is serialized into answer_con,
        // then cur is set to 1. The posted snapshot therefore carries 0 while the live model keeps
        // 1. The size checks skip both steps when the list is shorter.
        if (Const.startBuildingSenseModel.getDataList().size() > dataIndex) {
            Const.startBuildingSenseModel.getDataList().get(dataIndex).setCur(0);
        }
        apiParams.put("answer_con", gson.toJson(Const.startBuildingSenseModel));
        if (Const.startBuildingSenseModel.getDataList().size() > dataIndex) {
            Const.startBuildingSenseModel.getDataList().get(dataIndex).setCur(1);
        }
        OkHttpUtils.post(Const.getUrl() + "question/addFxTestScoreRecord", SpUtils.getString(mContext, "token"), apiParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The spinner is hidden on any reply. A 200 response stores the id together with
                // the idNumber it belongs to, a pair the id parameter above reads. A parse failure
                // only shows the toast and keeps the earlier id.
                hideProgress();
                if (1 == msg.what) {
                    Gson gs = new Gson();
                    try {
                        ErrorModel response = gs.fromJson(msg.obj.toString(), ErrorModel.class);
                        if (response.getCode().equals("200")) {
                            currentScoreRecordId = response.getId();
                            scoreRecordIdNumber = idNumber;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }


    /**
     * Loads the missions for this time, student and teacher, replacing any earlier
     * Const.mPrepareClassCourseMissionModel, then hands off to setCourseDataProcess. Parse
     * failures are handled as an expired login.
     */
    private void getMissionList(int currentTimeId) {
        showProgress("请求中,请稍等....");

        Map apiParams = new HashMap<String, Object>();
        apiParams.put("time_id", currentTimeId);
        apiParams.put("student_id", currentFxStudentId);
        apiParams.put("teacher_id", currentTeacherId);
        String token = SpUtils.getString(mContext, "token");
        OkHttpUtils.post(Const.getUrl() + "mission/getPrepareClassFxCourseMissionList", token, apiParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (1 == msg.what) {
                    Gson gs = new Gson();
                    try {
                        Const.mPrepareClassCourseMissionModel = gs.fromJson(msg.obj.toString(), PrepareClassCourseMissionModel.class);
                        setCourseDataProcess();

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);

                    }

                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setCourseDataProcess() {
        // A non-empty level URL from the Intent adds a second fetch before the list is built;
        // otherwise the list is built at once for the current stage.
        if (currentLevelUrl != null && currentLevelUrl.length() > 0) {
            doJsonAddressReq(currentLevelUrl);
        } else {
            setToolbar(currentTacheId, 0);
        }

    }


    /**
     * Fired from initView after 2500 ms; hides the spinner whatever the message holds.
     */
    Handler sendHideProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            super.handleMessage(msg);
        }
    };

    /**
     * Extra missions from the level URL; null when they were not fetched or failed to parse.
     * setToolbar puts them in front only when typeFlag is 1.
     */
    private PrepareClassCourseMissionModel cUrlPrepareClassCourseMissionModel;
    private String currentLevelUrl;


    /**
     * Fetches the level URL with a GET carrying the token. On success it calls setToolbar with
     * typeFlag 1 so the extra missions are put in front once; on a parse failure it clears the
     * extra model and builds from the main list alone. A what other than 1 only shows the toast,
     * so the list is not built on that path.
     */
    private void doJsonAddressReq(String mMissionProcessListurl) {
        OkHttpUtils.get(mMissionProcessListurl, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gs = new Gson();
                    try {
                        cUrlPrepareClassCourseMissionModel = gs.fromJson(msg.obj.toString(), PrepareClassCourseMissionModel.class);
                        if (cUrlPrepareClassCourseMissionModel != null && cUrlPrepareClassCourseMissionModel.getCode().equals("200") && cUrlPrepareClassCourseMissionModel.getDataList().size() > 0) {
                            for (PrepareClassCourseMissionModel.DataListBean mDataListBean : cUrlPrepareClassCourseMissionModel.getDataList()) {
                                if (mDataListBean.getType_id().equals("779")) {
                                    break;
                                }
                            }
                        }
                        setToolbar(currentTacheId, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        cUrlPrepareClassCourseMissionModel = null;
                        setToolbar(currentTacheId, 0);
                    }

                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Builds the list for a stage, both on load and on tab changes. If the extra model holds data
     * and typeFlag is 1, its missions are inserted at the front of the shared list. If the shared
     * model then has code "200" and data, the stage id is stored and missions whose tache_id
     * string equals it are copied in order. Example: stage 3 keeps missions with tache_id "3".
     * Otherwise nothing changes, currentTacheId included.
     */
    private void setToolbar(int currentPosition, int typeFlag) {
        if (cUrlPrepareClassCourseMissionModel != null && cUrlPrepareClassCourseMissionModel.getCode().equals("200") && cUrlPrepareClassCourseMissionModel.getDataList().size() > 0) {
            //将cUrlPrepareClassCourseMissionModel中的数据插入到最前面。
            if (typeFlag == 1) {
                Const.mPrepareClassCourseMissionModel.getDataList().addAll(0, cUrlPrepareClassCourseMissionModel.getDataList());
            }
        }
        if (Const.mPrepareClassCourseMissionModel != null && Const.mPrepareClassCourseMissionModel.getCode().equals("200") && Const.mPrepareClassCourseMissionModel.getDataList().size() > 0) {

            currentTacheId = currentPosition;
            prepareClassCourseMissionModelList.clear();
            for (PrepareClassCourseMissionModel.DataListBean mDataListBean : Const.mPrepareClassCourseMissionModel.getDataList()) {
                if (mDataListBean.getTache_id().equals("" + currentTacheId)) {
                    prepareClassCourseMissionModelList.add(mDataListBean);
                }
            }
            // The first mission of the stage is shown and highlighted; an empty stage hides every
            // panel.
            if (prepareClassCourseMissionModelList.size() > 0) {
                showSetupView(prepareClassCourseMissionModelList.get(0), 0);
            } else {
                hideView();
            }

            // The adapter is set again after each rebuild, and the highlight is reset to position
            // 0.
            classBlackBoardListAdapter.setData(prepareClassCourseMissionModelList, mContext);
            classBlackBoardListView.setAdapter(classBlackBoardListAdapter);
            classBlackBoardListAdapter.setSelectedItem(0);
            classBlackBoardListAdapter.notifyDataSetInvalidated();

        }
    }

    /**
     * Clears the title and hides all four panels; showSetupView calls it before showing the one
     * panel it picks.
     */
    private void hideView() {
        sbTitleName.setText("");
        examinationPaperSetupView.setVisibility(View.INVISIBLE);
        auditionClassPlayerVideoView.setVisibility(View.INVISIBLE);
        examinationPaperNewSetupView.setVisibility(View.INVISIBLE);
        blackboardWritingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes a mission current: stores it, sets is_change to 1 (which satisfies the ordering
     * guards), logs it, then picks a panel by type_id. A non-empty id that is not numeric makes
     * Integer.parseInt throw.
     */
    private void showSetupView(PrepareClassCourseMissionModel.DataListBean mDataListBean, int i) {
        this.mDataListBean = mDataListBean;
       mDataListBean.setIs_change(1);
       addTeacherPrepareClassLog(mDataListBean,"");
        currentIndexId = i;
        currentCourseId = mDataListBean.getId();
        hideView();
        sbTitleName.setText(mDataListBean.getCourse_name());
        sbTitleName.setTextSize(18);
        sbTitleName.setStyle("#FFFFFF", "#274f96", "#274f96", 3, 15);
        sbTitleName.setShadowLayer(2, 0, 2, "#000000");
        //赋一个任务ID给currentId
        if (mDataListBean.getId() != null && mDataListBean.getId().length() > 0) {
            currentId = Integer.parseInt(mDataListBean.getId());
        }
        // questions_list is rebuilt only when questions_con parses to a first group with a list;
        // otherwise the previous mission's value stays. Example: txt values "3+5" and "9-2" give
        // "3+5,9-2".
        if (mDataListBean.getQuestions_con() != null && mDataListBean.getQuestions_con().length() > 0) {
            TeacherPrepareClassCourseModel mMissionDoEadyQuestion = gs.fromJson(mDataListBean.getQuestions_con(), TeacherPrepareClassCourseModel.class);
            if (mMissionDoEadyQuestion != null && mMissionDoEadyQuestion.getDataList() != null && mMissionDoEadyQuestion.getDataList().size() > 0&&mMissionDoEadyQuestion.getDataList().get(0).getList()!=null) {
                TeacherPrepareClassCourseModel.DataListBean mDataListBeans = mMissionDoEadyQuestion.getDataList().get(0);
                questions_list ="";
                for (TeacherPrepareClassCourseModel.DataListBean.ListBean mListBean : mDataListBeans.getList()) {
                    if(questions_list.length()==0){
                        questions_list =questions_list+mListBean.getTxt();
                    }else{
                        questions_list =questions_list+","+mListBean.getTxt();
                    }
                }
            }
        }
        // Types 5/8/90, 7 and 6/9/61/62/63/91 share the setup panel and differ only in the drill
        // activity intentsTest targets. 666 uses the writing board, the 5xx and 53/57 types use
        // the video view, and 811/822/833 use the new setup panel. Any other type leaves every
        // panel hidden and intentsTest unchanged.
        switch (mDataListBean.getType_id()) {
            case "5":
            case "8":
            case "90":
            {
                intentsTest = new Intent(mContext, WatchAbacusAddSubtractCompoundIsFxActivity.class);
                examinationPaperSetupView.setVisibility(View.VISIBLE);
                examinationPaperSetupView.initBean(mDataListBean, currentClassId, currentFxStudentId, currentTeacherId);
                // startTestHandler launches the drill, and startFxStudentHandler opens student
                // statistics.
                examinationPaperSetupView.setSendMiniClassStudentButton(startTestHandler, startFxStudentHandler);
                break;
            }
            case "7": {
                intentsTest = new Intent(mContext, LightningCalculatorCompoundIsFxActivity.class);
                examinationPaperSetupView.setVisibility(View.VISIBLE);
                examinationPaperSetupView.initBean(mDataListBean, currentClassId, currentFxStudentId, currentTeacherId);
                examinationPaperSetupView.setSendMiniClassStudentButton(startTestHandler, startFxStudentHandler);
                break;
            }
            case "666": {
                blackboardWritingView.setVisibility(View.VISIBLE);
                blackboardWritingView.initBean(mDataListBean, currentIndexId);
                break;
            }
            case "6":
            case "9":
            case "61":
            case "62":
            case "63":
            case "91":
            {
                intentsTest = new Intent(mContext, ListenToMentalArithmeticIsFxActivity.class);
                examinationPaperSetupView.setVisibility(View.VISIBLE);
                examinationPaperSetupView.initBean(mDataListBean, currentClassId, currentFxStudentId, currentTeacherId);
                examinationPaperSetupView.setSendMiniClassStudentButton(startTestHandler, startFxStudentHandler);
                break;
            }
            case "553":
            case "554":
            case "555":
            case "556":
            case "557":
            case "558":
            case "53":
            case "57":
            {
                auditionClassPlayerVideoView.setVisibility(View.VISIBLE);
                // A message with what 99 opens its obj string through ToolUtil.callWebview; any
                // other what is consumed without action.
                auditionClassPlayerVideoView.setIsTheTopicHandler(new Handler(msg -> { if (msg.what == 99) ToolUtil.callWebview(mContext, (String) msg.obj); return true; }));
                if (mDataListBean.getQuestions_con() != null && mDataListBean.getQuestions_con().length() > 0) {
                    // Only the first data group is passed on, so questions_con must parse to at
                    // least one group.
                    BuildingSenseMainModel buildingSenseMainModel = gs.fromJson(mDataListBean.getQuestions_con(), BuildingSenseMainModel.class);
                    auditionClassPlayerVideoView.setInitDataListBean(buildingSenseMainModel.getDataList().get(0), 1, mDataListBean);
                } else {
                    auditionClassPlayerVideoView.setInitDataListBean(mDataListBean.getCourse_name(), mDataListBean);
                }
                // Sets the names that doScoreRecordReq and the results screen read: the level name
                // is the time_name_id extra, the second name is the course name, and the third
                // name stays empty until a -44444 event fills it.
                this.mDataListBean.setTest_level_name(currentNameId);
                mDataListBean.setTest_second_name(mDataListBean.getCourse_name());
                mDataListBean.setTest_third_name("");

                // Fresh shared answer model with an empty group list, tagged with this mission's
                // type and stage, for the video's score records.
                Const.startBuildingSenseModel = new StartBuildingSenseModel();
                List<StartBuildingSenseModel.DataListBean> mStartBuildingSenseMain = new ArrayList<>();
                Const.startBuildingSenseModel.setDataList(mStartBuildingSenseMain);
                Const.startBuildingSenseModel.setType(mDataListBean.getType_id());
                Const.startBuildingSenseModel.setTache_id(mDataListBean.getTache_id());
                break;
            }
            case "811":
            case "822":
            case "833": {
                examinationPaperNewSetupView.setVisibility(View.VISIBLE);
                examinationPaperNewSetupView.initBean(mDataListBean);
                examinationPaperNewSetupView.setSendMiniClassStudentButton(startTestNewHandler);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Starts a fresh test. It clears the stored record id so the next post creates a new record,
     * makes sure reviseId exists, builds a new run id, and launches intentsTest with request code
     * 2505. It relies on showSetupView having set intentsTest and mDataListBean, which holds for
     * the types wired to this handler.
     */
    Handler startTestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentScoreRecordId = null;
            if (reviseId == null || reviseId.equals("")) {
                reviseId = getReviseId();
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            // Run id = teacher id + 14-digit timestamp + a random 0 to 9998 (not padded, so the
            // length varies) + "N".
            currentIdNumber = currentTeacherId + formatter.format(new Date()) + new Random().nextInt(9999) + "N";
            // The drill's record names its stage, as a video's does.
            TestScoreRecordModel record = new TestScoreRecordModel();
            record.setTache_id(mDataListBean.getTache_id());
            // The drill gets a record with only tache_id set, starts at group 0 with zeroed timers
            // and test id -99999, and is expected to return with result code 1505.
            intentsTest.putExtra("message", gs.toJson(record));
            intentsTest.putExtra("data_index", 0);
            intentsTest.putExtra("timer", 0);
            intentsTest.putExtra("currentSecond", 0);
            intentsTest.putExtra("test_id", -99999);
            intentsTest.putExtra("resultCode", 1505);
            startActivityForResult(intentsTest, 2505);
            super.handleMessage(msg);
        }
    };


    /**
     * Given to the new setup panel; it does nothing beyond the base Handler.
     */
    Handler startTestNewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Opens student statistics for the current class, student, teacher and course under request
     * code 2506; its again_start reply is handled in onActivityResult.
     */
    Handler startFxStudentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(mContext, ShowFxLessonsClassStudentStatActivity.class);
            intent.putExtra("class_id", currentClassId);
            intent.putExtra("student_id", currentStudentId);
            intent.putExtra("teacher_id", currentTeacherId);
            intent.putExtra("course_id", currentCourseId);
            intent.putExtra("resultCode", 1506);
            startActivityForResult(intent, 2506);
            super.handleMessage(msg);
        }
    };
    /**
     * Relaunches the drill for a redo with the index and timers reset. The message extra comes
     * from the latest sticky record if there is one; otherwise the extra from the previous launch
     * stays on intentsTest. currentIdNumber is not rebuilt here, so a redo keeps the current run
     * id unless the statistics branch replaced it.
     */
    Handler startAgainTestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            intentsTest.putExtra("data_index", 0);
            intentsTest.putExtra("timer", 0);
            intentsTest.putExtra("currentSecond", 0);
            intentsTest.putExtra("test_id", -99999);
            if(mTestScoreRecordModel!=null){
                intentsTest.putExtra("message", gs.toJson(mTestScoreRecordModel));
            }
            intentsTest.putExtra("resultCode", 1505);
            startActivityForResult(intentsTest, 2505);
            super.handleMessage(msg);
        }
    };

    /**
     * Derives an int from the clock: multiplier = millis % 990 + 10, which lies in 10..999, times
     * the minute and second digits read as one number. Example: a remainder of 40 gives 50, and at
     * 12:30 past the hour "1230" gives 1230, so the result is 61500. The largest value, 999 * 5959
     * = 5953041, fits an int, and at minute 0 second 0 the result is 0.
     */
    public Integer getReviseId() {
        long time = System.currentTimeMillis();
        long multiplier = time % 990 + 10;
        SimpleDateFormat format = new SimpleDateFormat("mmss");
        String minuteSecond = format.format(new Date());
        return ((int) multiplier) * Integer.parseInt(minuteSecond);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child returning 1606 with stopAll 1 passes stopAll back and closes this screen too;
        // any other stop value keeps it open.
        if (resultCode == 1606 && requestCode == 2606) {
            int stop = data.getIntExtra("stopAll", 0);
            if (stop == 1) {
                Intent intent = new Intent();
                intent.putExtra("stopAll", stop);
                setResult(mResultCode, intent);
                finish();
            }
        } else if (resultCode == 1806 && requestCode == 2806) {
            int stop = data.getIntExtra("stopAll", 0);
            int reload = data.getIntExtra("reload", 0);
            if (stop != 1) {
                if (reload == 1) {
                    prepareClassCourseMissionModelList.clear();
                    classBlackBoardListAdapter.setData(prepareClassCourseMissionModelList, mContext);
                    classBlackBoardListAdapter.notifyDataSetChanged();
                    getMissionList(currentTimeId);
                }
            }
        } else if (resultCode == 3606 && requestCode == 3604) {
            int stop = data.getIntExtra("stopAll", 0);
            int reload = data.getIntExtra("reload", 0);
            if (stop == 1) {
                prepareClassCourseMissionModelList.clear();
                classBlackBoardListAdapter.setData(prepareClassCourseMissionModelList, mContext);
                classBlackBoardListAdapter.notifyDataSetChanged();
                getMissionList(currentTimeId);
            }
        } else if (resultCode == 1505 && requestCode == 2505) {
            int data_index = data.getIntExtra("data_index", 0);
            Long currentSecond = data.getLongExtra("currentSecond", 0);
            int is_double = data.getIntExtra("is_double", 0);
            long timer = data.getLongExtra("timer", 1);
            Intent intent = new Intent(mContext, IsFxGoToResultsTestShowActivity.class);
            intent.putExtra("data_index", data_index);
            intent.putExtra("timer", timer);
            intent.putExtra("currentSecond", currentSecond);
            intent.putExtra("currentIdNumber", currentIdNumber);
            intent.putExtra("is_double", is_double);
            intent.putExtra("test_id", currentId);
            intent.putExtra("id", currentScoreRecordId);
            intent.putExtra("course_id", currentId);
            intent.putExtra("student_id", currentStudentId);
            intent.putExtra("class_id", currentClassId);
            intent.putExtra("test_third_name", mDataListBean.getTest_third_name());
            intent.putExtra("test_level_name", mDataListBean.getTest_level_name());
            intent.putExtra("test_second_name", mDataListBean.getTest_second_name());
            // time_out is 0 only when time remained and the group's type is neither "6" nor "9".
            // Example: currentSecond 12 with type "5" gives 0, and type "6" gives 1 whatever the
            // time. The group at data_index must exist in Const.startBuildingSenseModel.
            if (currentSecond > 0 && !Const.startBuildingSenseModel.getDataList().get(data_index).getType().equals("6") && !Const.startBuildingSenseModel.getDataList().get(data_index).getType().equals("9")) {
                intent.putExtra("time_out", 0);
            } else {
                intent.putExtra("time_out", 1);
            }
            intent.putExtra("reviseId", reviseId);
            intent.putExtra("resultCode", 1808);
            startActivityForResult(intent, 2808);
        } else if (resultCode == 1808 && requestCode == 2808) {
            int again_start = data.getIntExtra("again_start", 0);
            Long currentSecond = data.getLongExtra("currentSecond", 0);
            if (again_start == 1) {
                startAgainTestHandler.sendEmptyMessage(1);
            }
        } else if (resultCode == 1506 && requestCode == 2506) {
            String idNumber;
            int stop = data.getIntExtra("stopAll", 0);
            int again_start = data.getIntExtra("again_start", 0);
            idNumber = data.getStringExtra("idNumber");
            // The redo adopts the idNumber chosen on the statistics screen, so its score records
            // attach to that run.
            if (again_start == 1) {
                currentIdNumber = idNumber;
                startAgainTestHandler.sendEmptyMessage(1);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods to this activity's views after
        // super.onCreate.
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        // Mirrors the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The return icon and close button both ask for confirmation; ib_check_student toggles the
     * student panel between visible and gone.
     */
    @OnClick({R.id.return_icon, R.id.close_button, R.id.ib_check_student, R.id.abacus_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_icon:
                showConfimDialog();
                break;
            case R.id.close_button:
                showConfimDialog();
                break;

            case R.id.abacus_button:
                abacusCall(questions_list);
                break;
            case R.id.ib_check_student:
                if (rvStudentLayout.getVisibility() == View.VISIBLE) {
                    rvStudentLayout.setVisibility(View.GONE);
                } else {
                    rvStudentLayout.setVisibility(View.VISIBLE);
                }
                break;

        }
    }


    /**
     * Opens the abacus page with str as the lesson parameter; an empty str leaves "lesson=" blank.
     * If Build.HARDWARE contains "x86", StartPrepareGameActivity gets the page as "url"; otherwise
     * StartScanWebActivity gets it as "scan_url".
     */
    public void abacusCall(String str) {
        boolean isX86 = Build.HARDWARE.indexOf("x86") != -1;
        if (isX86) {
            Intent intent = new Intent(mContext, StartPrepareGameActivity.class);
            intent.putExtra("url", "file:///android_asset/asyAbacusVoiceAndCR24/index.html?style=4&lesson=" + str);
            mContext.startActivity(intent);

        } else {

            Intent intent = new Intent(mContext, StartScanWebActivity.class);
            intent.putExtra("scan_url", "file:///android_asset/asyAbacusVoiceAndCR24/index.html?style=4&lesson=" + str);
            mContext.startActivity(intent);
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        // Logs the current mission again each time the screen pauses, such as when a drill opens
        // on top; nothing is logged before a mission has been shown.
        if (this.mDataListBean != null) {
            addTeacherPrepareClassLog(this.mDataListBean,"");
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * The back key goes through the same confirmation as the close button.
     */
    @Override
    public void onBackPressed() {
        //通过返回键退出

        showConfimDialog();


    }

    /**
     * Exit path once confirmed: clears the heartbeat flags, returns stopAll 0 under the launching
     * resultCode, posts the -33333 event only when stopAll is 1, then finishes.
     */
    public void onBackPressed(int flag) {
        heartbeatFlag = 0;
        heartbeatExit = 0;
        Intent intent = new Intent();
        intent.putExtra("stopAll", 0);
        setResult(mResultCode, intent);
        if (stopAll == 1) {
            //强制退出
            EventBus.getDefault().post(MessageWrap.getInstance(-33333));
        }
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Every event replaces mTestScoreRecordModel, but flags are acted on only when dragInfo is
     * non-null. -66666 shows the current mission again, -77777 posts status 0 under
     * currentIdNumber, and -44444 and -55555 post under the record's own idNumber.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap messageWrap) {
        //拿到StickyEvent
        DragIconInfo dragInfo = messageWrap.dragInfo;
        mTestScoreRecordModel = messageWrap.mTestScoreRecordModel;
        int messageFlag = messageWrap.flag;
        if (dragInfo != null) {
            switch (messageFlag) {
                case -66666:
                    if (Const.mPrepareClassCourseMissionModel != null && prepareClassCourseMissionModelList.size() > currentIndexId) {
                        showSetupView(prepareClassCourseMissionModelList.get(currentIndexId), currentIndexId);
                        classBlackBoardListAdapter.setSelectedItem(currentIndexId);
                        classBlackBoardListAdapter.notifyDataSetInvalidated();
                    }
                    break;

                case -77777:
                   doScoreRecordReq(mTestScoreRecordModel,0,currentIdNumber);
                    break;

                case -44444:
                    mDataListBean.setTest_third_name(mTestScoreRecordModel.getName());
                    // Status 1 when the record's total time equals its current time, else 0; both
                    // branches send the record's idNumber, so the id parameter follows that
                    // record's run.
                    if (mTestScoreRecordModel.getTotalTime().equals(mTestScoreRecordModel.getCurrentTime())) {
                        doScoreRecordReq(mTestScoreRecordModel,1,mTestScoreRecordModel.getIdNumber());
                    }else{
                        doScoreRecordReq(mTestScoreRecordModel,0,mTestScoreRecordModel.getIdNumber());
                    }
                    break;
                case -55555:
                    doScoreRecordReq(mTestScoreRecordModel,1,mTestScoreRecordModel.getIdNumber());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Shows a message in the dialog_confirm layout with the builder's own buttons hidden and
     * outside touches ignored, leaving the layout's confirm button to close it.
     */
    public void showErrorDialog(String message) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        final CBDialogBuilder dialog = new CBDialogBuilder(this);
        TextView tv_dialog_title;
        ImageButton ib_dialog_confirm;
        tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        ib_dialog_confirm = (ImageButton) dialogView.findViewById(R.id.ib_dialog_confirm);
        tv_dialog_title.setText(message);
        dialog.setTouchOutSideCancelable(false).showCancelButton(false).showConfirmButton(false);
        ib_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.create().dismiss();
            }
        });

        dialog.setDialogBackground(android.R.color.transparent).showIcon(false).setTitle("").setView(dialogView)
                .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    }
                }).create().show();
    }


    /**
     * Asks before leaving the class: confirm runs onBackPressed(0), which sets the result and
     * finishes, and cancel only closes the dialog.
     */
    private void showConfimDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_homework_cancel, null);
        final CBDialogBuilder dialog = new CBDialogBuilder(mContext);
        TextView tv_dialog_title;
        ImageButton ib_dialog_confirm;
        ImageButton ib_dialog_cancel;
        ib_dialog_confirm = (ImageButton) dialogView.findViewById(R.id.ib_dialog_confirm);
        ib_dialog_cancel = (ImageButton) dialogView.findViewById(R.id.ib_dialog_cancel);
        tv_dialog_title = (TextView) dialogView.findViewById(R.id.title_view);
        tv_dialog_title.setText("确定退出上课功能？");
        dialog.setTouchOutSideCancelable(false).showCancelButton(false).showConfirmButton(false);
        ib_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(0);
                dialog.create().dismiss();
            }
        });

        ib_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.create().dismiss();
            }
        });

        dialog.setDialogBackground(android.R.color.transparent).showIcon(false).setTitle("").setView(dialogView)
                .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    }
                }).create().show();
    }
}
