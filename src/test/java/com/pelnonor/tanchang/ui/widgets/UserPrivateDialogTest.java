/*
 * Checks the agreement dialog shown over a bare activity. Its message must hold exactly one
 * clickable link, and that link must run to the end of the text. Clicking the link must start
 * WebActivity with a "url" extra that names a bundled asset which can be opened and is not empty.
 * The confirm button must then dismiss the dialog. The main looper is idled both before and after
 * that click.
 */
package com.pelnonor.tanchang.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.ui.login.WebActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPrivateDialogTest {

    @Test
    public void showsTheAgreementLinkAndConfirmCloses() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UserPrivateDialog dialog = new UserPrivateDialog(activity);
        dialog.show();

        TextView message = dialog.findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The link must end on the text's last character, so any text appended after the link
        // would fail this check.
        assertEquals(text.length(), text.getSpanEnd(links[0]));

        links[0].onClick(message);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String page = web.getStringExtra("url").replace("file:///android_asset/", "");
        try (InputStream in = activity.getAssets().open(page)) {
            // read returns the first byte, or -1 at the end of the stream, so this needs a
            // non-empty asset whose first byte is not zero.
            assertTrue(in.read() > 0);
        }

        // Tapped once drawn (attached), as a user taps it; the idle then runs ButterKnife's
        // re-enable of clicks, which later tests in this sandbox need.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Runs whatever the confirm click posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
