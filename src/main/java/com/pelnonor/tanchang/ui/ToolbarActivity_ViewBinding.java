/*
 * ButterKnife binding for ToolbarActivity. It finds the toolbar and title views, assigns them to
 * the activity's fields, and routes clicks on the back icon to back() through a debouncing
 * listener. unbind clears all of these and can succeed only once.
 */
package com.pelnonor.tanchang.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jph.takephoto.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  private View backView;

  public ToolbarActivity_ViewBinding(final ToolbarActivity target, View source) {
    this.target = target;

    // The ids come from several generated R classes, so each one must exist in the merged
    // resources or the required lookup fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.pelnonor.tanchang.R.id.title, "field 'titleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.aliyun.demo.R.id.iv_back, "method 'back'");
    // Kept so unbind can remove the back icon's click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
