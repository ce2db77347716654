/*
 * Runs a countdown on a code-request button and saves its progress in preferences, so the
 * countdown can resume after the screen is rebuilt. The constructor works out leave_time from the
 * saved seconds and the time they were saved, using keys that end in tag. startTimer runs the full
 * 120 seconds, and restartTimer resumes leave_time when it is above zero. TimerUtil ticks come in
 * on a background thread and go through the Handler, so the view only changes on the main thread.
 */
package com.melvalin.zhuxinsuan.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.app.MyApp;

/**
 * 验证码获取按钮倒计时工具类
 */

public class SMSCodeUtil {
    private TimerUtil tUtil;
    /**
     * Length of a full countdown in seconds, which restartTimer also treats as the upper limit for
     * a resumed value.
     */
    private int time = 120;
    private int past_time;
    private int leave_time;
    private static final String LEAVE_KEY = "leave_time";
    private static final String NOW_KEY = "now_time";
    private TextView view;
    private String tag;


    private Handler SMSCodeUtilHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // A what of 0 marks the end of the countdown, and any other value is the number of
            // seconds left to show.
            if (msg.what == 0) {
                view.setText("");
                view.setEnabled(true);
                view.setBackgroundResource(R.mipmap.user_login_input_box_short_get_code_sel);
            } else {
                view.setText("(" + msg.what + ")s");
            }

        }

    };

    /**
     * 构造一个SMSCodeUtil对象
     * @param view 发短信的按钮
     * @param Activity_tag 调用的界面的标签，用来来区分多个也背面调用这个工具使用倒计时的
     */
    public SMSCodeUtil(TextView view, String Activity_tag) {
        this.tag = Activity_tag;
        // Gives the whole seconds since the last saved tick: a tick saved 30000 ms ago gives 30.
        // With nothing saved, the default of 0 makes this very large, so leave_time goes negative.
        past_time = Integer.parseInt("" + (System.currentTimeMillis() - SpUtils.getLong(MyApp.mContext, NOW_KEY + tag, 0)) / 1000);
        if (past_time < 0) {
            past_time = 0;
        }
        // Example: 100 seconds were saved and 30 have passed since, so leave_time is 70.
        leave_time = SpUtils.getInt(MyApp.mContext, LEAVE_KEY + tag, 0) - past_time;
        this.view = view;
    }

    /**
     * 开始倒计时
     *
     * @param time 倒计时
     */
    private void setTimeStart(int time) {
        // A running timer is stopped and dropped, and the recursive call then builds a new
        // TimerUtil, because a stopped TimerUtil cannot be started again.
        if (tUtil == null) {
            tUtil = new TimerUtil(time, 0, new TimerUtil.TimerCallBack() {
                @Override
                public void timerCallBack(int time, boolean flag) {
                    if (flag) {
                        SMSCodeUtilHandler.sendEmptyMessage(time);
                    } else {
                        SMSCodeUtilHandler.sendEmptyMessage(0);
                    }

                    // Saved on every tick, the final 0 included, so the next constructor call can
                    // work out what is left.
                    SpUtils.putInt(MyApp.mContext, LEAVE_KEY + tag, time);
                    SpUtils.putLong(MyApp.mContext, NOW_KEY + tag, System.currentTimeMillis());
                }
            });
            tUtil.startTimer();
        } else {
            tUtil.stopTimer();
            tUtil = null;
            setTimeStart(time);
        }
    }

    /**
     * 开始/重新开始倒计时
     */
    public void restartTimer() {
        if (leave_time > 0) {
            // A result above 120 falls back to the raw saved value, without the elapsed time taken
            // off.
            if (leave_time > time) {
                leave_time = SpUtils.getInt(MyApp.mContext, LEAVE_KEY + tag, 0);
            }

            view.setEnabled(false);
            view.setBackgroundResource(R.mipmap.user_login_input_box_short_get_code_gray);

            setTimeStart(leave_time);
        }
    }

    public void startTimer() {
        view.setEnabled(false);
        // Unlike restartTimer, this does not switch the button to the gray background.
        setTimeStart(time);
    }

    public void stopTimer() {
        if (tUtil != null) {
            tUtil.stopTimer();
        }
    }

}
