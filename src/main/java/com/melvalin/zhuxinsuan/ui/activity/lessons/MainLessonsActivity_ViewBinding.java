/*
 * Attaches one debouncing click listener to each of four views in MainLessonsActivity's layout,
 * and every listener forwards to onViewClicked. The views are kept in fields so that unbind can
 * remove each listener and drop the references.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class MainLessonsActivity_ViewBinding implements Unbinder {
    private MainLessonsActivity target;

    private View goToFxClassButtonView;
    private View closeButtonView;
    private View courseSelectionView;
    private View finishButtonView;

    /**
     * Uses the window's decor view as the root, so the ids are searched across the whole activity
     * layout.
     */
    public MainLessonsActivity_ViewBinding(MainLessonsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainLessonsActivity_ViewBinding(final MainLessonsActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent; the text names the method for that error
        // message.
        View view = Utils.findRequiredView(source, R.id.finish_button, "method 'onViewClicked'");
        this.finishButtonView = view;
        // DebouncingOnClickListener drops a further click that arrives before the current one has
        // finished being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.close_button, "method 'onViewClicked'");
        this.closeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_course_selection, "method 'onViewClicked'");
        this.courseSelectionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.go_to_fx_class_button, "method 'onViewClicked'");
        this.goToFxClassButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw instead of silently detaching again.
     */
    public void unbind() {
        MainLessonsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        this.finishButtonView.setOnClickListener(null);
        this.finishButtonView = null;
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
        this.courseSelectionView.setOnClickListener(null);
        this.courseSelectionView = null;
        this.goToFxClassButtonView.setOnClickListener(null);
        this.goToFxClassButtonView = null;
    }
}
