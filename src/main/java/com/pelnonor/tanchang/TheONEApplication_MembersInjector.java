/*
 * Dagger member injector for TheONEApplication: the instance method does nothing, and the fields
 * are filled only through the two static setters.
 */
package com.pelnonor.tanchang;

import android.app.Activity;
import android.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

/**
 * Static setters that assign the dispatching injectors to the application's fields; each call
 * overwrites the previous value.
 */
public final class TheONEApplication_MembersInjector implements MembersInjector<TheONEApplication> {
  /**
   * Left empty, so injecting through this interface sets neither field; callers must use the
   * static methods.
   */
  @Override
  public void injectMembers(TheONEApplication instance) {
  }

  public static void injectActivityInjector(
      TheONEApplication instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(
      TheONEApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
