package com.melvalin.zhuxinsuan.ui.activity.miniclass;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.BaseActivity;
import com.melvalin.zhuxinsuan.ui.activity.test.AssignTestHomeworkActivity;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToAddAndSubtractListenToMentalArithmeticView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToBeadTranslationView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToLightningCalculatorSetupView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToListeningAndCountingExerciseView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToPPT2PDFShowView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToPlayOnlineVideoView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToWatchMentalArithmeticView;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

/**
 * Plain stand-in for the StarRTC live mini class (课堂同步). The live service that would sync the
 * teacher's board to this device is not rebuilt, so the synced panels stay hidden; the class name,
 * the student list toggle, the score records and the abacus page work. Views are bound by
 * MiniClassActivity_ViewBinding.
 */
public class MiniClassActivity extends BaseActivity {
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String CLASS_CREATOR = "CLASS_CREATOR";
    public static final String CLASS_TYPE = "CLASS_TYPE";
    public static final String CLASS_ID = "CLASS_ID";

    RelativeLayout teachingBlackboardView;
    GoToWatchMentalArithmeticView watchMentalArithmeticView;
    GoToAddAndSubtractListenToMentalArithmeticView addAndSubtractListenToMentalArithmeticView;
    GoToLightningCalculatorSetupView lightningCalculatorView;
    GoToPlayOnlineVideoView playOnlineVideoView;
    GoToBeadTranslationView beadTranslationView;
    GoToListeningAndCountingExerciseView listeningAndCountingExerciseView;
    GoToPPT2PDFShowView ppt2PDFShowView;
    Button ibDialogConfirm;
    Button closeButton;
    Button abacusButton;
    Button ibCheck;
    Button addLessonButton;
    Button editLessonButton;
    TextView sbTitleName;
    TextView tvClassesName;
    TextView chatroomState;
    TextView tvFullScreen;
    ImageView ivEnglishLogo;
    ListView rvStudentList;
    LinearLayout rvStudentLayout;
    ImageButton ibCheckStudent;
    FrameLayout frameLayout;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_mini_class_room;
    }

    @Override
    protected void initView() {
        sbTitleName.setText("课堂同步");
        tvClassesName.setText(getIntent().getStringExtra(CLASS_NAME));
        chatroomState.setText("等待老师上课");
    }

    @Override
    protected void initData() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
            case R.id.ib_dialog_confirm:
                finish();
                break;
            case R.id.abacus_button:
                ToolUtil.callWebview(mContext, "file:///android_asset/asyAbacusVoiceAndCR24/index.html?style=4&lesson=");
                break;
            case R.id.ib_check:
                // The student's score records, as from the class-test room list.
                Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
                intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));
                intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(mContext, "studentName"));
                startActivity(intent);
                break;
            case R.id.ib_check_student:
                rvStudentLayout.setVisibility(rvStudentLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
