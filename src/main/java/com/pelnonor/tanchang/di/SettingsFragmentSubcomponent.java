/*
 * Injector for SettingsFragment; the nested Builder is seeded with the fragment, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.setting.SettingsFragment;

import dagger.android.AndroidInjector;

public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {

    }
}
