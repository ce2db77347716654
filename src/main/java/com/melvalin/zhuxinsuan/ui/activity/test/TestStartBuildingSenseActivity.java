/*
 * Runs a sequence of timed abacus test items held in the shared Const.startBuildingSenseModel.
 * Pressing start marks the next unstarted item, speaks its name through the speech synthesizer,
 * counts down three seconds and then opens the activity that matches the item's type. Each item
 * activity reports back through onActivityResult, which stores the elapsed timer and picks the
 * next unstarted item, or opens a results screen when no item is left or when a positive test id
 * has reached the timer limit. Item progress is kept in each item's cur flag on the shared model,
 * and dataIndex only mirrors it. The synthesizer, its preferences and the activity reference are
 * static, and all four exit paths return mResultCode with a startHeartbeat extra.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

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
import com.melvalin.zhuxinsuan.ui.activity.bead.ResultsAnalysisActivity;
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

public class TestStartBuildingSenseActivity extends BaseActivity {
    private ImageView startView,return_icon;
    private LinearLayout count_down_view,setupButton,continueButton;
    private TextView titleView,count_down,title_view;
    /**
     * Index of the item being run; -1 means no item is chosen, which is also what
     * getCurrentDataListBeanIndex returns once every item has been started.
     */
    private int dataIndex = -1;
    /**
     * "0" means practice, and a positive value selects the exam flow: auto-start after loading, a
     * time limit and results through ResultsTestShowActivity. initData replaces a null or empty
     * extra with "0" so the Integer.parseInt calls below get a number.
     */
    private String currentTestId = "0";
    /**
     * Taken from the launching intent's "resultCode" extra and handed back by setResult on every
     * exit.
     */
    int mResultCode = 0;
    /**
     * Created on the first start press only. Restarting through again_start keeps the same value,
     * because only null triggers regeneration.
     */
    private Integer reviseId = null;
    /**
     * Set to 1 when the model's is_test is 1 or 3, and passed to the results screens as is_double.
     */
    private int mIs_double = 0;
    private CountDownTimerSupport mTimer;
    private String currentUrl;
    private boolean isBackPressed;//记录是否点击了返回键
    private boolean whetherDestroy;
    private String testSecondName,testLevelName,currentIdNumber,testThirdName;

    @Override
    protected int initLayoutId() {
        // Keeps the screen awake for the whole test so the spoken prompts and countdowns run
        // without the display timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_start_building_sense;
    }

    @Override
    protected void initView() {
        ToolUtil.initSpeechUtility(mContext);
        startView = (ImageView) findViewById(R.id.start_view);
        count_down_view = (LinearLayout) findViewById(R.id.count_down_view);
        titleView = (TextView) findViewById(R.id.title);
        count_down = (TextView) findViewById(R.id.count_down);
        title_view = (TextView) findViewById(R.id.title_view);
        setupButton = (LinearLayout) findViewById(R.id.setup_button);
        continueButton = (LinearLayout) findViewById(R.id.continue_button);
        // Start stays disabled until initData or doJsonAddressReq finds a model with at least one
        // item.
        setupButton.setVisibility(View.INVISIBLE);
        continueButton.setVisibility(View.INVISIBLE);
        startView.setEnabled(false);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count_down_view.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
                // Only the first press creates a reviseId, so every round of this screen reports
                // the same one.
                if (reviseId == null || reviseId.equals(""))
                    reviseId = getReviseId();
                if (null != currentTestId && !currentTestId.equals("")) {
                    // The status update is sent on each press, and also for the practice id 0.
                    sendChangeTestStatus(Integer.parseInt(currentTestId), 2);
                }
                // The size check uses the old dataIndex, so the first press passes it with -1.
                // getCurrentDataListBeanIndex then sets the chosen item's cur to 1, which means
                // each press uses up one item.
                if (null != Const.startBuildingSenseModel && Const.startBuildingSenseModel.getDataList().size() > dataIndex) {
                    dataIndex = getCurrentDataListBeanIndex();
                    startRead(Const.startBuildingSenseModel.getDataList().get(dataIndex).getName(), "10", Const.startBuildingSenseModel.getDataList().get(dataIndex));
                }
            }
        });
        return_icon = (ImageView)findViewById(R.id.return_icon);
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as onBackPressed, returning mResultCode and asking the caller to
                // restart heartbeats.
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);//开启定时发送心跳包的服务
                setResult(mResultCode, intent);
                finish();
            }
        });
    }

    /**
     * Builds an id from the clock: the multiplier is currentTimeMillis mod 990 plus 10, giving 10
     * to 999, and it is multiplied by the minute and second read as the number mmss. Example: a
     * millis remainder of 5 gives 15, and at 12 minutes 34 seconds this returns 15 * 1234 = 18510.
     * The largest result, 999 * 5959, fits in an int, and at minute 00 second 00 the result is 0.
     */
    public Integer getReviseId() {
        long multiplier = System.currentTimeMillis() % 990 + 10;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mmss");
        String minuteSecond = simpleDateFormat.format(new Date());
        return (int) multiplier * Integer.parseInt(minuteSecond);
    }

    /**
     * 获取要开启的数据列表索引
     *
     * @return 未开启的第一项的索引，没有则为 -1
     */
    private int getCurrentDataListBeanIndex() {
        // The index is raised before each check, so the first item is 0. Because the loop sets cur
        // to 1 on the item it returns, a second call moves to the next item. Example: cur flags
        // [1,1,0,0] return 2 and leave [1,1,1,0].
        int currentIndex = -1;
        if (null != Const.startBuildingSenseModel && Const.startBuildingSenseModel.getDataList().size() > 0) {
            for (StartBuildingSenseModel.DataListBean dataListBean : Const.startBuildingSenseModel.getDataList()) {
                currentIndex++;
                if (dataListBean.getCur() == 0) {
                    dataListBean.setCur(1);
                    return currentIndex;
                }
            }
        }
        return -1;
    }

    @Override
    protected void initData() {
        currentUrl = getIntent().getStringExtra("url");
        testSecondName = getIntent().getStringExtra("test_second_name");
        testLevelName = getIntent().getStringExtra("test_level_name");
        testThirdName = getIntent().getStringExtra("test_third_name");
        currentTestId = getIntent().getStringExtra("test_id");
        currentIdNumber = getIntent().getStringExtra("idNumber");
        mResultCode = getIntent().getIntExtra("resultCode", 0);
        if (null == currentTestId || currentTestId.equals(""))
            currentTestId = "0";
        title_view.setText(testThirdName);
        // The synthesizer is stored in the static mTts and reports setup through mTtsInitListener.
        // startRead refuses to speak while mTts is null.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // setParam reads speed, pitch, volume and stream settings from this preference file, and
        // each setting falls back to a default when absent.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        // Static Context used by startRead's toasts and by getResourcePath. onDestroy clears it.
        app = this;

        // The model may already be in Const before this screen opens. Otherwise doJsonAddressReq
        // enables start once it parses a response.
        if (null != Const.startBuildingSenseModel && Const.startBuildingSenseModel.getDataList().size() > 0) {
            startView.setEnabled(true);
        }
    }

    public void clickStart(final StartBuildingSenseModel.DataListBean dataListBean, final int dataIndex, final long timer) {
        // Stops any earlier countdown first, so that only one onFinish can open an item activity
        // for this round.
        if (null != mTimer) {
            mTimer.stop();
            mTimer=null;
        }
        count_down.setText("3");
        titleView.setText(dataListBean.getName());
        // Counts 3000 ms in 1000 ms ticks. onTick shows the remaining whole seconds, and onFinish
        // shows "1" before opening the item.
        mTimer = new CountDownTimerSupport(3 * 1000, 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long l) {
                count_down.setText(l / 1000 + "");

            }

            @Override
            public void onFinish() {
                count_down.setText("1");
                // timer is the accumulated time from the shared model, passed on so the item
                // continues counting from it.
                startTestActivity(dataListBean, dataIndex, timer);
            }

            @Override
            public void onCancel() {

            }
        });
        mTimer.start();
    }

    /**
     * 开启测试类型的界面
     *
     * @param dataListBean
     */
    private void startTestActivity(StartBuildingSenseModel.DataListBean dataListBean, int dataIndex, long timer) {
        Intent intent = null;
        // Types "5" and "8" share one screen, as do "6" and "9". Any other type string falls back
        // to the type "1" screen.
        switch (dataListBean.getType()) {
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
            case "5"://无列式
            case "8"://有列式
                intent = new Intent(mContext, WatchAbacusAddSubtractActivity.class);
                break;
            case "6"://无列式
            case "9"://有列式
                intent = new Intent(mContext, AbacusGradeListenToMentalArithmeticActivity.class);
                break;
            case "7":
                intent = new Intent(mContext, LightningCalculatorAgainTestActivity.class);
                break;
            default:
                intent = new Intent(mContext, LookAtTheNumberOfPaintedBeadsLayoutActivity.class);
                break;
        }
        // Recomputed on every launch, so it follows the model's current is_test value.
        mIs_double = 0;
        if (Const.startBuildingSenseModel.getIs_test()==1||Const.startBuildingSenseModel.getIs_test()==3) {
            mIs_double = 1;
        }
        intent.putExtra("data_index", dataIndex);
        intent.putExtra("timer", timer);
        intent.putExtra("test_id", Integer.parseInt(currentTestId));
        // onActivityResult acts on this round only when the item activity returns result code 1505
        // for request 2505.
        intent.putExtra("resultCode", 1505);
        startActivityForResult(intent, 2505);
    }


    /**
     * 处理结果返回 解析数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request and result pairs are handled: 2505/1505 for a finished item, 2506/1506 for
        // the practice results screen and 2808/1808 for the exam results screen. Any other
        // combination is ignored.
        if (resultCode == 1505 && requestCode == 2505) {
            int dataIndex = data.getIntExtra("data_index", 0);
            int stopAll = data.getIntExtra("stopAll", 0);
            long timer = data.getLongExtra("timer", 1);
            // Saves the item's returned elapsed time into the shared model so the next item starts
            // from it. A missing extra stores 1.
            Const.startBuildingSenseModel.setTimer(timer);
            // Picks and marks the next unstarted item before deciding what to do, so
            // this.dataIndex is -1 when every item is done.
            this.dataIndex = getCurrentDataListBeanIndex();
            if (stopAll == 1) {
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);//加载启动心跳的服务
                setResult(mResultCode, intent);
                finish();
            } else {
                // The limit applies only in exam mode and only once timer reaches 3000. In that
                // case the results screen opens even if items remain.
                if (Integer.parseInt(currentTestId) > 0 && (timer >= 3000)) {
                    ToastUtil.showToast(mContext, "考试时间已经超过50分钟，请交卷！");
                    Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
                    intent.putExtra("data_index", this.dataIndex);
                    intent.putExtra("timer", timer);
                    intent.putExtra("idNumber", currentIdNumber);
                    intent.putExtra("is_double", mIs_double);
                    intent.putExtra("test_id", Integer.parseInt(currentTestId));
                    intent.putExtra("test_third_name", testThirdName);
                    intent.putExtra("test_level_name", testLevelName);
                    intent.putExtra("test_second_name", testSecondName);
                    intent.putExtra("reviseId", reviseId);
                    intent.putExtra("resultCode", 1808);
                    startActivityForResult(intent, 2808);
                } else {
                    // Another item remains, so its name is spoken and onSpeakBegin starts its
                    // countdown.
                    if (null != Const.startBuildingSenseModel && Const.startBuildingSenseModel.getDataList().size() > this.dataIndex && this.dataIndex != -1) {
                        startRead(Const.startBuildingSenseModel.getDataList().get(this.dataIndex).getName(), "10", Const.startBuildingSenseModel.getDataList().get(this.dataIndex));
                    } else {
                        // No items remain. Exam mode opens ResultsTestShowActivity with the
                        // idNumber, and practice mode (test id 0) opens ResultsAnalysisActivity
                        // under request 2506.
                        if (Integer.parseInt(currentTestId) > 0) {
                            Intent intent = new Intent(mContext, ResultsTestShowActivity.class);
                            intent.putExtra("data_index", this.dataIndex);
                            intent.putExtra("timer", timer);
                            intent.putExtra("idNumber", currentIdNumber);
                            intent.putExtra("test_id", Integer.parseInt(currentTestId));
                            intent.putExtra("is_double", mIs_double);
                            intent.putExtra("test_third_name", testThirdName);
                            intent.putExtra("test_level_name", testLevelName);
                            intent.putExtra("test_second_name", testSecondName);
                            intent.putExtra("reviseId", reviseId);
                            intent.putExtra("resultCode", 1808);
                            startActivityForResult(intent, 2808);
                        } else {
                            Intent intent = new Intent(mContext, ResultsAnalysisActivity.class);
                            intent.putExtra("data_index", this.dataIndex);
                            intent.putExtra("timer", timer);
                            intent.putExtra("test_id", Integer.parseInt(currentTestId));
                            intent.putExtra("is_double", mIs_double);
                            intent.putExtra("test_third_name", testThirdName);
                            intent.putExtra("test_level_name", testLevelName);
                            intent.putExtra("test_second_name", testSecondName);
                            intent.putExtra("reviseId", reviseId);
                            intent.putExtra("resultCode", 1506);
                            startActivityForResult(intent, 2506);
                        }
                    }
                }
            }
        } else if (resultCode == 1506 && requestCode == 2506) {//结果返回
            int stopAll = data.getIntExtra("stopAll", 0);
            int againStart = data.getIntExtra("again_start", 0);
            // Shows the start button again and sets dataIndex to 0, but each item's cur flag is
            // left as it is, so the next press still chooses by cur.
            if (againStart == 1) {
                startView.setVisibility(View.VISIBLE);
                count_down_view.setVisibility(View.GONE);
                dataIndex = 0;
            } else if (stopAll == 1) {
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);//开启发送心跳包
                setResult(mResultCode, intent);
                finish();
            }
        } else if (resultCode == 1808 && requestCode == 2808) {
            int stopAll = data.getIntExtra("stopAll", 0);
            int againStart = data.getIntExtra("again_start", 0);
            // After an exam result the next round starts on its own through performClick. After a
            // practice result, the user must press start again.
            if (againStart == 1) {
                startView.setVisibility(View.VISIBLE);
                count_down_view.setVisibility(View.GONE);
                dataIndex = 0;
                startView.performClick();
            } else if (stopAll == 1) {
                Intent intent = new Intent();
                intent.putExtra("startHeartbeat", 1);//开启心跳包的发送
                setResult(mResultCode, intent);
                finish();
            }
        }

    }


    /**
     * 获取服务器返回的练习模板
     */
    private void doJsonAddressReq(String mJsonAddressUrl) {
        // The handler hides this progress indicator whatever the result is.
        showProgress("请求中,请稍等....");
        String token = SpUtils.getString(mContext, "token");
        OkHttpUtils.get(mJsonAddressUrl, token, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // A message with what equal to 1 carries the response body in obj. Any other value
                // is treated as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // Replaces the shared model. If parsing throws, the error is only printed
                        // and start stays as it was.
                        Const.startBuildingSenseModel = gson.fromJson(msg.obj.toString(), StartBuildingSenseModel.class);
                        if (null != Const.startBuildingSenseModel && Const.startBuildingSenseModel.getDataList().size() > 0) {
                            startView.setEnabled(true);
                            if (Integer.parseInt(currentTestId) > 0)
                                startView.performClick();// 考试模式下自动开始
                        }
                        Log.e("", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns mResultCode with the heartbeat extra, just like the return icon.
        Intent intent = new Intent();
        intent.putExtra("startHeartbeat", 1);//开启心跳消息
        setResult(mResultCode, intent);
        this.finish();
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            // Hides the progress indicator that startRead shows before speaking.
            hideProgress();
            // Reads the dataIndex field at the moment speech begins, so callers must set dataIndex
            // before calling startRead. The three-second countdown starts when speaking begins,
            // not when it finishes. If synthesis never begins, startRead starts the countdown
            // itself.
            clickStart(Const.startBuildingSenseModel.getDataList().get(dataIndex), dataIndex, Const.startBuildingSenseModel.getTimer());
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

        @Override
        public void onCompleted(SpeechError error) {
            // This callback does not drive the test flow, which has already moved on at
            // onSpeakBegin. It only shows a network warning on error, or stops speaking after a
            // successful completion.
            if (error != null) {
                hideProgress();
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else if (mTts != null) {
                mTts.stopSpeaking();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    private static TestStartBuildingSenseActivity app;
    // 语音合成对象
    public static SpeechSynthesizer mTts;
    // 默认发音人

    public static String voicerLocal = "xiaoqi";
    private static SharedPreferences mSharedPreferences;

    /**
     * Speaks the item name, then hands control to clickStart either through onSpeakBegin or
     * directly when speaking cannot start. The speed argument is used only when no
     * speed_preference has been stored.
     */
    private void startRead(String speck, String speed, StartBuildingSenseModel.DataListBean dataListBean) {
        Log.e("startRead", dataIndex + "-----");
        // Without a synthesizer the method returns before any countdown, so no item activity is
        // opened for this press.
        if (null == mTts) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        count_down.setText("3");
        titleView.setText(dataListBean.getName());
        showProgress("请求中,请稍等....");
        setParam(speed);
        // The text is wrapped in a speak element declared as GB2312, which matches the
        // text_encoding and cssml ttp settings in setParam.
        String text = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + speck + "</speak>";
        int code = mTts.startSpeaking(text, mTtsListener);
        // If speaking cannot start, the countdown begins at once so the test goes on without the
        // spoken prompt.
        if (code != ErrorCode.SUCCESS) {
            hideProgress();
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
            clickStart(dataListBean, dataIndex, Const.startBuildingSenseModel.getTimer());
        }
    }

    private static void setParam(String speed) {
        // 清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置发音人
        mTts.setParameter("voice_name", voicerLocal);
        //设置合成语速
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", speed));
        //设置合成音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频保存路径，保存音频格式支持pcm、wav
        mTts.setParameter("audio_format", "wav");
        // Every call writes its audio to the same msc/tts.wav under external storage, replacing
        // the previous file.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 获取发音人资源路径
     */
    private static String getResourcePath() {
        // Joins the common resource and the voice resource with ";". With the default voice these
        // are the assets tts/common.jet and tts/xiaoqi.jet.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            // A failed setup only shows a toast, and the activity carries on.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps onFinish from opening an item activity after this
        // screen is destroyed.
        if (null != mTimer) {
            mTimer.stop();
            mTimer = null;
        }
        // Cleared only while the field still points to this instance, so a reference set by a
        // newer instance is kept.
        if (app == this) {
            app = null;
        }
        if (null != mTts) {
            // Speech is stopped before the shared synthesizer is released.
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }
}
