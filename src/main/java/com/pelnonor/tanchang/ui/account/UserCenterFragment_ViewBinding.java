/*
 * Extends the base list fragment's binding with the avatar, name and back button of the user
 * center layout; the back button calls switchBack through a debouncing listener. unbind clears
 * this class's fields and listener first, then calls super.unbind to release the base bindings,
 * and throws if called twice.
 */
package com.pelnonor.tanchang.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.LceRecyclerFragment_ViewBinding;

public class UserCenterFragment_ViewBinding extends LceRecyclerFragment_ViewBinding {
  private UserCenterFragment target;

  private View backView;

  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    // The base bindings are made first, then this class adds the header views.
    super(target, source);

    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'switchBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchBack();
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
