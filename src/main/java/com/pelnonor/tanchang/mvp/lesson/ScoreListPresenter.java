/*
 * Loads score details page by page, using the shared PageState to track how many items have
 * arrived and whether the repository reports more. loadScoreDetails resets paging and shows the
 * first page, and loadNextPage continues from the accumulated count while hasNext holds. Each
 * request passes 20 as the page size.
 */
package com.pelnonor.tanchang.mvp.lesson;

import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.repository.LessonRepository;
import com.pelnonor.tanchang.transform.RxSchedulers;

public class ScoreListPresenter extends BasePresenter<ScoreListView> implements ScoreListPresenterContract {
    private LessonRepository repository;
    private PageState paging;

    public ScoreListPresenter(LessonRepository repository, PageState paging) {
        this.repository = repository;
        this.paging = paging;
    }

    public void loadScoreDetails() {
        getView().showLoading();
        paging.reset();
        // After the reset, the count is passed as the first argument together with the page size
        // 20. An empty first page leaves paging as reset and shows the empty state.
        addDisposable(repository.getScoreDetails(paging.getCount(), 20)
                .compose(RxSchedulers.ioToMainThread()).subscribe(scoreDetailListModel -> {
                    if (scoreDetailListModel.isEmpty()) {
                        getView().showEmpty();
                    } else {
                        getView().showContent();
                        paging.addCount(scoreDetailListModel.dataList.size());
                        paging.setHasNext(scoreDetailListModel.hasNext);
                        getView().showScoreDetails(scoreDetailListModel.dataList);
                    }
                }, throwable -> getView().showError(throwable, true))
        );
    }

    public void loadNextPage() {
        if (!paging.getHasNext()) {
            return;
        }
        // Results are appended with no empty check. The count grows by however many items came
        // back, so 20 items raise the next request's first argument by 20, and hasNext takes the
        // returned value.
        addDisposable(repository.getScoreDetails(paging.getCount(), 20)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(scoreDetailListModel -> {
                    paging.setHasNext(scoreDetailListModel.hasNext);
                    paging.addCount(scoreDetailListModel.dataList.size());
                    getView().showScoreDetails(scoreDetailListModel.dataList);
                }, throwable -> getView().showError(throwable, false)));
    }

}
