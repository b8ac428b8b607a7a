/*
 * Plays a timed list of chord symbols on a java.util.Timer thread that ticks every millisecond. It
 * reports progress, chord changes and note events to a PlayerListener and, when MIDI output is on,
 * sends note-on bytes to the virtual sound player. Elapsed time is the current clock minus
 * pausedOffset, so pausing and waiting for a chord work by re-basing that offset instead of
 * stopping the timer. In play mode chords sound and stop on schedule; in wait mode time freezes at
 * each chord's start until the notes passed to onNoteHit match the expected set. load supplies
 * chords and total length; with nothing loaded totalDuration is 0 and the first tick finishes the
 * piece.
 */
package com.pelnonor.tanchang;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Pair;

import com.soltevo.midi_utils.VirtualMidiSoundPlayer;
import com.pelnonor.tanchang.utils.ChordUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ChordPlayer {
    private static final int STATE_PLAYING = 0;
    private static final int STATE_STOPPED = 1;
    private static final int STATE_PAUSED = 2;

    /**
     * One timer thread serves the player for its whole life; after release cancels it, a new task
     * can no longer be scheduled.
     */
    private Timer timer = new Timer(ChordPlayer.class.getSimpleName());
    private PlayerListener listener;
    private TimerTask tickTask;

    private List<ChordEntry> chords = new ArrayList<>();
    private boolean waitMode = true; // 等待模式标志
    private boolean midiOutput;      // MIDI 输出标志

    private int transpose;           // 移调半音数
    private long totalDuration;      // 乐曲总时长（毫秒）

    /**
     * Set by load to half the chord length; the wait-mode hit window opens this many ms before a
     * chord's start.
     */
    private long tolerance = 100;           // 命中容差（毫秒）
    private int state = STATE_STOPPED;      // 播放状态
    private long pausedOffset = 0;          // 计时基准（当前时间减已播放时长）

    private static class ChordEntry {
        public String symbol;     // 和弦符
        public int startMs;       // 起始时间毫秒
        public int durationMs;    // 持续时间毫秒
        public boolean played;    // 等待模式下是否已命中过
    }

    // ---- 播放状态 ----
    private long elapsedMs = 0;                 // 已播放时长，毫秒
    private int chordIndex = 0;                 // 下一个和弦索引
    private ChordEntry currentChord;            // 正在播放的和弦
    private boolean chordPending;               // 等待模式下当前和弦是否待发音
    /**
     * Only notes in expectedNotes are ever added, so equality with expectedNotes means every
     * expected note was pressed.
     */
    private Set<Number> pressedNotes = new HashSet<>(); // 用户按下的音
    /**
     * Holds the chord's notes at indices 1 and 2 while a wait-mode chord is open; empty otherwise.
     */
    private Set<Number> expectedNotes = new HashSet<>(); // 当前和弦的期望音

    public abstract static class PlayerListener {
        // 进度与状态
        public abstract void onProgress(long elapsedMs);   // 播放进度
        // 和弦/按键回调
        public abstract void onChordShown(String symbol); // 新和弦开始
        public abstract void onChordHit(int[] notes); // 和弦命中（期望音全部按下）
        public abstract void onChordStart(int[] notes);   // 和弦开始（需要播放时）
        // 音符事件
        public abstract void onNoteOn(int note);
        public abstract void onNoteOff(int note);
        // 结束
        public abstract void onFinished();                          // 乐曲结束
    }

    private TimerTask createTickTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (listener == null) return; // 没有监听器就没事可做

                if (state != STATE_PLAYING) {
                    // 暂停时更新 offset（使 elapsedMs 保持不动）
                    pausedOffset = System.currentTimeMillis() - elapsedMs;
                    return;
                }
                // 正在播放中
                if (waitMode) {
                    tickWaitMode();
                } else {
                    tickPlayMode();
                }
                // reset cancels this very task, so no further ticks follow onFinished.
                if (elapsedMs >= totalDuration) {
                    // 到头了
                    reset();
                    listener.onFinished();
                }
            }
        };
    }

    /**
     * Advances the clock and starts at most one due chord per tick. The chord is shown, and each
     * note is reported untransposed to onNoteOn; with MIDI output on it is also sent as note-on
     * (0x90, velocity 120) shifted by transpose.
     */
    private void tickPlayMode() {
        elapsedMs = System.currentTimeMillis() - pausedOffset;
        listener.onProgress(elapsedMs);

        // 检查是否要新开和弦
        if (chordIndex < chords.size()) {
            ChordEntry entry = chords.get(chordIndex);
            if (elapsedMs >= entry.startMs) {
                PlayerListener l = listener;
                if (l != null) {
                    l.onChordShown(entry.symbol);
                }
                int[] group = ChordUtils.getChordNotes(entry.symbol);
                for (int i = 0; i < group.length; i++) {
                    if (midiOutput) {
                        byte[] noteon = new byte[]{(byte) 0x90, (byte) (group[i] + transpose), (byte) 120};
                        VirtualMidiSoundPlayer.getInstance().play(noteon);
                    }
                    listener.onNoteOn(group[i]);
                }
                currentChord = entry;
                chordIndex++;
            }
        }

        // 检查当前和弦是否结束
        if (currentChord != null) {
            // A chord ends at start plus durationMs, which load sets to 90% of the chord length;
            // e.g. start 2000 with chordDuration 1000 ends at 2900.
            long endMs = currentChord.startMs + currentChord.durationMs;
            if (elapsedMs >= endMs) {
                int[] group = ChordUtils.getChordNotes(currentChord.symbol);
                for (int i = 0; i < group.length; i++) {
                    byte[] noteoff = new byte[]{(byte) 0x80, (byte) (group[i] + transpose), (byte) 0};
                    VirtualMidiSoundPlayer.getInstance().play(noteoff);
                    listener.onNoteOff(group[i]);
                }
                currentChord = null;
            }
        }
    }

    /**
     * Shares the instance lock with onNoteHit, setWaitMode and reset, so the pressed and expected
     * sets do not change mid-comparison.
     */
    private synchronized void tickWaitMode() {
        if (chordIndex < chords.size()) {
            ChordEntry entry = chords.get(chordIndex);
            int[] group = ChordUtils.getChordNotes(entry.symbol);
            // Example with chordDuration 1000 (tolerance 500) and a chord at 4000: the expected
            // notes are set from elapsed 3500, and a matching press either before or after 4000
            // counts as a hit.
            if (elapsedMs >= entry.startMs - tolerance) {
                // 该和弦的“判定窗”已进入：若尚未设置期望音，则设置并暂停音乐
                if (!entry.played && expectedNotes.isEmpty()) {
                    expectedNotes.add(group[1]);
                    expectedNotes.add(group[2]);
                    chordPending = true; // 将来需要打开音
                } else {
                    // 已有期望音：检查是否已按下完整
                    if (pressedNotes.equals(expectedNotes)) {
                        entry.played = true;
                        expectedNotes.clear();
                        pressedNotes.clear();
                        chordIndex++;
                        // The chord sounded at its start is switched off on the hit.
                        if (midiOutput) {
                            for (int i = 0; i < group.length; i++) {
                                byte[] noteoff = new byte[]{(byte) 0x80, (byte) (group[i] + transpose), (byte) 0};
                                VirtualMidiSoundPlayer.getInstance().play(noteoff);
                            }
                        }
                        listener.onChordHit(group);
                        listener.onChordShown(entry.symbol);
                        Log.d("LyricsPlayer", " 命中和弦：" + entry.symbol);
                    }
                }
            }
            // Once the start is reached without a hit, elapsedMs is not advanced and pausedOffset
            // is re-based each tick, so time resumes from the same value after the hit. The chord
            // sounds only once, guarded by chordPending.
            if (!entry.played && elapsedMs >= entry.startMs) {
                pausedOffset = System.currentTimeMillis() - elapsedMs;
                if (chordPending) {
                    if (midiOutput) {
                        for (int i = 0; i < group.length; i++) {
                            byte[] noteon = new byte[]{(byte) 0x90, (byte) (group[i] + transpose), (byte) 120};
                            VirtualMidiSoundPlayer.getInstance().play(noteon);
                        }
                    }
                    chordPending = false;
                    listener.onChordStart(group);
                }
            } else {
                elapsedMs = System.currentTimeMillis() - pausedOffset;
                listener.onProgress(elapsedMs);
            }
        } else {
            elapsedMs = System.currentTimeMillis() - pausedOffset;
            listener.onProgress(elapsedMs);
        }
    }

    public void start() {
        startAt(0);
    }

    /**
     * position is in ms from the start; e.g. 5000 sets pausedOffset to now minus 5000, so the
     * first tick reads elapsedMs near 5000.
     */
    public void startAt(long position) {
        if (state == STATE_PLAYING) return;
        state = STATE_PLAYING;
        pausedOffset = System.currentTimeMillis() - position;
        tickTask = createTickTask();
        timer.scheduleAtFixedRate(tickTask, 0, 1);
    }

    /**
     * Only flips state; the tick task keeps running and holds elapsedMs by re-basing pausedOffset
     * each tick.
     */
    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }
    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    /**
     * Switches off a chord still sounding and clears position, chord progress and played flags.
     * The tick task also calls this itself when the piece ends.
     */
    public synchronized void reset() {
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        if (currentChord != null) {
            int[] group = ChordUtils.getChordNotes(currentChord.symbol);
            for (int i = 0; i < group.length; i++) {
                byte[] noteoff = new byte[]{(byte) 0x80, (byte) (group[i] + transpose), (byte) 0};
                VirtualMidiSoundPlayer.getInstance().play(noteoff);
                listener.onNoteOff(group[i]);
            }
        }
        for (ChordEntry entry : chords) {
            entry.played = false;
        }
        state = STATE_STOPPED;
        pausedOffset = 0;
        elapsedMs = 0;
        chordIndex = 0;
        currentChord = null;
        chordPending = false;
        pressedNotes.clear();
        expectedNotes.clear();
    }

    /**
     * The timer is cancelled for good, so this player cannot be started again.
     */
    public void release() {
        reset();
        timer.cancel();
    }

    public void setTranspose(int transpose) {
        this.transpose = transpose;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public int getTranspose() {
        return transpose;
    }

    /**
     * startMs is taken from each pair's number, truncated to int, and every chord gets durationMs
     * of 90% of chordDuration, e.g. 1000 gives 900. The previous list is replaced, but the
     * playback position is left as it is.
     */
    public void load(ArrayList<Pair<String, Number>> chords, long totalDuration, long chordDuration) {
        this.chords.clear();
        for (Pair<String, Number> chord : chords) {
            ChordEntry chordEntry = new ChordEntry();
            chordEntry.symbol = chord.first;
            chordEntry.startMs = chord.second.intValue();
            chordEntry.durationMs = (int) (chordDuration * 0.9);
            chordEntry.played = false;
            this.chords.add(chordEntry);
        }
        this.totalDuration = totalDuration;
        this.tolerance = chordDuration / 2;
    }

    public void setMidiOutput(boolean midiOutput) {
        this.midiOutput = midiOutput;
    }

    // 获取可持久化的状态
    public PlayerState getState() {
        PlayerState state = new PlayerState();
        state.waitMode = this.waitMode;
        state.midiOutput = this.midiOutput;
        state.transpose = this.transpose;
        state.elapsedMs = this.elapsedMs;
        state.chordIndex = this.chordIndex;
        return state;
    }

    // 恢复可持久化状态
    public void restoreState(PlayerState state) {
        // A null state leaves everything unchanged; restoring neither schedules playback nor
        // re-bases pausedOffset.
        if (state != null) {
            this.waitMode = state.waitMode;
            this.midiOutput = state.midiOutput;
            this.transpose = state.transpose;
            this.elapsedMs = state.elapsedMs;
            this.chordIndex = state.chordIndex;
        }
    }

    /**
     * Entering wait mode drops any half-open chord so old expectations or presses cannot count as
     * a hit; leaving it keeps both sets.
     */
    public synchronized void setWaitMode(boolean waitMode) {
        if (this.waitMode != waitMode) {
            if (waitMode) {
                this.chordPending = false;
                expectedNotes.clear();
                pressedNotes.clear();
            }
            this.waitMode = waitMode;
        }
    }

    /**
     * Presses of notes outside the expected set are ignored, so with no chord open every press is
     * dropped.
     */
    public synchronized void onNoteHit(int note) {
        if (expectedNotes.contains(note)) {
            pressedNotes.add(note);
        }
    }

    public void onNoteOff(int note) {
    }

    public static class PlayerState implements Parcelable {
        public boolean waitMode;
        public boolean midiOutput;
        public int transpose;
        public long elapsedMs;
        public int chordIndex;

        public PlayerState() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.waitMode ? 1 : 0));
            dest.writeByte((byte) (this.midiOutput ? 1 : 0));
            dest.writeInt(this.transpose);
            dest.writeLong(this.elapsedMs);
            dest.writeInt(this.chordIndex);
        }

        protected PlayerState(Parcel in) {
            this.waitMode = in.readByte() != 0;
            this.midiOutput = in.readByte() != 0;
            this.transpose = in.readInt();
            this.elapsedMs = in.readLong();
            this.chordIndex = in.readInt();
        }

        public static final Parcelable.Creator<PlayerState> CREATOR = new Parcelable.Creator<PlayerState>() {
            @Override
            public PlayerState createFromParcel(Parcel source) {
                return new PlayerState(source);
            }

            @Override
            public PlayerState[] newArray(int size) {
                return new PlayerState[size];
            }
        };
    }
}
