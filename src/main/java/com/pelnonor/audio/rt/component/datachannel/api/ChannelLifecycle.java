/*
 * Lifecycle contract for channels; DataChannelComponent calls create after authentication and
 * destroy when resetting.
 */
package com.pelnonor.audio.rt.component.datachannel.api;

public interface ChannelLifecycle {
    /**
     * 在会话结束后销毁资源
     */
    void destroy();

    /**
     * 在开始新会话时创建资源
     */
    void create();
}
