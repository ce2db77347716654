// Stand-in for the CBDialog library (not served): builds one Dialog (title, message or custom
// view, confirm/cancel buttons); create() returns that same dialog every time.
package com.zhl.cbdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CBDialogBuilder {

    public interface onDialogbtnClickListener {
        /** whichBtn: 0 confirm, 1 cancel */
        void onDialogbtnClick(Context context, Dialog dialog, int whichBtn);
    }

    private final Context context;
    private final Dialog dialog;
    private boolean built;
    private boolean showCancel = true;
    private boolean showConfirm = true;
    private boolean showIcon;
    private String confirmText = "确定";
    private String cancelText = "取消";
    private String title;
    private String message;
    private View view;
    private int backgroundResId;
    private boolean dismissOnClick = true;
    private onDialogbtnClickListener listener;

    public CBDialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CBDialogBuilder setTouchOutSideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CBDialogBuilder showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public CBDialogBuilder showConfirmButton(boolean show) {
        showConfirm = show;
        return this;
    }

    public CBDialogBuilder setConfirmButtonText(String text) {
        confirmText = text;
        return this;
    }

    public CBDialogBuilder setCancelButtonText(String text) {
        cancelText = text;
        return this;
    }

    public CBDialogBuilder setDialogBackground(int resId) {
        backgroundResId = resId;
        return this;
    }

    public CBDialogBuilder showIcon(boolean show) {
        showIcon = show;
        return this;
    }

    public CBDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CBDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CBDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public CBDialogBuilder setButtonClickListener(boolean dismissOnClick, onDialogbtnClickListener listener) {
        this.dismissOnClick = dismissOnClick;
        this.listener = listener;
        return this;
    }

    public Dialog create() {
        if (!built) {
            built = true;
            build();
        }
        return dialog;
    }

    private void build() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (backgroundResId != 0) {
            dialog.getWindow().setBackgroundDrawableResource(backgroundResId);
        } else {
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);
        }
        if (showIcon || !TextUtils.isEmpty(title)) {
            LinearLayout head = new LinearLayout(context);
            head.setGravity(Gravity.CENTER_VERTICAL);
            if (showIcon) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(context.getApplicationInfo().icon);
                head.addView(icon);
            }
            head.addView(text(title, 18));
            root.addView(head);
        }
        if (!TextUtils.isEmpty(message)) {
            root.addView(text(message, 15));
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            root.addView(view);
        }
        if (showConfirm || showCancel) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (showCancel) {
                buttons.addView(button(cancelText, 1));
            }
            if (showConfirm) {
                buttons.addView(button(confirmText, 0));
            }
            root.addView(buttons);
        }
        dialog.setContentView(root);
    }

    private TextView text(String s, int sp) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        return t;
    }

    private Button button(String label, final int which) {
        Button b = new Button(context);
        b.setText(label);
        b.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDialogbtnClick(context, dialog, which);
            }
            if (dismissOnClick) {
                dialog.dismiss();
            }
        });
        return b;
    }
}
