/*
 * Runs a timed mental-arithmetic drill in which each question is shown only for a configured time,
 * after which a numeric keypad opens for the answer. Questions and expected answers come either
 * from DataManager as a homework list or from a local HTML page in the WebView, which hands them
 * back through the AndroidWebView JavaScript bridge; both arrive as comma-joined strings split
 * into strArray and answerArray, which index walks in step. Timer threads and the bridge never
 * touch views directly but post messages to handler on the main thread. Confirm grades and
 * advances; finish grades the last question, computes the score and uploads either a homework
 * record or the wrong questions. Only a successful upload opens the result dialog, whose buttons
 * call reset() to run the same or a reduced list again.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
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
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MethodOfResidualSetPracticeActivity extends BaseActivity {

    private TextView myTitleBar;

    private WebView mWebView;
    private Button one;
    private Button two;
    private Button three;
    private Button four;
    private Button five;
    private Button six;
    private Button seven;
    private Button eight;
    private Button nine;
    private Button point;
    private Button zero;
    private Button delete;
    private Button button;
    private Button finishButton;
    /**
     * Digits typed for the current answer; when it is empty the display shows 0 instead.
     */
    private String number = "";
    private MediaPlayer mPlayer;
    private TextView topicText;
    private TextView answer;
    private TextView time;
    private TextView topicNumber;
    private Timer timer;
    private TimerTask task;
    private String result;
    private String key;
    private String length;
    private String answers;
    /**
     * Questions of the current round; each is shown by topicText and graded against answerArray at
     * the same position, so the two must have equal length.
     */
    private String[] strArray = null;
    private String[] answerArray = null;
    /**
     * Seconds elapsed since the round started, counting the Ready/Go phase too; each tick adds
     * one, and it is sent multiplied by 1000 as subject_time.
     */
    int second = 0;
    private Timer timing;
    private TimerTask timingTask;
    /**
     * The index of the current question in strArray, answerArray and topicNoArr.
     */
    private int index = 0;
    /**
     * The number of questions still to answer, shown in topicNumber.
     */
    private int remaining;
    /**
     * Correct answers in the current round; it drives the score, the error count (strArray.length
     * minus total) and the points shown as total times 10.
     */
    private int total = 0;
    private Dialog mDialog;
    /**
     * True once a separator, either . or the six-dot mark, is in number, so a second press of
     * point adds nothing.
     */
    private boolean hadPoint;
    private String totalScore;
    /**
     * Comma-joined questions answered wrongly this round, with wrongAnswer holding their expected
     * answers and wrongTopicNo their topic numbers in homework mode; null until the first miss,
     * and the retry button splits them into a new round.
     */
    private String wrongTopic = null; // 错题的标题
    private String wrongTopicNo = null;
    private String wrongAnswer = null; // 错题的答案
    private UploadWrongTopicModel model;
    /**
     * Per-question records collected by UploadHomeWork and sent as answer_con; reset() replaces it
     * with an empty array.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Set when an upload fails; see the finish branch of onViewClicked for how it changes a second
     * press.
     */
    private boolean loadFail;

    private String knowledge;
    private String knowledgeType;
    private String question_type;
    private String subject_num;
    private String spacing;
    private String subject_second;
    private String sub_type;
    private String day_groupno;
    private String multiplier;
    private String quotient_number;
    private String remainder;
    private String extend_type;

    /**
     * Attempt number for homework, sent as answer_count; read from DataManager at start and raised
     * by one on each full retry, up to 5.
     */
    private int answerCount = 1;
    private String currentMissionId = "";

    @Override
    protected int initLayoutId() {
        return R.layout.look_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // initButton must run before whetherEnabledButton, which dereferences every keypad button;
        // the keypad stays disabled until the first question's display time ends.
        initButton();
        whetherEnabledButton(false);
        mWebView = findViewById(R.id.webView);
        initWeb();
        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText("看心算");
        topicText = findViewById(R.id.topic_text);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        time = findViewById(R.id.time);
        mPlayer = new MediaPlayer();
        // In homework mode strArray and topicNoArr come from DataManager rather than the web page;
        // answerArray is assigned only through the JavaScript bridge or a retry list.
        if (DataManager.getInstance().isWhetherHomeWork()) {
            setIntentData();
            strArray = convertStrToArray(DataManager.getInstance().getTopic());
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            // remaining counts the questions still to answer and is what topicNumber shows.
            remaining = strArray.length;
            // With a single question there is nothing to confirm before finishing, so the finish
            // button replaces confirm at once.
            if (strArray.length == 1) {
                button.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
            }
            topicNumber.setText(String.valueOf(remaining));
            answerCount = DataManager.getInstance().getAnswerNum();
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        } else {
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        }
        // The elapsed-seconds clock starts together with the Ready/Go audio, so second includes
        // that phase.
        startReadyGo(); // 开始倒计时
        timing();
    }

    /**
     * Copies homework parameters from the Intent; UploadHomeWork writes them unchanged into every
     * question record, and mission_id is kept for doReq.
     */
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
     * 设置答题时间
     */
    private void showDuration() {
        // One-shot task: after the delay from DataManager.getDuration() it posts message 1, which
        // replaces the question text with the prompt and enables the keypad. TimerTask runs on the
        // timer's own thread, hence the handler.
        task = new TimerTask() {
            @Override
            public void run() {// 可以对UI进行处理
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // Each call makes a new Timer; the confirm branch cancels the old one before calling this,
        // so only the new countdown enables the keypad.
        timer.schedule(task, DataManager.getInstance().getDuration());
    }

    /**
     * 开始计时
     */
    private void timing() {
        // Schedules a single tick one second out; handler case 2 increments second and calls
        // timing() again, so the chain repeats every second until timing is cancelled on finish or
        // destroy.
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Cancelling the previous Timer lets reset() restart the chain without leaving a second
        // ticker running.
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);
    }

    /**
     * 答题完成的弹窗
     * 自主答题
     */
    private void showDialog() {
        View view;
        // totalScore was computed in the finish branch before the upload; exactly "100" picks the
        // success layout, anything else the layout with a retry-wrong button.
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.finish_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAgainImage = view.findViewById(R.id.wrong_answer_again_button);
            // Splits the wrong lists into the next round's questions and answers before reset(),
            // which nulls wrongTopic and wrongAnswer, so this order is required. Example: misses
            // on "12+3" and "7-2" give a two-question retry round.
            wrongAgainImage.setOnClickListener(v -> {
                        strArray = convertStrToArray(wrongTopic);
                        answerArray = convertStrToArray(wrongAnswer);
                        reset();
                    }
            );
        }

        mDialog = new Dialog(this,
                R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = view.findViewById(R.id.finish_button); //完成
        ImageView againButton = view.findViewById(R.id.again_button);  //再试一次
        TextView answerQuestionRunTime = view.findViewById(R.id.answer_question_run_time);  //作答时间
        // Whole seconds, so a round of 95 ticks shows 95.
        answerQuestionRunTime.setText(String.valueOf(second));
        TextView totalQuestionNumber = view.findViewById(R.id.total_question_number);  //题目总数
        totalQuestionNumber.setText(String.valueOf(strArray.length));
        TextView answerQuestionScore = view.findViewById(R.id.answer_question_score); //分数
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double score = Double.valueOf(df.format(100 / (float) strArray.length));
        answerQuestionScore.setText(totalScore);
        TextView rightQuestionNumber = view.findViewById(R.id.right_question_number); //答对题目
        rightQuestionNumber.setText(String.valueOf(total));
        TextView integral_get = view.findViewById(R.id.integral_get); //获得积分
        // Ten points per correct answer, e.g. 8 right shows 80.
        integral_get.setText(String.valueOf(total * 10));

        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            finish();
            stopPlaying();
        });

        // Reloading compre.html makes onPageFinished run getLocal() and getRes() again; new
        // question and answer lists arrive only through the bridge methods in JsObject.
        againButton.setOnClickListener(v -> {
            mWebView.loadUrl("file:///android_asset/compre.html");
            reset();
        });

        // 显示dialog的时候,禁止点击其他地方，也禁止点击返回键
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 作业模式
     * */
    private void showOtherDialog() {
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.finish_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout2,
                    (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAgainImage = view.findViewById(R.id.wrong_answer_again_button);
            // Homework retry also narrows topicNoArr to the missed topic numbers, keeping
            // topicNoArr[index] in step with strArray in UploadHomeWork.
            wrongAgainImage.setOnClickListener(v -> {
                        strArray = convertStrToArray(wrongTopic);
                        topicNoArr = convertStrToArray(wrongTopicNo);
                        answerArray = convertStrToArray(wrongAnswer);
                        reset();
                    }
            );
        }

        mDialog = new Dialog(this,
                R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = view.findViewById(R.id.finish_button); //完成
        ImageView againButton = view.findViewById(R.id.again_button);  //再试一次
        TextView answerQuestionRunTime = view.findViewById(R.id.answer_question_run_time);  //作答时间
        answerQuestionRunTime.setText(String.valueOf(second));
        TextView totalQuestionNumber = view.findViewById(R.id.total_question_number);  //题目总数
        totalQuestionNumber.setText(String.valueOf(strArray.length));
        TextView answerQuestionScore = view.findViewById(R.id.answer_question_score); //分数
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double score = Double.valueOf(df.format(100 / (float) strArray.length));
        answerQuestionScore.setText(totalScore);
        TextView rightQuestionNumber = view.findViewById(R.id.right_question_number); //答对题目
        rightQuestionNumber.setText(String.valueOf(total));
        TextView integral_get = view.findViewById(R.id.integral_get); //获得积分
        integral_get.setText(String.valueOf(total * 10));

        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            Intent intent = new Intent();
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });

        againButton.setOnClickListener(v -> {
            // Homework allows attempts up to 5: answerCount starts from DataManager.getAnswerNum()
            // and each full retry adds one, so once it reaches 5 the button only shows a toast.
            // Example: starting at 3, two retries reach 5.
            if (answerCount == 5) {
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                // A full retry restores topicNoArr from DataManager because an earlier wrong-only
                // retry may have narrowed it; answerCount rises after reset(), so the next upload
                // reports the new attempt number.
                mWebView.loadUrl("file:///android_asset/result.html");
                topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
                reset();
                answerCount++;
            }
        });

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 重置功能
     */
    private void reset() {
        // Called only from dialog buttons, since it dismisses mDialog; it keeps strArray and
        // answerArray as the caller left them and resets the counters and wrong lists so the round
        // starts again from the first question.
        loadFail = false;
        hadPoint = false;
        mDialog.dismiss();
        wrongTopic = null;
        wrongTopicNo = null;
        wrongAnswer = null;
        try {
            // A fresh array so homework records from the previous attempt are not sent again in
            // answer_con.
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        number = "";
        index = 0;
        // remaining is recomputed from strArray, so the count matches a retry list too.
        remaining = strArray.length;
        total = 0;
        second = 0;
        topicText.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        answer.setText("0");
        topicNumber.setText(String.valueOf(remaining));
        // Same confirm/finish choice as at start, needed because a retry list may hold a single
        // question.
        if (strArray.length == 1) {
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
        whetherEnabledButton(false);
        // startReadyGo shows strArray[0] when the audio ends, so strArray must be in place by
        // then.
        startReadyGo(); // 开始倒计时
        timing();
        stopPlaying();
    }

    /**
     * 服务器上传自主答题错题
     */
    private void doReq() {
        showProgress("正在上传错题,请等待....");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());

        // Raw Map of form fields for question_wrong/addWrongInfo; duration goes in as whatever
        // DataManager returns, the other values as strings.
        Map map = new HashMap<>();
        // 学校ID
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        // 学生ID
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        // 班级ID
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        // 题型
        map.put("question_type", DataManager.getInstance().getQuestionType());
        // 知识点类型
        map.put("knowledge_type", this.knowledgeType);
        // 知识点
        map.put("knowledge", knowledge);
        // 答题限时
        map.put("duration", DataManager.getInstance().getDuration());
        // 错题
        if(TextUtils.isEmpty(wrongTopic)){
            // A round with no misses sends "0" instead of an empty or null list.
            map.put("subject_con", "0");
        } else {
            map.put("subject_con", wrongTopic);
        }

        // 题目个数
        map.put("day_questionno", DataManager.getInstance().getQuestionNumber());
        // 题目类型
        map.put("sub_type", "7");
        // 题目类型集合
        map.put("extend_type", DataManager.getInstance().getQuestionTypes());
        map.put("is_change", "1");
        // 用时
        map.put("subject_time", String.valueOf(second * 1000));
        // 作答记录
        map.put("question_record", wrongAnswer);

        map.put("score", totalScore);

        map.put("correct", String.valueOf(total));

        // Round size minus correct answers, e.g. 10 questions with 7 right sends 3.
        map.put("error", String.valueOf(strArray.length - total));
        map.put("answer_time", format.format(date));
        map.put("mission_id", currentMissionId);
        // The Handler is created here on the main thread and receives the result there; a what of
        // 1 is parsed as the response body and any other value is treated as a network failure.
        OkHttpUtils.post(Const.getUrl() + "question_wrong/addWrongInfo", SpUtils.getString(mContext, "token"), map,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        if (1 == msg.what) {
                            Gson gson = new Gson();
                            try {
                                model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                                // Only code "200" counts as success: startPlaying gets the score
                                // and the dialog opens. Any other code, a parse error or a failed
                                // request sets loadFail, so finish can be pressed again to redo
                                // just the upload.
                                if (model != null && model.getCode().equals("200")) {
                                    startPlaying(totalScore);
                                    showDialog();
                                } else {
                                    loadFail = true;
                                    if (model != null) {
                                        ToastUtil.showToast(mContext, model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                loadFail = true;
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
     * 提交作业的信息到服务器 （作业模式）
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        // Homework fields for question/addScoreRecord; unlike doReq it sends every question's
        // record in answer_con rather than only the misses, and takes mission_id from DataManager
        // instead of the Intent.
        Map map = new HashMap<>();
        // 学校ID
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        // 学生ID
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        // 班级ID
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        // question_id
        map.put("question_id", DataManager.getInstance().getQuestionId());
        // 第几次作答
        map.put("answer_count", String.valueOf(answerCount));
        // 答对题数
        map.put("correct", String.valueOf(total));
        // 答错题数
        map.put("error", String.valueOf(strArray.length - total));
        // 用时 * 1000
        map.put("subject_time", String.valueOf(second * 1000));
        // 得分
        map.put("score", totalScore);
        // 作答时间
        map.put("answer_time", format.format(date));
        map.put("answer_con", jsonArray.toString());
        map.put("mission_id", DataManager.getInstance().getMission_id());

        // Same response handling as doReq, except that success opens the homework dialog.
        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord", SpUtils.getString(mContext, "token"), map,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        if (1 == msg.what) {
                            Gson gson = new Gson();
                            try {
                                model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                                if (model != null && model.getCode().equals("200")) {
                                    startPlaying(totalScore);
                                    showOtherDialog();
                                } else {
                                    loadFail = true;
                                    if (model != null) {
                                        ToastUtil.showToast(mContext, model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                loadFail = true;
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
     * Appends the current question's record to jsonArray. Runs in homework mode only, since
     * topicNoArr is set only there. index must still point at the graded question, so this runs
     * before index++.
     */
    private void UploadHomeWork() {
        //记录作业本题的作答情况
        JSONObject jsonObject = new JSONObject();
        try {
            // topicNoArr must be at least as long as strArray, since both are read at index.
            jsonObject.put("topicNo", topicNoArr[index]);
            jsonObject.put("questionContent", strArray[index]);
            jsonObject.put("answer", answer.getText().toString());
            // Same comparison as the grading in onViewClicked, so record matches whether total was
            // raised for this question.
            if (answer.getText().equals(answerArray[index])) {
                jsonObject.put("record", "right");
            } else {
                jsonObject.put("record", "wrong");
                // Topic numbers of misses are comma-joined like wrongTopic, e.g. 3 then 5 gives
                // "3,5", which the homework retry splits.
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index] : wrongTopicNo + "," + topicNoArr[index];
            }
            jsonObject.put("question_type", question_type);
            jsonObject.put("subject_num", subject_num);
            jsonObject.put("spacing", spacing);
            jsonObject.put("subject_second", subject_second);
            jsonObject.put("sub_type", sub_type);
            jsonObject.put("day_groupno", day_groupno);
            jsonObject.put("multiplier", multiplier);
            jsonObject.put("quotient_number", quotient_number);
            jsonObject.put("remainder", remainder);
            jsonObject.put("extend_type", extend_type);
            jsonObject.put("is_change", "1");
            jsonObject.put("knowledge_type", knowledgeType);
            jsonObject.put("knowledge", knowledge);
            // A JSONException drops only this question's record; grading is unaffected.
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String[] convertStrToArray(String str) {
        // Plain String.split on commas: "1+2,3+4" gives two items, an empty string gives one empty
        // item, trailing empty items are dropped and a null string throws.
        return str.split(",");
    }

    /**
     * Created on the main thread, so its messages run there; TimerTask threads and the WebView's
     * JavaScript-bridge thread post here instead of touching views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Display time is over: the question text gives way to the prompt and input opens.
                case 1: // 答题时间完毕
                    topicText.setText("请输入答案");
                    whetherEnabledButton(true);
                    break;
                case 2: // 计时 +1 s
                    // One second passed; rescheduling here keeps the tick chain going.
                    second++;
                    timing();
                    break;
                case 3: // 得到题目
                    // Posted by returnToAndroid after it replaces strArray and remaining, so the
                    // confirm/finish choice and the counter match the new list.
                    if (strArray.length == 1) {
                        button.setVisibility(View.GONE);
                        finishButton.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.VISIBLE);
                        finishButton.setVisibility(View.GONE);
                    }
                    topicNumber.setText(String.valueOf(remaining));
                    break;
            }
        }
    };
    /**
     * Topic numbers in homework mode, split in step with strArray; outside homework it stays unset
     * and UploadHomeWork is not called.
     */
    private String[] topicNoArr;

    /**
     * 点击事件
     *
     * @param view 点击的按钮
     */
    public void onViewClicked(View view) {
        // Keypad and navigation dispatcher: digit keys append to number, and after the switch the
        // sound effect plays and answer shows number, or 0 when it is empty. Delete on an empty or
        // one-character value and the return icon return early and skip both.
        switch (view.getId()) {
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
                // When the expected answer contains the six-dot mark, point enters that mark
                // instead of a decimal point; e.g. 7, point, 2 gives "7......2". With nothing
                // typed the value starts from 0.
                if (answerArray[index].contains("......")) {
                    if (!hadPoint) {
                        if (TextUtils.isEmpty(number)) {
                            number = "0......";
                        } else {
                            number = number + "......";
                        }
                    }
                } else {
                    if (!hadPoint) {
                        if (TextUtils.isEmpty(number)) {
                            number = "0.";
                        } else {
                            number = number + ".";
                        }
                    }
                }

                // Set even when nothing was added, so repeated presses are ignored until delete
                // removes the separator.
                hadPoint = true;
                break;
            case R.id.zero:
                // Zero is ignored on an empty value, so pressing 0 first leaves the display at 0;
                // 0 followed by a separator comes from the point key instead.
                if (!TextUtils.isEmpty(number)) {
                    number = number + "0";
                }
                break;
            case R.id.delete:
                // Clearing to empty resets hadPoint because no separator can remain.
                if (TextUtils.isEmpty(number) || number.length() == 1) {
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                } else {
                    // The six-dot mark is deleted as a unit, e.g. "12......" becomes "12". The
                    // length check above 6 holds for every mark entered, because point always puts
                    // at least one digit before it.
                    if (number.length() > 6 && number.substring(number.length() - 6, number.length()).equals("......")) {
                        number = number.substring(0, number.length() - 6);
                        hadPoint = false;
                    } else {
                        number = number.substring(0, number.length() - 1);
                    }
                    // A lone 0 left by the point key's prefix is dropped, e.g. "0." or "0......"
                    // after one delete becomes empty and shows 0.
                    if (number.equals("0")) {
                        number = "";
                    }
                    // hadPoint stays true while a . or the six-dot mark, which contains .,
                    // remains; e.g. "3......1" minus its last digit keeps both the mark and the
                    // flag.
                    if (!number.contains(".")) {
                        hadPoint = false;
                    }
                }
                break;
            case R.id.button: // 确定
                hadPoint = false;
                // Input stays disabled until showDuration's message 1 fires for the next question,
                // so the new question can be read but not answered during its display time.
                whetherEnabledButton(false);

                if (answer.getText().equals(answerArray[index])) {
                    total++;
                } else {
                    // The first miss starts the comma lists and later misses append, keeping
                    // wrongTopic and wrongAnswer the same length.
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
                // After the increment, index equal to length - 1 means the last question is now
                // showing, so confirm is swapped for finish. With 5 questions this happens once
                // index reaches 4.
                if (index > strArray.length - 2) {
                    button.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                }
                number = "";
                // The old countdown is cancelled before a new one starts for the question now
                // shown.
                timer.cancel();
                showDuration();
                topicText.setText(strArray[index]);
                topicNumber.setText(String.valueOf(remaining));
                break;
            case R.id.finish_button: //完成
                // loadFail is set only when an upload fails, and reset() clears it.
                // After a failed upload, pressing finish again skips grading the last question, so
                // total, the wrong lists and the homework record are not counted twice. Only the
                // score and the upload are redone.
                if (!loadFail) {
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

                    // 答题完成,停止计时
                    answer.setText("0");
                    topicText.setText("答题结束");
                    timer.cancel();
                    timing.cancel();
                    hadPoint = false;

                }

                // Per-question score is 100 divided by the round size, rounded to one decimal; the
                // US symbols make the formatted text use a dot so Double.valueOf can parse it.
                // Example: 3 questions give 33.3 each.
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                Double score = Double.valueOf(df.format(100 / (float) strArray.length));

                double v = total * score;
                // The one-decimal rounding can overshoot: 7 questions give 14.3 each, and 7 right
                // is 100.1, clamped here to 100.
                if (v > 100) {
                    v = 100;
                }
                // Rounds half up to a whole number, e.g. 2 right of 3 is 66.6, shown as 67, and 3
                // right of 7 is 42.9, shown as 43.
                totalScore = String.valueOf(new BigDecimal(v).setScale(0, BigDecimal.ROUND_HALF_UP));
                // A perfect round is forced to "100" whatever rounding gave, which is the value
                // both dialogs test for.
                if (strArray.length == total) {
                    totalScore = "100";
                }

                // The two modes upload to different endpoints; each opens its own result dialog
                // only on success.
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    doHomeWorkReq(); // 作业模式的数据
                } else {
                    doReq(); // 自主答题模式的数据
                }
                break;

            // Leaves at once, without the sound effect or a display update.
            case R.id.return_icon: // 返回
                finish();
                return;
            default:
                break;
        }

        // Sound effects are on unless the openSoundEffects preference is set to false.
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
     * webView 的对应 属性设置 及 加载地址
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // 支持javascript
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and file access are needed because the question pages are local asset HTML
        // that call back through the AndroidWebView bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
//       设置默认加载的可视范围是大视图
        webSettings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); //设置html缓存最大容量8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);    // 设置允许访问文件数据
        mWebView.getSettings().setAppCacheEnabled(true);
// 设置可以支持缩放
        webSettings.setSupportZoom(true);
// 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
// 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
                // Returning true keeps the WebView from following links inside the page; the
                // loadUrl calls made by this class still load.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, including reloads from the dialog buttons: outside
                // homework the page's getLocal() runs first, then getRes() in both modes.
                if (!DataManager.getInstance().isWhetherHomeWork()) {
                    mWebView.loadUrl("javascript:getLocal()");
                }
                mWebView.loadUrl("javascript:getRes()");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // The page reaches JsObject under the name AndroidWebView.
        mWebView.addJavascriptInterface(new MethodOfResidualSetPracticeActivity.JsObject(), "AndroidWebView");

        // Homework uses result.html and free practice compre.html; each mode's full retry reloads
        // the same page.
        if (DataManager.getInstance().isWhetherHomeWork()) {  // 作业模式
            mWebView.loadUrl("file:///android_asset/result.html");
        } else {  // 自主训练
            mWebView.loadUrl("file:///android_asset/compre.html");
        }

    }

    /**
     * JS回调
     **/
    public class JsObject {
        @JavascriptInterface
        public String sendInfoToJs() {
            // Free practice returns the "count,range" string from sendSetToJs; homework returns
            // DataManager's comma-joined topic list.
            if (!DataManager.getInstance().isWhetherHomeWork()) {
                return sendSetToJs();
            } else {
                return DataManager.getInstance().getTopic();
            }
        }

        @JavascriptInterface
        public void returnToAndroid(String str) {
            Log.e("okJsObject-------", str);
            // Runs on the bridge thread, so it only replaces strArray and remaining and leaves
            // view updates to handler case 3.
            strArray = convertStrToArray(str);
            remaining = strArray.length;
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void returnExpToAndroid(String str) {
            Log.e("okJsAnswer+++++++", str);
            answers = str;
            // answerArray must line up with strArray, since index picks both the topic and its
            // expected answer.
            answerArray = convertStrToArray(answers);
        }
    }

    /**
     * 给JS传递数值
     *
     * @return length 题目个数  key 答题范围
     */
    private String sendSetToJs() {
        // Joins the question count and the selected types with a comma, e.g. "10" and "abc" give
        // "10,abc".
        length = DataManager.getInstance().getQuestionNumber();
        key = DataManager.getInstance().getQuestionTypesSelect();
        result = length + "," + key;
        Log.e("okResult", result);
        return result;
    }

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
     * 主体部分暂时不可点击
     */
    private void whetherEnabledButton(boolean isEnabled) {
        // The finish button is toggled with the keypad, so it cannot be pressed while a question
        // is still on display.
        one.setEnabled(isEnabled);
        two.setEnabled(isEnabled);
        three.setEnabled(isEnabled);
        four.setEnabled(isEnabled);
        five.setEnabled(isEnabled);
        six.setEnabled(isEnabled);
        seven.setEnabled(isEnabled);
        eight.setEnabled(isEnabled);
        nine.setEnabled(isEnabled);
        point.setEnabled(isEnabled);
        zero.setEnabled(isEnabled);
        delete.setEnabled(isEnabled);
        button.setEnabled(isEnabled);
        finishButton.setEnabled(isEnabled);
    }

    /**
     * 播放倒计时音频
     */
    public void startReadyGo() {
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("ready_go.mp3");
            // reset() lets the same MediaPlayer be reused each time the countdown replays; the
            // descriptor can be closed once setDataSource has returned.
            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            mPlayer.prepare();
            mPlayer.start();
            // The label switches from Ready to Go one second into the audio.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);

            // The first question appears only when the audio ends, and its display countdown
            // starts then; setting the listener on each call replaces the previous one.
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText(strArray[0]);
                showDuration();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both Timers and the pending tick are cancelled so no message reaches handler after the
        // activity is gone; the player is then stopped, released and nulled.
        if (timer != null) {
            timer.cancel();
        }
        if (timingTask != null) {
            timingTask.cancel();
        }
        if (timing != null) {
            timing.cancel();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

}
