/*
 * Shows one message received through Intent extras: whichTitle goes in the title bar, and
 * titleText and content go in the body. The return icon closes the screen.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

public class ContractDetailActivity extends BaseActivity {
    private TextView myTitleBar;
    private TextView titleText;
    private TextView contentText;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_contractdetail;
    }

    @Override
    protected void initView() {
        myTitleBar = (TextView) findViewById(R.id.my_title_bar);
        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (TextView) findViewById(R.id.content_text);
        // These keys must match the ones ContractActivity.setData puts into the Intent; a missing
        // extra sets a null text.
        myTitleBar.setText(getIntent().getStringExtra("whichTitle"));
        titleText.setText(getIntent().getStringExtra("titleText"));
        contentText.setText(getIntent().getStringExtra("content"));
    }

    /**
     * Nothing to load, because all the data arrives in initView.
     */
    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
        }


    }
}
