/*
 * Checks that phone and password are filled in, then posts them with userType "1" and handles the
 * reply in a Handler made on the calling thread. A reply counts as success only when msg.what is 1
 * and it parses to a LoginModel with a non-empty token. Success stores the token, the account and
 * the password, may set the overdue flag, broadcasts "reload" and closes the screen. Every other
 * outcome shows a toast and keeps the screen open.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.LoginErrorModel;
import com.melvalin.zhuxinsuan.ui.model.LoginModel;
import com.melvalin.zhuxinsuan.utils.KeyboardUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: posts "auth" as MainActivity.doLogin does and keeps token, userCount and password, which
 * the silent re-login and the Mine tab read. "reload" then refreshes the Home and Mine tabs.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Account field, prefilled from the saved userCount.
     */
    private EditText phone;
    private EditText password;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login_form;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("登录");
        phone = findViewById(R.id.login_phone);
        password = findViewById(R.id.login_password);
        // Prefills the last account that logged in successfully, since doLogin saves it under
        // userCount.
        phone.setText(SpUtils.getString(mContext, "userCount"));
        findViewById(R.id.return_icon).setOnClickListener(v -> finish());
        findViewById(R.id.login_register).setOnClickListener(v -> startActivity(new Intent(mContext, RegisterActivity.class)));
        findViewById(R.id.login_button).setOnClickListener(v -> doLogin());
    }

    @Override
    protected void initData() {
    }

    private void doLogin() {
        // The phone is trimmed but the password is not, so spaces in a password are sent and
        // stored as typed.
        String userName = phone.getText().toString().trim();
        String psw = password.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToast(mContext, "请输入密码");
            return;
        }
        // The keyboard is hidden and progress is shown; every branch of handleMessage hides the
        // progress first.
        KeyboardUtils.hideSoftInput(this);
        showProgress("正在登录,请等待....");
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", psw);
        params.put("userType", "1");
        // new Handler() binds to the looper of the thread calling doLogin, which is the click
        // thread, so handleMessage may update views and show toasts.
        OkHttpUtils.post(Const.getUrl() + "auth", "", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Any what other than 1 is treated as a network failure, whatever the reply body
                // is.
                if (1 != msg.what) {
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                    return;
                }
                Gson gson = new Gson();
                LoginModel bean = null;
                // A parse failure is only printed; bean stays null and falls into the error branch
                // below.
                try {
                    bean = gson.fromJson(msg.obj.toString(), LoginModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An error reply has no data (see MainActivity.doLogin), so it is read as
                // LoginErrorModel for its message.
                if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getToken())) {
                    // If the error body cannot be parsed either, or has no message, the generic
                    // "登录失败" toast is shown.
                    try {
                        LoginErrorModel errorModel = gson.fromJson(msg.obj.toString(), LoginErrorModel.class);
                        ToastUtil.showToast(mContext, errorModel != null && !TextUtils.isEmpty(errorModel.getMessage()) ? errorModel.getMessage() : "登录失败");
                    } catch (Exception e) {
                        ToastUtil.showToast(mContext, "登录失败");
                    }
                    return;
                }
                // The three values are saved only after the token check passed, so a failed login
                // leaves the previous session untouched.
                SpUtils.putString(mContext, "token", bean.getData().getToken());
                SpUtils.putString(mContext, "userCount", userName);
                SpUtils.putString(mContext, "password", psw);
                // Only experience "0" sets the overdue flag; any other value leaves the
                // DataManager flag as it was rather than resetting it.
                if ("0".equals(bean.getData().getExperience())) {
                    DataManager.getInstance().setOverdue(true);
                }
                // The broadcast is sent before finish, so listeners refresh while this screen is
                // still closing.
                sendBroadcast(new Intent("reload"));
                ToastUtil.showToast(mContext, "登录成功");
                finish();
            }
        });
    }
}
