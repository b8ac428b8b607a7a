/*
 * Minimal component subscribed only to CORE, with empty init and release hooks. Lifecycle replies
 * come from BaseComponent, and handleMessage only asserts the type, which is checked only when
 * assertions are enabled.
 */
package com.pelnonor.audio.rt.component.handler;

import com.pelnonor.audio.rt.component.core.BaseComponent;
import com.pelnonor.audio.rt.component.core.CMessage;

import java.util.List;

public class MessageComponent extends BaseComponent {

    @Override
    protected void handleMessage(CMessage msg) {
        assert (msg.getType() == CMessage.MessageType.CORE.getCode());

    }

    @Override
    protected List getExtraTypes() {
        return null;
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected void onRelease() {

    }

}
