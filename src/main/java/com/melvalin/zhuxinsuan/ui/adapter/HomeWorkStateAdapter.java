/*
 * Shows one row per homework entry with its question type name, its start day and an icon for
 * completed, open or locked. getView reuses the convertView the widget hands back, so any field it
 * does not write keeps the value from the row that last used that view. Lock state comes from
 * comparing today's date with the entry's start date as yyyyMMdd integers.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.HomeWorkSateModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeWorkStateAdapter extends BaseAdapter {
    private List<HomeWorkSateModel.DataListBean> data;

    public void setData(List<HomeWorkSateModel.DataListBean> list) {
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
        // When the widget has no view to recycle, a new one is inflated and tagged with its
        // holder; otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_state_adapter_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position % 2 == 0) {
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box2);
        } else {
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box1);
        }
        viewHolder.title.setText(this.data.get(position).getQuestionTypeName());
        // today's date and the start date, both as yyyyMMdd numbers
        int today = Integer.parseInt(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())).substring(0, 10).replace("年", "").replace("月", "").replace("日", ""));
        // start_date must begin with "yyyy-MM-dd"; a missing or shorter one leaves the row locked,
        // and non-digits throw NumberFormatException.
        String start_date = this.data.get(position).getStart_date();
        // Keeps the first ten characters, such as "yyyy-MM-dd" from a longer timestamp. The same
        // text is what the time view displays.
        String startDayText = TextUtils.isEmpty(start_date) || start_date.length() < 10 ? "" : start_date.substring(0, 10);
        // Integer.MAX_VALUE as the missing-date value makes today >= startDay false for any real
        // date.
        int startDay = TextUtils.isEmpty(startDayText) ? Integer.MAX_VALUE : Integer.parseInt(startDayText.replace("-", ""));
        String answer_num = this.data.get(position).getAnswer_num();
        // Completion is tested first, so an answer_num of 1 or more shows the completed icon
        // whatever the start date is, and the row keeps the parity background. answer_num must be
        // a decimal integer, or Integer.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(answer_num) && Integer.valueOf(answer_num).intValue() >= 1) {
            viewHolder.icon.setImageResource(R.mipmap.home_homework_icon_complete88);
        } else if (today >= startDay) {
            viewHolder.icon.setImageResource(R.mipmap.home_homework_icon_unlock);
            // Open and locked rows override the parity background set above: open rows use box1
            // and locked rows box_green.
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box1);
        } else {
            viewHolder.icon.setImageResource(R.mipmap.home_homework_icon_lock);
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box_green);
        }
        // With no start day extracted, the time view is left untouched.
        if (!TextUtils.isEmpty(startDayText)) {
            viewHolder.time.setText(startDayText);
        }
        return convertView;
    }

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
