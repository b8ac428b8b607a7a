/*
 * Sends a formatted log line to the midilogger library, using "audio-rt" as the tag when the given
 * tag is null or empty.
 */
package com.pelnonor.audio.rt.log;

import android.text.TextUtils;

import com.pelnonor.midilogger.MidiloggerLibrary;

public class AudioLog {

    public static void log(String tag, String msg, Object... params) {
        MidiloggerLibrary.log(TextUtils.isEmpty(tag) ? "audio-rt" : tag, msg, params);
    }
}
