/*
 * Shows a static layout. The only click it handles is the return icon, which closes the screen.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import com.melvalin.zhuxinsuan.R;

public class PrivacyDealActivity extends BaseActivity {


    @Override
    protected int initLayoutId() {
        return R.layout.activity_privacydeal;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Called for the return icon; any other id falls through and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
        }
    }

}
