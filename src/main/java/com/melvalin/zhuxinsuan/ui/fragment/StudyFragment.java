/*
 * Shows a grid of eight study tiles and opens the matching screen when one is tapped. initView
 * finds the GridView, and initData fills it with setData before onClick attaches the listener.
 * texts and backGround are parallel arrays: setData builds one row per index, and the listener
 * reads backGround[position] to pick a destination. Three tiles, 定数, 百子 and 任意加减, open one shared
 * web page with different style values and choose the hosting activity by whether the device is an
 * emulator. The other five start their own activities.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.blankj.utilcode.util.DeviceUtils;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.OnlineCoachVideoActivity;
import com.melvalin.zhuxinsuan.ui.activity.OnlineStudyVideoActivity;
import com.melvalin.zhuxinsuan.ui.activity.OnlineVideoLearnActivity;
import com.melvalin.zhuxinsuan.ui.activity.PoetryStudyAudioActivity;
import com.melvalin.zhuxinsuan.ui.activity.QuannaoStudyVideoActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartPrepareGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class StudyFragment extends BaseFragment {

    /**
     * One map per tile, with itemImage as an icon resource id and itemText as the label. These are
     * the two keys SimpleAdapter reads.
     */
    private ArrayList<HashMap<String, Object>> hashMap = new ArrayList<>();
    private GridView mGridView;

    /**
     * Index i here labels backGround[i]. Both arrays hold eight entries and must stay in step.
     */
    private String[] texts = {
            "定数",
            "百子",
            "任意加减",
            "互动学习",
            "辅导学习",
            "视频学习",
            "导图国学",
            "全脑教材"

    };

    /**
     * The order of this array sets both the grid order and which tile a tapped position resolves
     * to in onClick.
     */
    private int[] backGround = {
            R.mipmap.practice_icon_dingshu,
            R.mipmap.practice_icon_baizi,
            R.mipmap.practice_icon_renyijiajian,
            R.mipmap.study_icon_online_learning,
            R.mipmap.practice_icon_coach,
            R.mipmap.practice_icon_online_video_learning,
            R.mipmap.practice_icon_poetry,
            R.mipmap.practice_icon_quannao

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

    /**
     * Loops up to backGround.length while reading texts[i], so texts must be at least as long as
     * backGround. Rows are appended to hashMap, which starts empty, giving eight tiles.
     */
    private void setData(GridView mGridView) {
        for (int i = 0; i < backGround.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", backGround[i]);//添加图像资源的ID
            map.put("itemText", texts[i]);
            hashMap.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity,

                hashMap, R.layout.practice_adapter_item,

                new String[]{"itemImage", "itemText"},

                new int[]{R.id.practice_icon, R.id.practice_tv});

        mGridView.setAdapter(simpleAdapter);

        // These spacing values are in pixels, so the gaps look smaller on denser screens.
        mGridView.setVerticalSpacing(25);
        mGridView.setHorizontalSpacing(16);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    private void onClick() {
        // A position maps straight to backGround because rows are built in array order. For
        // example, position 1 reads practice_icon_baizi and takes the 百子 branch.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            switch (backGround[position]) {
                case R.mipmap.practice_icon_baizi:
                    //百子 文件夹名 :  asyAbacusVoiceAndCR24
                    Intent baiziIntent;
                    // On an emulator, the page address goes to StartPrepareGameActivity under the
                    // extra url. Otherwise it goes to StartScanWebActivity under scan_url. The
                    // extra key is paired with the activity class in each branch, so both must
                    // change together.
                    if (DeviceUtils.isEmulator()) {
                        baiziIntent = new Intent(mActivity, StartPrepareGameActivity.class);
                        // The style value is the only difference between the three web tiles: 百子
                        // sends 1, 定数 sends 0 and 任意加减 sends 2.
                        baiziIntent.putExtra("url", "http://media.example/asyAbacusVoiceAndCR24/index.html?style=1");

                    } else {
                        baiziIntent = new Intent(mActivity, StartScanWebActivity.class);
                        baiziIntent.putExtra("scan_url", "http://media.example/asyAbacusVoiceAndCR24/index.html?style=1");
                    }
                    startActivity(baiziIntent);
                    break;
                case R.mipmap.practice_icon_coach:
                    startActivity(new Intent(mActivity, OnlineCoachVideoActivity.class));
                    break;
                case R.mipmap.practice_icon_dingshu:
                    // 定数 文件夹名 :  asyAbacusVoiceAndCR24
                    Intent dingshuIntent;
                    // Same emulator check as 百子, here with style=0.
                    if (DeviceUtils.isEmulator()) {
                        dingshuIntent = new Intent(mActivity, StartPrepareGameActivity.class);
                        dingshuIntent.putExtra("url", "http://media.example/asyAbacusVoiceAndCR24/index.html?style=0");

                    } else {
                        dingshuIntent = new Intent(mActivity, StartScanWebActivity.class);
                        dingshuIntent.putExtra("scan_url", "http://media.example/asyAbacusVoiceAndCR24/index.html?style=0");
                    }
                    startActivity(dingshuIntent);
                    break;
                case R.mipmap.practice_icon_online_video_learning:
                    startActivity(new Intent(mActivity, OnlineVideoLearnActivity.class));
                    break;
                case R.mipmap.practice_icon_poetry:
                    startActivity(new Intent(mActivity, PoetryStudyAudioActivity.class));
                    break;
                case R.mipmap.practice_icon_quannao:
                    startActivity(new Intent(mActivity, QuannaoStudyVideoActivity.class));
                    break;
                case R.mipmap.practice_icon_renyijiajian:
                    // 任意加减 文件夹名 :  asyAbacusVoiceAndCR24
                    Intent jiajianIntent;
                    // Same emulator check again, here with style=2.
                    if (DeviceUtils.isEmulator()) {
                        jiajianIntent = new Intent(mActivity, StartPrepareGameActivity.class);
                        jiajianIntent.putExtra("url", "http://media.example/asyAbacusVoiceAndCR24/index.html?style=2");

                    } else {
                        jiajianIntent = new Intent(mActivity, StartScanWebActivity.class);
                        jiajianIntent.putExtra("scan_url", "http://media.example/asyAbacusVoiceAndCR24/index.html?style=2");
                    }
                    startActivity(jiajianIntent);

                    break;
                case R.mipmap.study_icon_online_learning:
                    startActivity(new Intent(mActivity, OnlineStudyVideoActivity.class));
                    break;
            }

        });
    }


    @Override
    protected int initLayoutId() {
        // Supplies the layout id, and initView expects R.id.practice_gridView to be present in
        // mRootView.
        return R.layout.fragment_study;
    }
}
