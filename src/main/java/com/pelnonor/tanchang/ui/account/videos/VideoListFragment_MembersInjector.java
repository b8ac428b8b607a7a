/*
 * Member injection for the account video list fragment: injectPresenter gives it its
 * VideoDetailPresenter, while injectMembers, the instance form, sets nothing, so callers must use
 * the static call.
 */
package com.pelnonor.tanchang.ui.account.videos;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.d.VideoDetailPresenter;

/**
 * Sets the package-visible presenter field directly, with no setter.
 */
public final class VideoListFragment_MembersInjector implements MembersInjector<VideoListFragment> {
    @Override
    public void injectMembers(VideoListFragment instance) {
    }

    public static void injectPresenter(VideoListFragment target, VideoDetailPresenter presenter) {
        target.presenter = presenter;
    }
}
