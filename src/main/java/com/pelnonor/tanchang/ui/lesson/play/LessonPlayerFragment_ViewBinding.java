/*
 * Binds a LessonPlayerFragment to its layout. The constructor finds each required view under
 * source and writes it into the fragment's fields, gathering the two bottom animation views into
 * one array. It attaches click listeners that route the publish label to jumpToRecorder and the
 * back button to clickBack. unbind clears every field and listener; it may be called only once,
 * and calling it again throws.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.widgets.LessonSettingsView;
import com.pelnonor.tanchang.ui.widgets.LyricsView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordBottomAnimView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordRectAnimView;
import com.pelnonor.tanchang.ui.widgets.chordkeyboard.ChordKeyboard;
import com.pelnonor.tanchang.ui.widgets.virtualkeyboard.VirtualKeyboard;

public class LessonPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is caught.
   */
  private LessonPlayerFragment target;

  /**
   * Held only so unbind can remove the click listener from this view, in addition to the
   * fragment's tvPublic field.
   */
  private View publicClickView;

  private View backClickView;

  public LessonPlayerFragment_ViewBinding(final LessonPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.virtualKeyboard = Utils.findRequiredViewAsType(source, R.id.virtualKeyboard, "field 'virtualKeyboard'", VirtualKeyboard.class);
    target.chordKeyboard = Utils.findRequiredViewAsType(source, R.id.chordKeyboard, "field 'chordKeyboard'", ChordKeyboard.class);
    target.mLyricsView = Utils.findRequiredViewAsType(source, R.id.lyricsView, "field 'mLyricsView'", LyricsView.class);
    target.tvScoreName = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", ToggleButton.class);
    // tv_public is both a field and a click target, so it is found once as a plain View, cast for
    // the field and then given the listener. The description names both uses in the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_public, "field 'tvPublic' and method 'jumpToRecorder'");
    target.tvPublic = Utils.castView(view, R.id.tv_public, "field 'tvPublic'", TextView.class);
    this.publicClickView = view;
    // The debounced listener ignores quick repeat taps, on top of the RapidClickGuard check inside
    // jumpToRecorder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToRecorder();
      }
    });
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", LessonSettingsView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.rectAnimView = Utils.findRequiredViewAsType(source, R.id.rectAnimView, "field 'rectAnimView'", ChordRectAnimView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    this.backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    // The array keeps layout id order, bottomAnimView1 then bottomAnimView2; both ids must exist
    // or binding throws.
    target.bottomAnimViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.bottomAnimView1, "field 'bottomAnimViews'", ChordBottomAnimView.class), Utils.findRequiredViewAsType(source, R.id.bottomAnimView2, "field 'bottomAnimViews'", ChordBottomAnimView.class));
  }

  @Override
  public void unbind() {
    LessonPlayerFragment fragment = this.target;
    if(fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      fragment.virtualKeyboard = null;
      fragment.chordKeyboard = null;
      fragment.mLyricsView = null;
      fragment.tvScoreName = null;
      fragment.switchButton = null;
      fragment.tvPublic = null;
      fragment.settingsView = null;
      fragment.tvConnect = null;
      fragment.rectAnimView = null;
      fragment.bottomAnimViews = null;
      // Click listeners are removed before the view references are dropped, so the views stop
      // referencing the fragment through the anonymous listeners.
      this.publicClickView.setOnClickListener(null);
      this.publicClickView = null;
      this.backClickView.setOnClickListener(null);
      this.backClickView = null;
    }
  }
}
