/*
 * Draws a table of right/wrong marks for up to five answer sets, one per icon column. Both the row
 * count and getItem come from the first entry's answer list, so answers beyond that list's length
 * in other entries are never shown. getView inflates a row, stripes it by parity and writes a
 * 1-based number. It then picks each column's icon from the record of the answer at that row's
 * position.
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
import com.melvalin.zhuxinsuan.ui.model.HomeWorkModel;

import java.util.HashMap;
import java.util.List;

public class HomeWorkAdapter extends BaseAdapter {
    /**
     * One element per answer set; a null or empty list yields no rows.
     */
    private List<HomeWorkModel.DataListBean> data;
    private HashMap<Integer, View> hashMap = new HashMap<>();

    public void setData(List<HomeWorkModel.DataListBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Emptiness is checked as well as null because the row count is read from index 0.
        if (this.data == null || this.data.isEmpty()) {
            return 0;
        }
        return this.data.get(0).getAnswer_con().size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (this.data == null) {
            return 0;
        }
        return this.data.get(0).getAnswer_con().get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each entry in data is one column. Row position reads answer position of each entry.
     */
    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (this.hashMap.get(Integer.valueOf(position)) == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_adapter_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            convertView = this.hashMap.get(Integer.valueOf(position));
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Even positions (the 1st, 3rd, ... rows on screen) get homework_item_color and odd ones
        // white, giving alternating stripes.
        if (position % 2 == 0) {
            viewHolder.layout.setBackgroundResource(R.color.homework_item_color);
        } else {
            viewHolder.layout.setBackgroundResource(R.color.white);
        }
        // Position 0 is labelled "1". Concatenating with the empty string turns the int into text.
        viewHolder.number.setText("" + (position + 1));
        // An entry with fewer than position + 1 answers is skipped, so its icon in this row is not set.
        // Entries past index 4 have no column and are ignored.
        for (int column = 0; column < this.data.size(); column++) {
            // For example, take three entries with 4, 2 and 4 answers. Position 3 writes the first
            // and third icons and leaves the second, fourth and fifth as the layout inflated them.
            if (this.data.get(column).getAnswer_con().size() > position) {
                // The column index picks the icon view: 0 first_icon, 1 second_icon, 2 third_icon,
                // 3 four_icon, 4 five_icon.
                if (column == 0) {
                    for (int j = 0; j < this.data.get(0).getAnswer_con().size(); j++) {
                        // A record equal to "right" gives the right icon. Any other value,
                        // including "Right", gives the wrong icon. The record must be non-null,
                        // since equals is called on it.
                        if (this.data.get(0).getAnswer_con().get(position).getRecord().equals("right")) {
                            viewHolder.iconFirst.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.iconFirst.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (column == 1) {
                    for (int j = 0; j < this.data.get(1).getAnswer_con().size(); j++) {
                        if (this.data.get(1).getAnswer_con().get(position).getRecord().equals("right")) {
                            viewHolder.iconSecond.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.iconSecond.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (column == 2) {
                    for (int j = 0; j < this.data.get(2).getAnswer_con().size(); j++) {
                        if (this.data.get(2).getAnswer_con().get(position).getRecord().equals("right")) {
                            viewHolder.thirdIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.thirdIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (column == 3) {
                    for (int j = 0; j < this.data.get(3).getAnswer_con().size(); j++) {
                        if (this.data.get(3).getAnswer_con().get(position).getRecord().equals("right")) {
                            viewHolder.fourIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.fourIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (column == 4) {
                    for (int j = 0; j < this.data.get(4).getAnswer_con().size(); j++) {
                        if (this.data.get(4).getAnswer_con().get(position).getRecord().equals("right")) {
                            viewHolder.fiveIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.fiveIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the row number, the five column icons and the striped container, found once at
     * inflation and kept as the view's tag.
     */
    class ViewHolder {
        ImageView fiveIcon;
        ImageView fourIcon;
        ImageView iconFirst;
        ImageView iconSecond;
        LinearLayout layout;
        TextView number;
        ImageView thirdIcon;

        public ViewHolder(View view) {
            this.number = (TextView) view.findViewById(R.id.number);
            this.iconFirst = (ImageView) view.findViewById(R.id.first_icon);
            this.iconSecond = (ImageView) view.findViewById(R.id.second_icon);
            this.thirdIcon = (ImageView) view.findViewById(R.id.third_icon);
            this.fourIcon = (ImageView) view.findViewById(R.id.four_icon);
            this.fiveIcon = (ImageView) view.findViewById(R.id.five_icon);
            this.layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }
}
