/*
 * A FrameLayout that wraps a SwipeRefreshLayout around a RecyclerView, both taken from an inflated
 * layout, and turns pull-to-refresh and scroll-to-end into the two RefreshCallback methods.
 * setLayoutManager builds the LoadMoreListener that forwards to onLoadMore. A pull resets that
 * listener before calling onRefresh, so setLayoutManager and setRefreshCallback must both be
 * called before the user can pull or scroll.
 */
package com.pelnonor.tanchang.ui.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aliyun.apsara.alivclittlevideo.R;

public class RefreshRecyclerView  extends FrameLayout {

    SwipeRefreshLayout refreshLayout;
    RecyclerView dataView;
    private RefreshCallback refreshCallback;
    private LoadMoreListener loadMoreListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }


    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_refresh_recycler, this);
        // Must follow inflate, because the binding looks up refreshLayout and dataView among the
        // children that inflate has just added.
        ButterKnife.bind(this);
        // Lets items scroll under the padding set by setPaddingStart or setPaddingTop instead of
        // being clipped at it.
        dataView.setClipToPadding(false);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting first sets the page state back to zero, so the reloaded and possibly
            // shorter list is counted as a fresh first batch.
            loadMoreListener.reset();
            refreshCallback.onRefresh();
        });
    }


    public void resetLoadMore() {
        loadMoreListener.reset();
    }

    /**
     * 设置adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        dataView.setAdapter(adapter);
    }

    /**
     * 设置布局
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        dataView.setLayoutManager(layoutManager);
        loadMoreListener = new LoadMoreListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                refreshCallback.onLoadMore();
            }
        };
        dataView.addOnScrollListener(loadMoreListener);
    }

    /**
     * 设置start边缘
     */
    public void setPaddingStart(int distance) {
        // The argument is a dimension resource id that is converted to pixels here. The other
        // three sides are set to zero, so this replaces any padding set by setPaddingTop.
        dataView.setPadding(getResources().getDimensionPixelSize(distance), 0, 0, 0);
    }

    /**
     * 设置top边缘
     */
    public void setPaddingTop(int distance) {
        dataView.setPadding(0, getResources().getDimensionPixelSize(distance), 0, 0);
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public interface RefreshCallback {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 设置刷新
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void showLoading() {
        setRefreshing(true);
    }

    public void showContent() {
        setRefreshing(false);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        dataView.addItemDecoration(itemDecoration);
    }

    public void disableRefresh() {
        refreshLayout.setEnabled(false);
    }
}
