/*
 * Member injector for LessonPlayerActivity; its Builder receives the activity instance and then
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.play.LessonPlayerActivity;

import dagger.android.AndroidInjector;

public interface LessonPlayerActivitySubcomponent extends AndroidInjector<LessonPlayerActivity> {
    abstract class Builder extends AndroidInjector.Builder<LessonPlayerActivity> {

    }
}
