package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * contract of user profile
 * 其中包含了 用户退出登录
 */

public interface ProfileContract
        extends MvpPresenter<ProfileView> {

}
