/*
 * Presenter contract for the lesson list, typed to LessonListView with no added methods.
 */
package com.pelnonor.tanchang.mvp.lesson;

import com.pelnonor.tanchang.mvp.MvpPresenter;

public interface LessonListPresenterContract extends MvpPresenter<LessonListView> {
}
