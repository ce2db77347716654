/*
 * Entry screen for question tests: six level buttons, a check button and a student selector. A1
 * and A2 open AnswerTheQuestionsSecondActivity with a menu JSON address, a level name and an image
 * id. A3–A6 only show a "coming soon" toast. The check button opens AssignTestHomeworkActivity
 * with course, school, teacher, class and student values read from SpUtils. Tapping the student
 * name fetches the school's students and shows them in a CircleDialog. Choosing one writes
 * "studentId" and "studentName" to SpUtils, the same keys AbacusGradeExaminationThirdActivity
 * reads, and then reports the chosen name to the server.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.cnst.Const;
import com.melvalin.zhuxinsuan.request.OkHttpUtils;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.entities.PictureTypeEntity;
import com.melvalin.zhuxinsuan.ui.model.StudentRealityExpendListModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.zq.waveeffects.RippleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerTheQuestionsFirstActivity extends BaseActivity
{
    @BindView(R.id.ib_check)
    ImageButton ibCheck;
    private boolean isBackPressed;
    @BindView(R.id.more_a1)
    RippleView moreA1;
    @BindView(R.id.more_a2)
    RippleView moreA2;
    @BindView(R.id.more_a3)
    RippleView moreA3;
    @BindView(R.id.more_a4)
    RippleView moreA4;
    @BindView(R.id.more_a5)
    RippleView moreA5;
    @BindView(R.id.more_a6)
    RippleView moreA6;
    @BindView(R.id.tv_course_selection)
    TextView tvCourseSelection;
    @BindView(R.id.removeButton)
    ImageButton removeButton;
    @BindView(R.id.close_button)
    ImageButton closeButton;
    @BindView(R.id.tv_title_view)
    TextView tvTitleView;
    /**
     * Last parsed student-list reply; it is only written by getStudentRealityExpendList and passed
     * straight on to the dialog builder.
     */
    private StudentRealityExpendListModel mStudentRealityExpendListModel=null;

    /**
     * Keeps the screen on and hides the status bar by setting window flags, alongside returning
     * the layout id.
     */
    @Override
    protected int initLayoutId()
    {
        //常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_answer_the_questions_first;
    }

    @Override
    protected void initView()
    {
        // When the stored "is_test" flag is 0, the student selector and title are hidden; the
        // selector still gets its text below, so it is correct if later shown.
        if (SpUtils.getInt(mContext, "is_test")==0){
            tvCourseSelection.setVisibility(View.GONE);
            tvTitleView.setVisibility(View.GONE);
        }
        tvCourseSelection.setText(SpUtils.getString(mContext, "studentName"));

    }

    @Override
    protected void initData()
    {

    }
    /**
     * One handler serves every bound view, dispatching on the view id.
     */
    @OnClick({R.id.ib_check, R.id.tv_course_selection,R.id.removeButton,R.id.close_button,R.id.more_a1,
            R.id.more_a2,R.id.more_a3,R.id.more_a4,R.id.more_a5,R.id.more_a6})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ib_check:
                // Every value is read from SpUtils at click time, so a student chosen in the
                // dialog below is the one passed on.
                Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
                intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));
                intent.putExtra("currentTeacherName", SpUtils.getString(mContext, "teacher_name"));
                intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(mContext, "studentName"));
                mContext.startActivity(intent);
                break;
            case R.id.more_a1:
                Intent intent1 = new Intent(mContext, AnswerTheQuestionsSecondActivity.class);
                intent1.putExtra("url", "http://media.example/admin/upload/fushike/main_menu_1.json");
                intent1.putExtra("test_level_name", "A1");
                // The image id passed is the plain number 1 for A1 and 2 for A2.
                intent1.putExtra("image_id", 1);
                mContext.startActivity(intent1);
                break;
            case R.id.more_a2:
                Intent intent2 = new Intent(mContext, AnswerTheQuestionsSecondActivity.class);
                intent2.putExtra("url", "http://media.example/admin/upload/fushike/main_menu_2.json");
                intent2.putExtra("test_level_name", "A2");
                intent2.putExtra("image_id", 2);
                mContext.startActivity(intent2);
                break;
            case R.id.more_a3:
                ToastUtil.showToast(mContext, "敬请期待！");
                break;
            case R.id.more_a4:
                ToastUtil.showToast(mContext, "敬请期待！");
                break;
            case R.id.more_a5:
                ToastUtil.showToast(mContext, "敬请期待！");
                break;
            case R.id.more_a6:
                ToastUtil.showToast(mContext, "敬请期待！");
                break;
            case R.id.removeButton:
                // Flips the close button between VISIBLE and GONE; any other state counts as
                // hidden and becomes VISIBLE.
                if (closeButton.getVisibility() == View.VISIBLE)
                {
                    closeButton.setVisibility(View.GONE);
                }
                else
                {
                    closeButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.tv_course_selection:
                getStudentRealityExpendList();
                break;
        }
    }

    /**
     * 上报当前选择的学员
     */
    private void sendStudentRealityExpendData()
    {
        // Only the student name is sent, read back from SpUtils, so this must be called after the
        // dialog has stored the new name.
        Map<String, String> map = new HashMap<>();
        map.put("name", SpUtils.getString(mContext, "studentName"));
        OkHttpUtils.post(Const.getUrl()+"user/sendStudentRealityExpendData", SpUtils.getString(mContext, "token"), map, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // A successful reply is ignored; only a failed request gives feedback, and no
                // progress dialog is shown.
                if (1 != msg.what)
                {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * 获取学员列表
     */
    private void getStudentRealityExpendList()
    {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("school_id", SpUtils.getString(mContext, "schoolId"));
        OkHttpUtils.post(Const.getUrl()+"user/getStudentRealityExpendList", SpUtils.getString(mContext, "token"), map, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                hideProgress();
                if (1 == msg.what)
                {
                    Gson gson = new Gson();
                    try
                    {
                        mStudentRealityExpendListModel = gson.fromJson(msg.obj.toString(), StudentRealityExpendListModel.class);
                        // A non-200 code or an empty list ends here silently, with no dialog and
                        // no message.
                        if (mStudentRealityExpendListModel.getCode().equals("200")&&mStudentRealityExpendListModel.getData().size()>0)
                        {
                           showStudentRealityExpendList(mStudentRealityExpendListModel);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        // Any exception while parsing or building the dialog is treated as an
                        // expired login and opens LoginActivity. This includes a non-numeric
                        // student id thrown from showStudentRealityExpendList.
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录！");
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                } else
                {
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }
        });
    }

    private void showStudentRealityExpendList(StudentRealityExpendListModel mModel)
    {
        //构造数据
        final List<PictureTypeEntity> list = new ArrayList<>();
        List<StudentRealityExpendListModel.DataBean> students = mModel.getData();
        // The caller has already checked for a non-empty list, so an empty list would still open
        // an empty dialog.
        if (students.size()>0){
            for (StudentRealityExpendListModel.DataBean dataBean : students)
            {
                // Strips two fixed substrings from the school short name before it is shown.
                String simplename=dataBean.getSimplename().replace("示例学堂","").replace("分校","");
                // typeName is built as "name,school" plus ",<data>登录" when data is non-empty,
                // otherwise ",没登录". For example, name N, school S and empty data give "N,S,没登录".
                String studentInfo=dataBean.getName()+","+simplename;
                if (dataBean.getData()!=null&&!dataBean.getData().equals("")){
                    studentInfo=studentInfo+","+dataBean.getData()+"登录";
                } else
                {
                   studentInfo=studentInfo+",没登录";
                }
                //设置id,typeName
                list.add(new PictureTypeEntity(Integer.parseInt(dataBean.getId()), studentInfo, dataBean.getId()));
            }
        }

        new CircleDialog.Builder()
                .configDialog(params ->
                {
                    params.backgroundColorPress = Color.CYAN;
                    params.animStyle = R.style.dialogWindowAnim;//添加动画
                })
                .setTitle("学员列表")
                .configTitle(params ->{})
                .setSubTitle("副标题：请从以下中选择学员")
                .configSubTitle(params ->
                {})
                .setItems(list, (parent, view, position, id) ->
                {
                    //参数：id、typeName
                    Toast.makeText(mContext, list.get(position).id + "点击了：" + list.get(position).typeName, Toast.LENGTH_SHORT).show();
                    // student[0] is the name part of typeName; a name that itself contains a comma
                    // would be cut at that comma.
                    String[] student=list.get(position).typeName.split(",");

                    // Stores the int id as a string; this is the "studentId" later sent with score
                    // requests.
                    SpUtils.putString(mContext, "studentId", list.get(position).id+"");
                    SpUtils.putString(mContext, "studentName", student[0]);
                    tvCourseSelection.setText(SpUtils.getString(mContext, "studentName"));
                    // Called only after the new name is stored, because it reads the name from
                    // SpUtils.
                    sendStudentRealityExpendData();

                    return true;
                })
                .setNegative("取消",null).show(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to the views after super.onCreate.
        ButterKnife.bind(this);
    }

}
