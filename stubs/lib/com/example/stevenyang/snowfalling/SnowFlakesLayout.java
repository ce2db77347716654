// Stand-in for the snow-falling module (not served): while snowing, adds a flake image at a random
// x every generateSnowTiming ms and moves each one down (optionally curving and fading) over
// animateDuration ms, on its own 40 ms frame step; snow stops after wholeAnimateTiming ms.
package com.example.stevenyang.snowfalling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class SnowFlakesLayout extends FrameLayout {

    private static final int FRAME = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private int wholeAnimateTiming;
    private int animateDuration;
    private int generateSnowTiming;
    private int maxSize;
    private int minSize;
    private int imageResId;
    private boolean randomCurving;
    private boolean alphaFade;
    /** time snowed so far, advanced by FRAME while snowing */
    private long clock;
    private long nextFlakeAt;
    private int flakes;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            clock += FRAME;
            if (clock <= wholeAnimateTiming && clock >= nextFlakeAt) {
                addFlake();
                nextFlakeAt = clock + generateSnowTiming;
            }
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i).getTag() instanceof float[]) {
                    move(getChildAt(i));
                }
            }
            if (clock <= wholeAnimateTiming || flakes > 0) {
                handler.postDelayed(this, FRAME);
            }
        }
    };

    public SnowFlakesLayout(Context context) {
        super(context);
        init();
    }

    public SnowFlakesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        wholeAnimateTiming = 60000;
        animateDuration = 8000;
        generateSnowTiming = 500;
        maxSize = 24;
        minSize = 8;
    }

    public void setWholeAnimateTiming(int millis) {
        wholeAnimateTiming = millis;
    }

    public void setAnimateDuration(int millis) {
        animateDuration = Math.max(FRAME, millis);
    }

    public void setGenerateSnowTiming(int millis) {
        generateSnowTiming = millis;
    }

    public void setRandomSnowSizeRange(int max, int min) {
        maxSize = Math.max(max, min);
        minSize = Math.min(max, min);
    }

    public void setImageResourceID(int resId) {
        imageResId = resId;
    }

    public void setEnableRandomCurving(boolean enable) {
        randomCurving = enable;
    }

    public void setEnableAlphaFade(boolean enable) {
        alphaFade = enable;
    }

    public void startSnowing() {
        handler.removeCallbacks(frame);
        clock = 0;
        nextFlakeAt = 0;
        handler.post(frame);
    }

    public void stopSnowing() {
        handler.removeCallbacks(frame);
    }

    private void addFlake() {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) ((minSize + random.nextInt(maxSize - minSize + 1)) * density);
        ImageView flake = new ImageView(getContext());
        flake.setImageResource(imageResId);
        // tag: birth time, start x and sideways drift
        flake.setTag(new float[]{clock, random.nextInt(Math.max(1, getWidth() - size)),
                randomCurving ? (random.nextFloat() - 0.5f) * getWidth() / 4 : 0});
        addView(flake, new LayoutParams(size, size));
        flakes++;
        move(flake);
    }

    private void move(View flake) {
        float[] f = (float[]) flake.getTag();
        float progress = (clock - f[0]) / animateDuration;
        if (progress >= 1) {
            removeView(flake);
            flakes--;
            return;
        }
        int size = flake.getLayoutParams().height;
        flake.setX(f[1] + f[2] * (float) Math.sin(progress * Math.PI));
        flake.setY(-size + progress * (getHeight() + size));
        flake.setAlpha(alphaFade ? 1 - progress : 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSnowing();
        super.onDetachedFromWindow();
    }
}
