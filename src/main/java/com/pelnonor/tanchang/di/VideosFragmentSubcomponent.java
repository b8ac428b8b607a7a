/*
 * Injector for the VideoListFragment in the account videos package, built through the nested
 * Builder.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.videos.VideoListFragment;

import dagger.android.AndroidInjector;

public interface VideosFragmentSubcomponent extends AndroidInjector<VideoListFragment> {
    abstract class Builder extends AndroidInjector.Builder<VideoListFragment> {

    }
}
