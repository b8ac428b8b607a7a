package com.jph.takephoto.model;

/**
 * Replacement for the TakePhoto library (not served): the result handed to the listener.
 */
public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
