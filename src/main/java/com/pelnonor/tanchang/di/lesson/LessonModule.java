/*
 * Static providers that build the lesson list presenter around a caller-supplied LessonRepository
 * and a new list adapter; nothing is cached, so each call yields a new object.
 */
package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.mvp.lesson.LessonListPresenter;
import com.pelnonor.tanchang.repository.LessonRepository;
import com.pelnonor.tanchang.ui.lesson.LessonListAdapter;

public class LessonModule {
    public static LessonListPresenter provideLessonListPresenter(LessonRepository lessonRepository) {
        return new LessonListPresenter(lessonRepository);
    }

    public static LessonListAdapter provideLessonListAdapter() {
        return new LessonListAdapter();
    }
}
