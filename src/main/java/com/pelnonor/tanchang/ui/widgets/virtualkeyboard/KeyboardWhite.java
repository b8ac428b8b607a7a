/*
 * White piano key that reports the key number from the touched view's tag to the listener on down
 * and up, without changing its own pressed state.
 */
package com.pelnonor.tanchang.ui.widgets.virtualkeyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

public class KeyboardWhite extends Keyboard {

  public KeyboardWhite(Context context, int layout) {
    super(context);

    inflate(context, layout, this);
    ButterKnife.bind(this);

    // Unlike KeyboardBlack, it keeps the base onTouch, which returns false to the inner TextView's
    // touch dispatch.
    keyboard.setOnTouchListener(this);
  }

  @Override
  protected void dispatchTouch(View v, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        int key = (Integer) v.getTag();
        if (null != keyClickListener) {
          keyClickListener.onKeyDown(key);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_POINTER_UP:
        key = (Integer) v.getTag();
        if (null != keyClickListener) {
          keyClickListener.onKeyUp(key);
        }
        break;
      default:
        break;
    }
  }
}
