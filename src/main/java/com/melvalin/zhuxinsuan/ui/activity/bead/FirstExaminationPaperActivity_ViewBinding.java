/*
 * Connects FirstExaminationPaperActivity's nine view fields to their views and routes each view's
 * clicks to the activity's onClick; unbind undoes both. Every lookup is required, so construction
 * fails unless all nine ids exist in the given view tree. After unbind, the target's fields are
 * null and the views no longer forward clicks, and a second unbind throws.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.zq.waveeffects.RippleView;

public class FirstExaminationPaperActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private FirstExaminationPaperActivity target;

  /**
   * References to the views that got listeners, kept so unbind can detach them after the target's
   * fields are already cleared.
   */
  private View boundMoreA2View;
  private View boundMoreA1View;
  private View boundMoreA6View;
  private View boundMoreA5View;
  private View boundMoreA4View;
  private View boundMoreA3View;
  private View boundRemoveButtonView;
  private View boundCloseButtonView;
  private View boundIbCheckView;

  /**
   * Used when binding an activity: it searches that activity's window decor view.
   */
  public FirstExaminationPaperActivity_ViewBinding(FirstExaminationPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each id, this finds the view, casts it to the field's type, stores it both in the target
   * and here, and attaches a listener that passes the clicked view to target.onClick. The quoted
   * strings only describe the field and method in the exception thrown when a view is missing or
   * has the wrong type.
   */
  public FirstExaminationPaperActivity_ViewBinding(final FirstExaminationPaperActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_a2, "field 'moreA2' and method 'onClick'");
    target.moreA2 = Utils.castView(view, R.id.more_a2, "field 'moreA2'", RippleView.class);
    boundMoreA2View = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a1, "field 'moreA1' and method 'onClick'");
    target.moreA1 = Utils.castView(view, R.id.more_a1, "field 'moreA1'", RippleView.class);
    boundMoreA1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a6, "field 'moreA6' and method 'onClick'");
    target.moreA6 = Utils.castView(view, R.id.more_a6, "field 'moreA6'", RippleView.class);
    boundMoreA6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a5, "field 'moreA5' and method 'onClick'");
    target.moreA5 = Utils.castView(view, R.id.more_a5, "field 'moreA5'", RippleView.class);
    boundMoreA5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a4, "field 'moreA4' and method 'onClick'");
    target.moreA4 = Utils.castView(view, R.id.more_a4, "field 'moreA4'", RippleView.class);
    boundMoreA4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a3, "field 'moreA3' and method 'onClick'");
    target.moreA3 = Utils.castView(view, R.id.more_a3, "field 'moreA3'", RippleView.class);
    boundMoreA3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // removeButton, closeButton and ibCheck are cast to ImageButton; the six tiles are cast to
    // RippleView.
    view = Utils.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onClick'");
    target.removeButton = Utils.castView(view, R.id.removeButton, "field 'removeButton'", ImageButton.class);
    boundRemoveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageButton.class);
    boundCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_check, "field 'ibCheck' and method 'onClick'");
    target.ibCheck = Utils.castView(view, R.id.ib_check, "field 'ibCheck'", ImageButton.class);
    boundIbCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FirstExaminationPaperActivity target = this.target;
    // target is nulled before anything else is cleared, so any later call throws
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer holds the views.
    target.moreA2 = null;
    target.moreA1 = null;
    target.moreA6 = null;
    target.moreA5 = null;
    target.moreA4 = null;
    target.moreA3 = null;
    target.removeButton = null;
    target.closeButton = null;
    target.ibCheck = null;

    // Detaching each listener cuts the click path back to the activity; the local reference is
    // then dropped.
    boundMoreA2View.setOnClickListener(null);
    boundMoreA2View = null;
    boundMoreA1View.setOnClickListener(null);
    boundMoreA1View = null;
    boundMoreA6View.setOnClickListener(null);
    boundMoreA6View = null;
    boundMoreA5View.setOnClickListener(null);
    boundMoreA5View = null;
    boundMoreA4View.setOnClickListener(null);
    boundMoreA4View = null;
    boundMoreA3View.setOnClickListener(null);
    boundMoreA3View = null;
    boundRemoveButtonView.setOnClickListener(null);
    boundRemoveButtonView = null;
    boundCloseButtonView.setOnClickListener(null);
    boundCloseButtonView = null;
    boundIbCheckView.setOnClickListener(null);
    boundIbCheckView = null;
  }
}
