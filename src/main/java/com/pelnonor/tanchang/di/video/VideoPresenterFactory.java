/*
 * Dagger factory for the video presenter; it delegates to VideoModule and refuses a null result.
 */
package com.pelnonor.tanchang.di.video;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.video.VideoPresenterImpl;
import com.pelnonor.tanchang.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() always throws, so a VideoPresenterImpl comes only from the static method with its
 * repository and PageState supplied.
 */
public final class VideoPresenterFactory implements Factory<VideoPresenterImpl> {
    public static VideoPresenterImpl provideVideoPresenter(VideoRepository videoRepository, PageState pageState) {
        // VideoModule hands pageState to the presenter as it is, so a fresh one from
        // ModelBaseFactory keeps this presenter's state separate from the others.
        VideoPresenterImpl presenter = VideoModule.provideVideoPresenter(videoRepository, pageState);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    @Override
    public VideoPresenterImpl get() {
        throw new UnsupportedOperationException();
    }
}
