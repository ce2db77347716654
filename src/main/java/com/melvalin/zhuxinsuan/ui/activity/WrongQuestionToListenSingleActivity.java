/*
 * Replays one stored wrong arithmetic question by voice, then lets the student type and check an
 * answer. startReadyGo plays a ready sound and then posts message 1. The handler turns the signed
 * terms from splitNumber into SSML text and hands it to the speech synthesizer. When speech
 * completes, the keypad is enabled and a one-second self-rescheduling clock starts. On finish, the
 * displayed answer is compared with the first element the local web page passed back through
 * JsObject; a correct, not yet corrected question is reported to the server before the result
 * dialog appears, and that dialog can restart the same question.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.OperateOkModel;
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on BaseActivity to call initLayoutId and initView; convertStrToArray is an override of a
 * BaseActivity method.
 */
public class WrongQuestionToListenSingleActivity extends BaseActivity {


    private TextView myTitleBar, time, topicText, topicNumber, answer;
    private WebView mWebView;

    /**
     * Expression string from the intent, such as "12-3+5"; it is parsed into spoken terms and also
     * handed to the web page.
     */
    private String wrongQuestion;
    /**
     * Typed answer kept as text; an empty string means the display shows "0".
     */
    private String number = "";


    private Timer timing;
    private TimerTask timingTask;
    private String answers;
    /**
     * Stays null until the page calls returnExpToAndroid; the finish button compares the display
     * with element 0.
     */
    private String[] answerArray = null;
    /**
     * Elapsed answering seconds, raised by handler message 2 and shown in the result dialog.
     */
    int second = 0;


    /**
     * Set when the update request gets a non-success message; while true, the finish button skips
     * the answer check and the clock stop.
     */
    private boolean loadFail;

    private Dialog mDialog;

    private OperateOkModel operateOkModel;

    private int j;

    private Button one, two, three, four, five, six, seven, eight, nine, point, zero, delete, button, finishButton;//0到9、小数点，delete清除一位

    /**
     * Signed terms from splitNumber, for example ["12", "-3", "5"]; rebuilt when the question
     * restarts.
     */
    private List list = new ArrayList();

    /**
     * Blocks a second decimal point; it is cleared again once the point is deleted.
     */
    private boolean hadPoint;

    private MediaPlayer mPlayer;

    /**
     * topicId is sent as "id" to the update request; whetherChange is compared with "未改正" to
     * decide on the request and the points shown.
     */
    private String topicId, whetherChange;
    /**
     * Set in onDestroy so that a pending message 1 no longer starts speech.
     */
    private boolean whetherDestroy;

    //语音合成配置
    public static SpeechSynthesizer mTts;
    // 默认发音人
    public static String voicerLocal = "xiaoqi";
    // 语音设置
    private static SharedPreferences mSharedPreferences;

    /**
     * Static so that the static setParam and getResourcePath, and the speech toasts, can reach a
     * Context; cleared in onDestroy only if it still points to this instance.
     */
    private static WrongQuestionToListenSingleActivity app;

    /**
     * Message 1 builds and speaks the question text; message 2 is one clock tick. Created on the
     * main thread, so both run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    topicText.setVisibility(View.GONE);
                    // Worked example: terms ["12","-3","5"] with the add flag "是" give
                    // f(12)。减f(3)。<phoneme py="jia1">加</phoneme>f(5)。等于, where f is
                    // NumberFormatUtil.formatInteger.
                    String text = "";
                    for (int i = 0; i <  list.size(); i++) {
                        if (i == 0) {
                            text = NumberFormatUtil.formatInteger(list.get(i).toString());
                        } else {
                            // Only terms produced after a minus split carry the leading "-", so
                            // the first character decides between 减 and an added term.
                            boolean contains = list.get(i).toString().substring(0, 1).equals("-");
                            if (contains) {
                                // The sign is stripped before formatting, so 减 alone speaks the
                                // subtraction.
                                String end = NumberFormatUtil.formatInteger(list.get(i).toString().substring(1, list.get(i).toString().length()));
                                text = text + "。减" + end;
                            } else {
                                String ok = list.get(i).toString();
                                if(DataManager.getInstance().getWhetherHaveAdd().equals("是")){
                                    // The phoneme tag fixes the reading of 加 as jia1; it works
                                    // because startRead wraps the text in a speak element and
                                    // setParam sets ttp to cssml.
                                    text = text + "。<phoneme py=\"jia1\">加</phoneme>" + NumberFormatUtil.formatInteger(ok);
                                }else {
                                    text = text + "。" + NumberFormatUtil.formatInteger(ok);
                                }
                            }
                        }
                    }
                    // The closing 等于 is the prompt to answer; the keypad is enabled only after
                    // this whole text has been spoken.
                    text = text + "。等于";
                    if (!whetherDestroy){
                        Log.e("ok", text);
                        // Speed comes from DataManager, but a saved speed_preference overrides it
                        // in setParam.
                        startRead(text, DataManager.getInstance().getSpeed());
                    }
                    break;
                case 2:
                    // timing schedules a single run 1000 ms ahead, and each tick calls it again,
                    // so the count rises about once per second until the timer is cancelled.
                    second++;
                    timing();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * i is the question number shown at start (always 1 here); total is the number answered
     * correctly, 0 or 1, and drives the score and the dialog layout.
     */
    private int i = 0;
    private int total = 0;
    /**
     * Becomes true only after a successful server update, so finishing sends the refresh broadcast
     * just in that case.
     */
    private boolean whetherSendBroadcast = false;


    //初始化监听器
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            // Failure codes are only shown as a toast; startRead still tries to speak and reports
            // its own error code.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请输入答案");
                timing();
                whetherEnabledButton(true);
            }
        }


        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };


    /**
     * Posts to the handler rather than building the text here, so the text building and startRead
     * run on the main thread.
     */
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Cancels any previous Timer first, so at most one pending tick exists; the new Timer fires
     * once after 1000 ms.
     */
    private void timing() {
        if (timing != null) {
            timing.cancel();
        }
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        timing = new Timer();
        timing.schedule(timingTask, 1000);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_singlebrain;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The speech utility is initialised before createSynthesizer so that the synthesizer can
        // be created.
        ToolUtil.initSpeechUtility(mContext);

        // app must be set before setParam runs, because getResourcePath builds asset paths from
        // it.
        app = this;
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // 语音设置
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);

        initButton();
        // Keypad and finish button stay disabled through the ready sound and the reading;
        // onCompleted turns them on.
        whetherEnabledButton(false);

        mWebView = findViewById(R.id.webView);
        initWeb();


        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText(getIntent().getStringExtra("title"));
        time = findViewById(R.id.time);

        topicText = findViewById(R.id.topic_text);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);

        wrongQuestion = getIntent().getStringExtra("wrongQuestion");
        topicId = getIntent().getStringExtra("id");
        whetherChange = getIntent().getStringExtra("whetherChange");

        i = 1;

        // Parsed once here and again by the restart button; the handler reads this list when
        // message 1 arrives.
        list = splitNumber(wrongQuestion);

        topicNumber.setText(String.valueOf(i));

        // Only one question is asked, so the next-question button is hidden and the finish button
        // shown instead.
        button.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);

        // Created before startReadyGo, which resets it and loads the ready sound into it.
        mPlayer = new MediaPlayer();

        startReadyGo();

    }

    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Reports the question as answered, with is_change "0", and shows the result dialog only on a
     * code "200" reply; any other reply shows a toast and no dialog.
     */
    private void doReq() {
        showProgress("正在更新错题,请等待....");
        // answer_time is today's date in the yyyy-MM-dd form.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date st = new Date(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("answer_time", df.format(st));
        params.put("id", topicId);
        params.put("is_change", "0");//0不改正   1改正
        OkHttpUtils.post(Const.getUrl() + "question_wrong/updateWrongInfo",
                SpUtils.getString(mContext, "token"),
                params,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        // OkHttpUtils signals success with what == 1; any other value is treated
                        // as a timeout and sets loadFail.
                        if (1 == msg.what) {
                            Gson gson = new Gson();//定义gson对象
                            try {
                                operateOkModel = gson.fromJson(msg.obj.toString(), OperateOkModel.class);
                                if (operateOkModel != null && operateOkModel.getCode().equals("200")) {//数据返回成功
                                    // One correct answer gives "100", which is passed to
                                    // startPlaying as the spoken score.
                                    String score = (total * 100) + "";
                                    startPlaying(score);
                                    showDialog();
                                    // showDialog runs before whetherChange is changed, so the
                                    // dialog still sees "未改正" and shows total (1) as points
                                    // earned.
                                    whetherChange = "改正";
                                    whetherSendBroadcast = true;
                                } else if (operateOkModel != null) {
                                    ToastUtil.showToast(mContext, operateOkModel.getMessage());
                                    return;
                                }
                            } catch (Exception e) {
                                // If the body does not parse as OperateOkModel, it is parsed again
                                // as ErrorModel to show the server's message.
                                e.printStackTrace();
                                try {
                                    ErrorModel errorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                                    if (errorModel != null) {
                                        ToastUtil.showToast(mContext, errorModel.getMessage());
                                        return;
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            loadFail = true;
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                    }
                });
    }

    /**
     * view点击事件
     *
     * @param view
     */

    public void onViewClicked(View view) {
        // Digit keys append to number, and the display and click sound are handled after the
        // switch; the back icon and a delete that clears the field return early and skip both.
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                return;
            case R.id.one:
                number = number + "1";
                break;
            case R.id.two:
                number = number + "2";
                break;
            case R.id.three:
                number = number + "3";
                break;
            case R.id.four:
                number = number + "4";
                break;
            case R.id.five:
                number = number + "5";
                break;
            case R.id.six:
                number = number + "6";
                break;
            case R.id.seven:
                number = number + "7";
                break;
            case R.id.eight:
                number = number + "8";
                break;
            case R.id.nine:
                number = number + "9";
                break;
            case R.id.point:
               // A point on an empty field gives "0.", so pressing point then 5 shows "0.5"; once
               // hadPoint is set, further points are ignored.
               if(!hadPoint){
                   if (TextUtils.isEmpty(number)){
                       number = "0.";
                   }else {
                       number = number + ".";
                   }
               }
                hadPoint = true;
                break;
            case R.id.zero:

                // A zero on an empty field is dropped, so no leading zeros are typed and the
                // display keeps "0".
                if (TextUtils.isEmpty(number)) {
                    break;
                }
                number = number + "0";
                break;
            case R.id.delete:

                // With two or more characters, only the last is removed; "0." becomes "0", which
                // is then cleared to "" so the display shows "0".
                if (!TextUtils.isEmpty(number) && number.length() != 1) {
                    number = number.substring(0, number.length() - 1);
                    if (number.equals("0")) {
                        number = "";
                    }
                    // Deleting the point allows a new one to be typed.
                    if(!number.contains(".")){
                        hadPoint = false;
                    }
                } else {
                    // With one character or none, the field is cleared and the method returns
                    // without the click sound.
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                }
                break;
            case R.id.finish_button:
                // The displayed text is compared, so an untyped answer is "0"; the clock is
                // stopped and the prompt changes to 答题结束.
                if (!loadFail) {
                    if (null != mTts) {
                        mTts.stopSpeaking();
                    }
                    if (answer.getText().equals(answerArray[0])) {
                        total++;
                    }
                    answer.setText("0");
                    timing.cancel();
                    topicText.setVisibility(View.VISIBLE);
                    topicText.setText("答题结束");
                }
                // The server is asked to update only when the answer was right and the question
                // was still uncorrected; otherwise the score is played and the dialog is shown at
                // once.
                if (total != 0 && whetherChange.equals("未改正")) {
                    doReq();
                } else {
                    String score = (total * 100) + "";
                    startPlaying(score);
                    showDialog();
                }
                break;
            default:
                break;
        }
        // The click sound plays unless the openSoundEffects setting is false; its default is true.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
        if (TextUtils.isEmpty(number)) {
            answer.setText("0");
        }else {
            answer.setText(number);
        }
    }

    /**
     * Picks the success layout when total is 1, otherwise the fail layout, and fills run time, a
     * question count of 1, a score of total*100 and correct count; points are total only while
     * uncorrected.
     */
    private void showDialog() {
        View dialogView = null;
        if (total == 1) {
            dialogView = LayoutInflater.from(WrongQuestionToListenSingleActivity.this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            dialogView = LayoutInflater.from(WrongQuestionToListenSingleActivity.this).inflate(R.layout.fail_wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        }
        mDialog = new Dialog(WrongQuestionToListenSingleActivity.this, R.style.fullScreen_dialog);
        mDialog.setContentView(dialogView);

        ImageView finish = dialogView.findViewById(R.id.finish_button);
        ImageView again = dialogView.findViewById(R.id.again_button);

        TextView runTime = dialogView.findViewById(R.id.answer_question_run_time);
        runTime.setText(String.valueOf(second));
        TextView totalNumber = dialogView.findViewById(R.id.total_question_number);
        totalNumber.setText("1");
        TextView score = dialogView.findViewById(R.id.answer_question_score);
        score.setText(String.valueOf(total * 100));
        TextView rightNumber = dialogView.findViewById(R.id.right_question_number);
        rightNumber.setText(String.valueOf(total));
        TextView integral = dialogView.findViewById(R.id.integral_get);
        if (whetherChange.equals("未改正")) {
            integral.setText(String.valueOf(total));
        } else {
            integral.setText("0");
        }

        // The upDateWrong broadcast is sent only after a successful server update in this screen,
        // and then the activity closes.
        finish.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            if (whetherSendBroadcast) {
                Intent intent = new Intent();
                intent.setAction("upDateWrong");
                sendBroadcast(intent);
            }
            finish();

        });

        // Restarts the same question: input, score and clock are reset, the terms are parsed again
        // from wrongQuestion, and the ready sound plays before the next reading.
        again.setOnClickListener(v -> {
            loadFail = false;
            number = "";
            hadPoint = false;
            answer.setText("0");
            mDialog.dismiss();
            // i is reset but not shown; j carries the question number displayed on restart.
            i = 0;
            j = 1;
            total = 0;
            second = 0;
            topicText.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            time.setText("Ready");
            topicNumber.setText(String.valueOf(j));
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            whetherEnabledButton(false);
            list.clear();
            // list is cleared and then replaced with a new parse, so the next reading starts from
            // the original terms.
            list = splitNumber(wrongQuestion);

            stopPlaying();
            // Stops the score playback before the ready sound, whose completion starts the reading
            // again.
            startReadyGo();
        });
        // The dialog can be left only through its two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    //按加号和减号分割出各个数
    private List splitNumber(String number) {
        // Splits on "+" first, then splits each part on "-" and marks later pieces with "-".
        // Example: "12-3+5" gives ["12-3","5"], then ["12","-3","5"]. An expression starting with
        // "-" yields an empty first term.
        List terms = new ArrayList();
        String[] plusParts = number.split("[+]");
        for (int i = 0; i < plusParts.length; i++) {
            if (plusParts[i].contains("-")) {
                String[] minusParts = plusParts[i].split("-");
                terms.add(minusParts[0]);
                for (int j = 1; j < minusParts.length; j++) {
                    terms.add("-"+minusParts[j]);
                }
            } else {
                terms.add(plusParts[i]);
            }
        }
        return terms;
    }

    private void startRead(String str, String speed) {
        // A null synthesizer means creation failed; a toast is shown and nothing is spoken.
        if (null == mTts) {
            // 创建单例失败，与 21001 错误为同样原因
            ToastUtil.showToast( app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        // The speak wrapper and GB2312 header match the cssml and text_encoding values set in
        // setParam.
        String text = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + str + "</speak>";
        // 设置参数
        setParam(speed);
        // mTtsListener's onCompleted continues the flow; a non-success start code is only shown as
        // a toast, so the keypad stays disabled.
        int code = mTts.startSpeaking(text, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast( app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 参数设置
     *
     * @param speed 默认语速
     */
    private static void setParam(String speed) {
        // Clearing params first resets earlier settings before each one is set again.
        mTts.setParameter("params", null);
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_res_path", getResourcePath());
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicerLocal);
        //设置合成语速
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", speed));
        //设置合成音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置合成音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    //拼接assets中的合成资源路径
    private static String getResourcePath() {
        // Joins two asset resource paths with ";": tts/common.jet and then tts/ plus the voicer
        // name plus .jet, e.g. tts/xiaoqi.jet.
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        // 发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }


    /**
     * Loads result.html from the assets with JavaScript on and the AndroidWebView bridge added;
     * once the page finishes loading, getRes() is called in it.
     */
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓冲大小为8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);  //设置缓冲路径
        mWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        mWebView.getSettings().setAppCacheEnabled(true);//设置缓冲可用
        webSettings.setSupportZoom(true);    //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //关闭webview中缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every navigation request from loading, so the page stays on
                // result.html.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getRes() is called only after the page has loaded, so its script exists when it
                // is called.
                mWebView.loadUrl("javascript:getRes()");
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        // Registered before loadUrl so that the page can call the bridge from its first load.
        mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");

        mWebView.loadUrl("file:///android_asset/result.html");

    }

    /**
     * Must run before whetherEnabledButton and before initView sets the visibility of button and
     * finishButton, since both use these fields.
     */
    private void initButton() {
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        point = findViewById(R.id.point);
        zero = findViewById(R.id.zero);
        delete = findViewById(R.id.delete);
        button = findViewById(R.id.button);
        finishButton = findViewById(R.id.finish_button);
    }

    /**
     * Switches all fourteen keys together: the ten digits, the point, delete, the hidden next
     * button and the finish button.
     */
    private void whetherEnabledButton(boolean whether) {
        one.setEnabled(whether);
        two.setEnabled(whether);
        three.setEnabled(whether);
        four.setEnabled(whether);
        five.setEnabled(whether);
        six.setEnabled(whether);
        seven.setEnabled(whether);
        eight.setEnabled(whether);
        nine.setEnabled(whether);
        point.setEnabled(whether);
        zero.setEnabled(whether);
        delete.setEnabled(whether);
        button.setEnabled(whether);
        finishButton.setEnabled(whether);
    }

    /**
     * The ready sound is read from the asset's descriptor using its offset and length; the
     * descriptor is closed after setDataSource and before the synchronous prepare. "Go" is shown
     * after one second, and completion hides the label and posts the reading. On an IOException
     * the reading never starts.
     */
    public void startReadyGo() {
        try {
            AssetFileDescriptor mp3 = getAssets().openFd("ready_go.mp3");
            doStop();
            mPlayer.reset();
            mPlayer.setDataSource(mp3.getFileDescriptor(),
                    mp3.getStartOffset(), mp3.getLength());
            mp3.close();
            mPlayer.prepare();
            mPlayer.start();
            Handler handler = new Handler();
            handler.postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mp -> {
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the player is playing; it then stops, resets and releases it and sets the
     * field to null.
     */
    private void doStop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so that a message 1 still queued cannot start speech after the synthesizer is
        // destroyed below.
        whetherDestroy = true;
        if (app == this) {
            app = null;
        }
        if(timingTask != null){
            timingTask.cancel();
        }
        if (timing != null) {
            timing.cancel();
        }
        // Removing message 2 stops a tick already posted from calling timing() and creating a new
        // Timer.
        handler.removeMessages(2);
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Bridge object exposed to the page as AndroidWebView; its methods run on the WebView's bridge
     * thread, not the main thread.
     */
    public class JsObject {
        @JavascriptInterface//让被js调用的method具有该注释
        public String sendInfoToJs() {
            // Hands the page the raw expression string.
            return wrongQuestion;
        }

        @JavascriptInterface//让被js调用的method具有该注释
        public void returnExpToAndroid(String answer) {
            Log.e("okJsAnswer+++++++", answer);
            // Stores the raw reply and its comma split; the finish button compares the display
            // with element 0.
            answers = answer;
            answerArray = convertStrToArray(answers);
        }
    }

}
