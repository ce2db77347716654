// Stand-in for the CountDownTimerSupport library (not served): the countdown's callbacks.
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
