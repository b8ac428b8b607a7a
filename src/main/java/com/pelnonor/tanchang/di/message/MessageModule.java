/*
 * Static providers for the message screen: a PageState, a list adapter, and a presenter that
 * combines a MessageRepository with a PageState the caller chooses.
 */
package com.pelnonor.tanchang.di.message;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.message.MessagePresenterImpl;
import com.pelnonor.tanchang.repository.MessageRepository;
import com.pelnonor.tanchang.ui.account.message.MessageAdapter;

/**
 * Every provider here returns a new, unshared instance.
 */
public class MessageModule {
    /**
     * MessageBaseModelFactory calls this and rejects a null result.
     */
    public static PageState provideBaseModel() {
        return new PageState();
    }

    /**
     * MessageAdapterFactory is the wrapper that calls this.
     */
    public static MessageAdapter provideMessageAdapter() {
        return new MessageAdapter();
    }

    /**
     * The presenter keeps the caller's PageState; provideBaseModel is not called here.
     */
    public static MessagePresenterImpl provideMessagePresenter(MessageRepository messageRepository, PageState pageState) {
        return new MessagePresenterImpl(messageRepository, pageState);
    }
}
