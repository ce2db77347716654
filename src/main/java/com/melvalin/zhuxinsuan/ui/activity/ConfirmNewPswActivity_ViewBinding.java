/*
 * Connects ConfirmNewPswActivity's confirm_button to its onViewClicked method through a debouncing
 * click listener, which ignores rapid repeat taps. unbind removes that link and may be called only
 * once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class ConfirmNewPswActivity_ViewBinding implements Unbinder {
    private ConfirmNewPswActivity target;

    private View view2131689664;

    public ConfirmNewPswActivity_ViewBinding(ConfirmNewPswActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set:
        // findRequiredView fails when confirm_button is absent.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmNewPswActivity_ViewBinding(final ConfirmNewPswActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onViewClicked'");
        view2131689664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131689664.setOnClickListener(null);
        view2131689664 = null;
    }
}
