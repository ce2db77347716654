/*
 * Shows one row per student score record as an index button, course name, stage label, answering
 * status, a completion summary and an accuracy percentage. The constructor takes the list and a
 * Handler, and only keeps a reference to the list. Each bind first resets every field to the same
 * placeholder text and then overwrites only the fields the record can supply. Tapping a row posts
 * a Message to that Handler, with the row position stored in the Message's Bundle under "id".
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.FxClassStudentScoreRecordListModel;
import com.melvalin.zhuxinsuan.ui.model.TestScoreRecordModel;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.lishide.recyclerview.scroll.listener.OnItemClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemKeyListener;
import com.lishide.recyclerview.scroll.listener.OnItemLongClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class FxResultsTestAdapter extends RecyclerView.Adapter<FxResultsTestAdapter.ViewHolder> {

    private static final String TAG = AppBeanAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    private Handler mSendHandler;
    private Context mContext;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemKeyListener mOnItemKeyListener;
    private int currentPosition;
    private List<FxClassStudentScoreRecordListModel.DataListBean> mList;
    /**
     * Indexed directly by the record's tache id, so ids 0 to 6 map in order to these seven labels.
     * Any other id keeps the placeholder.
     */
    private String[] tacheNameArray={"预热","基本功","复习","新授","堂测","结果","思维训练"};
    private Gson gs = new Gson();
    private int selectedItem = 0;

    /**
     * The Handler must be non-null before any row is tapped, because the click listener sends
     * through it without a check.
     */
    public FxResultsTestAdapter(Context context, List<FxClassStudentScoreRecordListModel.DataListBean> mList, Handler mHandler) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList=mList;
        this.mSendHandler = mHandler;
    }
    public void setSelectedItem(int vSelectedItem) {
        selectedItem = vSelectedItem;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null mList.
        return mList == null ? 0 : mList.size();
    }
    /**
     * Every row uses this one layout, so onCreateViewHolder ignores viewType.
     */
    final int VIEW_TYPE_1 = R.layout.item_fx_result;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(VIEW_TYPE_1, parent, false);
        return new ViewHolder(itemView);
    }

    public void cleanItem() {
        List<FxClassStudentScoreRecordListModel.DataListBean> allInfoList=new ArrayList<FxClassStudentScoreRecordListModel.DataListBean>();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final  FxClassStudentScoreRecordListModel.DataListBean bean=mList.get(position);
        // Rows are numbered from 1, so position 0 shows "1".
        holder.idButton.setText(""+(position+1));
        // Holders are reused, so every field is reset here. Without the reset, a record with no
        // course name or message would show the previous record's text.
        holder.tvTacheName.setText("无");
        holder.tvCourseName.setText("无");
        holder.tvTestState.setText("无");
        holder.tvCompletionStatus.setText("无");
        holder.ibAccuracy.setText("无");
        if(bean.getCourse_name()!=null&&bean.getCourse_name().length()>0){
            holder.tvCourseName.setText(bean.getCourse_name());
        }
        // Only status 0 and status 1 have labels; any other status keeps the placeholder.
        switch (bean.getStatus()) {
            case 0:

                holder.tvTestState.setText("正在答题");
                break;
            case 1:
                holder.tvTestState.setText("完成答题");
                break;
        }
        // The bounds check keeps ids such as -1 or 7 from throwing ArrayIndexOutOfBoundsException,
        // and those rows keep the placeholder.
        if(bean.getTache_id()>=0&&bean.getTache_id()<tacheNameArray.length){
            holder.tvTacheName.setText(tacheNameArray[bean.getTache_id()]);
        }
        // The time, correct/error counts and accuracy are filled only when the message is
        // non-empty. Gson throws JsonSyntaxException if the message is not valid JSON.
        if(bean.getMessage()!=null&&bean.getMessage().length()>0){
            TestScoreRecordModel testScoreRecordModel = gs.fromJson(bean.getMessage(), TestScoreRecordModel.class);
            holder.tvCompletionStatus.setText("用时: "+ ToolUtil.toDhmsStyle(bean.getSubject_time())+"\n正确:"+bean.getCorrect()+"题"+"\n错误:"+bean.getError()+"题");
            // The sum of correct and wrong answers is the denominator; the zero case is handled
            // separately to avoid division by zero.
            int topicCount=bean.getCorrect()+bean.getError();
            if(topicCount==0){
                holder.ibAccuracy.setText("准确率:0%");
            }else{
                // Integer division truncates, so 2 correct out of 3 gives 200/3 = 66%.
                int acc=(bean.getCorrect()*100)/(topicCount);
                holder.ibAccuracy.setText("准确率:"+acc+"%");
            }
        }

        // The listener is replaced on every bind and captures the position from that bind.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                // The key "id" carries the adapter position, not a record id, and the receiver
                // reads it back with getData().getInt("id"). The Message's what field stays at its
                // default of 0.
                b.putInt("id", position);
                msg.setData(b);
                mSendHandler.sendMessage(msg);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener t) {
        mOnItemSelectedListener = t;
    }

    public void setOnItemClickListener(OnItemClickListener t) {
        mOnItemClickListener = t;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener t) {
        mOnItemLongClickListener = t;
    }

    public void setOnItemKeyListener(OnItemKeyListener t) {
        mOnItemKeyListener = t;
    }
    /**
     * Looks up the row's views once per inflated layout, so binds do not repeat the findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTacheName;
        TextView tvCourseName;
        TextView tvTestState;
        TextView tvCompletionStatus;
        TextView ibAccuracy;
        Button idButton;
        LinearLayout mainView;

        ViewHolder(View itemView) {
            super(itemView);
            tvTacheName = (TextView) itemView.findViewById(R.id.tv_tache_name);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvTestState = (TextView) itemView.findViewById(R.id.tv_test_state);
            tvCompletionStatus = (TextView) itemView.findViewById(R.id.tv_completion_status);
            ibAccuracy = (TextView) itemView.findViewById(R.id.ib_accuracy);
            idButton = (Button) itemView.findViewById(R.id.id_button);
            mainView = (LinearLayout) itemView.findViewById(R.id.main_view);
        }
    }


}
