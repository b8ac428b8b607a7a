/*
 * Member injector for ReportVideoActivity; the nested Builder takes the activity instance, then
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.video.report.ReportVideoActivity;

import dagger.android.AndroidInjector;

public interface ReportVideoActivitySubcomponent extends AndroidInjector<ReportVideoActivity> {
    abstract class Builder extends AndroidInjector.Builder<ReportVideoActivity> {

    }
}
