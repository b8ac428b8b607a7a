/*
 * Injector for ScoreListFragment; the nested Builder is seeded with the fragment, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.score.ScoreListFragment;

import dagger.android.AndroidInjector;

public interface ScoreFragmentSubcomponent extends AndroidInjector<ScoreListFragment> {
    abstract class Builder extends AndroidInjector.Builder<ScoreListFragment> {

    }
}
