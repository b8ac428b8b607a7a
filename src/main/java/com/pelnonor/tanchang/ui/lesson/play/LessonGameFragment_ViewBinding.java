/*
 * Connects a LessonGameFragment to its inflated layout. The constructor looks up each required
 * view by id under source and stores it in the matching fragment field. It also attaches click
 * listeners to the back and publish views, which call clickBack and jumpToRecorder on the
 * fragment. unbind reverses this by clearing the fields and listeners, so the fragment no longer
 * holds the views. The constructor needs the layout to exist already, and unbind may run only once
 * per binding.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.widgets.LessonSettingsView;
import com.pelnonor.tanchang.ui.widgets.LyricsView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordBottomAnimView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordLineAnimView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordRectAnimView;
import com.pelnonor.tanchang.ui.widgets.chordkeyboard.ChordKeyboard;
import com.pelnonor.tanchang.ui.widgets.virtualkeyboard.VirtualKeyboard;

public class LessonGameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private LessonGameFragment target;

  /**
   * Kept only so unbind can detach the listener, since the fragment has no field for this view.
   */
  private View backClickView;

  private View publicClickView;

  public LessonGameFragment_ViewBinding(final LessonGameFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the layout lacks that id or the view is of
    // another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.virtualKeyboard = Utils.findRequiredViewAsType(source, R.id.virtualKeyboard, "field 'virtualKeyboard'", VirtualKeyboard.class);
    target.chordKeyboard = Utils.findRequiredViewAsType(source, R.id.chordKeyboard, "field 'chordKeyboard'", ChordKeyboard.class);
    target.mLyricsView = Utils.findRequiredViewAsType(source, R.id.lyricsView, "field 'mLyricsView'", LyricsView.class);
    target.tvScoreName = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", TextView.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", LessonSettingsView.class);
    target.lineAnimView = Utils.findRequiredViewAsType(source, R.id.lineAnimView, "field 'lineAnimView'", ChordLineAnimView.class);
    target.bottomAnimView = Utils.findRequiredViewAsType(source, R.id.bottomAnimView, "field 'bottomAnimView'", ChordBottomAnimView.class);
    target.rectAnimView = Utils.findRequiredViewAsType(source, R.id.rectAnimView, "field 'rectAnimView'", ChordRectAnimView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    this.backClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, com.aliyun.apsara.alivclittlevideo.R.id.iv_public, "method 'jumpToRecorder'");
    this.publicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToRecorder();
      }
    });
  }

  @Override
  public void unbind() {
    LessonGameFragment fragment = this.target;
    if(fragment == null) {
      // A second unbind finds target already null and throws here instead of touching the views
      // again.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      fragment.virtualKeyboard = null;
      fragment.chordKeyboard = null;
      fragment.mLyricsView = null;
      fragment.tvScoreName = null;
      fragment.settingsView = null;
      fragment.lineAnimView = null;
      fragment.bottomAnimView = null;
      fragment.rectAnimView = null;
      fragment.tvConnect = null;
      // Listeners are removed before the view references are dropped, so the views stop holding
      // the anonymous listeners that reference the fragment.
      this.backClickView.setOnClickListener(null);
      this.backClickView = null;
      this.publicClickView.setOnClickListener(null);
      this.publicClickView = null;
    }
  }
}
