/*
 * Looks up the activity's views by resource ID, stores them in the activity's fields, and routes
 * clicks on nine of them to the activity's single onClick(View) handler, which must tell the
 * sources apart by the view it receives. All binding happens in the constructor, and unbind() is
 * the reverse step, which may run only once per instance. The clickable views are also kept in
 * this object's own fields, because unbind() needs them to detach listeners after the activity's
 * fields have been cleared.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.SGTextView;
import com.melvalin.zhuxinsuan.ui.activity.view.ExaminationPaperNewSetupView;
import com.melvalin.zhuxinsuan.ui.activity.view.ExaminationPaperSetupView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToAuditionClassPlayerVideoView;
import com.melvalin.zhuxinsuan.ui.activity.view.GoToBlackboardWritingView;
import com.kongzue.tabbar.TabBarView;

public class NoHaveRtcGoToClassBlackBoardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that is how a second unbind() call is
   * detected.
   */
  private NoHaveRtcGoToClassBlackBoardActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind() can remove its listener;
   * nothing else here reads them.
   */
  private View returnIconView;

  private View ibDialogConfirmView;

  private View closeButtonView;

  private View abacusButtonView;

  private View ibCheckView;

  private View ibCheckStudentView;

  private View addLessonButtonView;

  private View editLessonButtonView;

  private View blackboardWritingButtonView;

  public NoHaveRtcGoToClassBlackBoardActivity_ViewBinding(
      NoHaveRtcGoToClassBlackBoardActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter lets a caller bind against any view tree that contains these IDs, instead
   * of the whole window.
   */
  public NoHaveRtcGoToClassBlackBoardActivity_ViewBinding(
      final NoHaveRtcGoToClassBlackBoardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose message includes the description text when the ID
    // is absent from source, so a layout missing any of these IDs breaks construction instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.return_icon, "field 'returnIcon' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the field description
    // otherwise; the same view then receives the listener below.
    target.returnIcon = Utils.castView(view, R.id.return_icon, "field 'returnIcon'", ImageView.class);
    returnIconView = view;
    // The debouncing listener ignores further clicks that arrive before the main thread re-enables
    // it, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_dialog_confirm, "field 'ibDialogConfirm' and method 'onClick'");
    target.ibDialogConfirm = Utils.castView(view, R.id.ib_dialog_confirm, "field 'ibDialogConfirm'", Button.class);
    ibDialogConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no click handler are fetched and type-checked in one call and are not
    // remembered here, since unbind() only has to null the activity's field.
    target.sbTitleName = Utils.findRequiredViewAsType(source, R.id.sb_title_name, "field 'sbTitleName'", SGTextView.class);
    target.ivEnglishLogo = Utils.findRequiredViewAsType(source, R.id.iv_english_logo, "field 'ivEnglishLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.abacus_button, "field 'abacusButton' and method 'onClick'");
    target.abacusButton = Utils.castView(view, R.id.abacus_button, "field 'abacusButton'", Button.class);
    abacusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_check, "field 'ibCheck' and method 'onClick'");
    target.ibCheck = Utils.castView(view, R.id.ib_check, "field 'ibCheck'", Button.class);
    ibCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClassesName = Utils.findRequiredViewAsType(source, R.id.tv_classes_name, "field 'tvClassesName'", TextView.class);
    target.tvFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_full_screen, "field 'tvFullScreen'", TextView.class);
    target.rvStudentLayout = Utils.findRequiredViewAsType(source, R.id.rv_student_layout, "field 'rvStudentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_check_student, "field 'ibCheckStudent' and method 'onClick'");
    target.ibCheckStudent = Utils.castView(view, R.id.ib_check_student, "field 'ibCheckStudent'", ImageButton.class);
    ibCheckStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The resource ID and the field name differ here (add_lesson_button_main against
    // addLessonButton), so renaming either side means updating this line.
    view = Utils.findRequiredView(source, R.id.add_lesson_button_main, "field 'addLessonButton' and method 'onClick'");
    target.addLessonButton = Utils.castView(view, R.id.add_lesson_button_main, "field 'addLessonButton'", ImageView.class);
    addLessonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_lesson_button, "field 'editLessonButton' and method 'onClick'");
    target.editLessonButton = Utils.castView(view, R.id.edit_lesson_button, "field 'editLessonButton'", Button.class);
    editLessonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myTabbar = Utils.findRequiredViewAsType(source, R.id.myTabbar, "field 'myTabbar'", TabBarView.class);
    view = Utils.findRequiredView(source, R.id.blackboard_writing_button, "field 'blackboardWritingButton' and method 'onClick'");
    target.blackboardWritingButton = Utils.castView(view, R.id.blackboard_writing_button, "field 'blackboardWritingButton'", ImageView.class);
    blackboardWritingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four custom panel views are bound last, as plain fields with no listener.
    target.examinationPaperSetupView = Utils.findRequiredViewAsType(source, R.id.examination_paper_setup_view, "field 'examinationPaperSetupView'", ExaminationPaperSetupView.class);
    target.auditionClassPlayerVideoView = Utils.findRequiredViewAsType(source, R.id.audition_class_player_video_view, "field 'auditionClassPlayerVideoView'", GoToAuditionClassPlayerVideoView.class);
    target.blackboardWritingView = Utils.findRequiredViewAsType(source, R.id.blackboard_writing_view, "field 'blackboardWritingView'", GoToBlackboardWritingView.class);
    target.examinationPaperNewSetupView = Utils.findRequiredViewAsType(source, R.id.examination_paper_new_setup_view, "field 'examinationPaperNewSetupView'", ExaminationPaperNewSetupView.class);
  }

  @Override
  public void unbind() {
    NoHaveRtcGoToClassBlackBoardActivity target = this.target;
    // A second call fails at this check, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view hierarchy be released even while the activity
    // object itself is still referenced.
    target.returnIcon = null;
    target.ibDialogConfirm = null;
    target.closeButton = null;
    target.sbTitleName = null;
    target.ivEnglishLogo = null;
    target.abacusButton = null;
    target.ibCheck = null;
    target.tvClassesName = null;
    target.tvFullScreen = null;
    target.rvStudentLayout = null;
    target.ibCheckStudent = null;
    target.addLessonButton = null;
    target.editLessonButton = null;
    target.myTabbar = null;
    target.blackboardWritingButton = null;
    target.examinationPaperSetupView = null;
    target.auditionClassPlayerVideoView = null;
    target.blackboardWritingView = null;
    target.examinationPaperNewSetupView = null;

    // Listeners are removed because each anonymous listener holds the target activity, and leaving
    // them would keep it reachable through the views.
    returnIconView.setOnClickListener(null);
    returnIconView = null;
    ibDialogConfirmView.setOnClickListener(null);
    ibDialogConfirmView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    abacusButtonView.setOnClickListener(null);
    abacusButtonView = null;
    ibCheckView.setOnClickListener(null);
    ibCheckView = null;
    ibCheckStudentView.setOnClickListener(null);
    ibCheckStudentView = null;
    addLessonButtonView.setOnClickListener(null);
    addLessonButtonView = null;
    editLessonButtonView.setOnClickListener(null);
    editLessonButtonView = null;
    blackboardWritingButtonView.setOnClickListener(null);
    blackboardWritingButtonView = null;
  }
}
