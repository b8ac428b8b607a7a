package com.aliyun.apsara.alivclittlevideo.constants;

/**
 * Stand-in for the short-video module's parameter constants (not served): the recorder's
 * settings, which the recorder stand-in takes as they are.
 */
public class LittleVideoParamConfig {

    public static class Recorder {
        public static final String VIDEO_QUALITY = "high";
        public static final String VIDEO_CODEC = "h264";
    }
}
