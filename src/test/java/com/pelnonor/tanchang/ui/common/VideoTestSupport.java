/*
 * Static helpers shared by the video-screen tests: direct JSON calls and login against the stub
 * server, and ways to run the Robolectric main looper after gestures and clicks. Server calls
 * block the test thread through OkHttp; login then writes the token and the uid into
 * AccountPreference, so the app sees a signed-in user without going through its login screen.
 */
package com.pelnonor.tanchang.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.ui.account.AccountPreference;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubApiServer;

/**
 * What the video screens' tests share besides StartedApp: a logged-in user, calls to the stub
 * server, and the player's gestures.
 */
public class VideoTestSupport {

    /** A call to the stub server as the user of the token; gives the answer's data. */
    public static JsonObject post(StubApiServer server, String token, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        // With a null token no TOKEN header is sent, as for the login call itself.
        if (token != null) {
            request.header("TOKEN", token);
        }
        String reply = new OkHttpClient().newCall(request.build()).execute().body().string();
        // Only the reply's data object is returned; a reply that is not a JSON object throws here.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** Runs the main thread for a while, for answers that show no sign of their own. */
    public static void settle(int millis) throws InterruptedException {
        // One round per 10 ms asked for: 1000 gives 100 rounds, which move the looper clock 2000
        // ms while 1000 ms of real time pass for background threads; anything under 10 gives none.
        for (int i = 0; i < millis / 10; i++) {
            // Advances the main looper's clock and runs the work that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The sleep gives background threads real time to answer.
            Thread.sleep(10);
        }
    }

    /** Logs the user of this mobile in on the server, and the app keeps the token as login does. */
    public static String login(StubApiServer server, String mobile) throws Exception {
        // Asks the server to send a code; close releases the response, whose body is not needed.
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/api/1.0/user/send_code?mobile=" + mobile).build()).execute().close();
        JsonObject data = post(server, null, "/api/1.0/user/mobile_login",
                "{\"mobile\":\"" + mobile + "\",\"ver_code\":\"" + server.codeSentTo(mobile) + "\"}");
        AccountPreference.updateToken(data.get("token").getAsString());
        AccountPreference.updateUserId(data.getAsJsonObject("user").get("uid").getAsInt());
        return data.get("token").getAsString();
    }

    /** A vertical swipe over the view: up shows the next video, down the previous one. */
    public static void swipe(View view, boolean up) {
        long now = SystemClock.uptimeMillis();
        // An up swipe runs from y 800 to y 200 and a down swipe the other way: 600 px in 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, up ? 800 : 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, up ? 200 : 800, 0));
        // Runs the work posted by the gesture before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String title(View playView) {
        return ((TextView) playView.findViewById(R.id.tv_title)).getText().toString();
    }

    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Gives the first match, or null when no view matches.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps that RapidClickGuard lets through come at least half a second apart. */
    public static void click(View view) throws InterruptedException {
        // 510 ms keeps every tap past the half-second window, however fast the calls come.
        Thread.sleep(510);
        view.performClick();
        // Runs the work that the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
