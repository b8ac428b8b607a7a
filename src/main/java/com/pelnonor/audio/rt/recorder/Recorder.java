/*
 * Only a container for the RtMode enum; it has no fields or behaviour of its own, and the
 * constants carry no data.
 */
package com.pelnonor.audio.rt.recorder;

public class Recorder {
    /**
     * Passed as the "rtMode" param by RecorderComponent's start and stop commands.
     */
    public enum RtMode {
        RT_MODE,
        FILE_MODE,
        RT_FILE_MODE,
        RT_REMOTE_AUDIO_MODE,
        RT_REMOTE_AUDIO_SPEC_MODE,
        RT_FULL_MODE,
        RT_FULL_FILE_MODE,
        RT_MIX_MODE,
        RT_MIX_FILE_MODE,
    }
}
