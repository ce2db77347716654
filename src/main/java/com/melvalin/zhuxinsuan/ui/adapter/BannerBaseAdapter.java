/*
 * Builds each banner page on demand from the item at its position and lets the subclass fill it
 * through convert. Touch and tap events go to one optional listener. setData replaces the list,
 * and because every page reports POSITION_NONE, the pager rebuilds all pages.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of banner pages: each page inflates getLayoutResID() and is filled by convert. Touches
 * report down/up (to pause auto-scroll) and a tap reports the page's position and item.
 */
public abstract class BannerBaseAdapter<T> extends PagerAdapter {
    private final Context mContext;
    private List<T> mData = new ArrayList<>();
    /**
     * The page most recently inflated in instantiateItem. setIv reads it, so setIv acts on the
     * page currently being passed to convert.
     */
    private View mConvertView;
    private OnPageTouchListener<T> mListener;

    public BannerBaseAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract int getLayoutResID();

    protected abstract void convert(View convertView, T item);

    public void setData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnPageTouchListener(OnPageTouchListener<T> listener) {
        this.mListener = listener;
    }

    /** Loads url into the ImageView viewId of the page being converted. */
    protected void setIv(int viewId, String url) {
        ImageView iv = mConvertView.findViewById(viewId);
        Glide.with(mContext).load(url).into(iv);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final T item = mData.get(position);
        View view = LayoutInflater.from(mContext).inflate(getLayoutResID(), container, false);
        // Set before convert, so a setIv call inside convert finds views on this page.
        mConvertView = view;
        convert(view, item);
        view.setOnTouchListener((v, event) -> {
            if (mListener != null) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mListener.onPageDown();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mListener.onPageUp();
                }
            }
            // Returning false leaves the event unconsumed, so the click listener below still
            // fires.
            return false;
        });
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPageClick(position, item);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every existing page be destroyed and rebuilt on
        // notifyDataSetChanged, so new data shows even at the same positions.
        return POSITION_NONE;
    }

    public interface OnPageTouchListener<T> {
        void onPageDown();

        void onPageUp();

        void onPageClick(int position, T model);
    }
}
