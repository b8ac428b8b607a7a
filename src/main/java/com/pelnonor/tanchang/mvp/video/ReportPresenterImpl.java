/*
 * Sends a video report through the VideoRepository and tells the ReportView how it ended.
 * reportVideo is the only entry: it checks that a view is attached, runs the request through
 * RxSchedulers.ioToMainThread before subscribing, and hands the subscription to addDisposable,
 * tying it to this presenter.
 */
package com.pelnonor.tanchang.mvp.video;

import com.pelnonor.tanchang.model.video.VideoRequestModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.repository.VideoRepository;
import com.pelnonor.tanchang.transform.RxSchedulers;

public class ReportPresenterImpl extends BasePresenter<ReportView> implements ReportPresenter {


    private VideoRepository repository;

    public ReportPresenterImpl(VideoRepository repository) {
        this.repository = repository;
    }

    /**
     * The response body is ignored and only completion reaches the view. Errors pass false, so
     * they never show the full error screen.
     */
    public void reportVideo(VideoRequestModel.VideoReportModel requestModel) {
        checkViewAttached();
        addDisposable(repository.reportVideo(requestModel)
        .compose(RxSchedulers.ioToMainThread())
        .subscribe(o -> getView().onReportSuccess(), e -> getView().showError(e,false)));
    }
}
