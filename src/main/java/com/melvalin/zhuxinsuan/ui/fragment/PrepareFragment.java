/*
 * Shows six game categories in a grid. Five of them start StartOnLineGameActivity with a numeric
 * statId and a title, and the sixth opens AuditionClassNewActivity. setData combines the parallel
 * label and icon arrays into SimpleAdapter rows on the grid found in initView, and the click
 * listener branches on the icon at the tapped position.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.StartOnLineGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.lessons.AuditionClassNewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 备赛界面
 */

public class PrepareFragment extends BaseFragment {
    private GridView mGridView;
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();

    /**
     * Labels in display order. onClick reads entries 0 to 4 by fixed index as the game titles, so
     * reordering this array changes which title each game receives.
     */
    private String[] texts = {"指法游戏", "补数游戏", "乘法游戏", "除法游戏", "记忆游戏", "入门小游戏"};
    private int[] backGround = {
            R.mipmap.prepare_icon_complement_to_zhifa,
            R.mipmap.prepare_icon_complement_to_bushu,
            R.mipmap.prepare_icon_complement_to_chengfa,
            R.mipmap.prepare_icon_complement_to_chufa,
            R.mipmap.prepare_icon_complement_to_memory_main,
            R.mipmap.prepare_icon_complement_to_game_video
    };

    @Override
    protected int initLayoutId() {
        // Uses fragment_prepare rather than the fragment_prepare_level layout used by the
        // sub-level grids. Either layout must hold a GridView with id practice_gridView.
        return R.layout.fragment_prepare;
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
            // Each game case sends the same two extras and differs only in their values. For
            // example, a tap at position 1 yields prepare_icon_complement_to_bushu, which sends
            // statId 2 with title texts[1].
            switch (backGround[position]) {
                case R.mipmap.prepare_icon_complement_to_zhifa:
                    Intent intent = new Intent(mActivity, StartOnLineGameActivity.class);
                    // statId is sent as an int extra and runs from 1 to 5 in the order of the
                    // first five icons.
                    intent.putExtra("statId", 1);
                    intent.putExtra("title_str", texts[0]);
                    startActivity(intent);
                    break;

                case R.mipmap.prepare_icon_complement_to_bushu:
                    Intent intent1 = new Intent(mActivity, StartOnLineGameActivity.class);
                    intent1.putExtra("statId", 2);
                    intent1.putExtra("title_str", texts[1]);
                    startActivity(intent1);
                    break;

                case R.mipmap.prepare_icon_complement_to_chengfa:
                    Intent intent2 = new Intent(mActivity, StartOnLineGameActivity.class);
                    intent2.putExtra("statId", 3);
                    intent2.putExtra("title_str", texts[2]);
                    startActivity(intent2);
                    break;

                case R.mipmap.prepare_icon_complement_to_chufa:
                    Intent intent3 = new Intent(mActivity, StartOnLineGameActivity.class);
                    intent3.putExtra("statId", 4);
                    intent3.putExtra("title_str", texts[3]);
                    startActivity(intent3);
                    break;

                // As in the other cases, statId is the array index plus one: position 4 sends
                // statId 5 with title texts[4].
                case R.mipmap.prepare_icon_complement_to_memory_main:
                    Intent intent5 = new Intent(mActivity, StartOnLineGameActivity.class);
                    intent5.putExtra("statId", 5);
                    intent5.putExtra("title_str", texts[4]);
                    startActivity(intent5);
                    break;

                // The last tile starts AuditionClassNewActivity without any extras.
                case R.mipmap.prepare_icon_complement_to_game_video:
                    startActivity(new Intent(mActivity, AuditionClassNewActivity.class));
                    break;

                default:
                    break;
            }
        });
    }
}
