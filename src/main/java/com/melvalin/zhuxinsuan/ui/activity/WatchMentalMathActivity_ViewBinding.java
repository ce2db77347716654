/*
 * Connects five clickable views of a WatchMentalMathActivity layout to the activity's
 * onViewClicked method, and later detaches them. The constructor looks up each id under the given
 * root view, keeps the view in a field and gives it a debouncing listener that passes along the
 * clicked view. unbind may run only once, and it leaves every field null.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class WatchMentalMathActivity_ViewBinding implements Unbinder {
  private WatchMentalMathActivity target;

  private View returnIconView;

  private View addAndSubtractView;

  private View multiplyMethodView;

  private View divisionMethodView;

  private View methodOfResidualView;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * when this runs.
   */
  public WatchMentalMathActivity_ViewBinding(WatchMentalMathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchMentalMathActivity_ViewBinding(final WatchMentalMathActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the click method in the error that ButterKnife raises when this
    // id is missing from source.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    returnIconView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_and_subtract, "method 'onViewClicked'");
    addAndSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiply_method, "method 'onViewClicked'");
    multiplyMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.division_method, "method 'onViewClicked'");
    divisionMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.method_of_residual, "method 'onViewClicked'");
    methodOfResidualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call fail here. Removing the listeners stops the views
    // from holding a reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    returnIconView.setOnClickListener(null);
    returnIconView = null;
    addAndSubtractView.setOnClickListener(null);
    addAndSubtractView = null;
    multiplyMethodView.setOnClickListener(null);
    multiplyMethodView = null;
    divisionMethodView.setOnClickListener(null);
    divisionMethodView = null;
    methodOfResidualView.setOnClickListener(null);
    methodOfResidualView = null;
  }
}
