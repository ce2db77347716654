/*
 * Connects the activity's return icon and confirm button to onViewClicked through debouncing click
 * listeners, and unbind detaches them again.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class OnlineVideoLearnActivity_ViewBinding implements Unbinder {
  private OnlineVideoLearnActivity target;

  private View returnIconView;

  private View selectOverBtnView;

  @UiThread
  public OnlineVideoLearnActivity_ViewBinding(OnlineVideoLearnActivity target) {
    // Searches the window's decor view, so both ids must already be present in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineVideoLearnActivity_ViewBinding(final OnlineVideoLearnActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found; the string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    returnIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_over_btn, "method 'onViewClicked'");
    selectOverBtnView = view;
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
    OnlineVideoLearnActivity target = this.target;
    // Only one unbind is allowed: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous listener objects, each of which captures
    // target.
    returnIconView.setOnClickListener(null);
    returnIconView = null;
    selectOverBtnView.setOnClickListener(null);
    selectOverBtnView = null;
  }
}
