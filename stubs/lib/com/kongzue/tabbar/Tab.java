// Stand-in for the TabBar library (not served): one tab of TabBarView, with the caller's own
// index, a label and the icon it currently shows.
package com.kongzue.tabbar;

import android.content.Context;

public class Tab {

    private final int mIndex;
    private final String name;
    private int resId;

    public Tab(Context context, int index, String name, int iconResId) {
        this.mIndex = index;
        this.name = name;
        this.resId = iconResId;
    }

    public int getmIndex() {
        return mIndex;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public Tab setIcon(Context context, int resId) {
        this.resId = resId;
        return this;
    }
}
