/*
 * Member injector for UpdateNicknameFragment; the nested Builder receives the fragment instance,
 * then builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.setting.UpdateNicknameFragment;

import dagger.android.AndroidInjector;

public interface UpdateNicknameFragmentSubcomponent extends AndroidInjector<UpdateNicknameFragment> {
    abstract class Builder extends AndroidInjector.Builder<UpdateNicknameFragment> {

    }
}
