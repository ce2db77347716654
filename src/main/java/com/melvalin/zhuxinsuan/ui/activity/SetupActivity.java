package com.melvalin.zhuxinsuan.ui.activity;

import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

/**
 * 设置: hosts fragment/SetFragment (sound effects, bead colour, account, password, privacy,
 * device id and version), which its layout declares.
 */
public class SetupActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_setup_host;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("设置");
        findViewById(R.id.return_icon).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
