/*
 * Shows a caller-chosen image in the same layout as InputAgainDialog, but sets no text and
 * attaches no click listener.
 */
package com.melvalin.zhuxinsuan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.melvalin.zhuxinsuan.R;

public class NoticeCommonDialog extends Dialog{
    private Context context;
    private int backGround;
    public NoticeCommonDialog(Context context, int themeResId, int backGround) {
        super(context, themeResId);
        this.context=context;
        this.backGround=backGround;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's TextView keeps the text the layout itself defines, since only the image is
        // set here.
        setContentView(R.layout.input_again_dialog_layout);
        ImageView iv=(ImageView)findViewById(R.id.iv);
        iv.setImageResource(backGround);
    }
}
