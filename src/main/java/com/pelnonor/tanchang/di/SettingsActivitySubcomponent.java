/*
 * Injector for SettingsActivity; the nested Builder is seeded with the activity, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.setting.SettingsActivity;

import dagger.android.AndroidInjector;

public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {

    }
}
