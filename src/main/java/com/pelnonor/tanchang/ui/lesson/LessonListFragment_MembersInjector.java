/*
 * Member injection for the lesson list fragment, which needs a LessonListPresenter and a
 * LessonListAdapter; the two static setters are independent and may run in either order, while
 * injectMembers sets neither field.
 */
package com.pelnonor.tanchang.ui.lesson;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.lesson.LessonListPresenter;

/**
 * Writes the package-visible fields directly; both must be set before onAttach and onViewCreated,
 * which use them without null checks.
 */
public final class LessonListFragment_MembersInjector implements MembersInjector<LessonListFragment> {
    @Override
    public void injectMembers(LessonListFragment instance) {
    }

    public static void injectPresenter(LessonListFragment instance, LessonListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAdapter(LessonListFragment instance, LessonListAdapter adapter) {
        instance.adapter = adapter;
    }
}
