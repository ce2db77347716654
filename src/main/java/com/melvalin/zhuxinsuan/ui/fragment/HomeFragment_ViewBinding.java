/*
 * Wires HomeFragment's seven feature views to its onViewClicked handler and removes that wiring on
 * unbind. The constructor finds each view by id in the given root, stores it in a field and
 * attaches a debouncing listener that passes the clicked view on, so onViewClicked can switch on
 * its id. unbind clears the target and every listener, and a second call throws because target is
 * already null.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Besides pointing at the fragment, a null value here marks the binding as already cleared.
     */
    private HomeFragment target;

    /**
     * Each bound view is kept only so unbind can remove its click listener.
     */
    private View view7f08018d;
    private View view7f0801ad;
    private View view7f08054b;
    private View view7f080186;
    private View view7f080110;
    private View view7f080189;
    private View view7f080313;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout has no view with this id, naming the
        // method in its message.
        view = Utils.findRequiredView(source, R.id.grade_button, "method 'onViewClicked'");
        view7f08018d = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so a
        // double tap starts one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeWork_button, "method 'onViewClicked'");
        view7f0801ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrong_button, "method 'onViewClicked'");
        view7f08054b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.game_button, "method 'onViewClicked'");
        view7f080186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_button, "method 'onViewClicked'");
        view7f080110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_to_class_button, "method 'onViewClicked'");
        view7f080189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // more_text is the seventh bound view; the banner and news list are not bound here and are
        // looked up in initView instead.
        view = Utils.findRequiredView(source, R.id.more_text, "method 'onViewClicked'");
        view7f080313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind; target is nulled first, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener before dropping the view keeps the views from holding callbacks
        // that reach the fragment.
        view7f08018d.setOnClickListener(null);
        view7f08018d = null;
        view7f0801ad.setOnClickListener(null);
        view7f0801ad = null;
        view7f08054b.setOnClickListener(null);
        view7f08054b = null;
        view7f080186.setOnClickListener(null);
        view7f080186 = null;
        view7f080110.setOnClickListener(null);
        view7f080110 = null;
        view7f080189.setOnClickListener(null);
        view7f080189 = null;
        view7f080313.setOnClickListener(null);
        view7f080313 = null;
    }
}
