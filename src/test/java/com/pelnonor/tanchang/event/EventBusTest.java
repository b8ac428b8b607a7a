/*
 * Registers a BusEvent handler that only counts events whose extras equal the login name. It posts
 * a logout event and then a login event, and expects a single delivery. The IO scheduler is
 * swapped for a trampoline during the test and RxJavaPlugins is reset afterwards.
 */
package com.pelnonor.tanchang.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    @After
    public void resetSchedulers() {
        // Puts the default schedulers back, so the trampoline does not carry into later tests in
        // the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void subscriberComparingTheNameReceivesNameOnlyEvents() {
        // subscribe on the calling thread, so the subscription is in place before the posts
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<String> received = new ArrayList<>();
        EventBus bus = new EventBus();
        bus.register(this, BusEvent.class, event -> {
            // Compares the event's extras with the login name, so the logout event posted first is
            // ignored.
            if (event.getExtras().equals(EventNames.LOGIN_EVENT)) {
                received.add("login");
            }
        });

        bus.post(new BusEvent(EventNames.LOGOUT_EVENT));
        bus.post(new BusEvent(EventNames.LOGIN_EVENT));
        // Runs whatever the posts left queued on the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Two events were posted and only the login one matched, so exactly one is recorded.
        assertEquals(1, received.size());
    }
}
