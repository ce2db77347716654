package com.melvalin.zhuxinsuan.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The class-number counter of the trial-class dialog; it behaves as NumberAddSubView.
 */
public class NumberAddSubViewExp extends NumberAddSubView {
    public NumberAddSubViewExp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
