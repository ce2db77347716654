// Stand-in for the CountDownTimerSupport library (not served): a main-thread countdown that can be
// paused, resumed, stopped (onCancel) and reset; a finished or stopped one starts again from its full time.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownTimerSupport {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private long remaining;
    private long endTime;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining = endTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                remaining = millisInFuture;
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(remaining);
            }
            handler.postDelayed(this, Math.min(countDownInterval, remaining));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.remaining = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running || paused) {
            return;
        }
        run(remaining);
    }

    public void pause() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
        running = false;
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
            run(remaining);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        boolean wasActive = running || paused;
        remaining = millisInFuture;
        running = false;
        paused = false;
        if (wasActive && listener != null) {
            listener.onCancel();
        }
    }

    public void reset() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
        remaining = millisInFuture;
    }

    public boolean isStart() {
        return running;
    }

    private void run(long millis) {
        running = true;
        endTime = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }
}
