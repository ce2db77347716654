/*
 * Runs one wrong-question drill in which a stored number is spoken aloud and the user keys in its
 * complement to ten. The flow is initView, then startReadyGo, which plays a clip and on completion
 * calls doRead. That sends handler message 1, which leads to startRead. When speech completes, the
 * keypad is enabled and two timers start: a chained one-second tick (message 2) and an answer
 * timeout (message 3). finishAnswerQuestion grades the typed text. It then either posts an update
 * request through doReq or goes straight to the result dialog, whose "again" button resets the
 * shared fields (number, hadPoint, total, second, loadFail) and restarts the drill.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 错题练习-听题后输入补数
 */
public class WrongQuestionToListenNumberActivity extends BaseActivity {
    private TextView myTitleBar;
    private TextView topicNumber, topicText, answer, time;
    private Button one, two, three, four, five, six, seven, eight, nine, point, zero, delete, button, finishButton;
    /**
     * Digits typed so far; the empty string stands for a displayed "0".
     */
    private String number = "";
    /**
     * True once the current text holds a decimal point, so the point key adds no second one.
     */
    private boolean hadPoint;
    private String wrongQuestion;
    private String topicId;
    /**
     * Compared against "未改正" to decide whether a right answer is sent to the server and earns
     * integral; set to "改正" after a successful update.
     */
    private String whetherChange;
    private Timer timing;
    private TimerTask timingTask;
    int second = 0;
    /**
     * Only one question exists, so this is 0 or 1 after grading, and the score shown is total *
     * 100.
     */
    private int total = 0;//成绩
    /**
     * The ready/go clip player; doStop and onDestroy may release it and set it to null.
     */
    private MediaPlayer mp = new MediaPlayer();
    private TimerTask answerTimeTask;
    private Timer answerTimeTimer;
    private boolean whetherDestroy;
    /**
     * Static handle to the live instance, used by the static speech helpers and toasts; onDestroy
     * clears it only if it still points to this instance.
     */
    private static WrongQuestionToListenNumberActivity app;
    public static SpeechSynthesizer mTts; // 语音合成对象
    private static SharedPreferences mSharedPreferences;
    public static String voicerLocal = "xiaoqi";//默认发音人
    private Dialog mDialog;
    private OperateOkModel operateOkModel;
    /**
     * Set only after the server confirms the update; the dialog's finish button then broadcasts
     * "upDateWrong".
     */
    private boolean whetherSendBroadcast = false;
    /**
     * True after a failed update request, so a second press of finish resends the request without
     * grading again.
     */
    private boolean loadFail;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_singlebrain;
    }

    @Override
    protected void initData() {

    }

    /**
     * Created with no Looper argument while the activity is constructed, so it runs messages on
     * the main thread. Case 1 speaks the question, case 2 is one timer tick, and case 3 is the
     * answer timeout.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Speech is skipped once onDestroy has run, because the ready clip's
                    // completion can still post message 1 afterwards.
                    if (!whetherDestroy) {
                        Log.e("ok", wrongQuestion);
                        startRead(NumberFormatUtil.formatInteger(wrongQuestion), DataManager.getInstance().getSpeed());
                    }
                    break;
                case 2:
                    // Each tick adds one second and schedules the next, so second counts whole
                    // seconds since speech completed.
                    second++;
                    timing();
                    break;
                case 3:
                    finishAnswerQuestion();
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // The speech utility is initialised before createSynthesizer, and the static preferences
        // are read before setParam can use them.
        ToolUtil.initSpeechUtility(mContext);
        app = this;
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        // The button fields must be looked up before whetherEnabledButton touches them, so the
        // keypad starts locked until the question has been read.
        initButton();
        whetherEnabledButton(false);
        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText("补数练习");
        topicText = findViewById(R.id.topic_text);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        time = findViewById(R.id.time);
        // The question text, record id and correction state come from the launching Intent.
        wrongQuestion = getIntent().getStringExtra("wrongQuestion");
        topicId = getIntent().getStringExtra("id");
        whetherChange = getIntent().getStringExtra("whetherChange");
        topicNumber.setText("1");
        button.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
        startReadyGo();
    }

    //更新错题请求
    private void doReq() {
        // Sends the record id with is_change "0". Message what 1 carries the response body; any
        // other value is treated as a timeout.
        showProgress("正在更新错题,请等待....");
        Map<String, String> params = new HashMap<>();
        params.put("id", topicId);
        params.put("is_change", "0");
        OkHttpUtils.post(Const.getUrl() + "question_wrong/updateWrongInfo", SpUtils.getString(mContext, "token"), params, new Handler() {
            public void handleMessage(android.os.Message message) {
                hideProgress();
                if (1 == message.what) {
                    Gson gson = new Gson();
                    try {
                        operateOkModel = gson.fromJson(message.obj.toString(), OperateOkModel.class);
                        if (operateOkModel != null) {
                            // On code "200" the dialog is shown before whetherChange becomes "改正".
                            // This first dialog therefore still shows total as the integral, and a
                            // later "again" round shows 0 and skips the request.
                            if (operateOkModel.getCode().equals("200")) {
                                startPlaying(String.valueOf(total * 100));
                                showDialog();
                                whetherChange = "改正";
                                whetherSendBroadcast = true;
                            } else {
                                loadFail = true;
                                ToastUtil.showToast(mContext, operateOkModel.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the body does not parse as OperateOkModel, it is parsed again as
                        // ErrorModel only to toast its message, and loadFail is left unchanged.
                        try {
                            ErrorModel errorModel = gson.fromJson(message.obj.toString(), ErrorModel.class);
                            if (errorModel != null) {
                                ToastUtil.showToast(mContext, errorModel.getMessage());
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


    //读题
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    //计时
    private void timing() {
        // Builds a one-shot task that fires after 1000 ms and posts message 2. Any previous Timer
        // is cancelled first, so only one tick chain runs.
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        };
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);
    }

    //答题时间计时
    private void answerTime() {
        // A one-shot timeout using DataManager's answer time as milliseconds. When it fires,
        // message 3 grades whatever has been typed.
        answerTimeTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        };
        answerTimeTimer = new Timer();
        answerTimeTimer.schedule(answerTimeTask, DataManager.getInstance().getAnswerTime());
    }

    private void showDialog() {
        View dialogView;
        // total == 1 means the answer was right and selects the success layout; 0 selects the fail
        // layout.
        if (total == 1) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) this.findViewById(android.R.id.content), false);
        } else {
            dialogView = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout, (ViewGroup) this.findViewById(android.R.id.content), false);
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(dialogView);
        ImageView finishButton = dialogView.findViewById(R.id.finish_button);
        ImageView againButton = dialogView.findViewById(R.id.again_button);
        TextView runTime = dialogView.findViewById(R.id.answer_question_run_time);
        // A drill finished within the first second would show 0 seconds, so it is raised to 1.
        if (second == 0) {
            second = 1;
        }
        runTime.setText(String.valueOf(second));
        TextView totalNumber = dialogView.findViewById(R.id.total_question_number);
        totalNumber.setText("1");
        TextView answerQuestionScore = dialogView.findViewById(R.id.answer_question_score);
        answerQuestionScore.setText(String.valueOf(total * 100));
        TextView rightNumber = dialogView.findViewById(R.id.right_question_number);
        rightNumber.setText(String.valueOf(total));
        TextView integralGet = dialogView.findViewById(R.id.integral_get);
        // Integral is granted only while the record is still "未改正". For example, with a right
        // answer it shows 1, and after correction it shows 0.
        if (whetherChange.equals("未改正")) {
            integralGet.setText(String.valueOf(total));
        } else {
            integralGet.setText("0");
        }
        // The finish button broadcasts only when the server update succeeded, then closes the
        // activity.
        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            if (whetherSendBroadcast) {
                Intent intent = new Intent();
                intent.setAction("upDateWrong");
                sendBroadcast(intent);
            }
            finish();
        });
        // Restores the same state initView sets up and replays the ready/go sequence for another
        // attempt at the same question.
        againButton.setOnClickListener(v -> {
            loadFail = false;
            mDialog.dismiss();
            hadPoint = false;
            number = "";
            total = 0;
            second = 0;
            topicText.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            time.setText("Ready");
            answer.setText("0");
            topicNumber.setText("1");
            button.setVisibility(View.GONE);
            this.finishButton.setVisibility(View.VISIBLE);
            whetherEnabledButton(false);
            startReadyGo();
            stopPlaying();
        });
        // The dialog can be left only through its two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Builds the answer text from keypad presses. After a key is handled, a sound plays if sound
     * effects are on and the display is refreshed; return and a short delete leave early without
     * that.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                return;
            case R.id.finish_button:
                finishAnswerQuestion();
                break;
            case R.id.seven:
                number += "7";
                break;
            case R.id.eight:
                number += "8";
                break;
            case R.id.nine:
                number += "9";
                break;
            case R.id.four:
                number += "4";
                break;
            case R.id.five:
                number += "5";
                break;
            case R.id.six:
                number += "6";
                break;
            case R.id.one:
                number += "1";
                break;
            case R.id.two:
                number += "2";
                break;
            case R.id.three:
                number += "3";
                break;
            case R.id.point:
                // Pressing the point on empty input gives "0."; a second point is ignored.
                if (!hadPoint) {
                    if (TextUtils.isEmpty(number)) {
                        number = "0.";
                    } else {
                        number += ".";
                    }
                }
                hadPoint = true;
                break;
            case R.id.zero:
                // Zero is ignored on empty input, so the answer never starts with a leading zero.
                if (!TextUtils.isEmpty(number)) {
                    number += "0";
                }
                break;
            case R.id.delete:
                // Removing one character from "0.5" gives "0.". Removing another gives "0", which
                // becomes empty so the display shows 0, and hadPoint is cleared once no "."
                // remains.
                if (!TextUtils.isEmpty(number) && number.length() != 1) {
                    number = number.substring(0, number.length() - 1);
                    if (number.equals("0")) {
                        number = "";
                    }
                    if (!number.contains(".")) {
                        hadPoint = false;
                    }
                } else {
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                }
        }
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
        if (TextUtils.isEmpty(number)) {
            answer.setText("0");
        } else {
            answer.setText(number);
        }
    }

    private void finishAnswerQuestion() {
        // loadFail means grading already happened and only the server request failed, so grading
        // is skipped; otherwise total would be added to a second time.
        if (!loadFail) {
            // The correct answer is the complement to ten of the heard number, for example "3"
            // gives 7. wrongQuestion must parse as an integer here. The match is exact text, so "7."
            // or "7.0" does not count.
            int correctAnswer = 10 - Integer.valueOf(wrongQuestion);
            if (answer.getText().toString().equals(String.valueOf(correctAnswer))) {
                total += 1;
            }
            topicText.setText("答题结束");
            timing.cancel();
            answerTimeTimer.cancel();
        }
        // Only a right answer on a record still marked "未改正" reaches the server; every other case
        // shows the result at once.
        if (total != 0 && whetherChange.equals("未改正")) {
            doReq();
        } else {
            startPlaying(String.valueOf(total * 100));
            showDialog();
        }
    }

    /**
     * 方法	必须	说明
     * item	是	合成的文本
     * speed	是	设置语速
     */
    private void startRead(String item, String speed) {
        // mTts is null when the synthesizer could not be created, and then nothing is spoken and
        // the keypad stays locked.
        if (null == mTts) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        setParam(speed);
        // The text is wrapped in a speak element because setParam selects the cssml text type with
        // GB2312 encoding.
        String text = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + item + "</speak>";
        int code = mTts.startSpeaking(text, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 初始化监听器
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Init codes are logged, and any failure is also shown as a toast.
            Log.e("code", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 合成回调监听
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // On a synthesis error only a warning dialog is shown, so the keypad stays disabled
            // and no timers start.
            if (error != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                // Answer timing starts only after the whole question has been spoken. The tick and
                // the timeout therefore begin at the same moment, when the keypad unlocks.
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请输入答案");
                timing();
                whetherEnabledButton(true);
                answerTime();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 参数设置
     */
    private static void setParam(String speed) {
        // Clearing "params" first drops parameters left from an earlier call before each one is
        // set again.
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
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置合成音频保存路径
        mTts.setParameter("audio_format", "wav");
        // The synthesized audio is also written as a wav file under external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * Joins the common resource file and the voice file for voicerLocal, both from assets, with
     * ";" between them.
     */
    private static String getResourcePath() {
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        // 发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * Binds the twelve keypad keys and the two action buttons, which whetherEnabledButton then
     * toggles as a group.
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

    private void whetherEnabledButton(boolean b) {
        one.setEnabled(b);
        two.setEnabled(b);
        three.setEnabled(b);
        four.setEnabled(b);
        five.setEnabled(b);
        six.setEnabled(b);
        seven.setEnabled(b);
        eight.setEnabled(b);
        nine.setEnabled(b);
        point.setEnabled(b);
        zero.setEnabled(b);
        delete.setEnabled(b);
        button.setEnabled(b);
        finishButton.setEnabled(b);
    }

    /**
     * Plays the ready_go asset, changes the label to "Go" after one second, and on completion
     * shows the listening prompt and calls doRead. On an IOException only the stack trace is
     * printed and the question is not read.
     */
    public void startReadyGo() {
        try {
            AssetFileDescriptor fd = getAssets().openFd("ready_go.mp3");
            doStop();
            mp.reset();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mp.prepare();
            mp.start();
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            // The completion listener is set after start, which is what moves the drill from the
            // clip to speaking the question.
            mp.setOnCompletionListener(player -> {
                doStop();
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请 听 题");
                doRead();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the clip is playing; it then releases the player and sets mp to null.
     */
    private void doStop() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        whetherDestroy = true;
        if (app == this) {
            app = null;
        }
        // The pending one-second task, its Timer and any queued tick are dropped, because each tick
        // schedules the next one from the handler.
        if (timingTask != null) {
            timingTask.cancel();
        }
        if (timing != null) {
            timing.cancel();
        }
        handler.removeMessages(2);
        // The answer timeout is cancelled so it cannot grade after the activity is gone.
        if (answerTimeTimer != null) {
            answerTimeTimer.cancel();
        }
        // Speaking is stopped before the synthesizer is destroyed.
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        // Releases the ready/go player if doStop had not already done so.
        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }
}
