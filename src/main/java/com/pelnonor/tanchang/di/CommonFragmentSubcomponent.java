/*
 * Injector for the VideoListFragment in the common UI package, built through the nested Builder.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.common.VideoListFragment;

import dagger.android.AndroidInjector;

public interface CommonFragmentSubcomponent extends AndroidInjector<VideoListFragment> {
    abstract class Builder extends AndroidInjector.Builder<VideoListFragment> {

    }
}
