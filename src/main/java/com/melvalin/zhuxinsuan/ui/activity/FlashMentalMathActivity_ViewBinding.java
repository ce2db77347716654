/*
 * Connects the activity's clickable views to its click handler. Each view is looked up by id under
 * a root view and given a DebouncingOnClickListener that forwards to target.onViewClicked. A
 * reference to every bound view is kept so unbind can remove the listeners and drop the views.
 * unbind may run only once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class FlashMentalMathActivity_ViewBinding implements Unbinder {
    private FlashMentalMathActivity target;


    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set.
     */
    public FlashMentalMathActivity_ViewBinding(FlashMentalMathActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FlashMentalMathActivity_ViewBinding(final FlashMentalMathActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the quoted text names the binding in that
        // error message.
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        returnIconView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables on the next
        // main-thread pass, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.knowledge_btn, "method 'onViewClicked'");
        knowledgeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.digits_btn, "method 'onViewClicked'");
        digitsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stroke_count_btn, "method 'onViewClicked'");
        strokeCountBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_number_btn, "method 'onViewClicked'");
        questionNumberBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_duration_btn, "method 'onViewClicked'");
        showDurationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onViewClicked'");
        leftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_iv, "method 'onViewClicked'");
        rightIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The start button has no separate path; all its login checks and validation happen in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.start_practice_btn, "method 'onViewClicked'");
        startPracticeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing each listener releases the anonymous class that holds the activity, and nulling
        // the field releases the view.
        returnIconView.setOnClickListener(null);
        returnIconView = null;
        knowledgeBtnView.setOnClickListener(null);
        knowledgeBtnView = null;
        digitsBtnView.setOnClickListener(null);
        digitsBtnView = null;
        strokeCountBtnView.setOnClickListener(null);
        strokeCountBtnView = null;
        questionNumberBtnView.setOnClickListener(null);
        questionNumberBtnView = null;
        showDurationBtnView.setOnClickListener(null);
        showDurationBtnView = null;
        leftIvView.setOnClickListener(null);
        leftIvView = null;
        rightIvView.setOnClickListener(null);
        rightIvView = null;
        startPracticeBtnView.setOnClickListener(null);
        startPracticeBtnView = null;
    }
    /**
     * These references exist only so unbind can reach the views it bound.
     */
    private View returnIconView;
    private View knowledgeBtnView;
    private View digitsBtnView;
    private View strokeCountBtnView;
    private View questionNumberBtnView;
    private View showDurationBtnView;
    private View leftIvView;
    private View rightIvView;
    private View startPracticeBtnView;
}
