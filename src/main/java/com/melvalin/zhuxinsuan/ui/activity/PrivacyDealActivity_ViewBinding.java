/*
 * Wires the return icon in the activity's layout to the activity's onViewClicked through a
 * debouncing listener. unbind removes that listener again.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class PrivacyDealActivity_ViewBinding implements Unbinder {
  private PrivacyDealActivity target;

  private View view7f0900ad;

  public PrivacyDealActivity_ViewBinding(PrivacyDealActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyDealActivity_ViewBinding(final PrivacyDealActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
  }
}
