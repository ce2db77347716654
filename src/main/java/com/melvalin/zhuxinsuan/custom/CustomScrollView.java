/*
 * A ScrollView that never scrolls on its own to bring a focused or requested child rectangle into
 * view.
 */
package com.melvalin.zhuxinsuan.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {


    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning zero tells ScrollView that no delta is needed, so a child such as an input field
     * gaining focus leaves the scroll position unchanged.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect r) {
        return 0;
    }
}
