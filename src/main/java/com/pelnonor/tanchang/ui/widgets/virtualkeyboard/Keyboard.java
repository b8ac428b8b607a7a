/*
 * Base class for one piano key view. The container's inner TextView, bound into keyboard, receives
 * touches and hands them to the subclass's dispatchTouch, which reports key numbers to an
 * OnKeyClickListener. The key number is carried as the view tag.
 */
package com.pelnonor.tanchang.ui.widgets.virtualkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class Keyboard extends LinearLayout implements View.OnTouchListener {

  TextView keyboard;

  protected abstract void dispatchTouch(View v, MotionEvent event);

  protected OnKeyClickListener keyClickListener;

  public interface OnKeyClickListener {

    void onKeyDown(int key);

    void onKeyUp(int key);
  }

  public Keyboard(Context context) {
    this(context, null);
  }

  public Keyboard(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnKeyClickListener(OnKeyClickListener l) {
    keyClickListener = l;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    dispatchTouch(v, event);
    return false;
  }

  /**
   * The tag is copied to the inner TextView because the touch handlers read the key from the
   * touched view, which is that TextView. keyboard must already be bound when this runs.
   */
  @Override
  public void setTag(Object tag) {
    super.setTag(tag);
    keyboard.setTag(tag);
  }

  public void setKeyboardText(int level) {
    keyboard.setText(String.valueOf(level));
  }

  public void setHint(boolean activated) {
    keyboard.setActivated(activated);
  }

  public void setKeyPressed(boolean pressed) {
    keyboard.setPressed(pressed);
  }
}
