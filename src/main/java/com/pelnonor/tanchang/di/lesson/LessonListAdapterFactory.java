/*
 * Dagger factory for the lesson list adapter; the static method and get() do the same work, and
 * each calls LessonModule again rather than caching a result.
 */
package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.ui.lesson.LessonListAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps LessonModule.provideLessonListAdapter and rejects a null adapter with NullPointerException
 * carrying a fixed message.
 */
public final class LessonListAdapterFactory implements Factory<LessonListAdapter> {
  public static LessonListAdapter provideLessonListAdapter() {
    LessonListAdapter adapter = LessonModule.provideLessonListAdapter();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public LessonListAdapter get() {
    // Duplicates the static method instead of calling it, so any change to one must be made to
    // both.
    LessonListAdapter adapter = LessonModule.provideLessonListAdapter();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
