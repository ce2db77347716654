// Stand-in for the StarRTC SDK log (not served).
package com.starrtc.starrtcsdk.core.utils;

import android.util.Log;

public class StarLog {
    public static void d(String tag, String msg) {
        Log.d(tag.isEmpty() ? "StarLog" : tag, msg);
    }
}
