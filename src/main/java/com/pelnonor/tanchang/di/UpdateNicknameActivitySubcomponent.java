/*
 * Member injector for UpdateNicknameActivity; the nested Builder receives the activity instance,
 * then builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.setting.UpdateNicknameActivity;

import dagger.android.AndroidInjector;

public interface UpdateNicknameActivitySubcomponent extends AndroidInjector<UpdateNicknameActivity> {
    abstract class Builder extends AndroidInjector.Builder<UpdateNicknameActivity> {

    }
}
