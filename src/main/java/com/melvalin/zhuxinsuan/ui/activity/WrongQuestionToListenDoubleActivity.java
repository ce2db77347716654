package com.melvalin.zhuxinsuan.ui.activity;

import com.melvalin.zhuxinsuan.R;

/**
 * Redo of a wrong double-brain 听心算 or 听珠算 pair.
 */
public class WrongQuestionToListenDoubleActivity extends BrainPracticeActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_doublebrain;
    }

    @Override
    protected int mode() {
        return LISTEN;
    }
}
