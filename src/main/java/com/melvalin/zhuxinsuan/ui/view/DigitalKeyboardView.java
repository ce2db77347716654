/*
 * Builds its whole layout in code: a top row with the question label and a right-aligned answer
 * field taking three quarters of the width, then four rows of three keys. Digit and delete keys
 * edit a StringBuilder that is the only copy of the answer, and each press echoes it to the field.
 * The finish key reads that buffer and reaches the caller only through the Handler set with
 * setFinishHandler.
 */
package com.melvalin.zhuxinsuan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Digit keypad for whole-number answers: shows the question number and the typed answer above keys
 * 0-9, delete and finish. Finish (ignored while the input is empty) sends one message to the
 * finish handler; the input is cleared right after that message has been handled, so the handler
 * can still read getNumber().
 */
public class DigitalKeyboardView extends LinearLayout {
    private static final String DELETE = "删除";
    private final TextView questionNum;
    private final TextView input;
    /**
     * Holds all twelve keys in creation order with the finish key last, so whetherEnabledButton
     * toggles finish as well as the digits.
     */
    private final List<Button> keys = new ArrayList<>();
    private Button finish;
    private final StringBuilder number = new StringBuilder();
    private Handler finishHandler;

    public DigitalKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        questionNum = new TextView(context);
        input = new TextView(context);
        input.setGravity(Gravity.END);
        input.setTextSize(24);
        input.setTextColor(Color.BLACK);
        input.setBackgroundColor(Color.WHITE);
        top.addView(questionNum, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        addView(top);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", DELETE, "0", "完成"};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // Every third label starts a new row, giving 1-2-3, 4-5-6, 7-8-9 and delete-0-finish.
            // Row is assigned on the first pass, so it is never null when used.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(labels[i]);
            key.setOnClickListener(v -> press(((Button) v).getText().toString()));
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            keys.add(key);
        }
        finish = keys.get(labels.length - 1);
        // This replaces the press listener set in the loop, so the finish label never reaches
        // press and is never appended to the answer.
        finish.setOnClickListener(v -> finish());
    }

    private void press(String key) {
        if (DELETE.equals(key)) {
            if (number.length() > 0) {
                number.deleteCharAt(number.length() - 1);
            }
        } else if ("0".equals(number.toString())) {
            number.replace(0, 1, key);
        } else {
            number.append(key);
        }
        input.setText(number);
    }

    private void finish() {
        if (finishHandler == null || number.length() == 0) {
            return;
        }
        finishHandler.sendEmptyMessage(0);
        finishHandler.post(() -> {
            number.setLength(0);
            input.setText("");
        });
    }

    public void setFinishHandler(Handler handler) {
        this.finishHandler = handler;
    }

    public void whetherEnabledButton(boolean enabled) {
        for (Button key : keys) {
            key.setEnabled(enabled);
        }
    }

    public void setLeftFinishButton() {
        finish.setText("完成左边");
    }

    public void setRightFinishButton() {
        finish.setText("完成右边");
    }

    public void setQuestionNum(String num) {
        questionNum.setText(num);
    }

    public String getNumber() {
        return number.toString();
    }
}
