/*
 * Connects a ListenBeadAbacusActivity to the click events of twelve views in its layout. Each view
 * is looked up by id under a root view, and its click is sent to the activity's onViewClicked
 * inside a DebouncingOnClickListener. The view is kept in a field so that unbind can later remove
 * each listener and drop the references.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Holds the activity and the bound views from construction until unbind. Calling unbind a second
 * time throws.
 */
public class ListenBeadAbacusActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks that the bindings were already released.
     */
    private ListenBeadAbacusActivity target;

    /**
     * Each view field holds the view found for one id, so that unbind can detach its listener.
     */
    private View view2131231655;
    private View view2131231259;
    private View view2131231040;
    private View view2131231827;
    private View view2131231613;
    private View view2131231556;
    private View view2131231553;
    private View view2131231296;
    private View view2131231663;
    private View view2131232060;
    private View view2131232061;
    private View view2131231802;

    /**
     * Uses the window's decor view as the root, so the ids are searched across the whole activity
     * window.
     */
    public ListenBeadAbacusActivity_ViewBinding(ListenBeadAbacusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All twelve listeners forward to the same onViewClicked, which tells the buttons apart by
     * view id.
     */
    public ListenBeadAbacusActivity_ViewBinding(final ListenBeadAbacusActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing id fails at once rather than producing a null view. The
        // text names the bound method for the failure message.
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        view2131231655 = view;
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap does not start two pickers or two practice screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.knowledge_btn, "method 'onViewClicked'");
        view2131231259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.digits_btn, "method 'onViewClicked'");
        view2131231040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stroke_count_btn, "method 'onViewClicked'");
        view2131231827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_number_btn, "method 'onViewClicked'");
        view2131231613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.number_off_speed_btn, "method 'onViewClicked'");
        view2131231556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.number_off_interval_btn, "method 'onViewClicked'");
        view2131231553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onViewClicked'");
        view2131231296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_iv, "method 'onViewClicked'");
        view2131231663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.whether_have_add_left_iv, "method 'onViewClicked'");
        view2131232060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.whether_have_add_right_iv, "method 'onViewClicked'");
        view2131232061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The start button goes through the same handler, where the login check and the setting
        // validation happen.
        view = Utils.findRequiredView(source, R.id.start_practice_btn, "method 'onViewClicked'");
        view2131231802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call would find target already null, so it throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener and dropping each view means the views no longer hold the
        // activity through the anonymous listeners, which capture target.
        view2131231655.setOnClickListener(null);
        view2131231655 = null;
        view2131231259.setOnClickListener(null);
        view2131231259 = null;
        view2131231040.setOnClickListener(null);
        view2131231040 = null;
        view2131231827.setOnClickListener(null);
        view2131231827 = null;
        view2131231613.setOnClickListener(null);
        view2131231613 = null;
        view2131231556.setOnClickListener(null);
        view2131231556 = null;
        view2131231553.setOnClickListener(null);
        view2131231553 = null;
        view2131231296.setOnClickListener(null);
        view2131231296 = null;
        view2131231663.setOnClickListener(null);
        view2131231663 = null;
        view2131232060.setOnClickListener(null);
        view2131232060 = null;
        view2131232061.setOnClickListener(null);
        view2131232061 = null;
        view2131231802.setOnClickListener(null);
        view2131231802 = null;
    }
}
