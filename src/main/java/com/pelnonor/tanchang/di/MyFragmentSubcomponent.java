/*
 * Injector for MyFragment; the nested Builder is seeded with the fragment, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.MyFragment;

import dagger.android.AndroidInjector;

public interface MyFragmentSubcomponent extends AndroidInjector<MyFragment> {
    abstract class Builder extends AndroidInjector.Builder<MyFragment> {

    }
}
