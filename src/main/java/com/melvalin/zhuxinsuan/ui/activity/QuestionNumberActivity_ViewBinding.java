/*
 * Connects the return_icon and affirm_tv views of a QuestionNumberActivity to its onViewClicked
 * method through ButterKnife click listeners, and removes them again in unbind. The constructor
 * looks the views up, so it has to run after the activity's layout is in place.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class QuestionNumberActivity_ViewBinding implements Unbinder {
  private QuestionNumberActivity target;

  private View view2131231655;

  private View view2131230784;

  public QuestionNumberActivity_ViewBinding(QuestionNumberActivity target) {
    // The window's decor view is the search root, so both views are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionNumberActivity_ViewBinding(final QuestionNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the text names the binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one doClick, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm_tv, "method 'onViewClicked'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the activity reachable.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
