/*
 * Gathers the settings for complement-number practice and starts a watch or listen practice screen
 * with them. initData fills the four TextViews from SpUtils. Each setting row opens a picker
 * screen with its own request code, and onActivityResult puts the returned value into the matching
 * TextView. A start button reads those TextViews as they stand, copies them into the DataManager
 * singleton, then starts the practice activity, which gets no extras.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.utils.SpUtils;

/**
 * 补数练习 settings: 看数 (a number is shown) with its count and display time, 听数 (a number is
 * read out) with its count and reading speed. Each number stays up, and then waits for the answer,
 * for the display time.
 */
public class ComplementNumberPracticeActivity extends BaseActivity {
    private TextView questionNumber;
    private TextView showDuration;
    private TextView listenQuestionNumber;
    private TextView speed;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_complement_number_set;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("补数练习");
        questionNumber = findViewById(R.id.question_number);
        showDuration = findViewById(R.id.show_duration);
        listenQuestionNumber = findViewById(R.id.listen_question_number);
        speed = findViewById(R.id.special_report_speed);
    }

    @Override
    protected void initData() {
        // Each key is read twice. An empty or missing value leaves the layout's own default text
        // in place.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "watchNumberQuestionNumber")))
            questionNumber.setText(SpUtils.getString(mContext, "watchNumberQuestionNumber"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "watchNumberShowDuration")))
            showDuration.setText(SpUtils.getString(mContext, "watchNumberShowDuration"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenNumberQuestionNumber")))
            listenQuestionNumber.setText(SpUtils.getString(mContext, "listenNumberQuestionNumber"));
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "listenNumberSpeed")))
            speed.setText(SpUtils.getString(mContext, "listenNumberSpeed"));
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                // The listen-count row at 68 opens the same QuestionNumberActivity as this row but
                // sends 听数设置 instead of 补数练习.
                intent.putExtra("whichActivity", "补数练习");
                // Request codes 100 to 103 must match the cases in onActivityResult, or the picked
                // value is dropped.
                startActivityForResult(intent, 100);
                break;
            case R.id.show_duration_btn:
                intent = new Intent(mContext, ShowDurationActivity.class);
                intent.putExtra("whichActivity", "补数练习");
                startActivityForResult(intent, 101);
                break;
            case R.id.listen_question_number_btn:
                intent = new Intent(mContext, QuestionNumberActivity.class);
                intent.putExtra("whichActivity", "听数设置");
                startActivityForResult(intent, 102);
                break;
            case R.id.special_report_speed_btn:
                intent = new Intent(mContext, SpecialReportSpeedActivity.class);
                intent.putExtra("whichActivity", "补数练习");
                startActivityForResult(intent, 103);
                break;
            case R.id.watch_number_btn:
                startPractice(questionNumber, WatchNumberPracticeActivity.class);
                break;
            case R.id.listen_number_btn:
                // "5级" is read at speed "50", as in the other listening settings.
                DataManager.getInstance().setSpeed(String.valueOf(Integer.parseInt(speed.getText().toString().replace("级", "")) * 10));
                startPractice(listenQuestionNumber, ListenNumberPracticeActivity.class);
                break;
        }
    }

    /**
     * Both start buttons share this. The listening run also takes its duration from showDuration,
     * not from the speed setting.
     */
    private void startPractice(TextView count, Class<?> practice) {
        // Seconds become milliseconds and the cast truncates, so "1.5" gives 1500 and "0.0015"
        // gives 1. Non-numeric text makes parseDouble throw.
        int duration = (int) (Double.parseDouble(showDuration.getText().toString()) * 1000);
        DataManager.getInstance().setQuestionNumber(count.getText().toString());
        DataManager.getInstance().setDuration(duration);
        // As for homework, the answer time equals the display time.
        DataManager.getInstance().setAnswerTime(duration);
        // Marks the run as free practice rather than homework before the practice screen reads
        // DataManager.
        DataManager.getInstance().setWhetherHomeWork(false);
        startActivity(new Intent(mContext, practice));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent counts. A null Intent leaves every
        // field unchanged.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    // If the "value" extra is absent, getStringExtra returns null and the row
                    // shows empty text. The start buttons would then fail to parse it.
                    questionNumber.setText(data.getStringExtra("value"));
                    break;
                case 101:
                    showDuration.setText(data.getStringExtra("value"));
                    break;
                case 102:
                    listenQuestionNumber.setText(data.getStringExtra("value"));
                    break;
                case 103:
                    speed.setText(data.getStringExtra("value"));
                    break;
            }
        }
    }
}
