/*
 * Supplies MessageApi: get() resolves a Retrofit from its provider and passes it to
 * ApiModule.provideMessageApi. Nothing is cached, so every call creates a new proxy.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.MessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MessageApiFactory implements Factory<MessageApi> {
    private final Provider<Retrofit> retrofitProvider;

    public MessageApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MessageApi get() {
        MessageApi result = ApiModule.provideMessageApi(retrofitProvider.get());
        // A null result becomes a NullPointerException carrying this message instead of reaching
        // the caller.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static MessageApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new MessageApiFactory(retrofitProvider);
    }
}
