/*
 * Retrofit declarations for the message list, paged by offset and limit, and for marking all
 * messages read with a posted request body.
 */
package com.pelnonor.tanchang.api;

import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.account.MessageModel;
import com.pelnonor.tanchang.model.account.MessageRequestModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageApi {

    /**
     * Unlike LessonApi's lesson list, this page arrives as a ListModel inside a SingleResponse.
     */
    @GET("/api/1.0/message/list")
    Observable<SingleResponse<ListModel<MessageModel>>> getMessageList(@Query("offset") int offset, @Query("limit") int limit);

    @POST("/api/1.0/message/set_all_readed")
    Observable<SingleResponse<Object>> setAllRead(@Body MessageRequestModel.ReadAllRequest readAllRequest);
}
