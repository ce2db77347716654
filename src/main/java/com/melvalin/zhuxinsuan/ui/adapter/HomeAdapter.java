/*
 * Lists news items, each row showing a picture loaded with Glide plus a title, a content summary
 * and a creation date. setData replaces the list and redraws it. Each getView builds a corner
 * transform sized at 10 dp converted to pixels for the current screen density, and Glide applies
 * it while loading the picture.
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
import com.melvalin.zhuxinsuan.ui.model.NewsListModel;

import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private List<NewsListModel.DataListBean> data;

    private HashMap<Integer, View> hashMap = new HashMap<>();

    /**
     * Stores the caller's list reference and redraws the list.
     */
    public void setData(List<NewsListModel.DataListBean> vData) {
        data = vData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView never indexes a null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? 0 : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (hashMap.get(position) == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = hashMap.get(position);
            holder = (ViewHolder) view.getTag();
        }


        // A new transform is built on every getView call. Its 10 dp radius becomes 20 px at
        // density 2.0, since (int)(20 + 0.5) = 20.
        CornerTransform t = new CornerTransform(parent.getContext(), dip2px(parent.getContext(), 10));
        t.setExceptCorner(false, false, false, false);

        // skipMemoryCache(true) bypasses Glide's memory cache, so each bind reloads the bitmap
        // rather than taking it from memory.
        Glide.with(parent.getContext()).load(data.get(position).getUrl()).asBitmap().skipMemoryCache(true).transform(t).into(holder.pic);

        holder.title.setText(data.get(position).getNewsTitle());
        holder.content.setText(data.get(position).getNewsContent());
        holder.time.setText(data.get(position).getCreateDate());


        return view;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating to int.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds the four row views found once per inflated layout.
     */
    class ViewHolder {

        ImageView pic;
        TextView title;
        TextView content;
        TextView time;

        public ViewHolder(View view) {
            pic = view.findViewById(R.id.home_item_pic);
            title = view.findViewById(R.id.home_item_title);
            content = view.findViewById(R.id.home_item_description);
            time = view.findViewById(R.id.time);

        }
    }
}
