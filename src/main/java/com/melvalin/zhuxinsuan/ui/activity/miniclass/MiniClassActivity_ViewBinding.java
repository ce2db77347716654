/*
 * Connects MiniClassActivity's fields to the views in its layout and sends clicks on eight of
 * those views to the activity's single onClick method. unbind reverses both steps. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set when it runs. Every lookup is required: a missing id or a view of the wrong class
 * throws at bind time and names the field involved. The eight clickable views are also kept in
 * this object's own fields, so unbind can still detach their listeners after it has cleared the
 * activity's fields.
 */
package com.melvalin.zhuxinsuan.ui.activity.miniclass;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToAddAndSubtractListenToMentalArithmeticView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToBeadTranslationView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToLightningCalculatorSetupView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToListeningAndCountingExerciseView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToPPT2PDFShowView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToPlayOnlineVideoView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToWatchMentalArithmeticView;

public class MiniClassActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity that receives the views until unbind runs; null means the bindings have
     * already been cleared.
     */
    private MiniClassActivity target;

    /**
     * These eight fields keep references to the clickable views so that unbind can remove their
     * listeners. They are this object's own fields and are not affected when the target's fields
     * are set to null.
     */
    private View viewIbDialogConfirm;
    private View viewCloseButton;
    private View viewAbacusButton;
    private View viewIbCheck;
    private View viewChatroomState;
    private View viewIbCheckStudent;
    private View viewAddLessonButton;
    private View viewEditLessonButton;

    public MiniClassActivity_ViewBinding(MiniClassActivity target) {
        // The decor view is the root of the whole window, so every id below is searched across the
        // full view tree.
        this(target, target.getWindow().getDecorView());
    }

    public MiniClassActivity_ViewBinding(final MiniClassActivity target, View source) {
        // The target is stored first so that unbind can later find and clear the same activity.
        this.target = target;

        View view;
        // Plain fields are bound in one call: the view is found and cast, and the quoted
        // description is used in the exception message if the id is missing or the type does not
        // match.
        target.teachingBlackboardView = Utils.findRequiredViewAsType(source, R.id.teaching_blackboard_view, "field 'teachingBlackboardView'", RelativeLayout.class);
        target.watchMentalArithmeticView = Utils.findRequiredViewAsType(source, R.id.watch_mental_arithmetic_view, "field 'watchMentalArithmeticView'", GoToWatchMentalArithmeticView.class);
        target.addAndSubtractListenToMentalArithmeticView = Utils.findRequiredViewAsType(source, R.id.add_and_subtract_listen_to_mental_arithmetic_view, "field 'addAndSubtractListenToMentalArithmeticView'", GoToAddAndSubtractListenToMentalArithmeticView.class);
        // Views that also get a click handler are found first as plain Views and cast afterwards,
        // so the same reference serves both as the field value and as the view that receives the
        // listener. The description names both the field and the method so an error points at
        // either.
        view = Utils.findRequiredView(source, R.id.ib_dialog_confirm, "field 'ibDialogConfirm' and method 'onClick'");
        target.ibDialogConfirm = Utils.castView(view, R.id.ib_dialog_confirm, "field 'ibDialogConfirm'", Button.class);
        viewIbDialogConfirm = view;
        // The debouncing listener suppresses rapid repeat clicks. Every handler in this class
        // forwards to the same target.onClick, so that method must tell the views apart by the
        // View it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
        target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", Button.class);
        viewCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sbTitleName = Utils.findRequiredViewAsType(source, R.id.sb_title_name, "field 'sbTitleName'", TextView.class);
        target.ivEnglishLogo = Utils.findRequiredViewAsType(source, R.id.iv_english_logo, "field 'ivEnglishLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.abacus_button, "field 'abacusButton' and method 'onClick'");
        target.abacusButton = Utils.castView(view, R.id.abacus_button, "field 'abacusButton'", Button.class);
        viewAbacusButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_check, "field 'ibCheck' and method 'onClick'");
        target.ibCheck = Utils.castView(view, R.id.ib_check, "field 'ibCheck'", Button.class);
        viewIbCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvClassesName = Utils.findRequiredViewAsType(source, R.id.tv_classes_name, "field 'tvClassesName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chatroom_state, "field 'chatroomState' and method 'onClick'");
        // This clickable view is cast to TextView, not Button, so any change to its layout element
        // must keep it a TextView.
        target.chatroomState = Utils.castView(view, R.id.chatroom_state, "field 'chatroomState'", TextView.class);
        viewChatroomState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lightningCalculatorView = Utils.findRequiredViewAsType(source, R.id.lightning_calculator_view, "field 'lightningCalculatorView'", GoToLightningCalculatorSetupView.class);
        target.tvFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_full_screen, "field 'tvFullScreen'", TextView.class);
        target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rv_student_list, "field 'rvStudentList'", ListView.class);
        target.rvStudentLayout = Utils.findRequiredViewAsType(source, R.id.rv_student_layout, "field 'rvStudentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_check_student, "field 'ibCheckStudent' and method 'onClick'");
        // This view must be an ImageButton in the layout; a plain Button would fail this cast.
        target.ibCheckStudent = Utils.castView(view, R.id.ib_check_student, "field 'ibCheckStudent'", ImageButton.class);
        viewIbCheckStudent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_lesson_button, "field 'addLessonButton' and method 'onClick'");
        target.addLessonButton = Utils.castView(view, R.id.add_lesson_button, "field 'addLessonButton'", Button.class);
        viewAddLessonButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.playOnlineVideoView = Utils.findRequiredViewAsType(source, R.id.play_online_video_view, "field 'playOnlineVideoView'", GoToPlayOnlineVideoView.class);
        target.beadTranslationView = Utils.findRequiredViewAsType(source, R.id.bead_translation_view, "field 'beadTranslationView'", GoToBeadTranslationView.class);
        target.listeningAndCountingExerciseView = Utils.findRequiredViewAsType(source, R.id.listening_and_counting_exercise_view, "field 'listeningAndCountingExerciseView'", GoToListeningAndCountingExerciseView.class);
        target.ppt2PDFShowView = Utils.findRequiredViewAsType(source, R.id.ppt2pdf_view, "field 'ppt2PDFShowView'", GoToPPT2PDFShowView.class);
        view = Utils.findRequiredView(source, R.id.edit_lesson_button, "field 'editLessonButton' and method 'onClick'");
        target.editLessonButton = Utils.castView(view, R.id.edit_lesson_button, "field 'editLessonButton'", Button.class);
        viewEditLessonButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // frameLayout has no click handler, so it has no matching View field and needs only to be
        // set to null in unbind.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MiniClassActivity target = this.target;
        // A second call to unbind fails here because the line below has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means a partly finished unbind still counts as
        // done, and this object stops holding the activity.
        this.target = null;

        // Setting each bound field to null leaves the activity with no references to the views
        // after unbind. Each field set in the constructor must be listed here.
        target.teachingBlackboardView = null;
        target.watchMentalArithmeticView = null;
        target.addAndSubtractListenToMentalArithmeticView = null;
        target.ibDialogConfirm = null;
        target.closeButton = null;
        target.sbTitleName = null;
        target.ivEnglishLogo = null;
        target.abacusButton = null;
        target.ibCheck = null;
        target.tvClassesName = null;
        target.chatroomState = null;
        target.lightningCalculatorView = null;
        target.tvFullScreen = null;
        target.rvStudentList = null;
        target.rvStudentLayout = null;
        target.ibCheckStudent = null;
        target.addLessonButton = null;
        target.playOnlineVideoView = null;
        target.beadTranslationView = null;
        target.listeningAndCountingExerciseView = null;
        target.ppt2PDFShowView = null;
        target.editLessonButton = null;
        target.frameLayout = null;

        // Removing the listeners stops these views from calling target.onClick after unbind. Only
        // the eight views that were given listeners need this step.
        viewIbDialogConfirm.setOnClickListener(null);
        viewIbDialogConfirm = null;
        viewCloseButton.setOnClickListener(null);
        viewCloseButton = null;
        viewAbacusButton.setOnClickListener(null);
        viewAbacusButton = null;
        viewIbCheck.setOnClickListener(null);
        viewIbCheck = null;
        viewChatroomState.setOnClickListener(null);
        viewChatroomState = null;
        viewIbCheckStudent.setOnClickListener(null);
        viewIbCheckStudent = null;
        viewAddLessonButton.setOnClickListener(null);
        viewAddLessonButton = null;
        viewEditLessonButton.setOnClickListener(null);
        viewEditLessonButton = null;
    }
}
