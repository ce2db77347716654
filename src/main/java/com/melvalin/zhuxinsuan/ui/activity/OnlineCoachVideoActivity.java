/*
 * Shows coaching videos on two scroll wheels, one for categories and one for videos, and starts
 * playback of the chosen video. initView calls doReq, which loads the categories whose names start
 * with 辅导. doSecondReq then loads the videos of one category, and setData binds both wheels. The
 * select button runs doGetVideoReq, which refreshes the login data, checks the lock state of the
 * selected video, and then goes through doAddressReq and doJsonAddressReq to open
 * StartVideoActivity. When an online student finishes a video, onActivityResult unlocks the next
 * chapter through doUnlockOnlineVideo. The methods share the Const singleton, the wheel lists,
 * videoInfo, category_name and position.
 */
package com.melvalin.zhuxinsuan.ui.activity;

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

import butterknife.OnClick;

/**
 * 辅导教学视频
 */

public class OnlineCoachVideoActivity extends BaseActivity {


    @Override
    protected int initLayoutId() {
        return R.layout.activity_onlinecoachvideo;
    }

    @Override
    protected void initView() {
        // The wheels must be looked up before any request is made, because the response chain ends
        // in setData, which uses both of them.
        loopView = (LoopView) findViewById(R.id.wheelView);
        videoLoopView = (VideoLoopView) findViewById(R.id.video_wheelView);
        // A student of any type other than 1 or 0 sends no request, so both wheels stay empty.
        if (Const.getInstance().userInfoModel.getData().getStudent_type() == 1) {
            //1 离线 0 在线
            if (Const.getInstance().userInfoModel.getData().getOffline_experience_class_num() > 0) {
                // An offline student loads the list only when at least one offline experience
                // class remains.
                doReq();
            }
        } else if (Const.getInstance().userInfoModel.getData().getStudent_type() == 0) {
            // An online student loads the list only when both the experience JSON and the class
            // count are non-null and non-empty; otherwise the empty branch leaves the screen
            // unloaded.
            if (Const.getInstance().userInfoModel.getData().getOnline_experience_class_json() == null
                    || Const.getInstance().userInfoModel.getData().getOnline_experience_class_json().equals("")
                    || Const.getInstance().userInfoModel.getData().getOnline_experience_class_num() == null
                    || Const.getInstance().userInfoModel.getData().getOnline_experience_class_num().equals("")) {
            } else {
                doReq();
            }
        }


    }

    /**
     * Nothing is loaded here; all loading starts from initView.
     */
    @Override
    protected void initData() {
    }

    /**
     * bean and beanError are parsed from the same loginInfo reply, so the error message can still
     * be shown when the user-info parse fails.
     */
    private UserInfoModel bean;
    private ErrorModel beanError;
    /**
     * Videos of the category picked last, in wheel order, so a video-wheel index can be used
     * directly as an index into getDataList().
     */
    private VideoInfoModel videoInfo;
    /**
     * Holds only the categories whose names started with 辅导, with that prefix removed, and in the
     * same order as categoryNames.
     */
    private VideoListModel videoList;
    private VideoAddressModel videoAddressModel;
    private VideoUnlockListModel videoUnlockListModel;

    private LoopView loopView;
    private VideoLoopView videoLoopView;

    /**
     * categoryNames and videoNames are the same list objects that setData hands to the wheels, so
     * clearing them in the category listener also clears the wheel data.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<String> videoNames = new ArrayList<>();
    /**
     * Maps a video name to 1 when it may be played and 0 when it is locked; videos with the same
     * name share one entry.
     */
    private Map<String, Integer> video_list = new HashMap<>();
    private String list[] = {"儿歌视频", "练习视频", "益智视频"};
    private String lists[] = {"补数儿歌", "打百子", "打定数"};
    private String datas[] = {"打定数", "补数儿歌", "九九乘法表", "认识算盘"};
    /**
     * The full prefixed course name, such as 辅导 plus the wheel name, set by doSecondReq; it stays
     * null until the first doSecondReq call, and the online lock code matches course names against
     * it.
     */
    private String category_name = null;
    /**
     * Index last reported by the video wheel listener; it starts at 0 and selects the entry of
     * videoInfo that is played.
     */
    private int position = 0;

    /**
     * Builds the request from values that doGetVideoReq stored in SpUtils and posts it with id 22
     * to fetch the category list; on success it hands the first matching category to doSecondReq.
     */
    private void doReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        String leve_code = SpUtils.getString(mContext, "leve_code");
        String required_last = SpUtils.getString(mContext, "required_last");
        String teacher_name = SpUtils.getString(mContext, "teacher_name");
        String studentId = SpUtils.getString(mContext, "studentId");
        int video_id = SpUtils.getInt(mContext, "video_id");
        params.put("name", "辅导教学视频");
        params.put("id", 22);
        params.put("tips", leve_code);
        // An empty required_last is sent as 0; a non-numeric value makes parseInt throw before the
        // request is sent, and nothing here catches it.
        params.put("num", TextUtils.isEmpty(required_last) ? 0 : Integer.parseInt(required_last));
        params.put("teacher_name", teacher_name);
        params.put("video_id", video_id);
        params.put("studentId", studentId);
        // The anonymous Handler receives the reply on the thread that created it, so the UI calls
        // inside can run there; what equal to 1 means success, and any other value shows the
        // timeout toast.
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson g = new Gson();
                    try {
                        videoList = g.fromJson(msg.obj.toString(), VideoListModel.class);
                        // The code is compared as the string 200. A null code or null list throws
                        // inside the try, which ends in the login-expired toast and opens
                        // LoginActivity, the same as a non-200 reply.
                        if (videoList != null && videoList.getCode().equals("200")) {

                            List<VideoListModel.DataListBean> dataList = new ArrayList<>();

                            // 循环判断如果name以辅导开头就添加到dataList中
                            for (VideoListModel.DataListBean category : videoList.getDataList()) {
                                // An indexOf result of 0 means the name starts with the prefix.
                                // substring(2) drops the two characters, so 辅导儿歌 becomes 儿歌, and
                                // categories without the prefix are left out.
                                if (category.getName().indexOf("辅导") == 0) {
                                    // 如果以辅导开头就去掉辅导
                                    category.setName(category.getName().substring(2));
                                    dataList.add(category);
                                }
                            }

                            // The list is cleared and refilled in place, so a category-wheel index
                            // later maps to the same entry in videoList.getDataList().
                            videoList.getDataList().clear();

                            videoList.getDataList().addAll(dataList);


                            // Only the first category's videos are loaded at start. If no category
                            // matched, no second request is made and the wheels stay empty.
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
     * Receives a category name without its prefix and posts with id 11 to fetch that category's
     * videos. It then rebuilds the wheel lists and calls setData.
     */
    private void doSecondReq(final String name) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        String leve_code = SpUtils.getString(mContext, "leve_code");
        String required_last = SpUtils.getString(mContext, "required_last");
        String required_time = SpUtils.getString(mContext, "required_time");
        String teacher_name = SpUtils.getString(mContext, "teacher_name");
        int video_id = SpUtils.getInt(mContext, "video_id");
        String studentId = SpUtils.getString(mContext, "studentId");
        // The prefix is put back and also stored in category_name before the reply arrives, so
        // category_name changes even when this request fails.
        params.put("name", category_name = "辅导" + name);
        params.put("id", 11);
        params.put("tips", leve_code);
        // Same empty-to-0 rule as doReq, but here the value is sent under the key required_last,
        // and required_time is added.
        params.put("required_last", TextUtils.isEmpty(required_last) ? 0 : Integer.parseInt(required_last));
        params.put("required_time", TextUtils.isEmpty(required_time) ? 0 : Integer.parseInt(required_time));
        params.put("teacher_name", teacher_name);
        params.put("video_id", video_id);
        params.put("studentId", studentId);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoType", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson g = new Gson();
                    try {
                        videoInfo = g.fromJson(msg.obj.toString(), VideoInfoModel.class);
                        if (videoInfo != null && videoInfo.getCode().equals("200")) {
                            List<VideoInfoModel.DataListBean> dataList = videoInfo.getDataList();
                            // categoryNames is rebuilt from videoList on every successful reply,
                            // so callers must clear it first; the setData listener does, and the
                            // first call starts with empty lists.
                            for (int i = 0; i < videoList.getDataList().size(); i++) {
                                categoryNames.add(videoList.getDataList().get(i).getName());
                            }
                            for (int i = 0; i < dataList.size(); i++) {
                                videoNames.add(dataList.get(i).getName());
                                // Every video starts as playable (1); only the unlock replies
                                // later set entries to 0.
                                video_list.put(dataList.get(i).getName(), 1);
                            }
                            // The wheels are rebound only when there are both categories and
                            // videos, so an empty category leaves the wheels untouched. A non-200
                            // reply or a parse failure is silent.
                            if (categoryNames.size() > 0 && videoNames.size() > 0) {
                                setData(categoryNames, videoNames);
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
     * Posts the chosen video's id under category_id to get its playback info. The first entry's
     * url, id and categoryId go on to doJsonAddressReq, and the categoryId becomes class_num
     * there.
     */
    private void doAddressReq(final String id, final String name) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", id);
        OkHttpUtils.post(Const.getUrl() + "video/getVideoInfo", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson g = new Gson();
                    try {
                        videoAddressModel = g.fromJson(msg.obj.toString(), VideoAddressModel.class);
                        if (videoAddressModel != null && videoAddressModel.getCode().equals("200")) {
                            // An empty list and a parse failure both show the broken-link toast. A
                            // non-200 reply shows nothing.
                            if (videoAddressModel.getDataList().size() <= 0) {
                                ToastUtil.showToast(mContext, "视频链接损坏！");
                            } else {
                                doJsonAddressReq(videoAddressModel.getDataList().get(0).getVideoUrl(), videoAddressModel.getDataList().get(0).getId(), videoAddressModel.getDataList().get(0).getCategoryId(), name);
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

    /**
     * Posts id and num to the offline unlock endpoint. If the first returned record is for an
     * offline student (type 1), it rebuilds video_list from the returned unlocked-id string and
     * refreshes the video wheel.
     */
    private void doUnlockOfflineVideo(int id, int num) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("num", num);
        OkHttpUtils.post(Const.getUrl() + "video/setOfflineVideoUnlock", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson g = new Gson();
                    try {
                        videoUnlockListModel = g.fromJson(msg.obj.toString(), VideoUnlockListModel.class);
                        // A reply without dataList throws inside the try, and the exception is
                        // only printed.
                        List<VideoUnlockListModel.DataListBean> dataList = videoUnlockListModel.getDataList();
                        if (dataList.size() > 0) {
                            VideoUnlockListModel.DataListBean dataListBean = dataList.get(0);
                            if (dataListBean.getStudent_type() == 1) {
                                if (dataListBean.getOffline_experience_class_json() != null && !dataListBean.getOffline_experience_class_json().equals("")) {
                                    Const.getInstance().offlineExperienceClassArray = null;
                                    // The unlocked ids arrive joined by colons, so 3:7 becomes the
                                    // array 3 and 7; an empty or null string keeps the previous
                                    // array.
                                    Const.getInstance().offlineExperienceClassArray = dataListBean.getOffline_experience_class_json().split(":");
                                }

                                List<VideoInfoModel.DataListBean> videoInfoDataList = videoInfo.getDataList();
                                for (int i = 0; i < videoInfoDataList.size(); i++) {
                                    videoNames.add(videoInfoDataList.get(i).getName());
                                    // Each video is first marked locked, then set to 1 when its id
                                    // string equals any id in the array; for example, ids 3 and 7
                                    // unlock only the videos whose getId() is 3 or 7.
                                    video_list.put(videoInfoDataList.get(i).getName(), 0);
                                    if (Const.getInstance().offlineExperienceClassArray != null && Const.getInstance().offlineExperienceClassArray.length > 0) {
                                        for (int k = 0; k < Const.getInstance().offlineExperienceClassArray.length; k++) {
                                            if (videoInfoDataList.get(i).getId().equals(Const.getInstance().offlineExperienceClassArray[k])) {
                                                video_list.remove(videoInfoDataList.get(i).getName());
                                                video_list.put(videoInfoDataList.get(i).getName(), 1);
                                            }
                                        }
                                    }
                                }
                                ToastUtil.showToast(mContext, videoUnlockListModel.getMessage());

                                videoLoopView.updateItems(video_list);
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
     * Sends the user's whole lock model, already changed by onActivityResult, as tips, with the
     * stored userCount as name. It then recomputes which videos of the current category are
     * unlocked and refreshes the video wheel.
     */
    private void doUnlockOnlineVideo(int id, int num, String json) {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("num", num);
        params.put("name", SpUtils.getString(mContext, "userCount"));
        params.put("tips", json);


        OkHttpUtils.post(Const.getUrl() + "video/setOnlineVideoUnlock", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson g = new Gson();
                    try {
                        videoUnlockListModel = g.fromJson(msg.obj.toString(), VideoUnlockListModel.class);
                        List<VideoUnlockListModel.DataListBean> dataList = videoUnlockListModel.getDataList();
                        if (dataList.size() > 0) {
                            List<VideoInfoModel.DataListBean> videoInfoDataList = videoInfo.getDataList();
                            VideoUnlockListModel.DataListBean dataListBean = dataList.get(0);
                            // When the reply carries no JSON, the local model that was already
                            // changed by onActivityResult stays in Const and is used below.
                            if (dataListBean.getOnline_experience_class_json() != null && !dataListBean.getOnline_experience_class_json().equals("")) {
                                // 如果返回的在线体验课程json不为空
                                Const.getInstance().videoOnlineListModel = g.fromJson(dataListBean.getOnline_experience_class_json(), VideoOnlineListModel.class);
                            }

                            for (int i = 0; i < videoInfoDataList.size(); i++) {
                                // Each video starts locked. The search below checks the chapters
                                // of every course, not only category_name, so an id matching an
                                // open chapter anywhere unlocks the video.
                                video_list.put(videoInfoDataList.get(i).getName(), 0);
                                if (Const.getInstance().videoOnlineListModel != null) {
                                    List<VideoOnlineListModel.DatalistBean> datalist = Const.getInstance().videoOnlineListModel.getDatalist();
                                    // 循环遍历课程
                                    for (int j = 0; j < datalist.size(); j++) {
                                        List<VideoOnlineListModel.DatalistBean.LockClassBean> lock_class = datalist.get(j).getLock_class();
                                        // 循环遍历第一集，第二集...
                                        for (int k = 0; k < lock_class.size(); k++) {
                                            // Ids are compared as strings, so the two sides must
                                            // be formatted the same way to match.
                                            if (videoInfoDataList.get(i).getId().equals(lock_class.get(k).getId())) {
                                                //如果lock_class的id 和 videoInfoDataList的Id相等
                                                if (lock_class.get(k).getIs() == 0) {
                                                    // 如果is为0 已开锁
                                                    video_list.remove(videoInfoDataList.get(i).getName());
                                                    video_list.put(videoInfoDataList.get(i).getName(), 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            ToastUtil.showToast(mContext, videoUnlockListModel.getMessage());
                            videoLoopView.updateItems(video_list);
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
     * Handles the return from StartVideoActivity. doJsonAddressReq uses request code 101 only for
     * online students, and 303 is the result code this code waits for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 303) {
            if (requestCode == 101) {
                // A missing result extra defaults to 0, which still passes the check below and
                // unlocks; a missing video_id defaults to 0.
                int result = data.getIntExtra("result", 0);
                int video_id = data.getIntExtra("video_id", 0);
                // 如果得分不小于0再进行解锁
                if (result >= 0) {
                    // Uses the lock model that doGetVideoReq or an earlier unlock stored in Const,
                    // and looks up the course whose full prefixed name equals category_name.
                    List<VideoOnlineListModel.DatalistBean> datalist = Const.getInstance().videoOnlineListModel.getDatalist();
                    // 循环遍历所有课程
                    for (int i = 0; i < datalist.size(); i++) {
                        // 如果课程名字等于category_name
                        if (category_name.equals(datalist.get(i).getName())) {
                            // Each lock_class entry is one chapter in order; is equal to 1 means
                            // locked and 0 means open, matching the check in
                            // setOnlineExperienceClass.
                            List<VideoOnlineListModel.DatalistBean.LockClassBean> lock_class = datalist.get(i).getLock_class();
                            // 遍历章节
                            for (int j = 0; j < lock_class.size(); j++) {
                                // 当章节的Id等于 视频id
                                if (video_id == Integer.parseInt(lock_class.get(j).getId())) {
                                    // 下一个位置小于总长度 说明还有章节
                                    if (j + 1 < lock_class.size()) {
                                        // The next chapter is unlocked only if it is still locked.
                                        // For chapters A (0) and B (1), finishing A sets B to 0
                                        // and sends the whole model; finishing A again sends
                                        // nothing.
                                        if (lock_class.get(j + 1).getIs() == 1) {
                                            // 学完当前章节,下一节解锁
                                            lock_class.get(j + 1).setIs(0);

                                            Gson gson = new Gson();
                                            String json = gson.toJson(Const.getInstance().videoOnlineListModel);

                                            // The flag is changed locally first and the whole
                                            // model is then serialized, so the server receives the
                                            // new state and the wheel is refreshed from it.
                                            doUnlockOnlineVideo(Const.getInstance().userInfoModel.getData().getBsp_id(), video_id, json);
                                        }

                                    } else if (i + 1 < datalist.size()) {
                                        // 如果当前课程的章节学完了
                                        // 就把下一课程的第一个章节解锁
                                        List<VideoOnlineListModel.DatalistBean.LockClassBean> nextLockClass = datalist.get(i + 1).getLock_class();
                                        // After the last chapter of a course, the first chapter of
                                        // the next course in the list is opened the same way;
                                        // after the last chapter of the last course, nothing
                                        // happens.
                                        if (nextLockClass.size() > 0) {
                                            if (nextLockClass.get(0).getIs() == 1) {
                                                nextLockClass.get(0).setIs(0);

                                                Gson gson = new Gson();
                                                String json = gson.toJson(Const.getInstance().videoOnlineListModel);

                                                doUnlockOnlineVideo(Const.getInstance().userInfoModel.getData().getBsp_id(), video_id, json);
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

    /**
     * Fetches the JSON file that sits next to the video, at url plus .json, and passes its body to
     * StartVideoActivity as ivideoInfo together with the url, id, class number and title.
     */
    private void doJsonAddressReq(final String url, final String id, final String class_num, final String name) {
        showProgress("请求中,请稍等....");
        OkHttpUtils.get(url + ".json", SpUtils.getString(mContext, "token"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Intent intent = new Intent(mContext, StartVideoActivity.class);
                    intent.putExtra("videoUrl", url);
                    intent.putExtra("ivideoInfo", msg.obj.toString());
                    // id and class_num are parsed as ints outside any try, so a non-numeric value
                    // throws here on the Handler thread.
                    intent.putExtra("video_id", Integer.parseInt(id));
                    intent.putExtra("class_num", Integer.parseInt(class_num));
                    intent.putExtra("title", name);
                    // An empty online class count marks the student as offline (1), and the
                    // activity starts without a result. Otherwise the student is marked online (0)
                    // and started for result 101, so onActivityResult can unlock the next chapter.
                    if (Const.getInstance().online_experience_class_num == null || Const.getInstance().online_experience_class_num.equals("")) {
                        intent.putExtra("student_type", 1);
                        startActivity(intent);
                    } else {
                        intent.putExtra("student_type", 0);
                        startActivityForResult(intent, 101);
                    }

                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });

    }

    /**
     * Fetches the login info again, stores it in Const and SpUtils for the other requests, and
     * then checks and plays the video at position for the student's type.
     */
    private void doGetVideoReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("userName", SpUtils.getString(mContext, "userCount"));
        params.put("userType", "1");
        params.put("device_id", DeviceIdUtil.getDeviceId(mContext));
        // The stored pushId is sent with the literal text pushId appended.
        params.put("pushId", SpUtils.getString(MyApp.mContext, "pushId") + "pushId");
        OkHttpUtils.post(Const.getUrl() + "user/loginInfo", SpUtils.getString(mContext, "token"), params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson g = new Gson();
                    try {
                        beanError = g.fromJson(msg.obj.toString(), ErrorModel.class);
                        bean = g.fromJson(msg.obj.toString(), UserInfoModel.class);
                        // The old user info is cleared before the code is checked, so a non-200
                        // reply leaves Const.userInfoModel null and does nothing else here.
                        Const.getInstance().userInfoModel = null;
                        if (bean != null && bean.getCode().equals("200")) {
                            Const.getInstance().userInfoModel = bean;
                            SpUtils.putString(mContext, "studentId", bean.getData().getId());
                            SpUtils.putString(mContext, "status", bean.getData().getStatus());
                            if (TextUtils.isEmpty(bean.getData().getSchool_id())) {
                                // Empty school and class ids are stored as the string 0, while
                                // empty level code, required_last, required_time and teacher name
                                // are stored as empty strings.
                                SpUtils.putString(mContext, "schoolId", "0");
                            } else {
                                SpUtils.putString(mContext, "schoolId", bean.getData().getSchool_id());
                            }
                            SpUtils.putInt(mContext, "video_id", bean.getData().getVideo_id());//视频ID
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
                            if (bean.getData().getStudent_type() == 1) {
                                if (bean.getData().getOffline_experience_class_json() != null && !bean.getData().getOffline_experience_class_json().equals("")) {
                                    Const.getInstance().offlineExperienceClassArray = null;
                                    // Offline students get the colon-split unlocked-id array, and
                                    // other students get the parsed online lock model. An empty
                                    // JSON value keeps whatever Const held before.
                                    Const.getInstance().offlineExperienceClassArray = bean.getData().getOffline_experience_class_json().split(":");
                                }
                            } else {
                                if (bean.getData().getOnline_experience_class_json() != null && !bean.getData().getOnline_experience_class_json().equals("")) {

                                    Const.getInstance().videoOnlineListModel = g.fromJson(bean.getData().getOnline_experience_class_json(), VideoOnlineListModel.class);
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
                            // At this point the field holds bean, so a student of type 1 or 0
                            // always reaches the playback check, and any other type does nothing.
                            if (Const.getInstance().userInfoModel != null) {
                                UserInfoModel.DataBean data = Const.getInstance().userInfoModel.getData();
                                if (data.getStudent_type() == 1) {
                                    setOfflineExperienceClass(position);
                                } else if (data.getStudent_type() == 0) {
                                    setOnlineExperienceClass(position);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here, including one thrown by the playback checks, shows
                        // the server message when the error model parsed, or the login-expired
                        // text, and then opens LoginActivity.
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, beanError != null ? beanError.getMessage() : "登录已过期,请重新登录！");
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Binds both wheels to the shared lists, starts each at its first item, and sets them not to
     * loop. Changing the category clears the lists and reloads them through doSecondReq.
     */
    private void setData(final List<String> categoryNames, final List<String> videoNames) {
        loopView.setItems(categoryNames);
        loopView.setInitPosition(0);
        loopView.setNotLoop();

        loopView.setListener(index -> {
            categoryNames.clear();
            videoNames.clear();
            video_list.clear();
            // The index is used on videoList.getDataList(), which has the same order as
            // categoryNames, so the name sent is the unprefixed name shown on the wheel.
            doSecondReq(videoList.getDataList().get(index).getName());
            // The video wheel is moved back to its first item for the new category.
            videoLoopView.setCurrentPosition(0);

        });

        videoLoopView.setItems(videoNames, video_list);
        videoLoopView.setInitPosition(0);
        videoLoopView.setNotLoop();

        // Only the index is remembered; playback waits until the select button is pressed.
        videoLoopView.setListener(index -> position = index);
    }

    /**
     * 离线视频限制播放
     *
     * @param position
     */
    private void setOfflineExperienceClass(int position) {
        // Compares each stored unlocked id with the id of the video at position, then asks for
        // that video's address. A position past the end of videoInfo throws, which is caught in
        // doGetVideoReq.
        UserInfoModel.DataBean dataBean = Const.getInstance().userInfoModel.getData();
        // 判断arr中有没有该课程的Id
        boolean arr = false;

        if (Const.getInstance().offlineExperienceClassArray != null && Const.getInstance().offlineExperienceClassArray.length > 0) {
            int n = Const.getInstance().offlineExperienceClassArray.length;
            for (int k = 0; k < Const.getInstance().offlineExperienceClassArray.length; k++) {
                if (Const.getInstance().offlineExperienceClassArray[k].equals(videoInfo.getDataList().get(position).getId())) {
                    arr = true;
                }
            }
        }


        doAddressReq(videoInfo.getDataList().get(position).getId(), videoInfo.getDataList().get(position).getName());
    }

    /**
     * 在线视频限制播放
     *
     * @param position
     */
    private void setOnlineExperienceClass(int position) {
        // is stays 0 (open) when there is no lock model, the model is empty, category_name is
        // null, or no chapter id matches the selected video, so in those cases the video plays.
        UserInfoModel.DataBean dataBean = Const.getInstance().userInfoModel.getData();
        int is = 0;
        if (Const.getInstance().videoOnlineListModel != null && Const.getInstance().videoOnlineListModel.getDatalist().size() > 0 && category_name != null) {//数据开锁是判断解锁状态
            List<VideoOnlineListModel.DatalistBean> datalist = Const.getInstance().videoOnlineListModel.getDatalist();
            List<VideoOnlineListModel.DatalistBean.LockClassBean> lock_class = null;
            for (int i = 0; i < datalist.size(); i++) {
                // Course names in the lock model carry the 辅导 prefix, which is why the match is
                // made against category_name and not against the wheel name.
                if (datalist.get(i).getName().equals(category_name)) {
                    lock_class = datalist.get(i).getLock_class();
                    break;
                }
            }
            int n = lock_class.size();
            for (int k = 0; k < n; k++) {
                if (lock_class.get(k).getId().equals(videoInfo.getDataList().get(position).getId())) {
                    is = lock_class.get(k).getIs();
                }
            }
        }
        // An open video goes on to the address request. A locked one shows a dialog that explains
        // a full score on the previous lesson is needed, with only a cancel button and an empty
        // click handler.
        if (is == 0) {
            doAddressReq(videoInfo.getDataList().get(position).getId(), videoInfo.getDataList().get(position).getName());
        } else {
            new CBDialogBuilder(mContext)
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
                    })
                    .create()
                    .show();

        }
    }

    /**
     * The back icon closes the activity. The select button needs a stored token; without one it
     * shows a prompt and opens LoginActivity, and with one it refreshes the user info before
     * playback.
     */
    @OnClick({R.id.return_icon, R.id.select_over_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                finish();
                break;
            case R.id.select_over_btn:
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    doGetVideoReq();
                }
                break;
        }
    }
}
