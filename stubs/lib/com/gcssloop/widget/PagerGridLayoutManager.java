// Stand-in for the pager-layoutmanager library (not served): lays items out in pages of
// rows x columns side by side, scrolls by whole pages and reports the page count and current page.
package com.gcssloop.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final boolean horizontal;
    private int offset;
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener listener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.horizontal = orientation == HORIZONTAL;
    }

    public void setPageListener(PageListener listener) {
        this.listener = listener;
        pageCount = -1;
        pageIndex = -1;
    }

    public void smoothPrePage() {
        smoothScrollToPage(pageIndex - 1);
    }

    public void smoothNextPage() {
        smoothScrollToPage(pageIndex + 1);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return !horizontal;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
        int pages = (getItemCount() + rows * columns - 1) / (rows * columns);
        if (pages != pageCount) {
            pageCount = pages;
            if (listener != null) {
                listener.onPageSizeChanged(pages);
            }
        }
        reportPage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportPage();
        }
    }

    /** Moves to the page the scroll position is nearest, or one page on in the fling's direction. */
    void snap(int velocity) {
        int extent = extent();
        if (extent > 0) {
            smoothScrollToPage(velocity > 0 ? offset / extent + 1 : velocity < 0 ? offset / extent : Math.round(offset / (float) extent));
        }
    }

    private void smoothScrollToPage(int page) {
        int target = Math.max(0, Math.min(maxOffset(), page * extent()));
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(horizontal ? target - offset : 0, horizontal ? 0 : target - offset);
        }
    }

    private void reportPage() {
        int extent = extent();
        int page = extent > 0 && getItemCount() > 0 ? Math.round(offset / (float) extent) : 0;
        if (page != pageIndex) {
            pageIndex = page;
            if (listener != null) {
                listener.onPageSelect(page);
            }
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    private int extent() {
        return horizontal ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxOffset() {
        int perPage = rows * columns;
        int pages = (getItemCount() + perPage - 1) / perPage;
        return Math.max(0, pages - 1) * extent();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int extent = horizontal ? width : height;
        if (extent > 0 && getItemCount() > 0) {
            int perPage = rows * columns;
            int cellW = width / columns;
            int cellH = height / rows;
            int firstPage = offset / extent;
            int end = Math.min(getItemCount(), (firstPage + 2) * perPage);
            Rect decor = new Rect();
            for (int i = firstPage * perPage; i < end; i++) {
                int page = i / perPage;
                int row = i % perPage / columns;
                int column = i % perPage % columns;
                int left = getPaddingLeft() + column * cellW + (horizontal ? page * width - offset : 0);
                int top = getPaddingTop() + row * cellH + (horizontal ? 0 : page * height - offset);
                View child = recycler.getViewForPosition(i);
                addView(child);
                calculateItemDecorationsForChild(child, decor);
                child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellW - decor.left - decor.right), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, cellH - decor.top - decor.bottom), View.MeasureSpec.EXACTLY));
                layoutDecorated(child, left, top, left + cellW, top + cellH);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }
}
