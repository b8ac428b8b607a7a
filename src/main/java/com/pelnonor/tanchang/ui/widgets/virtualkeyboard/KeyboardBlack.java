/*
 * Black piano key that marks itself pressed while touched, and on down and up reports the key
 * number taken from the touched view's tag.
 */
package com.pelnonor.tanchang.ui.widgets.virtualkeyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

public class KeyboardBlack extends Keyboard {

  public KeyboardBlack(Context context, int layout) {
    super(context);

    // Binding has to follow inflation, and setOnTouchListener needs the bound keyboard field.
    inflate(context, layout, this);
    ButterKnife.bind(this);

    keyboard.setOnTouchListener(this);
  }

  @Override
  protected void dispatchTouch(View v, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        setPressed(true);
        int key = (Integer) v.getTag();
        if (null != keyClickListener) {
          keyClickListener.onKeyDown(key);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_POINTER_UP:
        setPressed(false);
        key = (Integer) v.getTag();
        if (null != keyClickListener) {
          keyClickListener.onKeyUp(key);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Returning true consumes the gesture on the inner TextView, so its up and cancel events also
   * come here.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    dispatchTouch(v, event);
    return true;
  }
}
