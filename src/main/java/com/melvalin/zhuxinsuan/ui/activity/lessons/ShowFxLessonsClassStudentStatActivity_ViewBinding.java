/*
 * Binds the scroll_recycler_view grid and the close button to the activity's fields and sends
 * close-button clicks to onViewClicked(). unbind() clears those fields and detaches the listener,
 * and may run only once.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.lishide.recyclerview.scroll.ScrollRecyclerView;

public class ShowFxLessonsClassStudentStatActivity_ViewBinding implements Unbinder {
  private ShowFxLessonsClassStudentStatActivity target;

  private View closeButtonView;

  public ShowFxLessonsClassStudentStatActivity_ViewBinding(
      ShowFxLessonsClassStudentStatActivity target) {
    // Searches the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShowFxLessonsClassStudentStatActivity_ViewBinding(
      final ShowFxLessonsClassStudentStatActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollRecyclerView = Utils.findRequiredViewAsType(source, R.id.scroll_recycler_view, "field 'mScrollRecyclerView'", ScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // The listener is debounced, so a quick double tap calls onViewClicked, and therefore finish,
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShowFxLessonsClassStudentStatActivity target = this.target;
    // Detects a repeated unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollRecyclerView = null;
    target.closeButton = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
