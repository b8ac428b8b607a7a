/*
 * Robolectric tests that drive a SOCKET_IO DataChannelComponent against a local DataChannelServer
 * on a free port. Login goes out as an asynchronous type-1000 call. Data goes out as a REMOTE
 * message and is checked in the server's per-room store. Failures arrive as ErrorMessage codes at
 * a registered ErrorListener component, which puts them on a static queue. Each test builds a
 * fresh server and fresh components and stops both afterwards.
 */
package com.pelnonor.audio.rt.component.datachannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnonor.audio.rt.component.core.BaseComponent;
import com.pelnonor.audio.rt.component.core.CMessage;
import com.pelnonor.audio.rt.component.core.CMessageManager;
import com.pelnonor.audio.rt.component.core.ComponentRegistry;
import com.pelnonor.audio.rt.component.core.ComponentResult;
import com.pelnonor.audio.rt.component.core.message.ErrorMessage;
import com.pelnonor.audio.rt.component.core.message.MessageBase;
import com.pelnonor.audio.rt.component.datachannel.message.session.UserTokenRequest;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataChannelComponentTest {
    private DataChannelServer server;
    private String url;
    /**
     * Static so the nested static listener class can reach it; unbounded, so no error code is
     * dropped while a test waits.
     */
    private static final BlockingQueue<Integer> errors = new LinkedBlockingQueue<>();

    /** Registered for the warning and error broadcasts. */
    public static class ErrorListener extends BaseComponent {
        @Override
        protected void handleMessage(CMessage msg) {
            // Takes for granted that every WARNING and ERROR message carries an ErrorMessage under
            // "component_message"; any other payload would throw ClassCastException here.
            errors.add(((ErrorMessage) msg.getParam("component_message")).errorCode);
        }

        @Override
        protected List<Integer> getExtraTypes() {
            // The type codes this component handles, besides whatever BaseComponent gives it by
            // default.
            return Arrays.asList(CMessage.MessageType.WARNING.getCode(), CMessage.MessageType.ERROR.getCode());
        }

        @Override
        protected void onInit() {
        }

        @Override
        protected void onRelease() {
        }
    }

    @Before
    public void start() throws Exception {
        // Only user u1 with token t1 can authenticate; any other token gets status 401.
        Map<String, String> tokens = new HashMap<>();
        tokens.put("u1", "t1");
        server = new DataChannelServer(tokens);
        url = "http://127.0.0.1:" + server.port;
        // The component connects to the local server through the standard "/socket.io" path as
        // device "device1".
        ComponentRegistry.register(new DataChannelComponent(RuntimeEnvironment.getApplication(),
                DataChannelComponent.DataChannelType.SOCKET_IO, url, "/socket.io", "device1"));
        ComponentRegistry.register(new ErrorListener());
        // The queue is static, so codes left from an earlier test are dropped before this test
        // waits on it.
        errors.clear();
    }

    @After
    public void stop() {
        // Components are released first, then the server stops listening.
        ComponentRegistry.broadcastStop();
        server.stop();
    }

    /**
     * Logs in as u1 to room r1 with the given token. The 10 s call timeout is shorter than the 15
     * s poll, so a timeout result still arrives; null only if nothing answers at all.
     */
    private static ComponentResult login(String token) throws InterruptedException {
        CMessage msg = CMessageManager.newMessage("DataChannelComponent");
        msg.setType(1000);
        msg.putParam("user", "u1");
        msg.putParam("token", token);
        msg.putParam("room", "r1");
        BlockingQueue<ComponentResult> results = new ArrayBlockingQueue<>(1);
        CMessageManager.sendAsync(msg, (req, result) -> results.add(result), 10000);
        return results.poll(15, TimeUnit.SECONDS);
    }

    @Test
    public void loginConnectsAndMessagesReachTheServer() throws Exception {
        // Success needs a real round trip: authenticate, then join, each answered with status 0.
        assertTrue(login("t1").isSuccess());

        MessageBase data = new MessageBase();
        data.code = 42;
        CMessage msg = CMessageManager.newMessage("DataChannelComponent");
        msg.setType(CMessage.MessageType.REMOTE.getCode());
        msg.putParam("component_message", data);
        assertTrue(CMessageManager.sendSync(msg).isSuccess());
        // Sending is asynchronous, so this polls for up to 100 × 50 ms, that is 5 s, until the
        // server has stored something for room r1.
        for (int i = 0; i < 100 && server.messages("r1").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Compares the toString of the first map the server stored, so the field order and the
        // values of id, flag and messages in the serialized MessageBase are all part of the check.
        assertEquals("{code=42, id=-1, flag=false, messages=[{1=42}]}", server.messages("r1").get(0).toString());
    }

    @Test
    public void refusedTokenReachesTheListenerAsError() throws Exception {
        // The server answers "wrong" with status 401 and closes the connection.
        ComponentResult result = login("wrong");
        assertFalse(result.isSuccess());
        assertEquals("onAuthTokenFailed", result.getMessage());
        // Besides the failed call result, the refusal is also broadcast as error code 308.
        assertEquals(308, (int) errors.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void kickOutReachesTheListenerAsError() throws Exception {
        assertTrue(login("t1").isSuccess());

        // the same user logs in from another connection
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own connection instead of sharing the component's one to
        // the same URL.
        options.forceNew = true;
        Socket other = IO.socket(url, options);
        UserTokenRequest request = new UserTokenRequest();
        request.uid = "u1";
        request.token = "t1";
        // Authenticating as u1 again makes the server send "kickout" to the component's earlier
        // connection, which the component reports as code 305.
        other.on("connect", args -> other.emit("authenticate", request.toJson()));
        other.connect();
        try {
            assertEquals(305, (int) errors.poll(10, TimeUnit.SECONDS));
        } finally {
            // Closes the extra socket even when the assertion fails.
            other.disconnect();
        }
    }
}
