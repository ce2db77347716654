package com.melvalin.zhuxinsuan.ui.activity;

import com.melvalin.zhuxinsuan.R;

/**
 * 闪电心算, double brain: a left and a right question are flashed term by term side by side.
 */
public class FlashDoubleBrainActivity extends BrainPracticeActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_doublebrain;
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
