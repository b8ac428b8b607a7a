/*
 * Marker interface with no methods; RecorderComponent implements it.
 */
package com.pelnonor.audio.rt.recorder;

public interface RecorderControl {
}
