/*
 * Callbacks for the lesson screen: the lesson list, download progress from 0 to 100, the unpacked
 * resource directory path, and notice that a resource was removed.
 */
package com.pelnonor.tanchang.mvp.lesson;

import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.mvp.MvpView;

import java.util.List;

public interface LessonListView extends MvpView {
    void showLessonList(List<LessonListModel> lessonListModels);

    void showDownloadProgress(int progress);

    void showResourcePath(String path);

    void showResourceRemoved();
}
