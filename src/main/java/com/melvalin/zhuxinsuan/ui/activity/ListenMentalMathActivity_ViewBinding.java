/*
 * Connects the clickable views of the practice-settings screen to
 * ListenMentalMathActivity.onViewClicked, and disconnects them later. The constructor looks up
 * each required view under a root view, which defaults to the activity window's decor view. It
 * gives each view a debouncing click listener that passes the clicked view on, and keeps the view
 * in a field. unbind clears the target and removes every listener it installed; it may run only
 * once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class ListenMentalMathActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds it null and throws.
   */
  private ListenMentalMathActivity target;

  /**
   * Each view field keeps one bound view only so that unbind can remove its listener and drop the
   * reference.
   */
  private View view2131231655;

  private View view2131231259;

  private View view2131231040;

  private View view2131231827;

  private View view2131231613;

  private View view2131231786;

  private View view2131231783;

  private View view2131231296;

  private View view2131231663;

  private View view2131232060;

  private View view2131232061;

  private View view2131231802;

  public ListenMentalMathActivity_ViewBinding(ListenMentalMathActivity target) {
    // Searches from the decor view, so every bound id must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ListenMentalMathActivity_ViewBinding(final ListenMentalMathActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the target method, when the id is missing, so each of these
    // ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. Every listener here sends the click to the same handler, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.knowledge_btn, "method 'onViewClicked'");
    view2131231259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.digits_btn, "method 'onViewClicked'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stroke_count_btn, "method 'onViewClicked'");
    view2131231827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_number_btn, "method 'onViewClicked'");
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_report_speed_btn, "method 'onViewClicked'");
    view2131231786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_report_interval_btn, "method 'onViewClicked'");
    view2131231783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onViewClicked'");
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv, "method 'onViewClicked'");
    view2131231663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.whether_have_add_left_iv, "method 'onViewClicked'");
    view2131232060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.whether_have_add_right_iv, "method 'onViewClicked'");
    view2131232061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The start button is bound last, passing its clicks on in the same way as the others.
    view = Utils.findRequiredView(source, R.id.start_practice_btn, "method 'onViewClicked'");
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the marker that the bindings are live; a null target means unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared and its field set to null, so the views stop calling into the
    // activity after unbind.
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
    view2131231786.setOnClickListener(null);
    view2131231786 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131231663.setOnClickListener(null);
    view2131231663 = null;
    view2131232060.setOnClickListener(null);
    view2131232060 = null;
    view2131232061.setOnClickListener(null);
    view2131232061 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
  }
}
