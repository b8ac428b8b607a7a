/*
 * Adds the search screen's results: one user's profile from search and one page of that user's
 * videos per showVideos call.
 */
package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.mvp.MvpView;

import java.util.List;

/**
 * view of searching user
 * and search content
 */
public interface SearchView extends MvpView {

	void showUserInfo(UserModel userModel);

	void showVideos(List<VideoModel> videoModels);

}
