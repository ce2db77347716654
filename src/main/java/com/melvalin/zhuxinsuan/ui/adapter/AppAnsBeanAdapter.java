/*
 * Shows a numbered list of TeacherPrepareClassCourseModel list entries. Each row gives the entry's
 * text, its one-based index on a button, its foots value and its answer. Every row is inflated
 * from item_go_to_result and bound through one ViewHolder. The constructor keeps the caller's list
 * by reference, so changes to that list appear only after the caller notifies the adapter.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;
import com.lishide.recyclerview.scroll.listener.OnItemClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemKeyListener;
import com.lishide.recyclerview.scroll.listener.OnItemLongClickListener;
import com.lishide.recyclerview.scroll.listener.OnItemSelectedListener;

import java.util.List;

public class AppAnsBeanAdapter extends RecyclerView.Adapter<AppAnsBeanAdapter.ViewHolder> {

    private final static String TAG = AppBeanAdapter.class.getSimpleName();
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemKeyListener mOnItemKeyListener;
    private LayoutInflater inflater;

    private int currentPosition;
    private Context mContext;
    private List<TeacherPrepareClassCourseModel.DataListBean.ListBean> mList;

    public AppAnsBeanAdapter(Context mContext, List<TeacherPrepareClassCourseModel.DataListBean.ListBean> list) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows and onBindViewHolder never
        // reads the list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_go_to_result, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.idView.setText(mList.get(position).getTxt());
        // Adding one makes the first row show "1". Concatenating with "" turns the int into text;
        // passed as a bare int, setText would treat it as a string resource id.
        holder.idButton.setText("" + (position + 1));
        holder.resView.setText(mList.get(position).getFoots());
        // Concatenation converts the answer to text before setText, whatever type getAns()
        // returns.
        holder.ansView.setText("" + mList.get(position).getAns());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    public void setOnItemKeyListener(OnItemKeyListener l) {
        mOnItemKeyListener = l;
    }

    /**
     * 自定义ViewHolder类
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView idView;
        TextView resView;
        TextView ansView;
        Button idButton;

        /**
         * Looks up the four views once per holder, so item_go_to_result must define all four ids.
         */
        ViewHolder(View convertView) {
            super(convertView);
            idView = (TextView) convertView.findViewById(R.id.idView);
            resView = (TextView) convertView.findViewById(R.id.resView);
            ansView = (TextView) convertView.findViewById(R.id.ansView);
            idButton = (Button) convertView.findViewById(R.id.id_button);
        }
    }
}
