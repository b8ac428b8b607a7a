/*
 * Keeps, for each message type code, the names of the registered components that handle it, and
 * registers those components with CC. CMessageManager reads these lists to address broadcasts. The
 * two lifecycle helpers send pause and release control messages to every CORE handler.
 */
package com.pelnonor.audio.rt.component.core;

import com.billy.cc.core.component.CC;
import com.pelnonor.audio.rt.component.core.message.ResultMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ComponentRegistry {
    private static ConcurrentHashMap<Integer, CopyOnWriteArrayList<String>> handlersByType = new ConcurrentHashMap<>();

    public static void register(BaseComponent component) {
        // Clearing first keeps a re-registered component from being listed twice under the same
        // type.
        removeHandler(component);
        for (Integer type : component.getSupportedTypes()) {
            // The name is the component's simple class name; MessageComponent, which has no extra
            // types, is listed only under 999.
            handlersByType.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(component.getName());
        }
        CC.registerComponent(component);
    }

    private static void removeHandler(BaseComponent component) {
        List<Integer> typeList = component.getSupportedTypes();
        if (typeList == null) {
            return;
        }

        for (Integer type : typeList) {
            CopyOnWriteArrayList<String> handlers = handlersByType.get(type);
            if (handlers != null) {
                handlers.remove(component.getName());
                // An emptied list is removed, so getHandlers returns null and broadcasts report no
                // handlers.
                if (handlers.size() == 0) {
                    handlersByType.remove(type);
                } else {
                    handlersByType.replace(type, handlers);
                }
            }
        }
    }

    public static CopyOnWriteArrayList<String> getHandlers(CMessage.MessageType t) {
        return handlersByType.get(t.getCode());
    }

    /**
     * Sends pause (result 2) asynchronously. Each component replies once it calls setPaused(true),
     * or at once if it is already paused, and callback runs after the last reply.
     */
    public static void broadcastWithCallback(ResultCallback callback, long timeout) {
        Map<String, Object> params = new HashMap<>();
        params.put("component_message", ResultMessage.create(2));
        CMessageManager.broadcastAsync(CMessage.MessageType.CORE, params, callback, timeout);
    }

    /**
     * Sends result code 3, which BaseComponent handles as release, synchronously to every CORE
     * handler.
     */
    public static void broadcastStop() {
        Map<String, Object> params = new HashMap<>();
        params.put("component_message", ResultMessage.create(3));
        CMessageManager.broadcast(CMessage.MessageType.CORE, params);
    }

}
