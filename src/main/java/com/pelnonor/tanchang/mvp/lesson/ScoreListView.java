/*
 * View side of the score list; it receives each loaded page of ScoreDetailModel items to show.
 */
package com.pelnonor.tanchang.mvp.lesson;

import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.mvp.MvpView;

import java.util.List;

public interface ScoreListView extends MvpView {
    void showScoreDetails(List<ScoreDetailModel> scoreDetailModels);
}
