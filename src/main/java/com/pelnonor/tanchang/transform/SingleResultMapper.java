/*
 * Rx map step that unwraps a SingleResponse, turning any non-zero meta code into an ApiException.
 */
package com.pelnonor.tanchang.transform;

import com.pelnonor.tanchang.api.ApiException;
import com.pelnonor.tanchang.api.SingleResponse;

import io.reactivex.functions.Function;

public class SingleResultMapper<T> implements Function<SingleResponse<T>, T> {
    @Override
    public T apply(SingleResponse<T> response) {
        SingleResponse.SingleResponseMeta meta = response.meta;
        if (meta.code != 0) {
            throw new ApiException(meta.code, meta.displayMessage);
        }

        // A success reply with no data gives null, which RxJava's map rejects with a
        // NullPointerException.
        return response.data;
    }
}
