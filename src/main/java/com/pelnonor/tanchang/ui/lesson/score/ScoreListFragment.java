/*
 * Lists score details in pages through a presenter that is attached in onAttach and detached in
 * onDetach. setupViews and refreshData ask it for the first page, and loadMore asks for the next
 * one. Its showScoreDetails callback pushes each page into the adapter, clearing the old rows
 * first while a refresh is in progress. The from-type argument that newInstance stores is read in
 * onViewCreated and handed to the adapter with each page.
 */
package com.pelnonor.tanchang.ui.lesson.score;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.mvp.lesson.ScoreListPresenter;
import com.pelnonor.tanchang.mvp.lesson.ScoreListView;
import com.pelnonor.tanchang.ui.LceRecyclerFragment;

import java.util.List;

public class ScoreListFragment extends LceRecyclerFragment implements ScoreListView {
    ScoreListPresenter presenter;
    ScoreListAdapter adapter;
    private String fromType;

    public static Fragment newInstance(String fromType) {
        Fragment fragment = new ScoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from_type", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    protected void setupViews() {
        presenter.loadScoreDetails();
    }

    @Override
    protected void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected void refreshData() {
        presenter.loadScoreDetails();
    }

    @Override
    public void showScoreDetails(List<ScoreDetailModel> scoreDetails) {
        // isRefreshing comes from the base class. Without this clear, a refresh would append the
        // first page again after the old rows.
        if (isRefreshing) {
            adapter.clearItems();
        }
        adapter.setData(scoreDetails, fromType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromType = getArguments().getString("from_type");
    }
}
