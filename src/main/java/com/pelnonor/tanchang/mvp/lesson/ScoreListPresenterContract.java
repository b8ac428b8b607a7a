/*
 * Presenter contract for the score list, typed to ScoreListView with no added methods.
 */
package com.pelnonor.tanchang.mvp.lesson;

import com.pelnonor.tanchang.mvp.MvpPresenter;

public interface ScoreListPresenterContract extends MvpPresenter<ScoreListView> {
}
