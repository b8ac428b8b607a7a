package com.pelnonor.audio.rt.component.datachannel.api;

public abstract class AbstractDataChannel implements ChannelLifecycle {
    /**
     * Null until setListener is called. Both subclasses check for null before every callback.
     */
    protected DataChannelListener listener;

    protected AbstractDataChannel() {
    }

    /**
     * 绑定回调
     *
     * @param listener 回调函数
     */
    public void setListener(DataChannelListener listener) {
        // Replaces any earlier listener, so only one listener receives events at a time.
        this.listener = listener;
    }

    /**
     * 发送数据
     *
     * @param data     数据
     * @param withChat 是否作为同步消息发送
     * @return 是否发送成功
     */
    public abstract boolean send(String data, boolean withChat);

    /**
     * 获取相应的Session实现
     * @return session
     */
    public abstract AuthSession getSession();
}
