/*
 * Connects fourteen clickable views of WrongQuestionToFlashBeadActivity to its single
 * onViewClicked handler, and later disconnects them. The two-argument constructor looks up each
 * view under a root view, keeps it in a field and installs a debouncing listener that forwards the
 * clicked view. The one-argument constructor supplies the window's decor view as that root. unbind
 * must come after construction and at most once, because it clears target and every view field it
 * uses.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class WrongQuestionToFlashBeadActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and cleared by unbind, which also uses it as its already-cleared flag.
     */
    private WrongQuestionToFlashBeadActivity target;

    /**
     * Each view field keeps one looked-up view so that unbind can detach its listener; all
     * fourteen are set in the constructor and nulled together in unbind.
     */
    private View view2131231655;
    private View view2131231081;
    private View view2131231558;
    private View view2131231985;
    private View view2131231878;
    private View view2131231101;
    private View view2131231093;
    private View view2131231777;
    private View view2131231754;
    private View view2131231062;
    private View view2131231537;
    private View view2131231587;
    private View view2131232087;
    private View view2131231028;

    /**
     * The decor view is the search root, so the activity's content must already be set; otherwise
     * the first lookup, return_icon, throws.
     */
    public WrongQuestionToFlashBeadActivity_ViewBinding(WrongQuestionToFlashBeadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener captures it, so each listener keeps the
     * activity reachable until unbind removes that listener from its view.
     */
    public WrongQuestionToFlashBeadActivity_ViewBinding(final WrongQuestionToFlashBeadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the id and this description when
        // the layout lacks the view, so a missing id fails here rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        view2131231655 = view;
        // The debouncing listener ignores a tap that arrives before an earlier tap's reset has
        // run, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view itself is passed, so onViewClicked must tell the fourteen views
                // apart by their id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_button, "method 'onViewClicked'");
        view2131231081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The digit keys one to nine, then point, zero and delete, are bound the same way; adding
        // a key needs a new field, a block here and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.one, "method 'onViewClicked'");
        view2131231558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.two, "method 'onViewClicked'");
        view2131231985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.three, "method 'onViewClicked'");
        view2131231878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.four, "method 'onViewClicked'");
        view2131231101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.five, "method 'onViewClicked'");
        view2131231093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.six, "method 'onViewClicked'");
        view2131231777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.seven, "method 'onViewClicked'");
        view2131231754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.eight, "method 'onViewClicked'");
        view2131231062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nine, "method 'onViewClicked'");
        view2131231537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.point, "method 'onViewClicked'");
        view2131231587 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.zero, "method 'onViewClicked'");
        view2131232087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // delete is the last lookup; if an earlier lookup throws, every view after it stays
        // unbound and its field stays null.
        view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
        view2131231028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Checked first: after an earlier unbind every view field is null, so going on would throw
        // NullPointerException at the first setOnClickListener.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener breaks the chain from view to listener to activity, and nulling
        // the field drops this binding's own reference to the view.
        view2131231655.setOnClickListener(null);
        view2131231655 = null;
        view2131231081.setOnClickListener(null);
        view2131231081 = null;
        view2131231558.setOnClickListener(null);
        view2131231558 = null;
        view2131231985.setOnClickListener(null);
        view2131231985 = null;
        view2131231878.setOnClickListener(null);
        view2131231878 = null;
        view2131231101.setOnClickListener(null);
        view2131231101 = null;
        view2131231093.setOnClickListener(null);
        view2131231093 = null;
        view2131231777.setOnClickListener(null);
        view2131231777 = null;
        view2131231754.setOnClickListener(null);
        view2131231754 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
        view2131231537.setOnClickListener(null);
        view2131231537 = null;
        view2131231587.setOnClickListener(null);
        view2131231587 = null;
        view2131232087.setOnClickListener(null);
        view2131232087 = null;
        // The pairs follow the constructor's binding order, and each must stay in step with its
        // block there.
        view2131231028.setOnClickListener(null);
        view2131231028 = null;
    }
}
