/*
 * Adds to the base view states the three results MyVideosPresenter delivers: message count, user
 * profile, and one page of videos per showVideos call.
 */
package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.model.account.MessageCountModel;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.mvp.MvpView;

import java.util.List;

/**
 * 我的视频 <-> 你的视频 界面接口
 */
public interface MyVideosView extends MvpView {

    void showMessageCount(MessageCountModel countModel);

    void showUser(UserModel user);

    void showVideos(List<VideoModel> videos);

}
