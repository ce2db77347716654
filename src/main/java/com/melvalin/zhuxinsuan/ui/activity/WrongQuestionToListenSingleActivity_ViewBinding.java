/*
 * Attaches one debounced click listener to each of fourteen views of a
 * WrongQuestionToListenSingleActivity: the return icon, finish_button, the digit keys zero to
 * nine, point and delete. All of them forward to the activity's onViewClicked, and unbind detaches
 * them again. Apart from return, finish_button is the only action view bound here; the rest is the
 * keypad. Create the binding after the layout exists, and unbind it at most once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the return and finish buttons and the keypad to onViewClicked.
 */
public class WrongQuestionToListenSingleActivity_ViewBinding implements Unbinder {
  /**
   * target is set by the constructor and nulled by unbind. A null target means the bindings are
   * already gone.
   */
  private WrongQuestionToListenSingleActivity target;

  /**
   * Each field remembers one bound view only so that unbind can reach it again. The names are used
   * as they stand, and the same name refers to the same id in the other binding classes here.
   */
  private View view2131231655;

  private View view2131231081;

  private View view2131231558;

  private View view2131231985;

  private View view2131231878;

  private View view2131231101;

  private View view2131231093;

  private View view2131231777;

  private View view2131231754;

  private View view2131231062;

  private View view2131231537;

  private View view2131231587;

  private View view2131232087;

  private View view2131231028;

  /**
   * The single-argument form searches the activity's whole decor view, which needs the content
   * view to be inflated already.
   */
  public WrongQuestionToListenSingleActivity_ViewBinding(WrongQuestionToListenSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is looked up, stored and given a listener in the same three steps, and each
   * listener only forwards the clicked view to target.onViewClicked.
   */
  public WrongQuestionToListenSingleActivity_ViewBinding(final WrongQuestionToListenSingleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout lacking any of the fourteen views
    // fails at once instead of leaving a key silently dead.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // The debouncing listener ignores a click that comes while clicks are briefly disabled after
    // an earlier one, so two rapid taps may count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // finish_button shares the keypad's handler, so the activity must distinguish it by view id.
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'onViewClicked'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The keys run one to nine, then point, zero and delete. Because the clicked view is passed
    // through, one handler can serve every key by switching on its id.
    view = Utils.findRequiredView(source, R.id.one, "method 'onViewClicked'");
    view2131231558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onViewClicked'");
    view2131231985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onViewClicked'");
    view2131231878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onViewClicked'");
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onViewClicked'");
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onViewClicked'");
    view2131231777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onViewClicked'");
    view2131231754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onViewClicked'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onViewClicked'");
    view2131231537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.point, "method 'onViewClicked'");
    view2131231587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onViewClicked'");
    view2131232087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind is rejected here, before the code reaches fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener lets go of the anonymous class holding target, and nulling the field
    // lets go of the view. Each pair is independent of the others.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231558.setOnClickListener(null);
    view2131231558 = null;
    view2131231985.setOnClickListener(null);
    view2131231985 = null;
    view2131231878.setOnClickListener(null);
    view2131231878 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231777.setOnClickListener(null);
    view2131231777 = null;
    view2131231754.setOnClickListener(null);
    view2131231754 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231587.setOnClickListener(null);
    view2131231587 = null;
    view2131232087.setOnClickListener(null);
    view2131232087 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
  }
}
