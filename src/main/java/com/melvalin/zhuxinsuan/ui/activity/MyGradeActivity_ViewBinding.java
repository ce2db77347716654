/*
 * Connects MyGradeActivity's return icon to its onViewClicked method through ButterKnife's
 * DebouncingOnClickListener, which ignores a click that comes too soon after another. The
 * one-argument constructor searches the window's decor view. unbind clears the listener and both
 * references, and a second unbind throws IllegalStateException.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class MyGradeActivity_ViewBinding implements Unbinder {
  private MyGradeActivity target;

  private View view2131231655;

  public MyGradeActivity_ViewBinding(MyGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGradeActivity_ViewBinding(final MyGradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming onViewClicked, if the layout has no return_icon.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231655.setOnClickListener(null);
    view2131231655 = null;
  }
}
