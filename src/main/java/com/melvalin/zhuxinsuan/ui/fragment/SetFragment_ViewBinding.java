/*
 * Uses ButterKnife to wire four clickable settings views to SetFragment.onViewClicked, and later
 * releases them. The constructor looks up each view in source and keeps it in a field, so unbind
 * can clear that view's listener. unbind may run once, after which the target and all four views
 * are dropped.
 */
package com.melvalin.zhuxinsuan.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Provides unbinding from instances of {@link SetFragment}
 */
public class SetFragment_ViewBinding implements Unbinder {

    private SetFragment target;
    private View beadColorView;
    private View changeAccountLayoutView;
    private View changePswLayoutView;
    private View privacyPolicyLayoutView;

    public SetFragment_ViewBinding(SetFragment target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws an exception naming onViewClicked if source lacks this id, so
        // every id bound here must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.bead_color, "method 'onViewClicked'");
        beadColorView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one. A fast double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.change_account_layout, "method 'onViewClicked'");
        changeAccountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });

        view = Utils.findRequiredView(source, R.id.change_psw_layout, "method 'onViewClicked'");
        changePswLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "method 'onViewClicked'");
        privacyPolicyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing the listeners drops the anonymous classes, which hold the fragment, from the
        // views.
        beadColorView.setOnClickListener(null);
        beadColorView = null;
        changeAccountLayoutView.setOnClickListener(null);
        changeAccountLayoutView = null;
        changePswLayoutView.setOnClickListener(null);
        changePswLayoutView = null;
        privacyPolicyLayoutView.setOnClickListener(null);
        privacyPolicyLayoutView = null;
    }
}
