/*
 * Looks up AuditionClassNewActivity's return and close icons, title, dialog-confirm icon, drawing
 * layout and drawing frame under a root view. Clicks on the three icons go to onClick together
 * with the clicked view. unbind nulls all six fields and removes the three listeners, whose views
 * it keeps in its own fields.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class AuditionClassNewActivity_ViewBinding implements Unbinder {
 private AuditionClassNewActivity target;

 private View returnIconView;
 private View closeButtonView;
 private View ibDialogConfirmBtnView;

 public AuditionClassNewActivity_ViewBinding(AuditionClassNewActivity target) {
  // Searches from the window's decor view, so every id must exist in the activity's content
  // layout.
  this(target, target.getWindow().getDecorView());
 }

 public AuditionClassNewActivity_ViewBinding(final AuditionClassNewActivity target, View source) {
  this.target = target;

  View view;
  // A missing id or a wrong view type throws with a message naming the field and the method.
  view = Utils.findRequiredView(source, R.id.return_icon, "field 'returnIcon' and method 'onClick'");
  target.returnIcon = Utils.castView(view, R.id.return_icon, "field 'returnIcon'", ImageView.class);
  returnIconView = view;
  // Debounced so that rapid repeated taps do not run onClick twice. Passing p0 lets onClick tell
  // the icons apart by id.
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onClick(p0);
   }
  });
  target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  view = Utils.findRequiredView(source, R.id.ib_dialog_confirm_btn, "field 'ibDialogConfirm_btn' and method 'onClick'");
  // Cast to ImageView; a view of another type under this id throws here.
  target.ibDialogConfirm_btn = Utils.castView(view, R.id.ib_dialog_confirm_btn, "field 'ibDialogConfirm_btn'", ImageView.class);
  ibDialogConfirmBtnView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onClick(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
  target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageButton.class);
  closeButtonView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onClick(p0);
   }
  });
  target.drawDeadsNewLayout = Utils.findRequiredViewAsType(source, R.id.draw_deads_new_layout, "field 'drawDeadsNewLayout'", RelativeLayout.class);
  target.mFrameLayoutDraw = Utils.findRequiredViewAsType(source, R.id.mFrameLayoutDraw, "field 'mFrameLayoutDraw'", FrameLayout.class);
 }

 @Override
 public void unbind() {
  AuditionClassNewActivity target = this.target;
  // Calling unbind a second time throws instead of clearing fields that are already null.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.returnIcon = null;
  target.titleName = null;
  target.ibDialogConfirm_btn = null;
  target.closeButton = null;
  target.drawDeadsNewLayout = null;
  target.mFrameLayoutDraw = null;

  // Removing the listeners means these views no longer point back at the activity after the
  // references are dropped.
  returnIconView.setOnClickListener(null);
  returnIconView = null;
  ibDialogConfirmBtnView.setOnClickListener(null);
  ibDialogConfirmBtnView = null;
  closeButtonView.setOnClickListener(null);
  closeButtonView = null;
 }
}
