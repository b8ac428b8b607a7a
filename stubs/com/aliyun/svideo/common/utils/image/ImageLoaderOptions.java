package com.aliyun.svideo.common.utils.image;

/**
 * Working replacement for the video modules' image options (not served): a round crop and a
 * placeholder, read by ImageLoaderImpl.
 */
public class ImageLoaderOptions {

    private final boolean circle;
    private final int placeholder;

    private ImageLoaderOptions(Builder builder) {
        this.circle = builder.circle;
        this.placeholder = builder.placeholder;
    }

    boolean isCircle() {
        return circle;
    }

    int getPlaceholder() {
        return placeholder;
    }

    public static class Builder {
        private boolean circle;
        private int placeholder;

        public Builder circle() {
            this.circle = true;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
