package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * contract of user's videos
 */
public interface MyVideosContract extends
        MvpPresenter<MyVideosView> {
}
