/*
 * Contract the video report screen implements to hear that a report went through.
 */
package com.pelnonor.tanchang.mvp.video;

import com.pelnonor.tanchang.mvp.MvpView;

/**
 * Single callback, invoked when a report request completes without error.
 */
public interface ReportView extends MvpView {

    void onReportSuccess();
}
