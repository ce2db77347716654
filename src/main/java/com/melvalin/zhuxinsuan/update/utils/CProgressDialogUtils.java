/*
 * Keeps one shared ProgressDialog in a static field and shows, retargets or cancels it through
 * static calls. Each short show overload fills in a default message and cancelability, then passes
 * them to the four-argument method. That method reuses the dialog for the same owner Activity,
 * replaces it for a different one, and shows it if it is hidden. The cancel methods dismiss it
 * with cancel() and clear the field, so the next show builds a fresh dialog.
 */
package com.melvalin.zhuxinsuan.update.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * <p>Description:显示ProgressDialog 工具类 </p>
 */
public class CProgressDialogUtils {
    /**
     * Shared by every caller; null until the first show, and null again after a cancel that found
     * it showing.
     */
    private static ProgressDialog sCircleProgressDialog;
    private static final String TAG = CProgressDialogUtils.class.getSimpleName();

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private CProgressDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Overloads without a listener make the dialog non-cancelable by the user; those with a
     * listener make it cancelable and pass the listener through.
     */
    public static void showProgressDialog(Activity activity) {
        showProgressDialog(activity, "加载中", false, null);
    }

    public static void showProgressDialog(Activity activity, DialogInterface.OnCancelListener listener) {
        showProgressDialog(activity, "加载中", true, listener);
    }

    public static void showProgressDialog(Activity activity, String msg) {
        showProgressDialog(activity, msg, false, null);
    }

    public static void showProgressDialog(Activity activity, String msg, DialogInterface.OnCancelListener listener) {
        showProgressDialog(activity, msg, true, listener);
    }

    public static void showProgressDialog(Activity activity, String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // A null or finishing Activity cannot host a dialog, so nothing is shown and the static
        // field is left as it was.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sCircleProgressDialog == null) {
            sCircleProgressDialog = new ProgressDialog(activity);
            sCircleProgressDialog.setMessage(msg);
            sCircleProgressDialog.setOwnerActivity(activity);
            sCircleProgressDialog.setOnCancelListener(listener);
            sCircleProgressDialog.setCancelable(cancelable);
        } else if (!activity.equals(sCircleProgressDialog.getOwnerActivity())) {
            cancelProgressDialog();
            sCircleProgressDialog = new ProgressDialog(activity);
            sCircleProgressDialog.setMessage(msg);
            sCircleProgressDialog.setCancelable(cancelable);
            sCircleProgressDialog.setOwnerActivity(activity);
            sCircleProgressDialog.setOnCancelListener(listener);
        } else {
            // Same owner: only the message, cancelability and listener are updated, so repeated
            // calls never stack a second dialog.
            sCircleProgressDialog.setMessage(msg);
            sCircleProgressDialog.setCancelable(cancelable);
            sCircleProgressDialog.setOnCancelListener(listener);
        }
        if (!sCircleProgressDialog.isShowing()) {
            sCircleProgressDialog.show();
        }
    }

    /**
     * Owners are compared by reference, so a call from an Activity that does not own the dialog
     * leaves it open.
     */
    public static void cancelProgressDialog(Activity activity) {
        if (sCircleProgressDialog != null
                && sCircleProgressDialog.isShowing()
                && sCircleProgressDialog.getOwnerActivity() == activity) {
            sCircleProgressDialog.cancel();
            sCircleProgressDialog = null;
        }
    }

    public static void cancelProgressDialog() {
        // If the dialog exists but is not showing, the field keeps it, and a later show for the
        // same Activity reuses it.
        if (sCircleProgressDialog != null && sCircleProgressDialog.isShowing()) {
            sCircleProgressDialog.cancel();
            sCircleProgressDialog = null;
        }
    }
}
