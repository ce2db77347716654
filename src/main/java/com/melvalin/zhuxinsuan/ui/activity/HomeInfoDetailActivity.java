/*
 * Shows one news item from the intent extras "title", "content" and "url". The title and body go
 * into text views, and Glide loads the URL's image into the picture view as a bitmap. The return
 * icon closes the screen.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalin.zhuxinsuan.R;

import butterknife.OnClick;

public class HomeInfoDetailActivity extends BaseActivity {

    private TextView myTitleBar;
    private TextView newsContent;
    private ImageView newsPic;

    @Override
    protected void initView() {
        // Views are looked up by id here. Only the return icon's click is wired through @OnClick.
        myTitleBar = (TextView) findViewById(R.id.my_title_bar);
        newsContent = (TextView) findViewById(R.id.news_content);
        newsPic = (ImageView) findViewById(R.id.news_pic);
        myTitleBar.setText(getIntent().getStringExtra("title"));
        newsContent.setText(getIntent().getStringExtra("content"));
        // asBitmap makes Glide decode the image as a still bitmap.
        Glide.with(mContext).load(getIntent().getStringExtra("url")).asBitmap().into(newsPic);
    }

    @Override
    protected void initData() {

    }
    @OnClick(R.id.return_icon)
    public void onViewClicked(View view) {
        switch (view.getId() ) {
            case R.id.return_icon:
                finish();
                break;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_homeinfodetail;
    }

}
