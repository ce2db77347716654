/*
 * Binds views from the lesson-times layout into fields of GoToLessonsTimesActivity and routes
 * clicks on three of them to the activity's onClick. The constructor looks up each required id
 * under the given root view and stores the result on the target. The three clickable views are
 * also kept here so that unbind can detach their listeners. unbind must run once, after
 * construction; a second call throws.
 */
package com.melvalin.zhuxinsuan.ui.activity.lessons;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class GoToLessonsTimesActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null. A null value marks the bindings as
     * already cleared.
     */
    private GoToLessonsTimesActivity target;
    /**
     * Only views that received a click listener are kept, so that unbind can remove those
     * listeners later.
     */
    private View closeButtonView;
    private View backToMainButtonView;
    private View ibDialogConfirmView;

    public GoToLessonsTimesActivity_ViewBinding(GoToLessonsTimesActivity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    public GoToLessonsTimesActivity_ViewBinding(final GoToLessonsTimesActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the id is absent. The description string names the field and
        // the method for that error message.
        View view = Utils.findRequiredView(source, R.id.ib_dialog_confirm, "field 'ibDialogConfirm' and method 'onClick'");
        target.ibDialogConfirm = Utils.castView(view, R.id.ib_dialog_confirm, "field 'ibDialogConfirm'", ImageButton.class);
        ibDialogConfirmView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // forwards the view to the activity's single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
        target.closeButton = Utils.castView(view2, R.id.close_button, "field 'closeButton'", ImageView.class);
        closeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handlers use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ibCreateTimesRv = Utils.findRequiredViewAsType(source, R.id.ib_create_times_rv, "field 'ibCreateTimesRv'", RecyclerView.class);
        target.arrowTimeRight = Utils.findRequiredViewAsType(source, R.id.arrow_time_right, "field 'arrowTimeRight'", ImageView.class);
        target.arrowTimeLeft = Utils.findRequiredViewAsType(source, R.id.arrow_time_left, "field 'arrowTimeLeft'", ImageView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.back_to_main_button, "field 'backToMainButton' and method 'onClick'");
        target.backToMainButton = Utils.castView(view3, R.id.back_to_main_button, "field 'backToMainButton'", ImageView.class);
        backToMainButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.backGroundButton = Utils.findRequiredViewAsType(source, R.id.back_ground_button, "field 'backGroundButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        final GoToLessonsTimesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled, so any later call fails at the null
        // check instead of running again.
        this.target = null;

        target.ibDialogConfirm = null;
        target.closeButton = null;
        target.tvTitle = null;
        target.ibCreateTimesRv = null;
        target.arrowTimeRight = null;
        target.arrowTimeLeft = null;
        target.tvPageTitle = null;
        target.backToMainButton = null;
        target.backGroundButton = null;

        // Removing the listeners also drops the anonymous listeners' references to the activity.
        ibDialogConfirmView.setOnClickListener(null);
        ibDialogConfirmView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        backToMainButtonView.setOnClickListener(null);
        backToMainButtonView = null;
    }
}
