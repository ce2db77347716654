/*
 * Runs a timed drill that shows a digit for a moment, after which the player types the number that
 * makes 10 with it; at the end the round is scored and a result dialog appears. Questions come
 * from DataManager homework data or from random digits. A ready sound plays first, and its
 * completion shows the first digit. After that the handler drives each question with three timer
 * messages: hide the digit and open the keypad, tick the seconds counter, and close the answer
 * window. In homework mode each answer is also recorded in jsonArray and uploaded before the
 * dialog shows.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchNumberPracticeActivity extends BaseActivity {

    private TextView myTitleBar;
    private TextView topicText;
    private TextView time;
    private TextView topicNumber;
    private TextView answer;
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
     * Digits typed for the current answer. When it is empty the display shows 0.
     */
    private String number = "";
    private MediaPlayer mPlayer;
    /**
     * Digits of the round as strings, split from a comma-joined list. topicNoArr is filled only in
     * homework mode and holds the matching topic numbers.
     */
    private String[] strArray = null;
    private String[] topicNoArr = null;
    /**
     * timer ends the digit's display time, timing ticks the seconds counter and answerTimeTimer
     * ends the answer window. Each Timer runs on its own background thread, so its task only posts
     * a message.
     */
    private Timer timer,timing,answerTimeTimer;
    private TimerTask task,timingTask,answerTimeTask;
    /**
     * True once number contains a decimal point, so a second point press adds nothing.
     */
    private boolean hadPoint;
    /**
     * Elapsed whole seconds of the round. The dialogs show it, and the upload sends it as
     * milliseconds.
     */
    int second=0;
    /**
     * Position in strArray of the digit being asked now.
     */
    private int index = 0;
    private int remaining;
    /**
     * Number of correct answers in this round.
     */
    private int total = 0;
    private Dialog mDialog;
    /**
     * Comma-joined digits answered wrong, used by the retry-wrong button. wrongTopicNo holds their
     * topic numbers in the same order.
     */
    private String wrongTopic = null;
    private String wrongTopicNo = null;
    /**
     * Whole-number score as text. finishAnswerQuestion sets it, and the dialogs compare it with
     * "100".
     */
    private String totalScore;
    /**
     * One JSON record per answered question in homework mode, sent as answer_con.
     */
    private JSONArray jsonArray = new JSONArray();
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
    private UploadWrongTopicModel model;
    /**
     * Set in onDestroy so that a message 3 already in the queue neither advances nor finishes the
     * round.
     */
    private boolean whetherDestroy;
    private boolean loadFail;
    /**
     * Homework attempt number, sent with each upload. The homework again button stops raising it
     * at 5.
     */
    private int answerCount = 1;

    /**
     * The handler is created with the activity on the main thread, so messages posted by the Timer
     * threads are handled there and can touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // The display time has passed. The digit is replaced by a prompt, the keypad opens
                // and the answer window starts.
                case 1:
                    topicText.setText("请输入答案");
                    whetherEnabledButton(true);
                    answerTime();
                    break;
                // Re-arms the one-second tick, so second keeps rising until timing is cancelled.
                case 2:
                    second++;
                    timing();
                    break;
                // The answer window ran out without a press, so whatever answer shows is graded.
                // With 5 questions, index 0 to 3 goes to doNext, because index > 3 fails, while
                // index 4 finishes the round.
                case 3:
                    if(index > strArray.length - 2){
                        if(!whetherDestroy){
                            finishAnswerQuestion();
                        }
                    }else{
                        if(!whetherDestroy){
                            doNext();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.watch_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // initButton must run first, because whetherEnabledButton uses the fields it sets. The
        // keypad stays locked until the first digit has been shown and hidden.
        initButton();
        whetherEnabledButton(false);
        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText("补数练习");
        topicText = findViewById(R.id.topic_text);
        topicNumber= findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        time = findViewById(R.id.time);
        // One player is reused for every ready sound. startReadyGo resets it before loading the
        // file again.
        mPlayer = new MediaPlayer();
        // Homework rounds use the assigned topics and topic numbers, which UploadHomeWork reads at
        // the same index. Free practice draws random digits.
        if(DataManager.getInstance().isWhetherHomeWork()){
            setIntentData();
           strArray  = convertStrToArray(DataManager.getInstance().getTopic());
           topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
           answerCount = DataManager.getInstance().getAnswerNum();
        }else{
             strArray = convertStrToArray(drawUpQuestion());
        }
        // With only one question a next button has no use, so finish is shown from the start.
        if(strArray.length == 1){
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }
        // remaining counts the questions still to come and is shown to the user; it falls by one
        // per question.
        remaining = strArray.length;
        topicNumber.setText(String.valueOf(remaining));
        // The seconds counter starts together with the ready sound, so the sound's length counts
        // toward the measured time.
        startReadyGo();
        timing();
    }

    /**
     * Copies the homework settings from the launching Intent. An absent extra gives null, and
     * JSONObject.put with a null value leaves that key out of each record.
     */
    private void setIntentData(){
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
    }


    /**
     *
     * 抽题
     *
     * @return  题库
     */
    private String drawUpQuestion() {
        String finalString = null;
        int questionNumber = Integer.parseInt(DataManager.getInstance().getQuestionNumber());
        Random random = new Random();
        // Builds questionNumber digits joined by commas, for example "3,8,1" for a count of three.
        // With a count of zero the loop never runs and the result stays null.
        for (int i = 0; i < questionNumber; i++) {
            // The range 1 to 9 keeps the expected answer 10 - d between 1 and 9, so it never needs
            // a second digit or a zero.
            int mathNo = random.nextInt(9) + 1;
            if (i == 0) {
                finalString = String.valueOf(mathNo);
            } else {
                finalString = finalString + "," + String.valueOf(mathNo);
            }
        }
        Log.e("okWatchNumber", "finalString:" + finalString);
     return finalString;
    }

    /**
     * Posts message 1 after the configured display time in milliseconds. A fresh Timer is made for
     * each question, after doNext has cancelled the previous one.
     */
    private void showDuration(){
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer = new Timer();
        timer.schedule(task,DataManager.getInstance().getDuration());
    }
    /**
     * Each tick cancels the previous Timer before it schedules the next, so only one tick thread
     * is alive at a time.
     */
    private void timing(){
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
        timing.schedule(timingTask,1000);
    }
    /**
     * Opens the answer window for getAnswerTime milliseconds. doNext and finishAnswerQuestion
     * cancel it when the player answers early.
     */
    private void answerTime(){
        answerTimeTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        };
        answerTimeTimer = new Timer();
        answerTimeTimer.schedule(answerTimeTask,DataManager.getInstance().getAnswerTime());
    }

    /**
     * Result dialog for free practice. Only the exact string "100" picks the success layout. Any
     * lower score adds a button that replays just the digits answered wrong, while the again
     * button draws a fresh random set; both restart through reset.
     */
    private void showDialog() {
        View mView;
        if (totalScore.equals("100")) {
            mView = LayoutInflater.from(this).inflate(R.layout.no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            mView = LayoutInflater.from(this).inflate(R.layout.fail_no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView againButton = mView.findViewById(R.id.wrong_answer_again_button);
            againButton.setOnClickListener(view -> {
                strArray = convertStrToArray(wrongTopic);
                reset();
            });
        }
        mDialog = new Dialog(this,R.style.fullScreen_dialog);
        mDialog.setContentView(mView);
        ImageView finishButton = mView.findViewById(R.id.finish_button);
        ImageView againButton = mView.findViewById(R.id.again_button);
        TextView runTime = mView.findViewById(R.id.answer_question_run_time);
        runTime.setText(String.valueOf(second));
        TextView totalQuestionNumber = mView.findViewById(R.id.total_question_number);
        totalQuestionNumber.setText(String.valueOf(strArray.length));
        TextView percentage = mView.findViewById(R.id.answer_question_score);
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        String format = df.format(100f / strArray.length);
        Double aDouble = Double.valueOf(format);
        percentage.setText(totalScore);
        TextView rightNumber = mView.findViewById(R.id.right_question_number);
        rightNumber.setText(String.valueOf(total));

        // Closing here ends the activity, so a finished round is not kept.
        finishButton.setOnClickListener(view -> {
            mDialog.dismiss();
            finish();
            stopPlaying();
        });
        againButton.setOnClickListener(view -> {
            strArray = convertStrToArray(drawUpQuestion());
            reset();
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Homework result dialog, shown only after a successful upload. The retry-wrong button swaps
     * in wrongTopic and wrongTopicNo together. Both lists were built in the same order, so
     * topicNoArr stays in step with strArray.
     */
    private void showOtherDialog() {
        View mView;
        if (totalScore.equals("100")) {
            mView = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            mView = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout2, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView againButton = mView.findViewById(R.id.wrong_answer_again_button);
            againButton.setOnClickListener(view -> {
                strArray = convertStrToArray(wrongTopic);
                topicNoArr = convertStrToArray(wrongTopicNo);
                reset();
            });
        }
        mDialog = new Dialog(this,R.style.fullScreen_dialog);
        mDialog.setContentView(mView);
        ImageView finishButton = mView.findViewById(R.id.finish_button);
        ImageView againButton = mView.findViewById(R.id.again_button);
        TextView runTime = mView.findViewById(R.id.answer_question_run_time);
        runTime.setText(String.valueOf(second));
        TextView totalQuestionNumber = mView.findViewById(R.id.total_question_number);
        totalQuestionNumber.setText(String.valueOf(strArray.length));
        TextView percentage = mView.findViewById(R.id.answer_question_score);
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        String format = df.format(100f / strArray.length);
        Double aDouble = Double.valueOf(format);
        percentage.setText(totalScore);
        TextView rightNumber = mView.findViewById(R.id.right_question_number);
        rightNumber.setText(String.valueOf(total));
        TextView intergralGet = mView.findViewById(R.id.integral_get);
        // Ten points are shown for each correct answer, so 7 right shows 70.
        intergralGet.setText(String.valueOf(total*10));

        // Sends the "upDate" broadcast before closing so that registered receivers can react to
        // the finished homework.
        finishButton.setOnClickListener(view -> {
            mDialog.dismiss();
            stopPlaying();
            Intent intent = new Intent();
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });
        // Repeats the same questions and topic numbers. Once answerCount reaches 5 it only shows a
        // toast. Otherwise the count is raised after reset, ready for the next upload.
        againButton.setOnClickListener(view -> {
            if(answerCount == 5){
                ToastUtil.showToast(mContext,"作业已完成");
            }else{
                reset();
                answerCount = answerCount + 1;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Starts a new round with whatever strArray the caller has just set. It clears all per-round
     * state, including the homework records and loadFail, puts the display back to Ready, and
     * locks the keypad until the ready sound ends.
     */
    private void reset(){
        loadFail = false;
        mDialog.dismiss();
        wrongTopic = null;
        wrongTopicNo = null;
        hadPoint = false;
        try {
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        number = "";
        index = 0;
        remaining = strArray.length;
        total = 0;
        second = 0;
        topicText.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        answer.setText("0");
        topicNumber.setText(String.valueOf(remaining));
        if(strArray.length == 1){
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }else{
            button.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
        whetherEnabledButton(false);
        startReadyGo();
        timing();
        stopPlaying();
    }

    /**
     * Sends the round's result. error is the question count minus total, subject_time is the
     * elapsed seconds in milliseconds (42 becomes 42000), and cost_time is the configured answer
     * window, not the measured time.
     */
    private void doHomeWorkReq() {
        showProgress("作业结果传输中,请等待....");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        Map<String, String> params = new HashMap();
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("question_id", DataManager.getInstance().getQuestionId());
        params.put("answer_count",String.valueOf(answerCount));
        params.put("correct",String.valueOf(total));
        params.put("error",String.valueOf(strArray.length-total));
        params.put("subject_time",String.valueOf(second * 1000));
        params.put("cost_time",String.valueOf(DataManager.getInstance().getAnswerTime()));
        params.put("score",totalScore);
        params.put("answer_time", format.format(date));
        params.put("answer_con", jsonArray.toString());
        params.put("mission_id",DataManager.getInstance().getMission_id());
        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // A what of 1 carries the reply text in obj. loadFail is set before parsing, so a
                // null model also leaves the round marked as not uploaded. Any other what is
                // reported to the player as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    loadFail = true;
                    try {
                        model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                        if (model == null) {
                            return;
                        }
                        // The result dialog and sound appear only on code "200". Other codes, or a
                        // parse exception, keep the failure marked so a retry only resends.
                        if (model.getCode().equals("200")) {
                            loadFail = false;
                            startPlaying(totalScore);
                            showOtherDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadFail = true;
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });

    }

    /**
     * Adds one record for the question at index. It grades the answer again with the same rule as
     * doNext, and a wrong answer also appends its topic number to wrongTopicNo, in step with
     * wrongTopic.
     */
    private void UploadHomeWork() {
        JSONObject obj = new JSONObject();
        try {
            // Records the current question before doNext or finishAnswerQuestion advances index.
            // topicNoArr is read at the same index, so it needs at least as many entries as
            // strArray.
            obj.put("topicNo", topicNoArr[index]);
            obj.put("questionContent", strArray[index]);
            obj.put("answer", answer.getText().toString());
            // The match is on exact text, so for the digit 3 only "7" counts as right and "7."
            // counts as wrong.
            if(answer.getText().toString().equals(String.valueOf(10 - Integer.parseInt(strArray[index])))){
                obj.put("record","right");
            }else{
                obj.put("record","wrong");
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index] : wrongTopicNo + "," + topicNoArr[index];
            }
            obj.put("question_type", question_type);
            obj.put("subject_num", subject_num);
            obj.put("spacing", spacing);
            obj.put("subject_second", subject_second);
            obj.put("sub_type", sub_type);
            obj.put("day_groupno", day_groupno);
            obj.put("multiplier", multiplier);
            obj.put("quotient_number", quotient_number);
            obj.put("remainder", remainder);
            obj.put("extend_type", extend_type);
            obj.put("is_change", "1");
            jsonArray.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas. Input without a comma gives one element, and String.split drops trailing
     * empty entries.
     */
    @Override
    public String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /**
     * Keypad handler. Digit keys append to number, zero is ignored while number is empty so no
     * leading zero can appear, and the point key turns an empty entry into "0.".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
                number +="7";
                break;
            case R.id.eight:
                number += "8";
                break;
            case R.id.nine:
                number += "9";
                break;
            case R.id.zero:
                if(!TextUtils.isEmpty(number))
                number += "0";
                break;
            case R.id.point:
                if (!hadPoint) {
                    if (TextUtils.isEmpty(number)) {
                        number = "0.";
                    } else {
                        number = number + ".";
                    }
                }
                hadPoint = true;
                break;
            case R.id.delete:
                // Deleting the only character shows 0 again. Removing the point from "0." leaves
                // "0", which is cleared so that a later digit does not follow a zero. hadPoint
                // drops once no point remains.
                if(TextUtils.isEmpty(number)||number.length()==1){
                    number="";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                }
                number = number.substring(0,number.length() - 1);
                if (number.equals("0")) {
                    number = "";
                }
                if (!number.contains(".")) {
                    hadPoint = false;
                }
                break;
            // The keypad locks before grading and stays locked until message 1 for the next digit,
            // so no key press lands while the next digit is on screen.
            case R.id.button:
                hadPoint = false;
                whetherEnabledButton(false);
                doNext();
                break;
            case R.id.finish_button:
                finishAnswerQuestion();
                break;
            // Returns early, which skips both the key sound and the display update.
            case R.id.return_icon:
                finish();
                return;
        }
        // The sound plays unless the player turned the setting off; it is on by default.
        if (SpUtils.getBoolean(mContext,"openSoundEffects",true))playSound();
        if(TextUtils.isEmpty(number)){
            answer.setText("0");
        }else{
            answer.setText(number);
        }
    }

    /**
     * Grades the current entry against 10 minus the digit, so a shown 4 needs "6", and adds misses
     * to wrongTopic. It then moves to the next digit and starts its display cycle again.
     */
    private void doNext(){
        int complement = 10 - Integer.valueOf(strArray[index]);
        if (answer.getText().toString().equals(String.valueOf(complement))) {
            total++;
        } else {
            if (wrongTopic == null) {
                wrongTopic = strArray[index];
            } else {
                wrongTopic = wrongTopic + "," + strArray[index];
            }
        }
        if (DataManager.getInstance().isWhetherHomeWork()) {
            UploadHomeWork();
        }
        // The index moves before the next number is shown. Once it reaches the last index, the next
        // button is swapped for finish so that doNext never reads past the array.
        index = index + 1;
        remaining = remaining - 1;
        // For 5 questions this becomes true when index reaches 4, the last position.
        if(index > strArray.length - 2){
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }
        number = "";
        answer.setText("0");
        whetherEnabledButton(false);
        hadPoint = false;
        // Both timers are cancelled because a press may end the answer window early. Without this,
        // the old answer window could still fire message 3 and skip a question.
        timer.cancel();
        answerTimeTimer.cancel();
        showDuration();
        topicText.setText(strArray[index]);
        topicNumber.setText(String.valueOf(remaining));
    }

    private void finishAnswerQuestion(){
        // loadFail is set when this round's homework upload fails. A retry then resends the existing
        // result without scoring the last answer a second time.
        if (!loadFail) {
            int complement = 10 - Integer.valueOf(strArray[index]);
            if (answer.getText().toString().equals(String.valueOf(complement))) {
                total++;
            } else {
                if (wrongTopic == null) {
                    wrongTopic = strArray[index];
                } else {
                    wrongTopic = wrongTopic + "," + strArray[index];
                }
            }
            if (DataManager.getInstance().isWhetherHomeWork()) {
                UploadHomeWork();
            }
            answer.setText("0");
            topicText.setText("答题结束");
            // All three timers stop, so second keeps the round's final time.
            timer.cancel();
            timing.cancel();
            answerTimeTimer.cancel();
            hadPoint = false;
            // The score is total times the per-question share rounded to one decimal. With 6
            // questions the share is 16.7, so 4 right gives 66.8, shown as "67", and 6 right gives
            // 100.2, which is capped at 100.
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            String format = df.format(100f / strArray.length);
            double score = total * Double.valueOf(format);
            if (score > 100){
                score =100;
            }
            BigDecimal totalScoreNumber = new BigDecimal(score);
            // Rounded half up. A full score is forced to "100", because for
            // example 3 × 33.3 = 99.9 would otherwise show 100 only by rounding, and the dialogs
            // compare against the exact string.
            totalScore = String.valueOf(totalScoreNumber.setScale(0, BigDecimal.ROUND_HALF_UP));
            if(strArray.length == total){
                totalScore = "100";
            }
        }
        // Homework shows its dialog only after the upload succeeds. Free practice plays the score
        // sound and shows the dialog at once.
        if (DataManager.getInstance().isWhetherHomeWork()) {
            doHomeWorkReq();
        } else {
            startPlaying(totalScore);
            showDialog();
        }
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
     * Locks or unlocks every key as one group, next and finish included.
     */
    private void whetherEnabledButton(boolean isEnabled) {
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
     * Plays the ready sound from assets and changes the label to Go after one second. When the
     * sound ends, the digit at index is shown and its display timer starts. On an IOException the
     * trace is only printed and the completion listener is not set.
     */
    public void startReadyGo(){
        try {
            AssetFileDescriptor afd = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            mPlayer.prepare();
            mPlayer.start();
            new Handler().postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mp -> {
                time.setVisibility(View.GONE);
                topicText.setVisibility(View.VISIBLE);
                topicText.setText(strArray[index]);
                showDuration();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops all timers and removes pending ticks, which ends the seconds chain. It then releases
     * the player. A message 3 already queued is covered by whetherDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        whetherDestroy = true;
        if (timer != null) {
            timer.cancel();
        }
        if(timingTask != null){
            timingTask.cancel();
        }
        handler.removeMessages(2);
        if(timing != null){
            timing.cancel();
        }
        if(answerTimeTimer != null){
            answerTimeTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
