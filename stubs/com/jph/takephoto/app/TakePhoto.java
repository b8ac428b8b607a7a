package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

/**
 * Replacement for the TakePhoto library (not served): the members its callers use. Picks an
 * image from the gallery or the camera, crops it into the given file and compresses it.
 */
public interface TakePhoto {

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
