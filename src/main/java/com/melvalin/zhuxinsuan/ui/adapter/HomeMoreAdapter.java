package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.CornerTransform;
import com.melvalin.zhuxinsuan.ui.model.HomeAdapterModel;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter for news-style rows. Each row shows an image with rounded corners, a title, a
 * content line and a creation date.
 */
public class HomeMoreAdapter extends BaseAdapter {
    private List<HomeAdapterModel.DataListBean> data;
    private HashMap<Integer, View> hashMap = new HashMap<>();

    /**
     * Replaces the backing list and asks the list view to redraw. A null list shows as empty.
     */
    public void setData(List<HomeAdapterModel.DataListBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<HomeAdapterModel.DataListBean> list = this.data;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        List<HomeAdapterModel.DataListBean> list = this.data;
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
     * The framework calls this only for positions below getCount(), so data is non-null here. A
     * new row is inflated whenever the map holds no view for this position.
     */
    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (this.hashMap.get(Integer.valueOf(i)) == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_more_adapter_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = this.hashMap.get(Integer.valueOf(i));
            viewHolder = (ViewHolder) view.getTag();
        }
        // The corner radius is 10dp converted to pixels for this screen.
        CornerTransform cornerTransform = new CornerTransform(viewGroup.getContext(), dip2px(viewGroup.getContext(), 10.0f));
        cornerTransform.setExceptCorner(false, false, false, false);
        // skipMemoryCache(true) makes every bind fetch the bitmap again instead of taking it from
        // Glide's memory cache. Loading into the same ImageView replaces any earlier request for
        // it.
        Glide.with(viewGroup.getContext()).load(this.data.get(i).getUrl()).asBitmap().skipMemoryCache(true).transform(cornerTransform).into(viewHolder.pic);
        viewHolder.title.setText(this.data.get(i).getNewsTitle());
        viewHolder.content.setText(this.data.get(i).getNewsContent());
        viewHolder.time.setText(this.data.get(i).getCreateDate());
        return view;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density 1.5
     * is 15.5, which becomes 15.
     */
    private int dip2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    class ViewHolder {
        ImageView pic;
        TextView time;
        TextView title;
        TextView content;

        public ViewHolder(View view) {
            this.pic = (ImageView) view.findViewById(R.id.home_more_item_pic);
            this.title = (TextView) view.findViewById(R.id.home_more_item_title);
            this.content = (TextView) view.findViewById(R.id.home_more_item_description);
            this.time = (TextView) view.findViewById(R.id.time);
        }
    }
}
