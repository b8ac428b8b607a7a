/*
 * Replacement for the CC component library's call (not served by any registry): in-process calls
 * to components registered by name, run synchronously or asynchronously, answered by the
 * component's return or later by call id through sendCCResult, and ended by a timeout.
 */
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {
    private static final long DEFAULT_TIMEOUT = 1000;
    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cc-call");
        t.setDaemon(true);
        return t;
    });
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cc-timeout");
        t.setDaemon(true);
        return t;
    });

    private final String componentName;
    private final String callId = "cc-" + NEXT_ID.incrementAndGet();
    private final CountDownLatch finished = new CountDownLatch(1);
    private String actionName;
    private Map<String, Object> params = new HashMap<>();
    private long timeout = DEFAULT_TIMEOUT;
    private boolean async;
    private IComponentCallback callback;
    private CCResult result;

    private CC(String componentName) {
        this.componentName = componentName;
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static void registerComponent(IDynamicComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    /**
     * Ends the running call with this id; a call that has already ended keeps its first result.
     */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : RUNNING.get(callId);
        if (cc != null) {
            cc.finish(result);
        }
    }

    public String getCallId() {
        return callId;
    }

    public String getActionName() {
        return actionName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * Runs the component on the calling thread and waits for its result up to the timeout.
     */
    public CCResult call() {
        run();
        try {
            if (!finished.await(timeout, TimeUnit.MILLISECONDS)) {
                finish(CCResult.error("timeout"));
            }
        } catch (InterruptedException e) {
            finish(CCResult.error("interrupted"));
        }
        return result;
    }

    /**
     * Runs the component on a worker thread; the callback gets the result or the timeout.
     */
    public String callAsync(IComponentCallback callback) {
        this.async = true;
        this.callback = callback;
        RUNNING.put(callId, this);
        TIMER.schedule(() -> finish(CCResult.error("timeout")), timeout, TimeUnit.MILLISECONDS);
        EXECUTOR.execute(this::run);
        return callId;
    }

    private void run() {
        RUNNING.put(callId, this);
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            // Every failure here, whether a missing component, a thrown exception, no answer or a
            // timeout, comes back as CCResult.error with CODE_ERROR, whereas the CC library gives
            // missing components and timeouts codes of their own.
            finish(CCResult.error("no component named " + componentName));
            return;
        }
        try {
            // false: the component has answered already or will not answer
            if (!component.onCall(this)) {
                finish(CCResult.error("no result from " + componentName));
            }
        } catch (RuntimeException e) {
            finish(CCResult.error(String.valueOf(e)));
        }
    }

    private void finish(CCResult r) {
        synchronized (this) {
            if (result != null) {
                return;
            }
            result = r;
        }
        RUNNING.remove(callId);
        finished.countDown();
        CCMonitor.onFinished(callId);
        if (callback != null) {
            callback.onResult(this, result);
        }
    }

    public static class Builder {
        private final CC cc;

        private Builder(String componentName) {
            cc = new CC(componentName);
        }

        public Builder setActionName(String actionName) {
            cc.actionName = actionName;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            cc.params = params == null ? new HashMap<>() : new HashMap<>(params);
            return this;
        }

        /**
         * A timeout of 0 or less keeps the default.
         */
        public Builder setTimeout(long timeout) {
            if (timeout > 0) {
                cc.timeout = timeout;
            }
            return this;
        }

        public CC build() {
            return cc;
        }
    }
}
