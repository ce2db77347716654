/*
 * Binds six views in ContractActivity to its single onViewClicked method, which switches on the
 * view id. The six are return_icon, right_icon, tv_report and the three message-type radio
 * buttons. Each view gets its own debouncing listener and its own field, so that unbind can detach
 * all six. unbind may be called only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class ContractActivity_ViewBinding implements Unbinder {
    private ContractActivity target;

    private View view2131689783;
    private View view2131689827;
    private View view2131690041;
    private View view2131689734;
    private View view2131690042;
    private View view2131690043;

    public ContractActivity_ViewBinding(ContractActivity target) {
        // Uses the activity's decor view as the root, so the layout must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public ContractActivity_ViewBinding(final ContractActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup uses findRequiredView, so a layout missing any of these ids fails when
        // binding rather than on a later click.
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        view2131689783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_icon, "method 'onViewClicked'");
        view2131689827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
        view2131690041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.system_message_rb, "method 'onViewClicked'");
        view2131689734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.teacher_info_rb, "method 'onViewClicked'");
        view2131690042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_info_rb, "method 'onViewClicked'");
        view2131690043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed and its field nulled, so the binding no longer holds the views.
        view2131689783.setOnClickListener(null);
        view2131689783 = null;
        view2131689827.setOnClickListener(null);
        view2131689827 = null;
        view2131690041.setOnClickListener(null);
        view2131690041 = null;
        view2131689734.setOnClickListener(null);
        view2131689734 = null;
        view2131690042.setOnClickListener(null);
        view2131690042 = null;
        view2131690043.setOnClickListener(null);
        view2131690043 = null;
    }
}
