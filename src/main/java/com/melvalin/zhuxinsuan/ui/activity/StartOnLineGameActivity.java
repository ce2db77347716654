/*
 * Shows one of five panels, chosen by the intent's "statId" extra, under a title from its
 * "title_str" extra, and closes when the return icon is tapped. ButterKnife.bind in onCreate fills
 * the view fields through StartOnLineGameActivity_ViewBinding and wires the icon to onClick.
 * initData reads those fields, so they must already be bound when it runs.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalin.zhuxinsuan.R;

public class StartOnLineGameActivity extends BaseActivity {


    /**
     * Package-private rather than private, so the binding class in the same package can assign
     * them.
     */
    ImageView returnIcon;
    TextView myTitleBar;
    RelativeLayout viewPrepareComplementFragment;
    RelativeLayout viewPrepareDivisionFragment;
    RelativeLayout viewPrepareFingeringFragment;
    RelativeLayout viewPrepareMultiplicationFragment;
    RelativeLayout viewPrepareMemoryFragment;

    private int statId;
    private String title_str;

    @Override
    protected void initData() {
        // Defaults to 1, the fingering panel, when the extra is absent; a value outside 1–5
        // changes no panel's visibility.
        statId = getIntent().getIntExtra("statId", 1);
        title_str = getIntent().getStringExtra("title_str");
        myTitleBar.setText(title_str);
        switch (statId){
            case 1:
                viewPrepareFingeringFragment.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewPrepareComplementFragment.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewPrepareMultiplicationFragment.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewPrepareDivisionFragment.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewPrepareMemoryFragment.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_start_online_game;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields, and the return icon's click, to this activity through
        // StartOnLineGameActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Called from the return icon's click listener that the binding installs.
     */
    public void onClick(){
        finish();
    }
}
