/*
 * Member injection for the score list fragment: injectPresenter and injectAdapter each write one
 * field, in either order, while injectMembers writes nothing, so callers use the static pair.
 */
package com.pelnonor.tanchang.ui.lesson.score;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.lesson.ScoreListPresenter;

/**
 * Field setters for injection. Both must run before the fragment reaches onAttach.
 */
public final class ScoreListFragment_MembersInjector implements MembersInjector<ScoreListFragment> {
  @Override
  public void injectMembers(ScoreListFragment instance) {
  }

  public static void injectPresenter(ScoreListFragment instance, ScoreListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ScoreListFragment instance, ScoreListAdapter adapter) {
    instance.adapter = adapter;
  }
}
