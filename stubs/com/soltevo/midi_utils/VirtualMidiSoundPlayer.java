package com.soltevo.midi_utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MIDI synthesizer library that sounds the on-screen keys and the lessons' notes.
 * A synthesizer is not rebuilt here: the messages it is given are only logged.
 */
public class VirtualMidiSoundPlayer {
    private static final String TAG = "VirtualMidiSoundPlayer";
    private static final VirtualMidiSoundPlayer instance = new VirtualMidiSoundPlayer();

    private Context context;

    public static VirtualMidiSoundPlayer getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void open() {
        Log.d(TAG, "open");
    }

    public void play(byte[] message) {
        StringBuilder sb = new StringBuilder("play");
        for (byte b : message) {
            sb.append(String.format(" %02x", b & 0xFF));
        }
        Log.d(TAG, sb.toString());
    }
}
