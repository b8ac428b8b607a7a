/*
 * Butter Knife binding for MessageFragment. It extends the base list binding, sets the centre
 * title view and wires the back icon to switchBack through a debouncing listener that ignores
 * rapid repeat taps. unbind clears the title, detaches the click listener, then lets the base
 * binding clear its own views, and it throws if it is called twice.
 */
package com.pelnonor.tanchang.ui.account.message;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.LceRecyclerFragment_ViewBinding;

public class MessageFragment_ViewBinding extends LceRecyclerFragment_ViewBinding {
  private MessageFragment target;

  private View backView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'switchBack'");
    backView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly, so switchBack does not run
    // twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBack();
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
