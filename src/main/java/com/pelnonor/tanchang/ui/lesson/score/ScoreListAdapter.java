/*
 * Feeds score items to a list and builds each row holder with the from-type string given to the
 * most recent setData call.
 */
package com.pelnonor.tanchang.ui.lesson.score;

import android.view.ViewGroup;

import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.ui.BaseAdapter;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter<ScoreDetailModel, ScoreListViewHolder> {
    private String fromType;

    @Override
    public ScoreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ScoreListViewHolder.create(parent, fromType);
    }

    public void setData(List<ScoreDetailModel> data, String fromType) {
        this.fromType = fromType;
        // Appends rather than replaces, so the fragment clears the items first when a refresh
        // should start over.
        this.items.addAll(data);
        notifyDataSetChanged();
    }
}
