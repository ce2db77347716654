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

/**
 * List adapter for homework states. Each row is marked answered, unlocked or locked by comparing
 * today's date with the item's start date.
 */
public class HomeWorkStateAdapter extends BaseAdapter {
    private List<HomeWorkSateModel.DataListBean> data;

    public void setData(List<HomeWorkSateModel.DataListBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<HomeWorkSateModel.DataListBean> list = this.data;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        List<HomeWorkSateModel.DataListBean> list = this.data;
        if (list == null) {
            return 0;
        }
        return list.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows are recycled through convertView, so every field that can differ must be set again on
     * each bind.
     */
    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homework_state_adapter_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (i % 2 == 0) {
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box2);
        } else {
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box1);
        }
        viewHolder.title.setText(this.data.get(i).getQuestionTypeName());
        // today's date and the start date, both as yyyyMMdd numbers
        int parseInt = Integer.parseInt(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())).substring(0, 10).replace("年", "").replace("月", "").replace("日", ""));
        // start_date must begin with "yyyy-MM-dd"; a missing or shorter one leaves the row locked,
        // and non-digits throw NumberFormatException.
        String start_date = this.data.get(i).getStart_date();
        String substring = TextUtils.isEmpty(start_date) || start_date.length() < 10 ? "" : start_date.substring(0, 10);
        // As yyyyMMdd integers, a larger number is always a later day, so >= means the start day
        // has been reached.
        int parseInt2 = TextUtils.isEmpty(substring) ? Integer.MAX_VALUE : Integer.parseInt(substring.replace("-", ""));
        String answer_num = this.data.get(i).getAnswer_num();
        // An answer count of at least 1 wins over the date check. A non-numeric answer_num throws.
        if (!TextUtils.isEmpty(answer_num) && Integer.valueOf(answer_num).intValue() >= 1) {
            viewHolder.icon.setImageResource(R.mipmap.home_homework_icon_complete88);
        } else if (parseInt >= parseInt2) {
            viewHolder.icon.setImageResource(R.mipmap.home_homework_icon_unlock);
            // These branches set the background after the even/odd choice, so they override it:
            // unlocked rows always use box1 and locked rows use the green box.
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box1);
        } else {
            viewHolder.icon.setImageResource(R.mipmap.home_homework_icon_lock);
            viewHolder.layout.setBackgroundResource(R.mipmap.home_homework_box_green);
        }
        if (!TextUtils.isEmpty(substring)) {
            viewHolder.time.setText(substring);
        }
        return view;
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
