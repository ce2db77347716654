/*
 * Shows the students taking part in a lesson class in a drag grid and opens a lesson-time screen
 * for a tapped student. The grid is refilled from the server each time the screen resumes. Teacher
 * and class ids come from shared preferences and the launching intent in initData, and onResume
 * posts them and fills the grid. Grid taps arrive through sendHandler, and sticky MessageWrap
 * events arrive through EventBus between onResume and onPause. The child screen is started with
 * request code 4504, and its result can close this screen; the close buttons in turn return
 * stopAll to this screen's own caller.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.message.MessageWrap;
import com.melvalin.zhuxinsuan.ui.model.ClassListModel;
import com.melvalin.zhuxinsuan.ui.model.FxClassSetupModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassTimeMissionModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.wedcel.dragexpandgrid.model.DragIconInfo;
import com.wedcel.dragexpandgrid.view.CustomGroup;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IsFxEditLessonsStudentActivity extends BaseActivity {

    ImageView closeButton;
    CustomGroup ibCreateClass;
    ImageButton ibDialogConfirm;
    TextView tvTitle;

    private String currentIdNumber = "";
    private String currentTeacherId = "";
    private String currentStudentId = "";
    private String currentTeacherName = "";
    /**
     * Mode passed to the grid both when it is set up and when it is filled with fetched data.
     */
    private int add_flag = 1;
    private Dialog progressDialog;
    private ClassListModel classListModel = null;
    private EditText editTextTextPersonName;
    private ImageButton ib_dialog_cancel;
    private ImageButton ib_dialog_confirm;
    private String currentSchoolId = "";
    private int currentClassId = 0;
    private int currentStudentClassId = 0;
    private String currentClassName = "";
    private String currentLeveCode = "初上";
    /**
     * Result code handed back to the caller on close, taken from the launching intent's resultCode
     * extra; it is 0 when that extra is absent.
     */
    private int mResultCode = 0;
    private TextView tvClassroomSelection;
    private TextView tvLevelSelection;
    private TextView teachetName;

    @Override
    protected int initLayoutId() {

        // Window flags are set before the layout id is returned; this one keeps the display awake
        // while the screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置为全屏模式

        return R.layout.activity_edit_lessons_student;
    }

    @Override
    protected void initView() {

        // Prefixes the title text that comes from the layout, so each call adds the prefix again.
        tvTitle.setText("编辑 " + tvTitle.getText());

    }

    @Override
    protected void initData() {


        currentTeacherId = SpUtils.getString(mContext, "teacherFxId");
        currentTeacherName = SpUtils.getString(mContext, "teacherFxName");

        // Missing int extras default to 0, while a missing class_name leaves the field null.
        currentClassId = getIntent().getIntExtra("class_id", 0);
        currentStudentClassId = getIntent().getIntExtra("student_class_id", 0);
        currentClassName = getIntent().getStringExtra("class_name");
        mResultCode = getIntent().getIntExtra("resultCode", 0);
        currentLeveCode = getIntent().getStringExtra("Leve_code");
        currentStudentId = SpUtils.getString(mContext, "studentId");

        // Leve_code falls back to the same default as the field initializer when the intent does
        // not carry it.
        if (currentLeveCode == null) {
            currentLeveCode = "初上";
        }
        ibCreateClass.initIconInfo(add_flag);
        // The grid reports taps through this handler; without it, sendHandler never receives
        // anything.
        ibCreateClass.initHandler(sendHandler);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取参与课程的学生任务列表
        getMissionList(currentTeacherId);

        // On registration, the latest sticky MessageWrap is delivered at once to the subscriber
        // below. The unregister in onPause keeps registrations balanced across pause and resume
        // cycles.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only events that carry a drag item and have flag -11111 lead anywhere; any other flag falls
     * through the switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap event) {
        DragIconInfo dragInfo = event.dragInfo;
        int flag = event.flag;
        if (dragInfo == null) {
            return;
        }
        switch (flag) {
            case -11111:
                showConfimDialog(dragInfo);
                break;
        }


    }


    private void showConfimDialog(DragIconInfo dragInfo) {

    }

    /**
     * 参与编辑课程的学生
     */
    private void getMissionList(String mteacherFxId) {
        // The progress dialog is hidden as the first step of the reply handler, whether the
        // request succeeded or not.
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("teacher_id", mteacherFxId);
        map.put("class_id", currentClassId);
        // The saved token goes with the request. The handler treats what 1 as a response body in
        // msg.obj and every other value as a network failure.
        OkHttpUtils.post(Const.getUrl() + "mission/getPrepareClassFxStudentMissionList", SpUtils.getString(mContext, "token"), map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();

                    try {
                        PrepareClassTimeMissionModel missionList = gson.fromJson(msg.obj.toString(), PrepareClassTimeMissionModel.class);
                        // A 200 code with an empty list leaves the grid as it was, and any other
                        // code changes nothing.
                        if (missionList.getCode().equals("200") && missionList.getDataList().size() > 0) {
                            ibCreateClass.initIconInfoTime(missionList.getDataList(), add_flag);
                        }

                    } catch (Exception e) {
                        // Any parse failure or null field in the reply is taken to mean an expired
                        // session, so the user is sent to the login screen.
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

    //接收子页面返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 4506 from requestCode 4504 with stopAll 1 closes this screen; other
        // results are ignored.
        switch (resultCode) {


            case 4506:

                if (requestCode == 4504) {
                    // getIntExtra defaults to 0, so a reply without stopAll leaves this screen
                    // open.
                    int stopAll = data.getIntExtra("stopAll", 0);

                    if (stopAll == 1) {
                        finish();
                        break;
                    }


                }


                break;


        }


    }

    /**
     * 按钮点击事件
     *
     * @param source
     */
    public void onClick(View source) {

        switch (source.getId()) {


            // Confirm closes without calling setResult, so the caller sees RESULT_CANCELED with no
            // data.
            case R.id.ib_dialog_confirm:
                finish();

                break;
            case R.id.close_button:
                // 继续执行下方的回传逻辑
            case R.id.back_to_main_button:
                //设置回传参数
                Intent intent = new Intent();
                intent.putExtra("stopAll", 1);
                // The code given back is the one this screen was launched with. For example, if a
                // caller used request code 4504 and passed resultCode 4506, its onActivityResult
                // would see 4506 with stopAll 1. It would then close too, just as this class does
                // when its own child returns.
                setResult(mResultCode, intent);
                finish();
                break;


        }
    }

    //修改学生或者添加上课信息
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            msg.getData();
            DragIconInfo dragInfo = (DragIconInfo) msg.obj;
            int what = msg.what;
            // These three codes are grid control events and launch nothing; only other codes with
            // a non-empty time_name open the lesson-time screen.
            if (what == -99999 || what == -22222 || what == -11111) {

            } else {

                if (dragInfo.getTime_name() != null && dragInfo.getTime_name().length() > 0) {
                    Gson gson = new Gson();
                    // time_name holds JSON, and its level name becomes the child's Leve_code.
                    FxClassSetupModel fxClassSetupModel = gson.fromJson(dragInfo.getTime_name(), FxClassSetupModel.class);
                    Intent intent = new Intent(mContext, GoToLessonsTimesActivity.class);
                    intent.putExtra("class_id", currentClassId);
                    intent.putExtra("Leve_code", fxClassSetupModel.getLevel_name());
                    intent.putExtra("student_class_id", currentStudentClassId);
                    intent.putExtra("fx_student_id", dragInfo.getId());
                    // parseInt throws if the item's student id is not a decimal integer, and that
                    // exception is not caught here.
                    intent.putExtra("student_id", Integer.parseInt(dragInfo.getStudent_id()));
                    intent.putExtra("class_name", currentClassName);
                    intent.putExtra("time_name", dragInfo.getTime_name());
                    // The child receives 4506 as its own resultCode extra, which matches the code
                    // onActivityResult checks when the child returns under request 4504.
                    intent.putExtra("resultCode", 4506);
                    startActivityForResult(intent, 4504);
                }


            }
            super.handleMessage(msg);
        }
    };





}
