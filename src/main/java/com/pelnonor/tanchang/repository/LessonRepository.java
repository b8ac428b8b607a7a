/*
 * Exposes two LessonApi calls as streams with no scheduling transformer. The lesson list goes
 * through ListResultMapper and yields a List of ListModel pages. Score details go through
 * SingleResultMapper and yield a single ListModel page.
 */
package com.pelnonor.tanchang.repository;

import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.transform.ListResultMapper;
import com.pelnonor.tanchang.transform.SingleResultMapper;

import io.reactivex.Observable;

import java.util.List;

public class LessonRepository {
    private LessonApi api;

    public LessonRepository(LessonApi api) {
        this.api = api;
    }

    public Observable<List<ListModel<LessonListModel>>> getLessonList() {
        // ListResultMapper is used here, not SingleResultMapper, because the expected payload is a
        // List of pages.
        return api.getLessonList().map(new ListResultMapper<ListModel<LessonListModel>>());
    }

    /**
     * offset and limit are passed to api.getScoreList unchanged.
     */
    public Observable<ListModel<ScoreDetailModel>> getScoreDetails(int offset, int limit) {
        return api.getScoreList(offset, limit)
                .map(new SingleResultMapper<ListModel<ScoreDetailModel>>());
    }
}
