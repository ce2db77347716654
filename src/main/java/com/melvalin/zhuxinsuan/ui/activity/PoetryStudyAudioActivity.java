/*
 * Lets the user pick an audio item from two wheels and opens it in ListActivity. It follows the
 * same request chain as the video picker, with a different fixed category name. doReq loads the
 * categories and doSecondReq loads the items of one category into the wheels. The confirm click
 * calls doAddressReq, which passes the first returned URL to doJsonAddressReq. doJsonAddressReq
 * fetches that URL, parses it as QuannaoAudioModel and hands it to ListActivity together with the
 * item's name. When the view is built, it also asks for runtime permissions on Android 6.0 and
 * later, and starts loading without waiting for the answer.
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

public class PoetryStudyAudioActivity extends BaseActivity {

    // 权限请求码
    private static final int VIDEO_PERMISSIONS_CODE = 1;

    // 需要申请的权限
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private LoopView loopView;
    private LoopView videoLoopView;
    /**
     * Category reply from doReq. The left wheel index i maps to its i-th entry, and every
     * doSecondReq reply rebuilds categoryNames from it.
     */
    private VideoListModel videoList;
    /**
     * Items of the currently picked category. Each parsed doSecondReq reply replaces it, and
     * onViewClicked takes both the id and the name at position from it.
     */
    private VideoInfoModel videoInfo;
    private VideoAddressModel videoAddressModel;
    /**
     * The same list objects are bound to the wheels and captured by the left wheel listener, and
     * they are refilled in place.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<String> videoNames = new ArrayList<>();
    private String[] list = {"儿歌视频", "练习视频", "益智视频"};
    private String[] lists = {"补数儿歌", "打百子", "打定数"};
    private String[] datas = {"打定数", "补数儿歌", "九九乘法表", "认识算盘"};
    /**
     * Right wheel selection, set by its listener and reset to 0 when a new item list parses.
     */
    private int position = 0;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_poetrystudyset;
    }

    @Override
    protected void initView() {
        loopView = findViewById(R.id.wheelView);
        videoLoopView = findViewById(R.id.video_wheelView);
        //权限判断
        requestPermission();
        // requestPermissions is asynchronous, so this request goes out whatever the user later
        // answers.
        doReq();
    }


    //自动获取sd卡等权限
    private void requestPermission() {
        // Runtime permission prompts exist only from API 23. On older versions the manifest grants
        // them at install, so nothing is asked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ActivityCompat.requestPermissions(PoetryStudyAudioActivity.this, VIDEO_PERMISSIONS, VIDEO_PERMISSIONS_CODE);
        }
    }

    /**
     * Same flow as the video screen, keyed by its own fixed name. A 200 code with categories
     * chains to the first one, an empty list stops, and a null result, another code or a parse
     * failure goes to LoginActivity.
     */
    private void doReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "导图国学");
        map.put("id", 0);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoList = gson.fromJson(msg.obj.toString(), VideoListModel.class);
                        // A null code makes equals throw inside the try, which lands in the
                        // catch's login path.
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
     * Clears categoryNames and videoNames when the response arrives, then refills them, so
     * overlapping calls do not mix entries.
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
                        // Reset before the code check, so that it agrees with the right wheel that
                        // is set back to 0 below.
                        position = 0;
                        if (videoInfo != null) {
                            if (videoInfo.getCode().equals("200")) {
                                // Rebuilds the left wheel list from the cached categories. This is
                                // why both lists are cleared here before refilling.
                                categoryNames.clear();
                                videoNames.clear();
                                // For 4 cached categories and 2 returned items, categoryNames
                                // holds 4 names and videoNames 2, in reply order.
                                for (int i = 0; i < videoList.getDataList().size(); i++) {
                                    categoryNames.add(videoList.getDataList().get(i).getName());
                                }
                                for (int i = 0; i < videoInfo.getDataList().size(); i++) {
                                    videoNames.add(videoInfo.getDataList().get(i).getName());
                                }
                                // When either list is empty, the wheels keep their previous
                                // bindings and no message is shown.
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
     * Looks up the address of the chosen item by id and forwards the first URL, with the item's
     * name, to doJsonAddressReq. An empty list shows a toast, while a non-200 code or a parse
     * error ends silently.
     */
    private void doAddressReq(String categoryId, final String name) {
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
                                    //请求一下Json链接,获取后再跳转到下一页面
                                    doJsonAddressReq(videoAddressModel.getDataList().get(0).getVideoUrl(), name);
                                } else {
                                    ToastUtil.showToast(mContext, "音频链接损坏！");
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
     * Fetches the URL exactly as given and parses the body as QuannaoAudioModel. Only a 200 code
     * opens ListActivity, and any other code or a parse error ends without a message.
     */
    private void doJsonAddressReq(String url, final String name) {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url, SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        QuannaoAudioModel quannaoAudio = gson.fromJson(msg.obj.toString(), QuannaoAudioModel.class);
                        if (quannaoAudio.getCode().equals("200")) {
                            Intent intent = new Intent(mContext, ListActivity.class);
                            // The whole model is passed as an extra, which the Intent API only
                            // accepts for Serializable or Parcelable values.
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
     * Binds the lists to both wheels at index 0 without looping and sets their listeners, again
     * after every successful doSecondReq reply.
     */
    private void setData(List<String> categoryNames, List<String> videoNames) {
        //设置原始数据
        loopView.setItems(categoryNames);
        loopView.setInitPosition(0);
        loopView.setNotLoop();
        //滚动监听
        loopView.setListener(index -> {
            // Picking left index i requests the i-th entry of videoList, which is the order
            // categoryNames was filled in.
            categoryNames.clear();
            videoNames.clear();
            doSecondReq(videoList.getDataList().get(index).getName());
            // The right wheel returns to 0 at once, while position is reset only when the reply
            // parses.
            videoLoopView.setCurrentPosition(0);
        });


        //设置原始数据
        videoLoopView.setItems(videoNames);
        // The right wheel's listener below just stores its index in position for the confirm
        // click.
        videoLoopView.setInitPosition(0);
        videoLoopView.setNotLoop();
        //滚动监听
        videoLoopView.setListener(index -> position = index);
    }

    /**
     * The return icon closes the screen. The confirm button, once a token exists and items are
     * loaded, requests the selected item's address.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.select_over_btn:
                // A null or empty stored token sends the user to LoginActivity instead of making a
                // request.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (videoInfo != null) {
                    // position indexes videoInfo's list, whose order matches the right wheel, so
                    // the id and the name come from the same item.
                    doAddressReq(videoInfo.getDataList().get(position).getId(), videoInfo.getDataList().get(position).getName());
                }
                break;
            default:
                break;
        }
    }
}
