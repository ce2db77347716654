/*
 * Attaches a debouncing listener to each of the six bottom tab buttons, each forwarding to
 * MainActivity.onViewClicked with the tapped view. Every id must be found under the root view or
 * construction throws. The fields hold the views so unbind can remove those listeners, and unbind
 * works only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Binds the six bottom tab buttons to MainActivity.onViewClicked, mine_button included.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Receives the tab clicks; nulled in unbind so a second call can be detected.
   */
  private MainActivity target;

  /**
   * One field per tab button, read only by unbind to clear its listener.
   */
  private View view2131231165;

  private View view2131231600;

  private View view2131231601;

  private View view2131231753;

  private View view2131231499;

  private View view2131231920;

  /**
   * Binds against the window's decor view, so the tab bar must already be in the window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Listeners capture this final parameter, which is why unbind removes them instead of relying on
   * the nulled field.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing tab id makes findRequiredView throw IllegalStateException, leaving the later tabs
    // unbound.
    view = Utils.findRequiredView(source, R.id.home_button, "method 'onViewClicked'");
    view2131231165 = view;
    // Debouncing drops a tap that comes before the listener's re-enable post has run, so rapid
    // tapping on a tab reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_button, "method 'onViewClicked'");
    view2131231600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prepare_button, "method 'onViewClicked'");
    view2131231601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_button, "method 'onViewClicked'");
    view2131231753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mine_button is bound like the other tabs; which tab is shown depends only on how
    // onViewClicked reads v's id.
    view = Utils.findRequiredView(source, R.id.mine_button, "method 'onViewClicked'");
    view2131231499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trophy_button, "method 'onViewClicked'");
    view2131231920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat unbind throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each tab loses its listener before its field is cleared, so taps on a still-visible bar stop
    // reaching MainActivity.
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231600.setOnClickListener(null);
    view2131231600 = null;
    view2131231601.setOnClickListener(null);
    view2131231601 = null;
    view2131231753.setOnClickListener(null);
    view2131231753 = null;
    view2131231499.setOnClickListener(null);
    view2131231499 = null;
    view2131231920.setOnClickListener(null);
    view2131231920 = null;
  }
}
