package com.pelnonor.tanchang.mvp.video;

import com.pelnonor.tanchang.mvp.MvpView;

/**
 * Single callback, invoked when a repost request completes without error.
 */
public interface RepostView extends MvpView {

    void onRepostSuccess();
}
