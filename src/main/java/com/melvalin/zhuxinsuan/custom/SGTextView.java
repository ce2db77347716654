/*
 * Draws the view's text twice on the canvas, first as an outline with strokePaint and then as a
 * vertical colour gradient fill with gradientPaint, in place of the TextView's own text drawing.
 * One of the setStyle overloads must run before the view draws, because that is where both paints
 * get their text size, stroke and shader. setShadowLayer adds a shadow to the outline paint only.
 */
package com.melvalin.zhuxinsuan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SGTextView extends AppCompatTextView {
    private Paint strokePaint = new Paint();
    private Paint gradientPaint = new Paint();

    public SGTextView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public SGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    private Context mContext;

    /**
     * Parses the three colour strings with Color.parseColor and converts the dp values to px, then
     * hands off to the other overload. The gradient runs straight down from y 0 to the given
     * height in px, and CLAMP repeats the end colour below that height.
     */
    public void setStyle(String strokeColor, String startColor, String endColor, float strokeWidthVaue,
                         int linearGradientHeightValue) {
        int strokeColorValue = Color.parseColor(strokeColor);
        float strokeWidth = dip2px(getContext(), strokeWidthVaue);
        Shader shaderValue = new LinearGradient(0, 0, 0,
                dip2px(getContext(), linearGradientHeightValue), new int[]{Color.parseColor(startColor),
                Color.parseColor(endColor)}, null, Shader.TileMode.CLAMP);
        setStyle(strokeColorValue, strokeWidth, shaderValue);
    }

    public void setStyle(int mStorkColor, float mStorkWidth, Shader mGradientShader) {
        // 设置边缘画笔属性
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStrokeWidth(mStorkWidth);// 画笔的宽度
        strokePaint.setColor(mStorkColor);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);// 连接处为圆形
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);// 画笔样式为轮廓

        // 设置文字画笔属性
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setFilterBitmap(true);
        gradientPaint.setShader(mGradientShader);
        gradientPaint.setStrokeJoin(Paint.Join.ROUND);// 连接处为圆形
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 画笔样式为填充

        // Text size is copied into both paints only here, so a later setTextSize on the view is
        // not picked up until setStyle runs again.
        float mTextSize = getTextSize();
        strokePaint.setTextSize(mTextSize);
        gradientPaint.setTextSize(mTextSize);
    }

    public void setShadowLayer(float radius, float dx, float dy, String shadowColorValue) {
        this.strokePaint.setShadowLayer(radius, dx, dy, Color.parseColor(shadowColorValue));
    }

    /**
     * Rounds dp to the nearest px: at density 2.0, 1.5 dp gives 3.0 + 0.5 = 3.5, which the cast
     * truncates to 3 px; at density 3.0 the same value gives 5 px.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the two drawText calls below paint the text.
        String mText = getText().toString();
        int mWidth = getMeasuredWidth();
        // With no measured width yet, the view measures itself unconstrained and widens by twice
        // the stroke so the outline fits on both sides: 100 px of text with a 4 px stroke becomes
        // 108 px.
        if(mWidth == 0){
            measure(0, 0);
            mWidth = (int) (getMeasuredWidth() + strokePaint.getStrokeWidth() * 2);
            setWidth(mWidth);
        }
        // startX centres the text as measured by the outline paint.
        float baseline = getBaseline();
        float startX = (mWidth - strokePaint.measureText(mText)) / 2;
        canvas.drawText(mText, startX, baseline, strokePaint);
        // The fill is drawn after the outline, so it covers the inner half of the stroke and only
        // the outer part of the outline stays visible.
        canvas.drawText(mText, startX, baseline, gradientPaint);
    }
}
