/*
 * Renders each item's content in a plain TextView it builds itself, reusing rows where it can. The
 * row at selectItem is orange with white text; all other rows are white with dark text.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.ui.model.CommonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list: one text row per item, the selected row highlighted.
 */
public class CommonAdapter extends BaseAdapter {
    private List<? extends CommonModel> data = new ArrayList<>();
    /**
     * -1 selects no row. setSelectItem does not notify, so the highlight changes only on the next
     * redraw, for example after notifyDataSetChanged.
     */
    private int selectItem = -1;

    public void setData(List<? extends CommonModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView here is a row this adapter created earlier, so it is a TextView.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tv.setText(data.get(position).getContent());
        boolean selected = position == selectItem;
        // Both colours are set on every bind, because a reused row keeps the colours of its
        // previous position.
        tv.setBackgroundColor(selected ? Color.parseColor("#FF8C00") : Color.WHITE);
        tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        return tv;
    }
}
