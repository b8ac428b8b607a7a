package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Replacement for the TakePhoto library (not served): how a picked image is cropped. Only the
 * system crop activity is offered here, which is what withOwnCrop false asks for.
 */
public class CropOptions implements Serializable {
    /**
     * Only withOwnCrop is held; the TakePhoto library's CropOptions also carries aspect and output
     * sizes.
     */
    private boolean withOwnCrop;

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
