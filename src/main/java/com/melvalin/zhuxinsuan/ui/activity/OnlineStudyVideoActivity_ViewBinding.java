/*
 * Binds the return icon and the select button of OnlineStudyVideoActivity to its
 * onViewClicked(View), which tells them apart by id. unbind undoes both bindings.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class OnlineStudyVideoActivity_ViewBinding implements Unbinder {
  private OnlineStudyVideoActivity target;

  private View view7f0801ba;

  private View view7f0801c0;

  public OnlineStudyVideoActivity_ViewBinding(OnlineStudyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source, and both debouncing listeners call into
   * target.
   */
  public OnlineStudyVideoActivity_ViewBinding(final OnlineStudyVideoActivity target,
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
    // Throws on a second call because target, nulled here, is the only sign of an earlier unbind.
    // Clearing the listeners afterwards lets the views stop referencing the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
  }
}
