/*
 * Injector for UserVideosFragment; its empty Builder inherits seeding with the fragment and
 * build().
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.UserVideosFragment;

import dagger.android.AndroidInjector;

public interface AccountFragmentSubcomponent extends AndroidInjector<UserVideosFragment> {
    abstract class Builder extends AndroidInjector.Builder<UserVideosFragment> {

    }
}
