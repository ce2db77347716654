/*
 * Counts an integer once a second on a java.util.Timer thread: downward from start when order is
 * 0, upward when order is 1. Each new value goes to the callback with flag true until it reaches
 * end. At that point the callback gets flag false and the timer is cancelled. Callbacks run off
 * the main thread, so UI callers must post to it, as SMSCodeUtil does with its Handler.
 */
package com.melvalin.zhuxinsuan.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通用计时器工具
 * 这个类可以实现通用的倒计时或者完成计时
 */
public class TimerUtil {

    private Timer timer;
    private TimerCallBack timerCallBack;
    private int start;//起始数，如果是倒计时，则是初始倒计时的时间，如果是完成计时，则是0
    private int end;//终点数，如果是倒计时，它将是最终终点，所以一般是0，如果是完成计时，则是用户想要计时的分钟数*60(分换算成秒)
    /**
     * Values other than 0 and 1 leave the task running every second without calling back or
     * stopping.
     */
    private int order = 0;//计时顺序，0是倒计时，1是完成计时，默认全是0

    public TimerUtil(int start, int end, int order, TimerCallBack timerCallBack) {
        timer = null;
        this.start = start;
        this.end = end;
        this.timerCallBack = timerCallBack;
        this.order = order;
    }

    /**
     * order keeps its default of 0, so this constructor always builds a countdown.
     */
    public TimerUtil(int start, int end, TimerCallBack timerCallBack) {
        timer = null;
        this.start = start;
        this.end = end;
        this.timerCallBack = timerCallBack;
    }

    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // With no delay, the first tick runs at once. Counting down from 3 to 0 gives 2 (true), 1
        // (true), then 0 (false) and a cancel.
        timer.schedule(new TimerTask() {// TimerTask是个抽象类,实现了Runnable接口,所以是个线程

            @Override
            public void run() {

                if (order == 0) {
                    start--;
                    if (start <= end) {
                        timerCallBack.timerCallBack(start, false);
                        stopTimer();
                    } else {
                        timerCallBack.timerCallBack(start, true);
                    }
                } else if (order == 1) {
                    start++;
                    if (start >= end) {
                        timerCallBack.timerCallBack(start, false);
                        stopTimer();
                    } else {
                        timerCallBack.timerCallBack(start, true);
                    }
                }

            }
        }, 0, 1000);// 1000为1秒,1000毫秒
    }

    // 计时器结束
    public void stopTimer() {
        // The cancelled Timer is kept, and Timer.schedule rejects a cancelled timer, so startTimer
        // must not be called again on the same instance.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    public interface TimerCallBack {
        void timerCallBack(int time, boolean flag);
    }

}
