/*
 * A grid adapter for VideoModel items that hands each new view holder the click listener set on
 * it.
 */
package com.pelnonor.tanchang.ui.account;

import android.view.ViewGroup;

import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.ui.BaseAdapter;

import java.util.List;

public class UserVideosAdapter extends BaseAdapter<VideoModel, UserVideosViewHolder> {

    public UserVideosAdapter() {

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public UserVideosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener field's current value is passed when the holder is created, so set the
        // listener before the list first builds its holders.
        return UserVideosViewHolder.create(parent, listener);
    }

    public List<VideoModel> getData(){
        // Returns the adapter's own backing list, not a copy, so changes made through it change
        // the adapter's data.
        return items;
    }

}
