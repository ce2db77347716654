/*
 * Runs MainActivity twice under Robolectric with BackendStub started. The first launch must show
 * the privacy dialog and hold back HomeFragment until the notice checkbox is ticked and the
 * confirm view is tapped. The second launch must open no dialog and show Home straight away, so
 * the acceptance outlives the first activity.
 */
package com.melvalin.zhuxinsuan;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.melvalin.zhuxinsuan.ui.activity.MainActivity;
import com.melvalin.zhuxinsuan.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backendstub.BackendStub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the privacy terms once; accepting them opens the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void privacyTermsOnFirstStartThenHome() {
        BackendStub.start();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertNull(homeFragment(first));

        // Tapping confirm while the box is unticked must leave the dialog open.
        dialog.findViewById(R.id.tv_update).performClick();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.notice_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_update).performClick();
        // Runs the posted work so the dismissal and the fragment commit take effect before the
        // checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertTrue(homeFragment(first).isVisible());

        // Clears the recorded dialogs, so the null below shows that the second launch opened none.
        ShadowAlertDialog.reset();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(dialog.findViewById(R.id.tv_web_update));
        assertTrue(homeFragment(second).isVisible());
    }

    /**
     * Returns the first HomeFragment the support manager holds, or null while none is attached.
     */
    private static Fragment homeFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f;
        }
        return null;
    }
}
