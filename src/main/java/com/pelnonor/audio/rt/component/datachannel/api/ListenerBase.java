package com.pelnonor.audio.rt.component.datachannel.api;

/**
 * 数据通道回调的标记接口
 */
public interface ListenerBase {

}
