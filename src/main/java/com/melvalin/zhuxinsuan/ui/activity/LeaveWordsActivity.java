/*
 * Lets a student write a message with a theme and content, and send it either to the system or to
 * their teacher. A display flag comes from a checkbox. The teacher option is hidden when SpUtils
 * holds no teacherId. The two recipient checkboxes exclude each other. onViewClicked checks that a
 * recipient, a theme and content are all present before doReq posts the message. A response with
 * code "200" shows the server's message and closes the screen, and every other outcome shows a
 * failure toast.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.model.RegisterModel;
import com.melvalin.zhuxinsuan.utils.KeyboardUtils;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LeaveWordsActivity extends BaseActivity {

    private EditText themeEt;
    private EditText leaveWordsEt;
    private CheckBox cbOne;
    private CheckBox cbTwo;
    private CheckBox themeCb;
    private RegisterModel registerModel;
    /**
     * Optional text passed in by the caller, used only to prefill the theme field.
     */
    private String report_msg;
    private TextView leaveToTeacher;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_leavewords;
    }

    @Override
    protected void initView() {

        themeEt = (EditText) findViewById(R.id.theme_et);
        leaveWordsEt = (EditText) findViewById(R.id.leave_words_et);
        cbOne = (CheckBox) findViewById(R.id.leave_target_cb_one);
        cbTwo = (CheckBox) findViewById(R.id.leave_target_cb_two);
        themeCb = findViewById(R.id.theme_cb);
        leaveToTeacher = findViewById(R.id.leave_to_teacher);

        // With no stored teacherId, only the system recipient can be picked, because both the
        // teacher checkbox and its label are removed from the layout.
        if (TextUtils.isEmpty(SpUtils.getString(mContext, "teacherId"))) {
            cbTwo.setVisibility(View.GONE);
            leaveToTeacher.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        // When the "report_msg" extra is absent, the theme field keeps its layout default.
        report_msg = getIntent().getStringExtra("report_msg");
        if (report_msg != null) {
            themeEt.setText(report_msg);
        }
        controlCheckBox();
        controlEt();
    }

    /**
     * Checking either recipient unchecks the other. Both may still be unchecked at the same time,
     * which onViewClicked rejects. Unchecking fires the other listener with isChecked false, so
     * the two listeners do not bounce off each other.
     */
    private void controlCheckBox() {

        cbOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbTwo.setChecked(false);
                }
            }
        });

        cbTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbOne.setChecked(false);
                }
            }
        });
    }

    /**
     * 点击提交
     */
    private void doReq() {
        // The publisher id and name come from the values stored under "studentId" and
        // "studentName". The receiver is added only for the checked recipient.
        showProgress("提交中,请稍等....");
        final Map<String, String> map = new HashMap<String, String>();
        map.put("msg_title", themeEt.getText().toString());
        map.put("msg_content", leaveWordsEt.getText().toString());
        map.put("publisher_id", SpUtils.getString(mContext, "studentId"));
        map.put("publisher_name", SpUtils.getString(mContext, "studentName"));
        // The system recipient sends receiver_id "0" together with a receiver_name. The teacher
        // recipient sends only the stored teacherId, with no name.
        if (cbOne.isChecked()) {
            map.put("receiver_id", "0");
            map.put("receiver_name", "系统");
        } else if (cbTwo.isChecked()) {
            map.put("receiver_id", SpUtils.getString(mContext, "teacherId"));
        }

        // The theme checkbox sets isdisplay to "1" when checked and "0" otherwise.
        if (themeCb.isChecked()) {
            map.put("isdisplay", "1");
        } else {
            map.put("isdisplay", "0");
        }

        OkHttpUtils.post(Const.getUrl() + "message/sendStudentMessageById", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        registerModel = gson.fromJson(msg.obj.toString(), RegisterModel.class);
                        // Only a parsed model with code "200" counts as success. A parse exception
                        // and any other code both lead to the same failure toast.
                        if (registerModel != null && registerModel.getCode().equals("200")) {
                            ToastUtil.showToast(mContext, registerModel.getMessage());
                            finish();
                        } else {
                            ToastUtil.showToast(mContext, "提交失败,请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "提交失败,请稍后重试");
                    }

                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");

                }
            }
        });
    }

    /**
     * Shows the cursor when a field is touched. Each listener returns false, so the EditText still
     * receives the event and handles focus and text input normally.
     */
    private void controlEt() {

        themeEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    themeEt.setCursorVisible(true);
                }
                return false;
            }
        });
        leaveWordsEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    leaveWordsEt.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * The send button checks in a fixed order: recipient first, then theme, then content. The
     * first failing check shows its toast, and no request is made.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_icon:
                // Hides the soft keyboard before closing the screen.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.send_button:
                if (!cbOne.isChecked() && !cbTwo.isChecked()) {
                    ToastUtil.showToast(mContext, "请选择留言对象");
                } else if (TextUtils.isEmpty(themeEt.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入留言主题");
                } else if (TextUtils.isEmpty(leaveWordsEt.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入留言内容");
                } else {
                    doReq();
                }
                break;
        }
    }
}
