/*
 * Connects fifteen views of NumNumPracticeActivity to the activity's single onViewClicked(View)
 * handler, which tells them apart by view id. The views are a return icon, two buttons, the digit
 * keys zero to nine, a point key and a delete key. The constructor looks up each view, keeps it in
 * a field and installs a debouncing click listener, and unbind later reverses exactly those steps.
 * The activity must stay alive until unbind runs, because every listener calls back into target.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Each View field holds one bound view only so that unbind can detach its listener. The target
 * field becomes null once unbind has run, and that is what marks the binding as spent.
 */
public class NumNumPracticeActivity_ViewBinding implements Unbinder {
  private NumNumPracticeActivity target;

  private View view7f0801ba;

  private View view7f0800fb;

  private View view7f0800e7;

  private View view7f0801a7;

  private View view7f0801b6;

  private View view7f0801b3;

  private View view7f0801a4;

  private View view7f0801bc;

  private View view7f0801b5;

  private View view7f0801a5;

  private View view7f0801a6;

  private View view7f0801b7;

  private View view7f0801b8;

  private View view7f0801b4;

  private View view7f0801bb;

  public NumNumPracticeActivity_ViewBinding(NumNumPracticeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set. Otherwise the ids are not found and the lookups in the two-argument constructor
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each id, findRequiredView throws an IllegalStateException naming the method when the view
   * is absent. A layout missing any of the fifteen ids therefore fails here rather than leaving a
   * key without a handler. The anonymous listeners capture target through the final parameter, not
   * through the field.
   */
  public NumNumPracticeActivity_ViewBinding(final NumNumPracticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0801ba = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on a key normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    view7f0800fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'onViewClicked'");
    view7f0800e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.one, "method 'onViewClicked'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onViewClicked'");
    view7f0801b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onViewClicked'");
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onViewClicked'");
    view7f0801a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onViewClicked'");
    view7f0801bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onViewClicked'");
    view7f0801b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onViewClicked'");
    view7f0801a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onViewClicked'");
    view7f0801a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onViewClicked'");
    view7f0801b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.point, "method 'onViewClicked'");
    view7f0801b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onViewClicked'");
    view7f0801b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    view7f0801bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws rather than silently succeeding, because target is nulled on the first
    // call and is the only record that unbinding happened.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable. Nulling the fields also releases the views from this object.
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f0800fb.setOnClickListener(null);
    view7f0800fb = null;
    view7f0800e7.setOnClickListener(null);
    view7f0800e7 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f0801b6.setOnClickListener(null);
    view7f0801b6 = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f0801a4.setOnClickListener(null);
    view7f0801a4 = null;
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f0801b5.setOnClickListener(null);
    view7f0801b5 = null;
    view7f0801a5.setOnClickListener(null);
    view7f0801a5 = null;
    view7f0801a6.setOnClickListener(null);
    view7f0801a6 = null;
    view7f0801b7.setOnClickListener(null);
    view7f0801b7 = null;
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
    view7f0801b4.setOnClickListener(null);
    view7f0801b4 = null;
    view7f0801bb.setOnClickListener(null);
    view7f0801bb = null;
  }
}
