/*
 * Lists messages for a ListView, showing each entry's title and creation date on a row whose
 * background alternates between two images. setData replaces the whole list and refreshes the
 * view; a null list shows no rows.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.MessageModel;

import java.util.HashMap;
import java.util.List;

/**
 * 消息列表适配器
 */

public class SchoolContractAdapter extends BaseAdapter {


    private List<MessageModel.DataListBean> data;
    private HashMap<Integer, View> hashMap= new HashMap<Integer, View>();

    public SchoolContractAdapter() {
    }

    public void setData(List<MessageModel.DataListBean> data) {
        // Keeps the caller's list by reference, so later changes to it show at the next refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data==null? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // With no data this returns a boxed Integer 0 rather than a list entry.
        return data==null?0:data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the row's place in the list rather than its
        // message.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is reused only when hashMap holds one for this position. Otherwise a new row is
        // inflated, and the passed-in convertView is not reused.
        if (hashMap.get(position) == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_contract_adapter_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            convertView = hashMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions get one box image and odd positions the other: row 0 gets box2 and row 1
        // gets box1.
        if (position%2==0) {
            holder.layout.setBackgroundResource(R.mipmap.home_homework_box2);
        } else {
            holder.layout.setBackgroundResource(R.mipmap.home_homework_box1);
        }
        holder.content.setText(data.get(position).getMsg_title());
        holder.time.setText(data.get(position).getCreate_date());

        return convertView;
    }

    /**
     * Holds the row's title, date and background views, stored as the row view's tag.
     */
    class ViewHolder{
        TextView content;
        TextView time;
        RelativeLayout layout;

        public ViewHolder(View view) {
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
        }
    }
}
