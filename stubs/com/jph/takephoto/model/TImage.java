package com.jph.takephoto.model;

/**
 * Replacement for the TakePhoto library (not served): a taken image, as cropped and as
 * compressed (null when no compression was enabled).
 */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
