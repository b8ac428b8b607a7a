/*
 * Supplies TokenInterceptor through ApiModule.provideInterceptor and rejects a null result with a
 * NullPointerException.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorFactory implements Factory<TokenInterceptor> {

    /**
     * The factory holds no state, so create() hands out this one shared instance; get() still
     * makes a new interceptor on every call.
     */
    private static final InterceptorFactory INSTANCE = new InterceptorFactory();

    @Override
    public TokenInterceptor get() {
        TokenInterceptor result = ApiModule.provideInterceptor();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static InterceptorFactory create() {
        return INSTANCE;
    }

}
