// Stand-in for the RippleView library (not served): a clickable container that draws a circle
// spreading from the touch point over its children.
package com.zq.waveeffects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RippleView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y, radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x44ffffff);
        setClickable(true);
        setWillNotDraw(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            ValueAnimator spread = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            spread.setDuration(400);
            spread.addUpdateListener(a -> {
                radius = (float) a.getAnimatedValue();
                invalidate();
            });
            spread.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    radius = 0;
                    invalidate();
                }
            });
            spread.start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
