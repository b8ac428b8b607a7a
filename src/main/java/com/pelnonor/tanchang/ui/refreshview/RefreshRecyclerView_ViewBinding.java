/*
 * Fills RefreshRecyclerView's refreshLayout and dataView by id from the inflated layout, failing
 * if either view is missing or of the wrong type. unbind clears both fields again.
 */
package com.pelnonor.tanchang.ui.refreshview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.apsara.alivclittlevideo.R;

public class RefreshRecyclerView_ViewBinding implements Unbinder {
  private RefreshRecyclerView target;

  public RefreshRecyclerView_ViewBinding(RefreshRecyclerView target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefreshRecyclerView target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.dataView = null;
  }
}
