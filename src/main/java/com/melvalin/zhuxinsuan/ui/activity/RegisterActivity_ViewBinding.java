/*
 * Gives four RegisterActivity views ButterKnife click listeners, from login_account_text,
 * register_button, recharge_note and send_verification_code, all forwarding to onViewClicked,
 * which branches on the view id. unbind removes all four and may run only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131231434;

  private View view2131231639;

  private View view2131231634;

  private View view2131231751;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, so a layout without one of the four views
    // fails here.
    view = Utils.findRequiredView(source, R.id.login_account_text, "method 'onViewClicked'");
    view2131231434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onViewClicked'");
    view2131231639 = view;
    // Debouncing keeps a quick double tap on register from sending two register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_note, "method 'onViewClicked'");
    view2131231634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verification_code, "method 'onViewClicked'");
    view2131231751 = view;
    // Debouncing also keeps a double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, so no view keeps a reference to the
    // activity.
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131231639.setOnClickListener(null);
    view2131231639 = null;
    view2131231634.setOnClickListener(null);
    view2131231634 = null;
    view2131231751.setOnClickListener(null);
    view2131231751 = null;
  }
}
