/*
 * Shows a numbered, editable RecyclerView list of course entries. Each edit writes the new text
 * back into the entry and reports it to a Handler, and a tap on the close icon reports too.
 * setData supplies the list, and initHandler must set a non-null handler before the user types or
 * taps close, because both paths call sendMessage on it. Both send the same message shape: what is
 * the row position and obj is the entry.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.SGTextView;
import com.melvalin.zhuxinsuan.ui.model.TeacherPrepareClassCourseModel;
import com.wedcel.dragexpandgrid.model.DragIconInfo;

import java.util.ArrayList;
import java.util.List;

public class BlackboardWritingAdapter extends RecyclerView.Adapter<BlackboardWritingAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<TeacherPrepareClassCourseModel.DataListBean> mDataListBeanList;
    private ArrayList<DragIconInfo> allInfoList = new ArrayList<DragIconInfo>();
    private Handler mSendHandler = null;
    /**
     * Stays 0, leaving rows editable, unless the two-argument initHandler sets it.
     */
    private int mIndex = 0;

    public void setData(List<TeacherPrepareClassCourseModel.DataListBean> mDataListBeanList, Context mContext) {
        this.mContext = mContext;
        this.mDataListBeanList = mDataListBeanList;
        notifyDataSetChanged();
    }

    public void initHandler(Handler mSendHandler) {
        this.mSendHandler = mSendHandler;
    }

    public void initHandler(Handler mSendHandler,int index) {
        this.mSendHandler = mSendHandler;
        this.mIndex = index;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blackboard_writing, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Keeps each holder tied to a single position, so its EditText is not reused for another
        // row. Without this, the watcher added on each bind would pile up on reused views and
        // write edits into the wrong entry.
        holder.setIsRecyclable(false);
        // Labels are 1-based: position 0 shows "1".
        holder.tv_title.setText((position + 1) + "");
        holder.tv_title.setTextSize(15f);
        holder.tv_title.setStyle("#ff328c31", "#FFCE24", "#FFCE24", 3, 15);
        holder.tv_title.setShadowLayer(2, 0, 2, "#ff328c31");
        // The name is set before the watcher is attached, so loading it does not fire
        // afterTextChanged or send a message.
        holder.edit_text.setText(mDataListBeanList.get(position).getName());
        // Index 1 shows the entries read-only
        if (mIndex == 1){
            holder.edit_text.setEnabled(false);
        }

        holder.edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the edit into the shared list entry first, so the Message's obj already
                // holds the new name. For example, editing the third row sends what 2.
                mDataListBeanList.get(position).setName(s.toString());
                Message m = new Message();
                m.obj = mDataListBeanList.get(position);
                m.what = position;
                mSendHandler.sendMessage(m);
            }
        });

        holder.close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message m = new Message();
                m.obj = mDataListBeanList.get(position);
                m.what = position;
                mSendHandler.sendMessage(m);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view can be shown before setData is called.
        return mDataListBeanList == null ? 0 : mDataListBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SGTextView tv_title;
        ImageView close_tv;
        EditText edit_text;

        public MyViewHolder(View v) {
            super(v);
            tv_title = (SGTextView) v.findViewById(R.id.name_tv);
            close_tv = (ImageView) v.findViewById(R.id.close_tv);
            edit_text = (EditText) v.findViewById(R.id.edit_text);
        }
    }
}
