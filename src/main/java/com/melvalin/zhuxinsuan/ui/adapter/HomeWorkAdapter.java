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

/**
 * Grid of per-question answer marks. Rows come from the first entry's answer list, and entries 0
 * to 4 each fill one icon column.
 */
public class HomeWorkAdapter extends BaseAdapter {
    private List<HomeWorkModel.DataListBean> data;
    private HashMap<Integer, View> hashMap = new HashMap<>();

    public void setData(List<HomeWorkModel.DataListBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * The row count is the answer count of the first entry only. A null or empty list gives 0
     * rows.
     */
    @Override // android.widget.Adapter
    public int getCount() {
        List<HomeWorkModel.DataListBean> list = this.data;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.get(0).getAnswer_con().size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        List<HomeWorkModel.DataListBean> list = this.data;
        if (list == null) {
            return 0;
        }
        return list.get(0).getAnswer_con().get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each entry in data is one column. Row i reads answer i of each entry.
     */
    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (this.hashMap.get(Integer.valueOf(i)) == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homework_adapter_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = this.hashMap.get(Integer.valueOf(i));
            viewHolder = (ViewHolder) view.getTag();
        }
        // Even rows get the homework colour and odd rows get white, so the rows alternate.
        if (i % 2 == 0) {
            viewHolder.layout.setBackgroundResource(R.color.homework_item_color);
        } else {
            viewHolder.layout.setBackgroundResource(R.color.white);
        }
        // The question number shown is 1-based: row 0 shows "1".
        viewHolder.number.setText("" + (i + 1));
        // An entry with fewer than i + 1 answers is skipped, so its icon in this row is not set.
        // Entries past index 4 have no column and are ignored.
        for (int i2 = 0; i2 < this.data.size(); i2++) {
            if (this.data.get(i2).getAnswer_con().size() > i) {
                if (i2 == 0) {
                    for (int i3 = 0; i3 < this.data.get(0).getAnswer_con().size(); i3++) {
                        // Only the exact string "right" gives the right icon; any other record
                        // gives the wrong icon. A null record throws, because equals is called on
                        // it.
                        if (this.data.get(0).getAnswer_con().get(i).getRecord().equals("right")) {
                            viewHolder.iconFirst.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.iconFirst.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (i2 == 1) {
                    for (int i4 = 0; i4 < this.data.get(1).getAnswer_con().size(); i4++) {
                        if (this.data.get(1).getAnswer_con().get(i).getRecord().equals("right")) {
                            viewHolder.iconSecond.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.iconSecond.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (i2 == 2) {
                    for (int i5 = 0; i5 < this.data.get(2).getAnswer_con().size(); i5++) {
                        if (this.data.get(2).getAnswer_con().get(i).getRecord().equals("right")) {
                            viewHolder.thirdIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.thirdIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (i2 == 3) {
                    for (int i6 = 0; i6 < this.data.get(3).getAnswer_con().size(); i6++) {
                        if (this.data.get(3).getAnswer_con().get(i).getRecord().equals("right")) {
                            viewHolder.fourIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.fourIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                } else if (i2 == 4) {
                    for (int i7 = 0; i7 < this.data.get(4).getAnswer_con().size(); i7++) {
                        if (this.data.get(4).getAnswer_con().get(i).getRecord().equals("right")) {
                            viewHolder.fiveIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_right);
                        } else {
                            viewHolder.fiveIcon.setImageResource(R.mipmap.home_wrong_title_this_icon_wrong);
                        }
                    }
                }
            }
        }
        return view;
    }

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
