/*
 * Supplies LessonApi: get() resolves a Retrofit from its provider and passes it to
 * ApiModule.provideLessonApi. No result is kept, so every call creates a new proxy.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.LessonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LessonApiFactory implements Factory<LessonApi> {
    private final Provider<Retrofit> retrofitProvider;

    public LessonApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LessonApi get() {
        LessonApi result = ApiModule.provideLessonApi(retrofitProvider.get());
        // A null result is turned into a NullPointerException with this message instead of being
        // handed to the caller.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static LessonApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new LessonApiFactory(retrofitProvider);
    }
}
