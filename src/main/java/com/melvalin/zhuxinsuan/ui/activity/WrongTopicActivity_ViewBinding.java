/*
 * Binds WrongTopicActivity's filter button and return icon to its onViewClicked through debounced
 * click listeners. unbind removes both listeners and drops every reference it holds.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class WrongTopicActivity_ViewBinding implements Unbinder {
    private WrongTopicActivity target;

    private View view2131232078;

    private View view2131231655;

    /**
     * Uses the activity window's decor view as the root for the view lookups.
     */
    public WrongTopicActivity_ViewBinding(WrongTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WrongTopicActivity_ViewBinding(final WrongTopicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // is used in that error.
        view = Utils.findRequiredView(source, R.id.wrong_topic_select, "method 'onViewClicked'");
        view2131232078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        view2131231655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the first unbind call is valid. A second call throws because target has already
        // been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131232078.setOnClickListener(null);
        view2131232078 = null;
        view2131231655.setOnClickListener(null);
        view2131231655 = null;
    }
}
