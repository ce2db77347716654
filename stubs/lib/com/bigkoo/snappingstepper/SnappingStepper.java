// Stand-in for the SnappingStepper library (not served): a "- value +" stepper holding a float
// kept within [min, max]; the buttons move it by the step and tell the listener, setValue does not.
package com.bigkoo.snappingstepper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;

public class SnappingStepper extends LinearLayout {

    private float value;
    private float minValue = 0;
    private float maxValue = 100;
    private float step = 1;
    private SnappingStepperValueChangeListener listener;
    private final TextView valueText;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(button("-", -1));
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        valueText.setMinEms(3);
        valueText.setTextColor(Color.BLACK);
        valueText.setBackgroundColor(Color.WHITE);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(button("+", 1));
        show();
    }

    private TextView button(String label, final int direction) {
        TextView b = new TextView(getContext());
        b.setText(label);
        b.setGravity(Gravity.CENTER);
        b.setMinEms(2);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(Color.rgb(0x3f, 0x51, 0xb5));
        // Each tap moves the value by a single step only; unlike the SnappingStepper library,
        // there is no press-and-hold or drag on the control to keep stepping.
        b.setOnClickListener(v -> {
            float old = value;
            setValue(value + direction * step);
            if (value != old && listener != null) {
                listener.onValueChange(this, value);
            }
        });
        return b;
    }

    private void show() {
        valueText.setText(value == (int) value ? String.valueOf((int) value) : String.valueOf(Math.round(value * 100) / 100f));
    }

    public void setValue(float value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        show();
    }

    public float getValue() {
        return value;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setValueSlowStep(float step) {
        this.step = step;
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }
}
