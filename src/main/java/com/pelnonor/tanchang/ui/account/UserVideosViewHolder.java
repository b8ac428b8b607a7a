/*
 * Holds one grid cell of a user's videos, showing the cover image and like count of a VideoModel.
 * Only a tap on the cover is reported, passing the holder's current layout position to the
 * OnItemClickListener given at creation.
 */
package com.pelnonor.tanchang.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.imageloader.ImageLoader;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.ui.BaseViewHolder;

public class UserVideosViewHolder extends BaseViewHolder<VideoModel> implements View.OnClickListener {
    ImageView ivVideoCover;

    TextView tvLikeCount;

    private UserVideosAdapter.OnItemClickListener listener;

    protected UserVideosViewHolder(View itemView, UserVideosAdapter.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        // The cover field is used right after super, so view binding must already have filled it
        // by this point.
        ivVideoCover.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The layout position is read at click time; with a null listener, taps are ignored.
            listener.onItemClick(getLayoutPosition());
        }
    }

    public static UserVideosViewHolder create(ViewGroup parent, UserVideosAdapter.OnItemClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_user_video, parent, false);
        return new UserVideosViewHolder(itemView, listener);
    }

    @Override
    protected void bind(VideoModel item) {
        ImageLoader.loadError(itemView.getContext(), item.videoCover, ivVideoCover);
        // The like count is inserted into the video_like_count string with String.format, so that
        // string must hold a format specifier that matches likeCount's type.
        tvLikeCount.setText(String.format(itemView.getContext().getString(R.string.video_like_count), item.likeCount));
    }
}
