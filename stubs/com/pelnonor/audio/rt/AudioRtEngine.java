/*
 * Plain stand-in for the real-time audio engine (microphone capture and the note-detection
 * model), which is not rebuilt here: it keeps the settings it is given and the recording state
 * per mode, and reports start, stop and close to its callback. It detects no notes; MIDI reaches
 * the callback only from whoever drives it.
 */
package com.pelnonor.audio.rt;

import android.content.Context;

import com.pelnonor.audio.rt.midi.MidiEvent;
import com.pelnonor.audio.rt.model.AudioSource;
import com.pelnonor.audio.rt.recorder.Recorder;

import java.util.ArrayList;
import java.util.List;

public class AudioRtEngine {
    private static final AudioRtEngine INSTANCE = new AudioRtEngine();

    private Callback callback;
    private AudioSource config;
    private final List<MidiEvent> expectedMidi = new ArrayList<>();
    private Recorder.RtMode recordingMode;

    public interface Callback {
        void onModelLoadResult(boolean success);

        void onStartRecord();

        void onStopRecord();

        void onAudioMidiData(Object midiEvents);

        void onRawAudioMidiData(Object midiEvents);

        void onRecordFile(String path);

        void onWarning(int code, String message);

        void onError(String message);

        void onClose();
    }

    public static AudioRtEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Callback callback, Context context) {
        this.callback = callback;
    }

    public synchronized void release() {
        recordingMode = null;
        if (callback != null) {
            callback.onClose();
        }
    }

    public synchronized void setExpectedMidi(List<MidiEvent> list) {
        expectedMidi.addAll(list);
    }

    public synchronized void clearExpectedMidi(List<MidiEvent> list) {
        expectedMidi.removeAll(list);
    }

    public synchronized void setConfig(AudioSource audioSource) {
        config = audioSource;
    }

    public synchronized AudioSource getConfig() {
        return config;
    }

    public void initComponentData(boolean copy2Asset) {
    }

    public synchronized void startRecord(Recorder.RtMode mode) {
        recordingMode = mode;
        if (callback != null) {
            callback.onStartRecord();
        }
    }

    /**
     * Stops only a recording started in the same mode.
     */
    public synchronized void stopRecord(Recorder.RtMode mode) {
        if (recordingMode == null || recordingMode != mode) {
            return;
        }
        recordingMode = null;
        if (callback != null) {
            callback.onStopRecord();
        }
    }

    public synchronized boolean isRecording() {
        return recordingMode != null;
    }
}
