// Stand-in for the TabBar library (not served): told the tapped tab's position; false lets the bar move focus to it.
package com.kongzue.tabbar.interfaces;

import android.view.View;

public interface OnTabChangeListener {

    boolean onTabChanged(View v, int index);
}
