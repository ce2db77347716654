package com.melvalin.zhuxinsuan.ui.activity;

import com.melvalin.zhuxinsuan.R;

/**
 * Redo of a wrong 闪电心算 question: flashed term by term, then answered.
 */
public class WrongQuestionToWatchSingleActivity extends BrainPracticeActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_singlebrain;
    }

    @Override
    protected int mode() {
        return FLASH;
    }
}
