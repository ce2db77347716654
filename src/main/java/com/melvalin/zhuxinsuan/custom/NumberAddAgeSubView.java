/*
 * Age stepper: a layout with minus and plus buttons and a number label is inflated into this
 * LinearLayout, and the label shows the value followed by 岁. Each button click moves the value one
 * step within minValue and maxValue, rewrites the label, and then notifies the optional listener.
 * The starting value, the bounds and the backgrounds can come from XML attributes, which are read
 * once in the three-argument constructor that the other two constructors chain to. getValue reads
 * the label back, so the label text is what counts as the current value.
 */
package com.melvalin.zhuxinsuan.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

public class NumberAddAgeSubView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private Button btn_sub;
    private Button btn_add;
    private TextView tv_num;
    /**
     * Defaults that apply when no attrs are given: value 1, allowed range 1 to 5.
     */
    private int value =1;
    private int minValue = 1;
    private int maxValue = 5;


    private OnButtonClickListenter onButtonClickListenter;



    public NumberAddAgeSubView(Context context) {
        this(context, null);
    }

    public NumberAddAgeSubView(Context context,  AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NumberAddAgeSubView(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initView(context);
        // Without attrs the field defaults above stay in force.
        if( attrs != null){
            TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.NumberAddSubView,
                    defStyleAttr, 0);
            // Indices are positions in R.styleable.NumberAddSubView: 0 add background, 1 sub
            // background, 2 max, 3 min, 4 number background, 5 value. An absent attribute reads as
            // 0, so with value and max both absent the add button can never increment.
            // setValue does not clamp. It also runs before min and max are read, so the shown
            // value may lie outside the range.
            setValue(typedArray.getInt(5,0));
            setMaxValue(typedArray.getInt(2,0));
            setMinValue(typedArray.getInt(3,0));

            // Each background replaces the inflated one only when its attribute is present;
            // otherwise the layout's drawable is kept.
            Drawable subBtnBackground = typedArray.getDrawable(1);
            if (subBtnBackground != null) {
                btn_sub.setBackground(subBtnBackground);
            }
            Drawable addBtnBackground = typedArray.getDrawable(0);
            if (addBtnBackground != null) {
                btn_add.setBackground(addBtnBackground);
            }
            Drawable numbertextbg = typedArray.getDrawable(4);
            if (numbertextbg != null) {
                tv_num.setBackground(numbertextbg);
            }
            // Recycled after the last read; the array must not be read after this.
            typedArray.recycle();
        }
    }

    private void initView(Context context) {
        // Because this view is passed as root, the layout's children are attached to it and the
        // returned view is this view itself, so the lookups below search its children.
        View view = View.inflate(context, R.layout.number_add_sub_view, this);
        btn_sub = (Button) view.findViewById(R.id.btn_sub);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        //添加按钮监听
        btn_sub.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }


    /**
     * Parses the label instead of returning the field. For example, "3岁" becomes 3 and is also
     * stored in value. An empty label returns the stored value, and text that is still not an
     * integer after removing 岁 makes parseInt throw NumberFormatException.
     */
    public int getValue() {
        // 显示的文字带有“岁”后缀，解析前去掉
        String valueStr = tv_num.getText().toString().replace("岁", "").trim();
        if (!TextUtils.isEmpty(valueStr)) {
            value = Integer.parseInt(valueStr);
        }
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        tv_num.setText(value + "岁");
    }

    public int getMinValue() {
        return minValue;
    }


    /**
     * Changing a bound does not adjust the current value or the label.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;

    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void onClick(View v) {
        // The listener is called even when the value is at a bound and did not change. For
        // example, with value 5 and max 5, a plus click reports 5 again.
        if( v.getId() == R.id.btn_sub){
            subNum();
            if( onButtonClickListenter != null){
                onButtonClickListenter.onButtonSubClick(v,value);
            }

        }else if( v.getId() == R.id.btn_add){
            addNum();
            if( onButtonClickListenter != null){
                onButtonClickListenter.onButtonAddClick(v,value);
            }
        }
    }

    private void subNum() {
        // The strict comparison stops the value at minValue. With min 1, value 2 drops to 1, and a
        // further click leaves it at 1. A value already below min, set through setValue, is left
        // unchanged.
        if( value > minValue){
            value--;
            tv_num.setText(value + "岁");
        }
    }

    private void addNum() {
        // Mirrors subNum: with max 5, value 4 rises to 5 and then stays there.
        if( value < maxValue){
            value++;
            tv_num.setText(value + "岁");
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and passing null stops notifications
     * because onClick checks for it.
     */
    public void setOnButtonClickListenter(OnButtonClickListenter clickListenter){
        this.onButtonClickListenter = clickListenter;
    }


    public interface OnButtonClickListenter{
        void onButtonSubClick(View view, int value);
        void onButtonAddClick(View view, int value);
    }
}
