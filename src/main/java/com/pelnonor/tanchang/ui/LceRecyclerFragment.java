/*
 * Fragment base for a list screen that switches between loading, empty, error and content states
 * around a pull-to-refresh RecyclerView. BaseFragment.onCreateView binds the views first. This
 * class then wires the layout manager, the optional item decoration, the adapter and the refresh
 * callbacks, and calls setupViews last. Pull-to-refresh and scroll-to-end reach refreshData and
 * loadMore and record which one is running in isRefreshing. Presenter results arrive through the
 * MvpView methods, which map onto setState.
 */
package com.pelnonor.tanchang.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.api.ErrorHandler;
import com.pelnonor.tanchang.mvp.MvpView;
import com.pelnonor.tanchang.ui.refreshview.RefreshRecyclerView;

public abstract class LceRecyclerFragment extends BaseFragment implements MvpView {

    /**
     * Private state codes used only by setState.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_CONTENT = 3;

    protected FrameLayout blankLayout;
    protected LinearLayout container;
    View exceptionView;
    ImageView exceptionImageView;
    TextView exceptionTextView;
    /**
     * Called by the retry button's click binding; a retry is a full reload.
     */
    void retry() {
        refreshData();
    }
    TextView retryBtn;
    protected RefreshRecyclerView contentView;

    public void hideExceptionViews() {
        exceptionImageView.setVisibility(View.GONE);
        exceptionTextView.setVisibility(View.GONE);
    }

    /**
     * True while the latest request came from a refresh and false after a load-more; the refresh
     * callbacks set it before delegating.
     */
    protected boolean isRefreshing = true;

    /**
     * Every state except loading stops the refresh spinner. Loading only starts the spinner and
     * leaves the visibility of all other views unchanged.
     */
    private void setState(int state){
        switch (state){
            // Error and empty share the exception image and text; they differ only in whether the
            // retry button is shown.
            case STATE_ERROR:
                contentView.setRefreshing(false);
                showException(R.drawable.net_wrong, R.string.error_load);
                retryBtn.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                contentView.setRefreshing(false);
                showException(getEmptyImageRes(), getEmptyTextRes());
                retryBtn.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                break;
            case STATE_CONTENT:
                contentView.setRefreshing(false);
                contentView.setVisibility(View.VISIBLE);
                hideExceptionViews();
                retryBtn.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                contentView.setRefreshing(true);
                break;
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected abstract void setupViews();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void loadMore();

    protected abstract void refreshData();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lce_recycler;
    }

    /**
     * Inserting at index 0 puts the header before the existing children of container.
     */
    public void addHeaderView(View headerView) {
        container.addView(headerView, 0);
    }

    @Override
    public void showLoading() {
        setState(STATE_LOADING);
    }

    @Override
    public void showContent() {
        setState(STATE_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: blankLayout and contentView are only assigned by the ButterKnife binding
        // made inside the superclass call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        blankLayout.setVisibility(View.GONE);
        contentView.setLayoutManager(createLayoutManager());
        if (getItemDecoration() != null) {
            contentView.addItemDecoration(getItemDecoration());
        }
        // The adapter is created once per view creation, so a recreated view gets a fresh adapter.
        contentView.setAdapter(createAdapter());
        contentView.setRefreshCallback(new RefreshRecyclerView.RefreshCallback() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                isRefreshing = false;
                loadMore();
            }
        });
        // Subclasses set up their views last, after the list and its callbacks are wired.
        setupViews();
        return view;
    }


    public void stopRefresh(){
        contentView.disableRefresh();
    }

    /**
     * Used only when getEmptyTextRes returns -1.
     */
    protected String getEmptyText() {
        return "";
    }

    @Override
    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    @Override
    public void showError(Throwable e, boolean isRefreshing) {
        // Only a network failure during a refresh replaces the list with the retry screen. Any
        // other failure, and any failure while isRefreshing is false, just stops the spinner and
        // goes to ErrorHandler. For example, showError(e, false) never reaches the error state,
        // whatever e is.
        if (isRefreshing && ErrorHandler.isNetworkError(e)) {
            setState(STATE_ERROR);
        } else {
            contentView.setRefreshing(false);
            ErrorHandler.handle(getActivity(), e);
        }
    }

    protected int getEmptyImageRes() {
        return R.drawable.net_wrong;
    }

    /**
     * -1 means there is no string resource, and showException then falls back to getEmptyText.
     */
    protected int getEmptyTextRes() {
        return -1;
    }

    private void showException(int imageRes, int resId) {
        exceptionImageView.setImageResource(imageRes);
        if (resId == -1) {
            exceptionTextView.setText(getEmptyText());
        } else {
            exceptionTextView.setText(resId);
        }
        exceptionImageView.setVisibility(View.VISIBLE);
        exceptionTextView.setVisibility(View.VISIBLE);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
