// Stand-in for JiaoZiVideoPlayer (cn.jzvd; the app calls a fork that no served version matches):
// the player is not rebuilt. This view plays a URL through android.media.MediaPlayer, keeps the
// 7.7.0 state numbers, seeks, and feeds the progress handler: with an interactive model, one
// message per question (Bundle "jsonStr" = the question's JSON) when playback reaches its timeTik
// second, the question leaving the list as it fires; without one, a message each new second.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Locale;

import cn.jzvd.api.InteractiveVideoListModel;

public class Jzvd extends FrameLayout implements SurfaceHolder.Callback {
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_AUTO_COMPLETE = 7;
    public static final int STATE_ERROR = 8;
    private static final long TICK_MILLIS = 250;

    /** The player that started last; the static pause and resume act on it. */
    public static Jzvd CURRENT_JZVD;

    public int state = STATE_IDLE;
    public JZMediaInterface mediaInterface;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;

    protected String url;
    protected String title;
    protected int screen;
    protected MediaPlayer player;
    private SurfaceHolder surface;
    private Handler progressHandler;
    private InteractiveVideoListModel model;
    private long lastSecond = -1;
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                onPlayerProgress();
                ui.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The picture goes to a SurfaceView here, unlike the library's Jzvd, which draws the video
        // on a TextureView that it adds to a container of its inflated layout.
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // These time labels are built in code and never added to the view, unlike the library's
        // Jzvd, which takes them from its inflated layout. So they only hold text that callers can
        // read or place themselves.
        currentTimeTextView = timeText(context);
        totalTimeTextView = timeText(context);
        mediaInterface = new JZMediaInterface() {
            @Override
            public void seekTo(long time) {
                if (player != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
                    player.seekTo((int) time);
                    lastSecond = time / 1000 - 1;
                    onPlayerProgress();
                }
            }
        };
    }

    private static TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setText(format(0));
        return view;
    }

    public void setUp(String url, String title, int screen) {
        release();
        this.url = url;
        this.title = title;
        this.screen = screen;
        model = null;
        currentTimeTextView.setText(format(0));
        totalTimeTextView.setText(format(0));
        setState(STATE_NORMAL);
    }

    public void setUp(String url, String title, int screen, InteractiveVideoListModel model) {
        setUp(url, title, screen);
        this.model = model;
    }

    /** position is the caller's index of this video; the stand-in plays it like any other. */
    public void setUp(String url, String title, int screen, int position) {
        setUp(url, title, screen);
    }

    public void setProgressHandler(Handler handler) {
        progressHandler = handler;
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.release();
        }
        release();
        CURRENT_JZVD = this;
        lastSecond = -1;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        player.setOnPreparedListener(mp -> {
            totalTimeTextView.setText(format(mp.getDuration()));
            mp.start();
            setState(STATE_PLAYING);
            ui.post(tick);
        });
        player.setOnCompletionListener(mp -> {
            ui.removeCallbacks(tick);
            currentTimeTextView.setText(totalTimeTextView.getText());
            setState(STATE_AUTO_COMPLETE);
            if (progressHandler != null && model == null) {
                progressHandler.sendEmptyMessage(0);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            ui.removeCallbacks(tick);
            setState(STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            if (surface != null) {
                player.setDisplay(surface);
            }
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if (player != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    protected void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            ui.removeCallbacks(tick);
            setState(STATE_PAUSE);
        }
    }

    protected void resume() {
        if (state == STATE_PAUSE) {
            player.start();
            setState(STATE_PLAYING);
            ui.post(tick);
        }
    }

    /** Restarts from the beginning after the end or an error; otherwise plays or pauses. */
    protected void togglePlay() {
        if (state == STATE_PLAYING) {
            pause();
        } else if (state == STATE_PAUSE) {
            resume();
        } else if (state != STATE_PREPARING && url != null) {
            startVideo();
        }
    }

    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.pause();
        }
    }

    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.resume();
        }
    }

    /** True when back left a full-screen or small window; this player only plays in place. */
    public static boolean backPress() {
        return false;
    }

    private void onPlayerProgress() {
        long position = player.getCurrentPosition();
        currentTimeTextView.setText(format(position));
        onProgress(position, player.getDuration());
        long second = position / 1000;
        if (progressHandler == null || second == lastSecond) {
            return;
        }
        lastSecond = second;
        if (model == null) {
            progressHandler.sendEmptyMessage(0);
        } else if (model.getDataList() != null) {
            Iterator<InteractiveVideoListModel.DataListBean> it = model.getDataList().iterator();
            while (it.hasNext()) {
                InteractiveVideoListModel.DataListBean bean = it.next();
                if (String.valueOf(second).equals(bean.getTimeTik() == null ? null : bean.getTimeTik().trim())) {
                    it.remove();
                    Message message = progressHandler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putString("jsonStr", new Gson().toJson(bean));
                    message.setData(data);
                    progressHandler.sendMessage(message);
                    return;
                }
            }
        }
    }

    /** Called on each progress step with the position and the duration in milliseconds. */
    protected void onProgress(long position, long duration) {
    }

    /** Called whenever state changes. */
    protected void onStateChanged() {
    }

    private void setState(int state) {
        this.state = state;
        onStateChanged();
    }

    protected void release() {
        ui.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
            setState(STATE_NORMAL);
        }
        if (CURRENT_JZVD == this) {
            CURRENT_JZVD = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    static String format(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
