/*
 * Connects the fragment's annotated fields and click method to views in the given layout. The
 * constructor finds each view by id, failing if one is missing or of the wrong type, and passes
 * show_player_video clicks to the fragment's onClick through a debouncing listener. unbind nulls
 * those fields and removes the listener, and may run only once per binding.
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
import com.lishide.recyclerview.scroll.ScrollRecyclerView;

public class AuditionClassPlayerVideoNewFragment_ViewBinding implements Unbinder {
  private AuditionClassPlayerVideoNewFragment target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View view2131231768;

  @UiThread
  public AuditionClassPlayerVideoNewFragment_ViewBinding(
      final AuditionClassPlayerVideoNewFragment target, View source) {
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
    target.mScrollRecyclerView = Utils.findRequiredViewAsType(source, R.id.scroll_recycler_view, "field 'mScrollRecyclerView'", ScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionClassPlayerVideoNewFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNameView = null;
    target.topicTextSize = null;
    target.showPlayerVideo = null;
    target.mScrollRecyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131231768.setOnClickListener(null);
    view2131231768 = null;
  }
}
