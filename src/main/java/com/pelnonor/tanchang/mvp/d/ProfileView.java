/*
 * Adds the two profile results: an updated user to show, and a successful logout.
 */
package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.mvp.MvpView;

/**
 * 个人资料展示的view
 */
public interface ProfileView extends MvpView {

    void showUserProfile(UserModel user);

    void onLogoutSuccess();

}
