/*
 * Member injector for ReportVideoFragment; the nested Builder takes the fragment instance, then
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.video.report.ReportVideoFragment;

import dagger.android.AndroidInjector;

public interface ReportVideoFragmentSubcomponent extends AndroidInjector<ReportVideoFragment> {
    abstract class Builder extends AndroidInjector.Builder<ReportVideoFragment> {

    }
}
