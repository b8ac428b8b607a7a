/*
 * Robolectric tests of synchronous calls, asynchronous calls and broadcasts through
 * CMessageManager and ComponentRegistry. Before each test a LOCAL DataChannelComponent and a
 * MessageComponent are registered, so no server is involved. broadcastStop after each test
 * releases them. Lifecycle broadcasts carry a ResultMessage code: 1 makes every CORE handler that
 * is not paused answer with its name as an error, and 0 brings the paused data channel back.
 */
package com.pelnonor.audio.rt.component.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnonor.audio.rt.component.core.message.MessageBase;
import com.pelnonor.audio.rt.component.core.message.ResultMessage;
import com.pelnonor.audio.rt.component.datachannel.DataChannelComponent;
import com.pelnonor.audio.rt.component.handler.MessageComponent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentCallsTest {

    @Before
    public void register() {
        // The three null arguments are the server address, path and device id, which the LOCAL
        // type does not use in these tests.
        ComponentRegistry.register(new DataChannelComponent(RuntimeEnvironment.getApplication(),
                DataChannelComponent.DataChannelType.LOCAL, null, null, null));
        ComponentRegistry.register(new MessageComponent());
    }

    @After
    public void release() {
        // The registry is shared by all tests, so components must be released before the next
        // @Before registers new ones.
        ComponentRegistry.broadcastStop();
    }

    /**
     * Addresses a message to DataChannelComponent with one parameter; callers add more with
     * putParam.
     */
    private static CMessage message(int type, String key, Object value) {
        CMessage msg = CMessageManager.newMessage("DataChannelComponent");
        msg.setType(type);
        msg.putParam(key, value);
        return msg;
    }

    /**
     * Wraps the code under the "component_message" key, the same key the components read their
     * payload from.
     */
    private static Map<String, Object> lifecycle(int result) {
        return Collections.singletonMap("component_message", ResultMessage.create(result));
    }

    /**
     * Blocks until the callback delivers a result, or returns null after 5 seconds; that cap is
     * well above the 300 and 1000 ms timeouts used here.
     */
    private static ComponentResult callAsync(CMessage msg, long timeout) throws InterruptedException {
        BlockingQueue<ComponentResult> results = new ArrayBlockingQueue<>(1);
        // The timeout passed here decides when a call that no component answers ends with a failed
        // "timeout" result.
        CMessageManager.sendAsync(msg, (req, result) -> results.add(result), timeout);
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void syncAndAsyncCallsAreAnswered() throws Exception {
        // Type 1000 with user, token and room; with the LOCAL channel, sendSync answers it with
        // success.
        CMessage login = message(1000, "user", "u1");
        login.putParam("token", "t1");
        login.putParam("room", "r1");
        assertTrue(CMessageManager.sendSync(login).isSuccess());

        MessageBase data = new MessageBase();
        data.code = 42;
        // REMOTE-type payloads are answered within the 1000 ms timeout.
        assertTrue(callAsync(message(CMessage.MessageType.REMOTE.getCode(), "component_message", data), 1000).isSuccess());

        // an unknown service is only logged, so the call ends by its timeout
        ComponentResult unknown = callAsync(message(1234, "x", 1), 300);
        assertFalse(unknown.isSuccess());
        // The 300 ms timeout keeps this case short; callAsync would wait up to 5 s.
        assertEquals("timeout", unknown.getMessage());
    }

    @Test
    public void broadcastReachesTheHandlersOfItsType() {
        List<String> handlers = ComponentRegistry.getHandlers(CMessage.MessageType.CORE);
        // Both registered components listen to CORE broadcasts.
        assertTrue(handlers.contains("DataChannelComponent") && handlers.contains("MessageComponent"));

        // check: each handler that is not paused answers with its name as the error
        CallResult check = CMessageManager.broadcast(CMessage.MessageType.CORE, lifecycle(1));
        // One error per handler and every handler's name present means none was paused at the
        // start.
        assertEquals(handlers.size(), check.errors.size());
        assertTrue(check.errors.containsAll(handlers));
    }

    @Test
    public void lifecycleMessagesReachEachComponent() throws Exception {
        // Counted before the stop, which releases the components.
        int handlers = ComponentRegistry.getHandlers(CMessage.MessageType.CORE).size();
        BlockingQueue<CallResult> pause = new ArrayBlockingQueue<>(1);
        // The pause broadcast must be sent before broadcastStop, because the only answer comes
        // from the channel once release pauses it; the callback fires after the 500 ms timeout.
        ComponentRegistry.broadcastWithCallback(pause::add, 500);
        // release pauses the data channel, which then answers the pause; the others time out
        ComponentRegistry.broadcastStop();
        CallResult paused = pause.poll(5, TimeUnit.SECONDS);
        // Example with two handlers: one answers, one times out, so errors holds 1.
        assertEquals(handlers - 1, paused.errors.size());

        CallResult check = CMessageManager.broadcast(CMessage.MessageType.CORE, lifecycle(1));
        assertTrue(check.errors.contains("MessageComponent"));
        // A paused component no longer names itself on a check.
        assertFalse(check.errors.contains("DataChannelComponent"));

        // Code 0 succeeds, and the next check shows the data channel naming itself again, so it is
        // no longer paused.
        assertTrue(CMessageManager.broadcast(CMessage.MessageType.CORE, lifecycle(0)).success);
        check = CMessageManager.broadcast(CMessage.MessageType.CORE, lifecycle(1));
        assertTrue(check.errors.contains("DataChannelComponent"));
    }
}
