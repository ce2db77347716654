/*
 * Binds a BuildingSenseIslandActivity to its layout through ButterKnife. The constructor looks up
 * seven required views, stores five RippleViews and two ImageButtons into the activity's fields,
 * and routes each view's click to the activity's one onClick method. Each clicked view is also
 * kept in a field here, so that unbind can later detach the listeners and clear both the
 * activity's fields and its own. unbind may run only once per binding.
 */
package com.melvalin.zhuxinsuan.ui.activity.bead;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.zq.waveeffects.RippleView;

public class BuildingSenseIslandActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BuildingSenseIslandActivity target;

  /**
   * One of seven view references, kept only so unbind can remove the click listener that the
   * constructor set on it.
   */
  private View moreA1ClickView;

  private View moreA2ClickView;

  private View moreA3ClickView;

  private View moreA4ClickView;

  private View moreA5ClickView;

  private View removeButtonClickView;

  private View closeButtonClickView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the activity's whole
   * view tree. The content view must already be set when this runs.
   */
  public BuildingSenseIslandActivity_ViewBinding(BuildingSenseIslandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuildingSenseIslandActivity_ViewBinding(final BuildingSenseIslandActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws and names the field and method when the id is missing. A layout that
    // lacks any of the seven ids therefore fails at bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.more_a1, "field 'moreA1' and method 'onClick'");
    // castView fails if the view found under this id is not a RippleView.
    target.moreA1 = Utils.castView(view, R.id.more_a1, "field 'moreA1'", RippleView.class);
    moreA1ClickView = view;
    // The debouncing listener drops a click that follows another too quickly, then hands the view
    // to doClick. All seven views share target.onClick, which has to tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a2, "field 'moreA2' and method 'onClick'");
    target.moreA2 = Utils.castView(view, R.id.more_a2, "field 'moreA2'", RippleView.class);
    moreA2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a3, "field 'moreA3' and method 'onClick'");
    target.moreA3 = Utils.castView(view, R.id.more_a3, "field 'moreA3'", RippleView.class);
    moreA3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a4, "field 'moreA4' and method 'onClick'");
    target.moreA4 = Utils.castView(view, R.id.more_a4, "field 'moreA4'", RippleView.class);
    moreA4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_a5, "field 'moreA5' and method 'onClick'");
    target.moreA5 = Utils.castView(view, R.id.more_a5, "field 'moreA5'", RippleView.class);
    moreA5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onClick'");
    // The last two bindings are ImageButtons rather than RippleViews, but they go through the same
    // lookup and click path.
    target.removeButton = Utils.castView(view, R.id.removeButton, "field 'removeButton'", ImageButton.class);
    removeButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageButton.class);
    closeButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuildingSenseIslandActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw here, instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreA1 = null;
    target.moreA2 = null;
    target.moreA3 = null;
    target.moreA4 = null;
    target.moreA5 = null;
    target.removeButton = null;
    target.closeButton = null;

    // Removing each listener drops the anonymous class's hold on target, so the views no longer
    // keep the activity reachable.
    moreA1ClickView.setOnClickListener(null);
    moreA1ClickView = null;
    moreA2ClickView.setOnClickListener(null);
    moreA2ClickView = null;
    moreA3ClickView.setOnClickListener(null);
    moreA3ClickView = null;
    moreA4ClickView.setOnClickListener(null);
    moreA4ClickView = null;
    moreA5ClickView.setOnClickListener(null);
    moreA5ClickView = null;
    removeButtonClickView.setOnClickListener(null);
    removeButtonClickView = null;
    closeButtonClickView.setOnClickListener(null);
    closeButtonClickView = null;
  }
}
