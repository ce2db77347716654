/*
 * Binds LeaveWordsActivity's return_icon and send_button to its onViewClicked method through
 * Butterknife debouncing click listeners. unbind detaches both listeners and clears the
 * references.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class LeaveWordsActivity_ViewBinding implements Unbinder {
  private LeaveWordsActivity target;

  private View view7f0803a7;

  private View view7f080405;

  /**
   * Searches from the window's decor view, so both ids must be in the activity's layout.
   */
  public LeaveWordsActivity_ViewBinding(LeaveWordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveWordsActivity_ViewBinding(final LeaveWordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the view is absent, so the return icon and the send button
    // below are both required.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0803a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_button, "method 'onViewClicked'");
    view7f080405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0803a7.setOnClickListener(null);
    view7f0803a7 = null;
    view7f080405.setOnClickListener(null);
    view7f080405 = null;
  }
}
