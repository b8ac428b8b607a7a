/*
 * Dagger factory for the lesson list presenter that holds no repository provider, so presenters
 * are built only by passing a LessonRepository to the static method.
 */
package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.mvp.lesson.LessonListPresenter;
import com.pelnonor.tanchang.repository.LessonRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() always throws; a LessonListPresenter can only be built through the static method, passing
 * its LessonRepository.
 */
public final class LessonListPresenterFactory implements Factory<LessonListPresenter> {
  /**
   * Any check on lessonRepository is left to LessonModule; only the returned presenter is checked
   * here.
   */
  public static LessonListPresenter provideLessonListPresenter(LessonRepository lessonRepository) {
    LessonListPresenter presenter = LessonModule.provideLessonListPresenter(lessonRepository);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public LessonListPresenter get() {
    throw new UnsupportedOperationException();
  }
}
