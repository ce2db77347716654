// Stand-in for the TabBar library (not served): a row of icon + label tabs. A tap asks the
// listener; unless it returns true the tapped tab takes the focus. Icons are redrawn from each
// Tab after every tap, so icon changes made in the listener show.
package com.kongzue.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.tabbar.interfaces.OnTabChangeListener;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends LinearLayout {

    private static final int FOCUS_COLOR = Color.rgb(0x21, 0x96, 0xf3);
    private static final int NORMAL_COLOR = Color.GRAY;

    private final List<Tab> tabs = new ArrayList<>();
    private OnTabChangeListener listener;
    private int focusIndex;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabBarView setTab(List<Tab> newTabs) {
        tabs.clear();
        tabs.addAll(newTabs);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(new ImageView(getContext()));
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(tabs.get(i).getName());
            item.addView(label);
            item.setOnClickListener(v -> {
                if (listener == null || !listener.onTabChanged(v, index)) {
                    focusIndex = index;
                }
                refresh();
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
        return this;
    }

    public TabBarView setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public TabBarView setNormalFocusIndex(int index) {
        focusIndex = index;
        refresh();
        return this;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            ((ImageView) item.getChildAt(0)).setImageResource(tabs.get(i).getResId());
            ((TextView) item.getChildAt(1)).setTextColor(i == focusIndex ? FOCUS_COLOR : NORMAL_COLOR);
            item.setSelected(i == focusIndex);
        }
    }
}
