/*
 * Drives the own-videos screen. reloadVideos stores a group type, resets the shared PageState and
 * fetches the first page of 20 from AccountRepository; loadMoreVideos then requests further pages
 * at the offset held in count while hasNext is true. Separate calls fetch the message count and
 * the profile for the view, and uploadPushToken sends the saved push token when both tokens are
 * present. Every subscription is registered with addDisposable, so detachView clears it.
 */
package com.pelnonor.tanchang.mvp.d;

import android.text.TextUtils;
import android.util.Log;

import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.model.account.PushTokenModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.ui.account.AccountPreference;

/**
 * 我的视频 <-> 你的视频 界面对应的数据操作
 */
public class MyVideosPresenter
        extends BasePresenter<MyVideosView>
        implements MyVideosContract {

    private String groupType;
    private PageState pageState;
    private AccountRepository repository;

    public MyVideosPresenter(AccountRepository repository, PageState pageState) {
        this.repository = repository;
        this.pageState = pageState;
    }

    public void loadMessageCount() {
        checkViewAttached();
        // A failed message count request is ignored and shows no error.
        addDisposable(repository.getMessageCount()
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(countModel -> getView().showMessageCount(countModel),
                        throwable -> {
                        }));
    }

    public void loadUserInfo() {
        checkViewAttached();
        addDisposable(repository.getMyProfile()
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> getView().showUser(model.user),
                        throwable -> getView().showError(throwable, false)));
    }

    /**
     * Uses the group type saved by the last reloadVideos. Before any reload it is null.
     */
    public void loadMoreVideos() {
        if (!pageState.getHasNext()) return;
        // The offset is the number of items loaded so far; after pages of 20 and 20, count is 40
        // and the next request starts at 40.
        addDisposable(repository.getMyVideos(pageState.getCount(), 20, groupType)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                    pageState.setHasNext(model.hasNext);
                    // Adds the real page size rather than 20, so a short page of 7 after 40 leaves
                    // count at 47.
                    pageState.addCount(model.dataList.size());
                    getView().showVideos(model.dataList);
                }, throwable -> getView().showError(throwable, false)));
    }

    public void uploadPushToken() {
        // Skips the upload when either the account token or the push token is missing;
        // TextUtils.isEmpty treats null and empty alike.
        if (TextUtils.isEmpty(AccountPreference.getToken()) || TextUtils.isEmpty(AccountPreference.getPushToken())) {
            return;
        }
        addDisposable(repository.uploadPushToken(new PushTokenModel(AccountPreference.getPushToken(),
                2)).subscribe(o -> Log.d("MyVideosPresenter", "upload xg-push token success"),
                throwable -> Log.d("MyVideosPresenter", "upload xg-push token fail")));
    }

    public void reloadVideos(String groupType, boolean showError) {
        this.groupType = groupType;
        // Resetting count before the request makes the first page start at offset 0.
        pageState.reset();
        checkViewAttached();
        getView().showLoading();

        addDisposable(repository.getMyVideos(pageState.getCount(), 20, this.groupType)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                            // An empty first page shows the empty state and leaves both count and
                            // hasNext untouched.
                            if (model.isEmpty()) {
                                getView().showEmpty();
                            } else {
                                getView().showContent();
                                pageState.addCount(model.dataList.size());
                                pageState.setHasNext(model.hasNext);
                                getView().showVideos(model.dataList);
                            }
                        },
                        throwable -> getView().showError(throwable, showError)));
    }

}
