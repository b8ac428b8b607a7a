/*
 * OkHttp interceptor that rebuilds each request with a platform header of "2". It also adds a
 * TOKEN header when AccountPreference holds a token.
 */
package com.pelnonor.tanchang.api;

import android.text.TextUtils;

import com.pelnonor.tanchang.ui.account.AccountPreference;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String platform = String.valueOf(2);
        builder.addHeader("platform", platform);
        String token = AccountPreference.getToken();
        // A null or empty token sends the request with only the platform header.
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(builder.build());
        }
        Request newRequest = builder.addHeader("TOKEN", token).build();
        return chain.proceed(newRequest);
    }
}
