/*
 * Shows a one-tile grid and, on tap, hands a fixed web page address to ToolUtil.callWebview.
 * setData turns the parallel texts and backGround arrays into SimpleAdapter rows for the grid
 * found in initView. onClick maps the tapped tile's icon id to an action.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.NumDialogActivity;
import com.melvalin.zhuxinsuan.ui.activity.NumExperienceDialogActivity;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 备赛界面
 */

public class PrepareComplementFragment extends BaseFragment {
    private GridView mGridView;
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();

    /**
     * Single label, paired by index with the single icon below. setData indexes texts up to the
     * length of backGround, so texts must be at least as long.
     */
    private String[] texts = {"摘苹果"};
    private int[] backGround = {
            R.mipmap.prepare_icon_complement_to_tree,
    };

    @Override
    protected int initLayoutId() {
        // This is the shared fragment_prepare_level layout. It must contain a GridView with id
        // practice_gridView for initView to find.
        return R.layout.fragment_prepare_level;
    }

    @Override
    protected void initView() {
        mGridView = mRootView.findViewById(R.id.practice_gridView);
    }

    @Override
    protected void initData() {
        setData(mGridView);
        onClick();
    }

    private void setData(GridView gridView) {
        for (int i = 0; i < backGround.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImage", backGround[i]);
            map.put("itemText", texts[i]);
            hashMap.add(map);
        }
        // Same binding as the other grids: "itemImage" goes into practice_icon as a drawable
        // resource and "itemText" goes into practice_tv.
        SimpleAdapter adapter = new SimpleAdapter(mActivity, hashMap, R.layout.practice_adapter_item,
                new String[]{"itemImage", "itemText"},
                new int[]{R.id.practice_icon, R.id.practice_tv});
        gridView.setAdapter(adapter);
        gridView.setVerticalSpacing(25);
        // Both spacings are raw pixel values.
        gridView.setHorizontalSpacing(16);
        //去除选中item时的黑框
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onClick() {
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // The switch covers icons for several activities and pages, but a tap can only produce
            // ids that are present in backGround. Adding one of these icons to backGround, with a
            // label at the same index in texts, is enough to make its action reachable.
            switch (backGround[position]) {
                case R.mipmap.experience_icon_complement_to_prepare:
                    startActivity(new Intent(mActivity, NumExperienceDialogActivity.class));
                    break;
                case R.mipmap.prepare_icon_complement_to_prepare:
                    startActivity(new Intent(mActivity, NumDialogActivity.class));
                    break;
                case R.mipmap.wait_icon_complement_to_prepare:
                    ToolUtil.callWebview(mActivity, "http://media.example/abacus_01/web/index.html?style=0");
                    break;
                // Position 0 yields this icon, so a tap on the lone tile passes the activity and
                // this fixed page address to ToolUtil.callWebview.
                case R.mipmap.prepare_icon_complement_to_tree:
                    ToolUtil.callWebview(mActivity, "http://media.example/bushu01/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_fireman:
                    ToolUtil.callWebview(mActivity, "http://media.example/xiaofangyuan/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_kill_virus:
                    ToolUtil.callWebview(mActivity, "http://media.example/xiaomiebingdu/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_miner:
                    ToolUtil.callWebview(mActivity, "http://media.example/kuanggong/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_pyramid:
                    ToolUtil.callWebview(mActivity, "http://media.example/jinzita/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_snow:
                    ToolUtil.callWebview(mActivity, "http://media.example/daxuezhang/index.html");
                    break;
                default:
                    break;
            }
        });
    }
}
