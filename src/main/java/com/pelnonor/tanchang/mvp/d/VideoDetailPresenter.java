/*
 * Backs the video detail screen with two kinds of work. Listing goes through AccountRepository in
 * pages of 20: refreshGroupVideos and refreshVideos reset the shared PageState and load a first
 * page, and loadMoreGroupVideos and loadMore continue from its count, each taking its group type
 * or user id as an argument. Single actions go through VideoRepository and report to one matching
 * view callback or to showError with false. These are liking, reading the score detail, marking
 * uninterested, blocking and deleting. markPageLoaded lets a caller add to count and set hasNext
 * directly.
 */
package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.model.video.VideoRequestModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.repository.VideoRepository;

/**
 * 关于展示视频的presenter
 */
public class VideoDetailPresenter
        extends BasePresenter<VideoDetailView>
        implements VideoDetailContract {

    /**
     * One page state is shared by all listing calls, so getMyVideos and getUserVideos pages
     * advance the same count.
     */
    private PageState pageState;
    private AccountRepository repository;
    private VideoRepository remoteService;

    private String groupType;

    public VideoDetailPresenter(AccountRepository repository,
                                VideoRepository remoteService, PageState pageState) {
        this.repository = repository;
        this.remoteService = remoteService;
        this.pageState = pageState;
    }

    /**
     * Restarts paging via getMyVideos and shows loading first. An empty result shows the empty
     * page and leaves count unchanged.
     */
    public void refreshGroupVideos(String groupType, boolean showError) {
        this.groupType = groupType;
        pageState.reset();

        checkViewAttached();
        getView().showLoading();
        // The offset is always 0 here because reset ran first, and 20 is the page size every
        // listing call requests.
        addDisposable(repository.getMyVideos(pageState.getCount(), 20, this.groupType)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                            // hasNext also keeps its previous value when the first page is empty.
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


    /**
     * Same flow as refreshGroupVideos but through getUserVideos. loadMore continues this list.
     */
    public void refreshVideos(String userId, boolean showError) {
        // No user id is stored, so each later loadMore call must be given the same id passed here
        // for its offsets to fit this list.
        pageState.reset();

        checkViewAttached();
        getView().showLoading();

        addDisposable(repository.getUserVideos(pageState.getCount(), 20, userId)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                    if (model.isEmpty()) {
                        getView().showEmpty();
                    } else {
                        getView().showContent();
                        pageState.addCount(model.dataList.size());
                        pageState.setHasNext(model.hasNext);
                        getView().showVideos(model.dataList);
                    }
                }, throwable -> getView().showError(throwable, showError)));

    }

    public void loadMore(String userId) {
        // Returns without a request once the last page reported hasNext false; nothing is shown.
        if (!pageState.getHasNext()) return;
        addDisposable(repository.getUserVideos(pageState.getCount(), 20, userId)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                    pageState.setHasNext(model.hasNext);
                    // After a first page of 20 and a next page of 12 with hasNext false, count is
                    // 32 and later loadMore calls stop at the guard.
                    pageState.addCount(model.dataList.size());
                    getView().showVideos(model.dataList);
                }, throwable -> getView().showError(throwable, false)));
    }

    /**
     * getMyVideos counterpart of loadMore, with the same hasNext guard and offset.
     */
    public void loadMoreGroupVideos(String groupType) {
        if (!pageState.getHasNext()) return;
        addDisposable(repository.getMyVideos(pageState.getCount(), 20, groupType)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> {
                    pageState.setHasNext(model.hasNext);
                    pageState.addCount(model.dataList.size());
                    getView().showVideos(model.dataList);
                }, throwable -> getView().showError(throwable, false)));
    }

    public void likeVideo(VideoLikeModel.VideoLikeRequestModel requestModel) {
        checkViewAttached();
        // The like response model is handed to showLikeResult unchanged.
        addDisposable(remoteService.likeVideo(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> getView().showLikeResult(model),
                        throwable -> getView().showError(throwable, false)));
    }

    public void loadVideoDetail(String key) {
        checkViewAttached();
        // The key goes to getScoreDetail, and the result is shown through showScoreDetail rather
        // than as a video list.
        addDisposable(remoteService.getScoreDetail(key)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(model -> getView().showScoreDetail(model),
                        throwable -> getView().showError(throwable, false)));

    }

    public void markUninterested(VideoRequestModel.VideoReportModel requestModel) {
        checkViewAttached();
        // The response value is ignored here and in blockUser and deleteVideo; a successful call
        // only triggers the matching success callback.
        addDisposable(remoteService.markUninterested(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(o -> getView().onUninterestSuccess(),
                        throwable -> getView().showError(throwable, false)));
    }

    public void blockUser(VideoRequestModel.BlockUserModel requestModel) {
        checkViewAttached();
        addDisposable(remoteService.blockUser(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(o -> getView().onBlockSuccess(),
                        throwable -> getView().showError(throwable, false)));
    }

    public void deleteVideo(VideoRequestModel.VideoDeleteModel requestModel) {
        checkViewAttached();
        addDisposable(remoteService.deleteVideo(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(o -> getView().onDeleteSuccess(),
                        throwable -> getView().showError(throwable, false)));
    }

    /**
     * 标记还有更多数据，并累加已加载的数量
     *
     * @param count
     */
    public void markPageLoaded(int count) {
        // hasNext is forced to true and count grows by the given amount; with count 20,
        // markPageLoaded(5) makes it 25, and the next loadMore asks from 25 even if the last page
        // said there was no more.
        pageState.setHasNext(true);
        pageState.addCount(count);
    }
}
