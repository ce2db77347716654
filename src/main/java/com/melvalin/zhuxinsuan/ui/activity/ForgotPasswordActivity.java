/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code
 * and then moves on to the screen that sets the new password. Both buttons route to onViewClicked,
 * which checks the inputs in a fixed order and shows a toast for the first one that fails. A send
 * request shows a progress dialog, starts the resend countdown on the send button and posts the
 * number to the server, whose reply is shown as a toast. The next step passes the number and code
 * to ConfirmNewPswActivity, and this screen closes when that activity returns a result.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.custom.ClearEditText;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.RegisterModel;
import com.melvalin.zhuxinsuan.utils.KeyboardUtils;
import com.melvalin.zhuxinsuan.utils.PhoneNumberCheckUtil;
import com.melvalin.zhuxinsuan.utils.SMSCodeUtil;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends BaseActivity {


    /**
     * Phone number input; it is read again at send time and at next step, never cached.
     */
    private ClearEditText phoneNumber;
    private EditText verificationCode;
    private TextView sendVerificationCode;
    /**
     * Last reply from the code request, replaced on each successful parse.
     */
    private RegisterModel data;

    /**
     * Nothing to prepare: every value is read from the inputs when a button is clicked.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_forgotpassword;
    }

    @Override
    protected void initView() {
        phoneNumber = (ClearEditText) findViewById(R.id.input_phone_number);
        verificationCode = (EditText) findViewById(R.id.verification_code_et);
        sendVerificationCode = (TextView) findViewById(R.id.send_verification_code);
        // A fresh SMSCodeUtil on the send button with the "forgetPsw" key has restartTimer called
        // on opening.
        SMSCodeUtil sMSCodeUtil = new SMSCodeUtil(sendVerificationCode, "forgetPsw");
        sMSCodeUtil.restartTimer();
    }

    /**
     * Dispatches by view id; ids other than the two cases do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code:
                // Checks empty first, then format, so an empty field gets the "enter a number"
                // toast and not the format one.
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机电话");
                } else if (!PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请填写正确的手机电话");
                } else {
                    // The button is set to the gray image before the countdown starts, and only
                    // once the number has passed both checks.
                    sendVerificationCode.setBackgroundResource(R.mipmap.user_login_input_box_short_get_code_gray);
                    KeyboardUtils.hideSoftInput(this);
                    SMSCodeUtil sMSCodeUtil = new SMSCodeUtil(sendVerificationCode, "forgetPsw");
                    sMSCodeUtil.startTimer();
                    sendSMSReq();
                }

                break;
            // The code is only checked for being non-empty here; the entered code is handed on to
            // the next screen.
            case R.id.next_step_button:
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机电话");
                } else if (!PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请填写正确的手机电话");
                } else if (TextUtils.isEmpty(verificationCode.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入短信验证码");
                } else {
                    KeyboardUtils.hideSoftInput(this);
                    Intent intent = new Intent(mContext, ConfirmNewPswActivity.class);
                    intent.putExtra("userName", phoneNumber.getText().toString());
                    intent.putExtra("verificationCode", verificationCode.getText().toString());
                    // Request code 100 is the one onActivityResult checks before closing this
                    // screen.
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendSMSReq() {
        // The progress dialog stays up until the handler runs, and hideProgress is called first on
        // every reply path.
        showProgress("发送中,请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("userName", phoneNumber.getText().toString());
        // Posted with an empty token, since the user is not signed in; the map carries only the
        // phone number.
        OkHttpUtils.post(Const.getUrl() + "user/getVerificationCode", "", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // what equal to 1 is the success case; any other value is reported as a timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), RegisterModel.class);
                        if (data != null) {
                            // Code "200" and other codes that parse as RegisterModel both show
                            // the server message.
                            if (data.getCode().equals("200")) {
                                ToastUtil.showToast(mContext, data.getMessage());
                            } else {
                                ToastUtil.showToast(mContext, data.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        // If the body does not parse as RegisterModel, it is parsed again as
                        // ErrorModel to show its message. An exception from that second parse is
                        // logged.
                        e.printStackTrace();
                        try {
                            ErrorModel errorModel = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                            if (errorModel != null) {
                                ToastUtil.showToast(mContext, errorModel.getMessage());
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Closes this screen only when the password screen came back with an intent for request code
     * 100; a result with no intent keeps it open, and resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 100) {
                finish();
            }
        }
    }
}
