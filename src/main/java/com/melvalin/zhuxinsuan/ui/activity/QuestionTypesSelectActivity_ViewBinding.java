/*
 * Attaches ButterKnife click listeners from the return_icon and affirm_tv views of a
 * QuestionTypesSelectActivity to its onViewClicked, which tells the two apart by view id. unbind
 * detaches them and may run only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class QuestionTypesSelectActivity_ViewBinding implements Unbinder {
  private QuestionTypesSelectActivity target;

  private View view2131231655;

  private View view2131230784;

  public QuestionTypesSelectActivity_ViewBinding(QuestionTypesSelectActivity target) {
    // Binding against the decor view lets lookups reach every view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionTypesSelectActivity_ViewBinding(final QuestionTypesSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if return_icon is absent from source, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // The debouncing listener drops rapid repeat taps, so confirm cannot save and finish twice
    // from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm_tv, "method 'onViewClicked'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a repeated unbind, which would otherwise hit null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the fields are nulled, so the views stop referring to the
    // activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
