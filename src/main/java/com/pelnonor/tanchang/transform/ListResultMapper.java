/*
 * Rx map step that unwraps a ListResponse. Meta code 0 yields the data list as is, and any other
 * code fails the stream with an ApiException carrying the code and display message.
 */
package com.pelnonor.tanchang.transform;

import com.pelnonor.tanchang.api.ApiException;
import com.pelnonor.tanchang.api.ListResponse;

import io.reactivex.functions.Function;

import java.util.List;

public class ListResultMapper<T> implements Function<ListResponse<T>, List<T>> {
    @Override
    public List<T> apply(ListResponse<T> response) {
        ListResponse.ListResponseMeta meta = response.meta;
        if (meta.code != 0) {
            throw new ApiException(meta.code, meta.displayMessage);
        }

        return response.items;
    }
}
