package com.melvalin.zhuxinsuan.ui.activity;

import com.melvalin.zhuxinsuan.R;

/**
 * Redo of a wrong double-brain 闪电心算 pair.
 */
public class WrongQuestionToWatchDoubleActivity extends BrainPracticeActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_doublebrain;
    }

    @Override
    protected int mode() {
        return FLASH;
    }
}
