/*
 * Wraps ScoreModule.provideScorePresenter in a static method that passes both arguments through
 * unchanged and checks the result before returning the presenter.
 */
package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.lesson.ScoreListPresenter;
import com.pelnonor.tanchang.repository.LessonRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScorePresenterFactory implements Factory<ScoreListPresenter> {

    public static ScoreListPresenter provideScorePresenter(LessonRepository lessonRepository, PageState pageState) {
        ScoreListPresenter presenter = ScoreModule.provideScorePresenter(lessonRepository, pageState);
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returns null, so callers of this method never receive a null presenter.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    @Override
    public ScoreListPresenter get() {
        throw new UnsupportedOperationException();
    }

}
