/*
 * Wraps the AudioRtEngine singleton as one audio-backed MIDI connection for the BaseConnectionMgr
 * framework. The constructor registers this object as the engine's callback and as the static
 * instance. Note lists handed to onAudioMidiData or onRawAudioMidiData are pushed into the base
 * class on the single AudioConnection. Bytes the app sends on that connection go to
 * AudioMidiParseUtils.parseSendMsg, and its fixed replies come back through onCmdResp into
 * receiveMidiData. Recording, expected-note and config calls are forwarded straight to the engine,
 * with startRecord creating the connection first and stopping any running recording.
 */
package com.soltevo.midicore.audio;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.soltevo.midicore.Constants;
import com.soltevo.midicore.internal.BaseConnectionMgr;
import com.soltevo.midicore.internal.Connection;
import com.pelnonor.audio.rt.AudioRtEngine;
import com.pelnonor.audio.rt.log.Toaster;
import com.pelnonor.audio.rt.midi.MidiEvent;
import com.pelnonor.audio.rt.model.AudioSource;
import com.pelnonor.audio.rt.recorder.Recorder;

import java.util.ArrayList;
import java.util.List;

public class AudioMidiManager extends BaseConnectionMgr implements AudioRtEngine.Callback, AudioMidiParseUtils.AudioMidiCmdListener {
    private static final String TAG = "AudioMidiManager";

    /**
     * Set by every constructor call, so it holds the most recently built manager and is null until
     * one is built; AudioConnection.sendMsg uses it as the reply listener.
     */
    private static AudioMidiManager sInstance;
    private OnRecordFileListener recordFileListener;
    private OnWarningListener warningListener;
    private Context context;
    /**
     * Mode of the last startRecord call; it stays null until then, which does no harm because
     * stopRecord only passes it on while the engine reports a recording.
     */
    private Recorder.RtMode recordType;

    private static final int MAX_AUDIO_DEVICE_CONNECTION_COUNT = 1;

    public AudioMidiManager(Context context) {
        super(context);
        this.context = context;
        sInstance = this;
        // sInstance is assigned before this call, so it already points at this object when the
        // engine is given its callback.
        AudioRtEngine.getInstance().init(this, context);
    }

    public static AudioMidiManager getInstance() {
        return sInstance;
    }

    @Override
    public void open() {

    }

    @Override
    public void close() {
        AudioRtEngine.getInstance().release();
    }

    @Override
    public int getConnectionCount() {
        return MAX_AUDIO_DEVICE_CONNECTION_COUNT;
    }

    @Override
    public Connection getConnection(int i) {
        // The index is ignored: the manager exposes one connection, created on first request,
        // which matches getConnectionCount returning 1.
        initConnection();
        return audioConnection;
    }

    @Override
    public void onError(String message) {
        Log.w(TAG, "onError");
        // The toast is posted to the main looper and runs later on the UI thread, while the detach
        // below runs at once on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toaster.show(context, message);
            }
        });
        detach(audioConnection);
    }

    @Override
    public void onStartRecord() {

    }

    @Override
    public void onStopRecord() {

    }

    public void setExpectedMidi(List<MidiEvent> list) {
        AudioRtEngine.getInstance().setExpectedMidi(list);
    }

    public void clearExpectedMidi(List<MidiEvent> list) {
        AudioRtEngine.getInstance().clearExpectedMidi(list);
    }

    public void setConfig(AudioSource audioSource) {
        AudioRtEngine.getInstance().setConfig(audioSource);
    }

    public AudioSource getConfig() {
        return AudioRtEngine.getInstance().getConfig();
    }

    public void initComponentData(boolean copy2Asset) {
        AudioRtEngine.getInstance().initComponentData(copy2Asset);
    }

    public void startRecord() {
        startRecord(Recorder.RtMode.RT_MODE);
    }

    public void startRecord(Recorder.RtMode recordType) {
        initConnection();
        // Stops any running recording with the previous mode before recordType is overwritten, so
        // the engine is told the mode that recording was started with.
        stopRecord();
        this.recordType = recordType;
        AudioRtEngine.getInstance().startRecord(recordType);
    }

    public void stopRecord() {
        stopRecord(recordType);
    }

    public void stopRecord(Recorder.RtMode recordType) {
        // Skips the engine call when nothing is recording, which also covers the first stopRecord,
        // where recordType is still null.
        if (isAudioRecording()) {
            AudioRtEngine.getInstance().stopRecord(recordType);
        }
    }

    private boolean isAudioRecording() {
        return AudioRtEngine.getInstance().isRecording();
    }

    public void startAudioDevice() {
        // Creates the connection if needed first, so attach never receives null.
        initConnection();
        attach(audioConnection);
    }

    public void stopAudioDevice() {
        detach(audioConnection);
    }


    public void onModelLoadResult(boolean success) {
        Log.d(TAG, "init model result: "+success);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    // The fixed message is shown only on failure; success is just logged.
                    Toaster.show(context, "声音模块加载失败");
                }
            }
        });
    }

    private void runOnUiThread(Runnable r) {
        // A new Handler is made per call, and posting defers r even when the caller is already on
        // the main thread.
        new Handler(context.getMainLooper()).post(r);
    }

    public void onAudioMidiData(Object obj) {
        Log.w(TAG, "onAudioMidiData: "+obj);
        // Only an ArrayList is forwarded; any other object, including null, is logged and dropped.
        if (obj instanceof ArrayList) {
            ArrayList<MidiEvent> events = (ArrayList<MidiEvent>)obj;
            receiveAudioMidiData(audioConnection, events);
        }
    }

    public void onRawAudioMidiData(Object obj) {
        // Accepts any List, unlike onAudioMidiData; other objects and null are dropped.
        if (obj instanceof List) {
            List<MidiEvent> events = (List<MidiEvent>)obj;
            receiveRawAudioMidiData(audioConnection, events);
        }
    }

    @Override
    public void onClose() {
        detach(audioConnection);
    }

    public void onRecordFile(String path) {
        // TextUtils.isEmpty treats null and the empty string alike, so neither reaches the
        // listener.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Log.d(TAG, "audio convert file: "+path);
        if (recordFileListener != null) {
            recordFileListener.onRecordFile(path);
        }
    }

    public void onWarning(int code, String message) {
        if (warningListener != null) {
            warningListener.onWarning();
        }
    }

    @Override
    public void onCmdResp(byte[] respData) {
        // Replies built by AudioMidiParseUtils.parseSendMsg are handed to the base class as
        // incoming MIDI on the audio connection.
        receiveMidiData(audioConnection, respData);
    }

    private void initConnection() {
        // Nothing in this class resets the field, so the same object is reused after detach.
        if (audioConnection == null) {
            audioConnection = new AudioConnection();
        }
    }

    private AudioConnection audioConnection;

    /**
     * Static nested class, so it reaches the manager only through sInstance.
     */
    private static class AudioConnection implements Connection {

        boolean validated = true;

        @Override
        public int getType() {
            return Constants.ConnectType.AUDIO;
        }

        @Override
        public void sendMsg(byte[] data) {
            Log.w(TAG, "sendMsg: "+AudioMidiParseUtils.bytesToHexString(data));
            // Outgoing bytes are only parsed here; any reply goes to sInstance.onCmdResp.
            AudioMidiParseUtils.parseSendMsg(data, sInstance);
        }

        @Override
        public boolean isValidated() {
            return validated;
        }

        @Override
        public void suspend() {

        }

        @Override
        public void resume() {

        }
    }

    public interface OnRecordFileListener {
        void onRecordFile(String filePath);
    }

    public void setRecordFileListener(OnRecordFileListener recordFileListener) {
        this.recordFileListener = recordFileListener;
    }

    public interface OnWarningListener {
        void onWarning();
    }

    public void setWarningListener(OnWarningListener warningListener) {
        this.warningListener = warningListener;
    }
}
