/*
 * Dagger factory for MessagePresenterImpl that stores no providers; the dependencies arrive as
 * arguments to the static method and are passed straight to MessageModule.
 */
package com.pelnonor.tanchang.di.message;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.message.MessagePresenterImpl;
import com.pelnonor.tanchang.repository.MessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() always throws, so a MessagePresenterImpl comes only from the static method with its
 * repository and PageState supplied.
 */
public final class MessagePresenterFactory implements Factory<MessagePresenterImpl> {
    public static MessagePresenterImpl provideMessagePresenter(MessageRepository messageRepository, PageState pageState) {
        // Passing a PageState from MessageBaseModelFactory gives the presenter its own state
        // object; passing the same one to several presenters makes them share it.
        MessagePresenterImpl presenter = MessageModule.provideMessagePresenter(messageRepository, pageState);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    @Override
    public MessagePresenterImpl get() {
        throw new UnsupportedOperationException();
    }
}
