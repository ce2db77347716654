/*
 * Lets a logged-in user pick a category on one wheel and an entry on a second wheel, then opens
 * ListActivity with that entry's data. The requests run as a chain: doReq loads the categories
 * into videoList, and doSecondReq loads one category's entries into videoInfo and fills both
 * wheels. The button click then runs doAddressReq, which gets the entry's address, and
 * doJsonAddressReq, which fetches the JSON at that address. Every handler hides the progress
 * dialog first and treats msg.what 1 as a received response. position is the only link from the
 * entry wheel to videoInfo.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.goodjob.musicplayer.activity.ListActivity;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.QuannaoAudioModel;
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

public class QuannaoStudyVideoActivity extends BaseActivity {


    /**
     * categoryNames mirrors videoList's order for loopView, and videoNames mirrors videoInfo's
     * order for videoLoopView.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<String> videoNames = new ArrayList<>();
    private String[] list = {"儿歌视频", "练习视频", "益智视频"};
    private String[] lists = {"补数儿歌", "打百子", "打定数"};
    private String[] datas = {"打定数", "补数儿歌", "九九乘法表", "认识算盘"};
    private LoopView loopView, videoLoopView;
    /**
     * Index into videoInfo's list, set by the entry wheel and reset to 0 on each parsed
     * doSecondReq response.
     */
    private int position = 0;
    /**
     * Replaced by every doSecondReq response that parses, even one whose code is not "200". It
     * stays null until the first such response, which onViewClicked checks.
     */
    private VideoInfoModel videoInfo;
    /**
     * The category wheel's index is used directly against this list, so its order must match
     * categoryNames.
     */
    private VideoListModel videoList;
    private VideoAddressModel videoAddressModel;

    /**
     * Requested all at once under VIDEO_PERMISSIONS_CODE, and only on API 23 and later.
     */
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int VIDEO_PERMISSIONS_CODE = 1;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_quannaostudyset;
    }

    @Override
    protected void initView() {
        loopView = findViewById(R.id.wheelView);
        videoLoopView = findViewById(R.id.video_wheelView);
        doReq();
        requestPermission();
    }
    //适配6.0以上系统
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, VIDEO_PERMISSIONS, VIDEO_PERMISSIONS_CODE);
        }
    }

    /**
     * Loads the category list. On success with at least one category, it chains to doSecondReq
     * with the first category's name; an empty list leaves both wheels unfilled.
     */
    private void doReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("name", "音频分类");
        params.put("id", 0);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    //请求成功
                    Gson gson = new Gson();
                    try {
                        videoList = gson.fromJson(msg.obj.toString(), VideoListModel.class);
                        // A code other than "200", or a parse failure in the catch below, shows a
                        // toast and opens LoginActivity without finishing this activity.
                        if (videoList != null && videoList.getCode().equals("200")) {
                            if (videoList.getDataList().size() > 0) {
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
                    // Any msg.what other than 1 only shows a toast; nothing is retried.
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");

                }
            }
        });
    }

    /**
     * Fetches the entries of one category by name and fills both wheels. categoryNames and
     * videoNames are only appended to, so callers must clear them first, as the category wheel
     * listener does.
     */
    private void doSecondReq(String name) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    //请求成功
                    Gson gson = new Gson();
                    try {
                        videoInfo = gson.fromJson(msg.obj.toString(), VideoInfoModel.class);
                        // position goes back to 0 before the code check, so after every parsed
                        // response it points at the first entry of the new videoInfo.
                        position = 0;
                        if (videoInfo != null && videoInfo.getCode().equals("200")) {
                            // Clearing here keeps repeated responses from stacking duplicate names
                            // in either wheel.
                            categoryNames.clear();
                            videoNames.clear();
                            // categoryNames is rebuilt from videoList in the same order, so wheel
                            // indexes map back to videoList entries.
                            for (int i = 0; i < videoList.getDataList().size(); i++) {
                                categoryNames.add(videoList.getDataList().get(i).getName());
                            }
                            for (int i = 0; i < videoInfo.getDataList().size(); i++) {
                                videoNames.add(videoInfo.getDataList().get(i).getName());
                            }
                            // setData runs only when both lists have items, so the wheels and
                            // their listeners are rebuilt only for a non-empty category.
                            if (categoryNames.size() > 0 && videoNames.size() > 0) {
                                setData(categoryNames,videoNames);
                                // Moves the entry wheel back to the top so it matches position 0.
                                videoLoopView.setCurrentPosition(0);
                            }
                        } else {
                            ToastUtil.showToast(mContext, "获取列表失败,请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "获取列表失败,请稍后重试");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Looks up one entry's address by its id. name is only carried through to doJsonAddressReq for
     * the next screen.
     */
    private void doAddressReq(String category_id, String name) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", category_id);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoInfo", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    //请求成功
                    Gson gson = new Gson();
                    try {
                        videoAddressModel = gson.fromJson(msg.obj.toString(), VideoAddressModel.class);
                        if (videoAddressModel != null && videoAddressModel.getCode().equals("200")) {
                            // Only the first address is used. An empty list shows a toast, and a
                            // code other than "200" ends the chain with no message.
                            if (videoAddressModel.getDataList().size() <= 0)
                                ToastUtil.showToast(mContext, "音频链接损坏！");
                            else doJsonAddressReq(videoAddressModel.getDataList().get(0).getVideoUrl(), name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "获取地址失败,请稍后重试");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Fetches the JSON at the entry's address with a GET that carries the token. On code "200" it
     * opens ListActivity with the parsed model and the entry name as extras.
     */
    private void doJsonAddressReq(String videoUrl, String name) {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(videoUrl, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    //请求成功
                    Gson gson = new Gson();
                    try {
                        QuannaoAudioModel quannaoAudio = gson.fromJson(msg.obj.toString(), QuannaoAudioModel.class);
                        // A non-200 code is ignored and a parse failure is only printed, so the
                        // user sees just the progress dialog close.
                        if (quannaoAudio.getCode().equals("200")) {
                            Intent intent = new Intent(mContext, ListActivity.class);
                            intent.putExtra("quannaoAudio", quannaoAudio);
                            intent.putExtra("name", name);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Loads both wheels, turns off wrap-around and installs their listeners. Both wheels start at
     * index 0, which matches position.
     */
    private void setData(List<String> categoryNames, List<String> videoNames) {
        loopView.setItems(categoryNames);
        loopView.setInitPosition(0);
        loopView.setNotLoop();
        // index points into categoryNames, which mirrors videoList's order, so it selects the same
        // category.
        // The lists are cleared because doSecondReq appends.
        loopView.setListener(index -> {
            categoryNames.clear();
            videoNames.clear();
            doSecondReq(videoList.getDataList().get(index).getName());
            // The entry wheel moves to the top at once, before the new entries arrive; position
            // itself is reset only when the response comes back.
            videoLoopView.setCurrentPosition(0);
        });

        videoLoopView.setItems(videoNames);
        videoLoopView.setInitPosition(0);
        videoLoopView.setNotLoop();
        // Only the index is kept; nothing is fetched until the select-over button is pressed.
        videoLoopView.setListener(index -> position = index);
    }

    /**
     * The button needs a stored token and a loaded videoInfo before any request goes out.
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
                } else if (videoInfo == null) {
                    ToastUtil.showToast(mContext, "列表未加载,请稍后重试");
                } else {
                    // position indexes the same videoInfo list the entry wheel shows, and the
                    // entry id is sent as category_id. Example: picking the third name sets
                    // position 2, so entry 2's id and name are used.
                    doAddressReq(videoInfo.getDataList().get(position).getId(), videoInfo.getDataList().get(position).getName());
                }
                break;
        }
    }

}
