/*
 * Presenter contract that ties the video screen's view to the shared MVP presenter base.
 */
package com.pelnonor.tanchang.mvp.video;

import com.pelnonor.tanchang.mvp.MvpPresenter;

public interface VideoPresenter extends MvpPresenter<VideoView> {


}
