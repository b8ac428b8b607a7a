/*
 * Injector for UserCenterActivity; the nested Builder is seeded with the activity, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.UserCenterActivity;

import dagger.android.AndroidInjector;

public interface UserCenterActivitySubcomponent extends AndroidInjector<UserCenterActivity> {
    abstract class Builder extends AndroidInjector.Builder<UserCenterActivity> {

    }
}
