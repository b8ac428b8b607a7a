/*
 * Member injection for the video report fragment, which gets a ReportPresenterImpl through the
 * static injectPresenter; injectMembers on an instance sets no fields and cannot replace it.
 */
package com.pelnonor.tanchang.ui.video.report;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.video.ReportPresenterImpl;

public final class ReportVideoFragment_MembersInjector implements MembersInjector<ReportVideoFragment> {
  @Override
  public void injectMembers(ReportVideoFragment instance) {
  }

  /**
   * This writes the package-private field directly. Call it before onAttach.
   */
  public static void injectPresenter(ReportVideoFragment instance,
      ReportPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
