/*
 * Hooks the return icon and confirm button of SpecialReportSpeedActivity to its onViewClicked via
 * debouncing click listeners, and holds the views so unbind can detach them and let go of the
 * activity.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * SpecialReportSpeedActivity  绑定类
 *
 */
public class SpecialReportSpeedActivity_ViewBinding implements Unbinder {
    private SpecialReportSpeedActivity target;

    private View view2131231655;
    private View view2131230784;

    /**
     * Takes the decor view of the activity's window as the root for finding the views.
     */
    public SpecialReportSpeedActivity_ViewBinding(SpecialReportSpeedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpecialReportSpeedActivity_ViewBinding(final SpecialReportSpeedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks the id; the string describes the binding in
        // the resulting error.
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        view2131231655 = view;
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
        // Throws if already unbound; otherwise removes both listeners and clears the references so
        // the views stop reaching the activity.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        target = null;

        view2131231655.setOnClickListener(null);
        view2131231655 = null;
        view2131230784.setOnClickListener(null);
        view2131230784 = null;
    }
}
