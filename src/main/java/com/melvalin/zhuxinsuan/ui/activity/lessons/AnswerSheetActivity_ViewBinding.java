/*
 * Binds AnswerSheetActivity's title, answer list and close button from a root view and routes
 * close-button clicks to onViewClicked. unbind clears those fields and the listener so the views
 * no longer hold the activity.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class AnswerSheetActivity_ViewBinding implements Unbinder {
 private AnswerSheetActivity target;

 private View closeButtonView;

 public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target) {
  // Uses the window's decor view as the search root, which covers the whole content view.
  this(target, target.getWindow().getDecorView());
 }

 public AnswerSheetActivity_ViewBinding(final AnswerSheetActivity target, View source) {
  this.target = target;

  View view;
  // Throws with a message naming the field if the id is absent or the view has another type.
  target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  target.subjectShowView = Utils.findRequiredViewAsType(source, R.id.subject_show_view, "field 'subjectShowView'", RecyclerView.class);
  view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
  target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageView.class);
  // Kept so that unbind can remove the click listener.
  closeButtonView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked();
   }
  });
 }

 @Override
 public void unbind() {
  AnswerSheetActivity target = this.target;
  // A second unbind call throws instead of failing silently.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.titleName = null;
  target.subjectShowView = null;
  target.closeButton = null;

  closeButtonView.setOnClickListener(null);
  closeButtonView = null;
 }
}
