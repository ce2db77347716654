/*
 * Supplies news rows to an adapter view. setData swaps the list and notifies the view, which then
 * re-reads the count and binds each row in getView. Each row gets the item's image, loaded through
 * Glide with a corner transform of 10dp converted to pixels, plus its title, content and creation
 * date.
 */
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

public class HomeMoreAdapter extends BaseAdapter {
    /**
     * Set only through setData; while it is null, getCount reports zero rows.
     */
    private List<HomeAdapterModel.DataListBean> data;
    private HashMap<Integer, View> hashMap = new HashMap<>();

    /**
     * Keeps the caller's list by reference, then notifyDataSetChanged makes the widget re-query
     * the count and rebind the visible rows.
     */
    public void setData(List<HomeAdapterModel.DataListBean> list) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_more_adapter_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            convertView = this.hashMap.get(Integer.valueOf(position));
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The radius comes from dip2px, so the corners keep one physical size across screens; at
        // density 2.0 it is 20 px.
        CornerTransform cornerTransform = new CornerTransform(parent.getContext(), dip2px(parent.getContext(), 10.0f));
        cornerTransform.setExceptCorner(false, false, false, false);
        // skipMemoryCache(true) keeps Glide from reading or storing this bitmap in its memory
        // cache, so every bind loads the image again.
        Glide.with(parent.getContext()).load(this.data.get(position).getUrl()).asBitmap().skipMemoryCache(true).transform(cornerTransform).into(viewHolder.pic);
        viewHolder.title.setText(this.data.get(position).getNewsTitle());
        viewHolder.content.setText(this.data.get(position).getNewsContent());
        viewHolder.time.setText(this.data.get(position).getCreateDate());
        return convertView;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest. For example, 10dp at
     * density 1.5 gives 15.5, cast to 15, and at 2.75 gives 28.0, cast to 28.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Child views are looked up once when a row is inflated and stored as its tag.
     */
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
