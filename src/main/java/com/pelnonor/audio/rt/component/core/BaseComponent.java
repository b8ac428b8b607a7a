/*
 * Base for components that receive calls through CC, turning each call into a CMessage and
 * separating control traffic from ordinary messages. A call carrying a ResultMessage under
 * component_message drives the lifecycle: init, pause, release or a paused check. Any other call
 * goes to the subclass's handleMessage. A pause request is answered only once the subclass reports
 * itself paused through setPaused(true), so the paused flag and the list of waiting call ids are
 * shared under one lock.
 */
package com.pelnonor.audio.rt.component.core;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IDynamicComponent;
import com.pelnonor.audio.rt.component.core.message.MessageBase;
import com.pelnonor.audio.rt.component.core.message.ResultMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseComponent implements IDynamicComponent {
    private volatile boolean paused;

    /**
     * CORE (999) is always subscribed; getSupportedTypes copies this fixed-size list before adding
     * extras.
     */
    private static List<Integer> DEFAULT_TYPES = Arrays.asList(CMessage.MessageType.CORE.getCode());
    private List<String> pendingMessages = new ArrayList<>();
    private Lock lock = new ReentrantLock();

    private void resume() {
        lock.lock();
        paused = false;
        lock.unlock();
    }

    @Override
    public boolean onCall(CC cc) {
        CMessage msg = new CMessage(getName());
        msg.setCallId(cc.getCallId());
        // The action name is the message type as decimal text, as sendSync and sendAsync write it;
        // a non-numeric name throws NumberFormatException.
        msg.setType(Integer.parseInt(cc.getActionName()));
        msg.putAllParams(cc.getParams());

        MessageBase message = msg.getParam("component_message");
        // Code 0 marks a ResultMessage built by ResultMessage.create; result 0, 1, 2 or 3 selects
        // the lifecycle action below, and any other result gets no reply.
        if (message != null && message.code == 0) {
            ResultMessage rm = (ResultMessage) message;
            switch (rm.result) {
                case 0:
                    //init/resume message
                    resume();
                    onInit();
                    CMessageManager.notifyComponent(msg.getCallId(), true, getName());
                    break;
                case 2:
                    //pause message
                    lock.lock();
                    if (paused) {
                        CMessageManager.notifyComponent(msg.getCallId(), true, getName());
                    } else {
                        addPending(msg.getCallId());
                    }
                    lock.unlock();
                    break;
                case 3:
                    //release message
                    resume();
                    onRelease();
                    CMessageManager.notifyComponent(msg.getCallId(), true, getName());
                    break;
                case 1:
                    //check message
                    CMessageManager.notifyComponent(msg.getCallId(), paused, getName());
                    break;
                default:
                    break;
            }
        } else {
            handleMessage(msg);
        }
        // Returning true tells CC the result arrives later through CC.sendCCResult, which is how
        // notifyComponent answers.
        return cc.isAsync();
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    protected List<Integer> getSupportedTypes() {
        List<Integer> typeList = new ArrayList<>(DEFAULT_TYPES);
        List<Integer> moreTypes = getExtraTypes();
        if (moreTypes != null) {
            typeList.addAll(moreTypes);
        }

        return typeList;
    }

    /**
     * Subclasses call this to report their pause state. Setting it true answers every queued pause
     * request with success and empties the queue; setting it false leaves the queue as it is.
     */
    protected void setPaused(boolean p) {
        lock.lock();
        paused = p;
        if (paused) {
            for (String pending : pendingMessages) {
                CMessageManager.notifyComponent(pending, true, getName());
            }
            pendingMessages.clear();
        }
        lock.unlock();
    }

    private void addPending(String msgId) {
        pendingMessages.add(msgId);
    }

    protected abstract void handleMessage(CMessage msg);
    protected abstract List<Integer> getExtraTypes();
    protected abstract void onInit();
    protected abstract void onRelease();
}
