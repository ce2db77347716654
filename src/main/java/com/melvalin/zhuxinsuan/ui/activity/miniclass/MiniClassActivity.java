/*
 * Runs one classroom session. initData settles on a room id, either from the intent or by creating
 * a room, and then joins that room. onReceivedMessage turns each room message into a command,
 * keeps the latest course across messages, and hands both to whichever panel the course type
 * selects. Only one panel is visible at a time, tracked in shownPanel. onDestroy leaves the room
 * whose id was settled at the start.
 */
package com.melvalin.zhuxinsuan.ui.activity.miniclass;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.melvalin.zhuxinsuan.ui.model.GoToClassroomModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassCourseMissionModel;
import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.melvalin.zhuxinsuan.utils.ToolUtil;
import com.starrtc.starrtcsdk.api.XHChatroomManager;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.apiInterface.IXHChatroomManagerListener;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;

/**
 * The live mini class (课堂同步) on the StarRTC room service: it joins the room CLASS_ID, or creates
 * one (type "1") named CLASS_NAME for CLASS_CREATOR and joins it. Each teacher command in the room
 * is a GoToClassroomModel as JSON: q_con carries the course (a PrepareClassCourseMissionModel
 * DataListBean as JSON; later commands may leave it out), stu_id the button (11 previous, 12 next,
 * 13/14 pause or continue, 15 auto, 16 replay) and test_id the question. The course's type_id picks
 * the panel, which is shown, given a new course through initBean and the command through
 * initBeanButton. The class name, the student list toggle, the score records and the abacus page
 * work too. Views are bound by MiniClassActivity_ViewBinding.
 */
public class MiniClassActivity extends BaseActivity implements IXHChatroomManagerListener {
    /**
     * These are intent extra keys. With CLASS_ID the room is joined as it is; without it,
     * CLASS_NAME and CLASS_CREATOR are used to create a room.
     */
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String CLASS_CREATOR = "CLASS_CREATOR";
    public static final String CLASS_TYPE = "CLASS_TYPE";
    public static final String CLASS_ID = "CLASS_ID";

    RelativeLayout teachingBlackboardView;
    /**
     * These are the seven classroom panels; show() makes one of them visible at a time.
     */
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

    private XHChatroomManager chatroomManager;
    /**
     * Comes from the intent or from the created room's id, and stays null until creation succeeds;
     * it is also the id onDestroy exits.
     */
    private String roomId;
    /**
     * Holds the raw q_con of the course last loaded. Each new q_con is compared with it to tell a
     * new course from a repeat.
     */
    private String courseJson;
    /**
     * The last parsed course. It is kept when a command carries no q_con, so later commands still
     * reach the right panel.
     */
    private PrepareClassCourseMissionModel.DataListBean course;
    /**
     * The currently visible panel, hidden when another is shown; it is null before the first
     * command.
     */
    private View shownPanel;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_mini_class_room;
    }

    @Override
    protected void initView() {
        sbTitleName.setText("课堂同步");
        tvClassesName.setText(getIntent().getStringExtra(CLASS_NAME));
        chatroomState.setText("正在进入课堂");
        // The PDF panel reports a download's start (1) and end (2).
        ppt2PDFShowView.setHandler(new Handler(msg -> {
            // Any message other than 1 hides the progress dialog.
            if (msg.what == 1) showProgress("加载中,请稍等....");
            else hideProgress();
            return true;
        }));
    }

    @Override
    protected void initData() {
        chatroomManager = XHClient.getInstance().getChatroomManager();
        // Registered before joining or creating, so this activity is already the listener by the
        // time the room can deliver messages.
        chatroomManager.addListener(this);
        roomId = getIntent().getStringExtra(CLASS_ID);
        // A given room id is joined directly. Without one, a room is created first and joined from
        // its success callback, so joining always has a known roomId.
        if (roomId != null) {
            join();
            return;
        }
        // The room type "1" is passed as a string, and the success data's toString() is taken as
        // the new room id.
        chatroomManager.createChatroom(getIntent().getStringExtra(CLASS_NAME), getIntent().getStringExtra(CLASS_CREATOR), "1", new IXHResultCallback() {
            @Override
            public void success(Object data) {
                roomId = data.toString();
                join();
            }

            @Override
            public void failed(String errMsg) {
                chatroomState.setText("进入课堂失败: " + errMsg);
            }
        });
    }

    private void join() {
        chatroomManager.joinChatroom(roomId, new IXHResultCallback() {
            @Override
            public void success(Object data) {
                // This is a status message only; panels appear once the first teacher command
                // arrives.
                chatroomState.setText("等待老师上课");
            }

            @Override
            public void failed(String errMsg) {
                chatroomState.setText("进入课堂失败: " + errMsg);
            }
        });
    }

    @Override
    public void onReceivedMessage(XHIMMessage message) {
        GoToClassroomModel command;
        // fresh marks a course that differs from the last one, so its panel is reinitialised
        // through initBean rather than only being sent the command.
        boolean fresh = false;
        try {
            command = new Gson().fromJson(message.contentData, GoToClassroomModel.class);
            // A q_con equal to courseJson is a repeat of the current course and is not parsed
            // again. For example, a command with the same q_con as before and stu_id 12 only
            // advances the panel.
            if (command != null && !TextUtils.isEmpty(command.getQ_con()) && !command.getQ_con().equals(courseJson)) {
                // course is assigned before courseJson. If this parse throws, courseJson still
                // holds the previous string, so the same q_con is parsed again on the next
                // message.
                course = new Gson().fromJson(command.getQ_con(), PrepareClassCourseMissionModel.DataListBean.class);
                courseJson = command.getQ_con();
                fresh = true;
            }
        } catch (JsonSyntaxException e) {
            return;
        }
        // Nothing can be shown until some message has supplied a course with a type id; any
        // command before that is ignored.
        if (command == null || course == null || course.getType_id() == null) {
            return;
        }
        // The type ids of the practice screens the panels mirror (StartBuildingSenseActivity), "1" for a video
        // and "11" for a PDF, the two course types of the trial-class menu (AuditionClassNewActivity).
        switch (course.getType_id()) {
            // A type id not listed below leaves the current panel as it is.
            case "5":
            case "8":
                // Each case follows the same order: show the panel, load the course only when
                // fresh, then pass the command. A repeated course therefore keeps the panel's
                // loaded content, and only the command acts on it.
                show(watchMentalArithmeticView);
                if (fresh) watchMentalArithmeticView.initBean(course);
                watchMentalArithmeticView.initBeanButton(course, command);
                break;
            case "6":
            case "9":
                show(addAndSubtractListenToMentalArithmeticView);
                if (fresh) addAndSubtractListenToMentalArithmeticView.initBean(course);
                addAndSubtractListenToMentalArithmeticView.initBeanButton(course, command);
                break;
            case "7":
                show(lightningCalculatorView);
                if (fresh) lightningCalculatorView.initBean(course);
                lightningCalculatorView.initBeanButton(course, command);
                break;
            case "10":
            case "13":
                show(beadTranslationView);
                if (fresh) beadTranslationView.initBean(course);
                beadTranslationView.initBeanButton(course, command);
                break;
            case "12":
                show(listeningAndCountingExerciseView);
                if (fresh) listeningAndCountingExerciseView.initBean(course);
                listeningAndCountingExerciseView.initBeanButton(course, command);
                break;
            case "1":
                show(playOnlineVideoView);
                if (fresh) playOnlineVideoView.initBean(course);
                playOnlineVideoView.initBeanButton(course, command);
                break;
            case "11":
                show(ppt2PDFShowView);
                if (fresh) ppt2PDFShowView.initBean(course);
                ppt2PDFShowView.initBeanButton(course, command);
                break;
        }
    }

    private void show(View panel) {
        // Hiding the previous panel first keeps exactly one visible. Showing the same panel again
        // just leaves it visible.
        if (shownPanel != null) shownPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        shownPanel = panel;
    }

    @Override
    protected void onDestroy() {
        // Leaves the room using the id settled at the start; passing a null callback means the
        // result is not handled here.
        chatroomManager.exitChatroom(roomId, null);
        // Tells four of the panels to release their own state before super.onDestroy() tears down
        // the activity.
        addAndSubtractListenToMentalArithmeticView.onDestroy();
        ppt2PDFShowView.onDestroy();
        lightningCalculatorView.onDestroy();
        beadTranslationView.onDestroy();
        super.onDestroy();
    }

    /**
     * Dispatches clicks by view id; any id not listed does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
            // The close button and the dialog confirm button both simply end the class.
            case R.id.ib_dialog_confirm:
                finish();
                break;
            case R.id.abacus_button:
                // Opens the abacus web page bundled in the app's assets, with an empty lesson
                // parameter.
                ToolUtil.callWebview(mContext, "file:///android_asset/asyAbacusVoiceAndCR24/index.html?style=4&lesson=");
                break;
            case R.id.ib_check:
                // The student's score records, as from the class-test room list.
                Intent intent = new Intent(mContext, AssignTestHomeworkActivity.class);
                // All six extras come from values stored in SpUtils; a value that is not stored is
                // passed as whatever SpUtils returns for it.
                intent.putExtra("currentCourseId", SpUtils.getString(mContext, "course_id"));
                intent.putExtra("currentSchoolId", SpUtils.getString(mContext, "schoolId"));
                intent.putExtra("currentTeacherId", SpUtils.getString(mContext, "teacherId"));
                intent.putExtra("currentClassId", SpUtils.getString(mContext, "classId"));
                intent.putExtra("currentStudentId", SpUtils.getString(mContext, "studentId"));
                intent.putExtra("currentStudentName", SpUtils.getString(mContext, "studentName"));
                startActivity(intent);
                break;
            case R.id.ib_check_student:
                // Toggles the student list between visible and gone.
                rvStudentLayout.setVisibility(rvStudentLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
