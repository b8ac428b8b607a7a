/*
 * Maps each VideoApi call to a stream through a new SingleResultMapper. It covers the recommended
 * video feed, likes, score detail lookup, reports, marking a video uninterested, blocking users
 * and deleting videos. The class keeps only the VideoApi passed to its constructor and applies no
 * scheduling transformer.
 */
package com.pelnonor.tanchang.repository;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.pelnonor.tanchang.api.VideoApi;
import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.model.video.VideoRequestModel;
import com.pelnonor.tanchang.transform.SingleResultMapper;

import io.reactivex.Observable;

public class VideoRepository {
    private VideoApi api;

    public VideoRepository(VideoApi api) {
        this.api = api;
    }

    /**
     * Argument order is offset then limit, the same order api.getRecommendVideos takes.
     */
    public Observable<ListModel<LittleMineVideoInfo.VideoListBean>> getLittleMineVideos(int offset,
                                                                               int limit) {
        // Delegates to api.getRecommendVideos, so the LittleMineVideoInfo.VideoListBean pages come
        // from the recommendation endpoint.
        return api.getRecommendVideos(offset, limit)
                .map(new SingleResultMapper<ListModel<LittleMineVideoInfo.VideoListBean>>());
    }

    /**
     * Calls api.markUninterested, yet takes the same VideoReportModel type as reportVideo.
     */
    public Observable<Object> markUninterested(VideoRequestModel.VideoReportModel model) {
        return api.markUninterested(model).map(new SingleResultMapper<Object>());
    }

    public Observable<VideoLikeModel> likeVideo(VideoLikeModel.VideoLikeRequestModel model) {
        // Takes the nested VideoLikeModel.VideoLikeRequestModel and returns the outer
        // VideoLikeModel mapped from the reply.
        return api.likeVideo(model).map(new SingleResultMapper<VideoLikeModel>());
    }

    public Observable<ScoreDetailModel> getScoreDetail(String scoreId) {
        // scoreId is forwarded unchanged, and the result is a single ScoreDetailModel, unlike the
        // paged ScoreDetailModel list in LessonRepository.
        return api.getScoreDetail(scoreId).map(new SingleResultMapper<ScoreDetailModel>());
    }

    /**
     * Calls api.reportVideo. It shares VideoReportModel with markUninterested, so both requests carry
     * the same fields.
     */
    public Observable<Object> reportVideo(VideoRequestModel.VideoReportModel model) {
        return api.reportVideo(model).map(new SingleResultMapper<Object>());
    }

    public Observable<Object> blockUser(VideoRequestModel.BlockUserModel model) {
        // The payload is typed as Object because callers receive nothing typed from the block
        // call.
        return api.blockUser(model).map(new SingleResultMapper<Object>());
    }

    public Observable<Object> deleteVideo(VideoRequestModel.VideoDeleteModel model) {
        // Delegates to api.deleteVideo with the VideoDeleteModel unchanged and returns an untyped
        // Object payload.
        return api.deleteVideo(model).map(new SingleResultMapper<Object>());
    }
}
