/*
 * Shows a paper's questions as result rows with the question text, the student's answer, an
 * answered or unanswered status with an icon, and a type name chosen from a string code. A tap on
 * a row sends the handler given to the constructor a Message whose bundle carries the question's
 * numeric id and up value. The row position captured at bind time decides which entry the tap
 * reports.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.lishide.recyclerview.scroll.listener.OnItemClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemKeyListener;
import com.lishide.recyclerview.scroll.listener.OnItemLongClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemSelectedListener;

import java.util.List;

/**
 * 参加考试的试卷结果展示适配器
 */
public class ResultsTestAdapter extends RecyclerView.Adapter<ResultsTestAdapter.ViewHolder> {
    private static final String TAG = AppBeanAdapter.class.getSimpleName();
    private int currentPosition;                                 //当前选择项
    private List<StartBuildingSenseModel.DataListBean.ListBean> mList;        //数据的集合
    private Context mContext;                                   //上下文
    private LayoutInflater inflater;                            //加载器
    private OnItemSelectedListener mOnItemSelectedListener;     //选中事件
    private OnItemClickListener mOnItemClickListener;           //点击事件
    private OnItemLongClickListener mOnItemLongClickListener;   //长按事件
    private OnItemKeyListener mOnItemKeyListener;               //按键事件
    /**
     * Receives one Message per row tap, with what left at 0 and the data in the bundle.
     */
    private Handler mSendHandler;

    public ResultsTestAdapter(Context context, List<StartBuildingSenseModel.DataListBean.ListBean> list, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        mSendHandler = handler;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.idView.setText(mList.get(position).getTxt());
        holder.idButton.setText(""+(position+1));
        // A null answer shows a "not answered" note, while an empty string shows the prefix with
        // nothing after it.
        if (mList.get(position).getRes() == null){

            holder.resView.setText("我的答案:"+"没有答题！");
        }  else {
            holder.resView.setText("我的答案:"+mList.get(position).getRes());
        }

        // A question counts as answered only when its answer is non-null and non-empty; both other
        // cases get the unanswered text, icon and black status color.
        if (mList.get(position).getRes() != null && !mList.get(position).getRes().equals("")){
            holder.statView.setText("已经答完");
            holder.ansView.setText("点击修改");
            holder.imageIcon.setBackgroundResource(R.mipmap.end_of_answer);
            holder.statView.setTextColor(mContext.getResources().getColor(R.color.bg));
        } else {
            holder.statView.setText("没有答题");
            holder.ansView.setText("点击答题");
            holder.imageIcon.setBackgroundResource(R.mipmap.not_finished);
            holder.statView.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // getType must not be null.
        holder.typeView.setText("");
        switch (mList.get(position).getType()){

            case "1":
                holder.typeView.setText("看数画珠");
                break;

            case "2":
                holder.typeView.setText("画珠练习");
                break;

            case "3":
                holder.typeView.setText("看珠写数");
                break;

            case "4":
                holder.typeView.setText("珠加数");
                break;
            case "5":
                holder.typeView.setText("看珠算");
                break;
            case "6":
                holder.typeView.setText("听心算");
                break;
            case "7":
                holder.typeView.setText("闪电心算");
                break;
            case "8":
                holder.typeView.setText("看心算");
                break;
            case "9":
                holder.typeView.setText("听珠算");
                break;
            case "10":
                holder.typeView.setText("数珠互译");
                break;
            case "12":
                holder.typeView.setText("听数布数");
                break;

        }

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message message = new Message();
                Bundle bundle = new Bundle();
                // The id is held as a string and must parse as an int, because Integer.parseInt
                // throws NumberFormatException otherwise.
                bundle.putInt("id",Integer.parseInt(mList.get(position).getId()));
                bundle.putInt("up_id",mList.get(position).getUp());
                message.setData(bundle);
                mSendHandler.sendMessage(message);
            }
        });
    }

    /**
     * 设置Item点击选中事件
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 设置Item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 长按事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 按键事件
     */
    public void setOnItemKeyListener(OnItemKeyListener onItemKeyListener) {
        this.mOnItemKeyListener = onItemKeyListener;
    }

    /**
     * 条目视图持有者
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView idView, resView, ansView, typeView,statView;
        LinearLayout mainView;
        Button idButton;
        ImageView imageIcon;

        /**
         * Looks each child view up once, when the holder is created, so binds do not search the
         * layout again.
         */
        ViewHolder(View view) {
            super(view);
            idView = (TextView) view.findViewById(R.id.idView);
            resView = (TextView) view.findViewById(R.id.resView);
            ansView = (TextView) view.findViewById(R.id.ansView);
            typeView = (TextView) view.findViewById(R.id.typeView);
            statView = (TextView) view.findViewById(R.id.statView);
            idButton = (Button) view.findViewById(R.id.id_button);
            imageIcon = (ImageView) view.findViewById(R.id.imageIcon);
            mainView = (LinearLayout) view.findViewById(R.id.main_view);
        }
    }
}
