package com.aliyun.svideo.editor.bean;

/**
 * Stand-in for the video editor's input settings (not served): it holds what the app sets.
 */
public class AlivcEditInputParam {

    /**
     * These values are only stored; there are no getters, unlike the editor's own param class,
     * which exposes them.
     */
    private int ratio;
    private String scaleMode;
    private String videoQuality;
    private int frameRate;
    private int gop;

    public static class Builder {
        private final AlivcEditInputParam param = new AlivcEditInputParam();

        public Builder setRatio(int ratio) {
            param.ratio = ratio;
            return this;
        }

        public Builder setScaleMode(String scaleMode) {
            param.scaleMode = scaleMode;
            return this;
        }

        public Builder setVideoQuality(String videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public AlivcEditInputParam build() {
            return param;
        }
    }
}
