/*
 * Injector for UserCenterFragment; the nested Builder is seeded with the fragment, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.UserCenterFragment;

import dagger.android.AndroidInjector;

public interface UserCenterFragmentSubcomponent extends AndroidInjector<UserCenterFragment> {
    abstract class Builder extends AndroidInjector.Builder<UserCenterFragment> {

    }

}
