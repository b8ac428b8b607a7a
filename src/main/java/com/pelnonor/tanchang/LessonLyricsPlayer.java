/*
 * Runs a lesson against a MediaPlayer. load turns a MusicXML score into time-sorted note-on and
 * note-off events, and the lesson steps into time-sorted checkpoints. start then schedules a 1 ms
 * timer tick that reads the media position, grades or advances the current checkpoint, listens for
 * or plays along with the notes, and emits lyrics. Key presses and releases arrive from outside
 * and score the pending notes, holding the same pendingNotes lock as the tick. The lists are
 * created in load, so load must run before start, stop or any note callback.
 */
package com.pelnonor.tanchang;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import com.soltevo.midi_utils.VirtualMidiSoundPlayer;
import com.pelnonor.tanchang.model.lesson.LrcModel;
import com.pelnonor.tanchang.model.lesson.LrcModel.LrcItem;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel.MxmlMeasure;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel.MxmlNote;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel.MxmlScore;
import com.pelnonor.tanchang.ui.lesson.play.LessonStudyFragment;
import com.pelnonor.tanchang.ui.lesson.play.LessonStudyFragment.LessonStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LessonLyricsPlayer {

  /**
   * Holds TIMER, PAUSED or NOTINITIALIZED. The tick does work only in TIMER.
   */
  private int state = NOTINITIALIZED;
  private static final int TIMER = 0; // 正在读数计时阶段
  private static final int PAUSED = 1; // 暂停
  private static final int NOTINITIALIZED = 2; // 未加载以及播放完毕

  private Timer timer;
  private TimerTask scheduledTask;
  private MediaPlayer mediaPlayer;
  private PlayerListener listener;

  /**
   * Sorted by targetTimeMs in load. checkpointIndex only moves forward, except that stop sets it
   * back to 0.
   */
  private List<Checkpoint> checkpoints;
  private LrcModel lrcModel;
  /**
   * Holds two events per non-rest note. noteIndex walks it to open match windows, and soundIndex
   * walks it to sound notes and report misses.
   */
  private List<NoteEvent> noteEvents;
  /**
   * Note-ons whose match window is open and that no press has claimed yet. Its monitor also guards
   * all per-tick state.
   */
  private List<NoteEvent> pendingNotes; // hit or played notes
  /**
   * Pressed notes that wait for their release to set pitchScore.
   */
  private List<NoteEvent> scoredNotes; // 打分中的notes
  /**
   * advanceCheckpoint averages these when the checkpoint ends, then clears them.
   */
  private List<NoteEvent> recentNotes; // 在一个checkpoint内被击中的notes

  /**
   * load replaces this with two thirds of a beat. The 500 applies only before load.
   */
  private int toleranceMs = 500;
  /**
   * Limits onChordHit to one call per chord, until pendingNotes empties.
   */
  private boolean chordPlaying = false;
  private int noteIndex = 0;
  private int soundIndex = 0;
  private int checkpointIndex = 0;
  private int lyricIndex = 0;

  public LessonLyricsPlayer() {
    this.timer = new Timer(LessonLyricsPlayer.class.getCanonicalName());
  }

  /**
   * One lesson step in song time. Type 2 runs tickListening, type 1 also sounds the notes, and
   * types 4 and 5 are graded once endTimeMs passes, if they held notes.
   */
  private static class Checkpoint {
    public int type = 1;
    public int targetTimeMs = 0;
    public int endTimeMs = 0;
    public boolean scored = true;
  }

  /**
   * One edge of a note. The on and off events of a note share pitch and durationMs.
   */
  private static class NoteEvent {
    public boolean isOn; // true = note on, false = note off
    public int timeMs; // event time, relative to the beginning of the song
    public int durationMs; // duration of the note
    public int pitch;
    public boolean matched; // 是否被匹配
    /**
     * Set when the note is released, from how close the release falls to the note's scheduled end.
     * Once set it runs from 1 to 100.
     */
    public int pitchScore;
    /**
     * Set when the note is pressed, from how close the press falls to the note's time. Once set it
     * runs from 1 to 100.
     */
    public int rhythmScore;

    public NoteEvent(boolean isOn, int timeMs, int durationMs, int pitch) {
      this.isOn = isOn;
      this.timeMs = timeMs;
      this.durationMs = durationMs;
      this.pitch = pitch;

      reset();
    }

    /**
     * Clears the match and both scores so a replay grades the event afresh.
     */
    public void reset() {
      this.matched = false;
      pitchScore = 0;
      rhythmScore = 0;
    }
  }

  /**
   * Maps a 0 to 100 score onto 1 to 5 stars. For example, 61 gives 3 and 88 gives 5.
   */
  private int toStarRating(int score) {
    if (score <= 30) return 1;
    if (score >= 31 && score <= 60) return 2;
    if (score >= 61 && score <= 72) return 3;
    if (score >= 73 && score <= 87) return 4;
    if (score >= 88) return 5;
    return 0;
  }

  /**
   * Call this after you finished loading your midi song and lyrics.
   */
  public void load(LessonStudyFragment.LessonStep[] steps, MxmlScore mxmlScore, LrcModel model, MediaPlayer mediaplayer) {
    lrcModel = model;
    mediaPlayer = mediaplayer;
    noteEvents = new ArrayList<>();

    // Only measures1 is read.
    for (int i = 0, cnt = mxmlScore.measures1.size(); i < cnt; i++) {
      MxmlMeasure measure = mxmlScore.measures1.get(i);
      for (int j = 0, numNotes = measure.notes.size(); j < numNotes; j++) {
        MxmlNote note = measure.notes.get(j);
        if (!note.isRest) {
          int timeMs = mxmlScore.durationToMs(note.start);
          // The off event comes at 90% of the written length. A note of 1000 ms is therefore held
          // for 900 ms, which leaves a gap before a following note.
          int durationMs = mxmlScore.durationToMs((int) (note.duration * 0.9));
          noteEvents.add(new NoteEvent(true, timeMs, durationMs, note.getPitch()));
          noteEvents.add(new NoteEvent(false, timeMs + durationMs, durationMs, note.getPitch()));
        }
      }
    }
    // Collections.sort is stable, so events at the same millisecond keep their score order.
    Collections.sort(noteEvents, new Comparator<NoteEvent>() {
      @Override
      public int compare(NoteEvent o1, NoteEvent o2) {
        return o1.timeMs - o2.timeMs;
      }
    });

    // When the media ends, stop resets every cursor before the listener hears onLessonComplete.
    mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer player) {
        stop();
        if (listener != null) {
          listener.onLessonComplete();
        }
      }
    });

    pendingNotes = new ArrayList<>();
    scoredNotes = new ArrayList<>();
    recentNotes = new ArrayList<>();
    checkpoints = new ArrayList<>();

    // beatType serves as the number of beats per measure. The measure length is taken from where
    // the first measure's last note ends. If that is 2000 ms and beatType is 4, a beat is 500 ms.
    int beatsPerMeasure = mxmlScore.beatType;
    List<MxmlNote> notes = mxmlScore.measures1.get(0).notes;
    MxmlNote lastNote = notes.get(notes.size() - 1);
    int measureTimeMs = mxmlScore.durationToMs(lastNote.start + lastNote.duration);
    int beatTimeMs = measureTimeMs / beatsPerMeasure;

    for (int i = 0; i < steps.length; i++) {
      Checkpoint checkpoint = new Checkpoint();
      LessonStep step = steps[i];
      checkpoint.type = step.stepType;
      // Measures and beats count from 1. With 2000 ms measures and 500 ms beats, startMeasure 3
      // and startBeat 2 give 2*2000 + 1*500 = 4500 ms.
      checkpoint.targetTimeMs = (step.startMeasure - 1) * measureTimeMs + (step.startBeat - 1) * beatTimeMs;
      // endBeat is not reduced by one, so the end falls after that beat. endMeasure 3 with endBeat
      // 4 gives 4000 + 2000 = 6000 ms.
      checkpoint.endTimeMs = (step.endMeasure - 1) * measureTimeMs + step.endBeat * beatTimeMs;
      checkpoint.scored = step.enableLight == 1;

      checkpoints.add(checkpoint);
    }

    Collections.sort(checkpoints, new Comparator<Checkpoint>() {
      @Override
      public int compare(Checkpoint o1, Checkpoint o2) {
        return o1.targetTimeMs - o2.targetTimeMs;
      }
    });

    // With 500 ms beats the tolerance is 333 ms. It sets both how early a note's match window
    // opens and the scale for rhythm scores.
    toleranceMs = beatTimeMs * 2 / 3;
  }

  /**
   * Most callbacks fire on the timer thread while the tick holds the pendingNotes lock.
   */
  public static abstract class PlayerListener {
    public abstract void onLessonComplete();
    public abstract void onStartListening();
    public abstract void onProgress(long currentTimeMs);
    public abstract void onNoteEnd(int pitch);
    public abstract void onSeekTo(int positionMs);
    public abstract void onNoteMissed(int pitch);
    public abstract void onChordHit(final int[] pitch);
    public abstract void onChordEnd();
    public abstract void onLyric(String lyric);
    public abstract void onScoreResult(int accuracyStars, int pitchStars, int rhythmStars);
  }

  public void setListener(PlayerListener listener) {
    this.listener = listener;
  }

  // 把刚刚松开的notes记录下来
  public void onNoteReleased(int pitch) {
    // Scores the release of every pressed note of this pitch. The distance from the note's
    // scheduled end is measured against twice the tolerance plus the note length.
    synchronized (this.pendingNotes) {
      int mediaTime = this.mediaPlayer.getCurrentPosition();
      List<NoteEvent> matched = new ArrayList<>();

      for (final NoteEvent note : this.scoredNotes) {
        if (note.pitch == pitch) {
          int timeDiff = (note.timeMs + note.durationMs) - mediaTime;
          int tol = toleranceMs * 2 + note.durationMs;
          // Example: a tolerance of 333 and a duration of 450 give tol 1116. A release 111 ms off
          // scores 100 - 11100/1116 = 100 - 9 = 91.
          note.pitchScore = 100 - (Math.abs(timeDiff) * 100 / tol);

          // Releases far off the mark would go negative, so they are floored at 1.
          if (note.pitchScore <= 0) note.pitchScore = 1;

          matched.add(note);
        }
      }
      // Removed after the loop, so the list is not changed while it is being iterated. Only the
      // first release of a note scores it.
      this.scoredNotes.removeAll(matched);
    }
  }


  // 把所有已经过去的noteevents结算一下
  // 返回false表示已无检查点或未达到接受度
  private boolean advanceCheckpoint(int mediaTime) {
    // Once past the last checkpoint it returns false, so every later tick returns early and
    // dispatches no notes or lyrics.
    if (checkpointIndex >= checkpoints.size()) {
      return false;
    }

    Checkpoint checkpoint = checkpoints.get(checkpointIndex);

    // Nothing happens until the checkpoint's end time passes. Then the checkpoint is graded or
    // simply passed; a step that held no notes, such as a rest, is passed.
    if (mediaTime >= checkpoint.endTimeMs) {
      // A step of another type, or one that collected no notes, is passed without grading.
      if ((checkpoint.type == 4 || checkpoint.type == 5) && !recentNotes.isEmpty()) {
        int matchedPercent = 0;
        int pitchScore = 0;
        int rhythmScore = 0;

        for (NoteEvent note : recentNotes) {
          if (note.matched) {
            matchedPercent++;
            pitchScore += note.pitchScore;
            rhythmScore += note.rhythmScore;
          }
        }

        // Each sum is divided by all collected notes, unmatched ones included, so a miss also
        // lowers pitch and rhythm. Example: 4 notes, 3 of them matched, with pitch scores 80, 90
        // and 70 and rhythm scores 60, 60 and 90, give matched 75, pitch 60 and rhythm 52.
        matchedPercent = matchedPercent * 100 / recentNotes.size();
        pitchScore = pitchScore / recentNotes.size();
        rhythmScore = rhythmScore / recentNotes.size();

        // Weighted 40/30/30. For 75, 60 and 52 this is 30 + 18 + 15.6, truncated to 63, which
        // passes the 60 mark.
        int averageScore = (int) (matchedPercent * 0.4 + pitchScore * 0.3 + rhythmScore * 0.3);

        Log.d("LessonLyricsPlayer", "scores: " + matchedPercent + " " + pitchScore + " " + rhythmScore + " " + averageScore);

        int minScore = 60;

        // Only type 4 can fail. The player pauses, asks the listener to seek back to the step
        // start and leaves checkpointIndex in place, so resetToCheckpoint rewinds to this same
        // step.
        if (checkpoint.type == 4 && averageScore < minScore) {
          this.pause();
          this.listener.onSeekTo(checkpoint.targetTimeMs);
          return false;
        } else {
          checkpointIndex++;
          recentNotes.clear();

          // The stars come from the three separate scores, not from the weighted average.
          listener.onScoreResult(toStarRating(matchedPercent), toStarRating(pitchScore), toStarRating(rhythmScore));
        }
      } else {
        checkpointIndex++;
        recentNotes.clear();
      }
    }

    // Also true while the checkpoint is still running, so the tick carries on with it.
    return true;
  }

  /**
   * A new task is built for each start, because a cancelled TimerTask cannot be scheduled again.
   */
  private TimerTask createTickTask() {
    // Runs every 1 ms. All work below holds the pendingNotes lock, which is shared with the note
    // callbacks and stop.
    return new TimerTask() {
      @Override
      public void run() {
        // Ticks keep firing while paused or stopped, but they return here before taking the lock.
        if (listener == null || state != TIMER) {
          return;
        }

        try {
          synchronized (pendingNotes) {

            int mediaTime = mediaPlayer.getCurrentPosition();

            // Runs first so the rest of the tick sees the step that now covers mediaTime. A failed
            // grade ends this tick.
            if (!advanceCheckpoint(mediaTime)) {
              return;
            }

            Checkpoint currentCheckpoint = checkpoints.get(checkpointIndex);
            if (currentCheckpoint.type == 2) {
              tickListening(mediaTime);
            } else {
              tickPlayingAlong(mediaTime);
            }

            dispatchLyric(mediaTime);
          }
        } catch (Exception e) {
          // The exception is caught so the Timer thread survives, because an exception thrown out
          // of a TimerTask ends the whole Timer.
          Log.e("LessonLyricsPlayer", "FATAL ERROR TimerTask Exception ");
        }
      }
    };
  }

  /**
   * Emits at most one lyric per tick and walks data in list order, so each line waits for the one
   * before it.
   */
  private void dispatchLyric(int currentTimeMs) {
    if (lyricIndex < lrcModel.data.size()) {
      LrcItem item = lrcModel.data.get(lyricIndex);
      if (currentTimeMs >= item.timeMs) {
        listener.onLyric(item.lyric);
        lyricIndex++;
      }
    }
  }

  /**
   * For listening steps, note-ons join pendingNotes toleranceMs early. Once any of them reaches
   * its time, all due notes are reported as one chord. Only presses remove notes from pendingNotes
   * here; nothing expires.
   */
  private void tickListening(int mediaTime) {
    if (noteIndex < noteEvents.size()) {
      NoteEvent evt = noteEvents.get(noteIndex);

      // Moves at most one event per tick, and skips off events because listening uses only onsets.
      if (evt.isOn) {
        if (mediaTime >= evt.timeMs - toleranceMs) {
          pendingNotes.add(evt);
          noteIndex++;
        }
      } else {
        noteIndex++;
      }

      if (!pendingNotes.isEmpty()) {
        List<NoteEvent> expired = new ArrayList<>();
        for (NoteEvent note : pendingNotes) {
          if (mediaTime > note.timeMs) {
            expired.add(note);
          }
        }

        // Example: two notes at 1000 ms join at 667 ms with a 333 ms tolerance. At 1001 ms both
        // are due, and onChordHit receives both pitches once.
        if (!chordPlaying) {
          if (!expired.isEmpty()) {
            int[] chord = new int[expired.size()];
            for (int i = 0; i < expired.size(); i++) {
              chord[i] = expired.get(i).pitch;
            }

            chordPlaying = true;
            listener.onChordHit(chord);
          } else {
            listener.onProgress(mediaTime);
          }
        }
      } else {
        // The chord ends once every pending note has been pressed away.
        if (chordPlaying) {
          chordPlaying = false;
          listener.onChordEnd();
        }
        listener.onProgress(mediaTime);
      }
    }
  }

  /**
   * Play-along steps walk two cursors over noteEvents. soundIndex fires each event at its exact
   * time to sound it or report it. noteIndex opens match windows toleranceMs early, so a press can
   * land just before or just after the note.
   */
  private void tickPlayingAlong(int mediaTime) {
    listener.onProgress(mediaTime);
    Checkpoint current = checkpoints.get(checkpointIndex);

    if (soundIndex < noteEvents.size()) {
      NoteEvent evt = noteEvents.get(soundIndex);
      if (mediaTime >= evt.timeMs) {
        // When the step is not scored, no misses or note ends are reported, but type 1 still
        // sounds the notes.
        if (current.scored) {
          if (evt.isOn) {
            if (!evt.matched) { // 用户没有按下这个note
              listener.onNoteMissed(evt.pitch);
            }
          } else {
            listener.onNoteEnd(evt.pitch);
          }
        }

        // dispatch sound
        if (current.type == 1) {
          // Only type 1 sounds notes. MIDI status 0x90 is note-on on channel 1 at velocity 120,
          // and 0x80 is note-off.
          if (evt.isOn) {
            byte[] noteOn = new byte[]{(byte)0x90, (byte)evt.pitch, 120};
            VirtualMidiSoundPlayer.getInstance().play(noteOn);
          } else {
            byte[] noteOff = new byte[]{(byte)0x80, (byte)evt.pitch, 0};
            VirtualMidiSoundPlayer.getInstance().play(noteOff);
          }
        }

        soundIndex++;
      }
    }

    if (noteIndex < noteEvents.size()) {
      NoteEvent evt = noteEvents.get(noteIndex);
      if (evt.isOn) {
        if (mediaTime >= evt.timeMs - toleranceMs) {
          pendingNotes.add(evt);
          // Also added to recentNotes, so the step is graded on this note whether or not it is
          // pressed.
          recentNotes.add(evt);
          noteIndex++;
        }
      } else {
        noteIndex++;
      }

      if (!pendingNotes.isEmpty()) {
        List<NoteEvent> expired = new ArrayList<>();
        for (NoteEvent note : pendingNotes) {
          // A note left unpressed for toleranceMs past its time drops out unmatched. A note due at
          // 1000 with a 333 tolerance expires at 1334.
          if (mediaTime > note.timeMs + toleranceMs) {
            expired.add(note);
          }
        }
        pendingNotes.removeAll(expired);
      }
    }
  }

  /**
   * Matches every pending note of this pitch and scores its rhythm by the press's distance from
   * the note time, scaled to toleranceMs. The note then moves to scoredNotes to wait for its
   * release.
   */
  public void onNotePressed(int pitch) {
    synchronized (this.pendingNotes) {
      int mediaTime = this.mediaPlayer.getCurrentPosition();
      List<NoteEvent> matched = new ArrayList<>();
      for (final NoteEvent note : this.pendingNotes) {
        if (note.pitch == pitch) {
          note.matched = true;
          // Any step other than type 1 reports onStartListening on each match; past the last step
          // there is none.
          if (checkpointIndex < checkpoints.size() && checkpoints.get(checkpointIndex).type != 1) {
            this.listener.onStartListening();
          }

          int timeDiff = mediaTime - note.timeMs;
          // Example: with a tolerance of 333, a press 100 ms late scores 100 - 10000/333 = 70. A
          // press at the window edge reaches 0 and is floored to 1.
          note.rhythmScore = 100 - (Math.abs(timeDiff) * 100 / toleranceMs);

          if (note.rhythmScore <= 0) note.rhythmScore = 1;

          Log.d("LessonLyricsPlayer", "pitch: " + pitch + " rhythmScore: " + note.rhythmScore);

          matched.add(note);
        }
      }

      scoredNotes.addAll(matched);
      pendingNotes.removeAll(matched);
    }
  }

  /**
   * Only changes state. The timer and the MediaPlayer keep running, and ticks stay idle until
   * resume.
   */
  public void pause() {
    if (state != PAUSED) {
      state = PAUSED;
    }
  }

  /**
   * Works only from PAUSED, so it cannot restart a stopped player; start does that.
   */
  public void resume() {
    if (state == PAUSED) {
      state = TIMER;
    }
  }

  public void start() {
    startTimer(0);
  }

  public void stop() {
    // Cancelled first so no further ticks are scheduled.
    if (this.scheduledTask != null) {
      this.scheduledTask.cancel();
      this.scheduledTask = null;
    }

    // Under the tick's lock, so a running tick finishes before the lists and cursors are reset.
    synchronized (pendingNotes) {
      // Resetting every event lets a replay score each note from scratch.
      for (final NoteEvent note : noteEvents) {
        note.reset();
      }

      state = NOTINITIALIZED;

      checkpointIndex = 0;
      soundIndex = 0;
      noteIndex = 0;
      lyricIndex = 0;
      chordPlaying = false;

      pendingNotes.clear();
      scoredNotes.clear();
      recentNotes.clear();
    }
  }

  /**
   * Fires every 1 ms starting now. A Timer that destroy has cancelled rejects new tasks, so start
   * cannot follow destroy.
   */
  private void startTimer(long delay) {
    if (state != TIMER) {
      state = TIMER;
      this.scheduledTask = createTickTask();
      this.timer.scheduleAtFixedRate(this.scheduledTask, 0, 1);
    }
  }

  /**
   * Rewinds to the current checkpoint's start. Both note cursors move to the first event at or
   * after targetTimeMs, and the lyric cursor to the first line at or after it. With a target of
   * 4500 and events at 4000 and 4500, both cursors land on the 4500 event. If nothing lies at or
   * after the target, a cursor keeps its old value.
   */
  public void resetToCheckpoint() {
    Checkpoint checkpoint = checkpoints.get(checkpointIndex);

    int destTime = checkpoint.targetTimeMs;
    for (int i = 0; i < noteEvents.size(); i++) {
      NoteEvent note = noteEvents.get(i);
      if (note.timeMs >= destTime) {
        noteIndex = i;
        soundIndex = i;
        break;
      }
    }
    for (int i = 0; i < lrcModel.data.size(); i++) {
      LrcItem item = lrcModel.data.get(i);
      if (item.timeMs >= destTime) {
        lyricIndex = i;
        break;
      }
    }
    pendingNotes.clear();
    scoredNotes.clear();

    // The notes collected for this step are reset before the list is cleared, so their matched
    // flags and scores do not carry into the retry.
    for (final NoteEvent note : recentNotes) {
      note.reset();
    }
    recentNotes.clear();
  }

  public void destroy() {
    stop();

    // Ends the Timer thread, after which this player cannot start again.
    timer.cancel();
  }
}
