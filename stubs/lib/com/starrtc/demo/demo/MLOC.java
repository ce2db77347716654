// Stand-in for the StarRTC demo's shared login state (not served).
package com.starrtc.demo.demo;

import android.content.Context;
import android.widget.Toast;

public class MLOC {
    /** Set when the user logged out; each open live screen closes once it sees it. */
    public static boolean hasLogout;
    /** Id of the logged-in live-class user; null while nobody is logged in. */
    public static String userId;
    /** true: room lists come as AEvent events (InterfaceUrls); false: through the SDK's callback. */
    public static boolean AEventCenterEnable;

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
