package com.melvalin.zhuxinsuan.ui.activity;

import com.melvalin.zhuxinsuan.R;

/**
 * 听心算, double brain: the terms of a left and a right question are read out in turn.
 */
public class ListenMentalMathDoublePracticeActivity extends BrainPracticeActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_doublebrain;
    }

    @Override
    protected int mode() {
        return LISTEN;
    }

    @Override
    protected String title() {
        return "听心算";
    }

    @Override
    protected String spPrefix() {
        return "listen";
    }
}
