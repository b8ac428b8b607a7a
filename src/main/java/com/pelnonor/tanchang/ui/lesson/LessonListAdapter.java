/*
 * Supplies lesson rows to a RecyclerView: BaseAdapter holds the LessonListModel items, and each
 * holder gets the listener stored here when it is created, so setItemClickListener must run before
 * holders are made or they keep the earlier value.
 */
package com.pelnonor.tanchang.ui.lesson;

import android.view.ViewGroup;

import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.ui.BaseAdapter;

public class LessonListAdapter extends BaseAdapter<LessonListModel, LessonListViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(LessonListModel lessonModel, int position);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LessonListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LessonListViewHolder.create(parent, itemClickListener);
    }
}
