/*
 * Keeps the selection as initPosition plus offset and derives the shown index from them each time.
 * dragY only shifts the drawing while a finger is down and is folded into offset on release. Once
 * laid out, a row is a fifth of the view's height, so measuring asks for five rows of twice the
 * text size. Subclasses restyle rows through drawItem, which receives the shared paint already
 * coloured.
 */
package com.melvalin.zhuxinsuan.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the items stand in rows, the middle row is the selection. Dragging moves the rows
 * and snaps to the nearest one, a tap selects the tapped row; both report the index to the
 * listener. Items wrap around unless setNotLoop was called.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int initPosition;
    private int offset;
    private float dragY;
    private float downY;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        invalidate();
    }

    /** The row selected before the user moves the wheel; moves made since are kept. */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    /** Selects index, forgets the user's moves and reports index to the listener. */
    public void setCurrentPosition(int index) {
        initPosition = index;
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        // Before layout the height is 0, so this falls back to twice the text size and never
        // returns 0 for the divisions in touch handling.
        return getHeight() > 0 ? getHeight() / VISIBLE_ROWS : (int) (textSize * 2);
    }

    private int selected() {
        int size = items.size();
        int index = initPosition + offset;
        if (loop && size > 0) {
            // The double modulo keeps negatives in range: with 5 items, index -1 becomes ((-1 % 5)
            // + 5) % 5 = 4.
            return ((index % size) + size) % size;
        }
        // Without looping, the index is clamped to the ends; an empty list yields 0.
        return Math.max(0, Math.min(index, size - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (textSize * 2) * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(Color.parseColor("#FF8C00"));
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        int current = selected();
        // Draws one extra row past each edge, rows -3 to 3, so rows sliding in during a drag are
        // already painted.
        for (int row = -VISIBLE_ROWS / 2 - 1; row <= VISIBLE_ROWS / 2 + 1; row++) {
            int index = current + row;
            if (loop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + row * h + dragY;
            // Only the centre row of a still wheel gets the dark colour; during a drag every row
            // is grey.
            paint.setColor(row == 0 && dragY == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            drawItem(canvas, index, items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2);
        }
    }

    /** Draws one item's text centred at x with its baseline at y. */
    protected void drawItem(Canvas canvas, int index, String text, float x, float y) {
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getY() - downY;
                // A move under a quarter row counts as a tap. With height 500 and rows of 100, a
                // tap at y 380 gives round(1.3) = 1, one row below the centre. A longer drag moves
                // the opposite way to the finger: 230 pixels down gives -2, two earlier items.
                int rows = Math.abs(moved) < itemHeight() / 4f
                        ? Math.round((event.getY() - getHeight() / 2f) / itemHeight()) // a tap on a row
                        : -Math.round(moved / itemHeight());
                // Rebases on selected(), the already wrapped or clamped index, so overdragging a
                // non-looping list builds up no hidden offset. With 5 items and init 0, dragging 7
                // rows forward shows item 4, and one row back then lands on 3.
                offset = selected() + rows - initPosition;
                dragY = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selected());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
