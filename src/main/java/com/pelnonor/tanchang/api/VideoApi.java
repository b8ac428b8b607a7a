/*
 * Retrofit declarations for video actions: reporting, blocking a user, paging recommendations,
 * marking uninterested, liking, fetching score detail and deleting. Every write posts a request
 * model as the body, and all except likeVideo type their reply data as Object. The feed reuses the
 * little-video library's VideoListBean as its item type.
 */
package com.pelnonor.tanchang.api;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.model.video.VideoRequestModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * reportVideo and markUninterested send the same VideoReportModel body, and only the path tells
 * which action is meant.
 */
public interface VideoApi {

    @POST("/api/1.0/video/tipoff")
    Observable<SingleResponse<Object>> reportVideo(@Body VideoRequestModel.VideoReportModel reportModel);

    @POST("/api/1.0/video/block_user")
    Observable<SingleResponse<Object>> blockUser(@Body VideoRequestModel.BlockUserModel blockUserModel);

    /**
     * offset and limit page the feed like the other list endpoints.
     */
    @GET("/api/1.0/video/recommend")
    Observable<SingleResponse<ListModel<LittleMineVideoInfo.VideoListBean>>> getRecommendVideos(@Query("offset") int offset,
                                                                                          @Query("limit") int limit);

    @POST("/api/1.0/video/uninterest")
    Observable<SingleResponse<Object>> markUninterested(@Body VideoRequestModel.VideoReportModel reportModel);

    /**
     * This is the only write here with typed reply data, so the VideoLikeModel can be read
     * straight from the result.
     */
    @POST("/api/1.0/video/like")
    Observable<SingleResponse<VideoLikeModel>> likeVideo(@Body VideoLikeModel.VideoLikeRequestModel videoLikeRequestModel);

    @GET("/api/1.0/score/detail")
    Observable<SingleResponse<ScoreDetailModel>> getScoreDetail(@Query("score_id") String scoreId);

    @POST("/api/1.0/video/delete")
    Observable<SingleResponse<Object>> deleteVideo(@Body VideoRequestModel.VideoDeleteModel videoDeleteModel);
}
