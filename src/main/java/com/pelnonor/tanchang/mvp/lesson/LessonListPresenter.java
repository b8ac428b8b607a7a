/*
 * Lists lessons and fetches each lesson's resource archive, unpacking it into a directory that the
 * view then opens. loadLessonResource stores the chosen lesson in a package-visible field that the
 * download listener and the cleanup helpers all read, so it must be called before
 * deleteLessonResource. Files sit under the "lesson" group, keyed by the resource MD5 as a zip
 * file and a subdirectory, and FileUtils.isUnzipped decides whether download and unzip can be
 * skipped. A failed or disposed resource load deletes both.
 */
package com.pelnonor.tanchang.mvp.lesson;

import com.pelnonor.tanchang.download.DownloadUtils;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.download.ZipUtils;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.repository.LessonRepository;
import com.pelnonor.tanchang.transform.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;

public class LessonListPresenter extends BasePresenter<LessonListView> implements LessonListPresenterContract {
    private LessonRepository repository;
    /**
     * Set by loadLessonResource and null until then, so the helpers that dereference it need a
     * prior load.
     */
    LessonListModel lesson;

    public LessonListPresenter(LessonRepository repository) {
        this.repository = repository;
    }

    private void clearLessonCache() {
        // Deletes both the downloaded archive and the unpacked directory for the current lesson's
        // MD5.
        FileUtils.deleteRecursively(FileUtils.getZipFile("lesson", lesson.lessonResourceMd5));
        FileUtils.deleteRecursively(FileUtils.getSubDir("lesson", lesson.lessonResourceMd5));
    }

    public void loadLessonList() {
        checkViewAttached();

        addDisposable(repository.getLessonList()
                .compose(RxSchedulers.ioToMainThread())
                        .subscribe(lessonList -> {
                            // Only the first element of the returned list is used. An empty outer
                            // list or an empty first element shows the empty state; otherwise that
                            // element's dataList is shown.
                            if (lessonList.isEmpty()) {
                                getView().showEmpty();
                            } else {
                                if (lessonList.get(0).isEmpty()) {
                                    getView().showEmpty();
                                } else {
                                    getView().showContent();
                                    getView().showLessonList(lessonList.get(0).dataList);
                                }
                            }
                        }, throwable -> getView().showError(throwable, true))
        );

    }

    private void removeLessonFiles() {
        // The download to this zip path is paused before its files are deleted.
        DownloadUtils.pauseDownload(lesson.lessonResource, FileUtils.getZipPath("lesson", lesson
                .lessonResourceMd5));
        clearLessonCache();
    }

    public void deleteLessonResource() {
        DownloadUtils.pauseDownload(lesson.lessonResource, FileUtils.getZipPath("lesson", lesson
                .lessonResourceMd5));
        // Like removeLessonFiles, the download is paused before the zip and unpacked files go.
        clearLessonCache();
        // The view is told about the removal unconditionally, once the files are gone.
        getView().showResourceRemoved();
    }

    public void loadLessonResource(LessonListModel lesson) {
        this.lesson = lesson;

        // Neither the source nor the listener calls onComplete, so this subscription stays live
        // until it fails or is disposed. Disposal runs removeLessonFiles, which deletes the
        // downloaded and unpacked files.
        addDisposable(this.downloadLessonResource()
                .doOnDispose(this::removeLessonFiles)
                .flatMap(md5 -> {                 // 下载成功后解压文件
                    // When the resource is already unpacked, downloadLessonResource emits the MD5
                    // directly. Progress then jumps to 100 and the existing directory path is
                    // emitted after a one-second delay, with no second unzip.
                    if (FileUtils.isUnzipped("lesson", md5)) {
                        if (getView() != null) {
                            getView().showDownloadProgress(100);
                        }
                        return Observable.just(FileUtils.getDirPath("lesson", md5))
                                .delay(1000L, TimeUnit.MILLISECONDS);
                    } else {
                        return ZipUtils.unzipAsync(FileUtils.getZipFile("lesson", md5), FileUtils.getSubDir
                                ("lesson", md5))
                                .compose(RxSchedulers.ioToMainThread());
                    }
                }).subscribe(path -> {
                    if (getView() != null) {
                        getView().showResourcePath(path);
                    }
                }, e -> {
                    // Any failure in download or unzip clears the partial cache so the next
                    // attempt starts from nothing. The view then shows the error with false and
                    // returns to the removed state.
                    clearLessonCache();
                    if (getView() != null) {
                        getView().showError(e, false);

                        getView().showResourceRemoved();
                    }
                }));
    }

    /**
     * Emits the MD5 at once when the resource is already unpacked. Otherwise it starts a download
     * to the zip path and leaves LessonDownloadListener to emit or fail later.
     */
    private Observable<String> downloadLessonResource() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (FileUtils.isUnzipped("lesson", lesson.lessonResourceMd5)) {
                emitter.onNext(lesson.lessonResourceMd5);
                return;
            }
            DownloadUtils.startDownload(lesson.lessonResource, FileUtils.getZipPath("lesson", lesson
                            .lessonResourceMd5),
                    new LessonDownloadListener(this, emitter));
        });
    }
}
