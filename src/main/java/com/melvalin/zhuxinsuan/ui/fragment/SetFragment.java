/*
 * Settings screen that shows the device id and app version, keeps a sound-effects switch and a
 * bead-color choice in SpUtils, and routes taps to login, password reset or a privacy dialog.
 * initView loads the stored values into the widgets. initData then sets the version text and
 * attaches the checkbox listener. Taps reach onViewClicked through the click bindings in
 * SetFragment_ViewBinding.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.ForgotPasswordActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.utils.ChineseNumberTool;
import com.melvalin.zhuxinsuan.utils.DeviceIdUtil;
import com.melvalin.zhuxinsuan.utils.SpUtils;

public class SetFragment extends BaseFragment {

    private CheckBox checkBox;
    private TextView changeColor;
    private TextView device_id;
    private TextView version_text;


    @Override
    protected void initView() {
        checkBox = mRootView.findViewById(R.id.checkBox);
        changeColor = mRootView.findViewById(R.id.bead_color);
        device_id = mRootView.findViewById(R.id.device_id);
        version_text = mRootView.findViewById(R.id.version_text);
        String deviceId = DeviceIdUtil.getDeviceId(mActivity);
        device_id.setText(deviceId);
        setBeadColor();
        // Defaults to true when openSoundEffects was never written, so a fresh install shows the
        // box checked.
        Boolean soundEffects = SpUtils.getBoolean(mActivity, "openSoundEffects", true);
        // The state is restored here, before initData attaches the listener, so restoring it does
        // not fire a write back to SpUtils.
        if (soundEffects) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    protected void initData() {
        String appVersionName = ChineseNumberTool.getAppVersionName(mActivity);
        version_text.setText("v "+appVersionName);
        // Each toggle writes the new state at once under openSoundEffects, the same key that
        // initView reads.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                SpUtils.putBoolean(mActivity, "openSoundEffects", true);
            } else {
                SpUtils.putBoolean(mActivity, "openSoundEffects", false);
            }
        });
    }


    /**
     * Handles the four views bound in SetFragment_ViewBinding and tells them apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bead_color:
                // Each tap moves the color one step: 红色 → 绿色 → 棕色 → 红色. The label text is the
                // state, so the background and the text must change together. If the text is none
                // of the three, nothing changes and the current text is saved unchanged.
                if (changeColor.getText().equals("红色")) {
                    changeColor.setBackgroundResource(R.mipmap.set_btn_green);
                    changeColor.setText("绿色");
                } else if (changeColor.getText().equals("绿色")) {
                    changeColor.setBackgroundResource(R.mipmap.set_btn_brown);
                    changeColor.setText("棕色");
                } else if (changeColor.getText().equals("棕色")) {
                    changeColor.setBackgroundResource(R.mipmap.set_btn_red);
                    changeColor.setText("红色");
                }

                // Saves the label after the step, so a tap on 红色 stores 绿色, which setBeadColor
                // shows the next time the screen opens.
                SpUtils.putString(mActivity, "beadColor", changeColor.getText().toString());
                break;
            case R.id.change_account_layout:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.change_psw_layout:
                startActivity(new Intent(mActivity, ForgotPasswordActivity.class));
                break;
            case R.id.privacy_policy_layout:
                showPrivacyAgreement();
                break;
        }
    }

    /**
     * Shows the saved label with its matching background. A stored value other than the three
     * known labels leaves the layout's own text and background.
     */
    private void setBeadColor() {
        String beadColor = SpUtils.getString(mActivity, "beadColor");
        if (beadColor.equals("红色")) {
            changeColor.setBackgroundResource(R.mipmap.set_btn_red);
            changeColor.setText("红色");
        } else if (beadColor.equals("绿色")) {
            changeColor.setBackgroundResource(R.mipmap.set_btn_green);
            changeColor.setText("绿色");
        } else if (beadColor.equals("棕色")) {
            changeColor.setBackgroundResource(R.mipmap.set_btn_brown);
            changeColor.setText("棕色");
        }

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_set;
    }

    private void showPrivacyAgreement() {
        // With setCancelable(false) and an empty positive handler, the dialog closes only through
        // 确定, whose button dismisses it.
        new AlertDialog.Builder(mActivity).
                setTitle("温馨提示")
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.privacy_policy_text))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

}
