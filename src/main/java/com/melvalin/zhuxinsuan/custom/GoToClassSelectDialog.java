/*
 * A themed dialog that shows four image buttons (online status, homework, finish status and
 * cancel) and passes each tap to the matching callback the caller supplied. The callbacks are
 * stored at construction and attached in onCreate, once the layout has been inflated. The dialog
 * does nothing else on a tap, including cancel, and never dismisses itself, so a callback must
 * close it if that is needed.
 */
package com.melvalin.zhuxinsuan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvalin.zhuxinsuan.R;

public class GoToClassSelectDialog extends Dialog {

    private Context context;
    private ToDoHomeWork toDoHomeWork;
    private ToFinishStatus toFinishStatus;
    private CancelListener cancelListener;
    private ToOnlineStatus toOnlineStatus;

    /**
     * All four callbacks are called without a null check, so passing null makes a tap on the
     * matching button throw a NullPointerException.
     */
    public GoToClassSelectDialog(Context context, int themeResId,ToDoHomeWork toDoHomeWork,ToFinishStatus toFinishStatus,CancelListener cancelListener,ToOnlineStatus toOnlineStatus) {
        super(context, themeResId);
        this.context = context;
        this.toDoHomeWork=toDoHomeWork;
        this.toFinishStatus=toFinishStatus;
        this.cancelListener=cancelListener;
        this.toOnlineStatus=toOnlineStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after this call; any ID missing from this layout makes
        // findViewById return null, and setting its listener then fails.
        setContentView(R.layout.go_to_class_select_dialog_layout);
        ImageView homeworkIv = findViewById(R.id.do_homework_iv);
        ImageView finishStatusIv=findViewById(R.id.finish_status);
        ImageView cancelButton=findViewById(R.id.cancel_button);
        ImageView onLineStatusIv=findViewById(R.id.online_status);

        onLineStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOnlineStatus.SetOnClick();
            }
        });

        homeworkIv.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Each interface has one method that takes no arguments, so a caller can pass a lambda or an
     * anonymous class for each button.
     */
    public interface ToDoHomeWork{
        void SetOnClick();
    }
    public interface ToFinishStatus{
        void SetOnClick();
    }
    public interface CancelListener{
        void SetOnClick();
    }
    public interface ToOnlineStatus{
        void SetOnClick();
    }
}
