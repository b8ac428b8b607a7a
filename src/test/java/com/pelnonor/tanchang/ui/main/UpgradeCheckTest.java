/*
 * Checks the upgrade dialog the main screen shows when the server's latest version is 2.0.0. Each
 * test rewrites the stub seed's version entry in a temporary file, serves it, starts the main
 * screen and waits for an AlertDialog. With min_version 1.2.0 the upgrade is forced: the dialog
 * cannot be cancelled, has no cancel button, and back closes the app. With 1.0.0 it can be
 * cancelled. The tests rely on the app's own version lying between those two values.
 */
package com.pelnonor.tanchang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.account.AccountPreference;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's upgrade check against a server whose latest version is newer than the app's. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
    @Rule
    public final StartedApp app = new StartedApp();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;

    /**
     * Only the version entry of the seed changes; the rest of the stub data is served as stored,
     * which is also why `is_review` comes from the seed.
     */
    private AlertDialog openMainWhenServerOffers(String minVersion) throws Exception {
        JsonObject seed;
        try (FileReader reader = new FileReader("stubs/server/seed.json")) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        JsonObject version = seed.getAsJsonObject("version");
        version.addProperty("lasted_version", "2.0.0");
        version.addProperty("min_version", minVersion);
        File file = folder.newFile();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        app.serve(file);

        main = (MainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for the latest dialog to be the upgrade AlertDialog, because it appears only after
        // the version check answers and other dialogs may show before it.
        StartedApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpgradeHasNoCancelAndBackClosesTheApp() throws Exception {
        AlertDialog dialog = openMainWhenServerOffers("1.2.0");
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The seed's is_review (false) replaces the default (true).
        assertFalse(AccountPreference.isReview());

        // The positive button opens the download page with ACTION_VIEW; the dialog stays open
        // afterwards, so a forced upgrade cannot be left this way.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/app/download", download.getDataString());
        assertTrue(dialog.isShowing());

        // Back cannot dismiss a dialog that is not cancelable, and here it finishes the main
        // screen instead.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpgradeCanBeCancelled() throws Exception {
        AlertDialog dialog = openMainWhenServerOffers("1.0.0");
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        // Awaited because the dismissal may be posted rather than done inside the click.
        StartedApp.await(() -> !dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
