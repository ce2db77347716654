/*
 * Attaches one click listener to each of seven views of ComplementNumberPracticeActivity, and
 * every listener forwards to target.onViewClicked with the clicked view. The constructor looks up
 * each view under source and keeps it in a field. unbind later uses those fields to detach every
 * listener. A view is bound once per constructor call and released once per unbind.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the return button, the four setting rows and the two start buttons of ComplementNumberPracticeActivity to onViewClicked.
 */
public class ComplementNumberPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which also uses it to tell whether bindings were
   * already cleared.
   */
  private ComplementNumberPracticeActivity target;

  /**
   * Each view field lets unbind reach its view and remove the listener attached in the
   * constructor.
   */
  private View view2131231655;

  private View view2131231613;

  private View view2131231762;

  private View view2131231419;

  private View view2131231786;

  private View view2131232022;

  private View view2131231412;

  public ComplementNumberPracticeActivity_ViewBinding(ComplementNumberPracticeActivity target) {
    // Searches the activity's whole window, so the layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ComplementNumberPracticeActivity_ViewBinding(final ComplementNumberPracticeActivity target, View source) {
    this.target = target;

    View view;
    // The text passed third is only used in the error message when a required view is not found.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // picker screens.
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
    view = Utils.findRequiredView(source, R.id.listen_question_number_btn, "method 'onViewClicked'");
    view2131231419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_report_speed_btn, "method 'onViewClicked'");
    view2131231786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_number_btn, "method 'onViewClicked'");
    view2131232022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Adding a button means adding a field, a block like this one, and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.listen_number_btn, "method 'onViewClicked'");
    view2131231412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's hold on the activity. Nulling the field
    // releases the view.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231762.setOnClickListener(null);
    view2131231762 = null;
    view2131231419.setOnClickListener(null);
    view2131231419 = null;
    view2131231786.setOnClickListener(null);
    view2131231786 = null;
    view2131232022.setOnClickListener(null);
    view2131232022 = null;
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
  }
}
