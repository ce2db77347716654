/*
 * Shows a dialog whose image resource and text are chosen by the caller, and reports a tap on the
 * text to the CloseDialog callback. The dialog does not dismiss itself on that tap.
 */
package com.melvalin.zhuxinsuan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

public class InputAgainDialog extends Dialog{
    private Context context;
    private int backGround;
    private String text;
    private CloseDialog CloseDialog;
    /**
     * backGround must be a drawable resource ID, because onCreate applies it with
     * setImageResource.
     */
    public InputAgainDialog(Context context, int themeResId, int backGround, String text, CloseDialog CloseDialog) {
        super(context, themeResId);
        this.context=context;
        this.backGround=backGround;
        this.text=text;
        this.CloseDialog=CloseDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_again_dialog_layout);
        ImageView iv=(ImageView)findViewById(R.id.iv);
        TextView tv=(TextView)findViewById(R.id.tv);
        iv.setImageResource(backGround);
        tv.setText(text);
        // Only the text is clickable; the image gets no listener, and a null CloseDialog would
        // throw on the first tap.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog.SetOnClick();
            }
        });
    }
    public interface CloseDialog{
        void SetOnClick();
    }
}
