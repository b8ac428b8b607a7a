/*
 * Dagger factory for the message list adapter: get() delegates to the static method, which holds
 * the only null check.
 */
package com.pelnonor.tanchang.di.message;

import com.pelnonor.tanchang.ui.account.message.MessageAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps MessageModule.provideMessageAdapter and turns a null adapter into a NullPointerException.
 */
public final class MessageAdapterFactory implements Factory<MessageAdapter> {
  public static MessageAdapter proxyProvideMessageAdapter() {
    MessageAdapter adapter = MessageModule.provideMessageAdapter();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public MessageAdapter get() {
    // MessageModule builds a new adapter on every call, so every get() returns a distinct
    // instance.
    return proxyProvideMessageAdapter();
  }
}
