package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.ui.lesson.LessonListAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps LessonModule.provideLessonFragment and rejects a null adapter with NullPointerException
 * carrying a fixed message.
 */
public final class LessonFragmentFactory implements Factory<LessonListAdapter> {
  static {
    new LessonFragmentFactory();
  }

  public static LessonListAdapter provideLessonFragment() {
    LessonListAdapter adapter = LessonModule.provideLessonFragment();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public LessonListAdapter get() {
    LessonListAdapter adapter = LessonModule.provideLessonFragment();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
