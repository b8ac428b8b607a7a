/*
 * Injector for ScoreListActivity; the nested Builder is seeded with the activity, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.score.ScoreListActivity;

import dagger.android.AndroidInjector;

public interface ScoreListActivitySubcomponent extends AndroidInjector<ScoreListActivity> {
    abstract class Builder extends AndroidInjector.Builder<ScoreListActivity> {

    }
}
