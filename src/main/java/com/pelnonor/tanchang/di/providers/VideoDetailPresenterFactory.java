/*
 * Dagger factory for the video detail presenter that stores no providers, so it cannot build one
 * on its own; all three dependencies come in as arguments to the static method.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.d.VideoDetailPresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.repository.VideoRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() always throws; build a VideoDetailPresenter only through the static method, which takes
 * both repositories and the PageState.
 */
public final class VideoDetailPresenterFactory implements Factory<VideoDetailPresenter> {

    /**
     * A null from VideoDetailModule becomes a NullPointerException here.
     */
    public static VideoDetailPresenter provideVideoDetailPresenter(AccountRepository accountRepository, VideoRepository videoRepository, PageState pageState) {
        // Arguments go through unchanged and unchecked; passing a PageState from
        // VideoDetailPageStateFactory gives this presenter its own state object.
        VideoDetailPresenter presenter = VideoDetailModule.provideVideoDetailPresenter(accountRepository, videoRepository, pageState);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    @Override
    public VideoDetailPresenter get() {
        // Any code that holds this factory as a Provider fails here.
        throw new UnsupportedOperationException();
    }

}
