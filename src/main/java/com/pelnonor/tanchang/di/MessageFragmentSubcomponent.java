/*
 * Injector for MessageFragment; the nested Builder is seeded with the fragment, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.message.MessageFragment;

import dagger.android.AndroidInjector;

public interface MessageFragmentSubcomponent extends AndroidInjector<MessageFragment> {
    abstract class Builder extends AndroidInjector.Builder<MessageFragment> {

    }
}
