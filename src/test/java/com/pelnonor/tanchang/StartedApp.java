/*
 * A JUnit rule that runs the app as a device would. Before each test it starts a stub API server
 * from the seed file and publishes its address in api.base.url. It also points the static
 * preferences of two classes at the current test's application. Activities opened through start(),
 * launch() or next() are recorded in order, and after the test the rule destroys any still alive
 * in reverse order and stops the server. await and waitFor wait on a condition by running the main
 * looper: await does not move the clock, waitFor advances it by 10 ms a step.
 */
package com.pelnonor.tanchang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnonor.tanchang.ui.account.AccountPreference;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubApiServer;

/**
 * Test support for running the app as it starts, in tests run with RobolectricTestRunner (the
 * manifest names the application, so the app and its component exist). As a rule it starts the
 * stub server on 127.0.0.1, points the api.base.url setting at it and gives the app's preferences
 * a fresh start; launch() opens the launcher activity as Android does, next() the activity that
 * the last one started, await() runs the main looper until a condition holds; what is still
 * open is destroyed at the end.
 */
public class StartedApp extends ExternalResource {
    /**
     * Public so tests can read its base URL or pass it to helpers. serve() replaces it.
     */
    public StubApiServer server;
    /**
     * Every controller that start() created, in opening order. Both after() and controller() read
     * this list.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        serve(new File("stubs/server/seed.json"));
        // Both classes open their preferences once, from the first test's application.
        reopen(UserAgreementPrefs.class, "com.theonepiano.tanchang.app");
        reopen(AccountPreference.class, "com.theonepiano.tanchang.account");
    }

    @Override
    protected void after() {
        // Destroys what is still open, as leaving the app does, so that no screen stays
        // registered with the app's singletons for the next test.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                // Only activities that are not already destroyed are destroyed. Going newest first
                // follows the order in which a stack of screens is closed.
                opened.get(i).destroy();
            }
        }
        server.stop();
    }

    /** Replaces the stub server by one seeded from the given file. */
    public void serve(File seed) throws Exception {
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system choose a free port. baseUrl() carries that port, so the property
        // is set again each time the server changes.
        server = new StubApiServer("127.0.0.1", 0, seed);
        System.setProperty("api.base.url", server.baseUrl());
    }

    /**
     * Sets the static field named preferences on the owner class, so it must exist and be static.
     * The shared preferences come from the current test's application.
     */
    private static void reopen(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField("preferences");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** Opens the app as the launcher does, through the package's launch intent. */
    public Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public Activity start(Intent intent) throws Exception {
        // The intent must name its component explicitly, otherwise getComponent() is null.
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so after() still destroys an activity whose
        // setup threw.
        opened.add(controller);
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        return controller.setup().get();
    }

    /** The controller of an activity that start() opened, to take it through its lifecycle. */
    public ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            // Compares by identity, so only the exact instance that start() returned is found.
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException("not opened here: " + activity);
    }

    /** Opens the activity that the app started last, waiting for it to be started. */
    public Activity next() throws Exception {
        // peek waits without removing the intent; the get on the next line then takes it from the
        // queue.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 2000 steps of about 5 ms make up the ten seconds. idle() only runs what is already due,
        // so posts delayed into the future stay pending.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Checks once more after the loop, so a condition met on the last step still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper and moves its clock on, 10 ms a step, until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checked before any step, so a condition already met advances no time.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            // Moves the main looper clock on by 10 ms, so delayed posts come due. 1000 steps give
            // 10 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
