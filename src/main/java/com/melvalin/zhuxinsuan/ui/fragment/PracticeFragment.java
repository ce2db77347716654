/*
 * Shows a grid of ten practice modes and opens the matching activity when one is tapped. The texts
 * and backGround arrays are parallel: setData pairs them by index into row maps for a
 * SimpleAdapter, and the click listener reads the icon at the tapped position to choose the target
 * activity. initData uses the grid that initView looks up, so initView has to have run first.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BeadsTranslationSetActivity;
import com.melvalin.zhuxinsuan.ui.activity.ComplementNumberPracticeActivity;
import com.melvalin.zhuxinsuan.ui.activity.FlashMentalMathActivity;
import com.melvalin.zhuxinsuan.ui.activity.ListenBeadAbacusActivity;
import com.melvalin.zhuxinsuan.ui.activity.ListenMentalMathActivity;
import com.melvalin.zhuxinsuan.ui.activity.ListenNumberClothBeadActivity;
import com.melvalin.zhuxinsuan.ui.activity.OnlineStudySetActivity;
import com.melvalin.zhuxinsuan.ui.activity.WatchBeadsMathActivity;
import com.melvalin.zhuxinsuan.ui.activity.WatchMentalMathActivity;
import com.melvalin.zhuxinsuan.ui.activity.exercisen.StudentPrecisionPracticeActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 训练界面
 */

public class PracticeFragment extends BaseFragment {
    private GridView mGridView;
    /**
     * Row maps for the adapter, one per label. setData appends to this list without clearing it,
     * so each call adds another ten rows.
     */
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();

    /**
     * Grid labels in display order. Index i pairs with backGround[i], so both arrays must keep the
     * same length and order.
     */
    private String[] texts = {"看珠算", "看心算", "闪电心算", "听珠算", "听心算", "听数布数", "在线学习", "数珠互译", "补数练习", "精准练习"};
    /**
     * Icon resource ids, index-aligned with texts. Each id is drawn in the grid and is also the
     * key the click listener switches on, so every id here has to be distinct and have its own
     * case there.
     */
    private int[] backGround = {
            R.mipmap.practice_p_icon_see_mental_arithmetic,
            R.mipmap.practice_icon_see_mental_arithmetic,
            R.mipmap.practice_icon_lightning_mental_arithmetic,
            R.mipmap.practice_icon_listen_to_the_abacus,
            R.mipmap.practice_icon_listen_to_the_mental_arithmetic,
            R.mipmap.practice_icon_listen_to_several_cloth_bead,
            R.mipmap.practice_icon_online_learning,
            R.mipmap.practice_icon_mutual_translation_of_beads,
            R.mipmap.practice_icon_complement_to_practice,
            R.mipmap.s_icon_complement_to_prepare_exercisen
    };

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_practice;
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
        // The loop is bounded by texts.length and uses the same i to index backGround, so a
        // shorter backGround array throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < texts.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImage", backGround[i]);
            map.put("itemText", texts[i]);
            hashMap.add(map);
        }
        // SimpleAdapter binds each map's "itemImage" Integer to the ImageView practice_icon as a
        // drawable resource, and binds "itemText" to the TextView practice_tv. The key array and
        // the id array are matched by position.
        SimpleAdapter adapter = new SimpleAdapter(mActivity, hashMap, R.layout.practice_adapter_item,
                new String[]{"itemImage", "itemText"},
                new int[]{R.id.practice_icon, R.id.practice_tv});
        gridView.setAdapter(adapter);
        // Spacing values are in pixels, not dp, so the gaps change size across screen densities.
        gridView.setVerticalSpacing(25);
        gridView.setHorizontalSpacing(16);
        //去除选中item时的黑框
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onClick() {
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Dispatch keys on the icon id at the tapped position, not on the position itself.
            // Reordering both arrays together therefore keeps each tile opening the same screen.
            // For example, position 2 gives practice_icon_lightning_mental_arithmetic and opens
            // FlashMentalMathActivity.
            switch (backGround[position]) {
                case R.mipmap.practice_icon_complement_to_practice:
                    startActivity(new Intent(mActivity, ComplementNumberPracticeActivity.class));
                    break;
                case R.mipmap.practice_icon_lightning_mental_arithmetic:
                    startActivity(new Intent(mActivity, FlashMentalMathActivity.class));
                    break;
                case R.mipmap.practice_icon_listen_to_several_cloth_bead:
                    //听数布数
                    startActivity(new Intent(mActivity, ListenNumberClothBeadActivity.class));
                    break;
                case R.mipmap.practice_icon_listen_to_the_abacus:
                    startActivity(new Intent(mActivity, ListenBeadAbacusActivity.class));
                    break;
                case R.mipmap.practice_icon_listen_to_the_mental_arithmetic:
                    startActivity(new Intent(mActivity, ListenMentalMathActivity.class));
                    break;
                case R.mipmap.practice_icon_mutual_translation_of_beads:
                    //数珠互译
                    startActivity(new Intent(mActivity, BeadsTranslationSetActivity.class));
                    break;
                case R.mipmap.practice_icon_online_learning:
                    startActivity(new Intent(mActivity, OnlineStudySetActivity.class));
                    break;
                case R.mipmap.practice_icon_see_mental_arithmetic:
                    startActivity(new Intent(mActivity, WatchMentalMathActivity.class));
                    break;

                // The p_ icon is first in backGround and opens WatchBeadsMathActivity. The plain
                // see_mental_arithmetic icon at position 1 opens WatchMentalMathActivity.
                case R.mipmap.practice_p_icon_see_mental_arithmetic:
                    startActivity(new Intent(mActivity, WatchBeadsMathActivity.class));
                    break;

                case R.mipmap.s_icon_complement_to_prepare_exercisen:
                    startActivity(new Intent(mActivity, StudentPrecisionPracticeActivity.class));
                    break;

                // A tile whose icon has no case does nothing when tapped.
                default:
                    break;
            }
        });
    }
}
