/*
 * Binds LatestNewsActivity's return_icon to its onViewClicked method through a Butterknife
 * debouncing click listener. unbind removes that listener and clears the references.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class LatestNewsActivity_ViewBinding implements Unbinder {
  private LatestNewsActivity target;

  private View view7f0803a7;

  /**
   * Uses the window's decor view as the search root for the bound view.
   */
  public LatestNewsActivity_ViewBinding(LatestNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LatestNewsActivity_ViewBinding(final LatestNewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when return_icon is missing from the layout.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0803a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0803a7.setOnClickListener(null);
    view7f0803a7 = null;
  }
}
