/*
 * Shows a menu over a snowfall background. Its nine buttons have their clicks forwarded to onClick
 * by FirstExaminationPaperActivity_ViewBinding once ButterKnife.bind runs in onCreate. Only the A1
 * tile and the check button open other screens. A1 needs a saved token and a status of "4" to open
 * BuildingSenseIslandActivity at level A1; the check button passes values saved in SpUtils to
 * AssignTestHomeworkActivity. The snow runs only between onStart and onStop.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.example.stevenyang.snowfalling.SnowFlakesLayout;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.LoginActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToastUtil;
import com.zq.waveeffects.RippleView;

public class FirstExaminationPaperActivity extends BaseActivity {
    SnowFlakesLayout snowFlakesLayout;
    /**
     * These tiles and buttons are assigned by FirstExaminationPaperActivity_ViewBinding during
     * ButterKnife.bind. They are null before that and again after unbind.
     */
    RippleView moreA2;
    RippleView moreA1;
    RippleView moreA6;
    RippleView moreA5;
    RippleView moreA4;
    RippleView moreA3;
    ImageButton removeButton;
    ImageButton closeButton;
    ImageButton ibCheck;

    private boolean isBackPressed;

    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_first_examination_paper;
    }

    @Override
    protected void initView() {
        // Configures the snowfall view once; it does not start until onStart.
        snowFlakesLayout = (SnowFlakesLayout) findViewById(R.id.snowflakelayout);
        snowFlakesLayout.init();
        snowFlakesLayout.setWholeAnimateTiming(90000000);
        snowFlakesLayout.setAnimateDuration(10000);
        snowFlakesLayout.setGenerateSnowTiming(300);
        snowFlakesLayout.setRandomSnowSizeRange(40,1);
        snowFlakesLayout.setImageResourceID(R.drawable.snow_flakes_pic);
        snowFlakesLayout.setEnableRandomCurving(true);
        snowFlakesLayout.setEnableAlphaFade(true);  //渐变
    }

    protected void onStart() {
        super.onStart();
        // Snow is started here and stopped in onStop, so it runs only while the activity is
        // started.
        snowFlakesLayout.startSnowing();
    }

    @Override
    protected void onStop() {
        super.onStop();
        snowFlakesLayout.stopSnowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks up every id in the window's decor view, so it comes after
        // super.onCreate and needs all nine views to be in the layout by then.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches by view id. It is not annotated here; it is reached through the listeners the
     * binding class installs.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.more_a1:
                // No saved token counts as not logged in: the user gets a prompt and LoginActivity
                // opens.
                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token"))) {
                    ToastUtil.showToast(mContext,"请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Only status "4" opens the level. "0", "2" and "5" each get their own refusal
                    // toast, and any other status does nothing.
                    if (SpUtils.getString(mContext,"status").equals("4")){
                        Intent intent = new Intent(mContext, BuildingSenseIslandActivity.class);
                        intent.putExtra("test_level_name", "A1");
                        startActivity(intent);
                    }else if (SpUtils.getString(mContext,"status").equals("0")) {
                        ToastUtil.showToast(mContext,"您是报备学员,无法使用此功能！");
                    }else if (SpUtils.getString(mContext,"status").equals("2")) {
                        ToastUtil.showToast(mContext,"您是非会员用户,无法使用此功能！");
                    }else if (SpUtils.getString(mContext,"status").equals("5")) {
                        ToastUtil.showToast(mContext,"您是毕业学员,无法使用此功能！");
                    }
                }
                break;

            case R.id.more_a2:
                ToastUtil.showToast(mContext,"敬请期待！");
                break;
            case R.id.more_a3:
                ToastUtil.showToast(mContext,"敬请期待！");
                break;
            case R.id.more_a4:
                ToastUtil.showToast(mContext,"敬请期待！");
                break;
            case R.id.more_a5:
                ToastUtil.showToast(mContext,"敬请期待！");
                break;
            case R.id.more_a6:
                ToastUtil.showToast(mContext,"敬请期待！");
                break;
            // Toggles the close button between VISIBLE and GONE, so it has to be revealed here
            // before it can be tapped.
            case R.id.removeButton:
                if (closeButton.getVisibility() == View.VISIBLE) {
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.ib_check:
                // Copies the saved course, school, teacher, class and student values into extras
                // for the next screen.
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
            default:
                break;
        }
    }

}
