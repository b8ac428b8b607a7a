/*
 * Retrofit declarations for lessons and scores. Lessons arrive as a ListResponse array of
 * ListModel items, and scores as a ListModel paged by offset and limit inside a SingleResponse.
 */
package com.pelnonor.tanchang.api;

import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LessonApi {

    @GET("/api/1.0/lesson/list")
    Observable<ListResponse<ListModel<LessonListModel>>> getLessonList();

    @GET("/api/1.0/score/list")
    Observable<SingleResponse<ListModel<ScoreDetailModel>>> getScoreList(@Query("offset") int offset, @Query("limit") int limit);

}
