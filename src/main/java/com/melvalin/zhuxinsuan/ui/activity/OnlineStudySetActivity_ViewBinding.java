/*
 * Hooks the return icon and the select button of OnlineStudySetActivity to its
 * onViewClicked(View). That handler either finishes the screen or starts the video request,
 * depending on the id; unbind removes both listeners.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class OnlineStudySetActivity_ViewBinding implements Unbinder {
  private OnlineStudySetActivity target;

  private View view7f0801ba;

  private View view7f0801c0;

  public OnlineStudySetActivity_ViewBinding(OnlineStudySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If either id is absent under source, findRequiredView throws. The one-argument constructor
   * uses the decor view, so the layout must be set before binding.
   */
  public OnlineStudySetActivity_ViewBinding(final OnlineStudySetActivity target, View source) {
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
    // target doubles as the bound flag: once it is nulled, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
  }
}
