/*
 * Socket.IO channel that opens a websocket with the configured path and ssid query, authenticates,
 * joins a room, and turns server events into AuthCallback and DataChannelListener calls. login
 * stores the credentials and connects, the connect handler emits authenticate, and an accepted
 * reply triggers onAuthSuccess; the caller's later create() then emits join, whose reply reports
 * onJoined and onConnected. The authenticated flag is set on the first reconnect attempt and
 * cleared on create, disconnect, failed reconnection and destroy; while it is set, a connect warns
 * the listener and an accepted authenticate rejoins the room directly. msg and system payloads go
 * to CallbackDispatcher with the room id, and send emits msg or sync.
 */
package com.pelnonor.audio.rt.component.datachannel.socketio;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnonor.audio.rt.component.core.CMessage;
import com.pelnonor.audio.rt.component.core.CMessageManager;
import com.pelnonor.audio.rt.component.core.message.ErrorMessage;
import com.pelnonor.audio.rt.component.datachannel.api.AbstractDataChannel;
import com.pelnonor.audio.rt.component.datachannel.api.AuthCallback;
import com.pelnonor.audio.rt.component.datachannel.api.AuthSession;
import com.pelnonor.audio.rt.component.datachannel.message.session.RoomIdRequest;
import com.pelnonor.audio.rt.component.datachannel.message.session.RoomStatusResponse;
import com.pelnonor.audio.rt.component.datachannel.message.session.UserStatusResponse;
import com.pelnonor.audio.rt.component.datachannel.message.session.UserTokenRequest;
import com.pelnonor.audio.rt.component.datachannel.util.CallbackDispatcher;
import com.pelnonor.audio.rt.log.AudioLog;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SocketIoDataChannel extends AbstractDataChannel {
    String serverUrl;
    String path;
    String ssid;

    private Socket socket;
    /**
     * Room id stored by login; joinChannel sends it and every dispatched message carries it.
     */
    private String channelId;
    private String userId;
    private String token;
    /**
     * Set by login; onAuthEvent and onKickout do nothing while it is null.
     */
    private AuthCallback authCallback;
    /**
     * True from the first reconnect attempt until the next disconnect, failed reconnection, create
     * or destroy.
     */
    private boolean authenticated = false;
    /**
     * Only the first rejected authenticate reply of this instance reports onAuthTokenFailed; later
     * rejections report onAuthFailure with the status.
     */
    private boolean firstAttempt = true;

    /**
     *
     * @param serverUrl 服务器 URL
     * @param path 服务器 PATH
     * @param ssid 连接时附带的 ssid 查询参数
     */
    public SocketIoDataChannel(String serverUrl, String path, String ssid) {
        this.serverUrl = serverUrl;
        this.path = path;
        this.ssid = ssid;
    }

    /**
     * Socket.IO 重连失败回调
     *
     * @param args args
     */
    private void onReconnectFailed(Object[] args) {
        // Clearing the flag lets a later reconnect attempt notify again; with no listener, the
        // failure is broadcast as ErrorMessage(301, 1003) instead.
        setAuthenticated(false);
        AudioLog.log("SocketIoDataChannel", "EVENT_RECONNECT_FAILED![%s]", describeArgs(args));

        if (listener != null) {
            listener.onAuthFailed(1003);

        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("component_message", ErrorMessage.create(301, 1003));
            CMessageManager.broadcast(CMessage.MessageType.ERROR, map);
        }
    }

    /**
     * Socket.IO 重连中回调
     *
     * @param args args
     */
    private void onReconnecting(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_RECONNECTING: call![%s]", describeArgs(args));
    }

    /**
     * Returns "unknown" unless exactly one argument arrives; an exception is shown as its message
     * and cause, and anything else by toString().
     */
    private String describeArgs(Object[] object) {
        String result = "unknown";
        if (object != null && object.length == 1) {
            if (object[0] instanceof Exception) {
                Exception exception = (Exception) object[0];
                result = "[" + exception.getMessage() + "]" + "[" + exception.getCause() + "]";
            } else {
                result = object[0].toString();
            }
        }
        return result;
    }

    /**
     * Auth 事件
     *
     * @param args args
     */
    private void onAuthEvent(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "LoginResult.AUTH_EVENT: call![%s]", isAuthenticated());

        // Replies that arrive before any login have no one to notify and are dropped.
        if (authCallback == null) {
            return;
        }

        if (args.length == 1) {
            Gson gson = new Gson();
            UserStatusResponse response = gson.fromJson(args[0].toString(), UserStatusResponse.class);
            if (response.status == 0) {
                // Status 0 is accepted. After a reconnect the room is rejoined here without
                // another onAuthSuccess; otherwise the caller is told and joins by calling
                // create().
                if (isAuthenticated()) {
                    joinChannel();
                } else {
                    authCallback.onAuthSuccess();
                }

            } else {
                //Token invalid
                if (firstAttempt) {
                    firstAttempt = false;
                    authCallback.onAuthTokenFailed();

                } else {
                    authCallback.onAuthFailure(response.status);
                }
            }
        } else {
            // Any argument count other than one is reported as failure code 1000.
            authCallback.onAuthFailure(1000);
        }
    }

    /**
     * 断线回调
     *
     * @param args args
     */
    private void onDisconnect(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_DISCONNECT: call![%s]", describeArgs(args));
        // A later reconnect attempt needs the flag to be false so it can notify the listener once.
        setAuthenticated(false);
    }

    /**
     * 连接失败回调
     *
     * @param args args
     */
    private void onConnectError(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_CONNECT_ERROR![%s]", describeArgs(args));
    }

    /**
     * 连接超时回调
     *
     * @param args args
     */
    private void onConnectTimeout(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_CONNECT_TIMEOUT![%s]", describeArgs(args));
    }

    /**
     * Socket.IO 错误回调
     *
     * @param args args
     */
    private void onSocketError(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_ERROR: call![%s]", describeArgs(args));
    }

    /**
     * Join 事件
     *
     * @param args args
     */
    private void onJoinEvent(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "JoinResult.JOIN_EVENT: call![" + listener + "]");

        if (listener == null) {
            return;
        }

        // Status 0 reports onJoined then onConnected; a non-zero status goes to onErrorMessage
        // with empty text, and a reply without exactly one argument uses code 1000.
        if (args.length == 1) {
            Gson gson = new Gson();
            RoomStatusResponse response = gson.fromJson(args[0].toString(), RoomStatusResponse.class);
            if (response.status == 0) {
                listener.onJoined();
                listener.onConnected();
            } else {
                listener.onErrorMessage(response.status, "");
            }
        } else {
            listener.onErrorMessage(1000, "");
        }
    }

    /**
     * MSG 事件
     *
     * @param args args
     */
    private void onMessageEvent(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "SocketIoData.MSG_EVENT: call!");

        // Only a single JSONObject payload with a listener present is dispatched; any other shape
        // is ignored without notice.
        if (args.length != 1 || listener == null) {
            return;
        }

        if (args[0] instanceof JSONObject) {
            CallbackDispatcher.dispatchResponse((JSONObject) args[0], channelId, listener, null);
        }
    }

    /**
     * 重连回调
     *
     * @param args args
     */
    private void onReconnect(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_RECONNECT: call![%s]", describeArgs(args));
    }

    private void onReconnectAttempt(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_RECONNECT_ATTEMPT![%s][%s]", isAuthenticated(), describeArgs(args));

        // Only the first attempt of an outage gets past this check, so six allowed attempts
        // produce one listener call, or one WARNING broadcast of ErrorMessage(306, 1000).
        if (isAuthenticated()) {
            return;
        }

        setAuthenticated(true);

        if (listener != null) {
            listener.onReconnectAttempt();

        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("component_message", ErrorMessage.create(306, 1000));
            CMessageManager.broadcast(CMessage.MessageType.WARNING, map);
        }
    }

    /**
     * 重连错误回调
     *
     * @param args args
     */
    private void onReconnectError(Object[] args) {
        AudioLog.log("SocketIoDataChannel", "EVENT_RECONNECT_ERROR![%s]", describeArgs(args));
    }

    @Override
    public void create() {
        // An existing socket is reused and only emits join; this is how DataChannelComponent joins
        // the room after authentication succeeds.
        if (socket != null) {
            AudioLog.log("SocketIoDataChannel", "Already created: [%s][%s][%s]!", serverUrl, path, ssid);
            joinChannel();
            return;
        }
        setDestroying(false);
        // A new socket starts unauthenticated, so its first connect performs a normal login rather
        // than a rejoin.
        setAuthenticated(false);
        try {
            AudioLog.log("SocketIoDataChannel", "create: [%s][%s][%s]", serverUrl, path, ssid);

            IO.Options options = new IO.Options();
            // Websocket transport only, so no long-polling fallback is tried.
            options.transports = new String[]{"websocket"};
            // Up to 6 reconnection attempts, waiting about 1000 ms (±25%) before the first and
            // growing to at most 5000 ms between later ones.
            options.reconnectionAttempts = 6;
            options.reconnectionDelay = 1000;
            options.reconnectionDelayMax = 5000;
            options.randomizationFactor = 0.25;

            options.path = path;
            // The ssid is the only query parameter sent with the handshake.
            options.query = "ssid=" + ssid;
            socket = IO.socket(serverUrl, options);

            //bind default message events
            socket.on("connect", args -> onConnect());
            socket.on("authenticate", args -> onAuthEvent(args));
            socket.on("join", args -> onJoinEvent(args));
            socket.on("msg", args -> {
                Log.w("SocketIoDataChannel", "message:"+args);
                onMessageEvent(args);
            });
            // sync events from the server are received and ignored.
            socket.on("sync", args -> {
            });
            // system payloads take the same path as msg.
            socket.on("system", args -> {
                onMessageEvent(args);
            });
            socket.on("kickout", args -> {
                onKickout();
            });
            socket.on("disconnect", args -> {
                onDisconnect(args);
            });
            socket.on("connect_timeout", args -> {
                onConnectTimeout(args);
            });
            socket.on("connect_error", args -> {
                onConnectError(args);
            });

            socket.on("reconnect", args -> {
                onReconnect(args);
            });
            socket.on("reconnect_attempt", args -> {
                onReconnectAttempt(args);
            });
            socket.on("reconnect_failed", args -> {
                onReconnectFailed(args);
            });
            socket.on("reconnect_error", args -> {
                onReconnectError(args);
            });
            socket.on("reconnecting", args -> {
                onReconnecting(args);
            });
            socket.on("error", args -> {
                onSocketError(args);
            });

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        AudioLog.log("SocketIoDataChannel", "destroy!");

        // leave is emitted while the socket is still attached. off() then removes every handler,
        // so the disconnect below never reaches onDisconnect, which is why the flag is cleared
        // directly.
        setDestroying(true);
        if (socket != null) {
            socket.emit("leave");
            socket.off();
            socket.disconnect();
            // Nulling the socket makes the next create or login build a new one.
            socket = null;
            setAuthenticated(false);
        }
    }

    private void onConnect() {
        AudioLog.log("SocketIoDataChannel", "EVENT_CONNECT: call!");

        // A connect that follows a reconnect attempt warns the listener first, then authenticates
        // again with the stored credentials.
        if (isAuthenticated() && listener != null) {
            listener.onAuthTokenInvalid();
        }
        UserTokenRequest request = new UserTokenRequest();
        request.uid = userId;
        request.token = token;
        // The emit is skipped when the socket has already been cleared.
        if (socket != null) {
            socket.emit("authenticate", request.toJson());
        }
    }

    private boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Needs a live socket and the room id stored by login; it is called from create on an existing
     * socket and from an accepted re-authentication.
     */
    private void joinChannel() {
        AudioLog.log("SocketIoDataChannel", "joinChannel!");
        RoomIdRequest request = new RoomIdRequest();
        request.roomId = channelId;
        socket.emit("join", request.toJson());
    }

    private void onKickout() {
        AudioLog.log("SocketIoDataChannel", "KickoutInfo.KICKOUT_EVENT: call!");
        // Kick-out is reported to the login callback, not to the listener.
        if (authCallback != null) {
            authCallback.onAuthKickOut();
        }
    }

    /**
     * 发送数据
     *
     * @param data     数据
     * @param withChat 为 true 时以 sync 事件发送，否则以 msg 事件发送
     * @return 是否发送成功
     */
    @Override
    public boolean send(String data, boolean withChat) {
        // Returns false for null or empty data, for text that JSONObject cannot parse, or when
        // there is no socket; true only means the event was emitted, and no server reply is
        // awaited.
        boolean empty = data == null || data.isEmpty();
        if (empty) {
            return false;
        }

        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (object != null && socket != null) {
            // With withChat true the data goes out as sync, otherwise as msg.
            if (withChat) {
                socket.emit("sync", object);
            } else {
                socket.emit("msg", object);
            }
            return true;
        }

        return false;
    }

    @Override
    public AuthSession getSession() {
        // Returns the shared session, which stays bound to the channel recorded when it was
        // created.
        return SocketIoAuthSession.getInstance(this);
    }

    /**
     * 发起鉴权请求
     *
     * @param uid 用户名
     * @param token 访问授权码
     * @param roomUuid Room ID
     * @param callback 回调
     */
    public void login(String uid, String token, String roomUuid, AuthCallback callback) {
        // A login without a socket builds one first; if the URL was rejected the socket is still
        // null, and login returns without calling any callback.
        if (socket == null) {
            this.create();
        }
        if (socket == null) {
            return;
        }
        // The credentials are stored before socket.connect() so that onConnect can read them when
        // it sends authenticate.
        this.userId = uid;
        this.token = token;
        this.channelId = roomUuid;
        authCallback = callback;
        socket.connect();
    }

    private void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    private void setDestroying(boolean destroying) {
    }
}
