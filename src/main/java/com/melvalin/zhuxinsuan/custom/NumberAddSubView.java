/*
 * Counter widget built from an inflated layout. The − and + buttons both route to onClick, which
 * moves value by one within minValue and maxValue and then reports the result. setValue keeps the
 * value field and the shown text in step. When XML attributes are given, they set the starting
 * value, the range and the three backgrounds.
 */
package com.melvalin.zhuxinsuan.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

/**
 * A −/+ counter (class number) in layout number_add_sub_view. The listener gets the value after
 * each step.
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    private Button btn_sub;
    private Button btn_add;
    private TextView tv_num;
    /**
     * The defaults give a range of 1 to 10, starting at 1.
     */
    private int value = 1;
    private int minValue = 1;
    private int maxValue = 10;

    private OnButtonClickListenter onButtonClickListenter;

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.number_add_sub_view, this);
        btn_sub = (Button) view.findViewById(R.id.btn_sub);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        btn_sub.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        if (attrs != null) {
            // Same attributes as NumberAddAgeSubView: 0 add background, 1 sub background, 2 max,
            // 3 min, 4 number background, 5 value; absent ones keep the defaults above.
            TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.NumberAddSubView, 0, 0);
            // The starting value is applied before max and min are read and is shown as given; the
            // range only limits later taps.
            setValue(typedArray.getInt(5, value));
            maxValue = typedArray.getInt(2, maxValue);
            minValue = typedArray.getInt(3, minValue);
            Drawable addBtnBackground = typedArray.getDrawable(0);
            if (addBtnBackground != null) {
                btn_add.setBackground(addBtnBackground);
            }
            Drawable subBtnBackground = typedArray.getDrawable(1);
            if (subBtnBackground != null) {
                btn_sub.setBackground(subBtnBackground);
            }
            Drawable numberTextBg = typedArray.getDrawable(4);
            if (numberTextBg != null) {
                tv_num.setBackground(numberTextBg);
            }
            typedArray.recycle();
        }
    }

    /**
     * Sets and shows the number without checking it against minValue or maxValue.
     */
    public void setValue(int value) {
        this.value = value;
        tv_num.setText(String.valueOf(value));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sub) {
            // At the limit the value stays put but the listener still runs: with min 1 and value
            // 1, tapping − reports 1.
            if (value > minValue) {
                setValue(value - 1);
            }
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonSubClick(v, value);
            }
        } else if (v.getId() == R.id.btn_add) {
            // The same holds for +: value 10 with max 10 stays 10 and is still reported.
            if (value < maxValue) {
                setValue(value + 1);
            }
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonAddClick(v, value);
            }
        }
    }

    public void setOnButtonClickListenter(OnButtonClickListenter clickListenter) {
        this.onButtonClickListenter = clickListenter;
    }

    /**
     * Callback for each tap; value is the count after the step, or the unchanged count when
     * already at the limit.
     */
    public interface OnButtonClickListenter {
        void onButtonSubClick(View view, int value);

        void onButtonAddClick(View view, int value);
    }
}
