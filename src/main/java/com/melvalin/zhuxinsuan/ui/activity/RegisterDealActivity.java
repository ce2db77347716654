/*
 * Shows the registration service terms from activity_registerdeal. It sets up no views or data,
 * and the return icon only finishes it.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import com.melvalin.zhuxinsuan.R;

public class RegisterDealActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_registerdeal;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
        }
    }
}
