/*
 * Runs a timed mental division drill, taking comma-separated question and answer strings and
 * splitting them into the parallel arrays strArray and answerArray. Questions come from
 * DataManager in homework mode, and the bundled HTML page in the WebView sends questions and
 * answers through the AndroidWebView bridge. After a ready/go sound, each question is shown for
 * DataManager's duration and then hidden while the keypad is enabled, and a one-second ticker
 * counts elapsed seconds the whole time. The next button checks the typed number against
 * answerArray[index], records misses and advances index. The finish button scores the round and
 * uploads it to one of two endpoints, and a successful reply opens a result dialog. From that
 * dialog the user can leave, retry the wrong questions or start over, and reset() clears the
 * per-round state before the countdown runs again.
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

public class DivisionMethodSetPracticeActivity extends BaseActivity {
    private TextView myTitleBar;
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
    /**
     * Advances to the next question; it is hidden in favour of finishButton once the last question
     * is on screen.
     */
    private Button button;
    /**
     * Scores and uploads the round; whetherEnabledButton switches it together with the keypad.
     */
    private Button finishButton;
    private WebView mWebView;
    private TextView topicText;
    private TextView topicNumber;
    /**
     * Shows the typed number, or "0" when number is empty; its text is what gets compared with
     * answerArray[index] and stored as the answer in homework records.
     */
    private TextView answer;
    private TextView time;

    private String knowledgeType;
    private String knowledge;
    private Dialog mDialog;
    /**
     * One-shot task scheduled by showDuration; a fresh instance is made per question because a
     * TimerTask can only be scheduled once.
     */
    private TimerTask task;
    /**
     * Chain of one-shot one-second ticks; each tick schedules the next through handler message 2.
     */
    private TimerTask timingTask;
    private Timer timer;
    /**
     * string: 所选题型
     * strArray: 题目数组
     * length: 题目个数
     * strArrays: string 分割数组
     * dividendDigits: 被除数位数
     * divisorDigits: 除数位数
     * merchant: 商
     * remainder: 无余数：值为1；有余数 值为0
     */
    private String string;
    /**
     * Questions of the current round, one per index; in practice mode it stays null until the page
     * calls returnToAndroid.
     */
    private String[] strArray = null;
    private String[] strArrays;
    private String dividendDigits;
    private String divisorDigits;
    private String length;
    private String merchant;
    private String remainder;
    private String result;
    /**
     * Keypad input buffer; it is kept empty rather than "0" so the zero key can't add leading
     * zeros.
     */
    private String number = "";
    private String answers;
    /**
     * Correct answers parallel to strArray, filled by returnExpToAndroid or, when retrying the
     * wrong questions, from wrongAnswer.
     */
    private String[] answerArray = null;
    /**
     * Elapsed seconds since the countdown started, including the ready/go sound; shown in the
     * dialogs and uploaded as milliseconds.
     */
    int second = 0;
    private Timer timing;
    /**
     * 当前题目下标
     */
    private int index = 0;
    /**
     * Number of correct answers this round; it drives the score and the points shown as total ×
     * 10.
     */
    private int total = 0;
    /**
     * Questions not yet submitted, shown in topicNumber; set to strArray.length per round and
     * decremented by the next button.
     */
    private int remaining;
    /**
     * Comma-joined wrong questions, where null means no miss yet, which is why the append code
     * tests for null before adding a comma. wrongAnswer holds the matching correct answers in the
     * same order, and wrongTopicNo holds the topic numbers in homework mode.
     */
    private String wrongTopic = null;
    private String wrongTopicNo = null;
    private String wrongAnswer = null;
    private MediaPlayer mPlayer;
    /**
     * Per-question homework records appended by UploadHomeWork and sent as answer_con.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Attempt number sent as answer_count; in homework mode it starts from DataManager, and the
     * homework dialog's again button raises it up to 5.
     */
    private int answerCount = 1;
    /**
     * Homework settings from the launching Intent, copied unchanged into every record;
     * currentMissionId is sent with practice uploads.
     */
    private String subject_num, spacing, subject_second, sub_type, day_groupno, multiplier, quotient_number, question_type, currentMissionId = "", extend_type;
    private UploadWrongTopicModel model;
    private String totalScore;
    /**
     * True once the point key has been used, so the separator can appear only once in number.
     */
    private boolean hadPoint;
    /**
     * Topic numbers parallel to strArray, used only in homework records.
     */
    private String[] topicNoArr;
    /**
     * Set when an upload fails; pressing finish again then skips re-grading the last answer and
     * re-sends a score computed from the unchanged total.
     */
    private boolean loadFail;
    /**
     * Question-type labels; returnNo sends the position of the selected label as extend_type, so
     * "2÷1" is sent as "6".
     */
    private String[] list = new String[]{"2×1", "3×1", "4×1", "2×2", "2×3",
            "3×2", "2÷1", "3÷1", "4÷1", "2÷2", "3÷2", "4÷2", "5÷2", "5÷3"};

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {

        return R.layout.look_layout;

    }

    /**
     * The keypad starts disabled and is enabled only after the first question has been shown for
     * the set duration. startReadyGo's completion reads strArray[0], so in practice mode the page
     * must deliver questions through returnToAndroid before the sound ends.
     */
    @Override
    protected void initView() {
        // 初始化键盘按钮
        initButton();

        // 使键盘无效
        whetherEnabledButton(false);

        // 初始化控件
        mWebView = (WebView) findViewById(R.id.webView);
        // Loading the page here starts the exchange with the bridge; in practice mode the page is
        // the only source of strArray.
        initWeb();
        myTitleBar = (TextView) findViewById(R.id.my_title_bar);
        myTitleBar.setText("看心算");
        topicText = (TextView) findViewById(R.id.topic_text);
        topicNumber = (TextView) findViewById(R.id.topic_number);
        answer = (TextView) findViewById(R.id.answer_text);
        time = (TextView) findViewById(R.id.time);
        // One player is reused for the countdown; startReadyGo resets it before each use and
        // onDestroy releases it.
        mPlayer = new MediaPlayer();

        // 判断这道题是作业中的题还是单独的一道
        if (DataManager.getInstance().isWhetherHomeWork()) {
            // 获取Intent传来的值
            setIntentData();

            // Topic and topic-number lists are read at the same index later, so both strings must
            // hold the same count of items.
            strArray = convertStrToArray(DataManager.getInstance().getTopic());
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            remaining = strArray.length;
            // With a single question there is no next step, so the finish button is shown at once.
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

        // 开始倒计时
        startReadyGo();
        // The elapsed-seconds ticker starts together with the countdown, so second includes the
        // ready/go time.
        timing();
    }

    /**
     * Copies the homework settings from the Intent. A remainder extra of "0" is stored in
     * DataManager as "有", and anything else, null included, is stored as "无"; the point key and
     * doReq read that flag.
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
        DataManager.getInstance().setWhetherHaveRemainder("0".equals(remainder) ? "有" : "无");
        extend_type = getIntent().getStringExtra("extend_type");
        currentMissionId = getIntent().getStringExtra("mission_id");
    }

    /**
     * Starts the display window for the question just shown: after DataManager's duration in
     * milliseconds the task posts message 1, which replaces the question with a prompt and enables
     * the keypad. The field timer is overwritten, so callers cancel the previous window first, as
     * the next button does.
     */
    private void showDuration() {
        task = new TimerTask() {

            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = 1;
                // TimerTask runs on the Timer's own thread, so the UI change is handed to handler
                // on the main thread.
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(task, DataManager.getInstance().getDuration());
    }

    /**
     * Schedules one tick a second later; handler case 2 counts it and calls timing again, so ticks
     * continue until the Timer is cancelled. Cancelling the previous Timer first keeps a single
     * ticker thread alive.
     */
    private void timing() {
        timingTask = new TimerTask() {

            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);
    }

    //弹出对话框
    private void showDialog() {
        // Result dialog for practice mode, opened after doReq succeeds. A score of "100" uses the
        // finished layout; any other score uses the fail layout, which also offers retrying only
        // the wrong questions.
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(
                    R.layout.finish_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(
                    R.layout.fail_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerAgainButton = (ImageView) view.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerAgainButton.setOnClickListener((v) -> {
                // wrongTopic and wrongAnswer are read before reset() sets them to null, so this
                // order must stay.
                strArray = convertStrToArray(wrongTopic);
                answerArray = convertStrToArray(wrongAnswer);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton, againButton;
        finishButton = (ImageView) view.findViewById(R.id.finish_button);
        againButton = (ImageView) view.findViewById(R.id.again_button);
        TextView runTime = (TextView) view.findViewById(R.id.answer_question_run_time);
        runTime.setText(String.valueOf(second));
        TextView questionNumber = (TextView) view.findViewById(R.id.total_question_number);
        // Counts the questions of the round just played, which after a retry is the number of
        // wrong questions retried.
        questionNumber.setText(String.valueOf(strArray.length));
        TextView questionScore = (TextView) view.findViewById(R.id.answer_question_score);
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        float average = (float) 100 / strArray.length;
        double averages = Double.valueOf(decimalFormat.format(average));
        questionScore.setText(totalScore);
        TextView rightQuestionNumber = (TextView) view.findViewById(R.id.right_question_number);
        rightQuestionNumber.setText(String.valueOf(total));
        TextView integral = (TextView) view.findViewById(R.id.integral_get);
        // Each correct answer is worth 10 points, so 7 correct gives 70.
        int totals = total * 10;
        integral.setText(String.valueOf(totals));
        finishButton.setOnClickListener((v) -> {
            mDialog.dismiss();
            finish();
            stopPlaying();
        });
        againButton.setOnClickListener((v) -> {
            // Reloading the practice page makes it run again and call back through the bridge,
            // while reset() restarts the countdown.
            mWebView.loadUrl("file:///android_asset/except.html");
            reset();
        });
        // Neither the back key nor an outside tap closes the dialog, so the user must pick one of
        // its buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    //弹出另一个对话框
    private void showOtherDialog() {
        // Homework result dialog, opened after doHomeWorkReq succeeds; it shows the same figures
        // as showDialog, but the retry path also swaps topicNoArr so the new records keep the
        // right topic numbers.
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(
                    R.layout.finish_answer_dialog_layout,
                    (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(
                    R.layout.fail_wrong_topic_to_dialog_layout2,
                    (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerAgainButton = (ImageView) view.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerAgainButton.setOnClickListener((v) -> {
                strArray = convertStrToArray(wrongTopic);
                topicNoArr = convertStrToArray(wrongTopicNo);
                answerArray = convertStrToArray(wrongAnswer);
                reset();
            });
        }

        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton, againButton;
        finishButton = (ImageView) view.findViewById(R.id.finish_button);
        againButton = (ImageView) view.findViewById(R.id.again_button);
        TextView runTime = (TextView) view.findViewById(R.id.answer_question_run_time);
        runTime.setText(String.valueOf(second));
        TextView questionNumber = (TextView) view.findViewById(R.id.total_question_number);
        questionNumber.setText(String.valueOf(strArray.length));
        TextView questionScore = (TextView) view.findViewById(R.id.answer_question_score);
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        float f = (float) 100 / strArray.length;
        double averages = Double.valueOf(decimalFormat.format(f));
        String scores = totalScore;
        questionScore.setText(scores);
        TextView rightQuestionNumber = (TextView) view.findViewById(R.id.right_question_number);
        rightQuestionNumber.setText(String.valueOf(total));
        TextView integral = (TextView) view.findViewById(R.id.integral_get);
        int totals = total * 10;
        integral.setText(String.valueOf(totals));
        finishButton.setOnClickListener((v) -> {
            mDialog.dismiss();
            stopPlaying();
            Intent intent = new Intent();
            // Broadcasts the "upDate" action before finishing, so any registered receiver can
            // refresh homework state.
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });

        againButton.setOnClickListener((v) -> {
            // Starting from 1, this allows four more attempts (2 to 5), and the fifth attempt's
            // dialog refuses another.
            if (answerCount == 5) { //限制重做按钮
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                mWebView.loadUrl("file:///android_asset/result.html");
                // Restores the full topic-number list, since a previous wrong-question retry may
                // have shortened it.
                topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
                reset();
                // Raised after reset so the next upload reports the new attempt number.
                answerCount++;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Clears per-round state and replays the countdown. strArray must already hold the next
     * round's questions, because remaining and the button choice read its length; it is called
     * from dialog buttons, so it dismisses mDialog first.
     */
    private void reset() {
        loadFail = false;
        mDialog.dismiss();
        hadPoint = false;
        wrongTopic = null;
        wrongTopicNo = null;
        wrongAnswer = null;
        try {
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        number = "";
        index = 0;
        remaining = strArray.length;
        total = 0;
        // second restarts at 0, and timing() below restarts the ticker.
        second = 0;
        topicText.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        answer.setText("0");
        topicNumber.setText(String.valueOf(remaining));
        if (strArray.length == 1) {
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
        // The keypad stays disabled until the first question's display window ends.
        whetherEnabledButton(false);
        startReadyGo();
        timing();
        stopPlaying();
    }

    /**
     * Handler created with the activity on the main thread, so messages from Timer threads and the
     * JavaScript bridge can touch views. Message 1 ends a question's display window, 2 is the
     * one-second tick, and 3 means the page has delivered questions.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The question text is replaced, so the user answers from memory.
                    topicText.setText("请输入答案");
                    whetherEnabledButton(true);
                    break;
                case 2:
                    second++;
                    timing();
                    break;
                case 3:
                    // Runs on the UI thread after the page delivers questions. A single question
                    // goes straight to the finish button; more show next again.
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
     * Uploads the practice round: correct and error counts, score, elapsed time and the wrong
     * questions with their correct answers. Only a parsed reply with code "200" plays the score
     * sound and opens showDialog; any other reply, parse error or transport failure sets loadFail
     * so the finish button can resend.
     */
    private void doReq() {
        showProgress("正在上传错题,请等待....");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        Map map = new HashMap<>();
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("question_type", DataManager.getInstance().getQuestionType());
        map.put("knowledge_type", knowledgeType);
        map.put("knowledge", knowledge);
        map.put("day_questionno", DataManager.getInstance().getQuestionNumber());
        map.put("extend_type", returnNo());
        map.put("is_change", "1");
        map.put("sub_type", "6");
        map.put("quotient_number", DataManager.getInstance().getConsultDigit());
        map.put("remainder", DataManager.getInstance().getWhetherHaveRemainder());
        map.put("duration", DataManager.getInstance().getDuration());
        // "0" is sent as subject_con when nothing was wrong.
        if (TextUtils.isEmpty(wrongTopic)) {
            map.put("subject_con", "0");
        } else {
            map.put("subject_con", wrongTopic);
        }
        // Seconds are converted to milliseconds, so 45 seconds are sent as "45000".
        map.put("subject_time", String.valueOf(second * 1000));
        map.put("question_record", wrongAnswer);
        map.put("score", totalScore);
        map.put("correct", String.valueOf(total));
        // Questions minus correct answers, so 10 questions with 7 right sends "3".
        map.put("error", String.valueOf(strArray.length - total));
        // Only the date part is sent, in the device's default time zone.
        map.put("answer_time", df.format(currentTime));
        map.put("mission_id", currentMissionId);
        // The callback Handler is created on the main thread, so the view and toast calls inside
        // it run on the UI thread; msg.what of 1 means a body arrived in msg.obj.
        OkHttpUtils.post(Const.getUrl() + "question_wrong/addWrongInfo", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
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
     * Uploads a homework round with its attempt number and every per-question record collected in
     * jsonArray; the reply is handled as in doReq but opens showOtherDialog.
     */
    private void doHomeWorkReq() { //作业
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        Map map = new HashMap<>();
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("question_id", DataManager.getInstance().getQuestionId());
        map.put("answer_count", String.valueOf(answerCount));
        map.put("correct", String.valueOf(total));
        map.put("error", String.valueOf(strArray.length - total));
        map.put("subject_time", String.valueOf(second * 1000));
        map.put("score", totalScore);
        map.put("answer_time", df.format(currentTime));
        // Serialized as a JSON array string, one object per answered question.
        map.put("answer_con", jsonArray.toString());
        map.put("mission_id", DataManager.getInstance().getMission_id());
        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord", SpUtils.getString(mContext, "token"), map, new Handler() {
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
     * Appends the record for the question at index: topic number, question text, the displayed
     * answer and whether it matched, plus the Intent settings. A mismatch also adds the topic
     * number to wrongTopicNo.
     */
    private void UploadHomeWork() {
        JSONObject object = new JSONObject();
        try {
            object.put("topicNo", topicNoArr[index]);
            object.put("questionContent", strArray[index]);
            // Stored as displayed, so an empty input is recorded as "0".
            object.put("answer", answer.getText().toString());
            if (answer.getText().equals(answerArray[index])) {
                object.put("record", "right");
            } else {
                object.put("record", "wrong");
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index] : wrongTopicNo + "," + topicNoArr[index];
            }
            object.put("question_type", question_type);
            object.put("subject_num", subject_num);
            object.put("spacing", spacing);
            object.put("subject_second", subject_second);
            object.put("sub_type", sub_type);
            object.put("day_groupno", day_groupno);
            object.put("multiplier", multiplier);
            object.put("quotient_number", quotient_number);
            object.put("remainder", remainder);
            object.put("extend_type", extend_type);
            object.put("is_change", "1");
            object.put("knowledge_type", knowledgeType);
            object.put("knowledge", knowledge);
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position of the selected type in list as a string, or "0" when nothing matches,
     * so "2×1" and an unknown type both give "0".
     */
    private String returnNo() {
        for (int i = 0; i < list.length; i++) {
            if (DataManager.getInstance().getQuestionTypesSelect().equals(list[i])) {
                return String.valueOf(i);
            }
        }
        return "0";
    }

    /**
     * Splits on commas, so "1,2,3" gives three items. Java's split drops trailing empty items and
     * turns "" into a single empty item; a null input throws.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(","); //拆分字符为count在,处
    }

    /**
     * Keypad and navigation click handler. The digit, point, zero and delete keys change number,
     * and after the switch the sound effect plays and the display shows number or "0". The return
     * key and a full clear by delete return early and skip both.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                return;
            case R.id.one:
                number += "1";
                break;
            case R.id.two:
                number += "2";
                break;
            case R.id.three:
                number += "3";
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
            case R.id.seven:
                number += "7";
                break;
            case R.id.eight:
                number += "8";
                break;
            case R.id.nine:
                number += "9";
                break;
            case R.id.point:
                // In remainder mode the separator is six dots instead of a decimal point: "12"
                // becomes "12......", and an empty input becomes "0......".
                if (DataManager.getInstance().getWhetherHaveRemainder().equals("有")) {
                    if (!hadPoint) {
                        if (TextUtils.isEmpty(number)) {
                            number = "0......";
                        } else {
                            number += "......";
                        }
                    }
                } else {
                    if (!hadPoint) {
                        if (TextUtils.isEmpty(number)) {
                            number = "0.";
                        } else {
                            number += ".";
                        }
                    }
                }

                // Set even if nothing was appended, so extra presses do nothing.
                hadPoint = true;
                break;
            case R.id.zero:
                // Ignored on empty input, so answers never get leading zeros, while "0." still
                // accepts zeros after it.
                if (!TextUtils.isEmpty(number)) {
                    number += "0";
                }
                break;
            case R.id.delete:
                // Removes a whole six-dot separator at once: "12......" drops to "12" and the
                // separator may be typed again. Otherwise one character goes, so "125" becomes
                // "12"; single-character or empty input falls through to the full clear below.
                if (!TextUtils.isEmpty(number) && number.length() != 1) {
                    if (number.length() > 6) {
                        String endStr = number.substring(number.length() - 6, number.length());
                        if (endStr.equals("......")) {
                            number = number.substring(0, number.length() - 6);
                            hadPoint = false;
                        } else {
                            number = number.substring(0, number.length() - 1);
                        }
                    } else {
                        number = number.substring(0, number.length() - 1);
                    }
                    // A lone "0" left after trimming "0." or "0......" counts as empty.
                    if (number.equals("0")) {
                        number = "";
                    }
                    // A surviving dot means the separator is still there, for example when
                    // "12......3" is trimmed to "12......", so hadPoint stays true.
                    if (number.contains(".")) {
                        break;
                    }
                    hadPoint = false;
                    break;
                }
                number = "";
                answer.setText("0");
                hadPoint = false;
                return;
            case R.id.button:
                hadPoint = false;
                // The keypad stays off until the next question's display window ends.
                whetherEnabledButton(false);
                if (answer.getText().equals(answerArray[index])) {  //判断输入的答案和正确答案是否相同
                    total++;
                } else {
                    // Both lists grow together, so the i-th item of wrongAnswer stays the correct
                    // answer of the i-th item of wrongTopic.
                    if (wrongTopic != null && wrongAnswer != null) {
                        wrongTopic += "," + strArray[index];
                        wrongAnswer += "," + answerArray[index];
                    } else {
                        wrongTopic = strArray[index];
                        wrongAnswer = answerArray[index];
                    }
                }
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    // Must run before index++, because the record reads topicNoArr[index] and
                    // strArray[index] for the question just answered.
                    UploadHomeWork();
                }
                index++;
                remaining--;
                // Once index reaches the last index, the next button gives way to the finish
                // button. With 5 questions this happens after the 4th answer (index = 4 > 3).
                // Because of this, strArray[index] below never runs past the end.
                if (index > strArray.length - 2) {
                    button.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                }
                number = "";
                // The current window's timer is cancelled before a new one starts for the next
                // question.
                timer.cancel();
                showDuration();
                // Shown first; message 1 later replaces it with the prompt.
                topicText.setText(strArray[index]);
                topicNumber.setText(String.valueOf(remaining));
                break;
            case R.id.finish_button:
                // After a failed upload the last answer was already graded, so only the score and
                // upload below run again.
                if (!loadFail) {
                    if (answer.getText().equals(answerArray[index])) {
                        total++;
                    } else {
                        if (wrongTopic != null && wrongAnswer != null) {
                            wrongTopic += "," + strArray[index];
                            wrongAnswer += "," + answerArray[index];
                        } else {
                            wrongTopic = strArray[index];
                            wrongAnswer = answerArray[index];
                        }
                    }
                    if (DataManager.getInstance().isWhetherHomeWork()) {
                        UploadHomeWork();
                    }
                    answer.setText("0");
                    topicText.setText("答题结束");
                    // Both timers stop, freezing second for the upload and the dialog.
                    timer.cancel();
                    timing.cancel();
                    hadPoint = false;
                }
                // The per-question score is 100 / count rounded to one decimal, multiplied by the
                // correct answers, capped at 100, then rounded half up. With 3 questions each is
                // worth 33.3, and 2 right gives 66.6, sent as "67"; with 7 questions each is worth
                // 14.3, and 7 right gives 100.1, capped to 100.
                DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                // Locale.US keeps "." as the decimal mark, so Double.valueOf can parse the
                // formatted text in any device locale.
                float average = (float) 100 / strArray.length;
                double averages = Double.valueOf(decimalFormat.format(average));
                double scoreNumber = averages * total;
                if (scoreNumber > 100) {
                    scoreNumber = 100;
                }
                totalScore = String.valueOf(new BigDecimal(scoreNumber).setScale(0, BigDecimal.ROUND_HALF_UP));   //四舍五入
                // A fully correct round is always "100", whatever rounding gave.
                if (strArray.length == total) {
                    totalScore = "100";
                }
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    doHomeWorkReq();
                } else {
                    doReq();
                }
                break;

        }
        // Sound effects default to on when the setting was never saved.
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
     * Sets up the WebView that hosts the question page. JavaScript must be on for the
     * AndroidWebView bridge and for the calls made from onPageFinished.
     */
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        // 支持JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置缓存
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCacheDir);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置显示缩放图标
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //监听页面加载
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Practice mode first has the page run getLocal(); both modes then run getRes().
                if (!DataManager.getInstance().isWhetherHomeWork()) {
                    mWebView.loadUrl("javascript:getLocal()");
                }
                mWebView.loadUrl("javascript:getRes()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps any link in the page from navigating the WebView away.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //需添加安卓提供的@JavascriptInterface 否则报错
        mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");
        //加载网页
        if (DataManager.getInstance().isWhetherHomeWork()) {
            // Homework and practice use different bundled pages, and the dialogs reload the same
            // page when a round restarts.
            mWebView.loadUrl("file:///android_asset/result.html");
        } else {
            mWebView.loadUrl("file:///android_asset/except.html");
        }
    }

    public class JsObject { //用于提供给JS的原生接口类
        @JavascriptInterface
        public String sendInfoToJs() { //安卓传递显示数据给js
            // Practice mode returns the settings string from sendSetToJs, and homework mode
            // returns the homework topic list.
            if (!DataManager.getInstance().isWhetherHomeWork()) {
                return sendSetToJs();
            } else {
                return DataManager.getInstance().getTopic();
            }
        }

        @JavascriptInterface
        public void returnToAndroid(String passValue) { //提交数据给安卓
            Log.e("okJsObject-------", passValue);
            // Replaces the round's questions; message 3 then updates the buttons and the count on
            // the UI thread.
            strArray = convertStrToArray(passValue);
            remaining = strArray.length;
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void returnExpToAndroid(String passValue) { //js传递数据给安卓
            Log.e("okJsAnswer+++++++", passValue);
            answers = passValue;
            // Answers must arrive in the same order as the questions, so that indexes match.
            answerArray = convertStrToArray(answers);
        }
    }

    /**
     * 拼接返回给js
     *
     * @return 拼接后的设置
     */
    private String sendSetToJs() {
        // Builds the practice settings string from the user's selection in DataManager. It is only
        // called in practice mode, so the remainder field it overwrites is not the Intent value
        // used by homework records.
        string = DataManager.getInstance().getQuestionTypesSelect();
        // The selection must contain "÷", otherwise strArrays[1] throws. For "2÷1", dividendDigits
        // is "2" and divisorDigits is "1".
        strArrays = string.split("÷");
        dividendDigits = strArrays[0];
        divisorDigits = strArrays[1];
        length = DataManager.getInstance().getQuestionNumber();
        merchant = DataManager.getInstance().getConsultDigit();
        // The flag is "0" with remainder and "1" without, matching the field's documented meaning.
        remainder = "0";
        if (DataManager.getInstance().getWhetherHaveRemainder().equals("无")) {
            remainder = "1";
        }
        // The result has the form count,dividendDigits,divisorDigits,merchant,remainder. For
        // example, 10 questions of "2÷1" without remainder give "10,2,1,<consult digit>,1".
        result = length + "," + dividendDigits + "," + divisorDigits + "," + merchant + "," + remainder;
        Log.e("okResult", result);

        return result;
    }

    // 初始化键盘按钮
    private void initButton() {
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

    // 是否可用
    private void whetherEnabledButton(boolean b) {
        // Covers the next and finish buttons too, so nothing can be submitted while a question is
        // still on screen.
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
     * Plays the ready_go.mp3 asset, and the label switches to "Go" after one second. When the
     * sound ends, the first question appears and its display window starts; on IOException the
     * error is only logged and no question appears.
     */
    public void startReadyGo() {
        AssetFileDescriptor fd;
        try {
            fd = getAssets().openFd("ready_go.mp3");
            // reset() returns the reused player to the idle state that setDataSource needs.
            mPlayer.reset();
            mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed once the data source is set.
            fd.close();
            mPlayer.prepare();
            mPlayer.start();
            // Posts to the main looper, since startReadyGo is called from initView and from dialog
            // clicks.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener((mp) -> {
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText(strArray[0]);
                showDuration();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the timers and removes pending tick messages so no tick reaches a destroyed activity,
     * then frees the WebView and the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timingTask != null) {
            timingTask.cancel();
        }
        if (timing != null) {
            timing.cancel();
        }
        handler.removeMessages(2);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }


}
