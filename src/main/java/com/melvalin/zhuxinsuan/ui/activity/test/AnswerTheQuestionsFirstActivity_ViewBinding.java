/*
 * Binds the activity's layout views into the target's fields and sends clicks on ten of them to
 * the target's single onClick method. The two-argument constructor looks up each required view
 * under the given root, casts it to the field's type, and stores it in the target. For each
 * clickable view it also keeps a private reference and installs a debouncing click listener.
 * unbind is meant to be called once when the activity is done with its views: it nulls the
 * target's fields and detaches every listener, and a second call throws.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.zq.waveeffects.RippleView;

public class AnswerTheQuestionsFirstActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private AnswerTheQuestionsFirstActivity target;

  /**
   * Each of these private fields keeps one clickable view, here the more_a2 view, so unbind can
   * still reach it after the target's own field has been nulled.
   */
  private View view2131231502;

  private View view2131231501;

  private View view2131231506;

  private View view2131231505;

  private View view2131231504;

  private View view2131231503;

  private View view2131231647;

  private View view2131230979;

  private View view2131231181;

  private View view2131231925;

  public AnswerTheQuestionsFirstActivity_ViewBinding(
      AnswerTheQuestionsFirstActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerTheQuestionsFirstActivity_ViewBinding(
      final AnswerTheQuestionsFirstActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is not under source, and the description
    // string names the field and method in that error; castView then checks that the view is a
    // RippleView before assigning it.
    target.moreA2 = Utils.castView(view = Utils.findRequiredView(source, R.id.more_a2, "field 'moreA2' and method 'onClick'"), R.id.more_a2, "field 'moreA2'", RippleView.class);
    view2131231502 = view;
    // A debouncing listener keeps a quick double tap from running onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the one shared onClick can tell which of the ten
        // views fired.
        target.onClick(p0);
      }
    });
    target.moreA1 = Utils.castView(view = Utils.findRequiredView(source, R.id.more_a1, "field 'moreA1' and method 'onClick'"), R.id.more_a1, "field 'moreA1'", RippleView.class);
    view2131231501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreA6 = Utils.castView(view = Utils.findRequiredView(source, R.id.more_a6, "field 'moreA6' and method 'onClick'"), R.id.more_a6, "field 'moreA6'", RippleView.class);
    view2131231506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreA5 = Utils.castView(view = Utils.findRequiredView(source, R.id.more_a5, "field 'moreA5' and method 'onClick'"), R.id.more_a5, "field 'moreA5'", RippleView.class);
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreA4 = Utils.castView(view = Utils.findRequiredView(source, R.id.more_a4, "field 'moreA4' and method 'onClick'"), R.id.more_a4, "field 'moreA4'", RippleView.class);
    view2131231504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreA3 = Utils.castView(view = Utils.findRequiredView(source, R.id.more_a3, "field 'moreA3' and method 'onClick'"), R.id.more_a3, "field 'moreA3'", RippleView.class);
    view2131231503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remove, close and check buttons follow the same find, cast, keep and listen pattern, but
    // are cast to ImageButton.
    target.removeButton = Utils.castView(view = Utils.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onClick'"), R.id.removeButton, "field 'removeButton'", ImageButton.class);
    view2131231647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.closeButton = Utils.castView(view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'"), R.id.close_button, "field 'closeButton'", ImageButton.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ibCheck = Utils.castView(view = Utils.findRequiredView(source, R.id.ib_check, "field 'ibCheck' and method 'onClick'"), R.id.ib_check, "field 'ibCheck'", ImageButton.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view is bound without a listener, so it has no private view field and unbind only
    // nulls the target's field.
    target.tvTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'tvTitleView'", TextView.class);
    target.tvCourseSelection = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_course_selection, "field 'tvCourseSelection' and method 'onClick'"), R.id.tv_course_selection, "field 'tvCourseSelection'", TextView.class);
    view2131231925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerTheQuestionsFirstActivity target = this.target;
    // Calling unbind a second time ends here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared first; the views themselves stay reachable through the
    // private fields below.
    target.moreA2 = null;
    target.moreA1 = null;
    target.moreA6 = null;
    target.moreA5 = null;
    target.moreA4 = null;
    target.moreA3 = null;
    target.removeButton = null;
    target.closeButton = null;
    target.ibCheck = null;
    target.tvTitleView = null;
    target.tvCourseSelection = null;

    // Each kept view has its listener removed so it no longer points back at the target, and then
    // the reference itself is dropped.
    view2131231502.setOnClickListener(null);
    view2131231502 = null;
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
    view2131231506.setOnClickListener(null);
    view2131231506 = null;
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
    view2131231504.setOnClickListener(null);
    view2131231504 = null;
    view2131231503.setOnClickListener(null);
    view2131231503 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231925.setOnClickListener(null);
    view2131231925 = null;
  }
}
