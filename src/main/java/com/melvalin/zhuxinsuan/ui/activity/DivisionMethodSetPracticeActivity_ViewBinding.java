/*
 * Wires click handling for the DivisionMethodSetPracticeActivity screen. Fifteen views are looked
 * up by id under one root view: a return icon, two buttons, ten digit keys, a point key and a
 * delete key. Each gets a debouncing listener that passes the clicked view to the activity's
 * onViewClicked, so the activity must tell the keys apart from the view alone. The binding keeps
 * every view it touched so that unbind can detach the listeners and drop the references. It must
 * be built after the layout is in place, and it can be unbound only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Holds the activity and the fifteen clickable views from construction until unbind; an instance
 * is single-use.
 */
public class DivisionMethodSetPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind reads it as the flag that the bindings are
   * still live.
   */
  private DivisionMethodSetPracticeActivity target;

  /**
   * Each view field keeps its view only so that unbind can remove the listener it was given;
   * nothing else in this class reads these fields.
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
   * Searches from the window's decor view, so any view in the window can be found; the activity's
   * layout must already be set, or the first lookup throws.
   */
  public DivisionMethodSetPracticeActivity_ViewBinding(DivisionMethodSetPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source in a fixed order; if an id is missing, findRequiredView throws
   * IllegalStateException, no binding is returned, and the listeners already attached stay on
   * their views.
   */
  public DivisionMethodSetPracticeActivity_ViewBinding(final DivisionMethodSetPracticeActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is absent, naming the
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    viewReturnIcon = view;
    // DebouncingOnClickListener ignores a click that comes before the re-enable step queued by the
    // previous click has run on the main thread, so taps landing together reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the constructor's final parameter, not the field, so nulling the field in
        // unbind does not stop this call; only removing the listener does.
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
    // The ten digit keys, the point key and the delete key all lead to the same handler as the
    // buttons above, and that handler receives only the view to identify which key was pressed.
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
    // Cleared before the views, so a repeated call is stopped by the check above before it touches
    // any view field.
    target = null;

    // Each view is detached before its field is nulled, because the field is this class's only
    // handle to the view, and the listener is what calls into the activity.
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
