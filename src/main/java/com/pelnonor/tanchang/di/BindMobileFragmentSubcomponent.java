/*
 * Member injector for BindMobileFragment; the nested Builder receives the fragment instance and
 * then builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileFragment;

import dagger.android.AndroidInjector;

public interface BindMobileFragmentSubcomponent extends AndroidInjector<BindMobileFragment> {
    abstract class Builder extends AndroidInjector.Builder<BindMobileFragment> {

    }
}
