/*
 * Final step of a password reset. The user types a new password twice, and each field can switch
 * between masked and plain text. When both entries match, the code posts the user name, the new
 * password and the verification code to the reset endpoint; the user name and code come from the
 * launching Intent. A mismatch opens a dialog instead of sending anything. On a "200" reply the
 * activity returns RESULT_OK to its caller and closes; any other reply shows the server's message.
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

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.custom.InputAgainDialog;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.ErrorModel;
import com.melvalin.zhuxinsuan.ui.model.RegisterModel;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfirmNewPswActivity extends BaseActivity {

    private EditText newPasswordEt;
    private CheckBox newPassOpenEyes;
    private EditText confirmPasswordEt;
    private CheckBox confirmPasswordOpenEyes;

    /**
     * Both are read from Intent extras in initView and sent unchanged by doReq; either is null if
     * the caller did not put that extra.
     */
    private String userName, verificationCode;
    /**
     * Kept as a field so that the dialog's own close callback can reach it and dismiss it. Each
     * mismatch replaces it with a new instance.
     */
    private InputAgainDialog mDialog;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_confirmnewpsw;
    }


    @Override
    protected void initView() {
        newPasswordEt = (EditText) findViewById(R.id.new_password_et);
        newPassOpenEyes = (CheckBox) findViewById(R.id.new_password_open_eyes);
        confirmPasswordEt = (EditText) findViewById(R.id.confirm_password_et);
        confirmPasswordOpenEyes = (CheckBox) findViewById(R.id.confirm_password_open_eyes);
        userName = getIntent().getStringExtra("userName");
        verificationCode = getIntent().getStringExtra("verificationCode");
    }


    @Override
    protected void initData() {
        // Checked shows the new password as plain text with the open-eye icon; unchecked masks it
        // again with the close-eye icon.
        newPassOpenEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    newPassOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_open_eyes);
                    newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPassOpenEyes.setChecked(true);
                } else {
                    newPassOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_close_eyes);
                    newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPassOpenEyes.setChecked(false);
                }
            }
        });
        // Same toggle for the confirmation field, independent of the first field's toggle.
        confirmPasswordOpenEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmPasswordOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_open_eyes);
                    confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordOpenEyes.setChecked(true);
                } else {
                    confirmPasswordOpenEyes.setBackgroundResource(R.mipmap.user_login_icon_close_eyes);
                    confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordOpenEyes.setChecked(false);
                }
            }
        });
    }

    /**
     * Reached through the binding class when confirm_button is tapped. The checks run in order and
     * stop at the first failure: empty new password, empty confirmation, then mismatch. For
     * example, "abc" and "abd" are both non-empty but differ, so the dialog opens and nothing is
     * sent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入新密码");
                } else if (TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    ToastUtil.showToast(mContext, "请再次输入密码");
                } else if (!newPasswordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
                    showDialog();
                } else {
                    doReq();
                }
                break;
        }


    }

    /*第一次密码与确认密码不一致弹窗*/
    private void showDialog() {
        // The close callback refers back to the mDialog field assigned on this line, which is why
        // the dialog is stored before it is shown.
        mDialog = new InputAgainDialog(mContext, R.style.Dialog, R.mipmap.user_login_change_password_mismatch, "重新输入", new InputAgainDialog.CloseDialog() {
            @Override
            public void SetOnClick() {
                mDialog.dismiss();
            }
        });
        // 设置点击屏幕Dialog不消失
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Holds the last parsed reset reply; it is read only inside the response handler.
     */
    private RegisterModel data;

    /**
     * userType is always sent as "1". The second argument to OkHttpUtils.post is an empty string
     * here, whereas ContractActivity passes its stored token in that position.
     */
    private void doReq() {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", newPasswordEt.getText().toString());
        map.put("userType", "1");
        map.put("verificationCode", verificationCode);
        OkHttpUtils.post(Const.getUrl() + "user/resetPassword", "", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A what of 1 is treated as a received body in msg.obj; any other value is
                // reported as a timeout or network failure.
                if (1 == msg.what) {
                    final Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), RegisterModel.class);
                        // Success depends only on code "200". A null code makes equals throw,
                        // which sends control into the catch below.
                        if (data != null && data.getCode().equals("200")) {
                            ToastUtil.showToast(mContext, data.getMessage());
                            Intent intent = new Intent();
                            // The empty Intent only carries RESULT_OK back, so that the launching
                            // screen can react to the finished reset.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            if (data != null) {
                                ToastUtil.showToast(mContext, data.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // If the body does not parse as RegisterModel, it is parsed again as
                            // ErrorModel to show its message. If that also fails, only the stack
                            // trace is printed.
                            final ErrorModel errorBean = gson.fromJson(msg.obj.toString(), ErrorModel.class);
                            if (errorBean != null) {
                                ToastUtil.showToast(mContext, errorBean.getMessage());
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
