/*
 * Member injector for LessonStudyFragment; the nested Builder takes the fragment instance and then
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.play.LessonStudyFragment;

import dagger.android.AndroidInjector;

public interface LessonStudyFragmentSubcomponent extends AndroidInjector<LessonStudyFragment> {
    abstract class Builder extends AndroidInjector.Builder<LessonStudyFragment> {

    }
}
