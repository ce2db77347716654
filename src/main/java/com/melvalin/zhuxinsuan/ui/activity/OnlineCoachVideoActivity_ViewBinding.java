/*
 * Binds the return icon and the select button of OnlineCoachVideoActivity to its
 * onViewClicked(View), which separates them by id. unbind detaches both listeners again.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class OnlineCoachVideoActivity_ViewBinding implements Unbinder {
  private OnlineCoachVideoActivity target;

  private View view7f0801ba;

  private View view7f0801c0;

  public OnlineCoachVideoActivity_ViewBinding(OnlineCoachVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups throw if the layout under source lacks either id. The single-argument constructor
   * passes the decor view, so the activity's content view must be set before binding.
   */
  public OnlineCoachVideoActivity_ViewBinding(final OnlineCoachVideoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0801ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_over_btn, "method 'onViewClicked'");
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since target is nulled on the first call. Clearing the two
    // listeners stops the views from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
  }
}
