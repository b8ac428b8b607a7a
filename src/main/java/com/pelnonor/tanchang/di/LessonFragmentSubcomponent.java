/*
 * Injector for LessonListFragment; the nested Builder is seeded with the fragment, then built.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.LessonListFragment;

import dagger.android.AndroidInjector;

public interface LessonFragmentSubcomponent extends AndroidInjector<LessonListFragment> {
    abstract class Builder extends AndroidInjector.Builder<LessonListFragment> {

    }
}
