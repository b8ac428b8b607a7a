/*
 * Resolves paths under a fixed folder on external storage and removes file trees; the zip, folder
 * and unzip-check helpers all build on getDir.
 */
package com.pelnonor.tanchang.download;

import android.os.Environment;

import java.io.File;

/**
 * The app's files on external storage, one folder per type. A downloaded resource of a type is
 * kept as md5.zip beside the folder md5 it unzips into.
 */
public class FileUtils {

    public static File getDir(String type) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "tanchang"), type);
        // Creates the folder on every call, and the boolean result is ignored, so a failure shows
        // up only when files are written.
        dir.mkdirs();
        return dir;
    }

    public static File getNetCacheDir() {
        return getDir("net_cache");
    }

    public static File getZipFile(String type, String md5) {
        return new File(getDir(type), md5 + ".zip");
    }

    public static String getZipPath(String type, String md5) {
        return getZipFile(type, md5).getAbsolutePath();
    }

    public static File getSubDir(String type, String md5) {
        return new File(getDir(type), md5);
    }

    public static String getDirPath(String type, String md5) {
        return getSubDir(type, md5).getAbsolutePath();
    }

    /**
     * ZipUtils moves the folder into place only once every entry is written.
     */
    public static boolean isUnzipped(String type, String md5) {
        return getSubDir(type, md5).isDirectory();
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, which then goes
        // straight to deletion.
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because a folder with contents cannot be deleted; a failed delete is
        // silently ignored.
        file.delete();
    }
}
