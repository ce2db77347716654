// Stand-in for JiaoZiVideoPlayer's standard player (cn.jzvd, as the app's fork calls it): Jzvd
// plus a top bar (back, title), a bottom bar (play/pause, times, seek bar) and a status line, built
// in code. A tap shows the bars; they hide again after a while.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class JzvdStd extends Jzvd {
    private static final long DISMISS_MILLIS = 2500;

    public ImageView backButton;
    public TextView titleTextView;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView statusText;
    private boolean seeking;
    private final Runnable dismiss = () -> showControls(false);
    private final Runnable dismissIfPlaying = () -> showControls(state != STATE_PLAYING);

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        int bar = Color.argb(128, 0, 0, 0);
        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(bar);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topBar.addView(backButton);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(bar);
        playButton = new ImageView(context);
        playButton.setOnClickListener(v -> {
            togglePlay();
            startDismissControlViewTimer();
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                removeCallbacks(dismiss);
                removeCallbacks(dismissIfPlaying);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // Seeks to the bar's progress unchanged, because onProgress sets the bar's max to
                // the duration in milliseconds. JiaoZiVideoPlayer's own bar runs from 0 to 100 and
                // turns that percentage into a time against the duration before it seeks.
                mediaInterface.seekTo(bar.getProgress());
                startDismissControlViewTimer();
            }
        });
        bottomBar.addView(playButton);
        bottomBar.addView(currentTimeTextView);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(totalTimeTextView);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        addView(statusText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            showControls(topBar.getVisibility() != VISIBLE);
            startDismissControlViewTimer();
        });
        onStateChanged();
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        titleTextView.setText(title);
    }

    /** Hides the bars after a while, if the video is still playing then. */
    public void startDismissControlViewTimer() {
        removeCallbacks(dismiss);
        removeCallbacks(dismissIfPlaying);
        postDelayed(dismissIfPlaying, DISMISS_MILLIS);
    }

    /** Hides the bars after a while even though the video is paused (e.g. for a question). */
    public void startPauseDismissControlViewTimer() {
        removeCallbacks(dismissIfPlaying);
        removeCallbacks(dismiss);
        postDelayed(dismiss, DISMISS_MILLIS);
    }

    private void showControls(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }

    @Override
    protected void onProgress(long position, long duration) {
        if (!seeking) {
            // Max and progress are raw milliseconds cast to int here. JiaoZiVideoPlayer instead
            // sets a 0–100 percentage on its bar.
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) position);
        }
    }

    @Override
    protected void onStateChanged() {
        if (playButton == null) {
            return;
        }
        playButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        String status = state == STATE_PREPARING ? "加载中…" : state == STATE_ERROR ? "视频加载失败" : state == STATE_AUTO_COMPLETE ? "播放完毕" : "";
        statusText.setText(status);
        statusText.setVisibility(status.isEmpty() ? GONE : VISIBLE);
        if (state != STATE_PLAYING) {
            showControls(true);
        }
    }
}
