/*
 * Menu screen for games: the game icon opens StartGameActivity and the return icon closes this
 * screen, both through onViewClicked.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvalin.zhuxinsuan.R;

public class GameActivity extends BaseActivity {


    @Override
    protected int initLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Any id other than these two is ignored; StartGameActivity is started without extras.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.game_icon:
                startActivity(new Intent(mContext, StartGameActivity.class));
                break;
            case R.id.return_icon:
                finish();
                break;
        }
    }
}
