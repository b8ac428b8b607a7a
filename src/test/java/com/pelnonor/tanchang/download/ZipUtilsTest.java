/*
 * Writes a zip with one entry to the lesson zip path for md5 "abc" and checks that it does not
 * count as unzipped yet. It unpacks it with ZipUtils into that md5's subdirectory and checks the
 * returned path and the unzipped flag. The entry's file must exist with its subdirectory and
 * contents.
 */
package com.pelnonor.tanchang.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Test
    public void unzippedLessonIsFoundUnderItsMd5() throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(FileUtils.getZipFile("lesson", "abc")))) {
            out.putNextEntry(new ZipEntry("score/steps.json"));
            out.write("[]".getBytes(StandardCharsets.UTF_8));
        }
        assertFalse(FileUtils.isUnzipped("lesson", "abc"));

        // unzipAsync emits the path of the directory it unpacked to; blockingFirst waits for it.
        String path = ZipUtils.unzipAsync(FileUtils.getZipFile("lesson", "abc"), FileUtils.getSubDir("lesson", "abc"))
                .blockingFirst();

        assertEquals(FileUtils.getDirPath("lesson", "abc"), path);
        assertTrue(FileUtils.isUnzipped("lesson", "abc"));
        // The entry's folder, score, is recreated under the target directory, and its bytes come
        // back unchanged.
        assertEquals("[]", new String(Files.readAllBytes(new File(path, "score/steps.json").toPath()), StandardCharsets.UTF_8));
    }
}
