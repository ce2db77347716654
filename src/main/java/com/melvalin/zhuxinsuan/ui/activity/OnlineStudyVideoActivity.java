/*
 * Shows a two-wheel picker of interactive teaching videos and opens the chosen one in
 * StartVideoActivity. initView sends a category request only when the stored user's
 * experience-class data allows it. mHandler keeps categories whose names start with the "互动"
 * prefix, strips the prefix and asks doSecondReq for the first category's videos. mSecondHandler
 * then fills categoryNames, videoNames and videoLockList and passes them to the wheels through
 * setData. A select_over_btn click reloads login info, then runs the offline (student_type 1) or
 * online (student_type 0) lock check, which either resolves the video's address or shows a dialog;
 * lock state is shared app-wide through the Const singleton.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.app.MyApp;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.UserInfoModel;
import com.melvalin.zhuxinsuan.ui.model.VideoAddressModel;
import com.melvalin.zhuxinsuan.ui.model.VideoInfoModel;
import com.melvalin.zhuxinsuan.ui.model.VideoListModel;
import com.melvalin.zhuxinsuan.ui.model.VideoOnlineListModel;
import com.melvalin.zhuxinsuan.ui.model.VideoUnlockListModel;
import com.melvalin.zhuxinsuan.utils.DeviceIdUtil;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.melvalin.zhuxinsuan.wheel.LoopView;
import com.melvalin.zhuxinsuan.wheel.VideoLoopView;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineStudyVideoActivity extends BaseActivity {
    private LoopView loopView;
    private VideoLoopView videoLoopView;
    /**
     * Labels for the category wheel, rebuilt from videoList in mSecondHandler; the category wheel
     * listener in setData clears it before each reload.
     */
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Labels for the video wheel, in the same order as videoInfo's data list, so a wheel index is
     * also an index into that list.
     */
    private List<String> videoNames = new ArrayList<>();
    private UserInfoModel bean;
    private ErrorModel beanError;
    /**
     * Category response after mHandler has dropped names without the prefix and stripped it from
     * the rest; its order matches categoryNames, so a category wheel index selects the matching
     * entry.
     */
    private VideoListModel videoList;
    /**
     * Videos of the category last loaded by doSecondReq; position indexes into its data list when
     * a video is played or unlocked.
     */
    private VideoInfoModel videoInfo;
    private VideoAddressModel videoAddressModel;
    private VideoUnlockListModel videoUnlockListModel;
    /**
     * Video name to lock flag for the video wheel: 0 by default, 1 when the id is in the offline
     * array or has an online lock_class entry with is 0. Keyed by name, so two videos sharing a
     * name share one entry.
     */
    private Map<String, Integer> videoLockList = new HashMap<>();
    private String[] list = {"儿歌视频", "练习视频", "益智视频"};
    private String[] lists = {"补数儿歌", "打百子", "打定数"};
    private String[] datas = {"打定数", "补数儿歌", "九九乘法表", "认识算盘"};
    /**
     * Last index reported by the video wheel listener; stays 0 until the wheel moves and is read
     * when the doGetVideoReq response arrives.
     */
    private int position = 0;
    /**
     * Full prefixed name of the category last requested by doSecondReq; null until then, which
     * makes setOnlineExperienceClass skip its lock lookup.
     */
    private String category_name = null;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_onlinestudyvideo;
    }

    /**
     * Expects Const's userInfoModel to be set before this screen opens, since it is read without a
     * null check. Type 1 loads only when offline_experience_class_num is above 0; type 0 loads
     * only when both online fields are non-empty strings; any other case leaves both wheels empty.
     */
    @Override
    protected void initView() {
        loopView = (LoopView) findViewById(R.id.wheelView);
        videoLoopView = (VideoLoopView) findViewById(R.id.video_wheelView);
        if (Const.getInstance().userInfoModel.getData().getStudent_type() == 1) {
            if (Const.getInstance().userInfoModel.getData().getOffline_experience_class_num() > 0) {
                doReq();
            }
        } else if (Const.getInstance().userInfoModel.getData().getStudent_type() == 0) {
            if (Const.getInstance().userInfoModel.getData().getOnline_experience_class_json() != null && !Const.getInstance().userInfoModel.getData().getOnline_experience_class_json().equals("") && Const.getInstance().userInfoModel.getData().getOnline_experience_class_num() != null && !Const.getInstance().userInfoModel.getData().getOnline_experience_class_num().equals("")) {
                doReq();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("HandlerLeak")
    private void doReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        String leve_code = SpUtils.getString(mContext, "leve_code");
        String required_last = SpUtils.getString(mContext, "required_last");
        String teacher_name = SpUtils.getString(mContext, "teacher_name");
        String studentId = SpUtils.getString(mContext, "studentId");
        int video_id = SpUtils.getInt(mContext, "video_id");
        // Type 1 users request id 1. Type 0 users request id 2 with the lock JSON, but only when
        // Const's own online_experience_class_num field is non-empty. This check reads the
        // singleton field rather than the user model's getter, so when neither condition holds the
        // request goes out with no name or id.
        if (Const.getInstance().userInfoModel.getData().getStudent_type() == 1) {
            params.put("name", "互动教学视频");
            params.put("id", 1);
        }
        if (Const.getInstance().online_experience_class_num != null && !Const.getInstance().online_experience_class_num.equals("") && Const.getInstance().userInfoModel.getData().getStudent_type() == 0) {
            params.put("name", "互动教学视频");
            params.put("id", 2);
            params.put("video_lock_json", Const.getInstance().online_experience_class_num);
        }
        params.put("tips", leve_code);
        // An empty stored value is sent as 0. Any other value is parsed as an int, so a stored
        // string that is not a number throws NumberFormatException here.
        params.put("num", TextUtils.isEmpty(required_last) ? 0 : Integer.parseInt(required_last));
        params.put("teacher_name", teacher_name);
        params.put("video_id", video_id);
        params.put("studentId", studentId);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), params, mHandler);
    }

    @SuppressLint("HandlerLeak")
    private void doSecondReq(String tag) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        String leve_code = SpUtils.getString(mContext, "leve_code");
        String required_last = SpUtils.getString(mContext, "required_last");
        String required_time = SpUtils.getString(mContext, "required_time");
        String teacher_name = SpUtils.getString(mContext, "teacher_name");
        int video_id = SpUtils.getInt(mContext, "video_id");
        String studentId = SpUtils.getString(mContext, "studentId");
        category_name = "互动" + tag;
        params.put("name", "互动" + tag);
        params.put("id", 11);
        params.put("tips", leve_code);
        // Unlike doReq, this request sends required_last and required_time under their own keys;
        // each becomes 0 when empty.
        params.put("required_last", TextUtils.isEmpty(required_last) ? 0 : Integer.parseInt(required_last));
        params.put("required_time", TextUtils.isEmpty(required_time) ? 0 : Integer.parseInt(required_time));
        params.put("teacher_name", teacher_name);
        params.put("video_id", video_id);
        params.put("studentId", studentId);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), params, mSecondHandler);
    }

    @SuppressLint("HandlerLeak")
    private void doAddressReq(String id, String title) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", id);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoInfo", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoAddressModel = gson.fromJson(msg.obj.toString(), VideoAddressModel.class);
                        if (videoAddressModel != null && videoAddressModel.getCode().equals("200")) {
                            if (videoAddressModel.getDataList().size() > 0) {
                                // The entry's id and categoryId are passed as strings;
                                // doJsonAddressReq parses both to int, so they must be numeric.
                                doJsonAddressReq(videoAddressModel.getDataList().get(0).getVideoUrl(), videoAddressModel.getDataList().get(0).getId(), videoAddressModel.getDataList().get(0).getCategoryId(), title);
                            } else {
                                ToastUtil.showToast(mContext, "视频链接损坏！");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "视频链接损坏！");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void doJsonAddressReq(String url, String id, String class_num, String title) {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url + ".json", SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Intent intent = new Intent(mContext, StartVideoActivity.class);
                    intent.putExtra("videoUrl", url);
                    intent.putExtra("ivideoInfo", msg.obj.toString());
                    intent.putExtra("video_id", Integer.parseInt(id));
                    intent.putExtra("class_num", Integer.parseInt(class_num));
                    intent.putExtra("title", title);
                    // Online experience users are started for result with request code 101, so
                    // onActivityResult can unlock the next lesson after playback. Everyone else
                    // gets a plain start with student_type 1 and sends nothing back.
                    if (Const.getInstance().online_experience_class_num != null && !Const.getInstance().online_experience_class_num.equals("")) {
                        intent.putExtra("student_type", 0);
                        startActivityForResult(intent, 101);
                    } else {
                        intent.putExtra("student_type", 1);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            if (1 == msg.what) {
                Gson gson = new Gson();

                try {
                    videoList = gson.fromJson(msg.obj.toString(), VideoListModel.class);
                    if (videoList != null && videoList.getCode().equals("200")) {
                        List<VideoListModel.DataListBean> videoListFinal = new ArrayList<>();
                        for (VideoListModel.DataListBean videoListBean : videoList.getDataList()) {
                            // indexOf(...) == 0 keeps only names that begin with the two-character
                            // prefix, and substring(2) removes it: "互动打百子" becomes "打百子". Names
                            // without the prefix are dropped.
                            if (videoListBean.getName().indexOf("互动") == 0) {
                                videoListBean.setName(videoListBean.getName().substring(2));
                                videoListFinal.add(videoListBean);
                            }
                        }
                        // The data list is replaced in place, so later lookups by wheel index
                        // through videoList.getDataList() see only the filtered, stripped entries.
                        videoList.getDataList().clear();
                        videoList.getDataList().addAll(videoListFinal);
                        if(videoList.getDataList().size() > 0) {
                            // Loads the first category's videos. If no category survives the
                            // filter, nothing more is requested and the wheels stay empty.
                            doSecondReq(videoList.getDataList().get(0).getName());
                        }
                    } else {
                        // Both a non-200 code and a parse failure send the user to LoginActivity
                        // with the expired-login message.
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                        OnlineStudyVideoActivity.this.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                    OnlineStudyVideoActivity.this.startActivity(new Intent(mContext, LoginActivity.class));
                }

            } else {
                ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mSecondHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            if (1 == msg.what) {
                Gson gson = new Gson();

                try {
                    videoInfo = gson.fromJson(msg.obj.toString(), VideoInfoModel.class);
                    if (videoInfo != null && videoInfo.getCode().equals("200")) {
                        List<VideoInfoModel.DataListBean> videoListInfo = videoInfo.getDataList();

                        // categoryNames is rebuilt from videoList on every reply. This depends on
                        // the category wheel listener clearing it first; otherwise the labels
                        // would be appended a second time.
                        for (int i = 0; i < videoList.getDataList().size(); i++) {
                            categoryNames.add(videoList.getDataList().get(i).getName());
                        }

                        for (int i = 0; i < videoListInfo.size(); i++) {
                            videoNames.add(videoListInfo.get(i).getName());
                            // Each video starts at 0 and is promoted to 1 below. put replaces any
                            // existing value, so the remove calls before each promotion do not
                            // change the result.
                            videoLockList.put(videoListInfo.get(i).getName(), 0);
                            // A non-empty offline array takes precedence; the online model is
                            // consulted only when the array is null or empty. Example: with the
                            // array {"5","7"}, the video with id "7" gets 1 and the one with id
                            // "6" keeps 0.
                            if (Const.getInstance().offlineExperienceClassArray != null && Const.getInstance().offlineExperienceClassArray.length > 0) {
                                for (int j = 0; j < Const.getInstance().offlineExperienceClassArray.length; j++) {
                                    if (videoListInfo.get(i).getId().equals(Const.getInstance().offlineExperienceClassArray[j])) {
                                        videoLockList.remove(videoListInfo.get(i).getName());
                                        videoLockList.put(videoListInfo.get(i).getName(), 1);
                                    }
                                }
                            } else {
                                // Every category's lock_class entries are scanned, not just the
                                // current category's. A matching id with is 0 gives 1, and is 1
                                // leaves 0. setOnlineExperienceClass plays a video when is is 0,
                                // so 1 in this map marks a playable video.
                                if (Const.getInstance().videoOnlineListModel != null) {
                                    List<VideoOnlineListModel.DatalistBean> list = Const.getInstance().videoOnlineListModel.getDatalist();
                                    for (int k = 0; k < list.size(); k++) {
                                        List<VideoOnlineListModel.DatalistBean.LockClassBean> lockClassBeans = list.get(k).getLock_class();
                                        for (int j = 0; j < lockClassBeans.size(); j++) {
                                            if (videoListInfo.get(i).getId().equals(lockClassBeans.get(j).getId())) {
                                                if (lockClassBeans.get(j).getIs() == 0) {
                                                    videoLockList.remove(videoListInfo.get(i).getName());
                                                    videoLockList.put(videoListInfo.get(i).getName(), 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The wheels are filled only when both lists have items; otherwise they
                        // keep their previous contents.
                        if(categoryNames.size() > 0 && videoNames.size() > 0) {
                            setData(categoryNames, videoNames);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "视频列表加载失败");
                }
            } else {
                ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
            }
        }
    };

    /**
     * Binds both wheels without looping and starts each at index 0.
     */
    private void setData(final List<String> categoryNames, final List<String> videoNames) {
        loopView.setItems(categoryNames);
        loopView.setInitPosition(0);
        loopView.setNotLoop();
        // Choosing another category clears the shared label lists and lock map, then requests that
        // category's videos through videoList's entry at the same index. The category name sent is
        // the stripped one, and doSecondReq adds the prefix back.
        loopView.setListener(index -> {
            categoryNames.clear();
            videoNames.clear();
            videoLockList.clear();
            doSecondReq(videoList.getDataList().get(index).getName());
            videoLoopView.setCurrentPosition(0);
        });
        videoLoopView.setItems(videoNames, videoLockList);
        videoLoopView.setInitPosition(0);
        videoLoopView.setNotLoop();
        // Only records the index; playing waits for select_over_btn, which refreshes login info
        // before reading position.
        videoLoopView.setListener(index -> position = index);
    }

    /**
     * Offline flow for the video at position. An id already in offlineExperienceClassArray plays
     * directly. Otherwise the user's quota, offline_experience_class_num, is compared with the
     * number of ids already unlocked (the array length).
     */
    private void setOfflineExperienceClass(int position) {
        UserInfoModel.DataBean userDataBean = Const.getInstance().userInfoModel.getData();
        int videoClassNum = 0;
        int arrayLens = 0;
        if (Const.getInstance().offlineExperienceClassArray != null && Const.getInstance().offlineExperienceClassArray.length > 0) {
            arrayLens = Const.getInstance().offlineExperienceClassArray.length;
            for (int i = 0; i < Const.getInstance().offlineExperienceClassArray.length; i++) {
                if (Const.getInstance().offlineExperienceClassArray[i].equals(videoInfo.getDataList().get(position).getId())) {
                    videoClassNum = 1;
                }
            }
        }
        if (videoClassNum == 1) {
            doAddressReq(videoInfo.getDataList().get(position).getId(), videoInfo.getDataList().get(position).getName());
        } else {
            // Quota reached: for example a quota of 3 with 3 unlocked ids shows the limit toast. A
            // quota of 4 with 3 unlocked opens the unlock confirmation dialog.
            if (userDataBean.getOffline_experience_class_num() <= arrayLens) {
                ToastUtil.showToast(mContext, "您的体验课已经解锁" + userDataBean.getOffline_experience_class_num() + "课，看其他课程请联系客服。");
            } else if (userDataBean.getOffline_experience_class_num() > arrayLens) {
                CBDialogBuilder builder = new CBDialogBuilder(mContext)
                        .setTouchOutSideCancelable(true)
                        .showCancelButton(true)
                        .showConfirmButton(true)
                        .setConfirmButtonText("解锁")
                        .setCancelButtonText("取消")
                        .showIcon(false)
                        .setTitle("解锁课程")
                        .setMessage("是否要解锁这个互动课程！")
                        .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                                // which == 0 is handled as the confirm button. Any other value
                                // closes the dialog without a request.
                                if (which == 0) {
                                    // The video id is parsed from its string form, so a
                                    // non-numeric id throws NumberFormatException inside the click
                                    // handler.
                                    doUnlockOfflineVideo(userDataBean.getBsp_id(), Integer.parseInt(videoInfo.getDataList().get(position).getId()));
                                }
                            }
                        });
                builder.create().show();
            }
        }
    }

    /**
     * Online flow: videoClassNum takes the is value of the entry matching the selected id in the
     * lock_class list of the category whose name equals category_name. A value of 0 plays the
     * video; anything else shows a cancel-only dialog about scoring full marks on the previous
     * lesson.
     */
    private void setOnlineExperienceClass(int position) {
        Const.getInstance().userInfoModel.getData();
        int videoClassNum = 0;
        // If the model is null, has no categories, or category_name is unset, videoClassNum stays
        // 0 and the video plays. The same happens when no lock_class entry carries the selected
        // id.
        if(Const.getInstance().videoOnlineListModel != null && Const.getInstance().videoOnlineListModel.getDatalist().size() > 0 && category_name != null) {
            List<VideoOnlineListModel.DatalistBean> dataLists = Const.getInstance().videoOnlineListModel.getDatalist();
            List<VideoOnlineListModel.DatalistBean.LockClassBean> list = null;
            for(int f = 0; f < dataLists.size(); f++) {
                if(dataLists.get(f).getName().equals(category_name)) {
                    list = dataLists.get(f).getLock_class();
                    break;
                }
            }
            int lens = list.size();
            for (int i = 0; i < lens; i++) {
                if (list.get(i).getId().equals(videoInfo.getDataList().get(position).getId())) {
                    videoClassNum = list.get(i).getIs();
                }
            }
        }

        if (videoClassNum == 0) {
            doAddressReq(videoInfo.getDataList().get(position).getId(), videoInfo.getDataList().get(position).getName());
        } else {
            CBDialogBuilder builder = new CBDialogBuilder(mContext)
                    .setTouchOutSideCancelable(true)
                    .showCancelButton(true)
                    .showConfirmButton(false)
                    .setCancelButtonText("取消")
                    .showIcon(false)
                    .setTitle("解锁课程方法")
                    .setMessage("想要解锁课程，需要上一课回答满分！")
                    .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int which) {

                        }
                    });
            builder.create().show();
        }
    }

    /**
     * select_over_btn first requires a stored token. With one present, doGetVideoReq refreshes the
     * user data before any lock decision, so the check uses current server state rather than what
     * was cached when the screen opened.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                OnlineStudyVideoActivity.this.finish();
                break;
            case R.id.select_over_btn:
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    OnlineStudyVideoActivity.this.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    doGetVideoReq();
                }

                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void doUnlockOfflineVideo(int bspId, int videoId) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("id", bspId);
        params.put("num", videoId);
        OkHttpUtils.post(Const.getUrl() + "video/setOfflineVideoUnlock", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoUnlockListModel = gson.fromJson(msg.obj.toString(), VideoUnlockListModel.class);
                        List<VideoUnlockListModel.DataListBean> dataListBeans = videoUnlockListModel.getDataList();
                        if (dataListBeans.size() > 0) {
                            VideoUnlockListModel.DataListBean dataListBean = dataListBeans.get(0);
                            // The list is rebuilt only when the returned entry is a type 1
                            // student. The array is replaced only when the returned JSON is
                            // non-empty. Splitting on ':' turns "3:5:9" into {"3","5","9"}.
                            if (dataListBean.getStudent_type() == 1) {
                                if (dataListBean.getOffline_experience_class_json() != null && !dataListBean.getOffline_experience_class_json().equals("")) {
                                    Const.getInstance().offlineExperienceClassArray = null;
                                    Const.getInstance().offlineExperienceClassArray = dataListBean.getOffline_experience_class_json().split(":");
                                }
                                List<VideoInfoModel.DataListBean> videoListInfo = videoInfo.getDataList();
                                // videoNames is cleared and refilled from the same videoInfo.
                                // videoLockList is not cleared, but each current video's key is
                                // written again, so its flags match the new array.
                                videoNames.clear();
                                for (int i = 0; i < videoListInfo.size(); i++) {
                                    videoNames.add(videoListInfo.get(i).getName());
                                    videoLockList.put(videoListInfo.get(i).getName(), 0);
                                    if (Const.getInstance().offlineExperienceClassArray != null && Const.getInstance().offlineExperienceClassArray.length > 0) {
                                        for (int j = 0; j < Const.getInstance().offlineExperienceClassArray.length; j++) {
                                            if (videoListInfo.get(i).getId().equals(Const.getInstance().offlineExperienceClassArray[j])) {
                                                videoLockList.remove(videoListInfo.get(i).getName());
                                                videoLockList.put(videoListInfo.get(i).getName(), 1);
                                            }
                                        }
                                    }
                                }
                                ToastUtil.showToast(mContext, videoUnlockListModel.getMessage());
                                // Refreshes the video wheel's lock marks in place, without
                                // resetting its items or position.
                                videoLoopView.updateItems(videoLockList);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "解锁失败");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void doUnlockOnlineVideo(int studentId, int videoId, String onlineJson) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("id", studentId);
        params.put("num", videoId);
        params.put("name", SpUtils.getString(mContext, "userCount"));
        params.put("tips", onlineJson);
        OkHttpUtils.post(Const.getUrl() + "video/setOnlineVideoUnlock", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        videoUnlockListModel = gson.fromJson(msg.obj.toString(), VideoUnlockListModel.class);
                        List<VideoUnlockListModel.DataListBean> dataListBeans = videoUnlockListModel.getDataList();
                        if (dataListBeans.size() > 0) {
                            List<VideoInfoModel.DataListBean> videoListInfo = videoInfo.getDataList();
                            VideoUnlockListModel.DataListBean dataListBean = dataListBeans.get(0);
                            if (dataListBean.getOnline_experience_class_json() != null && !dataListBean.getOnline_experience_class_json().equals("")) {
                                Const.getInstance().videoOnlineListModel = gson.fromJson(dataListBean.getOnline_experience_class_json(), VideoOnlineListModel.class);
                            }
                            for (int i = 0; i < videoListInfo.size(); i++) {
                                videoLockList.put(videoListInfo.get(i).getName(), 0);
                                if (Const.getInstance().videoOnlineListModel != null) {
                                    List<VideoOnlineListModel.DatalistBean> list = Const.getInstance().videoOnlineListModel.getDatalist();
                                    for (int k = 0; k < list.size(); k++) {
                                        List<VideoOnlineListModel.DatalistBean.LockClassBean> lockClassBeans = list.get(k).getLock_class();
                                        for (int j = 0; j < lockClassBeans.size(); j++) {
                                            if (videoListInfo.get(i).getId().equals(lockClassBeans.get(j).getId())) {
                                                if (lockClassBeans.get(j).getIs() == 0) {
                                                    videoLockList.remove(videoListInfo.get(i).getName());
                                                    videoLockList.put(videoListInfo.get(i).getName(), 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            ToastUtil.showToast(mContext, videoUnlockListModel.getMessage());
                            videoLoopView.updateItems(videoLockList);
                        }
                    } catch (Exception e) {
                        // Parse failures here are only logged; no toast is shown and the wheel
                        // keeps its old marks.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 303 && requestCode == 101) {
            int result = data.getIntExtra("result", 0);
            int video_id = data.getIntExtra("video_id", 0);
            if (result >= 0) {
                // Requires Const's videoOnlineListModel and category_name to be set, as they are
                // after an online video was opened from this screen.
                List<VideoOnlineListModel.DatalistBean> lockClassBeans = Const.getInstance().videoOnlineListModel.getDatalist();
                for (int i = 0; i < lockClassBeans.size(); i++) {
                    if(category_name.equals(lockClassBeans.get(i).getName())) {
                        List<VideoOnlineListModel.DatalistBean.LockClassBean> lockOneClassBeans = lockClassBeans.get(i).getLock_class();
                        for (int j = 0; j < lockOneClassBeans.size(); j++) {
                            // Each lock_class id must parse as an int to be compared with the
                            // returned video_id.
                            int classOnlineId = Integer.parseInt(lockOneClassBeans.get(j).getId());
                            if (video_id == classOnlineId) {
                                // The watched video unlocks the next entry in its category.
                                // Example: with ids [10, 11, 12], watching 11 sets 12's is from 1
                                // to 0. Only an entry still at 1 is changed and sent to the
                                // server.
                                if ((j + 1) < lockOneClassBeans.size()) {
                                    if (lockOneClassBeans.get(j + 1).getIs() == 1) {
                                        lockOneClassBeans.get(j + 1).setIs(0);
                                        // The change is made directly in Const's shared model
                                        // before the request, so the serialized JSON already
                                        // contains it; doUnlockOnlineVideo later replaces the
                                        // model with the server's copy.
                                        String lockJson = new Gson().toJson(Const.getInstance().videoOnlineListModel);
                                        doUnlockOnlineVideo(Const.getInstance().userInfoModel.getData().getBsp_id(), video_id, lockJson);
                                    }
                                } else {
                                    // When the watched video is the category's last, the first
                                    // entry of the following category is unlocked instead. The
                                    // last video of the last category unlocks nothing.
                                    if ((i + 1) < lockClassBeans.size()) {
                                        List<VideoOnlineListModel.DatalistBean.LockClassBean> lockAnotherClassBeans = lockClassBeans.get((i + 1)).getLock_class();
                                        if (lockAnotherClassBeans.size() > 0) {
                                            if (lockAnotherClassBeans.get(0).getIs() == 1) {
                                                lockAnotherClassBeans.get(0).setIs(0);
                                                String lockJson = new Gson().toJson(Const.getInstance().videoOnlineListModel);
                                                doUnlockOnlineVideo(Const.getInstance().userInfoModel.getData().getBsp_id(), video_id, lockJson);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private void doGetVideoReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("userName", SpUtils.getString(mContext, "userCount"));
        params.put("userType", "1");
        params.put("device_id", DeviceIdUtil.getDeviceId(mContext));
        // The stored push id is sent with the literal text "pushId" appended.
        params.put("pushId", SpUtils.getString(MyApp.mContext, "pushId") + "pushId");
        OkHttpUtils.post(Const.getUrl() + "user/loginInfo", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();

                    try {
                        // The body is parsed twice. The ErrorModel copy supplies the server's
                        // message for the toast if the later steps throw.
                        beanError = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                        bean = gson.fromJson(msg.obj.toString(), UserInfoModel.class);
                        // The cached user is dropped before the code check. A non-200 reply leaves
                        // it null, shows no message, and skips the lock check below.
                        Const.getInstance().userInfoModel = null;
                        if (bean != null && bean.getCode().equals("200")) {
                            Const.getInstance().userInfoModel = bean;
                            SpUtils.putString(mContext, "studentId", bean.getData().getId());
                            SpUtils.putString(mContext, "status", bean.getData().getStatus());
                            // An empty school or class id is stored as "0", while the other text
                            // fields are stored as "".
                            if (TextUtils.isEmpty(bean.getData().getSchool_id())) {
                                SpUtils.putString(mContext, "schoolId", "0");
                            } else {
                                SpUtils.putString(mContext, "schoolId", bean.getData().getSchool_id());
                            }
                            SpUtils.putInt(mContext, "video_id", bean.getData().getVideo_id());
                            SpUtils.putInt(mContext, "is_test", bean.getData().getIs_test());
                            if (TextUtils.isEmpty(bean.getData().getClass_id())) {
                                SpUtils.putString(mContext, "classId", "0");
                            } else {
                                SpUtils.putString(mContext, "classId", bean.getData().getClass_id());
                            }
                            if (TextUtils.isEmpty(bean.getData().getLeve_code())) {
                                SpUtils.putString(mContext, "leve_code", "");
                            } else {
                                SpUtils.putString(mContext, "leve_code", bean.getData().getLeve_code());
                            }
                            // Type 1 refreshes the offline array from the ':'-separated JSON.
                            // Other types replace the online model. An empty value leaves whatever
                            // Const already held.
                            if (bean.getData().getStudent_type() == 1) {
                                if (bean.getData().getOffline_experience_class_json() != null && !bean.getData().getOffline_experience_class_json().equals("")) {
                                    Const.getInstance().offlineExperienceClassArray = null;
                                    Const.getInstance().offlineExperienceClassArray = bean.getData().getOffline_experience_class_json().split(":");
                                }
                            } else {
                                if (bean.getData().getOnline_experience_class_json() != null && !bean.getData().getOnline_experience_class_json().equals("")) {
                                    Const.getInstance().videoOnlineListModel = gson.fromJson(bean.getData().getOnline_experience_class_json(), VideoOnlineListModel.class);
                                }
                            }
                            if (TextUtils.isEmpty(bean.getData().getRequired_last())) {
                                SpUtils.putString(mContext, "required_last", "");
                            } else {
                                SpUtils.putString(mContext, "required_last", bean.getData().getRequired_last());
                            }
                            if (TextUtils.isEmpty(bean.getData().getRequired_time())) {
                                SpUtils.putString(mContext, "required_time", "");
                            } else {
                                SpUtils.putString(mContext, "required_time", bean.getData().getRequired_time());
                            }
                            if (TextUtils.isEmpty(bean.getData().getTeacher_name())) {
                                SpUtils.putString(mContext, "teacher_name", "");
                            } else {
                                SpUtils.putString(mContext, "teacher_name", bean.getData().getTeacher_name());
                            }
                            // position is the index last reported by the video wheel, so the check
                            // applies to the video shown when the button was pressed.
                            if (Const.getInstance().userInfoModel != null) {
                                UserInfoModel.DataBean userDataBean = Const.getInstance().userInfoModel.getData();
                                if (userDataBean.getStudent_type() == 1) {
                                    setOfflineExperienceClass(position);
                                } else if (userDataBean.getStudent_type() == 0) {
                                    setOnlineExperienceClass(position);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, beanError != null ? beanError.getMessage() : "登录已过期,请重新登录！");
                        OnlineStudyVideoActivity.this.startActivity(new Intent(mContext, LoginActivity.class));
                    }

                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }
}
