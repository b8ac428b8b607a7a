/*
 * Connects a web page screen to its layout. The constructor fills the screen's container, web view
 * and title fields from the inflated source and makes the back view call back(). unbind reverses
 * both steps.
 */
package com.pelnonor.tanchang.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept only so that unbind can remove its click listener; the activity has no field for it.
   */
  private View backView;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'webContainer'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.mc_view, "field 'webView'", WebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // The debouncing listener ignores a tap that comes right after an accepted one, so a double
    // tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContainer = null;
    target.webView = null;
    target.titleView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
