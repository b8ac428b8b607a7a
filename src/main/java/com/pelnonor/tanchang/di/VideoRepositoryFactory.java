/*
 * Supplies VideoRepository: get() resolves a VideoApi from its provider, then wraps it through
 * RepositoryModule.provideVideoRepository. No instance is retained, so each call returns a new
 * repository around the API that the provider gave.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.VideoApi;
import com.pelnonor.tanchang.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoRepositoryFactory implements Factory<VideoRepository> {
    private final Provider<VideoApi> videoApiProvider;

    public VideoRepositoryFactory(Provider<VideoApi> videoApiProvider) {
        this.videoApiProvider = videoApiProvider;
    }

    @Override
    public VideoRepository get() {
        VideoRepository result = RepositoryModule.provideVideoRepository(videoApiProvider.get());
        // If the module returns null, this throws a NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static VideoRepositoryFactory create(Provider<VideoApi> videoApiProvider) {
        return new VideoRepositoryFactory(videoApiProvider);
    }
}
