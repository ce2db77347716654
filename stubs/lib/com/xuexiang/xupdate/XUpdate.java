// Stand-in for the XUpdate library (not served): fetches the update file (XUpdate's default JSON:
// Code, UpdateStatus 0 none / 1 offer / 2 forced, VersionCode, VersionName, ModifyContent,
// DownloadUrl), compares VersionCode with the installed app's and offers the download in a dialog;
// a forced update's dialog cannot be dismissed.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xhttp2.XHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class XUpdate {
    private static final String TAG = "XUpdate";

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            updateUrl = url;
            return this;
        }

        /** Checks in the background; the dialog, if any, shows on the main thread. */
        public void update() {
            String url = updateUrl;
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    JSONObject json = new JSONObject(XHttp.getInstance().get(url));
                    int status = json.optInt("UpdateStatus");
                    long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (json.optInt("Code", -1) == 0 && status != 0 && json.getLong("VersionCode") > installed) {
                        main.post(() -> offer(json, status == 2));
                    }
                } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "update check failed: " + e);
                }
            }, TAG).start();
        }

        private void offer(JSONObject json, boolean forced) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + json.optString("VersionName"))
                    .setMessage(json.optString("ModifyContent"))
                    .setCancelable(!forced)
                    .setPositiveButton("立即更新", null);
            if (!forced) {
                builder.setNegativeButton("以后再说", null);
            }
            AlertDialog dialog = builder.show();
            // The button opens the download and, for an optional update, closes the dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("DownloadUrl")));
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                if (!forced) {
                    dialog.dismiss();
                }
            });
        }
    }
}
