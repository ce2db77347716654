/*
 * Turns a TextView into a countdown button: each tick disables the view and shows the whole
 * seconds left in brackets, and on finish it clears the text, re-enables it and sets its
 * background image. Counting starts only when the caller calls start().
 */
package com.melvalin.zhuxinsuan.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

/**
 * <p>Description:验证码倒计时 </p>
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);//设置不能点击
        // Integer division truncates, so 59500 ms left shows "(59)".
        mTextView.setText("(" + millisUntilFinished / 1000 + ")");//设置倒计时时间
    }

    @Override
    public void onFinish() {
        mTextView.setText("");//清空文字，显示背景图片上的文字
        mTextView.setEnabled(true);//设置可点击
        mTextView.setBackgroundResource(R.mipmap.user_login_input_box_short_get_code_sel);
    }
}
