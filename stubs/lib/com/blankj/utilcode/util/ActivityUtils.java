// Stand-in for com.blankj:utilcode's ActivityUtils (the served 1.30.7 needs androidx at run time):
// starts an activity from the running application, in a new task.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class ActivityUtils {
    public static boolean startActivity(Intent intent) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                return false;
            }
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | ReflectiveOperationException e) {
            return false;
        }
    }
}
