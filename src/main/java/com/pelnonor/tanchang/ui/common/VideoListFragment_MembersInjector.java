/*
 * Member injection for the shared video list fragment: callers pass the fragment and a
 * VideoPresenterImpl to injectPresenter, since injectMembers leaves every field untouched.
 */
package com.pelnonor.tanchang.ui.common;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.video.VideoPresenterImpl;

public final class VideoListFragment_MembersInjector implements MembersInjector<VideoListFragment> {
    @Override
    public void injectMembers(VideoListFragment instance) {
    }

    /**
     * Writes the package-visible presenter field directly; no check is made, so a null presenter
     * is stored as is.
     */
    public static void injectPresenter(VideoListFragment instance, VideoPresenterImpl presenter) {
        instance.presenter = presenter;
    }
}
