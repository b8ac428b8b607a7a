/*
 * Draws one chord key as a label over a chord-specific background, and reports presses and
 * releases of that key to a listener. The owner must call bind before the key is shown. bind
 * stores the chord name, size and margin, then applies either a short compact layout or a square
 * large layout. While the key is held it shrinks to 95%, and the listener receives the bound chord
 * name on down and on up.
 */
package com.pelnonor.tanchang.ui.widgets.chordkeyboard;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.ChordUtils;

public class ChordItemView extends AppCompatTextView {

  private Context context;
  private String chordName;
  private int margin;
  private int maxSize;
  private int itemSize;
  private boolean compact;
  private OnChordTouchListener listener;

  public ChordItemView(Context context) {
    this(context, null);
  }

  public ChordItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  /**
   * The margin is the full gap between keys, and half of it goes on each side, so a margin of 10
   * leaves 5 px on the left and 5 px on the right. itemSize is clamped to the maximum for the
   * chosen mode: with a maximum of 120, a request of 163 becomes 120 and a request of 100 stays
   * 100.
   */
  public void bind(boolean compact, String chordName, int itemSize, int margin,
      OnChordTouchListener listener) {
    this.chordName = chordName;
    this.margin = margin;
    this.compact = compact;
    int maxSizeCompact = getResources().getDimensionPixelSize(R.dimen.chord_item_max_size_compact);
    int maxSize = getResources().getDimensionPixelSize(R.dimen.chord_item_max_size);
    this.maxSize = compact ? maxSizeCompact : maxSize;
    this.itemSize = itemSize <= this.maxSize ? itemSize : this.maxSize;
    this.listener = listener;
    if (compact) {
      applyCompactLayout();
    } else {
      applyLargeLayout();
    }
  }

  /**
   * Returning true claims the whole gesture, so the up or cancel that restores the scale and calls
   * onChordUp still reaches this view.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    handleTouch(event);
    return true;
  }

  /**
   * The width follows itemSize, but the height comes from a fixed compact dimension. The 12 px top
   * padding and horizontal-only gravity keep the label near the top of the background.
   */
  private void applyCompactLayout() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize,
        getResources().getDimensionPixelSize(R.dimen.chord_item_height_compact));

    params.setMargins(margin / 2, 0, margin / 2, 0);
    setLayoutParams(params);
    setBackground(
        context.getResources().getDrawable(ChordUtils.getChordIconRes(chordName, compact)));
    setText(chordName);
    setTextColor(
        context.getResources().getColor(ChordUtils.getChordTextColor(chordName)));
    setTextSize(16);
    setGravity(Gravity.CENTER_HORIZONTAL);
    setPadding(0, 12, 0, 0);
    setTag(chordName);
  }

  private void applyLargeLayout() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);

    params.setMargins(margin / 2, 0, margin / 2, 0);
    setLayoutParams(params);
    setBackground(
        context.getResources().getDrawable(ChordUtils.getChordIconRes(chordName, compact)));
    setText(chordName);
    setTextColor(
        context.getResources().getColor(ChordUtils.getChordTextColor(chordName)));
    setTextSize(27);
    setGravity(Gravity.CENTER);
    setTag(chordName);
  }

  /**
   * A second finger landing on or lifting from the key is treated like the first one and also
   * calls the listener.
   */
  private void handleTouch(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        setScaleX(0.95f);
        setScaleY(0.95f);
        if (null != listener) {
          listener.onChordDown(chordName);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_CANCEL:
        setScaleX(1f);
        setScaleY(1f);
        if (null != listener) {
          listener.onChordUp(chordName);
        }
        break;
      default:
        break;
    }
  }

  public interface OnChordTouchListener {
    void onChordDown(String chord);
    void onChordUp(String chord);
  }
}
