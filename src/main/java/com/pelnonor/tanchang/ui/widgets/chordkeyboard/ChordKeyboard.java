/*
 * Builds one ChordItemView for each distinct bracketed chord name in a chord sequence, and plays
 * that chord through the shared MIDI sound player while its key is held. setup stores the
 * sequence, the pitch offset and the note listener, then lays out the keys. Each key reports back
 * through onChordDown and onChordUp. A press sends a note-on for every chord note shifted by the
 * current offset and records that offset per chord, so the release sends note-off at the same
 * pitches even if setPitchOffset ran in between.
 */
package com.pelnonor.tanchang.ui.widgets.chordkeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevo.midi_utils.VirtualMidiSoundPlayer;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.AppUtils;
import com.pelnonor.tanchang.utils.ChordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChordKeyboard extends LinearLayout implements
    ChordItemView.OnChordTouchListener {

  private Context context;
  private VirtualMidiSoundPlayer player;

  // size of keyboard, normal or compact
  private boolean compact;
  private int keyMargin = 0;
  private String chordSequence;
  private int pitchOffset;
  // offset each held chord was pressed with, so its note-off matches the note-on
  private Map<String, Integer> heldOffsets = new HashMap<>();

  public interface OnNoteListener {

    void onNotePressed(int note);

    void onNoteReleased(int note);
  }

  private OnNoteListener listener;

  public ChordKeyboard(Context context) {
    this(context, null);
  }

  public ChordKeyboard(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChordKeyboard(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    this.context = context;

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChordKeyboard);
    // The keyboard is compact when the attribute is absent.
    this.compact = array.getBoolean(R.styleable.ChordKeyboard_compact, true);
    array.recycle();

    // The shared player instance is opened once for each keyboard that is created.
    player = VirtualMidiSoundPlayer.getInstance();
    player.open();

  }

  public void setup(String chordSequence, int offset, OnNoteListener listener) {
    this.chordSequence = chordSequence;
    this.pitchOffset = offset;
    this.listener = listener;
    layoutKeys();
  }

  private void layoutKeys() {
    int paddingHorz = compact ? 40 : 100;
    int totalWidth = AppUtils.getScreenWidth(context) - paddingHorz;

    List<String> chords = parseChordNames(chordSequence);
    // A sequence with no bracketed chord names gets no keys.
    if (chords.isEmpty()) {
      return;
    }

    final int defaultSize =
        compact ? getResources().getDimensionPixelOffset(R.dimen.chord_item_max_size_compact)
            : getResources().getDimensionPixelSize(R.dimen.chord_keyboard_item_size);
    final int minActualItemSize = 10;

    int actualSize = defaultSize;       // unit in px
    // Keys shrink only when they would overflow. With totalWidth 1040 and six chords at a default
    // of 200, 1200 exceeds 1040, so each key becomes 1040 / 6 - 10 = 163 px.
    if (chords.size() * defaultSize > totalWidth) {
      actualSize = totalWidth / chords.size() - minActualItemSize;
    }

    // Each key gets the rest of its equal share as margin, 173 - 163 = 10 in that example, so six
    // keys with their margins take 1038 of the 1040 px. keyMargin must be set here, before
    // createKey passes it to bind.
    keyMargin = totalWidth / chords.size() - actualSize;

    for (int i = 0; i < chords.size(); i++) {
      TextView key = createKey(chords.get(i), actualSize);
      addView(key);
    }
  }

  /**
   * The pattern matches a bracketed run of word characters. "[C][Am][C][G7]" yields C, Am, G7 in
   * first-seen order, the repeated C is dropped, and text outside brackets is ignored.
   */
  private List<String> parseChordNames(String chordSeq) {
    List<String> chordNames = new ArrayList<>();
    String regex = "\\[\\w+\\]";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(chordSeq);
    while (matcher.find()) {

      // remove '[' and ']'

      String name = matcher.group();
      name = name.substring(1, name.length() - 1);
      if (!chordNames.contains(name)) {
        chordNames.add(name);
      }
    }

    return chordNames;
  }

  private TextView createKey(String chordName, int itemSize) {
    ChordItemView itemView = new ChordItemView(context);
    itemView.bind(compact, chordName, itemSize, keyMargin, this);
    return itemView;
  }

  public void setPitchOffset(int offset) {
    pitchOffset = offset;
  }

  @Override
  public void onChordDown(String chord) {
    int[] notes = ChordUtils.getChordNotes(chord);
    heldOffsets.put(chord, pitchOffset);
    for (int i = 0; i < notes.length; i++) {
      // 0x90 is the note-on status byte and 120 is the velocity.
      byte[] midiMsg = new byte[]{(byte) 0x90, (byte) (notes[i] + pitchOffset), 120};
      player.play(midiMsg);

      // report only the second and third notes of the chord
      if (listener != null && (i == 1 || i == 2)) {
        // The listener gets the unshifted chord note, not the pitch sent to the player, and a
        // chord with fewer than three notes reports fewer.
        listener.onNotePressed(notes[i]);
      }
    }
  }

  @Override
  public void onChordUp(String chord) {
    int[] notes = ChordUtils.getChordNotes(chord);
    Integer offset = heldOffsets.remove(chord);
    // A release with no recorded press falls back to the current offset.
    int shift = offset != null ? offset : pitchOffset;
    for (int i = 0; i < notes.length; i++) {
      // 0x80 is the note-off status byte, sent with velocity 0.
      byte[] midiMsg = new byte[]{(byte) 0x80, (byte) (notes[i] + shift), 0};
      player.play(midiMsg);
      // report only the second and third notes of the chord
      if (listener != null && (i == 1 || i == 2)) {
        listener.onNoteReleased(notes[i]);
      }
    }
  }

  public void reset() {

  }
}
