/*
 * Declares the member injector for AlivcLittlePlayerActivity, with a Builder that takes the
 * activity instance before build().
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.videos.AlivcLittlePlayerActivity;

import dagger.android.AndroidInjector;

public interface AlivcLittlePlayerActivitySubcomponent extends AndroidInjector<AlivcLittlePlayerActivity> {
    abstract class Builder extends AndroidInjector.Builder<AlivcLittlePlayerActivity> {

    }
}
