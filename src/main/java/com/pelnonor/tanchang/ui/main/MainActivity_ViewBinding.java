/*
 * Binds MainActivity's pager and tab layout by id, failing at bind time if either is missing or
 * has the wrong type. unbind clears both fields and throws if it is called a second time.
 */
package com.pelnonor.tanchang.ui.main;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.widgets.NonSwipeableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
