/*
 * Callbacks a video screen implements to receive a page of feed items, the result of a like, a
 * score detail, and confirmation that an uninterested mark or a user block succeeded.
 */
package com.pelnonor.tanchang.mvp.video;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.mvp.MvpView;

import java.util.List;

public interface VideoView extends MvpView {

    void showVideos(List<LittleMineVideoInfo.VideoListBean> dataList);

    void showVideoLike(VideoLikeModel model);

    void showScoreDetail(ScoreDetailModel model);

    void onUninterestSuccess();

    void onBlockSuccess();
}
