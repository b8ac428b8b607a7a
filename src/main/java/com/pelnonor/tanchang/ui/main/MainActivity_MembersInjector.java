/*
 * Member injection for the main activity: injectApi supplies its VersionApi, while injectMembers
 * has no effect on the instance.
 */
package com.pelnonor.tanchang.ui.main;

import com.pelnonor.tanchang.api.VersionApi;

public final class MainActivity_MembersInjector implements dagger.MembersInjector<MainActivity> {
  @Override
  public void injectMembers(MainActivity instance) {
  }

  /**
   * Sets the field read by onCreate, which injects before passing api to UpgradeChecker.
   */
  public static void injectApi(MainActivity instance, VersionApi api) {
    instance.api = api;
  }
}
