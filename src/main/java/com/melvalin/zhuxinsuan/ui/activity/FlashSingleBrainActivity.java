package com.melvalin.zhuxinsuan.ui.activity;

import com.melvalin.zhuxinsuan.R;

/**
 * 闪电心算, single brain: each term is flashed for the set time, then the sum is typed.
 */
public class FlashSingleBrainActivity extends BrainPracticeActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_singlebrain;
    }

    @Override
    protected int mode() {
        return FLASH;
    }

    @Override
    protected String title() {
        return "闪电心算";
    }

    @Override
    protected String spPrefix() {
        return "flash";
    }
}
