// Stand-in for the StarRTC demo's list helper (not served).
package com.starrtc.demo.utils;

import android.widget.AbsListView;

public class StarListUtil {
    /** True when the list shows its first row from the very top. */
    public static boolean isListViewReachTopEdge(AbsListView listView) {
        if (listView.getFirstVisiblePosition() != 0) {
            return false;
        }
        return listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
