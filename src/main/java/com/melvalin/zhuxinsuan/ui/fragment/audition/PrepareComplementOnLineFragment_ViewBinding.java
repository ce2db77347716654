/*
 * Binds PrepareComplementOnLineFragment's title, container and button to views in the given layout
 * by id, failing on a missing or mis-typed view, and forwards button clicks to onClick through a
 * debouncing listener. unbind nulls these fields and removes the listener, throwing if called
 * twice.
 */
package com.melvalin.zhuxinsuan.ui.fragment.audition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class PrepareComplementOnLineFragment_ViewBinding implements Unbinder {
  private PrepareComplementOnLineFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view2131231768;

  @UiThread
  public PrepareComplementOnLineFragment_ViewBinding(
      final PrepareComplementOnLineFragment target, View source) {
    this.target = target;

    View view;
    target.titleNameView = Utils.findRequiredViewAsType(source, R.id.title_name_view, "field 'titleNameView'", TextView.class);
    target.topicTextSize = Utils.findRequiredViewAsType(source, R.id.topic_text_size, "field 'topicTextSize'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show_player_video, "field 'showPlayerVideo' and method 'onClick'");
    target.showPlayerVideo = Utils.castView(view, R.id.show_player_video, "field 'showPlayerVideo'", Button.class);
    view2131231768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareComplementOnLineFragment target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNameView = null;
    target.topicTextSize = null;
    target.showPlayerVideo = null;

    view2131231768.setOnClickListener(null);
    view2131231768 = null;
  }
}
