/*
 * Member injector for LessonPlayerFragment; its Builder receives the fragment instance and then
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.play.LessonPlayerFragment;

import dagger.android.AndroidInjector;

public interface LessonPlayerFragmentSubcomponent extends AndroidInjector<LessonPlayerFragment> {
    abstract class Builder extends AndroidInjector.Builder<LessonPlayerFragment> {

    }
}
