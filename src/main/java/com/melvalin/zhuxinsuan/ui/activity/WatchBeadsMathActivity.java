package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import com.melvalin.zhuxinsuan.R;

/**
 * 看珠算: beads are shown on the board and the number is typed, i.e. the 闪珠 mode of 数珠互译
 * with the same settings.
 */
public class WatchBeadsMathActivity extends BeadsTranslationSetActivity {

    @Override
    protected void initView() {
        super.initView();
        myTitleBar.setText("看珠算");
        findViewById(R.id.flash_number_btn).setVisibility(View.GONE);
        findViewById(R.id.num_num_btn).setVisibility(View.GONE);
    }
}
