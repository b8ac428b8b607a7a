/*
 * Injector for LoginActivity; the nested Builder is seeded with the activity, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.login.LoginActivity;

import dagger.android.AndroidInjector;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {

    }
}
