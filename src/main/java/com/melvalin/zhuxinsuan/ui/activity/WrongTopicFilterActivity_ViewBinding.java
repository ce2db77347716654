/*
 * Wires clicks on return_icon and affirm_tv in a WrongTopicFilterActivity to its onViewClicked,
 * and undoes that wiring in unbind. Each listener is a ButterKnife DebouncingOnClickListener, and
 * both views are kept in fields so unbind can detach them.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class WrongTopicFilterActivity_ViewBinding implements Unbinder {
  private WrongTopicFilterActivity target;

  private View view7f0803a7;

  private View view7f080040;

  public WrongTopicFilterActivity_ViewBinding(WrongTopicFilterActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public WrongTopicFilterActivity_ViewBinding(final WrongTopicFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming onViewClicked when the id is missing from
    // source, instead of returning null.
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
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0803a7.setOnClickListener(null);
    view7f0803a7 = null;
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
  }
}
