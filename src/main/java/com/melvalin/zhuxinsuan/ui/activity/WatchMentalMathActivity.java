/*
 * Acts as a menu with no data of its own. onViewClicked opens one settings activity per menu view
 * (add and subtract, multiply, divide, residual), and the return icon closes the screen.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;

/**
 * 看心算 menu: opens the settings screen of each kind of question.
 */
public class WatchMentalMathActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_watch_mental_menu;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("看心算");
    }

    @Override
    protected void initData() {
    }

    /**
     * The handler branches on the clicked view's id, and ids not in the switch do nothing. Each
     * settings screen starts without extras, and no result is awaited.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.add_and_subtract:
                startActivity(new Intent(mContext, AddAndSubtractSetActivity.class));
                break;
            case R.id.multiply_method:
                startActivity(new Intent(mContext, MultiplyMethodSetActivity.class));
                break;
            case R.id.division_method:
                startActivity(new Intent(mContext, DivisionMethodSetActivity.class));
                break;
            case R.id.method_of_residual:
                startActivity(new Intent(mContext, MethodOfResidualSetActivity.class));
                break;
        }
    }
}
