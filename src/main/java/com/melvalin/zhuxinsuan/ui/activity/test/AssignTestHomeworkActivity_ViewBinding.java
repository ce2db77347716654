/*
 * Connects the annotated fields of AssignTestHomeworkActivity to views found by id under a root
 * view. It also routes clicks on the two buttons to the activity's onClick through debouncing
 * listeners. unbind reverses every step and can run only once.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class AssignTestHomeworkActivity_ViewBinding implements Unbinder {
  private AssignTestHomeworkActivity target;

  private View ibSelectBnView;
  private View ibResettingBnView;

  /**
   * With no root given, every lookup searches the activity window's decor view.
   */
  public AssignTestHomeworkActivity_ViewBinding(AssignTestHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignTestHomeworkActivity_ViewBinding(final AssignTestHomeworkActivity target,
      View source) {
    this.target = target;

    // The required lookups throw when a view is missing or has the wrong type, and the message
    // names the field.
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.rvCourseCheck = Utils.findRequiredViewAsType(source, R.id.rv_course_check, "field 'rvCourseCheck'", ListView.class);
    target.tvDateStr = Utils.findRequiredViewAsType(source, R.id.tv_date_str, "field 'tvDateStr'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_select_bn, "field 'ibSelectBn' and method 'onClick'");
    target.ibSelectBn = Utils.castView(view, R.id.ib_select_bn, "field 'ibSelectBn'", TextView.class);
    // The raw button views are kept so that unbind can remove their listeners after the target's
    // fields have been cleared.
    ibSelectBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_resetting_bn, "field 'ibResettingBn' and method 'onClick'");
    target.ibResettingBn = Utils.castView(view, R.id.ib_resetting_bn, "field 'ibResettingBn'", TextView.class);
    ibResettingBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssignTestHomeworkActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeacherName = null;
    target.rvCourseCheck = null;
    target.tvDateStr = null;
    target.ibSelectBn = null;
    target.ibResettingBn = null;

    ibSelectBnView.setOnClickListener(null);
    ibSelectBnView = null;
    ibResettingBnView.setOnClickListener(null);
    ibResettingBnView = null;
  }
}
