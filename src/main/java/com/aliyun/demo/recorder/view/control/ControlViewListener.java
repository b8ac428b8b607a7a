/*
 * Callback interface for control actions; only the rate, readiness, discard, FlashType and ratio
 * calls carry a value, and it fixes no order of calls.
 */
package com.aliyun.demo.recorder.view.control;

public interface ControlViewListener {

    void onNextClick();

    void onBackClick();

    void onMusicClick();

    void onRateSelect(float rate);

    void onReadyRecordClick(boolean ready);

    void onStartRecordClick();

    void onStopRecordClick(boolean isDiscard);

    void onDeleteClick();

    void onCameraSwitch();

    void onBeautyFaceClick();

    void onFilterEffectClick();

    void onGifEffectClick();

    void onLightSwitch(FlashType flashType);

    void onChangeAspectRatioClick(int ratio);
}
