/*
 * Shows lesson time slots as a grid. Each slot has a title, a state line and a status badge, and a
 * tap on its icon is reported through a Handler. setData supplies the list and the Context, which
 * binds need for badge colours. initHandler supplies the Handler that receives the taps. Both must
 * be called before rows are bound or tapped. The badge first checks whether the lesson has been
 * taught, and only if not falls back to the prepared or unprepared state.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.SGTextView;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassTimeMissionModel;
import com.wedcel.dragexpandgrid.model.DragIconInfo;

import java.util.ArrayList;
import java.util.List;

public class GoToLessonsTimesAdapter extends RecyclerView.Adapter<GoToLessonsTimesAdapter.MyViewHolder> {

    private LayoutInflater inflater;

    private Handler mSendHandler;
    private Context mContext;

    private List<PrepareClassTimeMissionModel.DataListBean> mDataListBeanList;

    private ArrayList<DragIconInfo> allInfoList = new ArrayList<DragIconInfo>();

    /**
     * Stores the caller's list reference and redraws. The context set here is later used for
     * colour lookups during bind, so this call must come first.
     */
    public void setData(List<PrepareClassTimeMissionModel.DataListBean> time_dataList, Context vContext) {
        mContext = vContext;
        mDataListBeanList = time_dataList;
        notifyDataSetChanged();
    }

    /**
     * Must be called before any icon tap, because onClick sends through mSendHandler without a
     * null check.
     */
    public void initHandler(Handler i_mHandler) {
        mSendHandler = i_mHandler;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_above_time_itemview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PrepareClassTimeMissionModel.DataListBean dataListBean = mDataListBeanList.get(position);
        // A five-part name such as "a,b,c,d,e" shows "c" as the title and "e" as the state. Any
        // other part count shows the whole name and an empty state. String.split drops trailing
        // empty strings, so "a,b,c,d," yields four parts and falls back to the whole name.
        String[] ss = dataListBean.getTime_name().split(",");
        if (ss != null && ss.length == 5) {
            holder.tv_title.setText(ss[2]);
            holder.state_tv.setText(ss[4]);
        } else {
            holder.tv_title.setText(dataListBean.getTime_name());
            holder.state_tv.setText("");
        }

        // Being taught takes precedence: a subject time that is non-null and not "0" means the
        // lesson was given, regardless of time_stat.
        if (dataListBean.getSubject_time() != null && !dataListBean.getSubject_time().equals("0")) {
            holder.round_view.setVisibility(View.VISIBLE);
            holder.round_view.setBackgroundResource(R.drawable.shape_corner_round_y);
            holder.round_view.setText("已上");
            holder.round_view.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            // A time_stat of "1" means prepared; any other value, including "0", is shown as
            // unprepared.
            if (dataListBean.getTime_stat().equals("1")) {
                holder.round_view.setBackgroundResource(R.drawable.shape_corner_round_sel);
                holder.round_view.setText("已备");
                holder.round_view.setTextColor(mContext.getResources().getColor(R.color.color_yellow));
            } else {
                holder.round_view.setBackgroundResource(R.drawable.shape_corner_round);
                holder.round_view.setText("未备");
                holder.round_view.setTextColor(mContext.getResources().getColor(R.color.color_yellow));
            }
        }

        holder.icon_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver gets the clicked bean in obj and its adapter position in what.
                Message hmsg = new Message();
                hmsg.obj = dataListBean;
                hmsg.what = position;
                mSendHandler.sendMessage(hmsg);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so binds never see a null list.
        return mDataListBeanList == null ? 0 : mDataListBeanList.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SGTextView tv_title;
        SGTextView state_tv;
        ImageView icon_iv;
        TextView round_view;

        /**
         * Fixes the icon image and the text sizes, styles and shadows once per inflated view,
         * leaving binds to set only the text and badge.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.name_tv);
            state_tv = view.findViewById(R.id.state_tv);
            icon_iv = view.findViewById(R.id.icon_iv);
            round_view = view.findViewById(R.id.round_view);

            icon_iv.setImageResource(R.mipmap.class_begin_select_class_btn_up_def_time);
            tv_title.setTextSize(14);
            tv_title.setStyle("#ff328c31", "#FFFFFF", "#FFFFFF", 3, 15);
            tv_title.setShadowLayer(2, 0, 2, "#000000");

            state_tv.setTextSize(11);
            state_tv.setStyle("#ff328c31", "#FFFFFF", "#FFFFFF", 3, 15);
            state_tv.setShadowLayer(2, 0, 2, "#000000");
        }
    }


}
