package com.aliyun.apsara.alivclittlevideo.constants;

import android.os.Environment;

/**
 * Stand-in for the short-video module's parameter constants (not served): where the composed
 * video goes and the recorder's and the editor's settings, which the recorder and editor
 * stand-ins take as they are.
 */
public class LittleVideoParamConfig {

    public static final String DIR_COMPOSE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tanchang/compose";

    public static class Recorder {
        public static final String VIDEO_QUALITY = "high";
        public static final String VIDEO_CODEC = "h264";
    }

    public static class Editor {
        public static final String VIDEO_SCALE = "crop";
        public static final String VIDEO_QUALITY = "high";
    }
}
