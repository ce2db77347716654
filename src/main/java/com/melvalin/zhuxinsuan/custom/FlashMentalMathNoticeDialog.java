/*
 * A themed dialog that shows the message passed to its constructor in the text view of the notice
 * layout.
 */
package com.melvalin.zhuxinsuan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

public class FlashMentalMathNoticeDialog extends Dialog {
    private Context context;
    private String text;

    public FlashMentalMathNoticeDialog(Context context,  int theme,  String text) {
        super(context, theme);
        this.context = context;
        this.text=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notice_dialog_bg);
        // The text is set in onCreate, after setContentView has inflated the layout, because
        // looking up notice_text before that would return null.
        TextView noticetext=findViewById(R.id.notice_text);
        noticetext.setText(text);

    }
}
