package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * 展示视频内容的合约
 */
public interface VideoDetailContract
        extends MvpPresenter<VideoDetailView> {
}
