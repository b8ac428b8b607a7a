/*
 * Routes component messages either to the server over a data channel or into a login flow.
 * handleMessage passes every message to dispatchMessage: recognised CMessage types REMOTE and
 * REMOTE_LIST are serialized to JSON and sent, and any other type code is matched against
 * Services, where AUTH_LOGIN starts the login. Login builds a channel through ChannelFactory when
 * none exists, authenticates through the channel's AuthSession, and on success binds the listener
 * and calls channel.create() to join the room. The channel and session fields are shared by these
 * paths, and resetChannel clears both on init and on release.
 */
package com.pelnonor.audio.rt.component.datachannel;

import android.content.Context;
import android.text.TextUtils;

import com.pelnonor.audio.rt.component.core.AckMonitor;
import com.pelnonor.audio.rt.component.core.BaseComponent;
import com.pelnonor.audio.rt.component.core.CMessage;
import com.pelnonor.audio.rt.component.core.CMessageManager;
import com.pelnonor.audio.rt.component.core.message.ErrorMessage;
import com.pelnonor.audio.rt.component.core.message.MessageBase;
import com.pelnonor.audio.rt.component.core.message.MessageCodes;
import com.pelnonor.audio.rt.component.core.sequence.SequenceCounter;
import com.pelnonor.audio.rt.component.datachannel.api.AbstractDataChannel;
import com.pelnonor.audio.rt.component.datachannel.api.AuthCallback;
import com.pelnonor.audio.rt.component.datachannel.api.AuthSession;
import com.pelnonor.audio.rt.component.datachannel.util.ChannelFactory;
import com.pelnonor.audio.rt.component.datachannel.util.JsonSerializer;
import com.pelnonor.audio.rt.log.AudioLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据通道组件
 *
 * 负责数据通道的建立和数据的发送，目前使用 Socket.IO 通道。
 *
 * 支持通道类型:
 * SOCKET_IO
 * LOCAL（测试用，不连接网络）
 *
 */
public class DataChannelComponent extends BaseComponent {

    /**
     * Chooses the implementation that ChannelFactory.create builds; each constant carries a
     * numeric code.
     */
    public enum DataChannelType {
        SOCKET_IO(1), LOCAL(2);

        private int value;

        DataChannelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type codes outside the CMessage types that this component still handles.
     */
    private enum Services {
        UNKNOWN(-1),
        AUTH_LOGIN(1000);

        private int value;
        Services(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        /**
         * Linear scan over values(): 1000 returns AUTH_LOGIN, while 42 returns UNKNOWN rather than
         * null, so the switch in dispatchMessage needs no null check.
         */
        public static Services fromValue(int value) {
            Services [] types = Services.values();
            for (Services type : types) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private DataChannelType type;
    private String serverUrl;
    private String appId;
    private String deviceId;
    /**
     * Built lazily by login or createChannel and cleared by resetChannel; REMOTE and REMOTE_LIST
     * sends rely on an earlier login having set it.
     */
    private AbstractDataChannel channel;
    private Context context;
    /**
     * Fetched again from the channel on every login, then reset and nulled in resetChannel.
     */
    private AuthSession session;
    private List<Integer> requiredServices;
    /**
     * One listener object is reused for every channel; bindSession only updates its call id before
     * attaching it.
     */
    private LoginChannelListener loginListener = new LoginChannelListener();

    /**
     * @param appId    the Socket.IO path on the server
     * @param deviceId sent as the ssid query parameter
     */
    public DataChannelComponent(Context context, DataChannelType type, String serverUrl, String appId, String deviceId) {
        this.context = context;
        this.type = type;
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.deviceId = deviceId;
    }

    @Override
    protected List<Integer> getExtraTypes() {
        return requiredServices;
    }

    @Override
    protected void onInit() {
        AudioLog.log("DataChannelComponent", "onDestroy!");
        // Starts from a clean state by dropping any session and channel left from an earlier run.
        resetChannel();
    }

    /**
     * 重置数据通道：
     *
     * 1. 释放 Session
     * 2. 销毁通道
     */
    private void resetChannel() {
        // The session is reset before the channel is destroyed; nulling both makes the next login
        // build a fresh channel and fetch a fresh session.
        if (session != null) {
            session.reset();
            session = null;
        }

        if (channel != null) {
            channel.destroy();
            channel = null;
        }
    }

    @Override
    protected void onRelease() {
        AudioLog.log("DataChannelComponent", "onReset!");
        resetChannel();
        setPaused(true);
    }

    /**
     * 处理登录请求
     *
     * 将参数解析并使用登录接口发起鉴权
     *
     * @param message 消息体
     */
    private void handleLogin(final CMessage message) {
// 获取登录参数
        String userId = message.getParam("user");
        String token = message.getParam("token");
        String room = message.getParam("room");

        // 登录参数为空，回调结束
        if (userId == null || TextUtils.isEmpty(userId) || token == null || TextUtils.isEmpty(token)) {
            // A missing or empty user or token ends the call with a failure notice; room is not
            // checked here but only in createChannel, after authentication.
            if (message != null) {
                CMessageManager.notifyComponent(message.getCallId(), false, "onLoginParamError");
            }

        } else {
            // 发起登录
            login(message, userId, token, room);
        }

    }

    @Override
    protected void handleMessage(CMessage message) {
        dispatchMessage(message);
    }

    /**
     * 使用登录接口发起鉴权
     *
     * @param message 消息体
     * @param userId 用户名
     * @param token 授权码
     * @param room ROOM ID
     */
    private void login(final CMessage message, final String userId, final String token,
                      final String room) {

        // The token is replaced by a fixed mask in the log.
        AudioLog.log("DataChannelComponent", "login![%s][%s][%s]", userId, "***", room);

        // 如果 Channel 不存在，则创建一个 Channel
        if (channel == null) {
            // On the first login the listener is attached before any session call, so channel
            // events carry this message's call id.
            channel = ChannelFactory.create(type, serverUrl, appId, deviceId, context);
            bindSession(message, userId);
        }

        // Called on every login, so a session dropped by resetChannel is obtained again from the
        // current channel.
        session = channel.getSession();
        // 使用登录接口发起鉴权
        session.login(userId, token, room, new AuthCallback() {
            // 发起鉴权并成功
            @Override
            public void onAuthSuccess() {
                // Success only confirms the credentials; joining the room happens in
                // createChannel.
                AudioLog.log("DataChannelComponent",
                        "[Session:%s]授权成功,参数为:%s", room, userId);
                createChannel(userId, room, message);
            }

            // 鉴权失败
            @Override
            public void onAuthTokenFailed() {
                // Token rejection fails the pending call and broadcasts a WARNING with
                // ErrorMessage(308, 1001), whereas kick-out and other failures broadcast ERROR.
                AudioLog.log("DataChannelComponent",
                        "[onAuthTokenFailed Session:%s]授权失败,参数为:%s,Token:%s token failed!",
                        room, userId, "***");

                if (message != null) {
                    CMessageManager.notifyComponent(message.getCallId(), false, "onAuthTokenFailed");
                }

                Map<String, Object> map = new HashMap<>();
                map.put("component_message", ErrorMessage.create(308, 1001));
                CMessageManager.broadcast(CMessage.MessageType.WARNING, map);
            }

            // 被踢出
            @Override
            public void onAuthKickOut() {
                AudioLog.log("DataChannelComponent", "onAuthKickOut");

                if (message != null) {
                    CMessageManager.notifyComponent(message.getCallId(), false, "onAuthKickOut");
                }

                Map<String, Object> map = new HashMap<>();
                map.put("component_message", ErrorMessage.create(305, 1002));
                CMessageManager.broadcast(CMessage.MessageType.ERROR, map);
            }

            // 授权失败
            @Override
            public void onAuthFailure(int code) {
                // The code received becomes the second ErrorMessage argument; for example code
                // 1000 yields ErrorMessage.create(300, 1000).
                AudioLog.log("DataChannelComponent", "[Session:%s]授权失败,参数为:%s,Token:%s,Code:%d",
                        room, userId, "***", code);

                if (message != null) {
                    CMessageManager.notifyComponent(message.getCallId(), false, "onAuthFailure");
                }

                Map<String, Object> map = new HashMap<>();
                map.put("component_message", ErrorMessage.create(300, code));
                CMessageManager.broadcast(CMessage.MessageType.ERROR, map);
            }
        });
    }

    private void dispatchMessage(CMessage message) {
        // Codes that CMessage accepts are remote sends; every other code is looked up in Services.
        int typeCode = message.getType();

        if (CMessage.isValidType(typeCode)) {
            CMessage.MessageType type = CMessage.MessageType.fromCode(typeCode);

            switch (type) {
                // 单个 MessageBase 发送至服务器
                case REMOTE: {
                    MessageBase msg = message.getParam("component_message");

                    if (msg != null) {
                        AudioLog.log("DataChannelComponent", "REMOTE[%d]", msg.code);
                    }

                    // A false return from send fails the call at once. On success, codes listed in
                    // MessageCodes.CodeChecker leave the call open and register it with AckMonitor
                    // under the counter's current value, while other codes are reported as sent
                    // immediately.
                    if (!channel.send(JsonSerializer.serialize(msg), false)) {
                        CMessageManager.notifyComponent(message.getCallId(), false, "data channel send error!");

                    } else {
                        if (MessageCodes.CodeChecker.contains(msg.code)) {
                            AckMonitor.getInstance().monitor(SequenceCounter.counter.get(), message.getCallId());

                        } else {
                            CMessageManager.notifyComponent(message.getCallId(), true, "data channel send success!");
                        }
                    }
                    break;
                }

                // MessageBase 列表一并发送至服务器
                case REMOTE_LIST: {
                    AudioLog.log("DataChannelComponent", "REMOTE_LIST");

                    List<MessageBase> list = message.getParam("component_message_list");

                    if (!channel.send(JsonSerializer.serializeList(list), false)) {
                        CMessageManager.notifyComponent(message.getCallId(), false, "data channel send error!");
                    } else {
                        // Only the first message's code decides whether the whole batch waits for
                        // an acknowledgement.
                        if (MessageCodes.CodeChecker.contains(list.get(0).code)) {
                            AckMonitor.getInstance().monitor(SequenceCounter.counter.get(), message.getCallId());

                        } else {
                            CMessageManager.notifyComponent(message.getCallId(), true, "data channel send success!");
                        }
                    }
                    break;
                }
            }

        } else {
            // Codes that are not in Services, such as 42, reach default and are only logged; the
            // caller gets no notification.
            Services service = Services.fromValue(typeCode);
            switch (service) {
                // 发起登录
                case AUTH_LOGIN: {
                    AudioLog.log("DataChannelComponent", "AUTH_LOGIN!");
                    handleLogin(message);
                    break;
                }

                default: {
                    AudioLog.log("DataChannelComponent", "unknown required service![%s]", service);
                    break;
                }
            }

        }
    }

    /**
     * 创建数据通道并加入 ROOM
     *
     */
    private void createChannel(String userId, String room, CMessage message) {
        // Runs after onAuthSuccess; an empty user or room fails the call with "error", and no
        // channel is created or joined.
        if (userId == null || TextUtils.isEmpty(userId)
                || room == null || TextUtils.isEmpty(room)) {

            if (message != null) {
                CMessageManager.notifyComponent(message.getCallId(), false, "error");
            }

        } else {
            // Rebuilt if a reset cleared the channel after login started.
            if (channel == null) {
                channel = ChannelFactory.create(type, serverUrl, appId, deviceId, context);
            }
            // The listener is bound again before create so the join result reaches it with this
            // message's call id.
            bindSession(message, userId);
            // For the Socket.IO channel the socket already exists at this point, so create() sends
            // the room join.
            channel.create();
        }
    }

    /**
     * 监听数据通道的回调
     *
     * @param message 消息体
     * @param userId 用户名
     */
    private void bindSession(final CMessage message, final String userId) {

        // The user id is passed to JsonSerializer's static setTag, and the listener then takes its
        // call id from message, which must therefore be non-null here.
        JsonSerializer.setTag(userId);

        loginListener.setCallId(message.getCallId());
        channel.setListener(loginListener);
    }

    @Override
    public String getName() {
        return "DataChannelComponent";
    }
}
