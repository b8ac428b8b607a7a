package com.pelnonor.tanchang.mvp.video;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * Marker contract tying MvpPresenter to ReportView; it declares no methods of its own.
 */
public interface ReportPresenter extends MvpPresenter<ReportView> {

}
