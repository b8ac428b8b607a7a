/*
 * ButterKnife binding for LceRecyclerFragment. The constructor looks up each required view in the
 * inflated layout, assigns it to the fragment's package-private fields, and wires the retry button
 * to retry() through a debouncing click listener. unbind nulls the same fields and removes the
 * listener, and it can succeed only once.
 */
package com.pelnonor.tanchang.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.ui.refreshview.RefreshRecyclerView;

public class LceRecyclerFragment_ViewBinding implements Unbinder {
  private LceRecyclerFragment target;

  /**
   * Kept so unbind can remove the click listener from the retry button.
   */
  private View retryView;

  public LceRecyclerFragment_ViewBinding(final LceRecyclerFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if its id is missing from the layout; the quoted
    // text names the field in that failure.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.exceptionView = Utils.findRequiredView(source, R.id.exception_container, "field 'exceptionView'");
    target.exceptionImageView = Utils.findRequiredViewAsType(source, R.id.exception_image_view, "field 'exceptionImageView'", ImageView.class);
    target.exceptionTextView = Utils.findRequiredViewAsType(source, R.id.exception_text_view, "field 'exceptionTextView'", TextView.class);
    View view;
    // One lookup serves both the retryBtn field and the click handler; castView checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'retryBtn' and method 'retry'");
    target.retryBtn = Utils.castView(view, R.id.retry_btn, "field 'retryBtn'", TextView.class);
    retryView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap starts a single
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RefreshRecyclerView.class);
    target.blankLayout = Utils.findRequiredViewAsType(source, R.id.blank_layout, "field 'blankLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LceRecyclerFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.exceptionView = null;
    target.exceptionImageView = null;
    target.exceptionTextView = null;
    target.retryBtn = null;
    target.contentView = null;
    target.blankLayout = null;

    // Removing the listener drops the button's reference back to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
