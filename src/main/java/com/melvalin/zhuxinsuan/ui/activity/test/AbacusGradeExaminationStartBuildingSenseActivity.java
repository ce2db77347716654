/*
 * Runs a sequence of abacus exercises loaded from a server, for either practice or a real test.
 * initData reads the intent extras, creates the speech synthesizer and fetches JSON into the
 * app-wide Const.startBuildingSenseModel, which enables the start button. Each start picks the
 * first item whose cur flag is 0, marks it, and speaks its name. When speech begins, a 3-second
 * countdown runs and then the matching exercise activity is opened for result. Each returned
 * result either moves on to the next unmarked item or opens the results screen, which can in turn
 * restart the run or finish back to the caller.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BeadAddendActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.BeadDrawingExerciseLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LookAtTheBeadsAndWriteTheNumberLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.LookAtTheNumberOfPaintedBeadsLayoutActivity;
import com.melvalin.zhuxinsuan.ui.activity.bead.WatchAbacusAddSubtractActivity;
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

/**
 *  开始建立算盘纵象感测试
 */
public class AbacusGradeExaminationStartBuildingSenseActivity extends BaseActivity {
    /**
     * Index of the item being run; -1 means none chosen. It is reassigned from
     * getCurrentDataListBeanIndex and passed to the exercise and results activities.
     */
    private int dataIndex = -1;
    TextView title_view ;
    String currentUrl ;
    /**
     * Kept as a String and parsed with Integer.parseInt at every use. initData turns null or empty
     * into "0". Above 0 marks a real test, and 0 or less marks practice.
     */
    private String currentTestId = "0";
    String testLevelName ;
    String testSecondName ;
    String testThirdName ;
    /**
     * Stays null until the first start click fills it from getReviseId. Later restarts keep the
     * same value, which is sent to the results screen as "reviseId".
     */
    private Integer reviseId=null;

    ImageView startView ;
    LinearLayout count_down_view ;
    TextView count_down;
    TextView titleView ;
    /**
     * The 3-second pre-exercise countdown. clickStart stops and drops any running one before
     * creating a new one, and onDestroy stops it too.
     */
    private CountDownTimerSupport mTimer;
    private LinearLayout setupButton;
    private LinearLayout continueButton;
    private boolean whetherDestroy ;
    private boolean isBackPressed;


    /**
     * Sets the keep-screen-on flag on the window as a side effect before returning the layout id,
     * so the display stays awake for the whole exercise run.
     */
    @Override
    protected int initLayoutId() {
       // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_start_building_sense;
    }

    private ImageView return_icon ;
    /**
     * Binds the views and wires the start and return buttons. The start button stays disabled
     * until doJsonAddressReq has parsed a non-empty item list.
     */
    @Override
    protected void initView() {
        ToolUtil.initSpeechUtility(mContext);
        startView=findViewById(R.id.start_view);
        count_down_view=findViewById(R.id.count_down_view);
        titleView=findViewById(R.id.title);
        count_down = findViewById(R.id.count_down);
        title_view = findViewById(R.id.title_view);
        // 数据加载完成前不允许开始
        startView.setEnabled(false);
        setupButton =findViewById(R.id.setup_button);
        continueButton =findViewById(R.id.continue_button);
        // 隐藏设置和继续按钮
        setupButton.setVisibility(View.INVISIBLE);
        continueButton.setVisibility(View.INVISIBLE);

        // Hides the start button and shows the countdown area, fills reviseId once, reports status
        // 2 for the test id, then picks the next item and speaks its name with default speed "10".
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏开始按钮
                count_down_view.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
                if (reviseId==null||reviseId.equals("")){
                    reviseId   =getReviseId();
                }
                // 修改测试状态为开始测试
                if (currentTestId!=null&&!currentTestId.equals("")){
                    sendChangeTestStatus(Integer.parseInt(currentTestId),2);
                }
                // 开语音
                if(Const.startBuildingSenseModel!=null&&Const.startBuildingSenseModel.getDataList().size()>dataIndex){
                    dataIndex = getCurrentDataListBeanIndex();
                    startRead(Const.startBuildingSenseModel.getDataList().get(dataIndex).getName(),"10", Const.startBuildingSenseModel.getDataList().get(dataIndex));
                }
            }
        });
       // 返回按钮点击事件
        return_icon=findViewById(R.id.return_icon);
        // Returns startHeartbeat=1 with the result code the caller supplied in the "resultCode"
        // extra, the same as the back key and the stopAll paths.
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一层
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);
                setResult(mResultCode, intent);
                finish();
            }
        }) ;
    }
    /**
     * Walks the shared list in order and returns the position of the first item with cur == 0,
     * after setting that item's cur to 1, so successive calls step through the list. Example:
     * flags [1,1,0,0] return 2 and become [1,1,1,0]; the next call returns 3; the one after
     * returns -1. It also returns -1 for a null model or an empty list.
     */
    private int getCurrentDataListBeanIndex() {
        if(Const.startBuildingSenseModel!=null&&Const.startBuildingSenseModel.getDataList().size()>0){
            int index=-1 ;
            for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                ++index;
                if (dataListBean.getCur()==0){
                    dataListBean.setCur(1);
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Reads the extras. "resultCode" becomes mResultCode for every setResult call. It then creates
     * the synthesizer, opens the speech settings preferences, stores this instance in the static
     * app, and requests the item data.
     */
    @Override
    protected void initData() {
        currentUrl = getIntent().getStringExtra("url");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        currentTestId = getIntent().getStringExtra("test_id");
        mResultCode=getIntent().getIntExtra("resultCode",0);
        // Defaulting to "0" gives the later Integer.parseInt calls a value and makes the run count
        // as practice.
        if (currentTestId==null||currentTestId.equals("")){
            currentTestId="0";
        }
        title_view.setText(testThirdName);
        // 1.分配语音对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // These preferences are read by setParam, where they override speed, pitch, volume and
        // stream type.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);
        // The static reference is used by getResourcePath and by the toasts in startRead.
        // onDestroy clears it only while it still points to this instance.
        app = this;
        // 2.从服务端获取该页面数据
         doJsonAddressReq(currentUrl);
    }

    /**
     * 获取改题的随机数
     */
    public Integer getReviseId(){
        // The multiplier is millis % 990 + 10, so it always lies in 10..999. It is multiplied by
        // the current minutes and seconds read as the number mmss. Example: remainder 25 gives 35,
        // and at mm:ss 12:07 the result is 35 * 1207 = 42245. The largest case is 999 * 5959 =
        // 5953041, which fits in an int. At 00:00 the result is 0.
        int multiplier = (int) (System.currentTimeMillis() % (999 - 10 + 1) + 10);
        // 当前时间的分秒
        SimpleDateFormat sdf=new SimpleDateFormat("mmss");  //设置时间格式
        String minuteSecond = sdf.format(new Date());
        return multiplier * Integer.parseInt(minuteSecond);
    }


    /**
     * Called from onSpeakBegin, or from startRead when speech fails to start. Any earlier
     * countdown is stopped first so two timers cannot both launch an exercise.
     */
    public  void clickStart(StartBuildingSenseModel.DataListBean item, int i, long timer) {
        // 如果倒计时器不为空就直接停止并置空
        if (mTimer!=null){
            mTimer.stop();
            mTimer=null;
        }
        // Real-test items of type "6" skip the countdown and open immediately.
        if (Integer.parseInt(currentTestId)>0&&item.getType().equals("6")){
            // 说明是真实测试,并且是听心算题目,就直接开启听心算测试Activity
             startTestActivity(item,i,timer);
        }else {
            // 开启倒计时
            count_down.setText("3");
            titleView.setText(item.getName());
            // 3000 ms total with 1000 ms ticks. Each tick shows the remaining whole seconds.
            mTimer = new CountDownTimerSupport(3 * 1000, 1000);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, e.g. 2990 ms shows "2".
                    count_down.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    count_down.setText("1");
                    // 3秒倒计时完成后,开启选择模块Activity
                    startTestActivity(item, i, timer);
                }

                @Override
                public void onCancel() {

                }
            });
            mTimer.start();
        }
    }

    /**
     * 开启测试Activity
     */
    private void startTestActivity(StartBuildingSenseModel.DataListBean item, int i, long timer) {
        // 根据type来到底是那题
        int areadType=-1;
        // Type codes "1" to "6" map to 0 to 5. Any other code leaves -1 and falls to the default
        // branch, which opens the same activity as "1".
        final String memberTypeCode = item.getType() ;
        switch (memberTypeCode) {
            case "1":
                areadType=0;
                break;
            case "2":
                areadType=1;
                break;
            case "3":
                areadType=2;
                break;
            case "4":
                areadType=3;
                break;
            case "5":
                areadType=4;
                break;
            case "6":
                areadType=5;
                break;
        }
        Intent intent ;
        switch (areadType){
            case 0:
                intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
                break;
            case 1:
                intent = new Intent(mContext, BeadDrawingExerciseLayoutActivity.class);
                break;
            case 2:
                intent = new Intent(mContext, LookAtTheBeadsAndWriteTheNumberLayoutActivity.class);
                break;
            case 3:
                intent = new Intent(mContext, BeadAddendActivity.class);
                break;
            case 4:
                intent = new Intent(mContext, WatchAbacusAddSubtractActivity.class);
                break;
            case 5:
                // 听心算(有正式和不正式两种)
                // 当测试id<=0则为练习题,反之则为正式题目
                if (Integer.parseInt(currentTestId)>0){
                    intent = new Intent(mContext, ListenToMentalArithmeticTestActivity.class);
                }else {
                    intent = new Intent(mContext, AbacusGradeListenToMentalArithmeticActivity.class);
                }
                break;
            default:
                intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
                break;
        }
        // The child gets the item position, the accumulated timer from the model, the numeric test
        // id, and resultCode 1505. It must return 1505 so the 2505 branch in onActivityResult
        // matches.
        intent.putExtra("data_index", i);
        intent.putExtra("timer", timer);
        intent.putExtra("test_id", Integer.parseInt(currentTestId));
        intent.putExtra("resultCode",1505);
        startActivityForResult(intent,2505);
    }

    int mResultCode=0 ;

    /**
     * Handles three pairs, each requiring both codes: 1505/2505 when an exercise finishes,
     * 1506/2506 from the practice summary, and 1808/2808 from the real-test results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1505&&requestCode==2505) {
            data.getIntExtra("data_index", 0);
            int stopAll = data.getIntExtra("stopAll",0);
            // The child's timer (default 1) is stored in the model so the next item starts from
            // the accumulated value.
            long timer = data.getLongExtra("timer", 1);
            // 当前用时 后续需要(所有单独测试时间一起上传)
            Const.startBuildingSenseModel.setTimer(timer);
            // Moves to the next unmarked item, or -1 once all items have been run.
            dataIndex = getCurrentDataListBeanIndex();
            // 全部停止答题
            if (stopAll==1){
                // 全部停止返回上一层,开始建立算盘纵向感测试
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);
                setResult(mResultCode, intent);
                finish();
            }else{
                // 如果为测试题,需要检查一下时间是否超时,超过直接跳到结果页
                if (Integer.parseInt(currentTestId)>0&&timer>=3000){
                    ToastUtil.showToast(mContext,"考试时间已经超过50分钟，请交卷！");
                    Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
                    // is_double is 1 when the model's is_test is 1 or 3, otherwise 0.
                    intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);

                    intent.putExtra("data_index", dataIndex);
                    intent.putExtra("timer", timer);
                    intent.putExtra("test_id", Integer.parseInt(currentTestId));
                    // 本次测试的相关名称,用于全局记录正确答案用
                    intent.putExtra("test_third_name", testThirdName);
                    intent.putExtra("test_level_name", testLevelName);
                    intent.putExtra("test_second_name", testSecondName);
                    // 随机数
                    intent.putExtra("reviseId",reviseId);
                    intent.putExtra("resultCode",1808);
                    startActivityForResult(intent,2808);
                }else{
                    // 开启下一场语音
                    if(Const.startBuildingSenseModel!=null&&Const.startBuildingSenseModel.getDataList().size()>dataIndex&&dataIndex!=-1){
                        startRead(Const.startBuildingSenseModel.getDataList().get(dataIndex).getName(),"10", Const.startBuildingSenseModel.getDataList().get(dataIndex));
                    }else{
                        // 如果是开启的真实测试活动,直接跳转到测试结果页面
                        if (Integer.parseInt(currentTestId)>0){
                            Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
                            intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);

                            intent.putExtra("data_index", dataIndex);
                            intent.putExtra("timer", timer);
                            intent.putExtra("test_id", Integer.parseInt(currentTestId));
                            // 本次测试的相关名称,用于全局记录正确答案用
                            intent.putExtra("test_third_name", testThirdName);
                            intent.putExtra("test_level_name", testLevelName);
                            intent.putExtra("test_second_name", testSecondName);
                            // 随机数
                            intent.putExtra("reviseId",reviseId);
                            intent.putExtra("resultCode",1808);
                            startActivityForResult(intent,2808);
                        }else{
                            // 不是测试题，再跳到测试总结页
                            Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
                            intent.putExtra("is_double", (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3)?1:0);

                            intent.putExtra("data_index", dataIndex);
                            intent.putExtra("timer", timer);
                            intent.putExtra("test_id", Integer.parseInt(currentTestId));
                            // 本次测试的相关名称,用于全局记录正确答案用
                            intent.putExtra("test_third_name", testThirdName);
                            intent.putExtra("test_level_name", testLevelName);
                            intent.putExtra("test_second_name", testSecondName);
                            // 随机数
                            intent.putExtra("reviseId",reviseId);
                            intent.putExtra("resultCode",1506);
                            startActivityForResult(intent,2506);
                        }

                    }
                }
            }
        }else if (resultCode == 1506&&requestCode==2506) {
            int stopAll = data.getIntExtra("stopAll", 0);
            int againStart = data.getIntExtra("again_start", 0);
            // Shows the start button again. The next click still picks its item through the cur
            // flags, not through dataIndex.
            if (againStart==1){
                // 再来一次，重新返回第一题
                startView.setVisibility(View.VISIBLE);
                count_down_view.setVisibility(View.GONE);
                dataIndex=0;
            }else{
                if (stopAll==1){
                    // 全部停止返回上一层,开始建立算盘纵向感测试
                    Intent intent = new Intent();
                    intent.putExtra("startHeartbeat", 1);
                    setResult(mResultCode, intent);
                    finish();
                }
            }
        }else if (resultCode == 1808&&requestCode==2808) {
            int stopAll = data.getIntExtra("stopAll", 0);
            int againStart = data.getIntExtra("again_start", 0);
            if (againStart==1){
                // 再来一次，重新返回第一题
                startView.setVisibility(View.VISIBLE);
                count_down_view.setVisibility(View.GONE);
                dataIndex=0;
                // A real-test restart begins immediately without waiting for a tap.
                startView.performClick(); // 直接再来一次开始测试，就不需要点第一次开始测试了
            }else{
                if (stopAll==1){
                    // 全部停止返回上一层,开始建立算盘纵向感测试
                    Intent intent = new Intent();
                    intent.putExtra("startHeartbeat", 1);
                    setResult(mResultCode, intent);
                    finish();
                }
            }
        }

    }


    /**
     * 从服务端拿到的模拟数据的地址，请求数据
     *
     * @param url
     */
    private void doJsonAddressReq(String url) {
        // Shows progress, then sends a GET with the stored token. msg.what 1 carries the body in
        // msg.obj, which is parsed into the app-wide model and replaces any previous one. The
        // start button is enabled only for a non-empty list, and real tests start automatically.
        // Parse exceptions are only printed, leaving the button disabled. Any other msg.what shows
        // the same timeout toast.
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // 显示具体内容
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        Const.startBuildingSenseModel = gson.fromJson(msg.obj.toString(), StartBuildingSenseModel.class);
                        if (Const.startBuildingSenseModel!=null&&Const.startBuildingSenseModel.getDataList().size()>0){
                            // 允许点击按钮开始测试
                            startView.setEnabled(true);
                            // 如果是真实测试的话,直接点击开始按钮,直接开始考试
                            if (Integer.parseInt(currentTestId)>0){
                                startView.performClick();
                            }
                        }
                        Log.e("","");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (0 == msg.what) {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");

                }
            }
        });
    }

    /**
     * Mirrors the return button. finish() is called directly after setResult instead of the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        // 返回上一层,开始建立算盘纵向感测试
        Intent intent = new Intent();
        intent.putExtra("startHeartbeat", 1);
        setResult(mResultCode, intent);
        finish();
    }



    // 语音合成对象
    public static SpeechSynthesizer mTts;
    /**
     * Static, shared across instances. It is set in initData and read by setParam for the speech
     * settings.
     */
    private static SharedPreferences mSharedPreferences;
    // 默认发音人
    public static String voicerLocal = "xiaoqi";
    /**
     * Instance reference for the static helpers setParam and getResourcePath, which cannot reach
     * this otherwise.
     */
    private static AbacusGradeExaminationStartBuildingSenseActivity app;

    /**
     * Logs the init code and shows the code in a toast when it is not ErrorCode.SUCCESS.
     */
    private InitListener mTtsInitListener = code -> {
        Log.e("code", "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
        }
    };



    /**
     * 开始语音
     *
     * @param text 播放的文字
     */
    private void startRead(String text, String speed, StartBuildingSenseModel.DataListBean dataListBean) {
        // Needs mTts from initData. It shows the item title and the countdown start, keeps a
        // progress dialog up until speech begins, applies the parameters, and speaks the text
        // inside a speak element. The speed argument is used only when no speed preference is
        // stored.
        Log.e("startRead",dataIndex+"-----");
        if (null == mTts) {
            // 创建单例失败
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        // 开启倒计时
        count_down.setText("3");
        titleView.setText(dataListBean.getName());
        showProgress("请求中,请稍等....");
        setParam(speed);
        // The GB2312 declaration matches the text_encoding and cssml text type set in setParam.
        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>"+text+"</speak>", mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            hideProgress();
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
            // If speaking cannot start, the countdown runs anyway so the exercise continues
            // without audio.
            clickStart(dataListBean, dataIndex, Const.startBuildingSenseModel.getTimer());
        }
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        // The countdown starts as soon as playback begins, so the 3 seconds overlap the spoken
        // title. It uses whatever dataIndex holds at that moment.
        @Override
        public void onSpeakBegin() {
            hideProgress();
            // 开启倒计时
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
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        // A synthesis error shows a network warning. Otherwise playback is stopped explicitly.
        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                hideProgress();
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                if (mTts != null) {
                    mTts.stopSpeaking();
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 参数设置
     *
     * @param speed 默认语速
     */
    private static void setParam(String speed) {
        // 清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置合成发音人
        mTts.setParameter("voice_name",voicerLocal);
        // 设置合成语速
        mTts.setParameter("speed",
                mSharedPreferences.getString("speed_preference", speed));
        // 设置合成音调
        mTts.setParameter("pitch",
                mSharedPreferences.getString("pitch_preference",
                        "50"));
        // 设置合成音量
        mTts.setParameter("volume",
                mSharedPreferences.getString("volume_preference", "50"));
        // 设置播放器音频流类型
        mTts.setParameter("stream_type",
                mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "wav");
        // Each synthesis overwrites the same wav file under external storage at msc/tts.wav.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");

    }

    /**
     * Joins two asset resource paths with ";": the common resource, then the voice file named by
     * voicerLocal, e.g. tts/xiaoqi.jet. It depends on app being non-null.
     */
    private static String getResourcePath() {
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * Stops the countdown so its onFinish cannot open an exercise after teardown. It clears app
     * only when it still refers to this instance, then stops and destroys the static synthesizer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer!=null){
            mTimer.stop();
            mTimer=null;
        }
        if (app == this) {
            app = null;
        }
        // 退出时释放连接
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }
}
