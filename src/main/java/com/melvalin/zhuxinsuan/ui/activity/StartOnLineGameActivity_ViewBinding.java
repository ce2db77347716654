/*
 * Looks up the views of StartOnLineGameActivity by id, casts them and stores them in the
 * activity's package-private fields, then wires the return icon to the activity's onClick. The
 * constructor does all of the binding at once. unbind reverses it and may be called only once,
 * after which neither this object nor the activity holds the views.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class StartOnLineGameActivity_ViewBinding implements Unbinder {
    private StartOnLineGameActivity target;

    private View returnIconView;

    public StartOnLineGameActivity_ViewBinding(StartOnLineGameActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public StartOnLineGameActivity_ViewBinding(final StartOnLineGameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.return_icon, "field 'returnIcon' and method 'onClick'");
        target.returnIcon = Utils.castView(view, R.id.return_icon, "field 'returnIcon'", ImageView.class);
        // Kept so unbind can remove the listener after target.returnIcon has been cleared.
        returnIconView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });


        // Each remaining view is found and cast in one step; a missing view or a wrong type raises
        // an error naming the field.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", TextView.class);

        target.viewPrepareComplementFragment = Utils.findRequiredViewAsType(source, R.id.view_prepare_complement_fragment, "field 'viewPrepareComplementFragment'", RelativeLayout.class);

        target.viewPrepareDivisionFragment = Utils.findRequiredViewAsType(source, R.id.view_prepare_division_fragment, "field 'viewPrepareDivisionFragment'", RelativeLayout.class);

        target.viewPrepareFingeringFragment = Utils.findRequiredViewAsType(source, R.id.view_prepare_fingering_fragment, "field 'viewPrepareFingeringFragment'", RelativeLayout.class);

        target.viewPrepareMultiplicationFragment = Utils.findRequiredViewAsType(source, R.id.view_prepare_multiplication_fragment, "field 'viewPrepareMultiplicationFragment'", RelativeLayout.class);

        target.viewPrepareMemoryFragment = Utils.findRequiredViewAsType(source, R.id.view_prepare_memory_fragment, "field 'viewPrepareMemoryFragment'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        StartOnLineGameActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.returnIcon = null;
        target.myTitleBar = null;
        target.viewPrepareComplementFragment = null;
        target.viewPrepareDivisionFragment = null;
        target.viewPrepareFingeringFragment = null;
        target.viewPrepareMultiplicationFragment = null;
        target.viewPrepareMemoryFragment = null;

        // Removes the listener so the view no longer refers to the activity through it.
        returnIconView.setOnClickListener(null);
        returnIconView = null;

    }
}
