package com.jph.takephoto.compress;

/**
 * Replacement for the TakePhoto library (not served): the limits a compressed image keeps to,
 * its file size in bytes and its longer side in pixels.
 */
public class CompressConfig {
    private int maxSize;
    /**
     * Both limits are 0 until set, whereas the TakePhoto library's CompressConfig starts them at
     * default values.
     */
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
