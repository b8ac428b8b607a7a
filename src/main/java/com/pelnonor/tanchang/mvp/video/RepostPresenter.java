package com.pelnonor.tanchang.mvp.video;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * Marker contract tying MvpPresenter to RepostView; it declares no methods of its own.
 */
public interface RepostPresenter extends MvpPresenter<RepostView> {

}
