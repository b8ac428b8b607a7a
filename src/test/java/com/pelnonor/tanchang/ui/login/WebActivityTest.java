/*
 * Starts the web screen through its static `start` from a plain host activity and checks it end to
 * end. The intent and request code recorded on the host are used to build the web screen, which
 * must show the title, load the URL and finish when back is tapped.
 */
package com.pelnonor.tanchang.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnonor.tanchang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTitleAndPageAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, "Messages", "https://example.com/news/4", 1001);
        // Takes the intent and request code that `start` sent, so the web screen below is built
        // from exactly the extras it wrote.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);

        WebActivity web = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        assertEquals("Messages", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://example.com/news/4",
                shadowOf((WebView) web.findViewById(R.id.mc_view)).getLastLoadedUrl());

        web.findViewById(R.id.iv_back).performClick();
        // Tapping back finishes the screen without setting a result.
        assertTrue(web.isFinishing());
        // Runs ButterKnife's re-enable of clicks, which later tests in this sandbox need.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
