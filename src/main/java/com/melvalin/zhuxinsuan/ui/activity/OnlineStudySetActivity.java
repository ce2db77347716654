/*
 * Lets the user pick a video category and a video on two scroll wheels, then opens a player for
 * the choice. initView starts doReq, which loads the category list. On success, doSecondReq loads
 * the videos for the first category and setData fills both wheels. Turning the category wheel
 * reloads the video wheel through doSecondReq, and turning the video wheel stores its index in
 * position. The select button sends that video's id to doAddressReq, which starts
 * StartVideoActivity with the returned URL; every request sends the stored token and shows a
 * progress dialog until its reply arrives.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.VideoAddressModel;
import com.melvalin.zhuxinsuan.ui.model.VideoInfoModel;
import com.melvalin.zhuxinsuan.ui.model.VideoListModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.wheel.LoopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineStudySetActivity extends BaseActivity {

    private LoopView loopView;
    private LoopView videoLoopView;

    /**
     * Holds the category response and must stay set while the wheels are in use, since doSecondReq
     * and the category-wheel listener both index into its data list.
     */
    private VideoListModel videoList;
    /**
     * The latest video response for the shown category; position indexes its data list.
     */
    private VideoInfoModel videoInfo;
    private VideoAddressModel videoAddressModel;
    private List<String> categoryNames = new ArrayList<>();
    private List<String> videoNames = new ArrayList<>();
    private String[] list = {"儿歌视频", "练习视频", "益智视频"};
    private String[] lists = {"补数儿歌", "打百子", "打定数"};
    private String[] datas = {"打定数", "补数儿歌", "九九乘法表", "认识算盘"};
    /**
     * Index of the selected entry on the video wheel. It is reset to 0 on each reload of videoInfo
     * and checked against that list's size in onViewClicked before use.
     */
    private int position = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_onlinestudyset;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        loopView = (LoopView) findViewById(R.id.wheelView);
        videoLoopView = (LoopView) findViewById(R.id.video_wheelView);

        // The wheels must be found before the request goes out, because the reply path ends in
        // setData, which uses them.
        doReq();
    }

    private void doReq() {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<String, Object>();
        map.put("name", "视频分类");
        map.put("id", 0);
        // OkHttpUtils reports through the Handler: a what of 1 means a reply arrived with its body
        // in obj, and any other value is treated as a network failure. The Handler is bound to the
        // looper of the calling thread, so handleMessage and its field updates run on that thread.
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoList = gson.fromJson(msg.obj.toString(), VideoListModel.class);
                        // Any code other than "200", or a body that fails to parse, is treated as
                        // an expired login and sends the user to LoginActivity. An empty category
                        // list fills nothing.
                        if (videoList != null && videoList.getCode().equals("200")) {
                            if (videoList.getDataList().size() > 0) {
                                // Only the first category is loaded at start, matching the
                                // category wheel's initial index of 0.
                                doSecondReq(videoList.getDataList().get(0).getName());
                            }
                        } else {
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Fetches one category's videos by name. Both name lists are appended to, not replaced, so
     * they must be cleared before a reload or entries repeat. categoryNames is rebuilt from
     * videoList each time, keeping wheel indexes aligned with videoList.getDataList().
     */
    private void doSecondReq(String name) {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<String, Object>();
        map.put("name", name);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoInfo = gson.fromJson(msg.obj.toString(), VideoInfoModel.class);
                        // Reset before the code check, so the stored index never points into the
                        // previous category's list.
                        position = 0;
                        if (videoInfo != null && videoInfo.getCode().equals("200")) {
                            categoryNames.clear();
                            videoNames.clear();
                            for (int i = 0; i < videoList.getDataList().size(); i++){
                                categoryNames.add(videoList.getDataList().get(i).getName());
                            }
                            // Example: if the chosen category returns three videos, videoNames
                            // gets their three names in response order. Wheel index 2 then maps to
                            // videoInfo.getDataList().get(2).
                            for (int i = 0; i < videoInfo.getDataList().size(); i++){
                                videoNames.add(videoInfo.getDataList().get(i).getName());
                            }
                            // If either list is empty, the wheels are not refilled. The select
                            // button's range check then stops position 0 from indexing an empty
                            // list.
                            if (categoryNames.size() > 0 && videoNames.size() > 0) {
                                setData(categoryNames, videoNames);
                                // Puts the video wheel back at 0 to match the position reset
                                // above.
                                videoLoopView.setCurrentPosition(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures here only show a toast; unlike doReq, they do not
                        // redirect to login.
                        ToastUtil.showToast(mContext, "数据解析失败");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Asks video/getVideoInfo for the addresses of one video id and plays only the first address
     * returned. A non-200 reply does nothing beyond hiding the progress dialog, and an empty list
     * shows a toast instead of starting the player.
     */
    private void doAddressReq(String id){
        showProgress("请求中,请稍等....");
        Map map = new HashMap<String, Object>();
        map.put("category_id", id);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoInfo", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoAddressModel = gson.fromJson(msg.obj.toString(), VideoAddressModel.class);
                        if (videoAddressModel != null && videoAddressModel.getCode().equals("200")) {
                            if (videoAddressModel.getDataList().size() > 0) {
                                Intent intent = new Intent(mContext, StartVideoActivity.class);
                                intent.putExtra("videoUrl", videoAddressModel.getDataList().get(0).getVideoUrl());
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(mContext, "视频链接损坏！");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "数据解析失败");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Fetches the URL with ".json" appended. On success, it starts StartVideoActivity with the
     * original URL under "videoUrl" and the raw response text under "ivideoInfo".
     */
    private void doJsonAddressReq(String url){
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url + ".json", SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Intent intent = new Intent(mContext, StartVideoActivity.class);
                    intent.putExtra("videoUrl", url);
                    intent.putExtra("ivideoInfo", msg.obj.toString());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Fills both wheels starting at index 0 with no wraparound. A category index is used directly
     * on videoList.getDataList(), so categoryNames must keep that order.
     */
    private void setData(List<String> categoryNames, List<String> videoNames){
        loopView.setItems(categoryNames);
        loopView.setInitPosition(0);
        loopView.setNotLoop();
        // Selecting a category clears both wheels and reloads them for that category
        loopView.setListener(index -> {
            categoryNames.clear();
            videoNames.clear();
            doSecondReq(videoList.getDataList().get(index).getName());
            videoLoopView.setCurrentPosition(0);
        });

        videoLoopView.setItems(videoNames);
        videoLoopView.setInitPosition(0);
        videoLoopView.setNotLoop();
        videoLoopView.setListener(index -> {
            // position follows the wheel, so the select button acts on whichever video is shown.
            position = index;
        });
    }


    /**
     * Called from the view binding for both bound views. The select branch checks, in order, that
     * a token is stored, that a video list is loaded and that position lies inside it, and only
     * then requests the address. Example: with two videos loaded and position 1, the second
     * video's id is sent; after a reload to a single video, position is reset to 0 and stays in
     * range.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.select_over_btn:
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (videoInfo == null || videoInfo.getDataList() == null
                        || position >= videoInfo.getDataList().size()) {
                    ToastUtil.showToast(mContext, "视频列表未加载");
                } else {
                    doAddressReq(videoInfo.getDataList().get(position).getId());
                }
                break;
        }
    }
}
