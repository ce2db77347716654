/*
 * Connects the return icon and the confirm view of a StrokeCountActivity to its onViewClicked
 * through debounced listeners, and removes that wiring in unbind.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the return and confirm views of StrokeCountActivity to onViewClicked.
 */
public class StrokeCountActivity_ViewBinding implements Unbinder {
  private StrokeCountActivity target;

  private View view2131231655;

  private View view2131230784;

  public StrokeCountActivity_ViewBinding(StrokeCountActivity target) {
    // This searches the window's decor view, so it only works after the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public StrokeCountActivity_ViewBinding(final StrokeCountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null, so a layout without either id fails here
    // at bind time.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm_tv, "method 'onViewClicked'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class that captures target, and nulling the field
    // releases the view.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
