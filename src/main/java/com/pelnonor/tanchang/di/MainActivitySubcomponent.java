/*
 * Injector for MainActivity; the nested Builder is seeded with the activity, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {

    }
}
