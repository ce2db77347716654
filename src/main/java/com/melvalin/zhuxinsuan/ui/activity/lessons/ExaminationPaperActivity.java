/*
 * Runs a full-screen countdown for a timed test. The stepper holds a duration in minutes; the
 * float overload of convertTimw turns it into milliseconds, and the long overload formats
 * milliseconds as mm:ss for timeView. The start button toggles on its own label: clickStart
 * replaces any running CountDownTimerSupport with a new one, and clickStop cancels it and restores
 * the idle display. When a countdown finishes, startPlaying runs before clickStop resets the
 * screen. onDestroy calls clickStop and then stopPlaying, so no timer outlives the activity.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.adapter.TestInClassroomAdapter;
import com.melvalin.zhuxinsuan.utils.SpUtils;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ExaminationPaperActivity extends BaseActivity implements  SnappingStepperValueChangeListener {
    Button closeButton;
    TestInClassroomAdapter testInClassroomAdapter;
    private int mIs_double = 0;
    /**
     * Test length in minutes. It is 5 unless the time_num extra supplies another value, and
     * initData uses it to seed the stepper.
     */
    private int time_num =5;
    private int heartbeatFlag = 1;
    private int currentTimeId = 0;
    private int currentIsVideo =0;
    private int currentId = 0;
    private int currentIndexId = 0;
    private String currentTeacherId = "";
    private String currentIdNumber = "";
    SnappingStepper stepper4;
    Button startTest;
    TextView timeView;
    private CountDownTimerSupport mTimer;
    private int resultCode;

    @Override
    protected int initLayoutId() {
        // requestWindowFeature only takes effect before the content view is installed, so it is
        // done here while the layout id is chosen. The keep-screen-on flag stops the display from
        // sleeping during a long countdown.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_examination_paper;
    }

    @Override
    protected void initView() {

        testInClassroomAdapter = new TestInClassroomAdapter();
        stepper4.setOnValueChangeListener(this);
    }
    @Override
    protected void initData() {
        currentTimeId = getIntent().getIntExtra("time_id",0 );
        currentIndexId = getIntent().getIntExtra("index_id",0 );
        currentId = getIntent().getIntExtra("id",0 );
        resultCode = getIntent().getIntExtra("resultCode",0 );
        currentIsVideo=getIntent().getIntExtra("is_video",0 );
        time_num=getIntent().getIntExtra("time_num",5 );
        currentTeacherId = SpUtils.getString(mContext, "teacherId");
        String mysecod = new SimpleDateFormat("MMddHHmmss").format(new Date());
        Random rd = new Random();
        int r = rd.nextInt(99);
        // Session id built from a MMddHHmmss timestamp, a random number from 0 to 98 (unpadded, so
        // one or two digits), the stored teacher id and a trailing T.
        currentIdNumber = mysecod + r + currentTeacherId+"T" ;

        stepper4.setValue(time_num);
        // Converts float minutes to milliseconds and then to mm:ss; for example, 5 gives 300000
        // and then 05:00.
        timeView.setText(convertTimw(convertTimw(stepper4.getValue())));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
    @Override
    protected void onDestroy() {
        clickStop();
        stopPlaying();
        super.onDestroy();
    }
private void clickStop(){
    stepper4.setVisibility(View.VISIBLE);
    heartbeatFlag = 0;
    timeView.setText(convertTimw(convertTimw(stepper4.getValue())));// 重置文案

    // Stopping and nulling the timer makes a repeat call harmless. This matters because onFinish,
    // the close button and onDestroy can all reach clickStop.
    if (mTimer != null) {
        mTimer.stop();
        mTimer = null;
    }
    // onClick compares against this exact label, so the button text doubles as the started/stopped
    // state.
    startTest.setText("开始测试");

}
    private void clickStart(){
        // Any earlier timer is stopped first, so two countdowns never update timeView at once.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        long mTotalTime =convertTimw(stepper4.getValue());
         stopPlaying();
        startTest.setText("结束测试");
        // The stepper is hidden but keeps its space while counting, so the duration cannot change
        // under a running timer; clickStop shows it again.
        stepper4.setVisibility(View.INVISIBLE);
        mTimer = new CountDownTimerSupport(mTotalTime, 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long time) {
                // Ticks below one second are skipped, so the display holds its last value instead
                // of showing 00:00. onFinish then restores the full duration through clickStop.
                if(time< 1000) return;
                timeView.setText(convertTimw(time));
            }

            @Override
            public void onFinish() {

                startPlaying();
                clickStop();


            }

            @Override
            public void onCancel() {

            }


        });
        mTimer.start();
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_test:
                // The label set by clickStop and clickStart decides the action; any text other
                // than "开始测试" is treated as running and stops the test.
                if(startTest.getText().equals("开始测试")){
                    clickStart();

                }else{
                    clickStop();
                }
                break;
            case R.id.close_button:   // stop
                clickStop();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Formats milliseconds as mm:ss with two-digit padding. Seconds are first reduced modulo 3600,
     * so durations of an hour or more wrap: 150000 gives 150 s, shown as 02:30, while 3660000
     * gives 60 s, shown as 01:00.
     */
    private String convertTimw(long millis) {

        int seconds = (int) (millis / 1000) % 3600;
        int minute = seconds / 60;
        int second = seconds % 60;
        String minutes = "";
        String seconds_str = "";
        if (minute < 10) {
            minutes = "0" + minute;
        } else {
            minutes = "" + minute;
        }
        if (second < 10) {
            seconds_str = "0" + second;
            return minutes + ":" + seconds_str;
        } else {
            return   minutes + ":" + second;
        }

    }

    @Override
    public void onValueChange(View view, float value) {
        switch (view.getId()) {
            case R.id.stepper4: {

                timeView.setText(convertTimw(convertTimw(stepper4.getValue())));// 重置文案
                break;
            }
        }
    }
    /**
     * Minutes to milliseconds, with any nonzero tenths digit counted as a full 30 seconds. For
     * example, 2.5 gives 25 % 10 = 5, so 30 s, plus 120 s, which is 150000. 2.05 gives 120000,
     * because only the tenths digit is checked.
     */
    private long convertTimw(float minutes) {
        int extraSeconds = (int) (minutes * 10 % 10);
        if(extraSeconds>0){
            extraSeconds=30;
        }
        int wholeMinuteSeconds = 60*(int)minutes;
       int millis = (wholeMinuteSeconds+extraSeconds)*1000;
        return millis;
    }

}
