/*
 * Lets the user pick a video from two wheels, the left holding categories and the right the videos
 * of the picked category, and then opens the chosen video. Data comes from a chain of POST
 * requests. doReq loads the categories and passes the first one to doSecondReq. doSecondReq loads
 * that category's videos and feeds both name lists to setData. The confirm click sends the chosen
 * video's id to doAddressReq, which starts StartVideoActivity with the returned URL. Each reply
 * lands in a Handler that hides the progress dialog and treats msg.what of 1 as success. The
 * fields videoList, videoInfo and position carry state from these replies to the click handler.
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

public class OnlineVideoLearnActivity extends BaseActivity {

    private LoopView loopView;
    private LoopView videoLoopView;
    /**
     * Category reply from doReq, kept for later use. The left wheel's index i is read as its i-th
     * entry, and doSecondReq rebuilds categoryNames from it on every reply.
     */
    private VideoListModel videoList;
    /**
     * Video list of the currently picked category, replaced by each parsed doSecondReq reply.
     * onViewClicked reads the entry at position from it.
     */
    private VideoInfoModel videoInfo;
    private VideoAddressModel videoAddressModel;
    /**
     * Both name lists are passed to the wheels and to the left wheel listener as the same objects,
     * and are cleared and refilled in place rather than reassigned.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<String> videoNames = new ArrayList<>();
    private String[] list = {"儿歌视频", "练习视频", "益智视频"};
    private String[] lists = {"补数儿歌", "打百子", "打定数"};
    private String[] datas = {"打定数", "补数儿歌", "九九乘法表", "认识算盘"};
    /**
     * Index of the right wheel's selected video. The right wheel listener sets it, and it is reset
     * to 0 whenever a new video list is parsed.
     */
    private int position = 0;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_onlinevideolearn;
    }

    @Override
    protected void initView() {
        loopView = findViewById(R.id.wheelView);
        videoLoopView = findViewById(R.id.video_wheelView);
        doReq();
    }

    /**
     * Loads the category list for a fixed name with id 0 and then chains into doSecondReq for the
     * first category. Only a 200 code with a non-empty list continues, and an empty list simply
     * stops. A null result, any other code or a parse error sends the user to LoginActivity.
     */
    private void doReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "视频学习");
        map.put("id", 0);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is hidden before any branch, so it closes on success, failure and
                // timeout alike.
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoList = gson.fromJson(msg.obj.toString(), VideoListModel.class);
                        // If getCode() returns null, equals throws inside the try, and the catch
                        // below takes the same login path.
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
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Loads the videos of one category by name. Results are appended to categoryNames and
     * videoNames, so both lists must be empty before the call. The left wheel listener clears
     * them first.
     */
    private void doSecondReq(String name) {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoInfo = gson.fromJson(msg.obj.toString(), VideoInfoModel.class);
                        // Reset as soon as any reply parses, before its code is checked, so that
                        // it matches the right wheel being scrolled back to 0 below.
                        position = 0;
                        if (videoInfo != null) {
                            if (videoInfo.getCode().equals("200")) {
                                // The left wheel list is rebuilt from the cached category list on
                                // every call. This is why it is cleared along with videoNames here
                                // before refilling.
                                categoryNames.clear();
                                videoNames.clear();
                                // With 3 categories cached and 5 videos in the reply,
                                // categoryNames ends with 3 entries and videoNames with 5, both in
                                // server order.
                                for (int i = 0; i < videoList.getDataList().size(); i++) {
                                    categoryNames.add(videoList.getDataList().get(i).getName());
                                }
                                for (int i = 0; i < videoInfo.getDataList().size(); i++) {
                                    videoNames.add(videoInfo.getDataList().get(i).getName());
                                }
                                // If either list is empty, the wheels are not given new items and
                                // nothing is shown to the user.
                                if (categoryNames.size() > 0 && videoNames.size() > 0) {
                                    setData(categoryNames, videoNames);
                                    videoLoopView.setCurrentPosition(0);
                                }
                            }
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

    /**
     * Resolves the chosen video's id to its address and opens StartVideoActivity with the first
     * entry's videoUrl. A non-200 code or a parse error shows nothing, and an empty list shows a
     * toast.
     */
    private void doAddressReq(String categoryId) {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", categoryId);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoInfo", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoAddressModel = gson.fromJson(msg.obj.toString(), VideoAddressModel.class);
                        if (videoAddressModel != null) {
                            if (videoAddressModel.getCode().equals("200")) {
                                if (videoAddressModel.getDataList().size() > 0) {
                                    Intent intent = new Intent(mContext, StartVideoActivity.class);
                                    intent.putExtra("videoUrl", videoAddressModel.getDataList().get(0).getVideoUrl());
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "视频链接损坏！");
                                }
                            }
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


    /**
     * Requests the URL with ".json" appended and, on success, passes the unsuffixed URL and the
     * raw response text to StartVideoActivity. For url "x" it fetches "x.json" while the videoUrl
     * extra stays "x", and the body is not parsed here.
     */
    private void doJsonAddressReq(String url) {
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


    @Override
    protected void initData() {

    }

    /**
     * Points both wheels at the given lists, starts each at 0 with looping off and installs their
     * listeners. It runs again after every successful doSecondReq reply, so the items and
     * listeners are replaced each time.
     */
    private void setData(List<String> categoryNames, List<String> videoNames) {
        //设置原始数据
        loopView.setItems(categoryNames);
        loopView.setInitPosition(0);
        loopView.setNotLoop();
        //滚动监听
        loopView.setListener(index -> {
            // Left wheel pick. The index lines up with videoList because categoryNames was built
            // from it entry by entry, so index 2 requests the third category's videos.
            categoryNames.clear();
            videoNames.clear();
            doSecondReq(videoList.getDataList().get(index).getName());
            // The right wheel goes back to 0 straight away, before the new reply arrives; position
            // is reset only when that reply parses.
            videoLoopView.setCurrentPosition(0);
        });


        //设置原始数据
        videoLoopView.setItems(videoNames);
        // The right wheel's listener only records the picked index into position. Nothing is
        // requested until the confirm button is pressed.
        videoLoopView.setInitPosition(0);
        videoLoopView.setNotLoop();
        //滚动监听
        videoLoopView.setListener(index -> position = index);
    }

    /**
     * Receives both bound clicks. The return icon closes the screen, and the confirm button
     * requests the address of the video at position.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.select_over_btn:
                // TextUtils.isEmpty is true for null or "", so a missing stored token sends the
                // user to log in before any request is made.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (videoInfo != null) {
                    // position indexes videoInfo's list, which has the same order as videoNames on
                    // the right wheel.
                    doAddressReq(videoInfo.getDataList().get(position).getId());
                }
                break;
            default:
                break;
        }
    }
}
