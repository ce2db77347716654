/*
 * Binds the return icon of HomeWorkFinishDetail to onViewClicked through a debounced click
 * listener, and removes that listener again on unbind.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class HomeWorkFinishDetail_ViewBinding implements Unbinder {
    private HomeWorkFinishDetail target;

    private View returnIconView;

    public HomeWorkFinishDetail_ViewBinding(HomeWorkFinishDetail target) {
        // Uses the activity's decor view as the root for finding views.
        this(target, target.getWindow().getDecorView());
    }

    public HomeWorkFinishDetail_ViewBinding(final HomeWorkFinishDetail target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no return_icon view.
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        returnIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkFinishDetail target = this.target;
        // A second unbind is rejected, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        returnIconView.setOnClickListener(null);
        returnIconView = null;
    }
}
