/*
 * Hosts one abacus exercise or test paper: it downloads the paper as JSON into the shared
 * Const.startBuildingSenseModel, then runs its sections one after another. For each section it
 * speaks the section name through the speech synthesizer, shows a countdown once speech begins,
 * and then opens the exercise activity that matches the section type. Each activity result comes
 * back to onActivityResult, which marks the next section as current and repeats, or opens a
 * results screen when none are left. Pausing the countdown uploads a partial score record, and a
 * later resume can reload that saved model and carry on from the section that was paused.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ContinueAssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ListenToMentalArithmeticTestActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.ResultsTestShowActivity;
import com.melvalin.zhuxinsuan.ui.fragment.bead.StudentSettingTestPapersFragment;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Also listens to the speed stepper, which is shown only in flag_id 1 mode; its value is copied
 * onto the sections of types 5 and 8.
 */
public class StartBuildingSenseActivity extends BaseActivity implements SnappingStepperValueChangeListener {

    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Set to the settings fragment in initFragments and not changed again by this class.
     */
    private Fragment mCurrentFragment;
    /**
     * Receives the parsed paper in doJsonAddressReq and sends message 0 to isTheTopicHandler to
     * toggle its panel.
     */
    private StudentSettingTestPapersFragment studentSettingTestPapersFragment;
    private ImageView startView,pauseView;
    private LinearLayout count_down_view,setupButton,continueButton;
    private ImageView return_icon;
    private TextView title_view,count_down,titleView;
    private RelativeLayout studentSettingTestPapersLayout;
    private LinearLayout stepper1Layout;
    private SnappingStepper stepper1;
    /**
     * Index of the section in progress inside the shared model's data list; it stays -1 until
     * start picks the first section whose cur flag is 0.
     */
    private int dataIndex =-1;
    /**
     * Test id as a string; "0" means practice mode, and any value parsed above zero switches to
     * test-mode screens and rules.
     */
    private String currentTestId = "0";
    /**
     * Built fresh on each start press from the student id, a timestamp and a random suffix, then
     * sent with every upload and passed to the results screens.
     */
    private String currentIdNumber = "";
    /**
     * Record id returned by the server after the first successful upload; it stays null until
     * then, and each later upload sends it back.
     */
    private String currentId = null;
    /**
     * Result code passed in by the caller and sent back on every exit path, along with
     * startHeartbeat 1.
     */
    private int mResultCode = 0;
    /**
     * Created once by getReviseId on the first start and kept for the rest of the session, so all
     * uploads and results screens share the same value.
     */
    private Integer reviseId = null;
    /**
     * Raw JSON of the downloaded paper, passed to the settings fragment next to the parsed model.
     */
    private String testPaperStr = null;
    /**
     * Length of the pre-section countdown. It is 3000 ms for the first section; clickStart then
     * sets it to 6000 ms for every section after that.
     */
    private long millisInFuture = 3000;
    /**
     * The countdown in progress, if any; clickStart stops and replaces it, and onDestroy stops it.
     */
    private CountDownTimerSupport mTimer;
    private boolean isBackPressed;
    private boolean whetherDestroy;
    private String testThirdName;
    private String testLevelName;
    private String testSecondName;
    private String currentUrl;
    /**
     * Set from the flag_id extra; a value of 1 shows the speed stepper and hides the continue and
     * settings controls.
     */
    private int flag_id;
    /**
     * Speaker name used both as the voice_name parameter and in the local resource file name built
     * by getResourcePath.
     */
    public static String voicerLocal = "xiaoqi";
    // 语音合成对象
    public static SpeechSynthesizer mTts;
    /**
     * Static so that the static setParam can read stored speed, pitch, volume and stream settings;
     * it is assigned in initData.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Static handle to the live instance, used as the Context by static helpers and toasts; it is
     * set in initData and cleared in onDestroy only if it still points to this instance.
     */
    private static StartBuildingSenseActivity app = null;

    /**
     * Sets the keep-screen-on and fullscreen window flags before the base class inflates the
     * returned layout.
     */
    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return  R.layout.activity_start_building_sense;
    }

    /**
     * Looks up the views and wires up their click handlers; the fragment is created last, so it
     * can rely on the views already being bound.
     */
    @Override
    protected void initView() {
        // Initializes the speech service before the synthesizer is created later in initData.
        ToolUtil.initSpeechUtility(mContext);
        startView = findViewById(R.id.start_view) ;
        pauseView = findViewById(R.id.pause_view);
        count_down_view = findViewById(R.id.count_down_view) ;
        titleView = findViewById(R.id.title) ;
        count_down = findViewById(R.id.count_down);
        title_view = findViewById(R.id.title_view);
        setupButton = findViewById(R.id.setup_button);
        continueButton = findViewById(R.id.continue_button);
        stepper1Layout = findViewById(R.id.stepper1_layout);
        stepper1 = findViewById(R.id.stepper1);
        studentSettingTestPapersLayout = findViewById(R.id.student_setting_test_papers_layout);
        // Start remains disabled until doJsonAddressReq has loaded a paper that has at least one
        // section.
        startView.setEnabled(false);
        stepper1.setOnValueChangeListener(this);
        // Opens the continue-homework screen under request 3506. Its 3505 result returns a record
        // id and a saved answer model, which onActivityResult loads before restarting.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartBuildingSenseActivity.this.mContext,ContinueAssignTestHomeworkActivity.class);
                intent.putExtra("currentCourseId", SpUtils.getString(StartBuildingSenseActivity.this.mContext,"course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(StartBuildingSenseActivity.this.mContext,"schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(StartBuildingSenseActivity.this.mContext,"teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(StartBuildingSenseActivity.this.mContext,"classId"));
                intent.putExtra("currentTeacherName", SpUtils.getString(StartBuildingSenseActivity.this.mContext,"teacher_name"));
                intent.putExtra("currentStudentId", SpUtils.getString(StartBuildingSenseActivity.this.mContext,"studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(StartBuildingSenseActivity.this.mContext,"studentName"));
                // Passes the current test id so the other screen can look up saved records for
                // this paper.
                intent.putExtra("test_id", currentTestId);
                intent.putExtra("resultCode", 3505);
                startActivityForResult(intent,3506);
            }
        });
        // Shows or hides the settings panel; isTheTopicHandler toggles it the same way when the
        // fragment sends message 0.
        this.setupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studentSettingTestPapersLayout.getVisibility() == View.INVISIBLE) {
                    studentSettingTestPapersLayout.setVisibility(View.VISIBLE);
                }else {
                    studentSettingTestPapersLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Works only while a countdown exists. Tapping it while the countdown runs pauses it and
        // uploads the progress so far; tapping it again resumes the countdown.
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 暂停
                if(mTimer != null) {
                    if (mTimer.isStart()) {
                        mTimer.pause();
                        pauseView.setImageResource(R.mipmap.test_start);
                        // Uploading on pause saves a record with status 0, so the session can be
                        // resumed later through the continue screen.
                        doHomeWorkReq();
                    } else {
                        mTimer.resume();
                        pauseView.setImageResource(R.mipmap.test_pause);
                    }
                }
            }
        });

        // Starts a run: it swaps the start button for the countdown view, creates the session
        // identifiers, marks the test as in progress on the server and reads out the next
        // unstarted section.
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count_down_view.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // For example, student "42" at 2024-01-02 03:04:05 with random value 17 gives
                // "422024010203040517"; the random part lies between 0 and 99998.
                currentIdNumber = SpUtils.getString(mContext,"studentId") + dateFormat.format(new Date())+new Random().nextInt(99999);
                // reviseId is created only when it is still null, so a restart after a results
                // screen keeps the same value.
                if(reviseId == null || reviseId.equals("")){
                    reviseId = getReviseId();
                }
                // Status 2 is sent for the parsed test id; in practice mode that id is 0.
                if(currentTestId != null && !currentTestId.equals("")){
                    sendChangeTestStatus(Integer.parseInt(currentTestId),2);
                }
                if(Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > dataIndex){
                    // Sets the first section whose cur flag is 0 to 1 and makes it current, so
                    // each press moves on to a section that has not been started yet.
                    dataIndex = getCurrentDataListBeanIndex();
                    startRead(Const.startBuildingSenseModel.getDataList().get(dataIndex).getName(),"10",Const.startBuildingSenseModel.getDataList().get(dataIndex));
                }
            }
        });

        return_icon = findViewById(R.id.return_icon) ;
        // Leaves without sending a result record, returning the caller's result code with
        // startHeartbeat 1, the same way as onBackPressed.
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);
                setResult(mResultCode, intent);
                finish();
            }
        });

        //  第一次 显示fragment
        initFragments();
    }

    /**
     * Lets the settings fragment toggle the panel that holds it by sending message 0; any other
     * message value is ignored.
     */
    Handler isTheTopicHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if(studentSettingTestPapersLayout.getVisibility() == View.INVISIBLE){
                    studentSettingTestPapersLayout.setVisibility(View.VISIBLE);
                }else {
                    studentSettingTestPapersLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * 初始化fragment
     */
    private void initFragments() {
        studentSettingTestPapersFragment = new StudentSettingTestPapersFragment();
        studentSettingTestPapersFragment.setIsTheTopicHandler(isTheTopicHandler);
        manager = this.getSupportFragmentManager();
        // 开启Fragment事务
        transaction = manager.beginTransaction();
        // The fragment is added hidden and then shown in the same transaction, so after commit it
        // is visible inside its frame; whether it can be seen depends on the outer panel's
        // visibility.
        transaction.add(R.id.mFrameLayout, studentSettingTestPapersFragment).hide(studentSettingTestPapersFragment);
        // 显示页
        transaction.show(studentSettingTestPapersFragment);
        // 记录当前Fragment
        mCurrentFragment = studentSettingTestPapersFragment;
        // 提交
        transaction.commit();
    }

    /**
     * Builds a number from the clock. The multiplier is millis % 990 + 10, so between 10 and 999,
     * and it is multiplied by the current minutes and seconds read as the integer mmss.
     */
    public Integer getReviseId() {
        // For example, millis ending so that millis % 990 is 5 gives 15; at 12:34 past the hour,
        // "1234" parses to 1234, and the result is 15 × 1234 = 18510.
        int randomInt = (int)(System.currentTimeMillis()%990+10);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mmss");
        // At minute 00 and second 00, mmss parses to 0, so the result is 0.
        return randomInt * Integer.parseInt(dateFormat.format(new Date()));
    }
    /**
     * 获取current为0的List<ListBean>的dataList中的index
     * @return
     */
    private int getCurrentDataListBeanIndex() {
        if(Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0){
            Integer index = -1;
            // The loop both looks for the index and claims the section, so each call moves the
            // cursor forward. With cur flags [1,1,0,0], it returns 2 and sets that flag to 1, the
            // next call returns 3, and the call after that returns -1.
            for(StartBuildingSenseModel.DataListBean bean : Const.startBuildingSenseModel.getDataList()){
                index++;
                if(bean.getCur() == 0){
                    bean.setCur(1);
                    return index;
                }
            }
        }
        // -1 means no model, an empty list, or every section already started; onActivityResult
        // treats it as the end of the paper.
        return -1;
    }

    /**
     * Reads the launch extras, applies the flag_id 1 layout, creates the speech synthesizer and
     * static helpers, and then requests the paper. The order matters: setParam and getResourcePath
     * depend on mTts, mSharedPreferences and app being set.
     */
    @Override
    protected void initData() {
        currentUrl = getIntent().getStringExtra("url");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        currentTestId = getIntent().getStringExtra("test_id");
        mResultCode = getIntent().getIntExtra("resultCode",0);
        flag_id = getIntent().getIntExtra("flag_id",0);
        if(flag_id == 1){
            stepper1Layout.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.INVISIBLE);
            setupButton.setVisibility(View.INVISIBLE);
            studentSettingTestPapersLayout.setVisibility(View.INVISIBLE);
        }
        // A missing or empty test id becomes "0", so the Integer.parseInt calls elsewhere read it
        // as practice mode.
        if(currentTestId == null || currentTestId.equals("")){
            currentTestId = "0";
        }
        title_view.setText(testThirdName);
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // 缓存
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        // Needed by getResourcePath and the speech toasts, which are static and have no other
        // Context.
        app = StartBuildingSenseActivity.this;
        doJsonAddressReq(currentUrl);
    }


    /**
     * Runs once speech for a section has started. Test-mode sections of type 6 open right away;
     * every other section gets a countdown first. Any countdown still running from before is
     * stopped, so two timers never fire together.
     */
    public void clickStart(StartBuildingSenseModel.DataListBean dataListBean, int dataIndex, long timer) {
        if(mTimer != null){
            mTimer.stop();
            mTimer = null;
        }
        // Integer.parseInt throws if currentTestId is not numeric; initData only replaces null or
        // empty with "0".
        if (Integer.parseInt(currentTestId) > 0 && (dataListBean.getType().equals("6"))) {
            startTestActivity(dataListBean,dataIndex,timer);
        } else {
            count_down.setText("3");
            titleView.setText(dataListBean.getName());
            // Ticks once per second; with 3000 ms the display shows about 2 and then 1, and
            // onFinish sets it to 1.
            mTimer = new CountDownTimerSupport(millisInFuture, 1000);

            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    count_down.setText(millisUntilFinished / 1000 + "");
                    // In the last second the pause button is turned off so the section cannot be
                    // paused just as it opens.
                    if (millisUntilFinished <= 1000) {
                        pauseView.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    count_down.setText("1");
                    startTestActivity(dataListBean,  dataIndex,timer);
                }

                @Override
                public void onCancel() { }
            });
            pauseView.setEnabled(true);
            pauseView.setImageResource(R.mipmap.test_pause);
            mTimer.start();
            // Only the first section of a run waits 3 seconds; later sections in this instance
            // wait 6 seconds.
            millisInFuture = 6000;
        }
    }

    /**
     * Chooses the exercise screen from the section's type code and starts it under request 2505;
     * unknown codes open the same screen as type 1.
     */
    private void startTestActivity(StartBuildingSenseModel.DataListBean dataListBean, int dataIndex, long timer) {
        Intent intent ;
        switch (dataListBean.getType()){
            case "1":
                intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
                break;
            case "2":
                intent = new Intent(mContext, BeadDrawingExerciseLayoutActivity.class);
                break;
            case "3":
                intent = new Intent(mContext, LookAtTheBeadsAndWriteTheNumberLayoutActivity.class);
                break;
            case "4":
                intent = new Intent(mContext, BeadAddendActivity.class);
                break;
            // Types 5 and 8 share one screen; these are also the types whose speed1 the stepper
            // changes.
            case "5":
            case "8":
                intent = new Intent(mContext, WatchAbacusAddSubtractCompoundActivity.class);
                break;
            case "9":
            // Types 6 and 9 use the test version of the listening screen when test id > 0 and the
            // practice version otherwise.
            case "6":
                if(Integer.parseInt(currentTestId) > 0){
                    intent = new Intent(mContext, ListenToMentalArithmeticTestActivity.class);
                }else{
                    intent = new Intent(mContext, ListenToMentalArithmeticActivity.class);
                }
                break;
            case "7":
                intent = new Intent(mContext, LightningCalculatorCompoundActivity.class);
                break;
            case "12":
                intent = new Intent(mContext, ListeningCountAndClothCountActivity.class);
                break;
            case "10":
                intent = new Intent(mContext, CountingAndTranslatingActivity.class);
                break;
            default:
                intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
                break;
        }
        // data_index tells the child which section of the shared model to use; timer carries the
        // elapsed time already counted for the paper.
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("timer", timer);
        intent.putExtra("test_id", Integer.parseInt(currentTestId));
        // The child receives 1505 as the result code to send back; onActivityResult handles a
        // section result only when the code is 1505 and the request is 2505.
        intent.putExtra("resultCode",1505);
        startActivityForResult(intent,2505);
    }

    /**
     * Uploads a progress record for the whole paper: it counts right and wrong answers in every
     * section, computes a score and sends the serialized model. The id from a successful response
     * is saved for later uploads.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(System.currentTimeMillis());
        Map<String, Object> test_map = new HashMap<>();
        test_map.put("school_id", SpUtils.getString(mContext,"schoolId"));
        test_map.put("student_id",SpUtils.getString(mContext,"studentId"));
        test_map.put("class_id", SpUtils.getString(mContext,"classId"));
        test_map.put("teacher_id", SpUtils.getString(mContext,"teacherId"));
        test_map.put("test_id", currentTestId);
        test_map.put("answer_count", 1);
        test_map.put("revise", reviseId);
        test_map.put("idNumber", currentIdNumber);
        // Status 0 marks an unfinished record, saved while paused.
        test_map.put("status", 0);
        test_map.put("id", currentId);
        int errorCount = 0;
        int correctCount = 0;
        int sumCount = 0;
        for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
            sumCount += dataListBean.getList().size();
            for (StartBuildingSenseModel.DataListBean.ListBean listBean : dataListBean.getList()) {
                // Items with no tof are written back into the shared model as "0", so they count
                // as wrong now and in any later upload.
                if (listBean.getTof() == null) {
                    listBean.setTof("0");
                }
                if (listBean.getTof().equals("1")) {
                    correctCount++;
                } else {
                    errorCount++;
                }
            }
        }
        test_map.put("correct", correctCount);
        test_map.put("error", errorCount);
        test_map.put("subject_time", Const.startBuildingSenseModel.getTimer());
        // Integer percentage rounded down: 7 of 10 gives 70, and 2 of 3 gives 66.
        test_map.put("score", correctCount * 100 / sumCount);
        test_map.put("answer_time", df.format(d));
        test_map.put("test_third_name", testThirdName);
        test_map.put("test_level_name", testLevelName);
        test_map.put("test_second_name", testSecondName);
        test_map.put("operater", SpUtils.getString(mContext,"teacherId"));
        Gson gson = new Gson();
        // For the saved copy, the current section's cur flag is briefly reset to 0. When that JSON
        // is reloaded on resume, getCurrentDataListBeanIndex picks this section again. The flag is
        // set back to 1 right after serializing, so the live run is not affected.
        Const.startBuildingSenseModel.getDataList().get(dataIndex).setCur(0);
        test_map.put("answer_con", gson.toJson(Const.startBuildingSenseModel));
        Const.startBuildingSenseModel.getDataList().get(dataIndex).setCur(1);
        OkHttpUtils.post(Const.getUrl() + "question/addTestScoreRecord", SpUtils.getString(mContext,"token"), test_map, new Handler() {
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        ErrorModel errorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                        // Only a response with code "200" sets currentId; a body that cannot be
                        // parsed is treated like a network failure and shows the timeout toast.
                        if (errorModel.getCode().equals("200")) {
                            currentId = errorModel.getId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext,"请求超时,请检查网络是否连接");
                    }
                } else {
                    ToastUtil.showToast(mContext,"请求超时,请检查网络是否连接");
                }
            }
        });
    }


    /**
     * Routes results by request and result code pairs: 2505/1505 for a finished section, 2506/1506
     * for the practice results, 2808/1808 for the test results, and 3506/3505 for the continue
     * screen. Other pairs are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The timer returned by the section becomes the paper's running total, so the next section
        // and the results screens continue from it.
        if(resultCode == 1505 && requestCode == 2505){
            int data_index = data.getIntExtra("data_index", 0);
            int stopAll = data.getIntExtra("stopAll", 0);
            long timer = data.getLongExtra("timer", 1);
            Const.startBuildingSenseModel.setTimer(timer);
            // Claims the next unstarted section now; if none is left, dataIndex becomes -1 and the
            // branches below open a results screen.
            dataIndex = getCurrentDataListBeanIndex();
            // stopAll 1 from the child ends the whole run and returns to the caller.
            if(stopAll == 1){
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);
                setResult(mResultCode, intent);
                finish();
            }else{
                // In test mode, the paper is handed in once the accumulated timer reaches 3000,
                // even if sections remain.
                if(Integer.parseInt(currentTestId) > 0 && timer >= 3000){
                    ToastUtil.showToast(mContext,"考试时间已经超过50分钟，请交卷！");
                    Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
                    // is_double is 1 when the paper's is_test value is 1 or 3, and 0 otherwise.
                    intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);
                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("timer", timer);
                    intent.putExtra("test_id", Integer.parseInt(currentTestId));
                    intent.putExtra("test_third_name", testThirdName);
                    intent.putExtra("test_level_name", testLevelName);
                    intent.putExtra("test_second_name", testSecondName);
                    intent.putExtra("id", currentId);
                    intent.putExtra("reviseId", reviseId);
                    intent.putExtra("idNumber", currentIdNumber);
                    intent.putExtra("resultCode",1808);
                    startActivityForResult(intent,2808);
                }else{
                    // If a next section exists it is read out, which starts its countdown through
                    // onSpeakBegin; otherwise the run is over.
                    if(Const.startBuildingSenseModel != null
                            && Const.startBuildingSenseModel.getDataList().size() > dataIndex
                            && dataIndex != -1){
                        startRead(Const.startBuildingSenseModel.getDataList().get(dataIndex).getName(), "10", Const.startBuildingSenseModel.getDataList().get(dataIndex));
                    }else{
                        // Test mode ends on the test results screen; practice mode ends on the
                        // analysis screen under its own codes.
                        if(Integer.parseInt(currentTestId) > 0){
                            Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
                            intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);
                            intent.putExtra("data_index", dataIndex);
                            intent.putExtra("timer", timer);
                            intent.putExtra("test_id", Integer.parseInt(currentTestId));
                            intent.putExtra("test_third_name", testThirdName);
                            intent.putExtra("test_level_name", testLevelName);
                            intent.putExtra("test_second_name", testSecondName);
                            intent.putExtra("id", currentId);
                            intent.putExtra("idNumber", currentIdNumber);
                            intent.putExtra("reviseId", reviseId);
                            intent.putExtra("resultCode",1808);
                            startActivityForResult(intent,2808);
                        }else{
                            Intent intent = new Intent(mContext, ResultsAnalysisActivity.class);
                            intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);
                            intent.putExtra("data_index", dataIndex);
                            intent.putExtra("timer", timer);
                            intent.putExtra("test_id", Integer.parseInt(currentTestId));
                            intent.putExtra("test_third_name", testThirdName);
                            intent.putExtra("test_level_name", testLevelName);
                            intent.putExtra("test_second_name", testSecondName);
                            intent.putExtra("id", currentId);
                            intent.putExtra("idNumber", currentIdNumber);
                            intent.putExtra("reviseId", reviseId);
                            intent.putExtra("resultCode",1506);
                            startActivityForResult(intent,2506);
                        }
                    }
                }
            }
        }else if(resultCode == 1506 && requestCode == 2506){
            int stopAll = data.getIntExtra("stopAll", 0);
            int again_start = data.getIntExtra("again_start", 0);
            // Going again from the practice analysis shows the start button again, so the user
            // begins the next run manually.
            if(again_start == 1){
                startView.setVisibility(View.VISIBLE);
                count_down_view.setVisibility(View.GONE);
                dataIndex = 0;
            }else if(stopAll == 1){
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);
                setResult(mResultCode, intent);
                finish();
            }
        }else if(resultCode == 1808 && requestCode == 2808){
            int stopAll = data.getIntExtra("stopAll", 0);
            int again_start = data.getIntExtra("again_start", 0);
            // Going again from the test results restarts at once by pressing start in code; that
            // press picks the first section whose cur flag is still 0.
            if(again_start == 1){
                startView.setVisibility(View.VISIBLE);
                count_down_view.setVisibility(View.GONE);
                dataIndex = 0;
                startView.performClick();
            }else if(stopAll == 1){
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);
                setResult(mResultCode, intent);
                finish();
            }
        }else if(resultCode == 3505 && requestCode == 3506){
            currentId = data.getStringExtra("id");
            String answer_con = data.getStringExtra("answer_con");
            if(currentId != null && answer_con != null){
                Gson gson = new Gson();
                // Replaces the shared model with the saved answers, so the start press resumes at
                // the first section whose cur flag is 0.
                Const.startBuildingSenseModel = gson.fromJson(answer_con, StartBuildingSenseModel.class);
                startView.performClick();
            }
        }
    }

    /**
     * 根据URL地址请求试卷数据
     */
    private void doJsonAddressReq(String url) {
        // The progress dialog stays up until the GET result arrives; msg.what 1 means a response
        // body is in msg.obj.
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url, SpUtils.getString(mContext,"token"), new Handler() {
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // The paper is stored in the shared static model that the section
                        // activities also read by data_index.
                        Const.startBuildingSenseModel = gson.fromJson(msg.obj.toString(), StartBuildingSenseModel.class);
                        testPaperStr = msg.obj.toString();
                        if(Const.startBuildingSenseModel != null && Const.startBuildingSenseModel.getDataList().size() > 0){
                            // The fragment receives the model, a title made of the level, second
                            // and third names separated by spaces, and the raw JSON.
                            studentSettingTestPapersFragment.setInitDataListBean(Const.startBuildingSenseModel,testLevelName + " " +testSecondName + " " +testThirdName,testPaperStr);
                            startView.setEnabled(true);
                            // In test mode the first section starts as soon as the paper loads,
                            // without a tap.
                            if(Integer.parseInt(currentTestId) > 0){
                                startView.performClick();
                            }
                        }
                        Log.e("","");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext,"请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * The back key behaves like the return icon: it finishes with the caller's result code and
     * startHeartbeat 1 and does not upload anything.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("startHeartbeat", 1);
        setResult(mResultCode, intent);
        finish();
    }

    /**
     * Reads a section name aloud. When speech begins, mTtsListener calls clickStart, so the
     * countdown starts only once the name is being spoken. The readSpeed argument applies only
     * when no speed has been saved in preferences.
     */
    private void startRead(String textData, String readSpeed, StartBuildingSenseModel.DataListBean dataListBean){
        Log.e("startRead",dataIndex+"-----");
        if (null == mTts) {
            ToastUtil.showToast(StartBuildingSenseActivity.app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        // Shown before speech starts; clickStart sets the countdown and title again when it runs.
        count_down.setText("3");
        titleView.setText(dataListBean.getName());
        showProgress("请求中,请稍等....");
        // 设置参数
        setParam(readSpeed);
        // The name is wrapped in a speak element whose declared GB2312 encoding matches the
        // text_encoding set in setParam.
        String speakText  = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>"+textData+"</speak>";
        // A non-zero code means speaking did not start, so onSpeakBegin will not start the
        // countdown; it is started here instead.
        int code = mTts.startSpeaking(speakText, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            hideProgress();
            ToastUtil.showToast(StartBuildingSenseActivity.app,"语音合成失败,错误码: " + code);
            clickStart(dataListBean, dataIndex, Const.startBuildingSenseModel.getTimer());
        }
    }

    /**
     * Only logs and reports a failed setup; startRead separately checks whether mTts exists before
     * speaking.
     */
    private InitListener mTtsInitListener = code -> {
        Log.e("code", "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
        }
    };
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        // Starts the countdown for the section at the current dataIndex at the moment speech
        // begins, using the paper's stored timer.
        @Override
        public void onSpeakBegin() {
            hideProgress();
            clickStart(Const.startBuildingSenseModel.getDataList().get(dataIndex),dataIndex, Const.startBuildingSenseModel.getTimer());
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
            Log.e("code", "onSpeakResumed---------------");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // A synthesis error shows the network warning; the countdown has usually started already
        // in onSpeakBegin, so the flow continues either way.
        @Override
        public void onCompleted(SpeechError error) {
            if(error != null){
                hideProgress();
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            }else{
                // On success the synthesizer is stopped explicitly after it finishes speaking.
                if(mTts != null)
                    mTts.stopSpeaking();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
     *
     * @param defaultSpeed 未保存语速设置时使用的语速
     */
    private static void setParam(String defaultSpeed) {

        // 清空参数
        mTts.setParameter("params", null);
        // These keys are the synthesizer's parameter names. Clearing all parameters first keeps
        // values from an earlier call from carrying over.
        mTts.setParameter("rdn", "1");
        // Declares the text as cssml, matching the speak wrapper built in startRead.
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        // getResourcePath uses the static app as its Context, so this must run after initData has
        // set app.
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicerLocal);
        // Each value comes from the synthesizer preference file when saved there, otherwise from
        // the fallback shown; speed falls back to the caller's value, which is "10" from
        // startRead.
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", defaultSpeed));
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        // Stream "3" is Android's music audio stream.
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置合成语音存储路径
        mTts.setParameter("audio_format","wav");
        // Synthesized audio is also saved as a wav file under the msc folder of external storage,
        // and it is overwritten on every call.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
    }

    /**
     * 获取本地 合成资源路径
     *
     * @return assets 中的通用资源与发音人资源路径，以分号分隔
     */
    private static String getResourcePath() {
        // Joins two asset paths with a semicolon: the shared common.jet file and the speaker's own
        // .jet file named after voicerLocal.
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + StartBuildingSenseActivity.voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * Stops the countdown so it cannot open a section after the screen is gone, then releases the
     * synthesizer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        // Clears the static handle only if it still points to this instance, so a newer instance
        // keeps its own.
        if (app == this) {
            app = null;
        }
        // mTts is static and shared, so destroying it here also affects any other instance using
        // it until initData creates a new one.
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    /**
     * Copies the stepper value as a string, for example 2.0 as "2.0", into speed1 of every section
     * of type 5 or 8 in the shared model; other views and other types are left alone.
     */
    @Override
    public void onValueChange(View view, float v) {
        if(view.getId() == R.id.stepper1){
            if(Const.startBuildingSenseModel != null){
                for (StartBuildingSenseModel.DataListBean bean : Const.startBuildingSenseModel.getDataList()){
                    // Runs only when a paper is loaded, and updates the sections in place so
                    // screens opened later see the new speed.
                    if(bean.getType().equals("5") || bean.getType().equals("8")){
                        bean.setSpeed1(v+"");
                    }
                }
            }
        }
    }
}
