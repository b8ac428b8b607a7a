/*
 * Plain stand-in for the real-time audio engine (microphone capture and the note-detection
 * model), which is not rebuilt here: it keeps the settings it is given and the recording state
 * per mode, and reports start, stop and close to its callback. It detects no notes; MIDI reaches
 * the callback only from whoever drives it. With no microphone, a recording in a file mode that
 * stops is written as silence for the time recorded (a 16 kHz, 16-bit mono WAV file in the app's
 * files folder), whose path goes to the callback's onRecordFile.
 */
package com.pelnonor.audio.rt;

import android.content.Context;
import android.os.SystemClock;

import com.pelnonor.audio.rt.midi.MidiEvent;
import com.pelnonor.audio.rt.model.AudioSource;
import com.pelnonor.audio.rt.recorder.Recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AudioRtEngine {
    private static final AudioRtEngine INSTANCE = new AudioRtEngine();
    private static final Set<Recorder.RtMode> FILE_MODES = EnumSet.of(Recorder.RtMode.FILE_MODE,
            Recorder.RtMode.RT_FILE_MODE, Recorder.RtMode.RT_FULL_FILE_MODE, Recorder.RtMode.RT_MIX_FILE_MODE);
    private static final int SAMPLE_RATE = 16000;

    private Callback callback;
    private AudioSource config;
    private final List<MidiEvent> expectedMidi = new ArrayList<>();
    private Recorder.RtMode recordingMode;
    private long recordingStart;
    private Context context;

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
        this.context = context;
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
        recordingStart = SystemClock.elapsedRealtime();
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
            if (FILE_MODES.contains(mode)) {
                try {
                    callback.onRecordFile(writeSilence(SystemClock.elapsedRealtime() - recordingStart));
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
            }
        }
    }

    /**
     * A WAV file (RIFF header, then PCM) of silence lasting the given time.
     */
    private String writeSilence(long millis) throws IOException {
        int dataLength = (int) (SAMPLE_RATE * millis / 1000) * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
        File file = new File(context.getFilesDir(), "record_" + System.currentTimeMillis() + ".wav");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(new byte[dataLength]);
        }
        return file.getPath();
    }

    public synchronized boolean isRecording() {
        return recordingMode != null;
    }
}
