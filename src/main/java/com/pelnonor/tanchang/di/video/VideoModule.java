/*
 * Static providers for the video screen: a new PageState, and a presenter that pairs a
 * VideoRepository with a PageState the caller supplies.
 */
package com.pelnonor.tanchang.di.video;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.video.VideoPresenterImpl;
import com.pelnonor.tanchang.repository.VideoRepository;

/**
 * Both providers build new objects on each call.
 */
public class VideoModule {
    /**
     * ModelBaseFactory wraps this with a null check.
     */
    public static PageState provideBaseModel() {
        return new PageState();
    }

    /**
     * The presenter keeps the caller's PageState; provideBaseModel is not called here.
     */
    public static VideoPresenterImpl provideVideoPresenter(VideoRepository videoRepository, PageState pageState) {
        return new VideoPresenterImpl(videoRepository, pageState);
    }
}
