package com.aliyun.demo.recorder.bean;

/**
 * Stand-in for the video recorder's input settings (not served): it holds what the app sets.
 */
public class AlivcRecordInputParam {

    /**
     * These values are only stored; there are no getters, unlike the recorder's own param class,
     * which exposes them to the recorder.
     */
    private int resolutionMode;
    private int ratioMode;
    private int maxDuration;
    private int minDuration;
    private String videoQuality;
    private int gop;
    private String videoCodec;

    public static class Builder {
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setVideoQuality(String videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoCodec(String videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public AlivcRecordInputParam build() {
            return param;
        }
    }
}
