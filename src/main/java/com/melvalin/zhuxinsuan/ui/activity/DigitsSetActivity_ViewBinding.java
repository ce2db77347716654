/*
 * Wires the back icon and the confirm text of DigitsSetActivity to its onViewClicked, and removes
 * those click listeners again in unbind.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class DigitsSetActivity_ViewBinding implements Unbinder {
  private DigitsSetActivity target;

  private View view2131231655;

  private View view2131230784;

  /**
   * Uses the window's decor view as the root, so the view lookups search the activity's whole
   * layout.
   */
  public DigitsSetActivity_ViewBinding(DigitsSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DigitsSetActivity_ViewBinding(final DigitsSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled.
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
    DigitsSetActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
