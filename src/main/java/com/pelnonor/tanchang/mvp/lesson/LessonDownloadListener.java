/*
 * Bridges a file download to the Rx stream of LessonListPresenter. Progress goes straight to the
 * presenter's view, completion emits the lesson's resource MD5 into the emitter, and failure ends
 * the stream with the error. It never calls onComplete, and it emits nothing once the emitter is
 * disposed.
 */
package com.pelnonor.tanchang.mvp.lesson;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.pelnonor.tanchang.download.DownloadListener;

import io.reactivex.ObservableEmitter;

class LessonDownloadListener extends DownloadListener {
    final LessonListPresenter presenter;
    final ObservableEmitter<String> emitter;

    LessonDownloadListener(LessonListPresenter presenter, ObservableEmitter<String> emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    /*
     * @param progress 0~100%
     */
    @Override
    protected void updateProgress(int progress) {
        if (presenter.getView() != null) {
            presenter.getView().showDownloadProgress(progress);
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        if (presenter.getView() != null) {
            presenter.getView().showDownloadProgress(100);
        }

        if (!emitter.isDisposed()) {
            // The MD5 is read from the presenter's lesson field at completion time; the presenter
            // uses it as the key to find the zip file and the unpack directory.
            emitter.onNext(presenter.lesson.lessonResourceMd5);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
