/*
 * Shows a three-tile grid, and each tap opens a fixed web page through ToolUtil.callWebview.
 * setData combines the parallel label and icon arrays into SimpleAdapter rows. The click listener
 * picks the page from the icon id at the tapped position.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 备赛界面
 */

public class PrepareDivisionFragment extends BaseFragment {
    private GridView mGridView;
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();

    /**
     * Labels are index-aligned with backGround. The loop runs over the length of backGround, so
     * texts needs at least three entries.
     */
    private String[] texts = {"拯救动物", "找好朋友", "小小种植园"};
    private int[] backGround = {
            R.mipmap.prepare_icon_complement_to_animal,
            R.mipmap.prepare_icon_complement_to_friend,
            R.mipmap.prepare_icon_complement_to_plantation,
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
        // Spacing is given in pixels, not dp.
        gridView.setHorizontalSpacing(16);
        //去除选中item时的黑框
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onClick() {
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Each of the three icons has its own case. A tap at position 0, 1 or 2 opens the
            // animal, friend or plantation page respectively. Reordering both arrays together
            // moves the tiles without changing which page each one opens.
            switch (backGround[position]) {
                case R.mipmap.prepare_icon_complement_to_animal:
                    ToolUtil.callWebview(mActivity, "http://media.example/zhengjiudongwu/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_friend:
                    ToolUtil.callWebview(mActivity, "http://media.example/zhaopengyou/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_plantation:
                    ToolUtil.callWebview(mActivity, "http://media.example/xiaoxiaozhongzhiyuan/index.html");
                    break;
                default:
                    break;
            }
        });
    }
}
