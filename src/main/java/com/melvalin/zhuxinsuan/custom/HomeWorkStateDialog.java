/*
 * Shows a fixed three-option dialog from homework_state_dialog_layout and forwards taps on its
 * three images to the three callbacks passed to the constructor. Nothing in this code calls
 * dismiss, so the dialog stays open after any option tap.
 */
package com.melvalin.zhuxinsuan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvalin.zhuxinsuan.R;

public class HomeWorkStateDialog extends Dialog{
    private Context context;
    private ToDoHomeWork toDoHomeWork;
    private ToFinishStatus toFinishStatus;
    private CancelListener cancelListener;
    /**
     * The callbacks are used without null checks, so each one must be non-null before its image
     * can be tapped.
     */
    public HomeWorkStateDialog(Context context, int themeResId, ToDoHomeWork toDoHomeWork, ToFinishStatus toFinishStatus,CancelListener cancelListener) {
        super(context, themeResId);
        this.context=context;
        this.toDoHomeWork=toDoHomeWork;
        this.toFinishStatus=toFinishStatus;
        this.cancelListener=cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_state_dialog_layout);
        // The layout must contain these three IDs; findViewById returns null for a missing one,
        // and setting its listener then throws.
        ImageView doHomeworkIv=(ImageView)findViewById(R.id.do_homework_iv);
        ImageView finishStatusIv=(ImageView)findViewById(R.id.finish_status);
        ImageView cancelButton=(ImageView)findViewById(R.id.cancel_button);
        doHomeworkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDoHomeWork.SetOnClick();
            }
        });
        finishStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFinishStatus.SetOnClick();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.SetOnClick();
            }
        });

    }
    public interface ToFinishStatus{
        void SetOnClick();
    }
    public interface ToDoHomeWork{
        void SetOnClick();
    }
    public interface CancelListener{
        void SetOnClick();
    }
}
