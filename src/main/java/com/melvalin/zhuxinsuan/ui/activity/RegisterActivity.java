/*
 * Registers a new account. The user enters a mobile number, requests an SMS code, types the code
 * and a password, accepts the service terms, then submits. onViewClicked validates input in a
 * fixed order and stops at the first failing check with a toast, before sendSMSReq or doReq posts
 * to the server through OkHttpUtils. Each reply reaches a Handler where what 1 means success. The
 * body is parsed as RegisterModel, falling back to ErrorModel, and the screen closes only when
 * registration returns code "200". A checkbox switches the password between masked and plain text.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.RegisterModel;
import com.melvalin.zhuxinsuan.utils.KeyboardUtils;
import com.melvalin.zhuxinsuan.utils.PhoneNumberCheckUtil;
import com.melvalin.zhuxinsuan.utils.SMSCodeUtil;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    private TextView sendVerificationCode;
    private EditText passwordEt;
    private CheckBox passwordOpenEyes;
    private EditText phoneNumber;
    private EditText verificationCode;
    private CheckBox noticeCheckBox;
    /**
     * Last parsed reply. It is shared by both requests, and each handler overwrites it.
     */
    private RegisterModel data;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        sendVerificationCode = (TextView) findViewById(R.id.send_verification_code);
        passwordEt = (EditText) findViewById(R.id.password_et);
        passwordOpenEyes = (CheckBox) findViewById(R.id.password_open_eyes);
        phoneNumber = (EditText) findViewById(R.id.input_phone_number);
        verificationCode = (EditText) findViewById(R.id.verification_code_et);
        noticeCheckBox = (CheckBox) findViewById(R.id.notice_checkbox);
        // Uses the same "register" tag as the startTimer call made when a code is requested.
        new SMSCodeUtil(sendVerificationCode, "register").restartTimer();
    }

    @Override
    protected void initData() {
        //密码可视化
        passwordOpenEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b true shows the password as plain text with the open-eye icon; false masks it
                // again with the closed-eye icon.
                if (b) {
                    passwordOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_open_eyes);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Setting the state it already has does not call this listener again, because
                    // CompoundButton notifies only on a change.
                    passwordOpenEyes.setChecked(true);
                } else {
                    passwordOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_close_eyes);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordOpenEyes.setChecked(false);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_account_text:
                finish();
                break;
            case R.id.register_button:
                // Checks run in this order: empty number, number format per isMobileExact, empty
                // code, empty password, then terms not accepted. Each failure breaks out before
                // any request.
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机电话");
                    break;
                }
                if (!PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请填写正确的手机电话");
                    break;
                }
                if (TextUtils.isEmpty(verificationCode.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入6位验证码");
                    break;
                }
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入密码");
                    break;
                }
                if (!noticeCheckBox.isChecked()) {
                    ToastUtil.showToast(mContext, "请先阅读服务协议");
                    break;
                }
                // Hides the keyboard before the progress dialog appears over the form.
                KeyboardUtils.hideSoftInput(this);
                doReq();
                break;
            case R.id.recharge_note:
                startActivity(new Intent(mContext, RegisterDealActivity.class));
                break;
            case R.id.send_verification_code:
                // Requesting a code needs only a valid number. The code, password and terms are
                // not checked on this path.
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机电话");
                    break;
                }
                if (!PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请填写正确的手机电话");
                    break;
                }
                // Grays the button and starts the SMSCodeUtil timer before the request is sent, so
                // the UI reacts at once.
                sendVerificationCode.setBackgroundResource(R.mipmap.user_login_input_box_short_get_code_gray);
                KeyboardUtils.hideSoftInput(this);
                new SMSCodeUtil(sendVerificationCode, "register").startTimer();
                sendSMSReq();
                break;
        }
    }

    private void doReq() {
        showProgress("注册中,请稍等....");
        // Form fields sent as a raw Map. userType is always "1" for accounts made here.
        Map paramMap = new HashMap();
        paramMap.put("userName", phoneNumber.getText().toString());
        paramMap.put("password", passwordEt.getText().toString());
        paramMap.put("userType", "1");
        paramMap.put("verificationCode", verificationCode.getText().toString());
        // The no-argument Handler binds to the looper of the click thread, the main thread, so
        // toasts and finish can run in handleMessage.
        OkHttpUtils.post(Const.getUrl() + "register", "", paramMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is hidden on every outcome, before any parsing.
                hideProgress();
                // Any what other than 1 is reported to the user as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), RegisterModel.class);
                        // Only code "200" shows the server message and closes the screen; with any
                        // other code the form stays open.
                        if (data != null && data.getCode().equals("200")) {
                            ToastUtil.showToast(mContext, data.getMessage());
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            ErrorModel mErrorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                            if (mErrorModel != null) {
                                ToastUtil.showToast(mContext, mErrorModel.getMessage());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    private void sendSMSReq() {
        // The same progress, parse and fallback steps as in doReq, with only the number sent.
        showProgress("发送中,请稍等....");
        Map paramMap = new HashMap();
        paramMap.put("userName", phoneNumber.getText().toString());
        OkHttpUtils.post(Const.getUrl() + "user/getVerificationCode", "", paramMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), RegisterModel.class);
                        // On code "200" the message is shown but the screen stays open so the
                        // received code can be entered.
                        if (data != null && data.getCode().equals("200")) {
                            ToastUtil.showToast(mContext, data.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            ErrorModel mErrorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                            if (mErrorModel != null) {
                                ToastUtil.showToast(mContext, mErrorModel.getMessage());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

}
