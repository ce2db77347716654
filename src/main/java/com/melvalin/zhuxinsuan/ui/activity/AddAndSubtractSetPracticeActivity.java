/*
 * Runs a timed mental-arithmetic round. A local WebView page supplies comma-separated formulas and
 * answers. Each formula is shown as a vertical column for a set time and then hidden, and the
 * student types the result on an on-screen keypad. After a ready-go sound the first formula
 * appears; next scores the current answer, collects the wrong ones and shows the following
 * formula, and finish scores the last one, computes a percentage and posts the result to the
 * server. Practice mode builds its own settings string for the page and uploads the wrong topics.
 * Homework mode takes fixed topics from DataManager and uploads one JSON record per topic. Timers
 * and JavaScript callbacks run off the main thread and reach the views only through the handler's
 * message codes 1, 2 and 3.
 */
package com.melvalin.zhuxinsuan.ui.activity;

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
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class AddAndSubtractSetPracticeActivity extends BaseActivity {

    private TextView myTitleBar;
    private TextView topicText;
    private TextView time;
    private TextView topicNumber;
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
    private Button nextButton;
    private Button finishButton;
    private TextView answer;
    private WebView mWebView;
    private ImageView topicTextRedline;
    private RelativeLayout topicTextSize;


    private Timer timer;
    /**
     * Digits typed for the current topic; an empty value shows as "0", and next clears it for the
     * following topic.
     */
    private String number = "";
    /**
     * Formulas of the current round. answerArray and, in homework mode, topicNoArr are read with
     * the same index, so all three must describe the same list in the same order.
     */
    private String[] strArray = null;
    private String[] answerArray = null;
    private MediaPlayer mPlayer;
    private TimerTask timingTask;
    /**
     * Seconds since the round began, counting the Ready/Go pause; the dialogs show it and the
     * uploads send it multiplied by 1000 as milliseconds.
     */
    int second = 0;
    private Timer timing;
    /**
     * Index into strArray of the topic on screen; only next moves it forward, and reset sets it
     * back to 0.
     */
    private int currentIndex = 0;
    /**
     * Number of topics answered correctly this round; it drives the score and the points shown as
     * total * 10.
     */
    private int total = 0;
    /**
     * Set when an upload fails. The finish button is re-enabled then, and a second press skips
     * re-scoring the last topic, so that topic is not counted twice before the upload is sent
     * again.
     */
    private boolean loadFail;
    private TimerTask task;
    /**
     * Wrong topics, their correct answers and the student's typed answers, each joined with commas
     * in the same order; null means no wrong topic yet. wrongTopicNo is filled only in homework
     * mode.
     */
    private String wrongTopic = null;
    private String wrongTopicNo = null;
    private String wrongAnswer = null;
    private String wrongQuestionRecor = null;
    private String totalScore;
    private String topicJson;
    private UploadWrongTopicModel model;
    private JSONArray jsonArray = new JSONArray();
    /**
     * Topic numbers from DataManager, or only the wrong ones on a retry, aligned with strArray and
     * read only when homework answers are recorded.
     */
    private String topicNoArr[];
    /**
     * Topics still to be answered, shown in topicNumber; it drops by one on each next.
     */
    private int topicLeft;
    private String question_type;
    private String knowledgeType;
    private String knowledge;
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
     * Attempt number sent as answer_count; the homework dialog's again button raises it by one and
     * refuses once it has reached 5.
     */
    private int answerCount = 1;
    private String currentMissionId = "";

    private Dialog mDialog;

    // 判断是否已经存在第一个小数点，一个数字只能存在一个小数点
    private boolean hadPoint;

    private String min;
    private String max;
    private String strokeCount;
    private String length;
    private String type;
    private String data;
    private String numbers;
    private String id;
    private String result;
    private String[] strArrays;
    private String digitsRange;
    /**
     * Created on the main thread with the activity, so its messages run there. The Timer threads
     * and the JavaScript bridge post codes 1 (hide the formula), 2 (clock tick) and 3 (topics
     * arrived) here instead of touching views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Display time is up: the formula is replaced by a prompt and the keypad is
                    // enabled for the answer.
                    topicText.setTextSize(41);
                    topicText.setText("请输入答案");
                    whetherEnabledButton(true);
                    break;
                case 2:
                    // Each tick adds a second and arms the next one-shot tick, so the clock keeps
                    // running until timing is cancelled.
                    second ++;

                    timing();
                    break;
                case 3:
                    // A single-topic round switches straight to finish; a longer one shows next
                    // again, even after a one-topic wrong-topic round.
                    if (strArray.length == 1) {
                        nextButton.setVisibility(View.GONE);
                        finishButton.setVisibility(View.VISIBLE);
                    } else {
                        nextButton.setVisibility(View.VISIBLE);
                        finishButton.setVisibility(View.GONE);
                    }
                    topicNumber.setText(String.valueOf(topicLeft));
                    break;
            }
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.look_p_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Buttons are looked up first because whetherEnabledButton dereferences every one of them;
        // the keypad stays disabled until the ready-go sound ends.
        initButton();
        whetherEnabledButton(false);

        mWebView = findViewById(R.id.webView);
        // The page starts loading here; its topics and answers arrive later, asynchronously,
        // through JsObject.
        initWeb();

        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText("看心算");
        topicText = findViewById(R.id.topic_text);
        topicTextRedline = findViewById(R.id.topic_text_redline);
        topicTextSize = findViewById(R.id.topic_text_size);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        time = findViewById(R.id.time);

        // One player is reused for the ready-go sound on every round and released in onDestroy.
        mPlayer = new MediaPlayer();

        // true -- 完成作业进入  false -- 个人练习
        if (DataManager.getInstance().isWhetherHomeWork()) {
            // Homework topics and topic numbers come straight from DataManager as comma lists; the
            // answers still arrive from the page through returnExpToAndroid.
            setIntentData();
            topicJson = DataManager.getInstance().getTopic();
            strArray = convertStrToArray(topicJson);
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            topicLeft = strArray.length;
            // With only one topic there is no next step, so finish replaces next from the start.
            if (strArray.length == 1) {
                nextButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
            }
            topicNumber.setText(String.valueOf(topicLeft));
            answerCount = DataManager.getInstance().getAnswerNum();
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        } else {
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        }

        // The ready-go sound and the clock start together, so second includes the pause before the
        // first formula.
        startReadyGo();
        timing();
    }

    /**
     * Copies the homework settings from the launching intent. UploadHomeWork repeats them in every
     * topic record, and mission_id is kept in currentMissionId, which doReq sends.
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
     * Schedules a single message 1 after DataManager's duration in milliseconds, and that message
     * hides the formula. Each call makes a new Timer, so callers cancel the previous one first, as
     * next does; otherwise an older timeout could hide the newer formula early.
     */
    private void showDuration() {
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(task, DataManager.getInstance().getDuration());
    }

    /**
     * Drives the elapsed-seconds clock as a chain of one-shot 1000 ms timers: each one fires
     * message 2, whose handler increments second and calls this method again.
     */
    private void timing() {
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Cancelling the previous Timer keeps only one chain alive when reset restarts the clock.
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);
    }

    /**
     * Practice-mode result dialog. A score of exactly "100" picks the success layout; any other
     * score picks the failure layout, which has a button to retry only the wrong topics.
     */
    private void showDialog() {
        View popupView;
        if (totalScore.equals("100")) {
            popupView = LayoutInflater.from(this).inflate(R.layout.finish_p_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            popupView = LayoutInflater.from(this).inflate(R.layout.fail_p_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
            //返回错题再做一次
            ImageView wrongAnswerAgain = popupView.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerAgain.setOnClickListener(v -> {
                if (wrongTopic == null) {
                    ToastUtil.showToast(mContext, "当前无错题可答！");
                } else {
                    // Topics and answers are taken from the wrong lists before reset runs. reset
                    // clears those lists and sizes topicLeft and the next/finish buttons from
                    // strArray.
                    strArray = convertStrToArray(wrongTopic);//错题
                    answerArray = convertStrToArray(wrongAnswer);
                    reset();
                }
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(popupView);

        ImageView finishButton = popupView.findViewById(R.id.finish_button);
        ImageView againButton = popupView.findViewById(R.id.again_button);

        TextView run_time = popupView.findViewById(R.id.answer_question_run_time);
        TextView total_question_number = popupView.findViewById(R.id.total_question_number);
        TextView question_score = popupView.findViewById(R.id.answer_question_score);
        TextView right_question_number = popupView.findViewById(R.id.right_question_number);
        TextView get_a_sum = popupView.findViewById(R.id.integral_get);

        // Ten points per correct topic, e.g. 7 correct gives 70.
        int integral = total * 10;

        run_time.setText(String.valueOf(second));
        // Counts the topics of the round just played, which after a retry is the wrong-topic list.
        total_question_number.setText(String.valueOf(strArray.length));
        question_score.setText(totalScore);
        right_question_number.setText(String.valueOf(total));
        get_a_sum.setText(String.valueOf(integral));

        finishButton.setOnClickListener(view -> {
            mDialog.dismiss();
            finish();
            stopPlaying();
        });
        againButton.setOnClickListener(view -> {
            // Composite knowledge types other than 加减综合 use all.html and the rest use index.html,
            // the same choice initWeb makes; the reload runs getLocal and getRes again from
            // onPageFinished.
            if (DataManager.getInstance().getKnowledgeType().contains("综合") && !DataManager.getInstance().getKnowledgeType().equals("加减综合")) {
                mWebView.loadUrl("file:///android_asset/all.html");
            } else {
                mWebView.loadUrl("file:///android_asset/index.html");
            }
            // reset uses the current strArray until returnToAndroid replaces it.
            reset();
        });

        mDialog.setCanceledOnTouchOutside(false);//点外部不可取消
        mDialog.setCancelable(false);
        mDialog.show();
    }
    /**
     * Homework result dialog. finish broadcasts the "upDate" action before closing, again reloads
     * result.html for another attempt, and the failure layout retries the wrong topics together
     * with their own topic numbers.
     */
    private void showOtherDialog() {
        View popupView;
        if (totalScore.equals("100")) {
            popupView = LayoutInflater.from(this).inflate(R.layout.finish_p_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            popupView = LayoutInflater.from(this).inflate(R.layout.fail_p_wrong_topic_to_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
            //返回错题再做一次
            ImageView wrongAnswerAgain = popupView.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerAgain.setOnClickListener(v -> {
                // All three lists are swapped together so that index i still names one topic, its
                // number and its answer; this must come before reset, which nulls the wrong lists.
                strArray = convertStrToArray(wrongTopic);
                topicNoArr = convertStrToArray(wrongTopicNo);
                answerArray = convertStrToArray(wrongAnswer);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(popupView);

        ImageView finishButton = popupView.findViewById(R.id.finish_button);
        ImageView againButton = popupView.findViewById(R.id.again_button);

        TextView run_time = popupView.findViewById(R.id.answer_question_run_time);
        TextView total_question_number = popupView.findViewById(R.id.total_question_number);
        TextView question_score = popupView.findViewById(R.id.answer_question_score);
        TextView right_question_number = popupView.findViewById(R.id.right_question_number);
        TextView get_a_sum = popupView.findViewById(R.id.integral_get);

        int integral = total * 10;

        run_time.setText(String.valueOf(second));
        total_question_number.setText(String.valueOf(strArray.length));
        question_score.setText(totalScore);
        right_question_number.setText(String.valueOf(total));
        get_a_sum.setText(String.valueOf(integral));

        finishButton.setOnClickListener(view -> {
            mDialog.dismiss();
            stopPlaying();
            Intent intent = new Intent();
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });
        againButton.setOnClickListener(view -> {
            // After five attempts, again only shows a toast. Otherwise the topic numbers return to
            // the full homework list and answerCount moves on to the next attempt for the
            // following upload.
            if (answerCount == 5) {
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                mWebView.loadUrl("file:///android_asset/result.html");
                topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
                reset();
                answerCount++;
            }
        });

        mDialog.setCanceledOnTouchOutside(false);//点外部不可取消
        mDialog.setCancelable(false);
        mDialog.show();
    }
    /**
     * Prepares a new round over whatever strArray holds. It clears the score, clock, typed input
     * and wrong-topic lists, hides the formula behind "Ready", disables the keypad and replays the
     * ready-go sequence, which shows strArray[0] when the sound ends.
     */
    private void reset() {
        loadFail = false;
        mDialog.dismiss();
        hadPoint = false;
        wrongTopic = null;
        wrongTopicNo = null;
        wrongAnswer = null;
        wrongQuestionRecor = null;
        try {
            // A fresh empty array drops the previous attempt's homework records.
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        number = "";
        currentIndex = 0;
        // topicLeft and the next/finish choice are derived from strArray, so callers must assign
        // the new topic list before calling.
        topicLeft = strArray.length;
        total = 0;
        second = 0;

        topicText.setVisibility(View.GONE);
        topicTextRedline.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        answer.setText("0");
        topicNumber.setText(String.valueOf(topicLeft));
        if (strArray.length == 1) {
            nextButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
        whetherEnabledButton(false);
        //倒计时开始
        startReadyGo();
        timing();
        stopPlaying();
    }

    /**
     * Practice-mode upload of the round's score and wrong topics. On a "200" reply it plays the
     * score sound and opens showDialog; otherwise it sets loadFail and re-enables finish so the
     * student can send again.
     */
    private void doReq() {
        showProgress("正在上传错题,请等待....");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        Map parameters = new HashMap<>();
        parameters.put("school_id", SpUtils.getString(mContext, "schoolId"));
        parameters.put("student_id", SpUtils.getString(mContext, "studentId"));
        parameters.put("class_id", SpUtils.getString(mContext, "classId"));
        parameters.put("question_type", DataManager.getInstance().getQuestionType());
        parameters.put("knowledge_type", knowledgeType);
        parameters.put("knowledge", knowledge);
        parameters.put("first_num", DataManager.getInstance().getFirstNum());
        parameters.put("max", DataManager.getInstance().getMax());
        parameters.put("min", DataManager.getInstance().getMin());
        parameters.put("subject_num", DataManager.getInstance().getStrokeCount());
        parameters.put("day_questionno", DataManager.getInstance().getQuestionNumber());
        parameters.put("sub_type", "4");
        parameters.put("is_change", "1");
        parameters.put("duration", DataManager.getInstance().getDuration());
        // Elapsed seconds converted to milliseconds, e.g. 42 s becomes "42000".
        parameters.put("subject_time", String.valueOf(second*1000));

        // With no wrong topics, subject_con is sent as "0" while question_record stays null.
        if (TextUtils.isEmpty(wrongTopic)) {
            parameters.put("subject_con", "0");
        } else {
            parameters.put("subject_con", wrongTopic);//题目
        }
        parameters.put("question_record", wrongAnswer);//答案
        parameters.put("score", totalScore);
        parameters.put("correct", String.valueOf(total));
        // error is derived rather than counted: 10 topics with 7 correct sends 3.
        parameters.put("error", String.valueOf(strArray.length - total));
        parameters.put("answer_time", formatter.format(curDate));
        parameters.put("mission_id", currentMissionId);
        OkHttpUtils.post(Const.getUrl() + "question_wrong/addWrongInfo",
                SpUtils.getString(mContext, "token"),
                parameters, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        // what 1 carries the response body in obj. Any other code, and any parse
                        // error, is reported as a network failure.
                        if (1 == msg.what) {
                            Gson gson = new Gson();
                            try {
                                model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                                if (model != null) {
                                    if (model.getCode().equals("200")) {
                                        startPlaying(totalScore);
                                        showDialog();
                                    } else {
                                        loadFail = true;
                                        finishButton.setEnabled(true);
                                        ToastUtil.showToast(mContext, model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadFail = true;
                                finishButton.setEnabled(true);
                                ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                            }
                        } else {
                            loadFail = true;
                            finishButton.setEnabled(true);
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                    }
                });
    }

    /**
     * Homework upload of one attempt. answer_con carries the per-topic JSON records built by
     * UploadHomeWork, and question_record carries the typed wrong answers; on success it opens
     * showOtherDialog.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        Map parameters = new HashMap<>();
        parameters.put("school_id", SpUtils.getString(mContext, "schoolId"));
        parameters.put("student_id", SpUtils.getString(mContext, "studentId"));
        parameters.put("class_id", SpUtils.getString(mContext, "classId"));
        parameters.put("question_id", DataManager.getInstance().getQuestionId());
        parameters.put("answer_count",String.valueOf(answerCount));
        parameters.put("correct", String.valueOf(total));
        parameters.put("error", String.valueOf(strArray.length - total));
        parameters.put("subject_time", String.valueOf(second*1000));
        parameters.put("score", totalScore);
        parameters.put("answer_time", formatter.format(curDate));
        parameters.put("answer_con", jsonArray.toString() );
        parameters.put("question_record", wrongQuestionRecor);
        parameters.put("mission_id", DataManager.getInstance().getMission_id());

        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord",
                SpUtils.getString(mContext, "token"),
                parameters, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        if (1 == msg.what) {
                            Gson gson = new Gson();
                            try {
                                model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                                if (model != null) {
                                    if (model.getCode().equals("200")) {
                                        startPlaying(totalScore);
                                        showOtherDialog();
                                    } else {
                                        loadFail = true;
                                        finishButton.setEnabled(true);
                                        ToastUtil.showToast(mContext, model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadFail = true;
                                finishButton.setEnabled(true);
                                ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                            }
                        } else {
                            loadFail = true;
                            finishButton.setEnabled(true);
                            ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                        }
                    }
                });
    }

    @Override
    public String[] convertStrToArray(String topic) {
        return topic.split(",");
    }

    //记录当前这道题的作答情况
    private void UploadHomeWork(){
        // Must run before currentIndex moves on, because every field is read at currentIndex; the
        // record is appended to jsonArray, which doHomeWorkReq sends whole.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicNo", topicNoArr[currentIndex]);//题库号
            jsonObject.put("questionContent", strArray[currentIndex]);//题
            jsonObject.put("answer", answer.getText().toString());
            // Uses the same comparison as next and finish, so each record agrees with the score; a
            // wrong topic's number is also appended to wrongTopicNo for the retry.
            if (answer.getText().equals(answerArray[currentIndex])) {
                jsonObject.put("record", "right");
            } else {
                jsonObject.put("record", "wrong");
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[currentIndex] : wrongTopicNo + "," + topicNoArr[currentIndex];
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
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Click handler for the keypad and navigation. Digit keys append to number, delete and point
     * edit it, and next and finish score the current topic. Every path except return and the early
     * delete exit then plays the key sound and redraws answer from number.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves without playing the key sound or refreshing the answer.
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
                // 解决第一个触摸点击为小数点
                if (!hadPoint) {
                    // A point typed first becomes "0.", so the answer never starts with a bare
                    // point.
                    if (TextUtils.isEmpty(number)) {
                        number = "0.";
                    } else {
                        number = number + ".";
                    }
                }
                // 有小数点出现
                hadPoint = true;
                break;
            case R.id.zero:
                // Zero is ignored while number is empty, which blocks leading zeros; "0." can
                // still be formed through the point key.
                if (!TextUtils.isEmpty(number)) {
                    number = number + "0";
                }
                break;
            case R.id.delete:
                // Drops the last character when there are two or more: "0." becomes "0", which is
                // then cleared, and removing the point allows one again. With one character or
                // none, the input is emptied.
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
                    // Returns early, so this path plays no key sound.
                    return;
                }
                break;
            case R.id.next_button:
                hadPoint = false;
                whetherEnabledButton(false);
                // The displayed answer, not number, is compared with the expected answer at the
                // same index.
                if (answer.getText().equals(answerArray[currentIndex])) {
                    total = total + 1;
                } else {
                    // An empty input is recorded as "0" in the typed-answer list.
                    if (number.equals("")) {
                        number = "0";
                    }
                    // Both lists are null or non-null together, so this test separates the first
                    // wrong topic from later ones; items are comma-joined, e.g. "3+4" followed by
                    // "9-2" gives "3+4,9-2".
                    if (wrongTopic != null && wrongAnswer != null) {//多道错题
                        wrongTopic = wrongTopic + "," + strArray[currentIndex];
                        wrongAnswer = wrongAnswer + "," + answerArray[currentIndex];
                        wrongQuestionRecor = wrongQuestionRecor + "," + number;
                    } else {//只有一道错题的情况
                        wrongTopic = strArray[currentIndex];
                        wrongAnswer = answerArray[currentIndex];
                        wrongQuestionRecor = number;
                    }
                }

                // Homework records are made before the index advances.
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    UploadHomeWork();
                }

                currentIndex = currentIndex + 1;
                topicLeft = topicLeft - 1;
                // Switches to finish once the new index is the last one: with 5 topics, the fourth
                // next makes currentIndex 4, which is above 5 - 2 = 3.
                if (currentIndex > strArray.length - 2) {
                    nextButton.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                }
                number = "";

                // Cancels the previous topic's hide timer before arming one for the new formula.
                timer.cancel();
                showDuration();
                topicText.setText(getformulaStr(strArray[currentIndex]));
                // The font size follows the number of operands in the new formula and the current
                // height of the topic area.
                setTopicTextSizeHeight(getformulaCount(strArray[currentIndex]));
                whetherEnabledButton(true);

                topicNumber.setText(String.valueOf(topicLeft));
                break;
            case R.id.finish_button:
                whetherEnabledButton(false);
                // Skipped on a retry after a failed upload, so the last topic is scored and
                // recorded only once; the clocks stop here, so second holds the round time.
                if (!loadFail) {
                    if (answer.getText().equals(answerArray[currentIndex])) {
                        total = total + 1;
                    } else {
                        if (number.equals("")) {
                            number = "0";
                        }
                        if (wrongTopic != null && wrongAnswer != null) {
                            wrongTopic = wrongTopic + "," + strArray[currentIndex];
                            wrongAnswer = wrongAnswer + "," + answerArray[currentIndex];
                            wrongQuestionRecor = wrongQuestionRecor + "," + number;
                        } else {
                            wrongTopic = strArray[currentIndex];
                            wrongAnswer = answerArray[currentIndex];
                            wrongQuestionRecor = number;
                        }
                    }

                    if (DataManager.getInstance().isWhetherHomeWork()) {
                        UploadHomeWork();
                    }
                    answer.setText("0");
                    topicText.setTextSize(41);
                    topicText.setText("答题结束");
                    timer.cancel();
                    timing.cancel();
                    hadPoint = false;
                }
                // The per-topic share is rounded to one decimal with a dot separator, so
                // Double.valueOf can parse it. With 3 topics it is "33.3", and 2 correct gives
                // 66.6, rounded to 67; with 7 topics it is "14.3", and 7 correct gives 100.1,
                // capped at 100.
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));// 格式化小数
                String fraction = df.format(((float) 100 / strArray.length));
                double d = total * Double.valueOf(fraction);
                if (d > 100) {
                    d = 100;
                }

                // Half-up rounding to a whole number, e.g. 66.6 gives 67.
                BigDecimal b = new BigDecimal(d);
                totalScore = String.valueOf(b.setScale(0, BigDecimal.ROUND_HALF_UP));

                // A full round reports "100" even when the one-decimal share falls short: with 30
                // topics the share is "3.3", and 30 × 3.3 would round to only 99.
                if (strArray.length == total) {
                    totalScore = "100";
                }

                if (DataManager.getInstance().isWhetherHomeWork()) {
                    doHomeWorkReq();
                } else {
                    doReq();
                }
                break;

            default:
                break;
        }

        // Runs after every case that breaks out of the switch, including next and finish.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
        // number, or "0" when it is empty, becomes the displayed answer that next and finish
        // compare.
        if (TextUtils.isEmpty(number)) {
            answer.setText("0");
        } else {
            answer.setText(number);
        }
    }

    /**
     * Configures the WebView that generates the questions and then loads the page: result.html in
     * homework mode, otherwise all.html for composite knowledge types other than 加减综合 and
     * index.html for the rest.
     */
    private void initWeb() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 打开javascript
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8"); //设置编码格式

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from following links or redirects raised by the
                // page itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完毕时候调用js
                super.onPageFinished(view, url);
                // Practice mode runs getLocal and then getRes, while homework mode runs only
                // getRes; JavaScript must be enabled for these javascript: URLs to run.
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
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                //在这里你可以捕获console log
                Log.e("MyApplication-webview", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                // Page console output goes to the log, and returning true marks it as handled.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });
        // The bridge is registered before the first loadUrl, so the page can see it as
        // AndroidWebView when it loads.
        mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");
        if (DataManager.getInstance().isWhetherHomeWork()) {
            mWebView.loadUrl("file:///android_asset/result.html");
        } else {
            if (DataManager.getInstance().getKnowledgeType().contains("综合") && !DataManager.getInstance().getKnowledgeType().equals("加减综合")) {
                mWebView.loadUrl("file:///android_asset/all.html");
            } else {
                mWebView.loadUrl("file:///android_asset/index.html");
            }
        }
    }

    //    答题设置告诉JS
    private String sendSetToJs() {
        // Builds the settings string for the practice page. A one-character digits value fills
        // data and leaves min and max as the text "null". A range like "1~2" is split on "~", with
        // its second part in min and its first part in max, and data becomes "null".
        if (DataManager.getInstance().getDigits().length() == 1) {
            data = DataManager.getInstance().getDigits();
            min = "null";
            max = "null";
        } else {
            digitsRange = DataManager.getInstance().getDigits();
            strArrays = digitsRange.split("~");
            data = "null";
            min = strArrays[1];
            max = strArrays[0];
        }

        strokeCount = DataManager.getInstance().getStrokeCount();
        length = DataManager.getInstance().getQuestionNumber();
        // 0 - 加减混合 1 - 同数加减 2 - 异数加减
        // 3 - 首笔多位。（星小星加减）
        type = "0";
        // The question-type preference picks type; any value other than the three listed keeps 0.
        if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("同数")) {
            type = "1";
        } else if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("异数")) {
            type = "2";
        } else if (SpUtils.getString(mContext, "addAndSubtractAssignQuestionTypes").equals("首笔多位")) {
            type = "3";
        }
        id = "0";
        numbers = "null";

        // Each single-skill knowledge type maps to a group id and a digit in numbers; a type with
        // no case keeps id "0" and numbers "null".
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
            case "满5加4":
                id = "1";
                numbers = "4";
                break;
            case "满5加3":
                id = "1";
                numbers = "3";
                break;
            case "满5加2":
                id = "1";
                numbers = "2";
                break;
            case "满5加1":
                id = "1";
                numbers = "1";
                break;
            case "破5减4":
                id = "2";
                numbers = "4";
                break;
            case "破5减3":
                id = "2";
                numbers = "3";
                break;
            case "破5减2":
                id = "2";
                numbers = "2";
                break;
            case "破5减1":
                id = "2";
                numbers = "1";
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
            case "退位减9":
                id = "4";
                numbers = "9";
                break;
            case "退位减8":
                id = "4";
                numbers = "8";
                break;
            case "退位减7":
                id = "4";
                numbers = "7";
                break;
            case "退位减6":
                id = "4";
                numbers = "6";
                break;
            case "退位减5":
                id = "4";
                numbers = "5";
                break;
            case "退位减4":
                id = "4";
                numbers = "4";
                break;
            case "退位减3":
                id = "4";
                numbers = "3";
                break;
            case "退位减2":
                id = "4";
                numbers = "2";
                break;
            case "退位减1":
                id = "4";
                numbers = "1";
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

        // Composite types, the ones initWeb sends to all.html, use a different order: a count and
        // a #-joined digit list come first and the group id comes last. For 直加减综合 with digits "3",
        // stroke count 5, 10 questions and type 0, this gives "4,0#1#2#3,null,null,5,10,0,3,0".
        if(DataManager.getInstance().getKnowledgeType().equals("直加减综合")){
            result = "4,0#1#2#3"  + "," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",0";
        } else if (DataManager.getInstance().getKnowledgeType().equals("满5加综合")){
            result = "4,4#3#2#1"  + "," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",1";
        } else if (DataManager.getInstance().getKnowledgeType().equals("破5减综合")) {
            result = "4,4#3#2#1" + "," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",2";
        } else if (DataManager.getInstance().getKnowledgeType().equals("进位加综合")) {
            result = "9,9#8#7#6#5#4#3#2#1"  + "," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",3";
        } else if (DataManager.getInstance().getKnowledgeType().equals("退位减综合")) {
            result = "9,9#8#7#6#5#4#3#2#1"  + "," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",4";
        } else if (DataManager.getInstance().getKnowledgeType().equals("破5进位加综合")) {
            result = "4,6#7#8#9"  + "," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",5";
        } else if (DataManager.getInstance().getKnowledgeType().equals("退位满5减综合")) {
            result = "4,6#7#8#9"  + "," + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ",6";
        } else {
            // Plain form is min,max,strokeCount,length,type,data,numbers,id. With digits "1~2",
            // stroke count 3, 10 questions, mixed type and 满5加4, it is "2,1,3,10,0,null,4,1".
            result = min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + numbers + "," + id;
        }
        Log.e("okResult", result);
        return result;
    }

    /**
     * Bridge object exposed to the page as AndroidWebView. Its methods run on a WebView background
     * thread, so they only store data and use the handler for any view change.
     */
    public class JsObject {

        @JavascriptInterface
        public String sendInfoToJs() {
            // Practice mode sends the generation settings; homework mode sends the current
            // topicJson, which starts as DataManager's topic list.
            if (!DataManager.getInstance().isWhetherHomeWork()) {
                return sendSetToJs();
            } else {
                return topicJson;
            }
        }

        @JavascriptInterface
        public void returnToAndroid(String topic) {
            Log.e("okJsObject-------", topic);
            topicJson = topic;
            // The page's formula list replaces the round's topics, and topicLeft is reset to its
            // size before the UI is told through message 3.
            strArray = convertStrToArray(topicJson);
            topicLeft = strArray.length;

            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void returnExpToAndroid(String answer) {
            Log.e("okJsAnswer+++++++", answer);
            answers = answer;
            // Answers arrive separately from topics, and answerArray[i] must match strArray[i] for
            // scoring to work.
            answerArray = convertStrToArray(answers);
        }
    }

    private String answers;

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
        nextButton = findViewById(R.id.next_button);
        finishButton = findViewById(R.id.finish_button);
    }

    // true -- 设为可用 false -- 不可用
    private void whetherEnabledButton(boolean enabled) {
        // Covers the twelve keypad keys plus next and finish, so while disabled the round can
        // neither take input nor advance; disabling finish also blocks a second upload while one
        // is in flight.
        one.setEnabled(enabled);
        two.setEnabled(enabled);
        three.setEnabled(enabled);
        four.setEnabled(enabled);
        five.setEnabled(enabled);
        six.setEnabled(enabled);
        seven.setEnabled(enabled);
        eight.setEnabled(enabled);
        nine.setEnabled(enabled);
        point.setEnabled(enabled);
        zero.setEnabled(enabled);
        delete.setEnabled(enabled);
        nextButton.setEnabled(enabled);
        finishButton.setEnabled(enabled);
    }

    /**
     * Plays ready_go.mp3 from the assets and switches "Ready" to "Go" after one second. When the
     * sound completes it shows strArray[0], enables the keypad and starts the display timeout, so
     * strArray must hold at least one topic by then.
     */
    public void startReadyGo() {
        try {
            AssetFileDescriptor afd = getAssets().openFd("ready_go.mp3");
            // reset returns the reused player to its idle state, so setDataSource can be called
            // again on later rounds.
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.prepare();//准备
            mPlayer.start();
            // This delay only changes the label; the completion listener below is what actually
            // starts the round.
            new Handler().postDelayed(() -> {
                time.setText("Go");
            }, 1000);

            mPlayer.setOnCompletionListener(mediaPlayer -> {
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicTextRedline.setVisibility(View.VISIBLE);
                // strArray is read when the sound ends, so a round restarted by reset shows
                // whatever list is current at that moment.
                topicText.setText(getformulaStr(strArray[0]));
                setTopicTextSizeHeight(getformulaCount(strArray[0]));
                whetherEnabledButton(true);
                showDuration();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a formula into a column with one operand per line: each operand after a minus gets
     * "-", and the others get a space in the sign column. For example "12+34-5+6" becomes " 12\n
     * 34\n-5\n 6".
     */
    private String getformulaStr(String formula) {

        String str = "";
        String[] minusParts = formula.split("-");
        for (int i = 0; i < minusParts.length; i++) {
            String[] plusParts = minusParts[i].split("\\+");
            if (plusParts != null) {
                for (int j = 0; j < plusParts.length; j++) {
                    if (j == 0 && i != 0) {
                        str += "\n-" + plusParts[j];
                    } else if (j == 0 && i == 0) {
                        str = " " + plusParts[j];
                    } else {
                        str += "\n " + plusParts[j];
                    }
                }

            } else {
                if (i == 0) {
                    str = " " + minusParts[i];
                } else {
                    str += "\n-" + minusParts[i];
                }
            }
        }

        return str;
    }

    /**
     * Counts operands by splitting on either sign, e.g. "12+34-5+6" gives 4, one for each line of
     * its column.
     */
    private int getformulaCount(String formula) {
        String[] split = formula.split("\\+|-");
        if (split != null) {
            return split.length;
        } else {
            return 0;
        }
    }

    // 按题目区域高度和算式行数选择字号
    private void setTopicTextSizeHeight(int count) {
        // getHeight is in pixels and is 0 before layout. Heights of 1150 and up get the largest
        // sizes, 930 to 1000 a middle set, and everything else, including 1001 to 1149, the
        // smallest set. For example, height 960 with 7 lines gives 33; setTextSize takes sp.
        int height = topicTextSize.getHeight();
        if (height >= 1150) {
            if (count <= 4) {
                topicText.setTextSize(55);
            } else if (count > 4 && count <= 6) {
                topicText.setTextSize(47);
            } else if (count == 7) {
                topicText.setTextSize(42);
            } else if (count == 8) {
                topicText.setTextSize(40);
            } else if (count > 8) {
                topicText.setTextSize(38);
            }
        } else if (height <= 1000 && height >= 930) {
            if (count <= 4) {
                topicText.setTextSize(38);
            } else if (count > 4 && count <= 6) {
                topicText.setTextSize(35);
            } else if (count == 7) {
                topicText.setTextSize(33);
            } else if (count == 8) {
                topicText.setTextSize(28);
            } else if (count > 8) {
                topicText.setTextSize(23);
            }
        } else {
            if (count <= 2) {
                topicText.setTextSize(38);
            } else if (count > 2 && count <= 5) {
                topicText.setTextSize(35);
            } else if (count > 5 && count <= 7) {
                topicText.setTextSize(30);
            } else if (count == 8) {
                topicText.setTextSize(25);
            } else if (count > 8) {
                topicText.setTextSize(21);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down, in turn, the formula-hide timer, the WebView, the clock chain and the media
        // player.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        // Cancelling the pending tick and any queued message 2 stops timing from re-arming.
        if (timingTask != null) {
            timingTask.cancel();
            timing.cancel();
        }
        handler.removeMessages(2);
        // The player is stopped, reset and released, then set to null so no later call reuses it.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
