/*
 * Connects FlashBeadPracticeActivity's clickable views to its onViewClicked handler. Fifteen views
 * are found by id under one root: a return icon, two buttons, ten digit keys, a point key and a
 * delete key. Each gets a debouncing click listener that forwards the view that was clicked. Every
 * view is kept in a field so unbind can strip the listeners and drop the references. Construction
 * needs the layout already in place, and unbind works only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Single-use holder linking the activity to its fifteen views until unbind releases them.
 */
public class FlashBeadPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null as "already cleared".
   */
  private FlashBeadPracticeActivity target;

  /**
   * Each view field is kept only so unbind can take its listener off; nothing else in this class
   * reads these fields.
   */
  private View viewReturnIcon;

  private View viewButton;

  private View viewFinishButton;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  private View viewEight;

  private View viewNine;

  private View viewPoint;

  private View viewZero;

  private View viewDelete;

  /**
   * Uses the window's decor view as the root, so the whole window is searched; if the layout has
   * not been set yet, the first lookup throws.
   */
  public FlashBeadPracticeActivity_ViewBinding(FlashBeadPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds ids in a fixed order; the first missing id makes findRequiredView throw
   * IllegalStateException, which leaves listeners already attached in place and returns no
   * binding.
   */
  public FlashBeadPracticeActivity_ViewBinding(final FlashBeadPracticeActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    viewReturnIcon = view;
    // The debouncing listener ignores a click arriving before the main thread has run the
    // re-enable step queued by the previous click, so taps landing together produce one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener holds the constructor's final parameter rather than the field, so only
        // removing the listener, not nulling the field, stops these calls.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'onViewClicked'");
    viewFinishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Digit, point, zero and delete keys share one handler with the buttons; the handler gets just
    // the clicked view to decide which key was pressed.
    view = Utils.findRequiredView(source, R.id.one, "method 'onViewClicked'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onViewClicked'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onViewClicked'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onViewClicked'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onViewClicked'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onViewClicked'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onViewClicked'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onViewClicked'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onViewClicked'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.point, "method 'onViewClicked'");
    viewPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onViewClicked'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat call stops at the check above before reaching any view field.
    target = null;

    // The listener is removed before the field is cleared, because the field is the only reference
    // this class holds to the view.
    viewReturnIcon.setOnClickListener(null);
    viewReturnIcon = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewFinishButton.setOnClickListener(null);
    viewFinishButton = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewEight.setOnClickListener(null);
    viewEight = null;
    viewNine.setOnClickListener(null);
    viewNine = null;
    viewPoint.setOnClickListener(null);
    viewPoint = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
