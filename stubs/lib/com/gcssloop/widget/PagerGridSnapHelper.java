// Stand-in for the pager-layoutmanager library (not served): makes a RecyclerView laid out by
// PagerGridLayoutManager stop on whole pages, moving one page per fling.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;

public class PagerGridSnapHelper {

    /**
     * Unlike the library's SnapHelper, this replaces a fling listener already set instead of
     * throwing, and adds a scroll listener per call.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (!(manager instanceof PagerGridLayoutManager)) {
                    return false;
                }
                ((PagerGridLayoutManager) manager).snap(manager.canScrollHorizontally() ? velocityX : velocityY);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager() instanceof PagerGridLayoutManager) {
                    ((PagerGridLayoutManager) view.getLayoutManager()).snap(0);
                }
            }
        });
    }
}
