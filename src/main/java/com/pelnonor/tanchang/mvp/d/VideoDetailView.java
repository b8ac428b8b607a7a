/*
 * Adds the video detail screen's callbacks: the score detail, the like result, one page of videos
 * per showVideos call, and three argument-free notices that a block, uninterest mark or delete
 * succeeded.
 */
package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.mvp.MvpView;

import java.util.List;

/**
 * view of displaying video content
 */
public interface VideoDetailView extends MvpView {

    void showScoreDetail(ScoreDetailModel scoreDetailModel);

    void showLikeResult(VideoLikeModel videoLikeModel);

    void showVideos(List<VideoModel> videos);

    void onBlockSuccess();

    void onUninterestSuccess();

    void onDeleteSuccess();
}
