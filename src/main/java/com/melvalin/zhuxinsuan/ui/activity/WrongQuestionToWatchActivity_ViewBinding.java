/*
 * Wires fifteen views of the activity's layout (a return icon, a finish button and a keypad of ten
 * digits, a point and delete) to one click handler through ButterKnife. The constructor looks each
 * view up by id, keeps it in a field and gives it a debouncing listener that forwards the clicked
 * view to the activity's onViewClicked. unbind must be called at most once, and undoes the
 * constructor by removing every listener and dropping every reference.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class WrongQuestionToWatchActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the clicks; set to null by unbind, which also marks this binding as
   * already released.
   */
  private WrongQuestionToWatchActivity target;

  /**
   * Each view field exists only so unbind can reach the view again to remove its listener.
   */
  private View returnIcon;

  private View finishButton;

  private View one;

  private View two;

  private View three;

  private View four;

  private View five;

  private View six;

  private View seven;

  private View eight;

  private View nine;

  private View point;

  private View zero;

  private View delete;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the first required lookup fails.
   */
  public WrongQuestionToWatchActivity_ViewBinding(WrongQuestionToWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first id missing from source stops construction with an
   * exception, leaving later views unbound.
   */
  public WrongQuestionToWatchActivity_ViewBinding(final WrongQuestionToWatchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent; the string only
    // names the bound method in that error message.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    returnIcon = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a rapid double tap calls onViewClicked once. The listener captures the final parameter
    // target, not the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'onViewClicked'");
    finishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // All keypad keys share the same handler, so onViewClicked has to tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.one, "method 'onViewClicked'");
    one = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onViewClicked'");
    two = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onViewClicked'");
    three = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onViewClicked'");
    four = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onViewClicked'");
    five = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onViewClicked'");
    six = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onViewClicked'");
    seven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onViewClicked'");
    eight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onViewClicked'");
    nine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.point, "method 'onViewClicked'");
    point = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onViewClicked'");
    zero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // delete is the last lookup; once it succeeds, every field is non-null, which unbind relies
    // on.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws instead of silently passing; target is cleared first, so even a failure
   * later in this method leaves the binding marked as released.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener matters because the listeners hold the activity through the captured
    // parameter, so nulling the field alone would leave each view still referencing it.
    returnIcon.setOnClickListener(null);
    returnIcon = null;
    finishButton.setOnClickListener(null);
    finishButton = null;
    one.setOnClickListener(null);
    one = null;
    two.setOnClickListener(null);
    two = null;
    three.setOnClickListener(null);
    three = null;
    four.setOnClickListener(null);
    four = null;
    five.setOnClickListener(null);
    five = null;
    six.setOnClickListener(null);
    six = null;
    seven.setOnClickListener(null);
    seven = null;
    eight.setOnClickListener(null);
    eight = null;
    nine.setOnClickListener(null);
    nine = null;
    point.setOnClickListener(null);
    point = null;
    zero.setOnClickListener(null);
    zero = null;
    // delete is the last view released, matching the constructor's order.
    delete.setOnClickListener(null);
    delete = null;
  }
}
