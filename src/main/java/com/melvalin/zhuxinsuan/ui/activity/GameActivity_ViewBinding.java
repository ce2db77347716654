/*
 * Binds GameActivity's return and game icons to its onViewClicked with debouncing listeners, so a
 * quick second tap is dropped. Both views must exist in the layout. unbind removes the two
 * listeners and clears the fields, and it can run only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View view2131231655;

  private View view2131231111;

  public GameActivity_ViewBinding(GameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The listeners capture the activity, so it stays reachable from these views until unbind clears
   * them.
   */
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_icon, "method 'onViewClicked'");
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A cleared target means bindings were already removed, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
  }
}
