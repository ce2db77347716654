/*
 * Connects two views in the activity's layout, the return icon and the select-over button, to the
 * activity's onViewClicked. unbind removes both listeners again. The one-argument constructor
 * searches the window's decor view, so the activity's content view must already be set.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class PoetryStudyAudioActivity_ViewBinding implements Unbinder {
  private PoetryStudyAudioActivity target;

  private View view7f0900ad;

  private View view7f090305;

  public PoetryStudyAudioActivity_ViewBinding(PoetryStudyAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PoetryStudyAudioActivity_ViewBinding(final PoetryStudyAudioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the source tree, so both views must exist in
    // the layout.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_over_btn, "method 'onViewClicked'");
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first lets unbind run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
  }
}
