/*
 * Wires ExaminationPaperActivity to its layout. Each required view is looked up by id and stored
 * in the activity's field. The start_test and close_button views get debounced click listeners
 * that forward to the activity's onClick. unbind reverses this by clearing the fields and
 * detaching both listeners; it throws on a second call because the first call nulls target.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.melvalin.zhuxinsuan.R;

public class ExaminationPaperActivity_ViewBinding implements Unbinder {
  private ExaminationPaperActivity target;

  private View view2131231804;

  private View view2131230979;

  public ExaminationPaperActivity_ViewBinding(ExaminationPaperActivity target) {
    // The one-argument form searches the window's decor view, so the whole activity layout is in
    // scope.
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationPaperActivity_ViewBinding(final ExaminationPaperActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // layout changes must keep these ids and types.
    target.stepper4 = Utils.findRequiredViewAsType(source, R.id.stepper4, "field 'stepper4'", SnappingStepper.class);
    view = Utils.findRequiredView(source, R.id.start_test, "field 'startTest' and method 'onClick'");
    target.startTest = Utils.castView(view, R.id.start_test, "field 'startTest'", Button.class);
    // The view is kept so unbind can remove its listener later.
    view2131231804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", Button.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick( p0);
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExaminationPaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepper4 = null;
    target.startTest = null;
    target.closeButton = null;
    target.timeView = null;

    // Listeners are detached through the saved views, because the activity fields were already
    // nulled above.
    view2131231804.setOnClickListener(null);
    view2131231804 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
  }
}
