/*
 * Injector for LoginFragment; the nested Builder is seeded with the fragment, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.login.LoginFragment;

import dagger.android.AndroidInjector;

public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    abstract class Builder extends AndroidInjector.Builder<LoginFragment> {

    }
}
