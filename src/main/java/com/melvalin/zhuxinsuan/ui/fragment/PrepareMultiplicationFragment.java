/*
 * Builds a grid of five game tiles and passes a tapped tile's page address to
 * ToolUtil.callWebview. initView finds the GridView, and initData fills it through setData before
 * onClick attaches the listener, so the grid has items before it can be tapped. The parallel
 * arrays texts and backGround drive both steps: setData turns index i into one adapter row, and
 * the listener maps a tapped position back to backGround[position] to choose the page.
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

public class PrepareMultiplicationFragment extends BaseFragment {

    /**
     * Adapter rows, one per tile, each holding an icon resource id under itemImage and a label
     * under itemText.
     */
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();
    private GridView mGridView;


    /**
     * Labels matched by index to backGround, so both arrays must keep the same length and order.
     */
    private String[] texts = {
            "消灭病毒",
            "黄金矿工",
            "打雪仗",
            "金字塔探险",
            "小小消防员"
    };

    /**
     * Icon resource ids that also serve as the switch keys in onClick, so reordering this array
     * changes which page a grid position opens.
     */
    private int[] backGround = {
            R.mipmap.prepare_icon_complement_to_kill_virus,
            R.mipmap.prepare_icon_complement_to_miner,
            R.mipmap.prepare_icon_complement_to_snow,
            R.mipmap.prepare_icon_complement_to_pyramid,
            R.mipmap.prepare_icon_complement_to_fireman
    };


    @Override
    protected void initView() {
        mGridView = mRootView.findViewById(R.id.practice_gridView);
    }

    @Override
    protected void initData() {
        setData(mGridView);
        onClick();

    }

    private void setData(GridView mGridView) {
        for (int i = 0; i < backGround.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", backGround[i]);//添加图像资源的ID
            map.put("itemText", texts[i]);
            hashMap.add(map);
        }
        // SimpleAdapter pairs the from and to arrays by position: itemImage fills
        // R.id.practice_icon and itemText fills R.id.practice_tv. An Integer bound to an ImageView
        // is used as a drawable resource id.
        SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity,

                hashMap, R.layout.practice_adapter_item,

                new String[]{"itemImage", "itemText"},

                new int[]{R.id.practice_icon, R.id.practice_tv});

        mGridView.setAdapter(simpleAdapter);

        mGridView.setVerticalSpacing(25);
        mGridView.setHorizontalSpacing(16);
        // A transparent selector hides the default highlight drawn behind a pressed cell.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    private void onClick() {
        // Position equals the index in backGround because setData adds rows in array order. For
        // example, tapping position 2 reads backGround[2], the snow icon, and opens the 打雪仗 page.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {

            switch (backGround[position]) {
                case R.mipmap.experience_icon_complement_to_prepare:
                    startActivity(new Intent(mActivity, NumExperienceDialogActivity.class));
                    break;
                case R.mipmap.prepare_icon_complement_to_fireman:
                    //小小消防员
                    ToolUtil.callWebview(mActivity, "http://media.example/xiaofangyuan/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_kill_virus:
                    //消灭病毒
                    ToolUtil.callWebview(mActivity, "http://media.example/xiaomiebingdu/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_miner:
                    //黄金矿工
                    ToolUtil.callWebview(mActivity, "http://media.example/kuanggong/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_prepare:
                    startActivity(new Intent(mActivity, NumDialogActivity.class));
                    break;
                case R.mipmap.prepare_icon_complement_to_pyramid:
                    //金字塔探险
                    ToolUtil.callWebview(mActivity, "http://media.example/jinzita/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_snow:
                    // 打雪仗
                    ToolUtil.callWebview(mActivity, "http://media.example/daxuezhang/index.html");
                    break;
                case R.mipmap.prepare_icon_complement_to_tree:
                    ToolUtil.callWebview(mActivity, "http://media.example/bushu01/index.html");
                    break;
                case R.mipmap.wait_icon_complement_to_prepare:
                    ToolUtil.callWebview(mActivity, "http://media.example/abacus_01/web/index.html?style=0");
                    break;
            }

        });
    }


    @Override
    protected int initLayoutId() {
        // Supplies the layout id, and initView expects R.id.practice_gridView to be present in
        // mRootView.
        return R.layout.fragment_prepare_level;
    }
}
