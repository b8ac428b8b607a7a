/*
 * Static providers for the video detail screen: a fresh PageState, and a presenter assembled from
 * an account repository, a video repository and a PageState the caller chooses.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.d.VideoDetailPresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.repository.VideoRepository;

/**
 * Both providers build new objects on each call.
 */
public class VideoDetailModule {
    /**
     * VideoDetailPageStateFactory wraps this with a null check.
     */
    public static PageState providePageState() {
        return new PageState();
    }

    /**
     * Repositories and PageState come from the caller; this method does not use
     * providePageState.
     */
    public static VideoDetailPresenter provideVideoDetailPresenter(AccountRepository accountRepository, VideoRepository videoRepository, PageState pageState) {
        return new VideoDetailPresenter(accountRepository, videoRepository, pageState);
    }

}
