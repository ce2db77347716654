/*
 * Links ContractDetailActivity's return_icon to its onViewClicked method through a debouncing
 * click listener. unbind detaches the listener and may be called only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class ContractDetailActivity_ViewBinding implements Unbinder {
    private ContractDetailActivity target;

    private View view2131689783;

    public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
        // Uses the window's decor view as the root, so return_icon must already be in the inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        view2131689783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131689783.setOnClickListener(null);
        view2131689783 = null;
    }
}
