/*
 * Connects the return icon of a HomeInfoDetailActivity to its onViewClicked handler, and detaches
 * it again in unbind.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class HomeInfoDetailActivity_ViewBinding implements Unbinder {
  private HomeInfoDetailActivity target;

  /**
   * Holds the bound return icon so unbind can remove its listener later.
   */
  private View view2131231655;

  @UiThread
  public HomeInfoDetailActivity_ViewBinding(HomeInfoDetailActivity target) {
    // With no root view given, it searches the activity window's decor view, which holds the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeInfoDetailActivity_ViewBinding(final HomeInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the layout has no return_icon, so a missing view fails at
    // bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so finish is not called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInfoDetailActivity target = this.target;
    // A second unbind throws. Clearing target first makes any later call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
  }
}
