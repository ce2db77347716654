/*
 * Connects StudentPrecisionPracticeActivity to its layout. It looks up the three spinners, two
 * steppers and check button by id and assigns them to the activity's fields, then routes clicks on
 * four views to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * fields and listeners, and it can run only once.
 */
package com.melvalin.zhuxinsuan.ui.activity.exercisen;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.melvalin.zhuxinsuan.R;

import org.angmarch.views.NiceSpinner;

public class StudentPrecisionPracticeActivity_ViewBinding implements Unbinder {
  private StudentPrecisionPracticeActivity target;

  /**
   * The four clicked views are kept so that unbind can detach their listeners.
   */
  private View view7f0801cd;

  private View view7f0803a7;

  private View view7f080037;

  private View view7f080318;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public StudentPrecisionPracticeActivity_ViewBinding(StudentPrecisionPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails with an exception naming the field or method if the id is absent
   * from the view tree or the view has the wrong type.
   */
  public StudentPrecisionPracticeActivity_ViewBinding(final StudentPrecisionPracticeActivity target,
      View source) {
    this.target = target;

    View view;
    target.niceSpinnerLevel = Utils.findRequiredViewAsType(source, R.id.nice_spinner_level, "field 'niceSpinnerLevel'", NiceSpinner.class);
    target.niceSpinnerKnowledge = Utils.findRequiredViewAsType(source, R.id.nice_spinner_knowledge, "field 'niceSpinnerKnowledge'", NiceSpinner.class);
    target.stepper4 = Utils.findRequiredViewAsType(source, R.id.stepper4, "field 'stepper4'", SnappingStepper.class);
    target.niceSpinnerKnowledgeItem = Utils.findRequiredViewAsType(source, R.id.nice_spinner_knowledge_item, "field 'niceSpinnerKnowledgeItem'", NiceSpinner.class);
    target.stepper3 = Utils.findRequiredViewAsType(source, R.id.stepper3, "field 'stepper3'", SnappingStepper.class);
    // ib_check is both stored as ibCheck and given a click handler, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ib_check, "field 'ibCheck' and method 'onViewClicked'");
    target.ibCheck = Utils.castView(view, R.id.ib_check, "field 'ibCheck'", ImageButton.class);
    view7f0801cd = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0803a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_and_subtract, "method 'onViewClicked'");
    view7f080037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiply_method, "method 'onViewClicked'");
    view7f080318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentPrecisionPracticeActivity target = this.target;
    // A second call throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinnerLevel = null;
    target.niceSpinnerKnowledge = null;
    target.stepper4 = null;
    target.niceSpinnerKnowledgeItem = null;
    target.stepper3 = null;
    target.ibCheck = null;

    // Detaching the listeners stops clicks from reaching a cleared activity.
    view7f0801cd.setOnClickListener(null);
    view7f0801cd = null;
    view7f0803a7.setOnClickListener(null);
    view7f0803a7 = null;
    view7f080037.setOnClickListener(null);
    view7f080037 = null;
    view7f080318.setOnClickListener(null);
    view7f080318 = null;
  }
}
