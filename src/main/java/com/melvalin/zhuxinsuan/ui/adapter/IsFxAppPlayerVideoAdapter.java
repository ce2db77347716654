/*
 * Shows a list of DataListBean items as icon-and-name cells and reports icon taps to a Handler
 * instead of handling them in place. The list comes from the three-argument constructor or from
 * initList, and getItemCount treats a null list as empty. Each tap sends a Message with what = 1
 * and the tapped item as obj to the Handler passed to the constructor, so the owning screen
 * decides what happens. The four listener setters only store the listener they are given.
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
import com.melvalin.zhuxinsuan.ui.model.BuildingSenseMainModel;
import com.lishide.recyclerview.scroll.listener.OnItemClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemKeyListener;
import com.lishide.recyclerview.scroll.listener.OnItemLongClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemSelectedListener;

import java.util.List;

public class IsFxAppPlayerVideoAdapter extends RecyclerView.Adapter<IsFxAppPlayerVideoAdapter.ViewHolder> {

    private static final String TAG = AppPlayerVideoAdapter.class.getSimpleName();
    private List<BuildingSenseMainModel.DataListBeanX.DataListBean> mList;

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Must be non-null by the time an icon is tapped, since onClick sends to it with no check.
     */
    private Handler mItemClickHandler = null;

    /**
     * Leaves mList null, so the adapter shows no rows until initList supplies a list.
     */
    public IsFxAppPlayerVideoAdapter(Context context, Handler sendMiniClassStudentButton) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mItemClickHandler = sendMiniClassStudentButton;
    }

    public IsFxAppPlayerVideoAdapter(Context context,List<BuildingSenseMainModel.DataListBeanX.DataListBean> mList, Handler sendMiniClassStudentButton) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = mList;
        this.mItemClickHandler = sendMiniClassStudentButton;
    }


    /**
     * Swaps only the reference and calls no notify method, so the caller must call
     * notifyDataSetChanged for the RecyclerView to redraw.
     */
    public void initList(List<BuildingSenseMainModel.DataListBeanX.DataListBean> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so onBindViewHolder is never called before a list exists.
        return mList==null?0:mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gridview_above_itemview_video, parent, false));
    }

    private int currentPosition;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(mList.get(position).getName());
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                // The item is read from mList when the tap happens, using the position captured at
                // bind time.
                msg.obj = mList.get(position);
                mItemClickHandler.sendMessage(msg);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.icon_iv);
            tvName = itemView.findViewById(R.id.name_tv);
        }
    }

    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    private OnItemKeyListener mOnItemKeyListener;

    public void setOnItemKeyListener(OnItemKeyListener listener) {
        this.mOnItemKeyListener = listener;
    }
}
