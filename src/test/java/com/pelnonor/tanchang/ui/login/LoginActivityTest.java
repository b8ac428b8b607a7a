/*
 * Runs a mobile-number login through the app as it starts, from the agreement dialog to the main
 * screen and then the login screen. The flow checks local checks first, then the server's refusal
 * of a wrong code, then a success. A success must finish the screen with RESULT_OK, store the
 * user, post one login event on the bus, log the analytics SDK in and upload the push token to the
 * stub server. Several steps happen on other threads, so the test awaits them instead of idling.
 * The public helpers tap, type and read toasts for other screen tests too. A second test recreates
 * the login and bind screens and checks each still has a single form.
 */
package com.pelnonor.tanchang.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubApiServer;

/**
 * Login by mobile through the app as it starts, against the stub server (seed: Lin, uid 1, on
 * 13800000001). The screen helpers serve WXEntryActivityTest too.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StartedApp app = new StartedApp();

    /**
     * Idles the main looper after the click so toasts and state changes the click posted have run
     * before any assertion.
     */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * `setText` fires the field's text watchers, which is how typing a code enables the login
     * button below.
     */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Compares against the resolved text of the string resource, so the check works whatever
     * language the resources use.
     */
    public static void assertToast(int string) {
        assertEquals(RuntimeEnvironment.getApplication().getString(string), ShadowToast.getTextOfLatestToast());
    }

    /** The push token that the stub server holds for the user. */
    @SuppressWarnings("unchecked")
    static String pushTokenOn(StubApiServer server, int uid) throws Exception {
        Field field = StubApiServer.class.getDeclaredField("pushTokens");
        field.setAccessible(true);
        synchronized (server) {
            return ((Map<Integer, String>) field.get(server)).get(uid);
        }
    }

    @Test
    public void mobileLoginKeepsTheUserSendsTheEventAndUploadsThePushToken() throws Exception {
        // The app as it starts: the agreement registers push and analytics, then the main screen.
        app.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Activity main = app.next();
        // Launched for a result with request code 1002, so the result code can be checked once the
        // login screen finishes.
        LoginActivity.start(main, 1002);
        Activity login = app.next();
        List<BusEvent> events = new ArrayList<>();
        // Subscribes before any login attempt so the login event is caught; it is disposed after
        // finishing so later events are not counted.
        Disposable subscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(events::add);

        // Ten digits are refused before any request is made, which is why the request button stays
        // enabled.
        type(login, R.id.et_mobile, "2380000000");
        tap(login, R.id.tv_request_verify);
        assertToast(R.string.login_invalid_mobile);
        assertTrue(login.findViewById(R.id.tv_request_verify).isEnabled());

        type(login, R.id.et_mobile, "13800000001");
        tap(login, R.id.tv_request_verify);
        // Waits until the stub server has recorded a code for the number, since the request runs
        // off the main thread.
        StartedApp.await(() -> app.server.codeSentTo("13800000001") != null);
        assertFalse(login.findViewById(R.id.tv_request_verify).isEnabled());

        View loginButton = login.findViewById(R.id.btn_login);
        // Without a code the button stays off, and login() refuses one as well.
        assertFalse(loginButton.isEnabled());
        tap(login, R.id.btn_login);
        assertToast(R.string.login_empty_code);
        String code = app.server.codeSentTo("13800000001");
        type(login, R.id.et_verify_code, code);
        assertTrue(loginButton.isEnabled());
        tap(login, R.id.btn_login);
        // Even with a code typed in, login is refused until the agreement box is checked.
        assertToast(R.string.login_agreement_unchecked);

        // A wrong code is refused by the server, with its message.
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        // Adding a digit makes the code wrong; the toast shows the server's own message and no
        // user is stored.
        type(login, R.id.et_verify_code, code + "1");
        tap(login, R.id.btn_login);
        StartedApp.await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountPreference.isUserLogin());

        type(login, R.id.et_verify_code, code);
        tap(login, R.id.btn_login);
        StartedApp.await(login::isFinishing);
        subscription.dispose();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AccountPreference.isUserLogin());
        assertEquals("Lin", AccountPreference.getUserName());
        assertEquals(1, AccountPreference.getUserId());
        // Exactly one event shows that the failed attempts posted nothing.
        assertEquals(1, events.size());
        assertEquals(EventNames.LOGIN_EVENT, events.get(0).getName());
        // Analytics logs the user in on its own thread.
        StartedApp.await(() -> "1".equals(SensorsDataAPI.sharedInstance().getLoginId()));
        StartedApp.await(() -> {
            try {
                return AccountPreference.getPushToken().equals(pushTokenOn(app.server, 1));
            } catch (Exception e) {
                // The await condition cannot throw checked exceptions, so a reflection failure is
                // rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void recreatedLoginAndBindScreensKeepOneForm() throws Exception {
        for (Class<?> screen : new Class<?>[] {LoginActivity.class, BindMobileActivity.class}) {
            // `app.controller` gives the controller of the started screen so it can be recreated;
            // a form added twice would make the container hold two children.
            Activity recreated = app.controller(app.start(new Intent(RuntimeEnvironment.getApplication(), screen))).recreate().get();
            assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.container)).getChildCount());
        }
    }
}
