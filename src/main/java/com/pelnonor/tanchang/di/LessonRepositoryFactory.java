/*
 * Supplies LessonRepository: get() first resolves a LessonApi from its provider, then hands it to
 * RepositoryModule.provideLessonRepository. No instance is kept, so each call returns a new
 * repository wrapping whatever API the provider gave.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.repository.LessonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LessonRepositoryFactory implements Factory<LessonRepository> {
    private final Provider<LessonApi> lessonApiProvider;

    public LessonRepositoryFactory(Provider<LessonApi> lessonApiProvider) {
        this.lessonApiProvider = lessonApiProvider;
    }

    @Override
    public LessonRepository get() {
        LessonRepository result = RepositoryModule.provideLessonRepository(lessonApiProvider.get());
        // If the module returns null, this throws a NullPointerException with the message rather
        // than returning it.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static LessonRepositoryFactory create(Provider<LessonApi> lessonApiProvider) {
        return new LessonRepositoryFactory(lessonApiProvider);
    }
}
