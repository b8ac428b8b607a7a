/*
 * Member injector for BindMobileActivity; the nested Builder receives the activity instance and
 * then builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileActivity;

import dagger.android.AndroidInjector;

public interface BindMobileActivitySubcomponent extends AndroidInjector<BindMobileActivity> {
    abstract class Builder extends AndroidInjector.Builder<BindMobileActivity> {

    }
}
