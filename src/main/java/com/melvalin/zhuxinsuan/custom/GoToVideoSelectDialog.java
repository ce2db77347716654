/*
 * Shows a dialog of up to four option rows whose labels come from one of three nested model lists,
 * and reports taps on each row's image to a matching callback. Each constructor stores the four
 * callbacks and exactly one list. onCreate reads whichever list is non-null, fills the labels by
 * position, and shows the third and fourth rows only when the list has that many items. Taps on
 * the four option images are forwarded without closing the dialog; the close image dismisses it.
 */
package com.melvalin.zhuxinsuan.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;

import java.util.List;

//最多四个选项的选择对话框
public class GoToVideoSelectDialog extends Dialog{
    /**
     * Label views for the four rows in order: list index 0 goes to doHomeworkT, 1 to
     * finishStatusT, 2 to onlineStatusT and 3 to cancelStatusT.
     */
    private TextView doHomeworkT;
    private TextView finishStatusT;
    private TextView onlineStatusT;
    private TextView cancelStatusT;
    /**
     * Row containers whose visibility decides how many options appear; like the labels they are
     * assigned in onCreate and are null before the dialog is created.
     */
    private RelativeLayout doHomeworkR;
    private RelativeLayout finishStatusR;
    private RelativeLayout onlineStatusR;
    private RelativeLayout cancelStatusR;
    private Context context;
    /**
     * Callbacks invoked from the image clicks; none is null-checked, so any callback whose image
     * can be tapped must be non-null.
     */
    private ToDoHomeWork toDoHomeWork;
    private ToFinishStatus toFinishStatus;
    private CancelListener cancelListener;
    private ToOnlineStatus toOnlineStatus;
    /**
     * Each constructor sets only one of these three lists, so the other two stay null and their
     * branches in onCreate are skipped.
     */
    private List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY> dataListY;
    private List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY.DataListBeanZ> dataListZ;
    private List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY.DataListBeanZ.DataListBeanJ>dataListJ;

    public GoToVideoSelectDialog(Context context, int themeResId, ToDoHomeWork toDoHomeWork, ToFinishStatus toFinishStatus, CancelListener cancelListener, ToOnlineStatus toOnlineStatus, List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY> dataListB) {
        super(context, themeResId);
        this.context=context;
        this.toDoHomeWork=toDoHomeWork;
        this.toFinishStatus=toFinishStatus;
        this.cancelListener=cancelListener;
        this.toOnlineStatus=toOnlineStatus;
        this.dataListY=dataListB;
    }

    /**
     * Without the trailing String this constructor would clash with the first, because both List
     * parameters erase to the same type.
     */
    public GoToVideoSelectDialog(Context context, int themeResId, ToDoHomeWork toDoHomeWork, ToFinishStatus toFinishStatus, CancelListener cancelListener, ToOnlineStatus toOnlineStatus, List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY.DataListBeanZ> dataListZ, String z) {
        super(context, themeResId);
        this.context=context;
        this.toDoHomeWork=toDoHomeWork;
        this.toFinishStatus=toFinishStatus;
        this.cancelListener=cancelListener;
        this.toOnlineStatus=toOnlineStatus;
        this.dataListZ=dataListZ;
    }

    /**
     * The trailing int likewise keeps this overload's signature distinct from the other two.
     */
    public GoToVideoSelectDialog(Context context, int themeResId, ToDoHomeWork toDoHomeWork, ToFinishStatus toFinishStatus, CancelListener cancelListener, ToOnlineStatus toOnlineStatus, List<BuildingSenseMainModel.DataListBeanX.DataListBean.DataListBeanY.DataListBeanZ.DataListBeanJ> dataListJ, int j) {
        super(context, themeResId);
        this.context=context;
        this.toDoHomeWork=toDoHomeWork;
        this.toFinishStatus=toFinishStatus;
        this.cancelListener=cancelListener;
        this.toOnlineStatus=toOnlineStatus;
        this.dataListJ=dataListJ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every ID looked up below; a missing ID gives null and the calls
        // made on that view afterwards throw.
        setContentView(R.layout.go_to_video_select_dialog_layout);
        // The images are the click targets, the row layouts only control visibility, and the text
        // views only hold labels.
        ImageView doHomeworkIv = (ImageView) findViewById(R.id.do_homework_iv);
        ImageView finishStatusIv = (ImageView) findViewById(R.id.finish_status);
        ImageView cancelButton = (ImageView) findViewById(R.id.cancel_button);
        ImageView onLineStatesIv = (ImageView) findViewById(R.id.online_status);
        ImageView closeButton=(ImageView)findViewById(R.id.close_button);
        doHomeworkT = (TextView) findViewById(R.id.do_homework_iv_t);
        finishStatusT = (TextView) findViewById(R.id.finish_status_t);
        onlineStatusT = (TextView) findViewById(R.id.online_status_t);
        cancelStatusT = (TextView)findViewById(R.id.cancel_button_t);

        doHomeworkR = (RelativeLayout) findViewById(R.id.r_do_homework_iv);
        finishStatusR = (RelativeLayout) findViewById(R.id.r_finish_status);
        onlineStatusR = (RelativeLayout) findViewById(R.id.r_online_status);
        cancelStatusR = (RelativeLayout) findViewById(R.id.r_cancel_button);
        //第三、四个选项默认隐藏
        onlineStatusR.setVisibility(View.GONE);
        cancelStatusR.setVisibility(View.GONE);

        // Items map to rows by position. For example, a three-item list sets three labels and
        // makes rows one to three visible while row four stays hidden. With one or two items only
        // labels change, so the first two rows keep the layout's visibility and rows without an
        // item keep the layout's text. A list of more than four items matches no case and leaves
        // every label and visibility as the layout sets it.
        if (null!=dataListY&&dataListY.size()>0){
            switch (dataListY.size()){
                case 1:
                    doHomeworkT.setText(dataListY.get(0).getName());
                    break;
                case 2:
                    doHomeworkT.setText(dataListY.get(0).getName());
                    finishStatusT.setText(dataListY.get(1).getName());
                    break;
                case 3:
                    doHomeworkT.setText(dataListY.get(0).getName());
                    finishStatusT.setText(dataListY.get(1).getName());
                    onlineStatusT.setText(dataListY.get(2).getName());
                    doHomeworkR.setVisibility(View.VISIBLE);
                    finishStatusR.setVisibility(View.VISIBLE);
                    onlineStatusR.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    doHomeworkT.setText(dataListY.get(0).getName());
                    finishStatusT.setText(dataListY.get(1).getName());
                    onlineStatusT.setText(dataListY.get(2).getName());
                    cancelStatusT.setText(dataListY.get(3).getName());
                    doHomeworkR.setVisibility(View.VISIBLE);
                    finishStatusR.setVisibility(View.VISIBLE);
                    onlineStatusR.setVisibility(View.VISIBLE);
                    cancelStatusR.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Same positional mapping as above, applied to the DataListBeanZ list.
        if (null!=dataListZ&&dataListZ.size()>0){
            switch (dataListZ.size()){
                case 1:
                    doHomeworkT.setText(dataListZ.get(0).getName());
                    break;
                case 2:
                    doHomeworkT.setText(dataListZ.get(0).getName());
                    finishStatusT.setText(dataListZ.get(1).getName());
                    break;
                case 3:
                    doHomeworkT.setText(dataListZ.get(0).getName());
                    finishStatusT.setText(dataListZ.get(1).getName());
                    onlineStatusT.setText(dataListZ.get(2).getName());
                    doHomeworkR.setVisibility(View.VISIBLE);
                    finishStatusR.setVisibility(View.VISIBLE);
                    onlineStatusR.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    doHomeworkT.setText(dataListZ.get(0).getName());
                    finishStatusT.setText(dataListZ.get(1).getName());
                    onlineStatusT.setText(dataListZ.get(2).getName());
                    cancelStatusT.setText(dataListZ.get(3).getName());
                    doHomeworkR.setVisibility(View.VISIBLE);
                    finishStatusR.setVisibility(View.VISIBLE);
                    onlineStatusR.setVisibility(View.VISIBLE);
                    cancelStatusR.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Same positional mapping, applied to the DataListBeanJ list.
        if (null!=dataListJ&& dataListJ.size()>0){
            switch (dataListJ.size()){
                case 1:
                    doHomeworkT.setText(dataListJ.get(0).getName());
                    break;
                case 2:
                    doHomeworkT.setText(dataListJ.get(0).getName());
                    finishStatusT.setText(dataListJ.get(1).getName());
                    break;
                case 3:
                    doHomeworkT.setText(dataListJ.get(0).getName());
                    finishStatusT.setText(dataListJ.get(1).getName());
                    onlineStatusT.setText(dataListJ.get(2).getName());
                    doHomeworkR.setVisibility(View.VISIBLE);
                    finishStatusR.setVisibility(View.VISIBLE);
                    onlineStatusR.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    doHomeworkT.setText(dataListJ.get(0).getName());
                    finishStatusT.setText(dataListJ.get(1).getName());
                    onlineStatusT.setText(dataListJ.get(2).getName());
                    cancelStatusT.setText(dataListJ.get(3).getName());
                    doHomeworkR.setVisibility(View.VISIBLE);
                    finishStatusR.setVisibility(View.VISIBLE);
                    onlineStatusR.setVisibility(View.VISIBLE);
                    cancelStatusR.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Tapping the third row's image calls toOnlineStatus; like the other option taps, it
        // leaves the dialog open.
        onLineStatesIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOnlineStatus.SetOnClick();
            }
        });
        //去做作业
        doHomeworkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDoHomeWork.SetOnClick();
            }
        });
        //完成状态
        finishStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFinishStatus.SetOnClick();
            }
        });
        //  取消状态
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.SetOnClick();
            }
        });
        //  关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this handler dismisses the dialog from inside. The option callbacks receive
                // no dialog reference, so a caller that wants to close the dialog from a callback
                // needs its own reference to it.
                dismiss();
            }
        });

    }
    //在线状态
    public interface ToOnlineStatus{
        /**
         * Each callback method takes no arguments, so it learns which row was tapped but not which
         * item. The item is the one at that position in the list given to the constructor.
         */
        void SetOnClick();
    }
    //完成状态
    public interface ToFinishStatus{
        void SetOnClick();
    }

    //取消状态
    public interface CancelListener{
        void SetOnClick();
    }
    //去做作业跳转监听
    public interface ToDoHomeWork{
        void SetOnClick();
    }
}
