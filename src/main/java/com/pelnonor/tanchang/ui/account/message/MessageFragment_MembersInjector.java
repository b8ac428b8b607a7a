/*
 * Dagger member injector that assigns the adapter and presenter directly to the fragment's
 * package-private fields. injectMembers sets nothing, so the static methods supply both fields.
 */
package com.pelnonor.tanchang.ui.account.message;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.message.MessagePresenterImpl;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  @Override
  public void injectMembers(MessageFragment instance) {
  }

  public static void injectAdapter(MessageFragment instance, MessageAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(MessageFragment instance, MessagePresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
