/*
 * Binds the cover image and like-count text of a video cell to UserVideosViewHolder's fields,
 * throwing if either id is missing or has the wrong type; unbind nulls them again.
 */
package com.pelnonor.tanchang.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class UserVideosViewHolder_ViewBinding implements Unbinder {
  private UserVideosViewHolder target;

  public UserVideosViewHolder_ViewBinding(UserVideosViewHolder target, View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_video_like_count, "field 'tvLikeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserVideosViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.tvLikeCount = null;
  }
}
