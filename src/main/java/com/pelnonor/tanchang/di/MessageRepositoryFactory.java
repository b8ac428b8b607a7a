/*
 * Supplies MessageRepository: get() resolves a MessageApi from its provider, then wraps it through
 * RepositoryModule.provideMessageRepository. No instance is retained, so each call returns a new
 * repository built around the API that the provider returned.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.MessageApi;
import com.pelnonor.tanchang.repository.MessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageRepositoryFactory implements Factory<MessageRepository> {
    private final Provider<MessageApi> messageApiProvider;

    public MessageRepositoryFactory(Provider<MessageApi> messageApiProvider) {
        this.messageApiProvider = messageApiProvider;
    }

    @Override
    public MessageRepository get() {
        MessageRepository result = RepositoryModule.provideMessageRepository(messageApiProvider.get());
        // If the module returns null, this throws a NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static MessageRepositoryFactory create(Provider<MessageApi> messageApiProvider) {
        return new MessageRepositoryFactory(messageApiProvider);
    }
}
