/*
 * Tests the messages screen. A plain host activity calls MessageActivity.start with request code
 * 1003, and the intent it started is launched through app.start. The first test pages the list
 * from ten to twelve rows and opens a linked message in WebActivity. It then polls the server's
 * unread count until it reads zero and checks that the unread mark clears once the web page
 * returns. row() scrolls to a position and waits for its holder, since rows exist only while laid
 * out.
 */
package com.pelnonor.tanchang.ui.account.message;

import static com.pelnonor.tanchang.ui.common.VideoTestSupport.click;
import static com.pelnonor.tanchang.StartedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;
import com.pelnonor.tanchang.ui.login.WebActivity;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The messages screen: twelve messages in pages of ten, eight of them unread, four with a link. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Rule
    public final StartedApp app = new StartedApp();

    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesTheMessagesOpensALinkAndMarksAllRead() throws Exception {
        String token = VideoTestSupport.login(app.server, "13800000001");
        // A bare activity to catch the intent that MessageActivity.start builds.
        Activity host = Robolectric.setupActivity(Activity.class);
        MessageActivity.start(host, 1003);
        Activity screen = app.start(shadowOf(host).getNextStartedActivityForResult().intent);
        RecyclerView list = screen.findViewById(R.id.data_view);
        // The first page holds ten messages.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the first page loads the next page, bringing the list to
        // all twelve.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Position 2 holds message 10.
        assertEquals("Keyboard tips: message 10", ((TextView) row(list, 2).findViewById(R.id.tv_message_content)).getText().toString());
        // Message 10 is unread, so its status mark shows.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_status).getVisibility());

        // A row without a link opens nothing; one with a link opens its page.
        shadowOf(screen).clearNextStartedActivities();
        // peekNextStartedActivity leaves the queue untouched.
        click(row(list, 1));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        click(row(list, 0));
        ShadowActivity.IntentForResult web = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals("https://example.com/news/12", web.intent.getStringExtra("url"));
        // WebActivity is started for result with request code 1001.
        assertEquals(1001, web.requestCode);
        // The unread count is asked of the server directly, with the login's token.
        Request unread = new Request.Builder().url(app.server.baseUrl() + "/api/1.0/message/unread_count").header("TOKEN", token).build();
        // Polls until the server reports no unread messages left.
        waitFor(() -> {
            try (Response reply = new OkHttpClient().newCall(unread).execute()) {
                return reply.body().string().contains("\"count\":0");
            } catch (IOException e) {
                // The lambda can't throw a checked exception, so the failure is rethrown
                // unchecked.
                throw new UncheckedIOException(e);
            }
        });
        // The web page's RESULT_OK makes the list show the messages as read: the mark becomes
        // INVISIBLE, not GONE.
        shadowOf(screen).receiveResult(web.intent, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.tv_status).getVisibility());

        click(screen.findViewById(R.id.iv_back));
        // Leaving by back reports RESULT_OK to the screen's caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aRecreatedScreenKeepsOneMessageList() throws Exception {
        // Only logs in; the token is not used here.
        VideoTestSupport.login(app.server, "13800000001");
        Activity host = Robolectric.setupActivity(Activity.class);
        MessageActivity.start(host, 1003);
        Activity recreated = app.controller(app.start(shadowOf(host).getNextStartedActivityForResult().intent)).recreate().get();
        // The recreated screen's container holds one child, so the message fragment is not added
        // twice.
        assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.container)).getChildCount());
    }
}
