/*
 * Sends CMessages to components through CC, either one at a time or as a broadcast to every
 * component registered in ComponentRegistry for a message type. sendSync blocks for the CCResult,
 * while sendAsync returns the call id and reports back through a ResponseCallback. broadcast loops
 * sendSync over a snapshot of the handlers. broadcastAsync shares one BroadcastCollector whose
 * counter fires a single ResultCallback after the last reply. notifyComponent is the reply path
 * components use to answer pending call ids.
 */
package com.pelnonor.audio.rt.component.core;

import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CMessageManager {

    /**
     * Counts down the replies for one broadcastAsync call and gathers only the failing messages;
     * allSuccess can only turn false.
     */
    private static class BroadcastCollector {
        private volatile AtomicInteger remaining = new AtomicInteger(0);
        private volatile List<String> errors = Collections.synchronizedList(new LinkedList<>());
        private volatile boolean allSuccess = true;
        private volatile ResultCallback callback ;

        BroadcastCollector(ResultCallback c, int callCount) {
            if (c != null) {
                callback = c;
                remaining.set(callCount);
            }
        }

        /**
         * Each returned lambda shares this collector's counter. Example: with three handlers and
         * the second failing, the count goes 3, 2, 1, 0, and only the reply that reaches 0 calls
         * back, with success false and one error.
         */
        ResponseCallback createCallback() {
            if (callback == null) {
                // Without a callback the counter stays at 0 and no listener is created.
                return null;
            }

            return (CMessage req, ComponentResult result) -> {
                if (!result.isSuccess()) {
                    errors.add(result.getMessage());
                    allSuccess = false;
                }
                if (remaining.decrementAndGet() == 0) {
                    callback.onResult(new CallResult(allSuccess, errors));
                }
            };
        }
    }

    public interface MessageListener {

    }

    private static MessageListener listener;
    public static synchronized void setListener(MessageListener l) {
        listener = l;
    }

    public static CMessage newMessage(String name) {
        return new CMessage(name);
    }

    public static ComponentResult sendSync(CMessage msg) {
        CC.Builder builder = CC.obtainBuilder(msg.getComponentName());
        // The action name is the type as decimal text, which BaseComponent.onCall parses back.
        builder.setActionName("" + msg.getType());
        builder.setParams(msg.getParams());
        CCResult actionResult = builder.build().call();
        return new ComponentResult(actionResult);
    }

    public static String sendAsync(CMessage msg, ResponseCallback callback, long timeout) {
        CC.Builder builder = CC.obtainBuilder(msg.getComponentName());
        builder.setActionName("" + msg.getType());
        builder.setParams(msg.getParams());
        builder.setTimeout(timeout);
        // The callback receives the original request along with the wrapped result.
        return builder.build().callAsync((callCode, actionResult) -> {
            if (callback != null) {
                    callback.onResponse(msg, new ComponentResult(actionResult));
            }
        });
    }

    public static void notifyComponent(String callId, boolean success, String msg) {
        if (success) {
            // On success msg is carried under the key info; on failure it is carried as the error
            // message.
            CC.sendCCResult(callId, CCResult.success("info", msg));
        } else {
            CC.sendCCResult(callId, CCResult.error(msg));
        }
    }

    public static CallResult broadcast(CMessage.MessageType type, Map<String, Object> params) {
        // Null when no component is registered for this type, because the registry drops lists
        // once they are emptied.
        CopyOnWriteArrayList<String> handlers = ComponentRegistry.getHandlers(type);
        if (handlers == null) {
            return CallResult.failNoHandlers();
        }

        boolean success = true;
        List<String> errors = new ArrayList<>(handlers.size());
        for (String handler : handlers) {
            CMessage msg = newMessage(handler);
            msg.setType(type.getCode());
            msg.putAllParams(params);
            ComponentResult result = sendSync(msg);
            if (!result.isSuccess()) {
                success = false;
            }
            // Every handler adds its message, whether it succeeded or not, so the list lines up
            // with handler order.
            errors.add(result.getMessage());
        }

        return new CallResult(success, errors);
    }

    public static void broadcastAsync(CMessage.MessageType type, Map<String, Object> params, ResultCallback callback, long timeout) {
        CopyOnWriteArrayList<String> handlers = ComponentRegistry.getHandlers(type);
        if (callback == null) {
            // A logging default lets the broadcast and the no-handlers path call the callback
            // without null checks.
            callback = (CallResult result) -> {Log.d("CMessageManager", "broadcastAsync: got result:"+result.toString());};
        }

        if (handlers == null) {
            callback.onResult(CallResult.failNoHandlers());
            return;
        }

        BroadcastCollector collector = new BroadcastCollector(callback, handlers.size());
        for (String handler : handlers) {
            CMessage msg = newMessage(handler);
            msg.setType(type.getCode());
            msg.putAllParams(params);
            sendAsync(msg, collector.createCallback(),  timeout);
        }
    }

}
