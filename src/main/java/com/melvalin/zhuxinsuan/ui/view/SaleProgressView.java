/*
 * Draws everything itself in onDraw at the full view height: a pill-shaped grey track, an orange
 * pill from the left edge as wide as the whole-number percentage, and that percentage centred on
 * top. setTotalAndCurrentCount is the only input and triggers the redraw.
 */
package com.melvalin.zhuxinsuan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar: a grey track, an orange bar for current/total and the percentage.
 */
public class SaleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int current;

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalAndCurrentCount(int total, int current) {
        this.total = total;
        // Clamps current into 0..total; a zero or negative total leaves it at 0.
        this.current = Math.max(0, Math.min(current, total));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        paint.setColor(Color.parseColor("#DDDDDD"));
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Integer division truncates: 1 of 3 gives 33, and a zero total shows 0% instead of
        // dividing by zero.
        int percent = total > 0 ? current * 100 / total : 0;
        if (percent > 0) {
            paint.setColor(Color.parseColor("#FF8C00"));
            rect.set(0, 0, getWidth() * percent / 100f, h);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(h * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically in
        // the bar.
        canvas.drawText(percent + "%", getWidth() / 2f, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
