/*
 * Butter Knife view binding for the add-and-subtract settings screen. The constructor looks up
 * seven views by id in the source view and gives each a DebouncingOnClickListener that forwards to
 * target.onViewClicked; unbind detaches them all. Each view is kept in its own field only so that
 * unbind can clear it later. The binding may be unbound at most once, and after that it holds no
 * reference to the activity or its views.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the return button, the five setting rows and the start button to onViewClicked.
 */
public class AddAndSubtractSetActivity_ViewBinding implements Unbinder {
  private AddAndSubtractSetActivity target;

  private View view2131231655;

  private View view2131231259;

  private View view2131231040;

  private View view2131231827;

  private View view2131231613;

  private View view2131231762;

  private View view2131231802;

  public AddAndSubtractSetActivity_ViewBinding(AddAndSubtractSetActivity target) {
    // Without an explicit source, the views are searched in the activity's window decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddAndSubtractSetActivity_ViewBinding(final AddAndSubtractSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id and names the bound method in its
    // message, so a layout change fails at bind time rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // The debouncing listener drops a second click that arrives before the main thread's next
    // pass, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.knowledge_btn, "method 'onViewClicked'");
    view2131231259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.digits_btn, "method 'onViewClicked'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stroke_count_btn, "method 'onViewClicked'");
    view2131231827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_number_btn, "method 'onViewClicked'");
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_duration_btn, "method 'onViewClicked'");
    view2131231762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_practice_btn, "method 'onViewClicked'");
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners lets the views drop their references to this binding and, through it,
    // to the activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231259.setOnClickListener(null);
    view2131231259 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231827.setOnClickListener(null);
    view2131231827 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231762.setOnClickListener(null);
    view2131231762 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
  }
}
