/*
 * Drives the video feed and per-video actions for a VideoView, loading the feed through the
 * repository in pages of 10 on the io-to-main scheduler. refresh resets the shared PageState and
 * reloads from the start. loadMore appends from the accumulated count and does nothing once a
 * response has reported no next page. The like, score detail, uninterested and block requests each
 * forward their result to a matching view callback. Every call checks that the view is attached
 * and registers its subscription with addDisposable, and all failures go to showError.
 */
package com.pelnonor.tanchang.mvp.video;

import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.model.video.VideoRequestModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.repository.VideoRepository;

public class VideoPresenterImpl extends BasePresenter<VideoView> implements VideoPresenter {


    private VideoRepository repository;
    private PageState paging;

    public VideoPresenterImpl(VideoRepository repository,PageState paging) {
        this.repository = repository;
        this.paging = paging;
    }

    /**
     * isRefreshing is passed through to showError, so the view can treat a failed pull-to-refresh
     * differently from a failure on a quieter reload.
     */
    public void refresh(boolean isRefreshing) {
        checkViewAttached();
        // Reset comes before the request, so the offset passed below is the count after reset and
        // not the count left over from earlier pages.
        paging.reset();
        addDisposable(repository.getLittleMineVideos(paging.getCount(), 10)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                    getView().showContent();
                    paging.addCount(model.dataList.size());
                    paging.setHasNext(model.hasNext);
                    getView().showVideos(model.dataList);
                }, e -> getView().showError(e, isRefreshing)));
    }

    public void loadMore() {
        // This check runs before checkViewAttached, so an exhausted feed returns quietly even when
        // no view is attached.
        if (!paging.getHasNext()) return;
        checkViewAttached();
        addDisposable(repository.getLittleMineVideos(paging.getCount(), 10)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                    getView().showContent();
                    paging.addCount(model.dataList.size());
                    paging.setHasNext(model.hasNext);
                    getView().showVideos(model.dataList);
                }, e -> getView().showError(e, false)));
    }


    /**
     * The view receives the model the repository returns for the like request.
     */
    public void likeVideo(VideoLikeModel.VideoLikeRequestModel requestModel) {
        checkViewAttached();
        addDisposable(repository.likeVideo(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> getView().showVideoLike(model), e -> getView().showError(e, false)));
    }

    public void loadScoreDetail(String key) {
        checkViewAttached();
        addDisposable(repository.getScoreDetail(key)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> getView().showScoreDetail(model), e -> getView().showError(e, false)));
    }

    /**
     * A success here carries no data to the view; only the confirmation callback fires.
     */
    public void markUninterested(VideoRequestModel.VideoReportModel requestModel) {
        checkViewAttached();
        addDisposable(repository.markUninterested(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> getView().onUninterestSuccess(), e -> getView().showError(e, false)));

    }

    public void blockUser(VideoRequestModel.BlockUserModel requestModel) {
        checkViewAttached();
        addDisposable(repository.blockUser(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> getView().onBlockSuccess(), e -> getView().showError(e, false)));
    }
}
