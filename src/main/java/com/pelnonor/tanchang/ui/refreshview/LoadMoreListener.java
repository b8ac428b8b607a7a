/*
 * Watches RecyclerView scrolling and calls onLoadMore once the last visible item comes within a
 * threshold of the end of the list. After each call it waits for the item count to grow before it
 * can fire again. onScrolled reads the count and position from the layout manager, then drops page
 * state if the count shrank, clears the loading flag if it grew, and finally checks the threshold.
 */
package com.pelnonor.tanchang.ui.refreshview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Counted in items. The constructor multiplies it by the span count so that it covers five
     * rows in a grid, e.g. 15 items with three spans.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0; // 当前加载的页面
    private int previousTotal = 0; // 上次加载数据的总长度
    /**
     * Starts true, so nothing fires until the first batch arrives and lifts the count above
     * previousTotal.
     */
    private boolean loading = true; // 当前是否在加载数据
    RecyclerView.LayoutManager layoutManager;
    private int startPage = 0;

    public LoadMoreListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;

        // 根据不同的布局，调整加载范围
        if (layoutManager instanceof GridLayoutManager) {
            visibleThreshold = visibleThreshold * ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            visibleThreshold = visibleThreshold * ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
    }

    /**
     * Returns the largest of the per-span positions, or 0 for an empty array.
     */
    public int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    // 需要加载更多数据时回调
    public abstract void onLoadMore(int page, int totalItemsCount);

    // 重写滚动事件
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();


        // 找到当前的位置
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMax(lastPositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // 判断是否组件数量发生改变。如果数据重新加载了，就把原来的数据都清零。
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example with a linear list and threshold 5: after 20 items arrive, previousTotal is 20.
        // When the last visible position reaches 16, 16 + 5 = 21 > 20, so page 1 is requested with
        // 20. Loading then stays true until the count passes 20.
        if (!loading
                && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    // 重置信息
    public void reset() {
        this.currentPage = 0;
        this.previousTotal = 0;
        this.loading = true;
        this.startPage = 0;
    }
}
