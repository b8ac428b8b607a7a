/*
 * Links a Keyboard to the TextView with id key inside its inflated layout, and clears that link on
 * unbind.
 */
package com.pelnonor.tanchang.ui.widgets.virtualkeyboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class Keyboard_ViewBinding implements Unbinder {
  private Keyboard target;

  public Keyboard_ViewBinding(Keyboard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if that view is absent or is not a TextView.
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.key, "field 'keyboard'", TextView.class);
  }

  @Override
  public void unbind() {
    Keyboard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboard = null;
  }
}
