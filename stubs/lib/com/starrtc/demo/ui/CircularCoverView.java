// Stand-in for the StarRTC demo's corner cover (not served): a view laid over an image that paints
// the cover colour outside a rounded rectangle, so the image below shows with round corners.
package com.starrtc.demo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularCoverView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float[] radii = new float[8];
    private int inset;

    public CircularCoverView(Context context) {
        this(context, null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setCoverColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Corner radii in px (top-left, top-right, bottom-left, bottom-right) and the window's inset from the edges. */
    public void setRadians(int topLeft, int topRight, int bottomLeft, int bottomRight, int inset) {
        float[] r = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        System.arraycopy(r, 0, radii, 0, 8);
        this.inset = inset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
