/*
 * Binds MyFragment's layout views to its fields in the constructor and routes clicks on the store,
 * message, settings and login views to MyFragment.onClick through debouncing listeners. The
 * required-view lookups throw if an id is missing or has the wrong type. The four clickable views
 * are kept so that unbind can remove their listeners. unbind nulls every bound field, and a second
 * call throws.
 */
package com.pelnonor.tanchang.ui.account;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.ui.widgets.NonSwipeableViewPager;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View storeView;

  private View messageView;

  private View settingView;

  private View loginView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_videos_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.ivCount = Utils.findRequiredViewAsType(source, R.id.iv_message_badge, "field 'ivCount'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llLoginStatus = Utils.findRequiredViewAsType(source, R.id.ll_login_status, "field 'llLoginStatus'", LinearLayout.class);
    // The store view is both a field and a click target, so it is found once and then cast instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_store, "field 'ivStore' and method 'onClick'");
    target.ivStore = Utils.castView(view, R.id.iv_store, "field 'ivStore'", ImageView.class);
    storeView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, in addition to the
    // RapidClickGuard checks inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivCount = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.llLoginStatus = null;
    target.ivStore = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    storeView.setOnClickListener(null);
    storeView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
