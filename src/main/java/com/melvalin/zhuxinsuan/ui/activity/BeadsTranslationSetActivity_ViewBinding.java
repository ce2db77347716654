/*
 * Routes clicks from the return icon, the three setting rows and the three start buttons of
 * BeadsTranslationSetActivity to its onViewClicked, which branches on the view id. The constructor
 * finds the seven views under a root, keeps them and sets a debounced listener on each. unbind
 * undoes this exactly once, clearing all seven listeners and references.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the return button, the three setting rows and the three start buttons of BeadsTranslationSetActivity to onViewClicked.
 */
public class BeadsTranslationSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the clicks; null after unbind.
   */
  private BeadsTranslationSetActivity target;

  /**
   * The View fields are kept only so that unbind can detach their listeners.
   */
  private View view2131231655;

  private View view2131231138;

  private View view2131231040;

  private View view2131231762;

  private View view2131231097;

  private View view2131231099;

  private View view2131231545;

  /**
   * The decor view is the root, so ids anywhere in the window's content are found.
   */
  public BeadsTranslationSetActivity_ViewBinding(BeadsTranslationSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BeadsTranslationSetActivity_ViewBinding(final BeadsTranslationSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException, so every one of these ids
    // must exist in activity_beads_translation_set.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so a setting
    // picker or practice screen is not opened twice.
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
    view = Utils.findRequiredView(source, R.id.show_duration_btn, "method 'onViewClicked'");
    view2131231762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three start buttons go to the same handler; flash_number_btn may refuse to start there
    // when the digit range is too wide.
    view = Utils.findRequiredView(source, R.id.flash_bead_btn, "method 'onViewClicked'");
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_number_btn, "method 'onViewClicked'");
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_num_btn, "method 'onViewClicked'");
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling unbind a second time throws, because target is already null.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing a listener drops the anonymous class's reference to the activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231762.setOnClickListener(null);
    view2131231762 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
  }
}
