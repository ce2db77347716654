/*
 * Hooks FlashDoubleBrainActivity's clickable views to its onViewClicked handler. Fifteen views are
 * located by id under one root: a return icon, a left and a right button, ten digit keys, a point
 * key and a delete key. Each receives a debouncing listener that hands over the clicked view, so
 * the activity tells the keys apart from the view alone. All of the views are kept so unbind can
 * detach the listeners and release them. Construction needs the layout in place, and unbind may
 * run only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Single-use link between the activity and its fifteen views, broken by unbind.
 */
public class FlashDoubleBrainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks that value to reject a second call.
   */
  private FlashDoubleBrainActivity target;

  /**
   * Each view field exists so unbind can remove that view's listener; nothing else in this class
   * reads these fields.
   */
  private View viewReturnIcon;

  private View viewLeftButton;

  private View viewRightButton;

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
   * Takes the window's decor view as the lookup root; the layout must already be set, or the first
   * lookup throws.
   */
  public FlashDoubleBrainActivity_ViewBinding(FlashDoubleBrainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the ids in order; a missing id makes findRequiredView throw IllegalStateException, so
   * no binding is returned and views bound earlier keep their listeners.
   */
  public FlashDoubleBrainActivity_ViewBinding(final FlashDoubleBrainActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text is used in the exception message when this id cannot be found.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    viewReturnIcon = view;
    // The debouncing listener ignores a click that comes before the main thread has run the
    // re-enable step queued by the previous click, so taps landing together reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the constructor's final parameter, so clearing the target field does not stop this
        // call; removing the listener does.
        target.onViewClicked(clickedView);
      }
    });
    // The left and right buttons reach the same onViewClicked as every other view here, so the
    // handler must distinguish them by the view it receives.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onViewClicked'");
    viewLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "method 'onViewClicked'");
    viewRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // All digit keys, the point key and the delete key also go to the single shared handler.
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
    // Cleared first, so a repeated call stops at the check above before touching any view.
    target = null;

    // Each listener is detached before its field is nulled, because the field is this class's only
    // way to reach the view.
    viewReturnIcon.setOnClickListener(null);
    viewReturnIcon = null;
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewRightButton.setOnClickListener(null);
    viewRightButton = null;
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
