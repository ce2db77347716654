/*
 * Runs a listening mental-arithmetic drill: each question expression is split into signed terms,
 * spoken aloud by the speech synthesizer as markup, and the learner types the answer on an
 * on-screen keypad. Questions and expected answers come from an asset web page through the
 * JsObject bridge; in practice mode the page is first given a settings string built from
 * DataManager, and in homework mode the question list is also taken from DataManager. The
 * main-thread handler serializes three events: speaking the current question, the one-second tick,
 * and the question-count refresh after the page sends questions. Pressing next or finish scores
 * the entry at index and collects wrong questions or homework records; finish then uploads the
 * result and shows a dialog whose buttons restart through reset or close the screen.
 */
package com.melvalin.zhuxinsuan.ui.activity;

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

import butterknife.OnClick;

public class ListenMentalMathSinglePracticeActivity extends BaseActivity {
    /**
     * Static reference to the running instance, set in initView; the static getResourcePath and
     * the toasts in startRead use it as their Context.
     */
    private static ListenMentalMathSinglePracticeActivity app;
    /**
     * Keypad digit keys; whetherEnabledButton turns them on only after a question has been fully
     * spoken.
     */
    private Button one, two, three, four, five, six, seven, eight, nine, point, zero;
    private Button delete;
    /**
     * Takes the place of the next button on the last question; pressing it scores that question
     * and uploads the round.
     */
    private Button finishButton;
    /**
     * Shows the typed number, or "0" when nothing is typed; the next and finish handlers compare
     * its text with answerArray[index].
     */
    private TextView answer;
    private TextView topicText;
    private TextView topicNumber;
    private TextView time;
    private TextView myTitleBar;
    /**
     * data, string and strokeCount are only filled by sendSetToJs while it builds the settings
     * string for the page.
     */
    private String data;
    private String string;
    private String strokeCount;
    private Dialog mDialog;
    /**
     * True once the current entry holds a decimal point, so later point presses add nothing;
     * delete clears it when the point is removed.
     */
    private boolean hadPoint;
    private Button button;
    private WebView mWebView;
    /**
     * Holds the two halves of a "~" digit range from DataManager, read by sendSetToJs.
     */
    private String[] strArrays;
    /**
     * Range bounds for the page; both become the literal text "null" when the digit setting is a
     * single character.
     */
    private String min, max;
    private MediaPlayer mPlayer;
    private String type;//同异涨退的类型
    /**
     * Characters typed for the current question; cleared on next and on reset, and mirrored into
     * answer at the end of each key press.
     */
    private String number = "";
    /**
     * Signed terms of the current question from splitNumber, for example "12", "-5", "7"; handler
     * message 1 turns them into speech text.
     */
    private List list = new ArrayList();
    /**
     * One-shot timer; each run posts message 2, whose handler increments second and calls timing
     * again, forming a chain of one-second ticks.
     */
    private Timer timing;
    private TimerTask timingTask;
    /**
     * Question expressions for the round; answerArray holds the expected answers and is read with
     * the same index.
     */
    private String[] strArray = null;
    private String[] answerArray = null;

    /**
     * Settings string last built by sendSetToJs and returned to the page.
     */
    private String result;
    //记录答题秒数
    int second = 0;
    /**
     * index is the index of the current question, remaining is the number still to answer (shown
     * on screen), and total is the number answered correctly.
     */
    private int index = 0, remaining, total = 0;
    /**
     * Comma-joined wrong questions, kept null until the first miss so the first one is stored
     * without a leading comma; reset sets it back to null.
     */
    private String wrongTopic = null;
    /**
     * Comma-joined topic numbers of wrong homework questions, built in UploadHomeWork and used by
     * the homework retry button.
     */
    private String wrongTopicNo = null;
    /**
     * Comma-joined expected answers of the wrong questions, in the same order as wrongTopic.
     */
    private String wrongAnswer = null;
    /**
     * Topic numbers for homework questions, indexed like strArray; each homework record takes its
     * topicNo from here.
     */
    private String[] topicNoArr;
    /**
     * One JSON record per answered homework question, appended by UploadHomeWork and sent as
     * answer_con; reset replaces it with an empty array.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * The fields from question_type to extend_type are copied from the intent in homework mode and
     * written unchanged into every homework record.
     */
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
     * Raw question list text: set from DataManager in homework mode or by the page through
     * returnToAndroid, and handed back to the page by sendInfoToJs in homework mode.
     */
    private String str;
    private String answers;
    /**
     * Homework attempt number sent as answer_count; starts from DataManager, rises by one on each
     * retry from the homework dialog, and retries stop at 5.
     */
    private int answerCount = 1;
    /**
     * Set when an upload fails; a later finish press then skips scoring, so the last question is
     * not counted twice, and only recomputes the score and resends.
     */
    private boolean loadFail;
    private UploadWrongTopicModel model;
    /**
     * Mission id from the intent in homework mode; stays empty in practice mode and is sent by
     * doReq as mission_id.
     */
    private String currentMissionId = "";
    private String knowledgeType;
    private String knowledge;

    /**
     * Set in onDestroy so a message 1 still queued after the screen closes does not start
     * speaking.
     */
    private boolean whetherDestroy;
    /**
     * Static preferences read by setParam for speed, pitch, volume and stream type, each with a
     * fallback value.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Voice name passed to the synthesizer; getResourcePath also uses it as the file name of the
     * voice resource under tts/.
     */
    public static String voicerLocal = "xiaoqi";
    /**
     * Rounded score text computed on finish; the value "100" selects the success layout in both
     * result dialogs.
     */
    private String totalScore;
    /**
     * length, id and numbers are filled by sendSetToJs and placed into the settings string.
     */
    private String length;
    private String id;
    private String numbers;


    /**
     * Created on the main thread while the activity is constructed, so messages from the Timer
     * thread and from the JavaScript bridge are handled on the UI thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Builds the speech markup from list: the first term is spoken as is, later terms
                // follow a full stop, and "。等于" ends the question. For list "12", "-5", "7" with
                // the add word off this gives formatted 12, then "。减" plus formatted 5, then "。"
                // plus formatted 7, then "。等于".
                case 1:
                    topicText.setVisibility(View.GONE);
                    int size = list.size();
                    String content = "";

                    for (int i = 0; i < size; i++) {

                        if (i == 0) {

                            content += NumberFormatUtil.formatInteger(list.get(i).toString());

                        } else {

                            // A leading "-" marks a subtracted term; the minus sign is removed and
                            // the subtraction word is spoken before the number instead.
                            if (list.get(i).toString().substring(0, 1).equals("-")) {
                                content += "。减" + NumberFormatUtil.formatInteger(list.get(i).toString().substring(1, list.get(i).toString().length()));

                            } else {
                                String txt = list.get(i).toString();
                                // Positive terms get the add word only when the setting equals
                                // "是"; the phoneme tag gives its pinyin so the engine reads it
                                // with that pronunciation.
                                if (DataManager.getInstance().getWhetherHaveAdd().equals("是")) {
                                    content += "。<phoneme py=\"jia1\">加</phoneme>" + NumberFormatUtil.formatInteger(txt);
                                } else {
                                    content += "。" + NumberFormatUtil.formatInteger(txt);
                                }

                            }
                        }

                    }
                    content += "。等于";
                    // Skips speaking when the activity has already been destroyed, since onDestroy
                    // has released the synthesizer.
                    if (!whetherDestroy) {
                        Log.e("ok", content);
                        startRead(content, DataManager.getInstance().getSpeed());
                    }

                    break;
                case 2:
                    // One tick of the timer chain: count the second, then schedule the next tick.
                    second++;
                    timing();
                    break;
                case 3:
                    // Sent by returnToAndroid after the page supplies questions; with only one
                    // question the next button is swapped for finish here on the UI thread.
                    if (strArray.length == 1) {
                        button.setVisibility(View.GONE);
                        finishButton.setVisibility(View.VISIBLE);
                    }
                    topicNumber.setText(String.valueOf(remaining));
                    break;
            }
        }
    };


    @Override
    protected int initLayoutId() {
        return R.layout.activity_singlebrain;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The speech utility is initialised before the synthesizer is created, and
        // mTtsInitListener reports a failed start with a toast.
        ToolUtil.initSpeechUtility(mContext);
        app = this;
        // 使用SpeechSynthesizer合成,不弹出合成界面
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);

        initButton();
        // The keypad stays off until the first question has been spoken; mTtsListener.onCompleted
        // turns it back on.
        whetherEnabledButton(false);
        mWebView = findViewById(R.id.webView);
        // Loads the asset page now; its callbacks fill strArray and answerArray later, on a bridge
        // thread.
        initWeb();
        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText("听心算");
        time = findViewById(R.id.time);
        topicText = findViewById(R.id.topic_text);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        // Player for the ready audio; startReadyGo reuses it on each start and on each reset.
        mPlayer = new MediaPlayer();

        //作业
        if (DataManager.getInstance().isWhetherHomeWork()) {
            setIntentData();
            str = DataManager.getInstance().getTopic();
            strArray = convertStrToArray(str);
            // Question numbers run parallel to strArray and are read with the same index.
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            // remaining starts at the question count and drops by one on each next press.
            remaining = strArray.length;
            // Terms of the first question, spoken when the ready audio finishes.
            list = splitNumber(strArray[index]);
            topicNumber.setText(String.valueOf(remaining));
            if (strArray.length == 1) {
                button.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
            }
            // Continues the attempt count from DataManager so the upload reports the right
            // attempt.
            answerCount = DataManager.getInstance().getAnswerNum();
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        } else {
            knowledgeType = getIntent().getStringExtra("KnowledgeType");
            knowledge = getIntent().getStringExtra("Knowledge");
        }

        // The ready audio's completion listener calls doRead, so speaking starts only after the
        // intro has played; timing starts the seconds count at the same moment.
        startReadyGo();
        timing();
    }

    /**
     * Copies the homework extras into fields; UploadHomeWork writes them into every record and
     * doReq sends mission_id.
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

    //开始朗读
    private void doRead() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    //开始计时
    private void timing() {
        // The task posts message 2 after one second; the handler then calls timing again, which
        // builds a fresh task for the next tick.
        timingTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Cancels the previous Timer before making a new one, so each call leaves only the newest
        // Timer from this method.
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);

    }

    /**
     * Shows the practice result. On full marks the success layout is used; otherwise the failure
     * layout adds a button that replays only the wrong questions. Both layouts offer "again",
     * which reloads the page for a new set, and "finish", which closes the screen.
     */
    private void showDialog() {
        View view;

        // totalScore is set by the finish handler before doReq runs, and this dialog opens only
        // after a successful upload.
        if (totalScore.equals("100")) {
            LayoutInflater inflater = LayoutInflater.from(ListenMentalMathSinglePracticeActivity.this);

            view = inflater.inflate(R.layout.finish_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            LayoutInflater inflater = LayoutInflater.from(ListenMentalMathSinglePracticeActivity.this);

            view = inflater.inflate(R.layout.fail_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView failAgainButton = view.findViewById(R.id.wrong_answer_again_button);
            // The wrong lists are split into strArray and answerArray before reset, because reset
            // reads strArray for the count and the first question and then sets wrongTopic and
            // wrongAnswer back to null.
            failAgainButton.setOnClickListener(v -> {
                strArray = convertStrToArray(wrongTopic);
                answerArray = convertStrToArray(wrongAnswer);
                reset();
            });
        }

        mDialog = new Dialog(ListenMentalMathSinglePracticeActivity.this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);

        ImageView cancelButton = view.findViewById(R.id.finish_button);
        ImageView againButton = view.findViewById(R.id.again_button);
        TextView answerQuestionRunTime = view.findViewById(R.id.answer_question_run_time);
        TextView totalQuestionNumber = view.findViewById(R.id.total_question_number);
        TextView answerQuestionScore = view.findViewById(R.id.answer_question_score);
        Double y1;
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        y1 = Double.valueOf(df.format(100.0F / strArray.length));

        TextView rightQuestionNumber = view.findViewById(R.id.right_question_number);
        TextView integralGet = view.findViewById(R.id.integral_get);

        // Shows the seconds counted by the tick chain until finish cancelled the timer.
        answerQuestionRunTime.setText(String.valueOf(second));
        totalQuestionNumber.setText(String.valueOf(strArray.length));
        answerQuestionScore.setText(totalScore);

        rightQuestionNumber.setText(String.valueOf(total));

        // Ten points per correct answer, for example 7 correct gives 70.
        int integral = total * 10;
        integralGet.setText(String.valueOf(integral));

        cancelButton.setOnClickListener(v -> {
            mDialog.dismiss();
            finish();
            stopPlaying();
        });
        // Uses the same page choice as initWeb; when the page finishes loading it sends a new
        // question and answer list through the bridge.
        againButton.setOnClickListener(v -> {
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
     * Homework variant of the result dialog. The wrong-question retry also swaps in the wrong
     * topic numbers so records keep matching their questions, finish sends an "upDate" broadcast
     * before closing, and "again" is refused once five attempts are reached.
     */
    private void showOtherDialog() {
        View view;

        if (totalScore.equals("100")) {
            LayoutInflater inflater = LayoutInflater.from(ListenMentalMathSinglePracticeActivity.this);

            view = inflater.inflate(R.layout.finish_answer_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            LayoutInflater inflater = LayoutInflater.from(ListenMentalMathSinglePracticeActivity.this);

            view = inflater.inflate(R.layout.fail_wrong_topic_to_dialog_layout2, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView failAgainButton = view.findViewById(R.id.wrong_answer_again_button);
            failAgainButton.setOnClickListener(v -> {
                strArray = convertStrToArray(wrongTopic);
                // Keeps topicNoArr parallel to the shortened strArray, for example wrong topics
                // "3,7" become a two-entry array that lines up with the two wrong questions.
                topicNoArr = convertStrToArray(wrongTopicNo);
                answerArray = convertStrToArray(wrongAnswer);
                reset();
            });
        }

        mDialog = new Dialog(ListenMentalMathSinglePracticeActivity.this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);

        ImageView cancelButton = view.findViewById(R.id.finish_button);
        ImageView againButton = view.findViewById(R.id.again_button);
        TextView answerQuestionRunTime = view.findViewById(R.id.answer_question_run_time);
        TextView totalQuestionNumber = view.findViewById(R.id.total_question_number);
        TextView answerQuestionScore = view.findViewById(R.id.answer_question_score);
        Double y1;
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        y1 = Double.valueOf(df.format(100.0F / strArray.length));

        TextView rightQuestionNumber = view.findViewById(R.id.right_question_number);
        TextView integralGet = view.findViewById(R.id.integral_get);

        answerQuestionRunTime.setText(String.valueOf(second));
        totalQuestionNumber.setText(String.valueOf(strArray.length));
        answerQuestionScore.setText(totalScore);

        rightQuestionNumber.setText(String.valueOf(total));

        int integral = total * 10;
        integralGet.setText(String.valueOf(integral));

        cancelButton.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            Intent updateIntent = new Intent();
            updateIntent.setAction("upDate");
            sendBroadcast(updateIntent);
            finish();
        });
        againButton.setOnClickListener(v -> {
            // Five attempts is the limit; at that point only a toast appears and the round is not
            // restarted.
            if (answerCount == 5) {
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                // Reloads the homework page and restores the full topic number list from
                // DataManager; strArray itself is replaced only when the page calls
                // returnToAndroid.
                mWebView.loadUrl("file:///android_asset/result.html");
                topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
                reset();
                // Raised after reset, so the next upload reports the new attempt number.
                answerCount++;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Clears all per-round state and replays the ready audio so the round starts over with the
     * current strArray. Callers set strArray and answerArray first, and it is only reached from a
     * dialog button, so mDialog is set when it is dismissed here.
     */
    private void reset() {
        loadFail = false;
        number = "";
        hadPoint = false;
        wrongTopic = null;
        wrongTopicNo = null;
        wrongAnswer = null;
        try {
            // Starts an empty record list so homework records from the last round are not sent
            // again.
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer.setText("0");
        mDialog.dismiss();
        // index must be 0 before the first question's terms are rebuilt at the end of this method.
        index = 0;
        remaining = strArray.length;
        total = 0;
        second = 0;
        topicText.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        topicNumber.setText(String.valueOf(remaining));
        // Restores the next button, which the previous round left hidden at its last question,
        // unless the new round has only one question.
        if (strArray.length == 1) {
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
        // The keypad stays off until the first question of the new round has been spoken.
        whetherEnabledButton(false);
        startReadyGo();
        timing();
        // Playback started by startReadyGo finishes later on the main thread, so list is rebuilt
        // here before its completion listener calls doRead.
        list.clear();
        list = splitNumber(strArray[index]);
        stopPlaying();
    }

    /**
     * Uploads a practice round. It sends the practice settings from DataManager, the wrong
     * questions and their expected answers, the score, the correct and error counts, and the time
     * in milliseconds. A 200 code plays the score sound and shows showDialog; any other result
     * sets loadFail so the next finish press only resends.
     */
    private void doReq() {

        showProgress("正在上传错题,请等待....");
        // The pattern gives the local calendar day, sent as answer_time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date currentTime = new Date(System.currentTimeMillis());// 获取当前时间
        String date = formatter.format(currentTime);
        Map<String, String> params = new HashMap<>();
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("question_type", DataManager.getInstance().getQuestionType());
        params.put("knowledge_type", knowledgeType);
        params.put("knowledge", knowledge);
        params.put("first_num", DataManager.getInstance().getFirstNum());
        params.put("max", DataManager.getInstance().getMax());
        params.put("min", DataManager.getInstance().getMin());
        params.put("subject_num", DataManager.getInstance().getStrokeCount());
        params.put("day_questionno", DataManager.getInstance().getQuestionNumber());
        params.put("is_double", "否");
        params.put("speed", DataManager.getInstance().getSpeed());
        params.put("symbol", DataManager.getInstance().getWhetherHaveAdd());

        // Seconds become milliseconds, for example 95 seconds is sent as "95000".
        params.put("subject_time", String.valueOf(second * 1000));
        if (TextUtils.isEmpty(wrongTopic)) {
            // "0" is sent as the question content when nothing was answered wrong.
            params.put("subject_con", "0");
        } else {
            params.put("subject_con", wrongTopic);
        }

        params.put("question_record", wrongAnswer);
        params.put("is_change", "1");
        params.put("score", totalScore);
        params.put("correct", String.valueOf(total));
        // Error count is the number of questions minus the correct ones, for example 10 questions
        // with 7 correct gives "3".
        params.put("error", String.valueOf(strArray.length - total));
        params.put("answer_time", date);
        params.put("mission_id", currentMissionId);

        // The response arrives in this Handler, created on the calling main thread; what equal to
        // 1 carries the body in obj, and any other value is treated as a network failure.
        OkHttpUtils.post(Const.getUrl() + "question_wrong/addWrongInfo", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                        // Only a parsed model whose code is "200" counts as success; a parse
                        // exception is reported like a network failure.
                        if (model != null && model.getCode().equals("200")) {
                            startPlaying(totalScore);
                            showDialog();
                        } else {
                            loadFail = true;
                            if (model != null)
                                ToastUtil.showToast(mContext, model.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadFail = true;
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
     * Uploads a homework round: attempt number, correct and error counts, time, score and the
     * per-question JSON records. It uses DataManager's mission id rather than the intent's.
     * Success shows showOtherDialog; failure sets loadFail so finish can resend.
     */
    private void doHomeWorkReq() {

        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date currentTime = new Date(System.currentTimeMillis());// 获取当前时间
        String date = formatter.format(currentTime);
        Map<String, String> params = new HashMap<>();
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("question_id", DataManager.getInstance().getQuestionId());
        params.put("answer_count", String.valueOf(answerCount));
        params.put("correct", String.valueOf(total));
        params.put("error", String.valueOf(strArray.length - total));
        params.put("subject_time", String.valueOf(second * 1000));
        params.put("score", totalScore);
        params.put("answer_time", date);
        // The records built by UploadHomeWork, one per answered question in answer order.
        params.put("answer_con", jsonArray.toString());
        params.put("mission_id", DataManager.getInstance().getMission_id());
        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord", SpUtils.getString(mContext, "token"), params, new Handler() {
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
                            if (model != null)
                                ToastUtil.showToast(mContext, model.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadFail = true;
                        ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                    }
                } else {
                    loadFail = true;
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }


    //作业计分
    private void UploadHomeWork() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicNo", topicNoArr[index]);
            jsonObject.put("questionContent", strArray[index]);
            jsonObject.put("answer", answer.getText().toString());
            if (answer.getText().equals(answerArray[index])) {
                jsonObject.put("record", "right");
            } else {
                jsonObject.put("record", "wrong");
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
            jsonObject.put("is_double", "否");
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
     * Handles the keypad and the next, finish and back buttons. Digit, point and delete keys edit
     * number. Every press except back, and except delete on an empty or one-character entry, then
     * plays the click sound if enabled and shows number or "0".
     */
    @OnClick({R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
            R.id.delete, R.id.zero, R.id.point, R.id.button, R.id.finish_button, R.id.return_icon})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.button:
                // Steps in order: stop speech, score the current entry, record homework, move to
                // the next question, then speak it; the keypad stays off until that speech
                // completes.
                hadPoint = false;
                whetherEnabledButton(false);
                if (null != mTts) {
                    mTts.stopSpeaking();
                }
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("Ready");
                //答题结果
                if (answer.getText().equals(answerArray[index])) {
                    total++;
                } else {
                    // Wrong entries are comma-joined, for example misses on "3+4" and then "5-2"
                    // give wrongTopic "3+4,5-2" and wrongAnswer "7,3".
                    if (wrongTopic != null && wrongAnswer != null) {
                        wrongTopic += "," + strArray[index];
                        wrongAnswer += "," + answerArray[index];
                    } else {
                        wrongTopic = strArray[index];
                        wrongAnswer = answerArray[index];
                    }

                }

                // Must run before index++ because the homework record is built from entry index.
                if (DataManager.getInstance().isWhetherHomeWork()) {
                    UploadHomeWork();
                }
                index++;
                remaining--;
                // Shows the finish button once index reaches the last question. For example, with
                // 3 questions the second press makes index 2, which is greater than 1.
                if (index > strArray.length - 2) {
                    button.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                }
                // Only number is cleared here; the shared code at the end of the method sets the
                // shown answer back to "0".
                number = "";
                topicNumber.setText(String.valueOf(remaining));
                list.clear();
                list = splitNumber(strArray[index]);
                doRead();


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
            case R.id.zero:
                // A zero typed as the first character is ignored, so an entry never starts with
                // "0" except through the point key.
                if (!TextUtils.isEmpty(number)) {
                    number += "0";
                }
                break;
            case R.id.point:
                if (!hadPoint) {
                    // A point typed first becomes "0.", so the entry still starts with a digit.
                    if (TextUtils.isEmpty(number)) {
                        number = "0.";
                    } else {
                        number += ".";
                    }
                }
                hadPoint = true;
                break;
            case R.id.delete:
                // Empty or single-character entries are cleared and the method returns at once, so
                // no click sound is played.
                if (TextUtils.isEmpty(number) || number.length() == 1) {
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                } else {
                    number = number.substring(0, number.length() - 1);
                    // A lone "0" left over from "0." is cleared too; for example "0.5" becomes
                    // "0." and then "", and hadPoint goes false once no point remains.
                    if (number.equals("0")) {
                        number = "";
                    }
                    if (!number.contains(".")) {
                        hadPoint = false;
                    }
                }
                break;
            case R.id.finish_button:
                // With loadFail set the last question was already scored on the failed attempt, so
                // this block is skipped and only the score and upload below run again.
                if (!loadFail) {
                    if (null != mTts) {
                        mTts.stopSpeaking();
                    }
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
                    // Stops the seconds chain, so the time in the upload and dialog is fixed at
                    // this point.
                    timing.cancel();
                    topicText.setVisibility(View.VISIBLE);
                    topicText.setText("答题结束");
                    hadPoint = false;

                }

                // Each question is worth 100 divided by the question count, rounded to one
                // decimal; Locale.US keeps the decimal separator a point so Double.valueOf can
                // parse it. For example 3 questions give 33.3 each, and 2 correct gives 66.6,
                // rounded half up to "67".
                Double y1;
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                y1 = Double.valueOf(df.format(100.0F / strArray.length));
                double score = total * y1;
                // Rounding the per-question value up can push the sum above 100, for example 7
                // questions at 14.3 each give 100.1 with all correct, so the score is capped.
                if (score > 100) {
                    score = 100;
                }
                BigDecimal bg = new BigDecimal(score);
                totalScore = String.valueOf(bg.setScale(0, BigDecimal.ROUND_HALF_UP));
                // All correct always gives "100" whatever the rounding, which the dialogs need to
                // pick the success layout.
                if (strArray.length == total) {
                    totalScore = "100";
                }

                if (DataManager.getInstance().isWhetherHomeWork()) {
                    doHomeWorkReq();
                } else {
                    doReq();
                }

                break;
            case R.id.return_icon:
                // Returns at once, so closing plays no click sound and does not touch the answer
                // text.
                finish();
                return;

        }
        // The click sound is on unless the saved setting turns it off.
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
     * Splits a question into signed terms: first on "+", then each piece on "-", with every piece
     * after a minus getting a leading "-". For example "12-5+7-3" gives "12", "-5", "7", "-3".
     */
    private List splitNumber(String num) {
        List list = new ArrayList();
        String[] plusParts = num.split("[+]");

        for (int i = 0; i < plusParts.length; i++) {
            if (plusParts[i].contains("-")) {
                String[] minusParts = plusParts[i].split("-");
                list.add(minusParts[0]);
                for (int j = 1; j < minusParts.length; j++) {
                    list.add("-" + minusParts[j]);
                }
            } else {
                list.add(plusParts[i]);
            }
        }

        return list;
    }


    /**
     * Only a player that is currently playing is stopped, reset, released and set to null; an idle
     * player is left as it is.
     */
    private void doStop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * **************************************************朗读相关************************************************************
     */

    // 语音合成对象
    public static SpeechSynthesizer mTts;

    /**
     * 初始化语音合成监听。
     */
    private InitListener mTtsInitListener = code -> {
        Log.e("code", "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
        }
    };

    /**
     * 朗读
     */
    private void startRead(String content, String speed) {
        if (null == mTts) {
            ToastUtil.showToast(app, "创建对象失败，请确认 libmsc.so 放置正确，"
                    + "\n 且有调用 createUtility 进行初始化");
            return;
        }
        // 设置参数
        setParam(speed);
        String text = "<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + content + "</speak>";
        int code = mTts.startSpeaking(text, mTtsListener);
        // A non-success code means nothing will be spoken, so onCompleted will not run and the
        // keypad stays off.
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(app, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * Only onCompleted acts; the other callbacks are left empty.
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
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // On an error a network warning is shown and the keypad stays off; on success the
            // answer prompt appears and the keypad is turned on.
            if (speechError != null) {
                showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
            } else {
                topicText.setVisibility(View.VISIBLE);
                topicText.setText("请输入答案");
                whetherEnabledButton(true);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


    /**
     * Clears earlier parameters first, then sets markup mode, encoding, cloud engine, voice
     * resources, speed, pitch, volume, voice, stream and audio output. The stored speed preference
     * wins over the passed speed, which is used only when no preference exists.
     */
    private static void setParam(String speed) {
        // 清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("rdn", "1");
        mTts.setParameter("ttp", "cssml");
        //播放文字编码格式
        mTts.setParameter("text_encoding", "GB2312");
        mTts.setParameter("engine_type", "cloud");
        // 设置发音人资源路径
        mTts.setParameter("tts_res_path", getResourcePath());

        //设置合成语速
        mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", speed));
        //设置合成音调
        mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));

        // 设置发音人
        mTts.setParameter("voice_name", voicerLocal);
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is also written as a wav file on external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }


    // 获取发音人资源路径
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
     * Sets up the asset page that produces the questions. JavaScript is on for the bridge, and
     * caching is off so each load reads the page again. Links inside the page do not navigate
     * because shouldOverrideUrlLoading returns true.
     */
    private void initWeb() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.getSettings().setDomStorageEnabled(true);

        // 设置 缓存模式
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachPath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachPath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        settings.setSupportZoom(true);          //支持缩放
        settings.setBuiltInZoomControls(true);  //启用内置缩放装置
        settings.setDisplayZoomControls(false); //禁用放大、缩小按钮

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);           //关闭webview中缓存
        settings.setAllowFileAccess(true);                          //设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);    //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);                 //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");               //设置编码格式

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            // When loading ends, practice mode first runs the page's getLocal, then getRes runs in
            // both modes; the page answers through the AndroidWebView bridge.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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

        // The bridge is registered before the first loadUrl, so the page can call it from its
        // first load.
        mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");
        // Homework uses result.html. Knowledge types containing "综合", except "加减综合", use all.html,
        // and every other type uses index.html.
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

    /**
     * Methods the page calls through the AndroidWebView bridge; they run off the UI thread and
     * only touch fields or post to the handler.
     */
    public class JsObject {
        @JavascriptInterface
        public String sendInfoToJs() {

            if (!DataManager.getInstance().isWhetherHomeWork()) {
                return sendSetToJs();
            } else {
                return str;
            }

        }


        @JavascriptInterface
        public void returnToAndroid(String msg) {
            Log.e("okJsObject-------", msg);
            // Runs on a WebView background thread, not the UI thread. So only fields are set here,
            // and the question-count label is updated through handler message 3. index must
            // already point at a valid entry of the new array when this arrives.
            str = msg;
            strArray = convertStrToArray(str);
            remaining = strArray.length;
            list = splitNumber(strArray[index]);
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);


        }

        @JavascriptInterface
        public void returnExpToAndroid(String msg) {
            Log.e("okJsAnswer+++++++", msg);
            // Stores the answer list sent by the page. The scoring code reads its entries by the
            // same index as strArray, so both arrays must have one entry per question in the
            // same order.
            answers = msg;
            answerArray = convertStrToArray(answers);

        }

    }

    /**
     * Builds the comma-separated settings string the page uses to generate questions. A
     * one-character digit setting goes into data with min and max "null"; a "~" range sets max
     * from the first half and min from the second, for example "3~1" gives max "3" and min "1".
     * Question style comes from the saved type preference as 1, 2 or 3, and otherwise 0.
     */
    private String sendSetToJs() {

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

        if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("同数")) {
            type = "1";
        } else if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("异数")) {
            type = "2";
        } else if (SpUtils.getString(mContext, "listenAssignQuestionTypes").equals("首笔多位")) {
            type = "3";
        }

        // Defaults for knowledge types the switch does not list, which includes all the combined
        // types handled below.
        id = "0";
        numbers = "null";

        // id groups the knowledge types into families and numbers is the digit within that family,
        // for example "进位加6" gives id "3" and numbers "6".
        switch (DataManager.getInstance().getKnowledgeType()) {

            case "4以内直加减":
                id = "0";
                numbers = "0";
                break;
            case "6-9的直加":
                id = "0";
                numbers = "2";
                break;
            case "6-9的直减":
                id = "0";
                numbers = "3";
                break;
            case "5的直加减":
                id = "0";
                numbers = "1";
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
            case "加减综合":
                id = "7";
                numbers = "null";
                break;
            case "进位加1":
                id = "3";
                numbers = "1";
                break;
            case "进位加2":
                id = "3";
                numbers = "2";
                break;
            case "进位加3":
                id = "3";
                numbers = "3";
                break;
            case "进位加4":
                id = "3";
                numbers = "4";
                break;
            case "进位加5":
                id = "3";
                numbers = "5";
                break;
            case "进位加6":
                id = "3";
                numbers = "6";
                break;
            case "进位加7":
                id = "3";
                numbers = "7";
                break;
            case "进位加8":
                id = "3";
                numbers = "8";
                break;
            case "进位加9":
                id = "3";
                numbers = "9";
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
        }

        // Combined types put a count and a "#"-joined digit list first, then the shared fields,
        // and end with the family id the switch uses for that family. For example "满5加综合" with
        // digits "2", stroke count "5", 10 questions and type "同数" gives
        // "4,4#3#2#1,null,null,5,10,1,2,1".
        if(DataManager.getInstance().getKnowledgeType().equals("直加减综合")){
            result =  "4,0#1#2#3,"  + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + ","  + "0";
        }else if(DataManager.getInstance().getKnowledgeType().equals("满5加综合")){
            result =  "4,4#3#2#1,"  + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + "1";
        }else if(DataManager.getInstance().getKnowledgeType().equals("破5减综合")){
            result =  "4,4#3#2#1,"  + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + "2";
        }else if(DataManager.getInstance().getKnowledgeType().equals("进位加综合")){
            result =  "9,9#8#7#6#5#4#3#2#1,"  + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + "3";
        }else if(DataManager.getInstance().getKnowledgeType().equals("退位减综合")){
            result =  "9,9#8#7#6#5#4#3#2#1,"  + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + "4";
        }else if(DataManager.getInstance().getKnowledgeType().equals("破5进位加综合")){
            result =  "4,6#7#8#9,"  + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + "5";
        }else if(DataManager.getInstance().getKnowledgeType().equals("退位满5减综合")){
            result =  "4,6#7#8#9,"  + min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + "6";
        }else {
        // Field order for single types is min,max,strokeCount,length,type,data,numbers,id. For
        // example, knowledge "满5加3", digits "2", stroke count "5", question count "10" and type
        // "同数" give "null,null,5,10,1,2,3,1".
        result =   min + "," + max + "," + strokeCount + "," + length + "," + type + "," + data + "," + numbers + "," + id;
        }

        Log.e("okResult", result);
        return result;
    }


    /**
     * Keeps direct references to every key so whetherEnabledButton can switch them all together.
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
     * Enables or disables the whole keypad together with next and finish, so no answer can be
     * entered or submitted while a question is being read.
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
     * Plays the ready audio from assets, shows "Go" one second after it starts, and when it
     * completes stops the player, hides the time label and speaks the current question. The asset
     * descriptor is closed once setDataSource has returned; an IOException is only logged.
     */
    public void startReadyGo() {
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("ready_go.mp3");
            doStop();
            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mPlayer.prepare();
            mPlayer.start();
            // The delayed "Go" runs on the main thread because this Handler is created there.
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                doStop();
                time.setVisibility(View.GONE);
                doRead();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        whetherDestroy = true;
        if (timingTask != null) {
            timingTask.cancel();
        }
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

        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }

    }


}
