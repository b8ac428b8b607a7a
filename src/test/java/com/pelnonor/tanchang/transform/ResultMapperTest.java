/*
 * Parses one error body with Gson into both SingleResponse and ListResponse. It checks that
 * SingleResultMapper and ListResultMapper each throw an ApiException carrying the meta code and
 * display_message, rather than returning the data.
 */
package com.pelnonor.tanchang.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnonor.tanchang.api.ApiException;
import com.pelnonor.tanchang.api.ListResponse;
import com.pelnonor.tanchang.api.SingleResponse;

import org.junit.Test;

public class ResultMapperTest {
    /**
     * data is null here, so a mapper that returned data instead of throwing would hand back null
     * and the test would reach fail.
     */
    private static final String ERROR = "{\"meta\":{\"code\":2008,\"display_message\":\"Please log in again\"},\"data\":null}";

    @Test
    public void nonZeroCodeBecomesApiExceptionWithCodeAndMessage() {
        SingleResponse<Object> single = new Gson().fromJson(ERROR, new TypeToken<SingleResponse<Object>>() {}.getType());
        ListResponse<Object> list = new Gson().fromJson(ERROR, new TypeToken<ListResponse<Object>>() {}.getType());
        try {
            new SingleResultMapper<Object>().apply(single);
            fail();
        } catch (ApiException e) {
            assertEquals(2008, e.getCode());
            assertEquals("Please log in again", e.getMessage());
        }
        try {
            new ListResultMapper<Object>().apply(list);
            fail();
        } catch (ApiException e) {
            assertEquals(2008, e.getCode());
            assertEquals("Please log in again", e.getMessage());
        }
    }
}
