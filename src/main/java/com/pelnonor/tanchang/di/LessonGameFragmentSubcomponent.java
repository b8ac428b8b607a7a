/*
 * Member injector for LessonGameFragment; its Builder receives the fragment instance and then
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.play.LessonGameFragment;

import dagger.android.AndroidInjector;

public interface LessonGameFragmentSubcomponent extends AndroidInjector<LessonGameFragment> {
    abstract class Builder extends AndroidInjector.Builder<LessonGameFragment> {

    }
}
