/*
 * Runs a number-flashing practice screen: each topic, a digit string, is shown for a set time,
 * then hidden while the user types it back on an on-screen keypad, and the entry is compared with
 * the topic. Topics come either from homework data in DataManager, with topic numbers and intent
 * parameters for upload, or from drawUpQuestion, which generates random digit strings.
 * startReadyGo plays a ready sound and then reveals the first topic. showDuration and the handler
 * enable the keypad after the display time, doNext grades and advances, and finishAnswerQuestion
 * grades the last topic and computes a 0–100 score. Homework runs post per-topic records to the
 * server before the result dialog, practice runs go straight to it, and both dialogs can restart
 * through reset, while a separate one-second timer chain counts elapsed seconds.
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

/**
 * Keeps all run state in fields shared by the handler, click callbacks and dialogs; the timer
 * tasks never touch views themselves but post messages to handler, which does the UI work.
 */
public class NumNumPracticeActivity extends BaseActivity {


    private TextView myTitleBar;
    private TextView topicText;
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
     * Keypad entry as typed; empty means nothing has been entered, and the answer view then shows
     * "0".
     */
    private String number = "";
    /**
     * Elapsed seconds of the current run, raised once per tick of the timing chain and sent to the
     * server as milliseconds.
     */
    int second = 0;
    private int index = 0;
    private int remaining;
    /**
     * Count of topics answered correctly in this run; it drives the score, the correct/error
     * counts and the homework points at ten per correct topic.
     */
    private int total = 0;
    /**
     * Topics of the current run, each a digit string; replaced by a fresh draw or by the
     * wrong-topic list when a dialog restarts the run.
     */
    private String[] strArray;
    /**
     * One-shot timer that ends the display time of the current topic; cancelled and recreated for
     * each topic.
     */
    private Timer timer;
    private TimerTask task;
    private MediaPlayer mPlayer;
    private Dialog mDialog;
    /**
     * Comma-joined topics answered wrongly, in answer order, and null while none are wrong;
     * wrongTopicNo holds topic numbers of wrong answers for homework.
     */
    private String wrongTopic = null;
    private String wrongTopicNo = null;
    private TextView time;
    /**
     * True once a decimal point is in number, so the point key adds no second one.
     */
    private boolean hadPoint;
    /**
     * Per-topic answer records for homework, one appended by UploadHomeWork each time a topic is
     * graded, sent as answer_con.
     */
    private JSONArray jsonArray = new JSONArray();
    private boolean whetherDestroy;
    private UploadWrongTopicModel model;
    /**
     * Homework topic numbers, read at the same index as strArray.
     */
    private String[] topicNoArr;
    /**
     * Homework parameters read from the launching intent by setIntentData and copied into every
     * answer record; they stay null in practice mode.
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
     * Attempt number sent as answer_count; in homework mode it starts from DataManager, and the
     * homework dialog's again button stops raising it at 5.
     */
    private int answerCount = 1;
    /**
     * Score text from 0 to 100 set by finishAnswerQuestion; both dialogs compare it with "100" to
     * pick their layout, so it must be set before they open.
     */
    private String totalScore;
    /**
     * Set when a homework upload does not succeed; while true, finishAnswerQuestion skips grading,
     * so a retry neither counts the last topic again nor appends its record twice.
     */
    private boolean loadFail;
    /**
     * Elapsed-seconds timer: each one-shot run posts message 2, and handling that message
     * schedules the next run.
     */
    private Timer timing;
    private TimerTask timingTask;
    /**
     * Digit range from DataManager split on "~"; the part before it is read as numberLarge and the
     * part after it as numberSmall.
     */
    private String digits;
    private String[] digitParts;
    private String numberSmall;
    private String numberLarge;
    private String generatedTopics;

    @Override
    protected int initLayoutId() {
        return R.layout.watch_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Buttons must be found before whetherEnabledButton runs, since it calls setEnabled on
        // each one; the keypad stays disabled until the first topic's display time ends.
        initButton();
        whetherEnabledButton(false);
        myTitleBar = findViewById(R.id.my_title_bar);
        myTitleBar.setText("数数互译");
        topicText = findViewById(R.id.topic_text);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        time = findViewById(R.id.time);
        // One MediaPlayer is reused for every ready sound and released in onDestroy.
        mPlayer = new MediaPlayer();
        // Homework mode takes topics, topic numbers and the attempt count from DataManager;
        // otherwise a random set is drawn.
        if (DataManager.getInstance().isWhetherHomeWork()) {
            setIntentData();
            strArray = convertStrToArray(DataManager.getInstance().getTopic());
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            answerCount = DataManager.getInstance().getAnswerNum();
        } else {
            strArray = convertStrToArray(drawUpQuestion());
        }
        // With a single topic there is nothing to advance to, so only the finish button is shown
        // from the start.
        if (strArray.length == 1) {
            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }
        // remaining counts the topics still left and is shown to the user, while index points at the
        // current topic.
        remaining = strArray.length;
        topicNumber.setText(String.valueOf(remaining));
        // Both start together: the ready sound leads to the first topic, while timing starts
        // counting at once, so the ready phase is included in second.
        startReadyGo();
        timing();
    }

    /**
     * Any extra the launching intent omits comes back null; the values go unchanged into each
     * answer record.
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
    }

    /**
     * Builds generationCount random digit strings joined by commas, each digit from 1 to 9, so no
     * topic contains a zero. getGroupNumber must be an integer string and getDigits must hold
     * integers on both sides of "~", or parsing throws.
     */
    private String drawUpQuestion() {
        int generationCount = Integer.parseInt(DataManager.getInstance().getGroupNumber());//生成的总数
        digits = DataManager.getInstance().getDigits();//选择的位数-如一到二位
        digitParts = digits.split("~");
        numberSmall = digitParts[1];
        numberLarge = digitParts[0];
        int smallNumber = Integer.parseInt(numberSmall);
        int largeNumber = Integer.parseInt(numberLarge);
        Random random = new Random();
        for (int i = 0; i < generationCount; i++) {//循环生成总数
            String generatedStr = null;//生成的单个数字
            // Digit count for this topic. With numberLarge 4 and numberSmall 2, nextInt(4) gives 0
            // to 3, modulo 3 gives 0, 1, 2 or 0, and adding 2 yields 2 to 4 digits. nextInt
            // requires largeNumber above zero.
            int numberParts = random.nextInt(largeNumber) % (largeNumber - smallNumber + 1) + smallNumber;//本个数字的位数
            // This loop reuses the field remaining as its counter. remaining is only reassigned to the
            // topic count after this method returns (initView, reset), so that assignment must stay
            // after the call.
            for (remaining = 0; remaining < numberParts; remaining++) {//逐位生成
                if (remaining == 0) {
                    generatedStr = String.valueOf(random.nextInt(9) + 1);//1-9
                } else {
                    generatedStr += (random.nextInt(9) + 1);
                }
            }
            // The first topic replaces generatedTopics outright, dropping text from an earlier
            // draw; with a count of zero the loop never runs and the earlier value, or null, is
            // returned.
            if (i==0){
                 generatedTopics = generatedStr;
            }else {
                 generatedTopics += "," + generatedStr;
            }
        }
        Log.e("okStr",generatedTopics);
        return generatedTopics;
    }

    /**
     * Arms a one-shot timer that, after DataManager's duration in milliseconds, posts message 1 to
     * hide the topic behind the input prompt and enable the keypad. Each call makes a new Timer;
     * doNext and finishAnswerQuestion cancel the previous one.
     */
    private void showDuration() {
        task = new TimerTask() {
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
     * Handles the timer messages on the thread that created the activity: 1 ends a topic's display
     * time, 2 is the seconds tick, and 3 grades the run or moves to the next topic depending on
     * index.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // The prompt reads "Please enter the answer", replacing the topic so it can't
                    // be copied from the screen.
                    topicText.setText("请输入答案");
                    whetherEnabledButton(true);
                    break;
                case 2:
                    // Each tick schedules the next one, so second grows by one about every second
                    // until timing is cancelled.
                    second++;
                    if (!whetherDestroy) {
                        timing();
                    }
                    break;
                case 3:
                    // Holds once index is on the last topic; with 5 topics, index 4 finishes the
                    // run while indexes 0 to 3 advance.
                    if (index > strArray.length - 2) {
                        if (!whetherDestroy) {
                            finishAnswerQuestion();
                        }
                    } else {
                        if (!whetherDestroy) {
                            doNext();
                        }
                    }
                    break;
            }
        }
    };

    private void timing() {
        timingTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Cancelling the earlier timer before creating the next keeps a single chain running even
        // when reset calls this while a tick is pending.
        if (timing != null) {
            timing.cancel();
        }
        timing = new Timer();
        timing.schedule(timingTask, 1000);
    }

    /**
     * 显示完成作业结果用户是否得到积分
     */
    private void showDialog() {
        // Practice-mode result dialog showing elapsed seconds, topic count, score and correct
        // count. A score of "100" uses the plain layout; any other score uses a layout whose extra
        // button restarts with only the wrongly answered topics.
        View view;
        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_no_intergral_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerAgain = view.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerAgain.setOnClickListener(v -> {
                // convertStrToArray needs wrongTopic non-null here; reset clears wrongTopic only
                // after this array is built.
                strArray = convertStrToArray(wrongTopic);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = view.findViewById(R.id.finish_button);
        ImageView againButton = view.findViewById(R.id.again_button);
        TextView timeText = view.findViewById(R.id.answer_question_run_time);
        timeText.setText(String.valueOf(second));
        TextView questionTotalText = view.findViewById(R.id.total_question_number);
        // Shows strArray.length, so after a wrong-topics restart the count covers only that
        // smaller set.
        questionTotalText.setText(String.valueOf(strArray.length));
        TextView scoreText = view.findViewById(R.id.answer_question_score);
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double aDouble = Double.valueOf(df.format(((float) 100 / strArray.length)));
        scoreText.setText(totalScore);
        TextView rightText = view.findViewById(R.id.right_question_number);
        rightText.setText(String.valueOf(total));
        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            NumNumPracticeActivity.this.finish();
            stopPlaying();
        });
        againButton.setOnClickListener(v -> {
            // Again draws a fresh random set from DataManager's current group number and digit
            // range.
            strArray = convertStrToArray(drawUpQuestion());
            reset();
        });
        // Tapping outside or pressing back can't close the dialog, so one of its buttons must be
        // used.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Homework result dialog, opened only after the server accepts the upload; it also shows
     * points at ten per correct topic, so 7 correct shows 70.
     */
    private void showOtherDialog() {
        View view;

        if (totalScore.equals("100")) {
            view = LayoutInflater.from(this).inflate(R.layout.wrong_topic_to_dialog_layout, (ViewGroup) findViewById(android.R.id.content), false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fail_wrong_topic_to_dialog_layout2, (ViewGroup) findViewById(android.R.id.content), false);
            ImageView wrongAnswerAgain = view.findViewById(R.id.wrong_answer_again_button);
            wrongAnswerAgain.setOnClickListener(v -> {
                // Both strArray and topicNoArr are replaced, since UploadHomeWork reads them at
                // the same index in the next run.
                strArray = convertStrToArray(wrongTopic);
                topicNoArr = convertStrToArray(wrongTopicNo);
                reset();
            });
        }
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ImageView finishButton = view.findViewById(R.id.finish_button);
        ImageView againButton = view.findViewById(R.id.again_button);
        TextView timeText = view.findViewById(R.id.answer_question_run_time);
        timeText.setText(String.valueOf(second));
        TextView questionTotalText = view.findViewById(R.id.total_question_number);
        questionTotalText.setText(String.valueOf(strArray.length));
        TextView scoreText = view.findViewById(R.id.answer_question_score);
        DecimalFormat df = new DecimalFormat("0.0");
        scoreText.setText(totalScore);
        TextView rightText = view.findViewById(R.id.right_question_number);
        rightText.setText(String.valueOf(total));
        TextView intergralGetText = view.findViewById(R.id.integral_get);//积分
        intergralGetText.setText(String.valueOf((total * 10)));
        // Finishing sends a broadcast with action "upDate" before closing the screen.
        finishButton.setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            Intent intent = new Intent();
            intent.setAction("upDate");
            sendBroadcast(intent);
            finish();
        });
        againButton.setOnClickListener(v -> {
            // At 5 attempts the again button only shows a homework-completed toast; below that,
            // the raised answerCount is sent as answer_count on the next upload.
            if (answerCount == 5) {
                ToastUtil.showToast(mContext, "作业已完成");
            } else {
                reset();
                answerCount++;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void reset() {
        // Clearing loadFail lets finishAnswerQuestion grade the next run normally.
        loadFail = false;
        // Brings state back to the start of a run for the current strArray. remaining is taken from
        // the new array, and timing() starts a fresh seconds counter.
        mDialog.dismiss();
        wrongTopic = null;
        wrongTopicNo = null;
        hadPoint = false;
        try {
            // A fresh array drops the earlier run's records, so the next upload holds only this
            // run's answers.
            jsonArray = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        number = "";
        index = 0;
        remaining = strArray.length;
        total = 0;
        second = 0;
        // Hides the topic and shows Ready until startReadyGo's completion listener reveals the
        // first topic again.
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
        // The keypad stays disabled through the ready sound until the first display time ends.
        whetherEnabledButton(false);
        startReadyGo();
        timing();
        stopPlaying();
    }

    /**
     * 功能说明：请求作业接口上传作业结果返回服务器
     */
    private void doHomeWorkReq() {
        // Posts the run's summary and records as form fields with the stored token; the progress
        // message stays until the callback runs.
        showProgress("作业结果传输中,请等待....");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        map.put("student_id", SpUtils.getString(mContext, "studentId"));
        map.put("class_id", SpUtils.getString(mContext, "classId"));
        map.put("question_id", DataManager.getInstance().getQuestionId());
        map.put("answer_count", String.valueOf(answerCount));
        map.put("day_groupno", day_groupno);
        map.put("correct", String.valueOf(total));
        // error is topics minus correct answers; subject_time is second in milliseconds, so 42
        // seconds sends 42000.
        map.put("error", String.valueOf(strArray.length - total));
        map.put("subject_time", String.valueOf((second * 1000)));
        map.put("score", totalScore);
        // answer_time carries only the calendar date in yyyy-MM-dd form, from the device clock and
        // default time zone.
        map.put("answer_time", df.format(date));
        map.put("answer_con", jsonArray.toString());
        map.put("mission_id", DataManager.getInstance().getMission_id());
        OkHttpUtils.post(Const.getUrl() + "question/addScoreRecord", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // what == 1 is treated as a reply whose text is parsed into UploadWrongTopicModel;
                // any other value or a parse failure marks the upload failed and shows a network
                // toast, so pressing finish again retries without regrading.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        model = gson.fromJson(msg.obj.toString(), UploadWrongTopicModel.class);
                        // If parsing yields null, nothing is shown and loadFail is left as it was.
                        if (null != model) {
                            // The result dialog and sound only appear when the server answers code
                            // "200"; any other reply shows its message and marks the upload failed.
                            if (model.getCode().equals("200")) {
                                startPlaying(totalScore);
                                showOtherDialog();
                            } else {
                                loadFail = true;
                                ToastUtil.showToast(mContext, model.getMessage());
                            }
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

    private void UploadHomeWork() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads at index, so it must run before doNext() advances it. The homework arrays
            // topicNoArr and strArray are expected to line up by index.
            jsonObject.put("topicNo", topicNoArr[index]);
            jsonObject.put("questionContent", strArray[index]);
            jsonObject.put("answer", answer.getText().toString());
            // A wrong answer also appends this topic's number to wrongTopicNo; wrongTopic itself
            // is kept by the caller.
            if (answer.getText().equals(strArray[index])) {
                jsonObject.put("record", "right");
            } else {
                jsonObject.put("record", "wrong");
                wrongTopicNo = wrongTopicNo == null ? topicNoArr[index] : wrongTopicNo + "," + topicNoArr[index];
            }
            // The intent parameters are repeated in every record, and is_change is always "1".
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
            // A JSONException leaves this record out of jsonArray but does not stop grading.
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas, so "12,345" becomes {"12","345"}; an empty string gives a one-element
     * array, trailing empty pieces are dropped, and str must be non-null.
     */
    @Override
    public String[] convertStrToArray(String str) {

        return str.split(",");
    }

    /**
     * Builds the typed answer one key at a time; every branch that reaches the end of the switch
     * plays the key sound if enabled and refreshes the answer view, while delete-to-empty and
     * return leave early.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eight:

                number = number + "8";
                break;

            case R.id.button:
                // Next clears the point flag and disables the keypad until the next topic's
                // display time ends, then grades and advances.
                hadPoint = false;
                whetherEnabledButton(false);
                doNext();
                break;

            case R.id.delete:

                // With two or more characters the last one is dropped; a lone "0" left over, as
                // from "0." minus the point, is cleared so the display falls back to "0".
                if (!TextUtils.isEmpty(number) && number.length() != 1) {
                    number = number.substring(0, number.length() - 1);
                    if (number.equals("0")) {
                        number = "";
                    }
                    if (!number.contains(".")) {
                        hadPoint = false;
                    }
                } else {
                    // Deleting the last character clears the entry and returns before the sound
                    // and display update below.
                    number = "";
                    answer.setText("0");
                    hadPoint = false;
                    return;
                }
                break;
            case R.id.finish_button:
                finishAnswerQuestion();
                break;
            case R.id.five:

                number = number + "5";
                break;
            case R.id.four:

                number = number + "4";
                break;
            case R.id.nine:

                number = number + "9";
                break;
            case R.id.one:

                number = number + "1";
                break;
            case R.id.point:
                // Only the first point is added, and on an empty entry it becomes "0." so the
                // answer never starts with a point.
                if (!hadPoint) {
                    if (TextUtils.isEmpty(number)) {
                        number = "0.";
                    } else {
                        number = number + ".";
                    }
                }
                hadPoint = true;
                break;
            case R.id.return_icon:
                finish();
                return;
            case R.id.seven:

                number = number + "7";

                break;
            case R.id.six:

                number = number + "6";

                break;
            case R.id.three:
                number = number + "3";
                break;
            case R.id.two:

                number = number + "2";
                break;
            case R.id.zero:

                // Zero is ignored on an empty entry, so answers carry no leading zeros.
                if (!TextUtils.isEmpty(number)) {
                    number = number + "0";
                }
                break;
        }
        // The sound preference counts as on when it was never set.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            // 按键音效
            playSound();
        }

        if (TextUtils.isEmpty(number)) {
            answer.setText("0");
        } else {
            answer.setText(number);
        }

    }

    /**
     * Grades the current topic by exact text match with the answer view, so "12.0" or any extra
     * character counts as wrong, then moves index and remaining on by one and shows the next
     * topic.
     */
    private void doNext() {
        if (answer.getText().toString().equals(strArray[index])) {
            ++total;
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

        ++index;
        remaining--;

        // True once index points at the last topic: from then on only the finish button is shown,
        // and it grades that topic.
        if (index > strArray.length - 2) {

            button.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }
        number = "";
        // The previous display timer is cancelled before a new one is armed; timer must already
        // exist, which startReadyGo's completion listener ensures.
        timer.cancel();
        showDuration();
        topicText.setText(strArray[index]);
        topicNumber.setText(String.valueOf(remaining));
    }

    /**
     * Grades the final topic, stops both timers and turns total into a score, then either uploads
     * in homework mode or plays the result and opens the practice dialog.
     */
    private void finishAnswerQuestion() {

        if (!loadFail) {
            if (answer.getText().toString().equals(strArray[index])){

                ++total;
            }else {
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
            timer.cancel();
            timing.cancel();
            hadPoint = false;
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            // The per-topic value is rounded to one decimal before multiplying. For 3 topics,
            // 33.333 becomes 33.3, and 2 correct gives 66.6, rounded half up to 67.
            double perTopic = 100 / (float) strArray.length;//一道题平均分
            Double roundedPerTopic = Double.valueOf(df.format(perTopic));
            double score = total * roundedPerTopic;
            double scoreTotal;
            // Rounding the per-topic value up can push the product past 100: 7 topics give 14.3
            // each and 7 × 14.3 = 100.1, so the score is capped.
            if (score > 100) {
                scoreTotal = 100;
            } else {
                scoreTotal = score;
            }
            BigDecimal bigDecimal = new BigDecimal(scoreTotal);
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            totalScore = String.valueOf(bigDecimal);
            // A fully correct run always reports "100", whatever the rounding produced.
            if (strArray.length == total) {
                totalScore = "100";
            }
        }
        // In homework mode the dialog waits for the upload reply; after a failed upload the score
        // and records stay as they are for the next try.
        if (DataManager.getInstance().isWhetherHomeWork()) {
            doHomeWorkReq();
        } else {
            startPlaying(totalScore);
            showDialog();
        }
    }

    /**
     * Each key is cached so whetherEnabledButton can toggle them as a group.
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
     * Turns every digit key, point, delete, next and finish on or off together; they are off
     * during the ready sound and while a topic is on screen.
     */
    private void whetherEnabledButton(boolean flag) {
        one.setEnabled(flag);
        two.setEnabled(flag);
        three.setEnabled(flag);
        four.setEnabled(flag);
        five.setEnabled(flag);
        six.setEnabled(flag);
        seven.setEnabled(flag);
        eight.setEnabled(flag);
        nine.setEnabled(flag);
        point.setEnabled(flag);
        zero.setEnabled(flag);
        delete.setEnabled(flag);
        button.setEnabled(flag);
        finishButton.setEnabled(flag);
    }

    /**
     * Plays the ready sound from assets and switches Ready to Go after one second; when the sound
     * completes, it reveals the topic at index and starts its display timer. If the asset can't be
     * opened, the IOException is printed and no completion listener is set, so no topic is
     * revealed.
     */
    public void startReadyGo() {
        AssetFileDescriptor afd;

        try {
            afd = getAssets().openFd("ready_go.mp3");

            // The same player serves every run, and setDataSource is only allowed in the idle
            // state that reset returns it to.
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The asset descriptor is closed right after setDataSource, which no longer needs it
            // open.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked before grading or advancing from handler message 3 and before a queued tick re-arms
        // timing, so no dialog, upload or tick is started after the screen is gone.
        whetherDestroy = true;
        if (timer != null) {
            timer.cancel();
        }
        if (timingTask != null) {
            timingTask.cancel();
        }
        if (timing != null) {
            timing.cancel();
        }
        // The player is stopped, reset and released, then nulled so this block runs only once.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
