/*
 * Binds the student-editing activity's grid, confirm, close and title views from a root view, and
 * routes taps on the confirm, close and back-to-main views to the activity's onClick. The
 * back-to-main view gets only a listener and no field, so the activity's onClick is its only link
 * to that view. Unbind reverses this once: it nulls the four fields and detaches the three
 * listeners.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.wedcel.dragexpandgrid.view.CustomGroup;

public class IsFxEditLessonsStudentActivity_ViewBinding implements Unbinder {
    private IsFxEditLessonsStudentActivity target;

    private View backToMainButtonView;
    private View closeButtonView;
    private View ibDialogConfirmView;

    public IsFxEditLessonsStudentActivity_ViewBinding(IsFxEditLessonsStudentActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public IsFxEditLessonsStudentActivity_ViewBinding(IsFxEditLessonsStudentActivity target,
                                                      View source) {
        this.target = target;

        target.ibCreateClass = Utils.findRequiredViewAsType(source, R.id.ib_create_class, "field 'ibCreateClass'", CustomGroup.class);
        View view;
        // Fails with an exception naming the field if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.ib_dialog_confirm, "field 'ibDialogConfirm' and method 'onClick'");
        target.ibDialogConfirm = Utils.castView(view, R.id.ib_dialog_confirm, "field 'ibDialogConfirm'", ImageButton.class);
        ibDialogConfirmView = view;
        // Debounced so that a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
        target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageView.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Without this listener, the back_to_main_button case in the activity's onClick would
        // never run.
        view = Utils.findRequiredView(source, R.id.back_to_main_button, "method 'onClick'");
        backToMainButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IsFxEditLessonsStudentActivity target = this.target;
        // Calling unbind a second time fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibCreateClass = null;
        target.ibDialogConfirm = null;
        target.closeButton = null;
        target.tvTitle = null;

        // Clearing the listeners drops the references the anonymous listeners hold to the
        // activity.
        ibDialogConfirmView.setOnClickListener(null);
        ibDialogConfirmView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        backToMainButtonView.setOnClickListener(null);
        backToMainButtonView = null;
    }
}
