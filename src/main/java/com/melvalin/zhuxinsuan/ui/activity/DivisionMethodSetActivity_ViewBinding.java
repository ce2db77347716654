/*
 * Wires nine views of DivisionMethodSetActivity (back icon, three picker rows, two quotient-digit
 * arrows, two remainder arrows and the start button) to the one onViewClicked handler. Each view
 * is kept in a field so that unbind can detach its listener. The activity tells the views apart by
 * id.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class DivisionMethodSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the clicks; it is set to null in unbind, which marks the bindings
   * as cleared.
   */
  private DivisionMethodSetActivity target;

  /**
   * Holds the return_icon view until unbind; the eight fields below do the same for the other
   * bound views, in the order they are bound.
   */
  private View view2131231655;

  private View view2131231618;

  private View view2131231613;

  private View view2131231762;

  private View view2131230994;

  private View view2131230995;

  private View view2131231643;

  private View view2131231644;

  private View view2131231802;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole layout.
   */
  public DivisionMethodSetActivity_ViewBinding(DivisionMethodSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DivisionMethodSetActivity_ViewBinding(final DivisionMethodSetActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView looks up the id under source; the description string names the method that
    // needs the view, for use in its error message.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a double tap won't open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_types_select_btn, "method 'onViewClicked'");
    view2131231618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_number_btn, "method 'onViewClicked'");
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_duration_btn, "method 'onViewClicked'");
    view2131231762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both quotient-digit arrows call the same handler, which decides from the view id whether to
    // lower or raise the count.
    view = Utils.findRequiredView(source, R.id.consult_digit_left_iv, "method 'onViewClicked'");
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_digit_right_iv, "method 'onViewClicked'");
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remainder_left_iv, "method 'onViewClicked'");
    view2131231643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remainder_right_iv, "method 'onViewClicked'");
    view2131231644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start button goes through the same handler, which checks the login token and the
    // quotient digit count before opening practice.
    view = Utils.findRequiredView(source, R.id.start_practice_btn, "method 'onViewClicked'");
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DivisionMethodSetActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every listener is removed and every field set to null, so the views no longer point back to
    // the activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231618.setOnClickListener(null);
    view2131231618 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231762.setOnClickListener(null);
    view2131231762 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131231643.setOnClickListener(null);
    view2131231643 = null;
    view2131231644.setOnClickListener(null);
    view2131231644 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
  }
}
