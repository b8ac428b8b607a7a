/*
 * Member injector for LessonGameActivity; its Builder receives the activity instance and then
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;

import dagger.android.AndroidInjector;

public interface LessonGameActivitySubcomponent extends AndroidInjector<LessonGameActivity> {
    abstract class Builder extends AndroidInjector.Builder<LessonGameActivity> {

    }
}
