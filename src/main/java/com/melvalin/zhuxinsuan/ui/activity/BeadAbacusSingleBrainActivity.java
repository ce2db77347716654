/*
 * Runs one timed round of spoken abacus questions: a local web page supplies the questions and
 * answers, a speech synthesizer reads each question aloud, and the user types the answer on an
 * on-screen keypad. Questions arrive as comma-separated strings, through the AndroidWebView bridge
 * or from DataManager in homework mode. Each question is split into signed terms, which the
 * main-thread handler turns into spoken text. A ready sound must finish before the first reading,
 * and the keypad is enabled only after each reading completes. Next and Finish judge the typed
 * answer against answerArray at the shared index, Finish scores and uploads the round, and the
 * result dialogs either close the screen or call reset to replay all the questions or only the
 * wrong ones.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.melvalin.zhuxinsuan.ui.model.UploadWrongTopicModel;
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
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听珠算 单脑答题
 */
public class BeadAbacusSingleBrainActivity extends BaseActivity {
    /**
     * Per-attempt state: index is the index of the question on screen, remaining is how many are
     * left including it, total counts correct answers, second counts elapsed seconds, and number
     * holds the raw keypad text.
     */
    TextView time;
    TextView topicNumber;
    TextView answer;
    TextView topicText;
    TextView myTitleBar;
    WebView mWebView;
    Button button;
    Button finishButton;
    Button one;
    Button two;
    Button three;
    Button four;
    Button five;
    Button six;
    Button seven;
    Button eight;
    Button nine;
    Button point;
    Button zero;
    Button delete;
    private Dialog mDialog;
    private String number = "";
    private boolean hadPoint;// 小数点
    /**
     * Signed terms of the question at index. splitNumber rebuilds it whenever index or strArray
     * changes, and handler message 1 turns it into speech.
     */
    private List list = new ArrayList();
    private MediaPlayer mPlayer;
    /**
     * strArray and answerArray are matched by position. A retry of wrong questions replaces both
     * with the wrong-only lists, which keep the same pairing.
     */
    private String[] strArray = null;//一脑 题目
    private String[] answerArray = null;// 一脑 答案
    private String[] strArrays;//位数范围以~分割的结果
    private CountDownTimer countDownTimer;
    int second = 0;
    private int index = 0;//第几道题 记录下标
    private int remaining;// 还有几道题
    private int total = 0;//记录答对的个数
    /**
     * Both statics are read by the static setParam and getResourcePath and are set in initView, so
     * initView must run before any question is read.
     */
    private static SharedPreferences mSharedPreferences;
    private static BeadAbacusSingleBrainActivity app;
    private UploadWrongTopicModel model;

    /**
     * These are comma-joined lists that grow as questions are judged wrong: wrongTopic holds
     * question strings, wrongAnswer holds the expected answers from answerArray (not what the user
     * typed), and wrongTopicNo holds homework topic numbers. Null means no wrong question yet, and
     * reset sets all three back to null.
     */
    private String wrongTopic = null;
    private String wrongTopicNo = null;
    private String wrongAnswer = null;

    public static String voicerLocal = "xiaoqi";// 发音人
    /**
     * Holds one JSON record per judged question in homework mode. UploadHomeWork fills it and it
     * is sent as answer_con. reset replaces it, so each attempt uploads only its own records.
     */
    private JSONArray jsonArray = new JSONArray();
    private String totalScore;//上传用的分数
    private String extend_type;
    //整型字符串 数 以~连接
    private String max;
    private String min;
    private String data;
    private String strokeCount;//笔数
    private String length;//道数
    private String type;//同异首多
    private String id;
    private String numbers;

    private String str;

    /**
     * Homework attempt number, sent as answer_count. It is loaded from DataManager and raised by
     * the homework Again button, which refuses to replay once it has reached 5.
     */
    private int answerCount = 1;// 答题次数

    private String string;//分割之前的数据
    private String answers;//答案字符串
    private String[] topicNoArr;

    public static SpeechSynthesizer mTts;  // 语音合成对象

    String question_type;
    String subject_num;
    String spacing;
    String subject_second;
    String sub_type;
    String day_groupno;
    String multiplier;//乘数
    String quotient_number;
    String remainder;
    String knowledgeType;
    String knowledge;
    /**
     * whetherDestroy is set in onDestroy so late handler messages neither read a question nor
     * reschedule the tick. loadFail is set whenever an upload response arrives, success or not,
     * and reset clears it.
     */
    boolean whetherDestroy;
    boolean loadFail;
    private String currentMissionId = "";// 作业ID
    /**
     * One-shot timer that handler message 2 reschedules every second. timing() cancels the
     * previous Timer before it creates the next one.
     */
    private Timer timing;
    private TimerTask timingTask;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_singlebrain;
    }

    @Override
    protected void initView() {
        // The speech utility is set up before the synthesizer is created. app and
        // mSharedPreferences are stored here because the static setParam and getResourcePath read
        // them.
        ToolUtil.initSpeechUtility(mContext);
        app = this;
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        // initButton must run before whetherEnabledButton, which touches every keypad field. The
        // keypad stays disabled until the synthesizer finishes reading the first question.
        initButton();
        whetherEnabledButton(false);
        mWebView = (WebView) findViewById(R.id.webView);
        initWeb();
        myTitleBar = (TextView) findViewById(R.id.my_title_bar);
        myTitleBar.setText("听珠算");
        time = (TextView) findViewById(R.id.time);
        topicText = (TextView) findViewById(R.id.topic_text);
        topicNumber = (TextView) findViewById(R.id.topic_number);
        answer = (TextView) findViewById(R.id.answer_text);
        mPlayer = new MediaPlayer();

        // In homework mode the questions and topic numbers come from DataManager instead of the
        // page, and the first question is split at once. answerArray stays empty until
        // returnExpToAndroid fills it when result.html loads.
        if (DataManager.getInstance().isWhetherHomeWork()) {//答题作业
            setIntentData();
            str = DataManager.getInstance().getTopic();
            strArray = convertStrToArray(str);
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            remaining = strArray.length;
            list = splitNumber(strArray[index]);
            topicNumber.setText(String.valueOf(remaining));
            // With a single question there is no next one, so Finish replaces Next from the start.
            if (strArray.length == 1) {
                button.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
            }
            answerCount = DataManager.getInstance().getAnswerNum();
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        } else {
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        }
        // The ready sound and the one-second tick start together, so the elapsed time includes the
        // Ready/Go intro.
        startReadyGo();
        timing();
    }

    private void setIntentData() {
        question_type = getIntent().getStringExtra("question_type");
        subject_num = getIntent().getStringExtra("subject_num");
        spacing = getIntent().getStringExtra("spacing");
        subject_second = getIntent().getStringExtra("subject_second");
        sub_type = getIntent().getStringExtra("sub_type");
        day_groupno = getIntent().getStringExtra("day_groupno");
        multiplier = getIntent().getStringExtra("multiplier");
        quotient_number = getIntent().getStringExtra("quotient_number");
        remainder = getIntent().getStringExtra("remainder");
        extend_type = getIntent().getStringExtra("extend_type");
        currentMissionId = getIntent().getStringExtra("mission_id");
    }

    /**
     * Runs on the main thread, where the activity is created. Message 1 reads the current
     * question, 2 is the elapsed-second tick, and 3 refreshes the views after the page has
     * delivered new questions.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    topicText.setVisibility(View.GONE);

                    // For terms ["12","-5","3"] with the add word off, this builds
                    // formatInteger("12") + "。减" + formatInteger("5") + "。" + formatInteger("3") +
                    // "。等于". When getWhetherHaveAdd() is "是", each positive term is instead
                    // preceded by 加 inside a phoneme tag that fixes its reading as jia1.
                    String result = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            result = NumberFormatUtil.formatInteger(list.get(i).toString());
                        } else {
                            // A term counts as subtracted only when it starts with "-", which
                            // splitNumber gives every term that followed a minus. Each term must
                            // be non-empty for substring(0, 1) to work.
                            if (list.get(i).toString().substring(0, 1).equals("-")) {
                                result = result + "。减" + NumberFormatUtil.formatInteger(list.get(i).toString().substring(1, list.get(i).toString().length()));
                            } else {
                                String s = list.get(i).toString();
                                if (DataManager.getInstance().getWhetherHaveAdd().equals("是")) {
                                    result = result + "。<phoneme py=\"jia1\">" + "加" + "</phoneme>" + NumberFormatUtil.formatInteger(s);
                                } else {
                                    result = result + "。" + NumberFormatUtil.formatInteger(s);
                                }
                            }
                        }
                    }
                    result = result + "。等于";
                    //开始读题
                    if (!whetherDestroy) {
                        Log.e("ok", result);
                        startRead(result, DataManager.getInstance().getSpeed());
                    }
                    break;
                // Arrives after returnToAndroid has replaced strArray and remaining on the bridge
                // thread. The views are updated here because only the main thread may touch them.
                case 3:
                    if (strArray.length == 1) {
                        button.setVisibility(View.GONE);
                        finishButton.setVisibility(View.VISIBLE);
                    }
                    topicNumber.setText(String.valueOf(remaining));
                    break;
                case 2:
                    if (whetherDestroy) {
                        break;
                    }
                    // Each tick adds one second and schedules the next, so the count runs until
                    // Finish cancels the timer or the activity is destroyed.
                    second++;
                    timing();
                    break;
            }

        }
    };

    private String sendSetToJs() {
        // A one-character digits value is sent as data, with min and max as the text "null". A
        // range such as "3~1" instead gives max "3" (the part before ~), min "1" and data "null".
        if (DataManager.getInstance().getDigits().length() == 1) {
            data = DataManager.getInstance().getDigits();
            min = "null";
            max = "null";
        } else {
            string = DataManager.getInstance().getDigits();
            strArrays = string.split("~");
            data = "null";
            min = strArrays[1];
            max = strArrays[0];
        }
        strokeCount = DataManager.getInstance().getStrokeCount();
        length = DataManager.getInstance().getQuestionNumber();
        type = "0";
        // The question-type preference maps 同数 to "1", 异数 to "2" and 首笔多位 to "3". Any other value
        // keeps "0".
        if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("同数")) {
            type = "1";
        } else if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("异数")) {
            type = "2";
        } else if (SpUtils.getString(mContext, "listenBeadAbacusAssignQuestionTypes").equals("首笔多位")) {
            type = "3";
        }
        id = "0";
        numbers = "null";
        // Maps the knowledge label to an id/numbers pair; for example 满5加3 gives id "1" and
        // numbers "3". A label not listed keeps id "0" and numbers "null", and the composite
        // labels below ignore this pair.
        switch (DataManager.getInstance().getKnowledgeType()) {
            case "4以内直加减":
                id = "0";
                numbers = "0";
                break;
            case "5的直加减":
                id = "0";
                numbers = "1";
                break;
            case "6-9的直加":
                id = "0";
                numbers = "2";
                break;
            case "6-9的直减":
                id = "0";
                numbers = "3";
                break;
            case "满5加1":
                id = "1";
                numbers = "1";
                break;
            case "满5加2":
                id = "1";
                numbers = "2";
                break;
            case "满5加3":
                id = "1";
                numbers = "3";
                break;
            case "满5加4":
                id = "1";
                numbers = "4";
                break;
            case "破5减1":
                id = "2";
                numbers = "1";
                break;
            case "破5减2":
                id = "2";
                numbers = "2";
                break;
            case "破5减3":
                id = "2";
                numbers = "3";
                break;
            case "破5减4":
                id = "2";
                numbers = "4";
                break;
            case "进位加9":
                id = "3";
                numbers = "9";
                break;
            case "进位加8":
                id = "3";
                numbers = "8";
                break;
            case "进位加7":
                id = "3";
                numbers = "7";
                break;
            case "进位加6":
                id = "3";
                numbers = "6";
                break;
            case "进位加5":
                id = "3";
                numbers = "5";
                break;
            case "进位加4":
                id = "3";
                numbers = "4";
                break;
            case "进位加3":
                id = "3";
                numbers = "3";
                break;
            case "进位加2":
                id = "3";
                numbers = "2";
                break;
            case "进位加1":
                id = "3";
                numbers = "1";
                break;
            case "退位减1":
                id = "4";
                numbers = "1";
                break;
            case "退位减2":
                id = "4";
                numbers = "2";
                break;
            case "退位减3":
                id = "4";
                numbers = "3";
                break;
            case "退位减4":
                id = "4";
                numbers = "4";
                break;
            case "退位减5":
                id = "4";
                numbers = "5";
                break;
            case "退位减6":
                id = "4";
                numbers = "6";
                break;
            case "退位减7":
                id = "4";
                numbers = "7";
                break;
            case "退位减8":
                id = "4";
                numbers = "8";
                break;
            case "退位减9":
                id = "4";
                numbers = "9";
                break;
            case "破5进位加6":
                id = "5";
                numbers = "6";
                break;
            case "破5进位加7":
                id = "5";
                numbers = "7";
                break;
            case "破5进位加8":
                id = "5";
                numbers = "8";
                break;
            case "破5进位加9":
                id = "5";
                numbers = "9";
                break;
            case "退位满5减6":
                id = "6";
                numbers = "6";
                break;
            case "退位满5减7":
                id = "6";
                numbers = "7";
                break;
            case "退位满5减8":
                id = "6";
                numbers = "8";
                break;
            case "退位满5减9":
                id = "6";
                numbers = "9";
                break;
            case "加减综合":
                id = "7";
                numbers = "null";
                break;
        }
        //综合类知识点
        if (DataManager.getInstance().getKnowledgeType().equals("直加减综合")) {
            // Composite format: a count, a "#"-joined list, then min, max, strokeCount, length, type
            // and data, and the category id last. The plain format at the end instead puts numbers
            // and id after data.
            result = "4,0#1#2#3," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",0";
        } else if (DataManager.getInstance().getKnowledgeType().equals("满5加综合")) {
            // 满5加综合 and 破5减综合 send the same count and list and differ only in the final category
            // id, 1 versus 2.
            result = "4,4#3#2#1," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",1";
        } else if (DataManager.getInstance().getKnowledgeType().equals("破5减综合")) {
            result = "4,4#3#2#1," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",2";
        } else if (DataManager.getInstance().getKnowledgeType().equals("进位加综合")) {
            result = "9,9#8#7#6#5#4#3#2#1," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",3";
        } else if (DataManager.getInstance().getKnowledgeType().equals("退位减综合")) {
            result = "9,9#8#7#6#5#4#3#2#1," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",4";
        } else if (DataManager.getInstance().getKnowledgeType().equals("破5进位加综合")) {
            result = "4,6#7#8#9," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",5";
        } else if (DataManager.getInstance().getKnowledgeType().equals("退位满5减综合")) {
            result = "4,6#7#8#9," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",6";
        } else {
            // Field order is min,max,strokeCount,length,type,data,numbers,id. The page receives
            // this exact string through sendInfoToJs.
            result = min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + numbers + "," + id;
        }
        // Example of the plain format: min "1", max "3", strokeCount "5", length "10", type "0",
        // data "null", numbers "3" and id "1" give "1,3,5,10,0,null,3,1".
        Log.e("okResult", result);
        return result;
    }

    /**
     * Last string built by sendSetToJs. The double result in onViewClicked and the String result
     * in startRead are locals that shadow this field.
     */
    private String result;

    /**
     * 发送消息给js
     */
    public class JsObject {

        @JavascriptInterface
        public String sendInfoToJs() {
            // Outside homework mode the page gets the settings string. In homework mode it gets
            // str, the assigned question string taken from DataManager in initView.
            if (!DataManager.getInstance().isWhetherHomeWork()) {
                return sendSetToJs();
            } else {
                return str;
            }
        }

        /**
         * 接收js生成的题目
         *
         * @param value
         */
        @JavascriptInterface
        public void returnToAndroid(final String value) {//返回数组 题目
            // Runs on the WebView bridge thread rather than the main thread, so it only sets
            // fields and leaves the views to handler message 3. index is not touched, so it must
            // already be 0, as it is after initView or reset.
            Log.e("okJsObject-------", value);
            str = value;
            strArray = convertStrToArray(str);
            remaining = strArray.length;
            // Only the question at strArray[index] is split here. Later questions are split as the
            // user advances.
            list = splitNumber(strArray[index]);
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void returnExpToAndroid(final String value) {//返回记分卡的数组  答案
            Log.e("okJsAnswer+++++++", value);
            // answerArray must line up by index with strArray, because the keypad answer is
            // compared against answerArray[index].
            answers = value;
            answerArray = convertStrToArray(answers);
        }


    }

    private void doRead() {
        // Reading is posted as message 1 so it happens on the handler's thread. It is triggered
        // when the ready sound completes and after each Next.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    private void timing() {
        // Cancels any pending tick first, so two calls in a row (initView, then reset) leave only
        // one timer running.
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
        timing.schedule(timingTask, 1 * 1000);
    }

    /**
     * 加减风采弹框
     **/
    private void showDialog() {
        // Shown after a successful practice upload. A totalScore of exactly "100" selects the
        // success layout, and any other score uses the failure layout with a retry-wrong button.
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.finish_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerButton = (ImageView) view.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerButton.setOnClickListener(v -> {
                // The wrong lists must be parsed before reset(), because reset() clears them and
                // rebuilds remaining and the first question from strArray. The retry round then
                // holds only the wrong questions.
                strArray = convertStrToArray(wrongTopic);
                answerArray = convertStrToArray(wrongAnswer);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = (ImageView) view.findViewById(R.id.finish_button);
        ImageView againButton = (ImageView) view.findViewById(R.id.again_button);
        TextView runTime = (TextView) view.findViewById(R.id.answer_question_run_time);
        runTime.setText(String.valueOf(second));
        TextView totalQuestion = (TextView) view.findViewById(R.id.total_question_number);
        // Totals come from the current strArray, so after a wrong-only retry they describe only
        // that smaller round.
        totalQuestion.setText(String.valueOf(strArray.length));
        TextView answerScore = (TextView) view.findViewById(R.id.answer_question_score);
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        double s = 100.0F / strArray.length;
        double score = Double.valueOf(df.format(s)).doubleValue();
        answerScore.setText(totalScore);
        TextView answerRightNumber = (TextView) view.findViewById(R.id.right_question_number);
        answerRightNumber.setText(String.valueOf(total));
        TextView finalScore = (TextView) view.findViewById(R.id.integral_get);
        // Points shown are total * 10, so 7 correct answers show 70.
        finalScore.setText(String.valueOf(total * 10));
        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            // The dialog is dismissed and the activity finished before the feedback sound is
            // stopped.
            finish();
            stopPlaying();
        });
        againButton.setOnClickListener(v -> {
            // Reloading the page makes it deliver new questions through returnToAndroid. reset
            // runs at once on the old strArray, and the new questions replace it and the first
            // question's terms when the page calls back.
            if (DataManager.getInstance().getKnowledgeType().contains("综合") && !DataManager.getInstance().getKnowledgeType().equals("加减综合")) {
                mWebView.loadUrl("file:///android_asset/all.html");
            } else {
                mWebView.loadUrl("file:///android_asset/index.html");
            }
            reset();
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 作业结果弹框
     **/
    private void showOtherDialog() {
        // Homework counterpart of showDialog, shown after addScoreRecord succeeds. Its buttons
        // also keep topic numbers and the attempt count in step.
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.finish_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout2, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerButton = (ImageView) view.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerButton.setOnClickListener(v -> {
                // topicNoArr is switched to the wrong topic numbers along with the questions, so
                // UploadHomeWork records each retried question under its own topic number.
                strArray = convertStrToArray(wrongTopic);
                topicNoArr = convertStrToArray(wrongTopicNo);
                answerArray = convertStrToArray(wrongAnswer);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = (ImageView) view.findViewById(R.id.finish_button);
        ImageView againButton = (ImageView) view.findViewById(R.id.again_button);
        TextView runTime = (TextView) view.findViewById(R.id.answer_question_run_time);
        runTime.setText(String.valueOf(second));
        TextView totalQuestion = (TextView) view.findViewById(R.id.total_question_number);
        totalQuestion.setText(String.valueOf(strArray.length));
        TextView answerScore = (TextView) view.findViewById(R.id.answer_question_score);
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        double s = 100.0F / strArray.length;
        double score = Double.valueOf(df.format(s)).doubleValue();
        answerScore.setText(totalScore);
        TextView answerRightNumber = (TextView) view.findViewById(R.id.right_question_number);
        answerRightNumber.setText(String.valueOf(total));
        TextView finalScore = (TextView) view.findViewById(R.id.integral_get);
        finalScore.setText(String.valueOf(total * 10));
        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            // An "upDate" broadcast goes out before the activity finishes, so any receiver
            // registered for that action can refresh.
            Intent intent = new Intent();
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });
        againButton.setOnClickListener(v -> {
            // answerCount is raised after each replay, so a homework loaded with count 3 allows
            // two more replays (4 and 5) before the toast blocks further ones.
            if (answerCount == 5) {
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                mWebView.loadUrl("file:///android_asset/result.html");
                // The full topic-number list is restored from DataManager before reset, because a
                // previous wrong-only retry may have shortened it.
                topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
                reset();
                answerCount = answerCount + 1;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Only called from dialog buttons, so mDialog is always set here. strArray must already hold
     * the round to replay, because remaining, the Finish layout and the first question's terms are
     * all derived from it.
     */
    private void reset() {
        // Clearing loadFail lets the next Finish judge the last question again.
        loadFail = false;
        number = "";
        hadPoint = false;
        wrongTopic = null;
        wrongTopicNo = null;
        wrongAnswer = null;
        // A fresh array keeps records from the previous attempt out of the next answer_con upload.
        jsonArray = new JSONArray();
        answer.setText("0");
        mDialog.dismiss();
        index = 0;
        remaining = strArray.length;
        total = 0;
        second = 0;
        topicText.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        topicNumber.setText(String.valueOf(remaining));
        if (strArray.length == 1) {
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
        // The keypad is disabled again and re-enabled only when the first question of the new
        // round has been read.
        whetherEnabledButton(false);
        startReadyGo();
        timing();
        stopPlaying();
        // list is rebuilt from the replay's first question, because reading starts from list when
        // the ready sound ends.
        list.clear();
        list = splitNumber(strArray[index]);
    }

    /**
     * Uploads the homework score to question/addScoreRecord. The result dialog opens only after
     * the server answers with code 200.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");// 用于格式化当前日期
        Date nowDateTime = new Date(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();

        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("question_id", DataManager.getInstance().getQuestionId());
        map.put("answer_count", String.valueOf(answerCount));
        map.put("correct", String.valueOf(total));
        map.put("error", String.valueOf(strArray.length - total));
        // Elapsed time is sent in milliseconds, so 42 counted seconds become "42000". error is the
        // question count minus correct answers.
        map.put("subject_time", String.valueOf(second * 1000));
        map.put("score", totalScore);
        map.put("answer_time", sDateFormat.format(nowDateTime));
        map.put("answer_con", jsonArray.toString());
        map.put("mission_id", DataManager.getInstance().getMission_id());

        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord",
                SpUtils.getString(mContext, "token"), map, new Handler() {
                    @Override
                    public void handleMessage(Message response) {
                        hideProgress();
                        // what == 1 is treated as a received response body. Any other value takes
                        // the timeout toast path.
                        if (1 == response.what) {
                            Gson gson = new Gson();
                            try {
                                // loadFail is set before parsing, so even a successful upload
                                // makes a later Finish press skip re-judging.
                                loadFail = true;
                                model = gson.fromJson(response.obj.toString(), UploadWrongTopicModel.class);
                                if (null != model && model.getCode().equals("200")) {
                                    startPlaying(totalScore);
                                    showOtherDialog();
                                } else if (model != null) {
                                    ToastUtil.showToast(mContext, model.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                            }
                        } else {
                            loadFail = true;
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                    }
                });
    }

    /**
     * 上传错题记录
     */
    private void doReq() {
        // Uploads the practice round's wrong-question record to question_wrong/addWrongInfo.
        // showDialog opens only on code 200.
        showProgress("正在上传错题,请等待....");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");// 用于格式化当前日期
        Date nowDateTime = new Date(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();

        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("question_type", DataManager.getInstance().getQuestionType());
        map.put("knowledge_type", knowledgeType);
        map.put("knowledge", knowledge);
        map.put("first_num", DataManager.getInstance().getFirstNum());
        map.put("max", DataManager.getInstance().getMax());
        map.put("min", DataManager.getInstance().getMin());
        map.put("subject_num", DataManager.getInstance().getStrokeCount());
        map.put("day_questionno", DataManager.getInstance().getQuestionNumber());
        map.put("subject_time", String.valueOf(second * 1000));
        // When every answer was right, wrongTopic is null and "0" is sent as the question content.
        if (TextUtils.isEmpty(wrongTopic)) {
            map.put("subject_con", "0");
        } else {
            map.put("subject_con", wrongTopic);
        }
        // question_record pairs with subject_con position by position. It holds the expected
        // answers of the wrong questions, not the typed ones.
        map.put("question_record", wrongAnswer);
        map.put("is_change", "1");
        map.put("is_double", "否");
        map.put("speed", DataManager.getInstance().getSpeed());
        map.put("symbol", DataManager.getInstance().getWhetherHaveAdd());
        map.put("score", totalScore);
        map.put("correct", String.valueOf(total));
        map.put("error", String.valueOf(strArray.length - total));
        map.put("answer_time", sDateFormat.format(nowDateTime));
        map.put("mission_id", currentMissionId);

        OkHttpUtils.post(Const.getUrl() + "question_wrong/addWrongInfo",
                SpUtils.getString(mContext, "token"), map, new Handler() {
                    @Override
                    public void handleMessage(Message response) {
                        hideProgress();
                        if (1 == response.what) {
                            Gson gson = new Gson();
                            try {
                                loadFail = true;
                                model = gson.fromJson(response.obj.toString(), UploadWrongTopicModel.class);
                                if (null != model && model.getCode().equals("200")) {
                                    startPlaying(totalScore);
                                    showDialog();
                                } else if (model != null) {
                                    ToastUtil.showToast(mContext, model.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                            }
                        } else {
                            loadFail = true;
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                    }
                });
    }

    /**
     * Records the question at strArray[index]. It must run before index advances. topicNoArr,
     * strArray and answerArray must be at least as long as the round.
     */
    private void UploadHomeWork() {
        // Builds one record from the shown answer text and the question settings taken from the
        // Intent extras in setIntentData.
        JSONObject jo = new JSONObject();
        try {
            jo.put("topicNo", topicNoArr[index]);
            jo.put("questionContent", strArray[index]);
            jo.put("answer", answer.getText().toString());
            // The displayed text is compared, so an untouched answer reads "0" and is right only
            // when the expected answer is "0".
            if (answer.getText().equals(answerArray[index])) {
                jo.put("record", "right");
            } else {
                jo.put("record", "wrong");
                // Topic numbers are joined with commas, for example "3" after the first miss and
                // "3,7" after the second.
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index] : wrongTopicNo + "," + topicNoArr[index];
            }

            jo.put("question_type", question_type);
            jo.put("subject_num", subject_num);
            jo.put("spacing", spacing);
            jo.put("subject_second", subject_second);
            jo.put("sub_type", sub_type);
            jo.put("day_groupno", day_groupno);
            jo.put("multiplier", multiplier);
            jo.put("quotient_number", quotient_number);
            jo.put("is_double", "否");
            jo.put("remainder", remainder);
            jo.put("extend_type", extend_type);
            jo.put("is_change", "1");
            jo.put("knowledge_type", knowledgeType);
            jo.put("knowledge", knowledge);
            jsonArray.put(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Keypad presses only edit number. Every path that reaches the end plays the key sound when
     * enabled and shows number, or "0" when it is empty.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                return;
            case R.id.button:
                hadPoint = false;
                whetherEnabledButton(false);
                if (mTts != null) {
                    mTts.stopSpeaking();
                }
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("Ready");
                // Judging uses the same display-text comparison as UploadHomeWork and must happen
                // before index advances. A miss appends the question and its expected answer to
                // the wrong lists.
                if (answer.getText().equals(answerArray[index])) {
                    total++;
                } else {
                    if (wrongTopic == null || wrongAnswer == null) {
                        wrongTopic = strArray[index];
                        wrongAnswer = answerArray[index];
                    } else {
                        wrongTopic = wrongTopic + "," + strArray[index];
                        wrongAnswer = wrongAnswer + "," + answerArray[index];
                    }
                }
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    UploadHomeWork();
                }
                index++;
                remaining--;
                // index has already moved to the next question here. Once it reaches the last
                // index, Next is swapped for Finish. With 5 questions, answering the 4th makes
                // index = 4, and 4 > 3.
                if (index > strArray.length - 2) {//最后一题
                    button.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                }
                // The next question is split and read at once. The keypad stays disabled, as set
                // at the start of this case, until that reading completes.
                number = "";
                topicNumber.setText(String.valueOf(remaining));
                list.clear();
                list = splitNumber(strArray[index]);
                doRead();
                break;
            case R.id.finish_button:
                // loadFail is set when this round's upload fails. A second press of Finish then skips
                // re-judging the current question, so total and the wrong lists are not counted
                // twice, and only the score and upload are redone.
                if (!loadFail) {
                    if (mTts != null) {
                        mTts.stopSpeaking();
                    }
                    if (answer.getText().equals(answerArray[index])) {
                        total++;
                    } else {
                        if (wrongTopic == null || wrongAnswer == null) {
                            wrongTopic = strArray[index];
                            wrongAnswer = answerArray[index];
                        } else {
                            wrongTopic = wrongTopic + "," + strArray[index];
                            wrongAnswer = wrongAnswer + "," + answerArray[index];
                        }
                    }
                    if (DataManager.getInstance().isWhetherHomeWork()) {
                        UploadHomeWork();
                    }
                    answer.setText("0");
                    timing.cancel();
                    topicText.setVisibility(View.VISIBLE);
                    topicText.setText("答题结束");
                }
                // Each question is worth 100 / count rounded to one decimal. For 3 correct out of
                // 7, that is 14.3 per question, 42.9 in total, and "43" after rounding. The cap
                // catches sums over 100, such as 6 × 16.7 = 100.2.
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                double s = 100.0F / strArray.length;
                double score = Double.valueOf(df.format(s)).doubleValue();
                double result = total * score;
                if (result > 100) {
                    result = 100;
                }
                // Rounds half up to a whole number, so 66.6 becomes "67".
                totalScore = String.valueOf(new BigDecimal(result).setScale(0, BigDecimal.ROUND_HALF_UP));//四舍五入
                // Full marks are forced to "100" because the per-question rounding can fall short.
                // For example, 14 questions give 7.1 each and 99.4, which would round to 99.
                if (strArray.length == total) {
                    totalScore = "100";
                }
                // Homework rounds upload the score record, and practice rounds upload the
                // wrong-question record. Each then opens its own dialog.
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    doHomeWorkReq();
                } else {
                    doReq();
                }
                break;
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
                // A point on empty input gives "0.", and any further point is ignored until delete
                // removes the existing one.
                if (!hadPoint) {
                    if (TextUtils.isEmpty(number)) {
                        number = "0" + ".";
                    } else {
                        number = number + ".";
                    }
                }
                hadPoint = true;
                break;
            case R.id.zero:
                // Zero is ignored on empty input, so pressing 0 then 5 gives "5" with no leading
                // zero.
                if (!TextUtils.isEmpty(number)) {
                    number = number + "0";
                }
                break;
            case R.id.delete:
                if (TextUtils.isEmpty(number)) {
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                }
                // Deleting the last remaining character clears the input and returns early. That
                // path skips the key sound and the display update at the end.
                if (number.length() == 1) {
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                }
                // Removing the point from "0." leaves "0", which is cleared so the next digit
                // starts fresh instead of following a zero.
                number = number.substring(0, number.length() - 1);
                if (number.equals("0")) {
                    number = "";
                }
                if (!number.contains(".")) {
                    hadPoint = false;
                }
                break;
        }
        // The key sound defaults to on when the openSoundEffects preference has never been stored.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
        if (TextUtils.isEmpty(number)) {
            answer.setText("0");
        } else {
            answer.setText(number);
        }
    }

    /**
     * 将一个数列用+或-号分离元素
     * 2+3-2+4这样的表达式分解为[2,3,-2,4]这样的list
     * @param str
     * @return
     */
    private List splitNumber(String str) {
        // Only "+" and "-" are separators. "12-5-3+4" gives ["12","-5","-3","4"], and the first
        // term of each plus-separated part keeps no sign.
        List list = new ArrayList();
        String[] splitBy_plus = str.split("[+]");
        for (int i = 0; i < splitBy_plus.length; i++) {
            if (splitBy_plus[i].contains("-")) {
                String[] splitBy_sub = splitBy_plus[i].split("-");
                list.add(splitBy_sub[0]);
                for (int j = 1; j < splitBy_sub.length; j++) {
                    list.add("-" + splitBy_sub[j]);
                }
            } else {
                list.add(splitBy_plus[i]);
            }
        }
        return list;
    }

    /**
     * 合成回调监听。
     */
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
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // After an error the keypad stays disabled, so the user can't answer an unread
            // question. On success the prompt appears and every key, including Next and Finish, is
            // enabled.
            if (error != null) { // 读出题目出错
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请输入答案");
                whetherEnabledButton(true);
            }
        }
    };

    @Override
    protected void initData() {

    }

    /**
     * 播放提示音
     */
    public void startReadyGo() {
        try {
            // The asset descriptor is handed to the player with its offset and length, because the
            // sound sits inside the packaged assets rather than in its own file.
            AssetFileDescriptor descriptor = getAssets().openFd("ready_go.mp3");//打开assets中文件描述对象
            doStop();
            mPlayer.reset();//重置
            //设置音源数据
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor
                    .getStartOffset(), descriptor.getLength());
            descriptor.close();
            mPlayer.prepare();//准备播放
            mPlayer.start();//播放
            // "Go" appears one second after the sound starts, whatever the sound's length.
            new android.os.Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);
            // The first question is read only after the ready sound completes, and the Ready/Go
            // label is hidden at that point.
            mPlayer.setOnCompletionListener(mp -> {
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void doStop() {
        // Acts only while the player is playing. It then releases the player and clears the field,
        // and a player that is not playing is left as it is.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        // The flag makes pending handler messages skip reading and stop rescheduling the tick.
        // Both the task and its Timer are cancelled.
        whetherDestroy = true;
        if (timingTask != null) {
            timingTask.cancel();
        }
        if (timing != null) {
            timing.cancel();
        }
        if (mTts != null) {
            mTts.stopSpeaking();
            // mTts is static, so destroying it here affects every use of the field after this
            // activity is gone.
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
     * 语音合成
     *
     * @param string
     */
    private void startRead(String string, String readSpeed) {
        // A null synthesizer means creation failed in initView. The method then shows a toast and
        // reads nothing.
        if (null == mTts) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，\n" +
                    " 且有调用 createUtility 进行初始化");
            return;
        }
        setParam(readSpeed);
        // The text is wrapped in a speak element declared as GB2312, matching the text_encoding
        // and cssml text type set in setParam, so phoneme tags in the text are honoured.
        String result = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" +
                string +
                "</speak>";
        int code = mTts.startSpeaking(result, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 出题网页
     */
    private void initWeb() {
        // Configures JavaScript and file access so the bundled asset pages can run and call the
        // AndroidWebView bridge.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps link navigation inside the page from leaving the loaded
                // asset. Calls to loadUrl from this class are not affected.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getLocal is triggered only outside homework mode, and getRes after every load,
                // including reloads from the Again buttons.
                if (!DataManager.getInstance().isWhetherHomeWork()) {
                    mWebView.loadUrl("javascript:getLocal()");
                }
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
        // The bridge is registered before any loadUrl, so the first page can already see
        // AndroidWebView.
        mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");//JS在安卓中注入一个AndroidWebView

        // Homework always uses result.html. A label containing 综合 goes to all.html, so 满5加综合 does,
        // but 加减综合 is excluded and goes to index.html, which matches sendSetToJs sending it in the
        // plain format.
        if (DataManager.getInstance().isWhetherHomeWork()) {//答题作业
            mWebView.loadUrl("file:///android_asset/result.html");
        } else if (DataManager.getInstance().getKnowledgeType().contains("综合") && !DataManager.getInstance().getKnowledgeType().equals("加减综合")) {
            mWebView.loadUrl("file:///android_asset/all.html");
        } else {
            mWebView.loadUrl("file:///android_asset/index.html");
        }
    }

    /**
     * 参数设置
     */
    private static void setParam(String tv_readSpeed) {

        // 清空参数
        mTts.setParameter("params", null);
        // Reads the static mTts and mSharedPreferences, so initView must have run. Stored
        // preferences override the defaults, and the reading speed falls back to the value passed
        // in from DataManager.
        mTts.setParameter("rdn", "1");
        // 使用cssml格式的文本
        mTts.setParameter("ttp", "cssml");
        // This encoding must match the GB2312 declaration in the wrapper built by startRead.
        mTts.setParameter("text_encoding", "GB2312");
        // 在线合成
        mTts.setParameter("engine_type", "cloud");
        //设置发音人资源路径
        mTts.setParameter("tts_res_path", getResourcePath());
        //设置发音人
        mTts.setParameter("voice_name", voicerLocal);

        //设置合成语速
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", tv_readSpeed));
        //设置合成音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存路径与格式
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is also written as wav to msc/tts.wav under external storage.
        mTts.setParameter("tts_audio_path",
                Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    private static String getResourcePath() {
        // Joins the common resource path and the voice resource path with ";". With voicerLocal
        // "xiaoqi", the second path points at tts/xiaoqi.jet in assets.
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        // 发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(app, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));

        return tempBuffer.toString();
    }

    /**
     * 初始化语音合成监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e("code", "InitListener init() code = " + code);
            // A failed init is only shown as a toast. startRead later stops with its own toast if
            // mTts is null.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
            }
        }
    };

    private void initButton() {
        // Binds only the fields that whetherEnabledButton and the Next/Finish swaps use. These
        // must be set before either runs.
        one = (Button) findViewById(R.id.one);
        two = (Button) findViewById(R.id.two);
        three = (Button) findViewById(R.id.three);
        four = (Button) findViewById(R.id.four);
        five = (Button) findViewById(R.id.five);
        six = (Button) findViewById(R.id.six);
        seven = (Button) findViewById(R.id.seven);
        eight = (Button) findViewById(R.id.eight);
        nine = (Button) findViewById(R.id.nine);
        point = (Button) findViewById(R.id.point);
        zero = (Button) findViewById(R.id.zero);
        delete = (Button) findViewById(R.id.delete);
        button = (Button) findViewById(R.id.button);
        finishButton = (Button) findViewById(R.id.finish_button);
    }

    /**
     * 答题按键设置可用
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
        // Next and Finish are toggled with the digits, so an answer can't be submitted while a
        // question is still being read.
        button.setEnabled(whether);
        finishButton.setEnabled(whether);
    }
}
