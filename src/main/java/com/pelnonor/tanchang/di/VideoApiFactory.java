/*
 * Supplies VideoApi: get() resolves a Retrofit from its provider and passes it to
 * ApiModule.provideVideoApi. Every call creates a new proxy because nothing is cached.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.VideoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class VideoApiFactory implements Factory<VideoApi> {
    private final Provider<Retrofit> retrofitProvider;

    public VideoApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public VideoApi get() {
        VideoApi result = ApiModule.provideVideoApi(retrofitProvider.get());
        // A null result is rejected with a NullPointerException carrying this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static VideoApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new VideoApiFactory(retrofitProvider);
    }
}
