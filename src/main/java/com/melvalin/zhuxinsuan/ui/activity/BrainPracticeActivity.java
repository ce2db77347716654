/*
 * Drives a timed answer-on-keypad drill that subclasses configure through mode, title, spPrefix
 * and their layout. Questions arrive from a local WebView page through JsObject, whose calls are
 * posted to the main-thread handler. present keeps retrying until strArray is set, then shows,
 * flashes or speaks the current question and finally calls prompt to open the keypad.
 * onViewClicked builds the typed string in number and scores it on confirm. On the last question,
 * finishRound computes the score and upload posts it before the result dialog appears. One handler
 * carries every delayed step (the seconds tick, the Ready/Go label, the flash steps and the
 * retries), and whetherDestroy stops those steps once the activity is gone.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared body of the keypad screens of 闪电心算, 听心算 and 听珠算 (single and double brain) and of
 * their wrong-question redos. It runs like ListenMentalMathSinglePracticeActivity and
 * WrongQuestionToListenSingleActivity: Ready/Go, each question shown, then typed and scored, and
 * the result uploaded and shown in the same dialogs.
 * <ul>
 * <li>A question is flashed term by term for DataManager duration each (FLASH), shown whole in
 * a column for the duration (WATCH) or read out (LISTEN).</li>
 * <li>A layout with left_button and right_button is double brain (双脑): the questions go in
 * left/right pairs, shown or read together, answered left then right; a pair counts as one
 * question, right only when both answers are.</li>
 * <li>Practice takes questions and answers from the asset page (index.html, or all.html for the
 * 综合 types), homework takes DataManager topic and result.html, a redo takes the extra
 * "wrongQuestion" (a double redo: the pair, "left|right") and result.html.</li>
 * </ul>
 */
public abstract class BrainPracticeActivity extends BaseActivity {
    /**
     * The three values mode() may return; they choose between flash, present's column view and
     * present's spoken branch.
     */
    protected static final int FLASH = 0, WATCH = 1, LISTEN = 2;
    /**
     * The order is relied on: onViewClicked maps the first nine entries to digits 1 to 9 by
     * position, and enable walks the whole list.
     */
    private static final int[] KEYS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine, R.id.zero, R.id.point, R.id.delete};

    /**
     * FLASH, WATCH or LISTEN.
     */
    protected abstract int mode();

    /**
     * Title of a practice or homework run; a redo shows the extra "title" instead.
     */
    protected String title() {
        return null;
    }

    /**
     * Prefix of the practice settings' Sp keys ("flash", "listen", "listenBeadAbacus").
     */
    protected String spPrefix() {
        return null;
    }

    /**
     * button and finishButton are null on a double-brain layout and leftButton and rightButton are
     * null on a single one; only the branch matching doubleBrain touches them.
     */
    private TextView time, topicText, topicTextRight, topicNumber, answer;
    private View button, finishButton, leftButton, rightButton;
    private WebView mWebView;
    private MediaPlayer mPlayer;
    private SpeechSynthesizer mTts;
    private Dialog mDialog;
    /**
     * Created with the activity on the main thread, so every posted step runs there and can touch
     * views. onDestroy clears all of its callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Adds one to second and reschedules itself each second until finishRound or reset removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            second++;
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * whetherDestroy stops delayed callbacks after onDestroy. loadFail makes the next finish press
     * re-upload without scoring again. whetherSendBroadcast records a corrected redo for the
     * finish button.
     */
    private boolean doubleBrain, redo, homeWork, hadPoint, loadFail, whetherDestroy, whetherSendBroadcast;
    /**
     * str is the comma list of questions; strArray and answerArray hold one entry per question
     * (two per pair in double brain), answerArray from the page.
     */
    private String str, number = "", leftAnswer, wrongTopic, wrongAnswer, totalScore, whetherChange;
    /**
     * topicNoArr holds homework topic numbers, one per strArray entry, and record reads them by
     * the same index.
     */
    private String[] strArray, answerArray, topicNoArr;
    /**
     * index is the current question (pair), total the number right, second the elapsed seconds.
     */
    private int index, total, second, answerCount = 1;
    /**
     * Homework answer records gathered by record and sent as answer_con.
     */
    private JSONArray jsonArray = new JSONArray();

    @Override
    protected void initView() {
        time = findViewById(R.id.time);
        topicText = findViewById(R.id.topic_text);
        topicTextRight = findViewById(R.id.topic_text_right);
        topicNumber = findViewById(R.id.topic_number);
        answer = findViewById(R.id.answer_text);
        button = findViewById(R.id.button);
        finishButton = findViewById(R.id.finish_button);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        mWebView = findViewById(R.id.webView);
        // Double brain is decided only by whether the layout contains left_button.
        doubleBrain = leftButton != null;
        // A redo takes precedence, so homework mode is never on during a redo even if DataManager
        // still says homework.
        redo = getIntent().hasExtra("wrongQuestion");
        homeWork = !redo && DataManager.getInstance().isWhetherHomeWork();
        ((TextView) findViewById(R.id.my_title_bar)).setText(redo ? getIntent().getStringExtra("title") : title());
        mPlayer = new MediaPlayer();
        // A synthesizer exists only in LISTEN mode; startRead, which is only reached in that mode,
        // reports a null mTts instead of speaking.
        if (mode() == LISTEN) {
            ToolUtil.initSpeechUtility(mContext);
            mTts = SpeechSynthesizer.createSynthesizer(this, code -> {
                if (code != ErrorCode.SUCCESS) {
                    ToastUtil.showToast(getApplicationContext(), "初始化失败,错误码：" + code);
                }
            });
        }
        if (redo) {
            // A double redo's "a|b" becomes two consecutive entries, which is the flat layout
            // question() indexes into.
            str = getIntent().getStringExtra("wrongQuestion").replace("|", ",");
            whetherChange = getIntent().getStringExtra("whetherChange");
        } else if (homeWork) {
            str = DataManager.getInstance().getTopic();
            topicNoArr = convertStrToArray(DataManager.getInstance().getTopicNo());
            answerCount = DataManager.getInstance().getAnswerNum();
        }
        // In practice str stays null here and is filled later by returnToAndroid.
        if (str != null) {
            strArray = convertStrToArray(str);
        }
        // The keypad stays locked until prompt. The page starts loading before Ready/Go, so
        // questions can arrive while the sound plays, and the timer starts one second later.
        enable(false);
        showCount();
        initWeb();
        startReadyGo();
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void initData() {
    }

    /**
     * A pair takes two entries: 10 entries give 5 questions, and an odd last entry is never asked.
     */
    private int count() {
        return doubleBrain ? strArray.length / 2 : strArray.length;
    }

    /**
     * Returns "" while the page's answers are missing or too short, so a comparison simply fails
     * instead of throwing.
     */
    private String expected(int index) {
        return answerArray == null || index >= answerArray.length ? "" : answerArray[index];
    }

    /**
     * Shows how many questions remain: with 5 questions and index 2 it shows 3. In single mode the
     * last question swaps the next button for the finish button.
     */
    private void showCount() {
        if (strArray == null) {
            return;
        }
        topicNumber.setText(String.valueOf(count() - index));
        if (!doubleBrain) {
            boolean last = index >= count() - 1;
            button.setVisibility(last ? View.GONE : View.VISIBLE);
            finishButton.setVisibility(last ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The keypad and the confirm keys. In double brain only the key of the open side is enabled.
     */
    private void enable(boolean on) {
        for (int id : KEYS) {
            findViewById(id).setEnabled(on);
        }
        if (doubleBrain) {
            leftButton.setEnabled(on && leftAnswer == null);
            rightButton.setEnabled(on && leftAnswer != null);
        } else {
            button.setEnabled(on);
            finishButton.setEnabled(on);
        }
    }

    /**
     * "Go" replaces "Ready" after one second, and the question is presented when the sound
     * completes. If the asset cannot be opened, the question is presented at once.
     */
    public void startReadyGo() {
        time.setVisibility(View.VISIBLE);
        time.setText("Ready");
        try {
            AssetFileDescriptor afd = getAssets().openFd("ready_go.mp3");
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.prepare();
            mPlayer.start();
            handler.postDelayed(() -> time.setText("Go"), 1000);
            mPlayer.setOnCompletionListener(mp -> {
                time.setVisibility(View.GONE);
                present();
            });
        } catch (IOException e) {
            e.printStackTrace();
            time.setVisibility(View.GONE);
            present();
        }
    }

    /**
     * Shows or reads question index. In practice the page may still be working out the
     * questions; it is asked again shortly.
     */
    private void present() {
        if (whetherDestroy) {
            return;
        }
        if (strArray == null) {
            handler.postDelayed(this::present, 500);
            return;
        }
        showCount();
        enable(false);
        // ToolUtil.splitNumber splits a question into terms, and the code uses the terms only
        // through toString.
        List left = ToolUtil.splitNumber(question(0));
        List right = doubleBrain ? ToolUtil.splitNumber(question(1)) : null;
        topicText.setVisibility(View.VISIBLE);
        if (mode() == FLASH) {
            flash(left, right, 0);
        } else if (mode() == WATCH) {
            topicText.setText(column(left));
            if (doubleBrain) {
                topicTextRight.setText(column(right));
            }
            // In WATCH mode the whole column stays visible for the DataManager duration before
            // prompt replaces it.
            handler.postDelayed(this::prompt, DataManager.getInstance().getDuration());
        } else {
            topicText.setText("请听题");
            List<String> pieces = speech(left, "");
            if (doubleBrain) {
                // The two sides alternate, as in ListenToMentalArithmeticIsFxActivity.
                List<String> leftPieces = speech(left, "左"), rightPieces = speech(right, "右");
                pieces = new ArrayList<>();
                // Interleaves the sides, padding with nothing when one is shorter: left L1, L2, L3
                // and right R1, R2 give L1, R1, L2, R2, L3.
                for (int k = 0; k < Math.max(leftPieces.size(), rightPieces.size()); k++) {
                    if (k < leftPieces.size()) pieces.add(leftPieces.get(k));
                    if (k < rightPieces.size()) pieces.add(rightPieces.get(k));
                }
            }
            // "。" separates the spoken terms; the ending asks for the answer, or for both answers
            // in double brain.
            startRead(TextUtils.join("。", pieces) + (doubleBrain ? "、、左等于、右等于、" : "。等于"));
        }
    }

    /**
     * The left (0) or right (1) question of the current step.
     */
    private String question(int side) {
        // In double brain index counts pairs: index 2, side 1 reads strArray[5].
        return doubleBrain ? strArray[index * 2 + side] : strArray[index];
    }

    /**
     * Shows term k on each side, then schedules term k + 1 after the duration. The shorter side
     * shows blank, and once k passes the longer side the keypad opens.
     */
    private void flash(List left, List right, int k) {
        if (whetherDestroy) {
            return;
        }
        int size = Math.max(left.size(), right == null ? 0 : right.size());
        if (k >= size) {
            prompt();
            return;
        }
        topicText.setText(k < left.size() ? left.get(k).toString() : "");
        if (right != null) {
            topicTextRight.setText(k < right.size() ? right.get(k).toString() : "");
        }
        handler.postDelayed(() -> flash(left, right, k + 1), DataManager.getInstance().getDuration());
    }

    /**
     * One term a line, as AddAndSubtractSetPracticeActivity lays out a watched question.
     */
    private String column(List terms) {
        // Terms that are not negative get a leading space so their digits line up with "-" terms:
        // 12, -3, 5 becomes " 12", "-3", " 5" on three lines.
        StringBuilder text = new StringBuilder();
        for (int k = 0; k < terms.size(); k++) {
            String term = terms.get(k).toString();
            text.append(k == 0 ? "" : "\n").append(term.startsWith("-") ? term : " " + term);
        }
        return text.toString();
    }

    /**
     * The spoken terms: "12", "减3", "加5" (加 only when whetherHaveAdd is "是"). In double brain each
     * carries its side: "左边拨入12", "左减3".
     */
    private List<String> speech(List terms, String side) {
        // The phoneme markup fixes how 加 is read, which works because startRead sends the text as
        // CSSML inside a speak element.
        String add = DataManager.getInstance().getWhetherHaveAdd().equals("是") ? "<phoneme py=\"jia1\">加</phoneme>" : "";
        List<String> pieces = new ArrayList<>();
        for (int k = 0; k < terms.size(); k++) {
            String term = terms.get(k).toString();
            if (k == 0) {
                // The first term has no sign word. In double brain it alone carries the "拨入"
                // phrase after the side.
                pieces.add((side.isEmpty() ? "" : side + "边拨入") + NumberFormatUtil.formatInteger(term));
            } else if (term.startsWith("-")) {
                pieces.add(side + "减" + NumberFormatUtil.formatInteger(term.substring(1)));
            } else {
                pieces.add(side + add + NumberFormatUtil.formatInteger(term));
            }
        }
        return pieces;
    }

    /**
     * The common end of all three modes: it clears the question, asks for the answer and unlocks
     * the keys.
     */
    private void prompt() {
        if (whetherDestroy) {
            return;
        }
        topicText.setText(doubleBrain ? "请输入左答案" : "请输入答案");
        if (doubleBrain) {
            topicTextRight.setText("");
        }
        enable(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                return;
            case R.id.zero:
                // Zero is ignored while nothing is typed, so no leading zeros appear; "0." comes
                // from the point key.
                if (!TextUtils.isEmpty(number)) {
                    number += "0";
                }
                break;
            case R.id.point:
                // A remainder answer ("商......余") takes "......" where a decimal takes ".".
                if (!hadPoint) {
                    // Looks at the expected answer of the side being typed. If it contains
                    // "......", the remainder mark is appended: typing 7 and point gives
                    // "7......".
                    String mark = expected(doubleBrain ? index * 2 + (leftAnswer == null ? 0 : 1) : index).contains("......") ? "......" : ".";
                    number = (TextUtils.isEmpty(number) ? "0" : number) + mark;
                }
                hadPoint = true;
                break;
            case R.id.delete:
                // Delete removes one character, so a remainder mark takes six presses. hadPoint
                // stays true while any "." remains.
                if (number.length() <= 1) {
                    number = "";
                } else {
                    number = number.substring(0, number.length() - 1);
                }
                hadPoint = number.contains(".");
                break;
            // The single-brain next button; it is hidden on the last question, so index never runs
            // past the end here.
            case R.id.button:
                score();
                index++;
                present();
                break;
            case R.id.left_button:
                // Reads the displayed text, so an empty entry is stored as "0".
                leftAnswer = answer.getText().toString();
                number = "";
                hadPoint = false;
                topicText.setText("请输入右答案");
                enable(true);
                break;
            case R.id.finish_button:
            case R.id.right_button:
                // After a failed upload, loadFail makes this press skip scoring, which would
                // otherwise count the last question twice, and only retry the upload.
                if (!loadFail) {
                    score();
                    // Not the last question: move on. The break still plays the key sound and
                    // refreshes the display below.
                    if (index < count() - 1) {
                        index++;
                        present();
                        break;
                    }
                    finishRound();
                }
                upload();
                break;
            default:
                // one … nine are the first nine KEYS.
                for (int k = 0; k < 9; k++) {
                    if (KEYS[k] == view.getId()) {
                        number += (k + 1);
                    }
                }
                break;
        }
        // The key sound is on unless "openSoundEffects" has been saved as false.
        if (SpUtils.getBoolean(mContext, "openSoundEffects", true)) {
            playSound();
        }
        // An empty entry shows as "0", which is also the value scored.
        answer.setText(TextUtils.isEmpty(number) ? "0" : number);
    }

    /**
     * Scores the current question (pair) against the page's answers.
     */
    private void score() {
        // Scoring is an exact string match with the page's answer, so "5" and "5.0" differ.
        String typed = answer.getText().toString();
        boolean right;
        String questions, answers;
        if (doubleBrain) {
            // A pair counts only when both sides match; leftAnswer is non-null here because the
            // right key is enabled only after the left key.
            right = leftAnswer.equals(expected(index * 2)) && typed.equals(expected(index * 2 + 1));
            // A wrong pair stays one wrong-book row ("left|right"), which the double redo takes.
            questions = strArray[index * 2] + "|" + strArray[index * 2 + 1];
            answers = expected(index * 2) + "|" + expected(index * 2 + 1);
            if (homeWork) {
                record(index * 2, leftAnswer);
                record(index * 2 + 1, typed);
            }
        } else {
            right = typed.equals(expected(index));
            questions = strArray[index];
            answers = expected(index);
            if (homeWork) {
                record(index, typed);
            }
        }
        if (right) {
            total++;
        } else {
            // Builds comma lists that grow in step, so wrong questions and their answers stay
            // aligned by position.
            wrongTopic = wrongTopic == null ? questions : wrongTopic + "," + questions;
            wrongAnswer = wrongAnswer == null ? answers : wrongAnswer + "," + answers;
        }
        // Clears the input state before the next question is presented.
        number = "";
        leftAnswer = null;
        hadPoint = false;
        answer.setText("0");
    }

    /**
     * One homework answer record, as ListenMentalMathSinglePracticeActivity.UploadHomeWork.
     */
    private void record(int index, String typed) {
        JSONObject object = new JSONObject();
        try {
            object.put("topicNo", topicNoArr[index]);
            object.put("questionContent", strArray[index]);
            object.put("answer", typed);
            object.put("record", typed.equals(expected(index)) ? "right" : "wrong");
            // Copies the homework extras by name; an absent extra puts null, which leaves that key
            // out of the record.
            for (String key : new String[]{"question_type", "subject_num", "spacing", "subject_second", "sub_type",
                    "day_groupno", "multiplier", "quotient_number", "remainder", "extend_type"}) {
                object.put(key, getIntent().getStringExtra(key));
            }
            object.put("is_double", doubleBrain ? "是" : "否");
            object.put("is_change", "1");
            object.put("knowledge_type", getIntent().getStringExtra("KnowledgeType"));
            object.put("knowledge", getIntent().getStringExtra("knowledge"));
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the run: 100/n points a question (one decimal), capped at 100 and rounded.
     */
    private void finishRound() {
        // Stops the seconds tick and any speech so the shown time is final.
        handler.removeCallbacks(tick);
        if (mTts != null) {
            mTts.stopSpeaking();
        }
        topicText.setText("答题结束");
        // Uses Locale.US so the formatted number parses back. With 3 questions each is 33.3, and 2
        // right gives 66.6, rounded to 67. With 7 questions each is 14.3, and 7 right gives 100.1,
        // capped at 100.
        double each = Double.valueOf(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(100.0F / count()));
        totalScore = String.valueOf(new BigDecimal(Math.min(100, total * each)).setScale(0, BigDecimal.ROUND_HALF_UP));
        // All right is forced to "100", since 3 × 33.3 would round to only 100 by luck and other
        // counts fall short.
        if (total == count()) {
            totalScore = "100";
        }
    }

    private void upload() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        Map<String, String> params = new HashMap<>();
        params.put("school_id", SpUtils.getString(mContext, "schoolId"));
        params.put("student_id", SpUtils.getString(mContext, "studentId"));
        params.put("class_id", SpUtils.getString(mContext, "classId"));
        params.put("answer_time", date);
        String path;
        // A redo is sent only when every question is right and the entry is still marked 未改正;
        // otherwise the result is shown with no request.
        if (redo) {
            // Only a question not corrected yet and now answered right is reported.
            if (total != count() || !"未改正".equals(whetherChange)) {
                startPlaying(totalScore);
                showResult();
                return;
            }
            path = "question_wrong/updateWrongInfo";
            params.put("id", getIntent().getStringExtra("id"));
            params.put("is_change", "0");
            showProgress("正在更新错题,请等待....");
        } else if (homeWork) {
            path = "question/addScoreRecord";
            params.put("question_id", DataManager.getInstance().getQuestionId());
            params.put("answer_count", String.valueOf(answerCount));
            params.put("answer_con", jsonArray.toString());
            params.put("mission_id", DataManager.getInstance().getMission_id());
            showProgress("作业结果传输中,请等待....");
        } else {
            DataManager dm = DataManager.getInstance();
            path = "question_wrong/addWrongInfo";
            params.put("question_type", dm.getQuestionType());
            params.put("knowledge_type", getIntent().getStringExtra("KnowledgeType"));
            params.put("knowledge", getIntent().getStringExtra("Knowledge"));
            params.put("first_num", dm.getFirstNum());
            params.put("max", dm.getMax());
            params.put("min", dm.getMin());
            params.put("subject_num", dm.getStrokeCount());
            params.put("day_questionno", dm.getQuestionNumber());
            params.put("is_double", doubleBrain ? "是" : "否");
            params.put("speed", dm.getSpeed());
            params.put("symbol", dm.getWhetherHaveAdd());
            params.put("duration", String.valueOf(dm.getDuration()));
            params.put("subject_con", TextUtils.isEmpty(wrongTopic) ? "0" : wrongTopic);
            params.put("question_record", wrongAnswer);
            params.put("is_change", "1");
            params.put("mission_id", "");
            showProgress("正在上传错题,请等待....");
        }
        // Practice and homework both carry time in milliseconds, score and counts; a redo does
        // not.
        if (!redo) {
            params.put("subject_time", String.valueOf(second * 1000));
            params.put("score", totalScore);
            params.put("correct", String.valueOf(total));
            params.put("error", String.valueOf(count() - total));
        }
        // The reply arrives on this Handler; what == 1 means a response came back, and any other
        // value sets loadFail so the finish key retries.
        OkHttpUtils.post(Const.getUrl() + path, SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 != msg.what) {
                    loadFail = true;
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                    return;
                }
                loadFail = false;
                try {
                    ErrorModel model = new Gson().fromJson(msg.obj.toString(), ErrorModel.class);
                    // Only code "200" counts as stored; any other code shows the server message
                    // and leaves the dialog closed.
                    if (model != null && "200".equals(model.getCode())) {
                        startPlaying(totalScore);
                        showResult();
                        // whetherChange is changed after showResult, so the dialog still credits
                        // the points of an uncorrected question.
                        if (redo) {
                            whetherChange = "改正";
                            whetherSendBroadcast = true;
                        }
                    } else if (model != null) {
                        ToastUtil.showToast(mContext, model.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * The result dialog of ListenMentalMathSinglePracticeActivity (practice, homework) or of
     * WrongQuestionToListenSingleActivity (redo).
     */
    private void showResult() {
        // The layout depends on the run type and on a full score. The finish and again buttons are
        // looked up in every layout, so each of them must contain both.
        boolean full = "100".equals(totalScore);
        int layout;
        if (redo) {
            layout = full ? R.layout.wrong_topic_to_dialog_layout : R.layout.fail_wrong_topic_to_dialog_layout;
        } else if (homeWork) {
            layout = full ? R.layout.finish_answer_dialog_layout : R.layout.fail_wrong_topic_to_dialog_layout2;
        } else {
            layout = full ? R.layout.finish_answer_dialog_layout : R.layout.fail_answer_dialog_layout;
        }
        View view = LayoutInflater.from(this).inflate(layout, (ViewGroup) findViewById(android.R.id.content), false);
        mDialog = new Dialog(this, R.style.fullScreen_dialog);
        mDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.answer_question_run_time)).setText(String.valueOf(second));
        ((TextView) view.findViewById(R.id.total_question_number)).setText(String.valueOf(count()));
        ((TextView) view.findViewById(R.id.answer_question_score)).setText(totalScore);
        ((TextView) view.findViewById(R.id.right_question_number)).setText(String.valueOf(total));
        // A redo earns points only while the question is not corrected.
        ((TextView) view.findViewById(R.id.integral_get)).setText(String.valueOf(redo ? ("未改正".equals(whetherChange) ? total : 0) : total * 10));
        View wrongAgain = view.findViewById(R.id.wrong_answer_again_button);
        // Offered only outside redo and only when something was wrong. It replays just the wrong
        // questions with their stored answers, splitting pairs back into two entries.
        if (wrongAgain != null && !redo && wrongTopic != null) {
            // Again with only the questions answered wrong.
            wrongAgain.setOnClickListener(v -> {
                strArray = convertStrToArray(wrongTopic.replace("|", ","));
                answerArray = convertStrToArray(wrongAnswer.replace("|", ","));
                reset();
            });
        }
        view.findViewById(R.id.finish_button).setOnClickListener(v -> {
            mDialog.dismiss();
            stopPlaying();
            if (homeWork) {
                sendBroadcast(new Intent("upDate"));
            } else if (redo && whetherSendBroadcast) {
                sendBroadcast(new Intent("upDateWrong"));
            }
            finish();
        });
        // Homework allows at most 5 attempts. Practice reloads the page to get a fresh set, while
        // a redo replays the same questions.
        view.findViewById(R.id.again_button).setOnClickListener(v -> {
            if (homeWork) {
                if (answerCount == 5) {
                    ToastUtil.showToast(mContext, "作业已完成");
                    return;
                }
                answerCount++;
            } else if (!redo) {
                // A new set of questions from the page.
                strArray = null;
                answerArray = null;
                mWebView.reload();
            }
            reset();
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Returns the run to its first question with empty input, empty wrong lists and empty records,
     * then replays Ready/Go. The tick is removed before it is posted again, so only one tick runs.
     */
    private void reset() {
        mDialog.dismiss();
        stopPlaying();
        number = "";
        leftAnswer = null;
        hadPoint = false;
        wrongTopic = null;
        wrongAnswer = null;
        jsonArray = new JSONArray();
        index = 0;
        total = 0;
        second = 0;
        answer.setText("0");
        topicText.setText("");
        enable(false);
        startReadyGo();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * Returning true from shouldOverrideUrlLoading keeps the page from navigating away. When the
     * page finishes loading, practice first calls getLocal and then getRes, while redo and
     * homework call only getRes.
     */
    private void initWeb() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!redo && !homeWork) {
                    mWebView.loadUrl("javascript:getLocal()");
                }
                mWebView.loadUrl("javascript:getRes()");
            }
        });
        mWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");
        if (redo || homeWork) {
            mWebView.loadUrl("file:///android_asset/result.html");
        } else if (DataManager.getInstance().getKnowledgeType().contains("综合") && !DataManager.getInstance().getKnowledgeType().equals("加减综合")) {
            mWebView.loadUrl("file:///android_asset/all.html");
        } else {
            mWebView.loadUrl("file:///android_asset/index.html");
        }
    }

    /**
     * Called by the page on a WebView thread; the results are handed to the main thread.
     */
    public class JsObject {
        /**
         * Gives the page the known questions in redo and homework, or the settings string in
         * practice.
         */
        @JavascriptInterface
        public String sendInfoToJs() {
            return redo || homeWork ? str : sendSetToJs();
        }

        /**
         * Bridge calls run off the main thread, so the result is posted to handler before any
         * field or view changes.
         */
        @JavascriptInterface
        public void returnToAndroid(String msg) {
            handler.post(() -> {
                str = msg;
                strArray = convertStrToArray(msg);
                showCount();
            });
        }

        @JavascriptInterface
        public void returnExpToAndroid(String msg) {
            handler.post(() -> answerArray = convertStrToArray(msg));
        }
    }

    /**
     * The practice settings for the page, as ListenMentalMathSinglePracticeActivity.sendSetToJs
     * builds them: "min,max,strokes,count,style,digits,numbers,id" for one formula family, or
     * "n,a#b#…,min,max,strokes,count,style,digits,id" for a 综合 type. Double brain asks for
     * twice the count.
     */
    private String sendSetToJs() {
        DataManager dm = DataManager.getInstance();
        // An unused slot is sent as the literal text "null".
        String data = "null", min = "null", max = "null";
        // A one-character digits value such as "3" is sent as data. "5~2" gives max "5" and min
        // "2".
        if (dm.getDigits().length() == 1) {
            data = dm.getDigits();
        } else {
            String[] digits = dm.getDigits().split("~");
            min = digits[1];
            max = digits[0];
        }
        // Double brain asks for twice the question count, since each pair uses two questions.
        int length = Integer.parseInt(dm.getQuestionNumber()) * (doubleBrain ? 2 : 1);
        // The saved question-type choice becomes its index in the list; an unknown value gives -1,
        // which Math.max turns into 0.
        int type = Arrays.asList("全部随机", "同数", "异数", "首笔多位").indexOf(SpUtils.getString(mContext, spPrefix() + "AssignQuestionTypes"));
        String rest = min + "," + max + "," + dm.getStrokeCount() + "," + length + "," + Math.max(type, 0) + "," + data;
        String knowledge = dm.getKnowledgeType();
        // Index = the page's family id: 直加减 0, 满5加 1, 破5减 2, 进位加 3, 退位减 4, 破5进位加 5, 退位满5减 6.
        String[] family = {"直加减", "满5加", "破5减", "进位加", "退位减", "破5进位加", "退位满5减"};
        // Each entry is sent as given and is paired by position with family.
        String[] mixed = {"4,0#1#2#3", "4,4#3#2#1", "4,4#3#2#1", "9,9#8#7#6#5#4#3#2#1", "9,9#8#7#6#5#4#3#2#1", "4,6#7#8#9", "4,6#7#8#9"};
        for (int f = 0; f < family.length; f++) {
            if (knowledge.equals(family[f] + "综合")) {
                return mixed[f] + "," + rest + "," + f;
            }
        }
        // The four basic types send their own index with family id 0.
        int simple = Arrays.asList("4以内直加减", "5的直加减", "6-9的直加", "6-9的直减").indexOf(knowledge);
        if (simple >= 0) {
            return rest + "," + simple + ",0";
        }
        if (knowledge.equals("加减综合")) {
            return rest + ",null,7";
        }
        // Matches a family name followed by exactly one character: "满5加3" gives rest + ",3,1".
        // Index 0 is never matched here.
        for (int f = family.length - 1; f > 0; f--) {
            if (knowledge.startsWith(family[f]) && knowledge.length() == family[f].length() + 1) {
                return rest + "," + knowledge.substring(family[f].length()) + "," + f;
            }
        }
        return rest + ",null,0";
    }

    /**
     * Speech that completes with no error opens the keypad; an error shows a warning and leaves
     * the keypad locked.
     */
    private void startRead(String content) {
        if (mTts == null) {
            ToastUtil.showToast(mContext, "创建对象失败，请确认 libmsc.so 放置正确，\n 且有调用 createUtility 进行初始化");
            return;
        }
        setParam(mTts, mContext, DataManager.getInstance().getSpeed());
        // The GB2312 declaration matches the text_encoding set in setParam.
        int code = mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + content + "</speak>", new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            @Override
            public void onSpeakPaused() {
            }

            @Override
            public void onSpeakResumed() {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (error != null) {
                    showWarmDialog("您的网络信号有点儿糟糕，请更换流畅的网络环境。");
                } else {
                    prompt();
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(mContext, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * The reading settings of the listening screens (cloud voice xiaoqi, CSSML in GB2312); a speed
     * stored under speed_preference wins over the given one.
     */
    static void setParam(SpeechSynthesizer tts, Context context, String speed) {
        SharedPreferences preferences = context.getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        tts.setParameter("params", null);
        tts.setParameter("rdn", "1");
        tts.setParameter("ttp", "cssml");
        tts.setParameter("text_encoding", "GB2312");
        tts.setParameter("engine_type", "cloud");
        tts.setParameter("tts_res_path", ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet")
                + ";" + ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "tts/xiaoqi.jet"));
        tts.setParameter("voice_name", "xiaoqi");
        tts.setParameter("speed", preferences.getString("speed_preference", speed));
        tts.setParameter("pitch", preferences.getString("pitch_preference", "50"));
        tts.setParameter("volume", preferences.getString("volume_preference", "50"));
        tts.setParameter("stream_type", preferences.getString("stream_preference", "3"));
        tts.setParameter("request_audio_focus", "true");
        tts.setParameter("audio_format", "wav");
        tts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * The flag is set first so that callbacks still in flight return early. Clearing the handler
     * also stops the tick and any pending flash or retry steps.
     */
    @Override
    protected void onDestroy() {
        whetherDestroy = true;
        handler.removeCallbacksAndMessages(null);
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
