/*
 * Shows a one-tile grid. A tap starts StartPrepareGameActivity with a fixed page address in the
 * "url" extra. setData pairs the single label and icon into a SimpleAdapter row on the grid found
 * in initView, and the click listener matches the tapped tile by its icon id.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.StartPrepareGameActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 备赛界面
 */

public class PrepareMemoryFragment extends BaseFragment {
    private GridView mGridView;
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();

    /**
     * Single label, aligned by index with the single icon in backGround.
     */
    private String[] texts = {"曼陀罗卡牌"};
    private int[] backGround = {
            R.mipmap.prepare_icon_complement_to_memory,
    };

    @Override
    protected int initLayoutId() {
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
        SimpleAdapter adapter = new SimpleAdapter(mActivity, hashMap, R.layout.practice_adapter_item,
                new String[]{"itemImage", "itemText"},
                new int[]{R.id.practice_icon, R.id.practice_tv});
        gridView.setAdapter(adapter);
        gridView.setVerticalSpacing(25);
        gridView.setHorizontalSpacing(16);
        //去除选中item时的黑框
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onClick() {
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            switch (backGround[position]) {
                case R.mipmap.prepare_icon_complement_to_memory:
                    // Unlike the other prepare grids, this one does not hand the page address to
                    // ToolUtil.callWebview. It passes the address to the started activity as a
                    // string extra under the key "url".
                    Intent intent = new Intent(mActivity, StartPrepareGameActivity.class);
                    intent.putExtra("url", "http://media.example/mantuoluo01/index.html");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
    }
}
