/*
 * Shows another user's profile and pages through that user's videos. search fetches only the
 * profile. reload stores the user id, resets the PageState and fetches the first 20 videos, and
 * loadMore continues from the running count while hasNext holds. loadMore uses the id stored by
 * the last reload, not the one passed to search.
 */
package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.repository.AccountRepository;

/**
 * 使用search keyword的presenter
 */
public class SearchPresenter extends BasePresenter<SearchView>
        implements SearchContract {
    private PageState pageState;
    private String userId;
    private AccountRepository repository;

    public SearchPresenter(
            AccountRepository repository,
            PageState pageState) {
        this.repository = repository;
        this.pageState = pageState;
    }

    public void search(String userId) {
        checkViewAttached();
        addDisposable(repository.getUserProfile(userId)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(userProfileModel ->
                        getView().showUserInfo(userProfileModel.user),
                        throwable -> getView().showError(throwable, false)));
    }

    public void loadMore() {
        // Returns without a request once a page reported no more data; nothing is shown to the
        // view.
        if (!pageState.getHasNext()) return;
        addDisposable(repository.getUserVideos(pageState.getCount(), 20, userId)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(videoListModel -> {
                    pageState.setHasNext(videoListModel.hasNext);
                    // count grows by the page's real size, so the next offset matches what has
                    // been shown.
                    pageState.addCount(videoListModel.dataList.size());
                    getView().showVideos(videoListModel.dataList);
                }, throwable -> getView().showError(throwable, false)));
    }


    public void reload(String userId, boolean showError) {
        // Stored so that later loadMore calls page through the same user's videos.
        this.userId = userId;
        pageState.reset();

        checkViewAttached();
        getView().showLoading();
        addDisposable(repository.getUserVideos(pageState.getCount(), 20, userId)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                            // On an empty first page only showEmpty runs, so count stays 0 and
                            // hasNext keeps its previous value.
                            if (model.isEmpty()) {
                                getView().showEmpty();
                            } else {
                                getView().showContent();
                                pageState.addCount(model.dataList.size());
                                pageState.setHasNext(model.hasNext);
                                getView().showVideos(model.dataList);
                            }
                        },
                        throwable -> getView().showError(throwable, showError))
        );
    }
}
