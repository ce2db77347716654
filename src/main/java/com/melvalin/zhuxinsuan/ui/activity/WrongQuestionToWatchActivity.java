package com.melvalin.zhuxinsuan.ui.activity;

import com.melvalin.zhuxinsuan.R;

/**
 * Redo of a wrong 看心算 question: shown whole for its time, then answered.
 */
public class WrongQuestionToWatchActivity extends BrainPracticeActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_singlebrain;
    }

    @Override
    protected int mode() {
        return WATCH;
    }
}
