/*
 * Runs a manager login screen for the lessons area, with saved credentials prefilled and a teacher
 * picker. When data is set up it fetches the school's teacher list into teacherListModel, which
 * the picker dialog later reads; the picked teacher is saved to preferences and shown in
 * tvCourseSelection. The finish button checks the account, password and teacher, then posts a
 * login carrying a SHA-1 signature, an MD5 password and an MD5 of the MAC address. On success the
 * login form is hidden, the class and back views appear, and the credentials are saved for the
 * next prefill; clicks reach onViewClicked through the ButterKnife binding made in onCreate.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.custom.ClearEditText;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.entities.PictureTypeEntity;
import com.melvalin.zhuxinsuan.ui.model.LoginErrorModel;
import com.melvalin.zhuxinsuan.ui.model.ManagerLoginModel;
import com.melvalin.zhuxinsuan.ui.model.TeacherListModel;
import com.melvalin.zhuxinsuan.utils.KeyboardUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainLessonsActivity extends BaseActivity {
    private String currentTeacherName = "";
    private TeacherListModel teacherListModel = null;

    /**
     * Window flags are set here, before the layout id is returned, so the screen stays on and full
     * screen for the whole lesson.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected int initLayoutId() {
        //不锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_main_lessons;
    }

    @Override
    protected void initView() {
        // initData uses every view found here, so these lookups must happen before it runs.
        userPhoneNumber = (ClearEditText) findViewById(R.id.user_phone_number);
        passwordEt = (EditText) findViewById(R.id.password_et);
        passwordOpenEyes = (CheckBox) findViewById(R.id.password_open_eyes);
        finishButton = (ImageView) findViewById(R.id.finish_button);
        deviceId = (TextView) findViewById(R.id.device_id);
        loginMain = (RelativeLayout) findViewById(R.id.login_main);
        goToFxClassButton = (ImageView) findViewById(R.id.go_to_fx_class_button);
        tvCourseSelection = (TextView) findViewById(R.id.tv_course_selection);
        relativeLayoutBack = (RelativeLayout) findViewById(R.id.relative_layout_back);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Appends the MD5 of the MAC address to the label's existing text; requestData sends the
        // same hash as deviceId.
        deviceId.setText(deviceId.getText() + EncryptUtils.encryptMD5ToString(getMachineHardwareAddress()));

        // The name comes from the value the teacher picker dialog stores, so an earlier choice
        // survives a restart.
        currentTeacherName = SpUtils.getString(mContext, "teacherFxName");
        tvCourseSelection.setText(currentTeacherName);

        // Prefill only happens when an account was saved by an earlier successful login; focus
        // then goes to the password field.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "userCountManager"))) {
            userPhoneNumber.setText(SpUtils.getString(mContext, "userCountManager"));
            passwordEt.setText(SpUtils.getString(mContext, "passwordManager"));
            passwordEt.requestFocus();
        }
        // Checked shows the password as plain text with the open-eye icon; unchecked masks it
        // again.
        passwordOpenEyes.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                passwordOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_open_eyes);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordOpenEyes.setChecked(true);
            } else {
                passwordOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_close_eyes);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordOpenEyes.setChecked(false);
            }
        });

        // 获取老师列表
        getTeacherList();
    }

    private ClearEditText userPhoneNumber;
    private EditText passwordEt;
    private CheckBox passwordOpenEyes;
    private ImageView finishButton;

    private TextView deviceId;
    private RelativeLayout loginMain;
    private ImageView goToFxClassButton;

    private TextView tvCourseSelection;
    private RelativeLayout relativeLayoutBack;

    /**
     * For the finish button, account, password and teacher are checked in that order, and only the
     * first empty one is reported.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_button:
                if (TextUtils.isEmpty(String.valueOf(userPhoneNumber.getText()))) {
                    ToastUtil.showToast(mContext, "请输账号");
                } else if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入密码");
                } else if (TextUtils.isEmpty(tvCourseSelection.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输选择老师");
                } else {
                    // The button stays disabled until the login response handler re-enables it, so
                    // a second tap cannot start a parallel login.
                    finishButton.setEnabled(false);
                    KeyboardUtils.hideSoftInput(MainLessonsActivity.this);
                    requestData();
                }
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.tv_course_selection:
                showTeacherListDialog();
                break;
            case R.id.go_to_fx_class_button:
                startActivity(new Intent(mContext, IsFxEditLessonsClassActivity.class));
                break;
        }
    }

    /**
     * 弹窗选择老师列表
     */
    private void showTeacherListDialog() {
        // If the teacher list has not loaded or failed to parse, teacherListModel is null and the
        // dialog opens with no items.
        List<PictureTypeEntity> list = new ArrayList<>();
        if (teacherListModel != null) {
            List<TeacherListModel.DataListBean> dataList = teacherListModel.getDataList();
            if (dataList.size() > 0) {
                for (TeacherListModel.DataListBean dataListBean : dataList) {
                    // Each of the two words is replaced with a space; for example name "Li" with
                    // simplename "示例教育东区分校" becomes the label "Li  东区 ".
                    String simplename = dataListBean.getSimplename().replace("示例教育", " ").replace("分校", " ");
                    // The teacher id must be a numeric string, since Integer.parseInt throws on
                    // anything else.
                    list.add(new PictureTypeEntity(Integer.parseInt(dataListBean.getId()), dataListBean.getName() + " " + simplename, dataListBean.getSchool_id()));
                }
            }
        }

        new CircleDialog.Builder()
                .setTitle("老师列表")
                .configTitle(params -> {
                    //...修改标题属性
                })
                .setSubTitle("请从以下中选择老师")
                .configSubTitle(params -> {
                    //...修改子标题属性
                })
                .setItems(list, (adapterView, view, i, l) -> {
                    // The id and label are saved under the keys that initData reads back;
                    // returning true lets the dialog close.
                    SpUtils.putString(mContext, "teacherFxId", "" + list.get(i).id);
                    SpUtils.putString(mContext, "teacherFxName", list.get(i).typeName);
                    tvCourseSelection.setText(list.get(i).typeName);
                    return true;
                })
                .setNegative("取消", null)
                .configDialog(params -> {
                    params.backgroundColorPress = Color.CYAN;
                    params.animStyle = R.style.dialogWindowAnim;
                })
                .show(getSupportFragmentManager());

    }


    // 获取老师列表
    private void getTeacherList() {
        showProgress("请求中,请稍等....");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("schoolId", SpUtils.getString(mContext, "schoolId"));
        // Cleared before the request so the picker shows an empty list until a new response
        // parses.
        teacherListModel = null;

        // The handler treats msg.what == 1 as a received response body in msg.obj; any other value
        // is reported as a timeout.
        OkHttpUtils.post(Const.getUrl() + "teacher/getTeacherList", SpUtils.getString(mContext, "token"), paramsMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // A body that Gson cannot parse is taken as an expired session, and the
                        // user is sent to LoginActivity.
                        teacherListModel = gson.fromJson(msg.obj.toString(), TeacherListModel.class);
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


    private void requestData() {
        showProgress("登录中,请稍等....");
        Map<String, Object> paramsMap = new HashMap<>();
        // Seconds since the epoch; for example 12345678 ms gives "12345".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String nonce = getRandomString2(16);
        // The salt, timestamp and nonce are joined and hashed with SHA-1; the same timestamp and
        // nonce are sent in plain form beside the digest.
        String Authorization = "AUTH_SALT_PLACEHOLDER" + timestamp + nonce;
        paramsMap.put("Authorization", EncryptUtils.encryptSHA1ToString(Authorization));
        paramsMap.put("Timestamp", timestamp);
        paramsMap.put("Nonce", nonce);
        paramsMap.put("account", String.valueOf(userPhoneNumber.getText()));
        // Only the MD5 hex of the password is sent, never the typed text.
        paramsMap.put("password", EncryptUtils.encryptMD5ToString(passwordEt.getText().toString()));
        paramsMap.put("deviceId", EncryptUtils.encryptMD5ToString(getMachineHardwareAddress()));

        OkHttpUtils.post("http://manager.school.example:81/v1/login", "", paramsMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Re-enabled on every response, whether it succeeds or fails, undoing the disable
                // in onViewClicked.
                finishButton.setEnabled(true);
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    Log.e(msg.obj.toString(), "");
                    try {
                        managerLoginModel = gson.fromJson(msg.obj.toString(), ManagerLoginModel.class);
                        // Only code 10008 switches the screen to the logged-in views; any other
                        // parsed code shows the server's tip instead.
                        if (managerLoginModel != null && managerLoginModel.getCode() == 10008) {

                            loginMain.setVisibility(View.GONE);
                            goToFxClassButton.setVisibility(View.VISIBLE);
                            relativeLayoutBack.setVisibility(View.VISIBLE);
                            // 设置默认的账户密码
                            SpUtils.putString(mContext, "userCountManager", String.valueOf(userPhoneNumber.getText()));
                            SpUtils.putString(mContext, "passwordManager", passwordEt.getText().toString());
                            SpUtils.putString(mContext, "addressManager", managerLoginModel.getData().getAddress());
                            SpUtils.putString(mContext, "nameManager", managerLoginModel.getData().getName());
                        } else {
                            ToastUtil.showToast(mContext, managerLoginModel.getTip());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        // If the body does not fit ManagerLoginModel, it is parsed again as
                        // LoginErrorModel to show its message; a second failure is only printed.
                        try {
                            LoginErrorModel userModel = gson.fromJson(msg.obj.toString(), LoginErrorModel.class);
                            if (userModel != null) {
                                ToastUtil.showToast(mContext, userModel.getMessage());
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                } else {
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                }
            }
        });
    }

    private ManagerLoginModel managerLoginModel;

    /**
     * Its MD5 hash is both shown on screen and sent as deviceId at login.
     */
    public String getMachineHardwareAddress() {
        return DeviceUtils.getMacAddress();
    }

    /**
     * Formats each byte as two uppercase hex digits followed by a colon, then drops the last
     * colon; for example {0x0A, (byte) 0xFF} gives "0A:FF", and null or empty input gives null.
     */
    private static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;

        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
        return buf.toString();
    }

    /**
     * Each of the length characters independently picks one of three classes: uppercase, lowercase
     * or digit.
     */
    public static String getRandomString2(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(3);
            long result = 0;
            switch (number) {
                case 0:
                    // Math.random() * 25 + 65 rounds to 65..90, which is 'A'..'Z'; the lowercase
                    // branch uses 97..122, which is 'a'..'z'.
                    result = Math.round(Math.random() * 25 + 65);
                    sb.append(String.valueOf((char) result));
                    break;
                case 1:
                    result = Math.round(Math.random() * 25 + 97);
                    sb.append(String.valueOf((char) result));
                    break;
                case 2:
                    sb.append(String.valueOf(new Random().nextInt(10)));
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after super.onCreate, so it attaches the click listeners in
        // MainLessonsActivity_ViewBinding to the views in the layout.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
