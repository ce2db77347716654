/*
 * Attaches the five tappable views of MultiplyMethodSetActivity (return, the three setting rows
 * and start) to its onViewClicked via ButterKnife. Each id is looked up under source, kept in a
 * field and given a debouncing listener that forwards the view. unbind detaches them all, clears
 * target and throws on a repeat call. The multiplier tick box and text field are not bound here;
 * the activity handles them itself.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the return button, the three setting rows and the start button of MultiplyMethodSetActivity to onViewClicked.
 */
public class MultiplyMethodSetActivity_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime; null marks it as unbound.
   */
  private MultiplyMethodSetActivity target;

  private View view2131231655;

  private View view2131231618;

  private View view2131231613;

  private View view2131231762;

  private View view2131231802;

  /**
   * Uses the decor view as the root, so the content view must already be set.
   */
  public MultiplyMethodSetActivity_ViewBinding(MultiplyMethodSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiplyMethodSetActivity_ViewBinding(final MultiplyMethodSetActivity target, View source) {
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
    // This row feeds the activity's request code 100 branch, which fills in the question type.
    view = Utils.findRequiredView(source, R.id.question_types_select_btn, "method 'onViewClicked'");
    view2131231618 = view;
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
    // A missing id throws during construction, and the four listeners attached before it stay
    // attached.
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
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231618.setOnClickListener(null);
    view2131231618 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231762.setOnClickListener(null);
    view2131231762 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
  }
}
