/*
 * Holds exactly two states, so code that switches on it has only ON and OFF to cover.
 */
package com.aliyun.demo.recorder.view.control;

/**
 * The camera light setting chosen on the recorder controls (ControlViewListener.onLightSwitch).
 */
public enum FlashType {
    ON,
    OFF
}
