/*
 * Shows the signed-in student's profile page and handles avatar changes. On view creation it posts
 * the stored user name, device id and token to the user/loginInfo endpoint. It caches the returned
 * fields in SpUtils and the shared Const singleton, fills the text views, then chains a version
 * check that can pop an update dialog. Tapping the avatar opens a bottom sheet for gallery or
 * camera, whose results pass through onActivityResult and setPhoto into a compressed upload. A
 * "reload" broadcast reruns the profile request, and network callbacks arrive as Handler messages
 * where what == 1 is the success path and obj holds the JSON text.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.app.MyApp;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.ScanActivity;
import com.melvalin.zhuxinsuan.ui.activity.SetupActivity;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.UserInfoIconModel;
import com.melvalin.zhuxinsuan.ui.model.UserInfoModel;
import com.melvalin.zhuxinsuan.ui.model.VideoListModel;
import com.melvalin.zhuxinsuan.ui.model.VideoOnlineListModel;
import com.melvalin.zhuxinsuan.utils.AppStore;
import com.melvalin.zhuxinsuan.utils.AppUtils;
import com.melvalin.zhuxinsuan.utils.ChineseNumberTool;
import com.melvalin.zhuxinsuan.utils.DeviceIdUtil;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView userId, userClass, nickName, userBirthday, schoolName, schoolAddress, userIconNumber;
    private ImageView userPhoto, setupBtn, formalStudent, scanBtn;
    /**
     * Parsed from the same JSON as bean, so that the catch block in doReq can show the server's
     * message when the full profile parse fails.
     */
    private ErrorModel beanError;
    /**
     * Holds the last parsed profile response; doPhotoReq later writes the new icon URL into its
     * data so the cached copy matches the avatar on screen.
     */
    private UserInfoModel bean;
    private String photoPath;
    /**
     * The request codes are distinct values so onActivityResult can route each result: album picks
     * go to cropping, while camera and crop results go to setPhoto.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private TextView schoolArea;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private RelativeLayout phoneView, cancelView;
    /**
     * Bitmap from the latest camera or crop result; doPhotoReq reads it, and compressImage
     * recycles it during the upload.
     */
    private Bitmap photo;
    private Bundle extras;
    private Dialog dialog;
    /**
     * Inflated once and reused as the content of every update dialog, so view state set for one
     * dialog, such as button visibility, carries over to the next.
     */
    protected View mUpdateView;
    private static final int CODE_TAKE_PHOTO = 3;
    /**
     * Supplied by the host; a tap on the avatar sends message 1 through it before the picker sheet
     * opens.
     */
    private Handler mIsTheTopicHandler = null;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        userPhoto = (ImageView) mRootView.findViewById(R.id.user_photo);
        userPhoto.setOnClickListener(this);
        userId = (TextView) mRootView.findViewById(R.id.user_id);
        userClass = (TextView) mRootView.findViewById(R.id.user_class);
        nickName = (TextView) mRootView.findViewById(R.id.nick_name);
        userBirthday = (TextView) mRootView.findViewById(R.id.user_birthday);
        schoolName = (TextView) mRootView.findViewById(R.id.school_name);
        schoolAddress = (TextView) mRootView.findViewById(R.id.school_address);
        schoolArea = (TextView) mRootView.findViewById(R.id.school_area);
        userIconNumber = (TextView) mRootView.findViewById(R.id.user_icon_number);
        formalStudent = (ImageView) mRootView.findViewById(R.id.formal_student_icon);
        setupBtn = (ImageView) mRootView.findViewById(R.id.setup_button);
        scanBtn = (ImageView) mRootView.findViewById(R.id.scan_button);
        phoneView = (RelativeLayout) mRootView.findViewById(R.id.phone_view);
        cancelView = (RelativeLayout) mRootView.findViewById(R.id.cancel_view);


        setupBtn.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        scanBtn.setOnClickListener(this);

        // Inflated before doReq runs, because the version check that doReq chains looks up its
        // dialog views inside this layout.
        mUpdateView = LayoutInflater.from(mActivity).inflate(R.layout.custom_dialog_two_layout, null);
        initDialog();
        // Loads the profile at once; the broadcast registered next allows it to be repeated later.
        doReq();
        // Registered on the host activity here and unregistered in onDestroy, so the two calls
        // must stay paired.
        registerBroadCast();
    }

    @Override
    protected void initData() {

    }

    /**
     * onClick dereferences this handler when the avatar is tapped, so the host must set it before
     * that can happen.
     */
    public void setIsTheTopicHandler(Handler mIsTheTopicHandler) {
        this.mIsTheTopicHandler = mIsTheTopicHandler;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. If
     * no activity handles the intent, startActivity throws; the catch shows a toast asking the
     * user to dial by hand.
     */
    public void callPhone(String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mActivity, "本设备缺少电话功能，需要手动拨号!");
        }

    }

    /**
     * Sends the saved account name, a fixed userType of "1", the device id and a push id, with the
     * saved token passed alongside. The reply feeds the cached settings, the views and then
     * showCheckVersion.
     */
    private void doReq() {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("userName", SpUtils.getString(mActivity, "userCount"));
        map.put("userType", "1");
        map.put("device_id", DeviceIdUtil.getDeviceId(mActivity));
        map.put("pushId", SpUtils.getString(MyApp.mContext, "pushId") + "pushId");

        // Called before Const.getUrl() builds the endpoint address.
        Const.pingUrl();
        OkHttpUtils.post(Const.getUrl() + "user/loginInfo", SpUtils.getString(mActivity, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress indicator is hidden first, so every outcome below, including the
                // timeout toast, leaves it cleared.
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        beanError = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                        bean = gson.fromJson(msg.obj.toString(), UserInfoModel.class);
                        // Clearing the shared model first means other readers see null unless this
                        // response succeeds with code "200".
                        Const.getInstance().userInfoModel = null;
                        // A null bean or a code other than "200" leaves the views and cache
                        // untouched and skips the version check.
                        if (bean == null || !bean.getCode().equals("200")) {
                        } else {
                            Const.getInstance().userInfoModel = bean;
                            //学生id
                            SpUtils.putString(mActivity, "studentId", bean.getData().getId());
                            //用户状态
                            SpUtils.putString(mActivity, "status", bean.getData().getStatus());
                            //课程
                            SpUtils.putString(mActivity, "course_id", bean.getData().getCourse_id());

                            //学校ID
                            if (TextUtils.isEmpty(bean.getData().getSchool_id())) {
                                // An empty school id is stored as "0", so readers of "schoolId"
                                // always find a value; the same pattern is used for "classId"
                                // below.
                                SpUtils.putString(mActivity, "schoolId", "0");
                            } else {
                                SpUtils.putString(mActivity, "schoolId", bean.getData().getSchool_id());
                            }

                            //视频ID
                            SpUtils.putInt(mActivity, "video_id", bean.getData().getVideo_id());
                            //是否测试
                            SpUtils.putInt(mActivity, "is_test", bean.getData().getIs_test());
                            //班级ID
                            if (TextUtils.isEmpty(bean.getData().getClass_id())) {
                                SpUtils.putString(mActivity, "classId", "0");
                            } else {
                                SpUtils.putString(mActivity, "classId", bean.getData().getClass_id());
                            }
                            //班级编号
                            if (TextUtils.isEmpty(bean.getData().getLeve_code())) {
                                SpUtils.putString(mActivity, "leve_code", "");
                            } else {
                                SpUtils.putString(mActivity, "leve_code", bean.getData().getLeve_code());
                            }
                            //体验课json串
                            if (bean.getData().getStudent_type() == 1) {
                                if (bean.getData().getOffline_experience_class_json() != null && !bean.getData().getOffline_experience_class_json().equals("")) {
                                    Const.getInstance().offlineExperienceClassArray = null;
                                    Const.getInstance().offlineExperienceClassArray = bean.getData().getOffline_experience_class_json().split(":");
                                }
                            } else if (bean.getData().getStudent_type() == 0) {
                                if (bean.getData().getOnline_experience_class_json() != null && !bean.getData().getOnline_experience_class_json().equals("")) {
                                    Const.getInstance().videoOnlineListModel = gson.fromJson(bean.getData().getOnline_experience_class_json(), VideoOnlineListModel.class);
                                    Const.getInstance().online_experience_class_num = bean.getData().getOnline_experience_class_num();
                                }
                            }
                            //必知json串
                            if (TextUtils.isEmpty(bean.getData().getRequired_last())) {
                                SpUtils.putString(mActivity, "required_last", "");
                            } else {
                                SpUtils.putString(mActivity, "required_last", bean.getData().getRequired_last());
                            }

                            if (TextUtils.isEmpty(bean.getData().getRequired_time())) {
                                SpUtils.putString(mActivity, "required_time", "");
                            } else {
                                SpUtils.putString(mActivity, "required_time", bean.getData().getRequired_time());
                            }
                            //老师姓名
                            if (TextUtils.isEmpty(bean.getData().getTeacher_name())) {
                                SpUtils.putString(mActivity, "teacher_name", "");
                            } else {
                                SpUtils.putString(mActivity, "teacher_name", bean.getData().getTeacher_name());
                            }


                            //正式学员
                            if (!TextUtils.isEmpty(bean.getData().getStatus()) && bean.getData().getStatus().equals("4")) {
                                formalStudent.setVisibility(View.VISIBLE);
                            } else {
                                formalStudent.setVisibility(View.GONE);
                            }
                            //学生名字
                            SpUtils.putString(mActivity, "studentName", bean.getData().getName());
                            //电话号码
                            SpUtils.putString(mActivity, "phone_num", bean.getData().getMobile());
                            //老师ID
                            SpUtils.putString(mActivity, "teacherId", bean.getData().getTeacher_id());
                            // Glide loads the icon URL as a bitmap straight into the avatar view.
                            Glide.with(mActivity).load(bean.getData().getIcon_url()).asBitmap().into(userPhoto);
                            // The points text is only replaced when the server sends a value, so
                            // the layout's default text stays otherwise.
                            if (!TextUtils.isEmpty(bean.getData().getIntegral())) {
                                userIconNumber.setText(bean.getData().getIntegral());
                            }
                            userId.setText(bean.getData().getName());
                            userClass.setText(bean.getData().getS_class_name());
                            nickName.setText(bean.getData().getPetname());
                            userBirthday.setText(bean.getData().getBirthday());
                            schoolName.setText(bean.getData().getS_school_name());
                            schoolAddress.setText(bean.getData().getSchool_name());
                            schoolArea.setText(bean.getData().getAddress());
                            //检查是否更新
                            showCheckVersion();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (beanError != null) {
                            ToastUtil.showToast(mActivity, beanError.getMessage());
                        }
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    }

                } else {
                    // Any message other than what == 1 is reported as a timeout or missing network
                    // connection.
                    ToastUtil.showToast(mActivity, "请求超时,请检查网络是否连接");
                }
            }
        });
    }


    /**
     * 上传图片
     */
    private void doPhotoReq() {
        // Uploads the current photo field together with the studentId that doReq stored. setPhoto
        // must assign photo before this runs.
        showProgress("头像上传中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", SpUtils.getString(mActivity, "studentId"));
        // compressImage runs on the calling thread before the request starts, and it recycles
        // photo once the JPEG bytes are written to a file.
        OkHttpUtils.postFile(Const.getUrl() + "student/uploadIcon", SpUtils.getString(mActivity, "token"), map, compressImage(photo), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        UserInfoIconModel bean = gson.fromJson(msg.obj.toString(), UserInfoIconModel.class);
                        Log.e("", "");
                        // A failed or non-200 reply is silent here: the old avatar stays and no
                        // toast is shown.
                        if (bean == null || !bean.getCode().equals("200")) {

                        } else {
                            Glide.with(mActivity).load(bean.getData().getIcon_url()).asBitmap().into(userPhoto);
                            // The local variable shadows the field, so MineFragment.this.bean is
                            // needed to update the cached profile.
                            MineFragment.this.bean.getData().setIcon_url(bean.getData().getIcon_url());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Only a what other than 1 produces a toast; a parse failure in the block
                    // above is just printed.
                    ToastUtil.showToast(mActivity, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /*检查是否需要更新*/
    private void showCheckVersion() {
        // Asks video/getVideoType for the entry named as the student software version with id 0.
        // The reply's list is read by position rather than by key.
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "学生端软件版本");
        map.put("id", 0);

        OkHttpUtils.post(Const.getUrl() + "video/getVideoType",
                SpUtils.getString(mActivity, "token"), map, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        if (1 == msg.what) {
                            Gson gson = new Gson();
                            try {
                                VideoListModel bean = gson.fromJson(msg.obj.toString(), VideoListModel.class);
                                if (bean != null && bean.getCode().equals("200")) {
                                    List<VideoListModel.DataListBean> mDatas = bean.getDataList();
                                    // With fewer than five entries nothing is shown, which also
                                    // keeps the indexed reads below in range.
                                    if (mDatas.size() >= 5) {
                                        // Positions 0 to 4 of the list hold the server version
                                        // name, version code, update way, update notes and
                                        // download URL, in that order.
                                        long localVersionCode = ChineseNumberTool.getAppVersionCode(mActivity);
                                        String versionName = ChineseNumberTool.getAppVersionName(mActivity);
                                        String serverVersionName = mDatas.get(0).getName();
                                        // A non-numeric version code throws NumberFormatException,
                                        // and the catch below then sends the user to
                                        // LoginActivity.
                                        long serverVersionCode = Long.parseLong(mDatas.get(1).getName());
                                        String updateWay = mDatas.get(2).getName();
                                        String updateContent = mDatas.get(3).getName();
                                        final String updateUrl = mDatas.get(4).getName();
                                        // Both a higher code and a different name are needed. For
                                        // example, local 12/"1.2.0" against server 13/"1.3.0"
                                        // shows the dialog, while server 13/"1.2.0" shows nothing.
                                        if (localVersionCode < serverVersionCode && !versionName.equals(serverVersionName)) {

                                            CBDialogBuilder builder = new CBDialogBuilder(mActivity);
                                            TextView content = (TextView) mUpdateView.findViewById(R.id.tv2);
                                            TextView title = (TextView) mUpdateView.findViewById(R.id.tv1);
                                            Button updateBtn = (Button) mUpdateView.findViewById(R.id.tv_update);
                                            Button updateBaiduBtn = (Button) mUpdateView.findViewById(R.id.tv_web_update);
                                            // Update way 1 is forced: the builder's own buttons
                                            // are hidden, outside taps don't dismiss the dialog,
                                            // and only the two buttons inside mUpdateView remain.
                                            // Other values give a cancellable dialog with builder
                                            // confirm and cancel buttons, and they leave the
                                            // in-view buttons at whatever visibility they last
                                            // had.
                                            if (Integer.parseInt(updateWay) == 1) {
                                                title.setText(R.string.download_force_update_msg);
                                                updateBtn.setVisibility(View.VISIBLE);
                                                updateBaiduBtn.setVisibility(View.VISIBLE);
                                                builder.setTouchOutSideCancelable(false)
                                                        .showCancelButton(false)
                                                        .showConfirmButton(false);
                                            } else {
                                                builder.setTouchOutSideCancelable(true)
                                                        .showCancelButton(true)
                                                        .showConfirmButton(true)
                                                        .setConfirmButtonText("升级")
                                                        .setCancelButtonText("取消");
                                            }
                                            content.setText(updateContent);
                                            // Both in-view buttons receive the same URL; the first
                                            // tries an installed app store before falling back to
                                            // the browser, and the second always opens the
                                            // browser.
                                            updateBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startAppStore(updateUrl);
                                                }
                                            });
                                            updateBaiduBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startAppWebStore(updateUrl);
                                                }
                                            });
                                            // A transparent builder background lets the custom
                                            // layout provide the dialog's whole look.
                                            builder.setDialogBackground(android.R.color.transparent)
                                                    .showIcon(false)
                                                    .setTitle("")
                                                    .setView(mUpdateView)
                                                    .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                                                        @Override
                                                        public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                                            // 0 is the confirm button
                                                            if (whichBtn == 0) {
                                                                startAppStore(updateUrl);
                                                            }
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, "登录已过期,请重新登录！");
                                    startActivity(new Intent(mActivity, LoginActivity.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(mActivity, "登录已过期,请重新登录！");
                                startActivity(new Intent(mActivity, LoginActivity.class));
                            }

                        } else {
                            ToastUtil.showToast(mActivity, "请求超时,请检查网络是否连接");
                        }
                    }
                });
    }

    /*应用市场下载*/
    private void startAppStore(String updateUrl) {
        //进入应用市场升级,没应用市场就去浏览器下载
        final String packageName = AppStore.HUA_WEI.appPackage;
        // Checks a fixed list of store packages in order, and the first one installed is opened
        // for this app's package id. If none is installed, updateUrl opens in the browser instead.
        if (AppUtils.isInstall(mActivity, AppStore.HUA_WEI.appPackage)) {
            final String uri = AppStore.HUA_WEI.appPackage;
            AppUtils.startAppStore(mActivity, "com.melvalin.zhuxinsuan", uri);
        } else if (AppUtils.isInstall(mActivity, AppStore.OPPO.appPackage)) {
            final String uri = AppStore.OPPO.appPackage;
            AppUtils.startAppStore(mActivity, "com.melvalin.zhuxinsuan", uri);
        } else if (AppUtils.isInstall(mActivity, AppStore.VIVO.appPackage)) {
            final String uri = AppStore.VIVO.appPackage;
            AppUtils.startAppStore(mActivity, "com.melvalin.zhuxinsuan", uri);
        } else if (AppUtils.isInstall(mActivity, AppStore.XIAO_MI.appPackage)) {
            final String uri = AppStore.XIAO_MI.appPackage;
            AppUtils.startAppStore(mActivity, "com.melvalin.zhuxinsuan", uri);
        } else if (AppUtils.isInstall(mActivity, AppStore.REALME.appPackage)) {
            final String uri = AppStore.REALME.appPackage;
            AppUtils.startAppStore(mActivity, "com.melvalin.zhuxinsuan", uri);
        } else {
            AppUtils.startBrowser(mActivity, updateUrl);
        }
    }

    /*百度下载*/
    private void startAppWebStore(String updateUrl) {
        // Skips the store lookup and always hands the URL to the browser.
        AppUtils.startBrowser(mActivity, updateUrl);
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // Built once and reused by showDialog. Its three buttons share the fragment's onClick, so
        // their ids sit in the same switch as the page's own views.
        dialog = new Dialog(mActivity, R.style.position_dialog_theme);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.view_choose_image, null);
        dialog.setContentView(contentView);
        Button mChoosePhotoBtn = contentView.findViewById(R.id.choosePhoto);
        Button mTakePhotoBtn = contentView.findViewById(R.id.takePhoto);
        Button mCannelBtn = contentView.findViewById(R.id.btn_cancel);
        mChoosePhotoBtn.setOnClickListener(this);
        mTakePhotoBtn.setOnClickListener(this);
        mCannelBtn.setOnClickListener(this);
    }

    /**
     * 显示dialog。
     */
    public void showDialog() {
        // Anchors the sheet to the bottom at full width; with bottom gravity, y = 20 lifts it 20
        // pixels above the bottom edge.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //弹出dialog动画
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 20;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the page views and the picker sheet buttons, so every id
        // handled here must be unique across both layouts.
        switch (v.getId()) {
            case R.id.user_photo:
                mIsTheTopicHandler.sendEmptyMessage(1);
                showDialog();
                break;
            case R.id.setup_button:
                startActivity(new Intent(mActivity, SetupActivity.class));
                break;

            case R.id.phone_view:
                callPhone("4000000000");
                break;

            case R.id.cancel_view:
                cancelShowDialog();
                break;
            case R.id.scan_button:
                startActivity(new Intent(mActivity, ScanActivity.class));
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                //相机
                dialog.dismiss();
                // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in the
                // "data" extra. CODE_TAKE_PHOTO therefore sends it straight to setPhoto, skipping
                // the crop step.
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, CODE_TAKE_PHOTO);
                break;
            case R.id.choosePhoto:
                //图库
                dialog.dismiss();
                // 激活系统图库，选择一张图片
                Intent intent = new Intent(Intent.ACTION_PICK, null);

                // Limits the picker to images in external media storage; the picked Uri comes back
                // under ALBUM_REQUEST_CODE and is passed on to cropping.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
                break;
        }
    }

    private void cancelShowDialog() {
        // Deregistration goes through the service line: the confirm button dials it, and
        // setCancelable(false) means back presses and outside taps can't close the prompt.
        new AlertDialog.Builder(mActivity).setMessage("由于注销号涉及您的权益，您需要拨打客服电话4000000000，提交注销申请!").setPositiveButton("注销", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callPhone("4000000000");

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).setCancelable(false).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, for example after the user backs out of the picker, camera or crop
        // screen, is ignored.
        if (data != null) {
            switch (requestCode) {
                case ALBUM_REQUEST_CODE:
                    startCrop(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
                    break;
                case CODE_TAKE_PHOTO:
                    extras = data.getExtras();
                    setPhoto(extras);
                    break;
                // The crop result carries the bitmap in its extras because startCrop requests
                // return-data.
                case CROP_REQUEST_CODE:
                    extras = data.getExtras();
                    setPhoto(extras);
                    break;
            }
        }
    }


    private void setPhoto(Bundle extras) {
        if (extras != null) {
            // Reads the Bitmap stored under "data", where both the camera thumbnail and the crop
            // result place it, then starts the upload.
            photo = extras.getParcelable("data");
            doPhotoReq();
        }
    }

    /**
     * Requests a square 350×350 crop returned inline as a bitmap instead of a file. The result
     * arrives under CROP_REQUEST_CODE and continues to setPhoto.
     */
    private void startCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪后生成图片的宽高
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }



    /**
     * Encodes the bitmap as JPEG, writes it to a timestamped file in external storage and returns
     * that file for upload.
     */
    public static File compressImage(Bitmap srcBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality drops by 10 for each pass while the size, in whole kilobytes, is above 500. For
        // example, 900 KB at 100, then 620 KB at 90, then 480 KB at 80 stops at quality 80;
        // integer division lets 500.9 KB pass.
        while (baos.toByteArray().length / 1024 > 500) {
            baos.reset();
            quality -= 10;
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] b = baos.toByteArray();
            int kb = b.length / 1024;
        }

        // File names have one-second resolution, so two calls within the same second write to the
        // same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String timestamp = sdf.format(date);
        File file = new File(Environment.getExternalStorageDirectory(), timestamp + ".png");
        // Write and close failures are only printed, and the File object is returned either way.
        try {

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(baos.toByteArray());//将Bitmap中的内容写到文件中
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The source bitmap is recycled after encoding, so callers must not draw or reuse it after
        // this call.
        recycleBitmap(srcBitmap);
        return file;
    }

    /**
     * 回收bitmap
     *
     * @param bitmaps 需要回收的bitmap
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        // Skips a null array, null entries and bitmaps already recycled, so calling it again on
        // the same bitmap is harmless.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * 注册
     **/
    private void registerBroadCast() {
        // Any broadcast with the action "reload" that reaches the host activity makes the fragment
        // fetch the profile again.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reload");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Created when the fragment is constructed, so the instance already exists when initView
     * registers it and onDestroy unregisters the same object.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A null action is ignored, and actions other than "reload" fall through with no
            // effect.
            if (action != null) {
                switch (action) {
                    case "reload":
                        doReq();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }
}
