/*
 * Binds the activity's views: five views are looked up in a source view and stored in the
 * activity's fields, and clicks on two of them go to the activity's onClick. The one-argument
 * constructor searches the window's decor view. The two clickable views are kept in fields so
 * unbind can detach their listeners. unbind clears everything and works only once.
 */
package com.melvalin.zhuxinsuan.ui.activity.test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class ContinueAssignTestHomeworkActivity_ViewBinding implements Unbinder {
  private ContinueAssignTestHomeworkActivity target;

  private View view2131231195;

  private View view2131231194;

  public ContinueAssignTestHomeworkActivity_ViewBinding(
      ContinueAssignTestHomeworkActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set, since
    // each required lookup fails when its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public ContinueAssignTestHomeworkActivity_ViewBinding(final ContinueAssignTestHomeworkActivity target,
                                     View source) {
    this.target = target;

    View view;
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.rvCourseCheck = Utils.findRequiredViewAsType(source, R.id.rv_course_check, "field 'rvCourseCheck'", ListView.class);
    target.tvDateStr = Utils.findRequiredViewAsType(source, R.id.tv_date_str, "field 'tvDateStr'", TextView.class);
    // The same lookup result is cast for the field and also given the click listener, so both
    // refer to one view.
    view = Utils.findRequiredView(source, R.id.ib_select_bn, "field 'ibSelectBn' and method 'onClick'");
    target.ibSelectBn = Utils.castView(view, R.id.ib_select_bn, "field 'ibSelectBn'", TextView.class);
    view2131231195 = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_resetting_bn, "field 'ibResettingBn' and method 'onClick'");
    target.ibResettingBn = Utils.castView(view, R.id.ib_resetting_bn, "field 'ibResettingBn'", TextView.class);
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContinueAssignTestHomeworkActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeacherName = null;
    target.rvCourseCheck = null;
    target.tvDateStr = null;
    target.ibSelectBn = null;
    target.ibResettingBn = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
  }
}
