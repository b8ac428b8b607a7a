/*
 * Static providers for the score list screen: a new PageState, a new ScoreListAdapter, and a
 * presenter built from a repository and a page state that the caller supplies.
 */
package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.lesson.ScoreListPresenter;
import com.pelnonor.tanchang.repository.LessonRepository;
import com.pelnonor.tanchang.ui.lesson.score.ScoreListAdapter;

public class ScoreModule {
    /**
     * Each call returns a distinct PageState, so two consumers that must share one state have to
     * be handed the same instance.
     */
    public static PageState providePageState() {
        return new PageState();
    }

    public static ScoreListAdapter provideScoreListAdapter() {
        return new ScoreListAdapter();
    }

    /**
     * The presenter keeps the caller's PageState; providePageState is not called here.
     */
    public static ScoreListPresenter provideScorePresenter(LessonRepository lessonRepository, PageState pageState) {
        return new ScoreListPresenter(lessonRepository, pageState);
    }

}
