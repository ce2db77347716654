package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.BannerModel;

/**
 * Supplies banner pages for BannerBaseAdapter: each page inflates item_banner, and setIv loads the
 * BannerModel's pic into the pageImage view.
 */
public class BuildingSenseAdapter extends BannerBaseAdapter<BannerModel> {

    public BuildingSenseAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.item_banner;
    }

    @Override
    protected void convert(View convertView, BannerModel item) {
        setIv(R.id.pageImage, item.pic);
    }
}
