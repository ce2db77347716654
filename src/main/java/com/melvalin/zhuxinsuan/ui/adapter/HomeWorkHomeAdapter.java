/*
 * Lists homework tasks, one row per entry, with a fixed title, a status icon taken from the
 * entry's finish flag and its modification date. setData replaces the list and notifies the
 * widget, and getCount stays zero while the list is null.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.MyHomeWorkModel;

import java.util.HashMap;
import java.util.List;

public class HomeWorkHomeAdapter extends BaseAdapter {
    private List<MyHomeWorkModel.DataListBean> data;
    private HashMap<Integer, View> hashMap = new HashMap<>();

    public void setData(List<MyHomeWorkModel.DataListBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.data == null) {
            return 0;
        }
        return this.data.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (this.data == null) {
            return 0;
        }
        return this.data.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (this.hashMap.get(Integer.valueOf(position)) == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_home_adapter_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            convertView = this.hashMap.get(Integer.valueOf(position));
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Even positions use home_homework_box2 and odd positions home_homework_box1, so the rows
        // alternate.
        if (position % 2 == 0) {
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box2);
        } else {
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box1);
        }
        // Every row gets the same literal title; no field of the entry is used for it.
        viewHolder.title.setText("得分任务");
        // is_finish is compared as text. "true" gives the completed icon, "false" the
        // not-completed icon, and any other string the withdrawn icon. A null value throws
        // NullPointerException.
        if (this.data.get(position).getIs_finish().equals("true")) {
            viewHolder.icon.setImageResource(R.mipmap.my_homework_icon_compete);
        } else if (this.data.get(position).getIs_finish().equals("false")) {
            viewHolder.icon.setImageResource(R.mipmap.my_homework_icon_not_compete);
        } else {
            viewHolder.icon.setImageResource(R.mipmap.my_homework_icon_withdrawn);
        }
        // The date is shown exactly as the entry stores it, with no parsing or reformatting.
        viewHolder.time.setText(this.data.get(position).getModify_date());
        return convertView;
    }

    /**
     * The four row views are found once per inflated view and kept in its tag.
     */
    class ViewHolder {
        ImageView icon;
        LinearLayout layout;
        TextView time;
        TextView title;

        public ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.title);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.time = (TextView) view.findViewById(R.id.time);
            this.layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }
}
