/*
 * Fills a RecyclerView with one cell per DataListBean from the list given at construction, showing
 * each entry's name and reporting taps on its icon to the Handler passed in alongside it. The list
 * and handler are kept by reference and read again on every bind and click. The host learns of a
 * tap only through a Message whose what is 1 and whose obj is the tapped entry. The four listener
 * setters at the end just store the listener they are given.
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

public class AppPlayerVideoAdapter extends RecyclerView.Adapter<AppPlayerVideoAdapter.ViewHolder> {
    private static final String TAG = AppPlayerVideoAdapter.class.getSimpleName();
    private Context mContext;
    private List<BuildingSenseMainModel.DataListBeanX.DataListBean> mList;
    private LayoutInflater inflater;
    /**
     * Must be non-null before any icon is tapped, because onClick calls sendMessage on it with no
     * check.
     */
    private Handler mItemClickHandler = null;

    public AppPlayerVideoAdapter(Context context, List<BuildingSenseMainModel.DataListBeanX.DataListBean> list, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.mItemClickHandler = handler;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid can be attached before any data is
        // supplied.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself, while passing parent
        // still gives the cell proper layout params.
        View view = inflater.inflate(R.layout.gridview_above_itemview_video, parent, false);
        return new ViewHolder(view);
    }

    private int currentPosition;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes mList directly, so the list must still hold at least getItemCount
        // entries when a cell binds.
        holder.tvName.setText(mList.get(position).getName());
        // Tapping the icon hands the item to the handler
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read at click time from the bound index. A cell bound at position 2
                // sends mList.get(2), even if the list has changed since binding.
                Message m = new Message();
                m.what = 1;
                m.obj = mList.get(position);
                mItemClickHandler.sendMessage(m);
            }
        });
    }

    /**
     * Caches the icon and name views once per inflated cell, so binding skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View view) {
            super(view);

            this.ivIcon = (ImageView) view.findViewById(R.id.icon_iv);
            this.tvName = (TextView) view.findViewById(R.id.name_tv);
        }
    }


    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    private OnItemSelectedListener mOnItemSelectedListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemKeyListener(OnItemKeyListener l) {
        mOnItemKeyListener = l;
    }

    private OnItemKeyListener mOnItemKeyListener;
}
