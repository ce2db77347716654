/*
 * Connects KnowledgeSetActivity's return_icon and affirm_tv views to its onViewClicked method,
 * using Butterknife debouncing click listeners. unbind detaches both listeners and drops every
 * stored reference.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class KnowledgeSetActivity_ViewBinding implements Unbinder {
  private KnowledgeSetActivity target;

  private View view7f0803a7;

  private View view7f080040;

  /**
   * Uses the window's decor view as the root, so both views must exist in the activity's inflated
   * layout.
   */
  public KnowledgeSetActivity_ViewBinding(KnowledgeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KnowledgeSetActivity_ViewBinding(final KnowledgeSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent. Both bindings below therefore require their
    // id in the layout.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0803a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm_tv, "method 'onViewClicked'");
    view7f080040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0803a7.setOnClickListener(null);
    view7f0803a7 = null;
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
  }
}
