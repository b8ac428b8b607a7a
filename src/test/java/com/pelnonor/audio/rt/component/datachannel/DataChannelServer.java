/*
 * A netty-socketio server on a free local port, started in the constructor and ended by stop.
 * Per-connection state lives on each client as "uid", set by a successful authenticate, and
 * "room", set by join. join requires uid, msg requires room, and leave or disconnect clears room.
 * The users map keeps the newest connection per uid, so a second login can kick the first.
 * messages keeps each room's received maps in arrival order, and the test reads them through
 * messages(room).
 */
package com.pelnonor.audio.rt.component.datachannel;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the data channel's Socket.IO server (netty-socketio, Socket.IO v2), on 127.0.0.1:
 * "authenticate" {uid, token} is answered with a status (0, or 401 for a token it did not issue,
 * after which the connection is closed), and an earlier connection of the same user gets
 * "kickout"; "join" {roomId} puts an authenticated user in the room and is answered with a
 * status; "msg" is kept per room and relayed to the others in it; "leave" leaves the room; the
 * room hears of joins and leaves by "system".
 */
public class DataChannelServer {
    private final SocketIOServer server;
    private final Map<String, String> tokens;
    /**
     * uid to its newest connection; written by authenticate and cleared on disconnect.
     */
    private final Map<String, SocketIOClient> users = new ConcurrentHashMap<>();
    /**
     * Room to its received messages. CopyOnWriteArrayList lets the test thread read while server
     * handlers add.
     */
    private final Map<String, List<Map<?, ?>>> messages = new ConcurrentHashMap<>();
    public final int port;

    public DataChannelServer(Map<String, String> tokens) throws Exception {
        this.tokens = tokens;
        // Binding port 0 makes the OS pick a free port; the probe socket is closed so the server
        // can bind the same number.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("authenticate", Map.class, (client, data, ack) -> {
            String uid = String.valueOf(data.get("uid"));
            // A missing token is invalid. A missing uid becomes the string "null" and is refused
            // unless the token map has that key.
            boolean valid = data.get("token") != null && data.get("token").equals(tokens.get(uid));
            // The status is sent before the disconnect, so the client can see the 401.
            client.sendEvent("authenticate", Collections.singletonMap("status", valid ? 0 : 401));
            if (!valid) {
                client.disconnect();
                return;
            }
            client.set("uid", uid);
            // put returns the connection the uid had before. A client that authenticates twice is
            // not kicked, because it is compared with itself.
            SocketIOClient earlier = users.put(uid, client);
            if (earlier != null && earlier != client) {
                earlier.sendEvent("kickout");
            }
        });
        server.addEventListener("join", Map.class, (client, data, ack) -> {
            String room = String.valueOf(data.get("roomId"));
            if (!client.has("uid")) {
                // 4003 answers a join from a connection that has not authenticated; it is not
                // placed in any room.
                client.sendEvent("join", Collections.singletonMap("status", 4003));
                return;
            }
            client.joinRoom(room);
            client.set("room", room);
            client.sendEvent("join", Collections.singletonMap("status", 0));
            // The client passed as second argument is excluded, so only the other members hear of
            // the join.
            server.getRoomOperations(room).sendEvent("system", client, Collections.singletonMap("joined", client.get("uid")));
        });
        server.addEventListener("msg", Map.class, (client, data, ack) -> {
            // A msg sent before join has no room, so it is neither stored nor relayed.
            String room = client.get("room");
            if (room != null) {
                messages.computeIfAbsent(room, r -> new CopyOnWriteArrayList<>()).add(data);
                // Relayed to the others in the room, excluding the sender.
                server.getRoomOperations(room).sendEvent("msg", client, data);
            }
        });
        server.addEventListener("leave", Object.class, (client, data, ack) -> leave(client));
        server.addDisconnectListener(client -> {
            leave(client);
            if (client.has("uid")) {
                // Two-argument remove deletes the entry only if it still points to this client.
                // When a kicked earlier connection drops, the newer login stays registered.
                users.remove((String) client.get("uid"), client);
            }
        });
        server.start();
    }

    private void leave(SocketIOClient client) {
        String room = client.get("room");
        if (room != null) {
            // room is cleared first, so a leave followed by a disconnect notifies the room only
            // once.
            client.del("room");
            client.leaveRoom(room);
            // Sent after leaveRoom, so only the remaining members hear of it.
            server.getRoomOperations(room).sendEvent("system", Collections.singletonMap("left", client.get("uid")));
        }
    }

    public List<Map<?, ?>> messages(String room) {
        // The list is returned directly, not copied; an unknown room gives an empty immutable list
        // and stores nothing.
        return messages.getOrDefault(room, Collections.emptyList());
    }

    public void stop() {
        server.stop();
    }
}
