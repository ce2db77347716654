/*
 * Binds the return_icon view of a RegisterDealActivity to its onViewClicked through a ButterKnife
 * debouncing click listener, and removes that listener in unbind.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class RegisterDealActivity_ViewBinding implements Unbinder {
  private RegisterDealActivity target;

  private View view2131231655;

  public RegisterDealActivity_ViewBinding(RegisterDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDealActivity_ViewBinding(final RegisterDealActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no return_icon, naming onViewClicked in the error.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the view from referring to the activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
  }
}
