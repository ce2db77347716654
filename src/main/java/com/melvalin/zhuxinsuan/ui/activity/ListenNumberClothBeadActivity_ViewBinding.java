/*
 * Connects five views of the settings layout to onViewClicked and keeps each one in a field. Every
 * lookup must succeed, and each view gets a debouncing listener that forwards the clicked view.
 * unbind removes those listeners and may be called only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the return button, the three setting rows and the start button of ListenNumberClothBeadActivity to onViewClicked.
 */
public class ListenNumberClothBeadActivity_ViewBinding implements Unbinder {
  /**
   * Target of the forwarded clicks. It is nulled by unbind, which is how a repeat call is caught.
   */
  private ListenNumberClothBeadActivity target;

  /**
   * Each View field holds one bound view. unbind reads it only to clear that view's listener.
   */
  private View view2131231655;

  private View view2131231138;

  private View view2131231040;

  private View view2131231786;

  private View view2131231802;

  /**
   * Searches the activity's decor view, so setContentView must already have run.
   */
  public ListenNumberClothBeadActivity_ViewBinding(ListenNumberClothBeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The listeners capture this final parameter. Because of that, unbind must clear them; nulling
   * the field alone would not stop them.
   */
  public ListenNumberClothBeadActivity_ViewBinding(final ListenNumberClothBeadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if an id is absent, so every one of the five
    // ids must be in the layout.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // Debouncing drops a second tap that comes before the listener's re-enable post, so a picker
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_number_btn, "method 'onViewClicked'");
    view2131231138 = view;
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
    view = Utils.findRequiredView(source, R.id.special_report_speed_btn, "method 'onViewClicked'");
    view2131231786 = view;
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
    // A second unbind throws here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so a view still on screen stops
    // calling the activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231786.setOnClickListener(null);
    view2131231786 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
  }
}
