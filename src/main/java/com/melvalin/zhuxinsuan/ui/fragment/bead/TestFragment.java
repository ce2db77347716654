/*
 * Minimal fragment that inflates R.layout.fragment_home through BaseFragment and leaves its view
 * and data setup hooks empty.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.fragment.BaseFragment;

public class TestFragment extends BaseFragment {

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {
    }
}
