/*
 * Links a VirtualKeyboard to the LinearLayout with id ll_white_key, which holds its white keys,
 * and clears that link on unbind.
 */
package com.pelnonor.tanchang.ui.widgets.virtualkeyboard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class VirtualKeyboard_ViewBinding implements Unbinder {
  private VirtualKeyboard target;

  public VirtualKeyboard_ViewBinding(VirtualKeyboard target, View source) {
    this.target = target;

    target.llWhiteKey = Utils.findRequiredViewAsType(source, R.id.ll_white_key, "field 'llWhiteKey'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VirtualKeyboard target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWhiteKey = null;
  }
}
