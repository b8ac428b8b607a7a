package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.R;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for the TakePhoto library (not served). Through intents: the gallery's pick or the
 * camera's capture goes to the system crop activity, which writes the given file; that file is
 * then compressed to the CompressConfig limits beside it. The activity hands its results back
 * through onActivityResult; the app's files are shared with the other apps by FileProvider.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_GALLERY = 2001;
    private static final int PICK_FROM_CAPTURE = 2002;
    private static final int CROP = 2003;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private Uri captureUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startForResult(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        File output = new File(outPutUri.getPath());
        captureUri = Uri.fromFile(new File(output.getParentFile(), "capture_" + output.getName()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(captureUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(intent, PICK_FROM_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored and no dialog is ever shown, whereas the TakePhoto library
        // shows a progress dialog while it compresses when this is true.
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            captureUri = savedInstanceState.getParcelable("captureUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putParcelable("captureUri", captureUri);
        outState.putSerializable("cropOptions", cropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE && requestCode != CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
        } else if (requestCode == PICK_FROM_GALLERY) {
            crop(data.getData());
        } else if (requestCode == PICK_FROM_CAPTURE) {
            crop(shared(captureUri));
        } else {
            takeResult(outPutUri.getPath());
        }
    }

    private void crop(Uri source) {
        Uri output = shared(outPutUri);
        // The system crop activity is always used, because cropOptions is only stored and saved;
        // the TakePhoto library opens its own crop screen when withOwnCrop is true.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(intent, CROP);
    }

    private void takeResult(String path) {
        if (compressConfig == null) {
            listener.takeSuccess(TResult.of(new TImage(path, null)));
            return;
        }
        File compressed = new File(new File(path).getParentFile(), "compress_" + new File(path).getName());
        if (compress(path, compressed)) {
            listener.takeSuccess(TResult.of(new TImage(path, compressed.getPath())));
        } else {
            listener.takeFail(TResult.of(new TImage(path, null)), activity.getString(R.string.takephoto_compress_failed));
        }
    }

    /**
     * Scales the image down by powers of two until its longer side fits maxPixel, then lowers the
     * JPEG quality in steps of ten until the file fits maxSize.
     */
    private boolean compress(String path, File compressed) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > compressConfig.getMaxPixel()) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.getMaxSize() && quality > 0);
        bitmap.recycle();
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private Uri shared(Uri fileUri) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".takephoto.fileprovider",
                new File(fileUri.getPath()));
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), activity.getString(R.string.takephoto_no_app));
        }
    }
}
