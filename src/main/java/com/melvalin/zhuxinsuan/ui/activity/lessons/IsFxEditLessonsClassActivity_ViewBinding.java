/*
 * Binds the class-editing activity's views by resource id from a root view and routes taps on its
 * confirm and close views to the activity's onClick. The constructor fills the activity's view
 * fields and keeps the two clicked views, so that unbind can later detach their listeners. Unbind
 * may run only once; afterwards the activity's view fields are null.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;
import com.wedcel.dragexpandgrid.view.CustomGroup;

public class IsFxEditLessonsClassActivity_ViewBinding implements Unbinder {
    private IsFxEditLessonsClassActivity target;

    private View closeButtonView;
    private View ibDialogConfirmView;

    public IsFxEditLessonsClassActivity_ViewBinding(IsFxEditLessonsClassActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public IsFxEditLessonsClassActivity_ViewBinding(IsFxEditLessonsClassActivity target,
                                                    View source) {
        this.target = target;

        target.ibCreateClass = Utils.findRequiredViewAsType(source, R.id.ib_create_class, "field 'ibCreateClass'", CustomGroup.class);
        View view;
        // A required lookup fails with an exception naming the field when the layout lacks this
        // id, instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.ib_dialog_confirm, "field 'ibDialogConfirm' and method 'onClick'");
        target.ibDialogConfirm = Utils.castView(view, R.id.ib_dialog_confirm, "field 'ibDialogConfirm'", ImageButton.class);
        ibDialogConfirmView = view;
        // The debouncing listener lets only one of several near-simultaneous taps through to
        // onClick.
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
        target.editLessonsClassLayout = Utils.findRequiredViewAsType(source, R.id.edit_lessons_class_layout, "field 'editLessonsClassLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        IsFxEditLessonsClassActivity target = this.target;
        // A second unbind call fails here instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibCreateClass = null;
        target.ibDialogConfirm = null;
        target.closeButton = null;
        target.tvTitle = null;
        target.editLessonsClassLayout = null;

        // Detaching the listeners stops these views from holding the activity through the
        // anonymous listeners once it is gone.
        ibDialogConfirmView.setOnClickListener(null);
        ibDialogConfirmView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
