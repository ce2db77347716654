/*
 * Adds a per-name lock map to the wheel. The map is copied on each set, and drawItem looks each
 * row up by its text, so rows sharing a name share one lock state.
 */
package com.melvalin.zhuxinsuan.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A LoopView for videos: an item whose name maps to 0 in the lock map is drawn with a padlock
 * before its name (1 = unlocked).
 */
public class VideoLoopView extends LoopView {
    private Map<String, Integer> lockByName = new HashMap<>();
    private final RectF rect = new RectF();

    public VideoLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> names, Map<String, Integer> lockByName) {
        this.lockByName = new HashMap<>(lockByName);
        // The map is stored before setItems, so its invalidate draws with the new locks.
        setItems(names);
    }

    public void updateItems(Map<String, Integer> lockByName) {
        this.lockByName = new HashMap<>(lockByName);
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, int index, String text, float x, float y) {
        super.drawItem(canvas, index, text, x, y);
        Integer lock = lockByName.get(text);
        if (lock != null && lock == 0) {
            float s = paint.getTextSize() * 0.8f;
            // s is 0.8 of the text size; the padlock is s wide and ends half an s before the
            // text's left edge.
            float left = x - paint.measureText(text) / 2 - s * 1.5f;
            // Style and stroke width are saved and restored because the same paint draws the text
            // of every later row.
            Paint.Style style = paint.getStyle();
            float strokeWidth = paint.getStrokeWidth();
            // shackle: an arc above the body
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s / 8);
            rect.set(left + s / 5, y - s * 1.2f, left + s * 4 / 5, y - s * 0.3f);
            // A 180-degree sweep starting at 180 draws the upper half of the oval, which forms the
            // shackle.
            canvas.drawArc(rect, 180, 180, false, paint);
            // body
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, y - s * 0.7f, left + s, y, paint);
            paint.setStyle(style);
            paint.setStrokeWidth(strokeWidth);
        }
    }
}
