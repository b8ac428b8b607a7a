/*
 * Extracts zip archives: unzipAsync wraps the work in a lazy Observable that stages the entries in
 * a sibling folder, and unzip streams each entry to disk.
 */
package com.pelnonor.tanchang.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.reactivex.Observable;

public class ZipUtils {

    /**
     * Unzips when subscribed and emits the folder's path. The entries are written into a
     * temporary folder that takes the folder's name only at the end, so a folder that exists is
     * whole.
     */
    public static Observable<String> unzipAsync(File zip, File dir) {
        return Observable.fromCallable(() -> {
            File tmp = new File(dir.getPath() + ".tmp");
            // Clears leftovers from an earlier interrupted run, so stale entries never end up in
            // the result.
            FileUtils.deleteRecursively(tmp);
            unzip(zip, tmp);
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an IOException that reaches the subscriber's onError.
            if (!tmp.renameTo(dir)) {
                throw new IOException("cannot move " + tmp + " to " + dir);
            }
            return dir.getAbsolutePath();
        });
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are joined to dir as given, so a/b.png lands at dir/a/b.png.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may omit directory entries, so the parent folders are created before
                // each file.
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(file)) {
                    // Copies in 8 KB chunks; both streams close after each entry, even on error.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
