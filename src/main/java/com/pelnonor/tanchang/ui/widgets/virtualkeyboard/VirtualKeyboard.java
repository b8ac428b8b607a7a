/*
 * Piano keyboard view covering MIDI keys lowestKey through highestKey: white keys share a
 * horizontal row in equal widths, and black keys sit over the boundaries between them. Touching a
 * key calls onKeyDown or onKeyUp, which sends note-on or note-off through the shared sound player
 * with pitchOffset added and tells the OnPitchStateListener. Events from the MidiDevice arrive
 * through midiListener and mark keys pressed. turnOnKey and turnOffKey light hints on screen and,
 * when lights are enabled, on the device. pressedKeys collects keys marked by these paths so that
 * releaseAllKeys can clear them.
 */
package com.pelnonor.tanchang.ui.widgets.virtualkeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.soltevo.midi_utils.VirtualMidiSoundPlayer;
import com.soltevo.midicore.Constants;
import com.soltevo.midicore.MidiDevice;
import com.soltevo.midicore.MidiEventListener;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.AppUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class VirtualKeyboard extends FrameLayout implements Keyboard.OnKeyClickListener {

  private Context context;

  private VirtualMidiSoundPlayer player;

  LinearLayout llWhiteKey;

  // only interested notes within lowest and highest key
  private int lowestKey, highestKey;
  /**
   * Keys are sized from the screen width, not from this view's measured width.
   */
  private float keyboardWidth;

  private Set<Number> pressedKeys;
  private Map<Integer, Keyboard> whiteKeys;
  private Map<Integer, Keyboard> blackKeys;

  // whether light display of pad enabled
  private boolean lightsEnabled;

  // MIDI pitch offset
  private int pitchOffset;

  public interface OnPitchStateListener {

    void onNoteOn(int note);

    void onNoteOff(int note);
  }

  private OnPitchStateListener pitchStateListener;

  public VirtualKeyboard(Context context) {
    this(context, null);
  }

  public VirtualKeyboard(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VirtualKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;

    inflate(context, R.layout.view_virtual_keyboard, this);
    ButterKnife.bind(this);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
    // The range defaults to 35 to 69 when the attributes are absent. setKeyRange later replaces
    // only the lowest key, so highestKey keeps the value set here.
    lowestKey = array.getInteger(R.styleable.Keyboard_lowestKey, 35);
    highestKey = array.getInteger(R.styleable.Keyboard_highestKey, 69);
    pitchOffset = array.getInteger(R.styleable.Keyboard_pitchOffset, 0);
    array.recycle();

    keyboardWidth = AppUtils.getScreenWidth(context);

    player = VirtualMidiSoundPlayer.getInstance();
    player.open();

    pressedKeys = new HashSet<>();
  }

  /**
   * This must run before turnOnKey, turnOffKey or setKeyPressed, which look up the key maps built
   * here. The device move pitch is 12 + offset; for example, offset -3 gives 9.
   */
  public void setKeyRange(int lowest, int offset) {
    lowestKey = lowest;
    pitchOffset = offset;
    MidiDevice.getInstance().setMovePitch(12 + pitchOffset);
    buildKeys();
  }

  // send message to MIDI
  private void pressKey(int key) {
    sendNoteOn(key);
    // Touch input both sounds the note and tells the listener, using the unshifted key.
    if (null != pitchStateListener) {
      pitchStateListener.onNoteOn(key);
    }
  }

  private void releaseKey(int key) {
    sendNoteOff(key);
    if (null != pitchStateListener) {
      pitchStateListener.onNoteOff(key);
    }
  }

  public void sendNoteOn(int pitch) {
    // The sounding pitch is the key plus pitchOffset, so key 60 with offset 2 plays 62, with
    // status 0x90 and velocity 120.
    byte[] midiMsg = new byte[]{(byte) 0x90, (byte) (pitch + pitchOffset), 120};
    player.play(midiMsg);
  }

  public void turnOnKey(int key) {
    // Keys outside the range have no view in the maps, so they are ignored.
    if (key < lowestKey || key > highestKey) {
      return;
    }
    pressedKeys.add(key);
    Keyboard item = isWhiteKey(key) ?
        whiteKeys.get(key) : blackKeys.get(key);
    item.setHint(true);
    if (lightsEnabled) {
      MidiDevice.getInstance().turnOnLight(key, 1);
    }
  }

  public void turnOffKey(int key) {
    if (key < lowestKey || key > highestKey) {
      return;
    }
    pressedKeys.remove(key);
    Keyboard item = isWhiteKey(key) ?
        whiteKeys.get(key) : blackKeys.get(key);
    item.setHint(false);
    if (lightsEnabled) {
      MidiDevice.getInstance().turnOffLight(key);
    }
  }

  public void sendNoteOff(int pitch) {
    // Note-off with status 0x80 at the same shifted pitch as the matching note-on, as long as
    // pitchOffset has not changed between the two.
    byte[] midiMsg = new byte[]{(byte) 0x80, (byte) (pitch + pitchOffset), 0};
    player.play(midiMsg);
  }

  public void setPitchOffset(int pitch) {
    pitchOffset = pitch;
    MidiDevice.getInstance().setMovePitch(12 + pitchOffset);
  }

  public void setOnPitchStateListener(OnPitchStateListener listener) {
    pitchStateListener = listener;
    // Each call registers midiListener with the device; detachListener and resetMidi remove it.
    MidiDevice.getInstance().addMidiEventListener(midiListener);
  }

  public void detachListener(){
    pitchStateListener = null;
    MidiDevice.getInstance().removeMidiEventListener(midiListener);
  }

  private int getWhiteKeyCount() {
    int whiteKeys = 0;
    for (int i = lowestKey; i < highestKey + 1; i++) {
      if (isWhiteKey(i)) {
        whiteKeys++;
      }
    }
    return whiteKeys;
  }

  // get numeric label of key
  private int getKeyLabel(int key) {
    // Subtracting 23 aligns keys with the hint table. Key 60 gives 37 % 12 = 1, level 7, label 1;
    // key 62 gives 3, level 6, label 2; key 65 gives 6, level 4, label 4. Keys below 23 give a
    // negative remainder, which falls to the default level 1 and label 7.
    int relKey = (key - 21 - 2) % 12;
    return 8 - getHintLevel(relKey);
  }

  private boolean isWhiteKey(int key) {
    // Pitch class 0 is C. Below 5 the even classes 0, 2 and 4 are white; from 5 up the odd classes
    // 5, 7, 9 and 11 are white. So 61 (class 1) is black and 65 (class 5) is white.
    int topTone = key % 12;
    if (topTone < 5) {
      return topTone % 2 == 0;
    } else {
      return topTone % 2 == 1;
    }
  }

  /**
   * Maps a key's position within the octave to a hint level from 1 to 7, with neighbouring
   * positions sharing levels. Any value outside 0 to 11 gets 1.
   */
  private int getHintLevel(int topTone) {
    switch (topTone) {
      case 0:
        return 1;
      case 1:
        return 7;
      case 2:
        return 6;
      case 3:
        return 6;
      case 4:
        return 5;
      case 5:
        return 5;
      case 6:
        return 4;
      case 7:
        return 3;
      case 8:
        return 3;
      case 9:
        return 2;
      case 10:
        return 2;
      case 11:
        return 1;
      default:
        break;
    }
    return 1;
  }

  private void buildKeys() {
    // Keys of an earlier range are removed before the new ones are added.
    llWhiteKey.removeAllViews();
    if (blackKeys != null) {
      for (Keyboard key : blackKeys.values()) {
        removeView(key);
      }
    }
    whiteKeys = new TreeMap<>();
    blackKeys = new TreeMap<>();
    int whiteKeyCount = getWhiteKeyCount();
    // For example, a width of 1080 px with 20 white keys gives each white key 54 px, and black
    // keys are 36 px wide and half the key height.
    float whiteKeyWidth = keyboardWidth / whiteKeyCount;
    int keyHeight = getResources().getDimensionPixelSize(R.dimen.keyboard_height);
    float blackKeyWidth = whiteKeyWidth * 2 / 3;
    int blackKeyHeight = keyHeight / 2;
    float xOffset = 0, x = 0;
    for (int i = lowestKey; i < highestKey + 1; i++) {
      if (isWhiteKey(i)) {
        KeyboardWhite key = new KeyboardWhite(context, R.layout.item_keyboard_white);
        key.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

        key.setTag(i);
        key.setOnKeyClickListener(this);
        key.setKeyboardText(getKeyLabel(i));

        whiteKeys.put(i, key);

        // After each white key, x moves to that key's right edge minus half a black width, 54 - 18
        // = 36 for the first one, so the next black key straddles the boundary. A black key that
        // comes before any white key sits at 0.
        xOffset += whiteKeyWidth;
        x = xOffset - blackKeyWidth / 2;
      } else {
        KeyboardBlack key = new KeyboardBlack(context, R.layout.item_keyboard_black);
        key.setLayoutParams(new FrameLayout.LayoutParams((int) blackKeyWidth, blackKeyHeight));
        key.setX(x);
        key.setTag(i);
        key.setOnKeyClickListener(this);
        blackKeys.put(i, key);
      }
    }
    // add white keys first
    for (int note : whiteKeys.keySet()) {
      // TreeMap iterates in ascending order, so white keys join the row from low pitch to high.
      llWhiteKey.addView(whiteKeys.get(note));
    }
    // add black keys later
    for (int note : blackKeys.keySet()) {
      // Adding them to this FrameLayout after the white-key row draws them on top of it.
      addView(blackKeys.get(note));
    }
  }

  // turn off MidiDevice's lights.
  public void resetMidi(boolean off) {
    if (off) {
      // Passing true also sets the device move pitch back to 12, the value for offset 0, and turns
      // off its lights. The listener is removed in either case.
      MidiDevice.getInstance().setMovePitch(12);
      MidiDevice.getInstance().turnOffAllLights(true);
    }
    MidiDevice.getInstance().removeMidiEventListener(midiListener);
  }

  // external call to change keys' pressed state
  public void setKeyPressed(int key, boolean pressed) {
    if (key < lowestKey || key > highestKey) {
      return;
    }
    Keyboard item = isWhiteKey(key) ?
        whiteKeys.get(key) : blackKeys.get(key);
    item.setKeyPressed(pressed);
    // save current key's state
    if (pressed) {
      pressedKeys.add(key);
    } else {
      pressedKeys.remove(key);
    }
  }

  @Override
  public void onKeyDown(int key) {
    pressKey(key);
  }

  public void releaseAllKeys() {
    if (!pressedKeys.isEmpty()) {
      // The keys are copied out first because turnOffKey removes entries from pressedKeys, which
      // must not change while it is being iterated.
      int[] notes = new int[pressedKeys.size()];
      int iter = 0;
      for (Number note : pressedKeys) {
        notes[iter++] = note.intValue();
      }
      for (int i = 0; i < notes.length; i++) {
        turnOffKey(notes[i]);
      }
      pressedKeys.clear();

    }
  }

  public void setLightsEnabled(boolean enabled) {
    this.lightsEnabled = enabled;
    if (!lightsEnabled) {
      MidiDevice.getInstance().turnOffAllLights(true);
    }
  }

  @Override
  public void onKeyUp(int key) {
    releaseKey(key);
  }

  /**
   * Key press and release events drive note-on and note-off. post() applies the change on the
   * view's UI thread. The incoming pitch is shifted back by pitchOffset; for example, 62 with
   * offset 2 gives key 60.
   */
  private MidiEventListener midiListener = new MidiEventListener() {
    @Override
    public void onMidiEvent(int event, int[] extras) {
      switch (event) {
        case Constants.Event.PRESS_KEY:
          post(() -> {
            // The listener is checked when the posted task runs, so events queued before
            // detachListener do nothing once it has run.
            if (null != pitchStateListener) {
              int key = extras[0] - pitchOffset;
              pitchStateListener.onNoteOn(key);
              setKeyPressed(key, true);
            }
          });
          break;
        case Constants.Event.RELEASE_KEY:
          post(() -> {
            if (null != pitchStateListener) {
              int key = extras[0] - pitchOffset;
              pitchStateListener.onNoteOff(key);
              setKeyPressed(key, false);
            }
          });
          break;
      }
    }
  };
}
