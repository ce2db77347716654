/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager, either for an
 * Activity's whole window or for a given EditText. The show and toggle methods make that EditText
 * focusable and focused before they ask for the keyboard.
 */
package com.melvalin.zhuxinsuan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        // peekDecorView returns null before the window's decor view exists; in that case there is
        // no window token to pass, and nothing is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, EditText edit) {
        // Focus is cleared first, so the field no longer holds focus once the keyboard is gone.
        edit.clearFocus();
        InputMethodManager inputmanger = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        // The keyboard opens only for a view that has input focus, so focusability and focus are
        // set before the request.
        edit.requestFocus();
        InputMethodManager inputmanger = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.showSoftInput(edit, 0);
    }

    public static void toggleSoftInput(Context context, EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager inputmanger = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED flips the keyboard's current state whatever has focus; the EditText is
        // focused first so typed text goes to it.
        inputmanger.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
