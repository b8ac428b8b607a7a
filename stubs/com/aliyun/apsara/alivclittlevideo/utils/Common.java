package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Working replacement for the short-video module's asset copier (not served): copies an assets
 * folder to a folder on external storage on a background thread and tells the callback on the
 * main thread. An absent assets folder copies nothing.
 */
public class Common {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;

    private Common(Context context) {
        this.context = context;
    }

    public static Common getInstance(Context context) {
        return new Common(context);
    }

    public Common copyAssetsToSD(final String srcPath, final String sdPath) {
        new Thread(() -> {
            try {
                copy(srcPath, new File(Environment.getExternalStorageDirectory(), sdPath));
                handler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                });
            }
        }).start();
        return this;
    }

    private void copy(String assetPath, File target) throws IOException {
        String[] names = context.getAssets().list(assetPath);
        if (names == null || names.length == 0) {
            return;
        }
        target.mkdirs();
        for (String name : names) {
            String child = assetPath + "/" + name;
            String[] grandChildren = context.getAssets().list(child);
            if (grandChildren != null && grandChildren.length > 0) {
                copy(child, new File(target, name));
                continue;
            }
            try (InputStream in = context.getAssets().open(child);
                 OutputStream out = new FileOutputStream(new File(target, name))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops the callback, so a copy still running tells no one.
     */
    public void onDestroy() {
        callback = null;
    }
}
