package com.pelnonor.audio.rt.component.datachannel.util;

import android.content.Context;

import com.pelnonor.audio.rt.component.datachannel.DataChannelComponent;
import com.pelnonor.audio.rt.component.datachannel.api.AbstractDataChannel;
import com.pelnonor.audio.rt.component.datachannel.local.LocalDataChannel;
import com.pelnonor.audio.rt.component.datachannel.socketio.SocketIoDataChannel;

public class ChannelFactory {

    /**
     * Any type other than LOCAL yields a SocketIoDataChannel. url, path and ssid are used only
     * on that path, and context only for LOCAL.
     */
    public static synchronized AbstractDataChannel create(DataChannelComponent.DataChannelType type, String url, String path, String ssid, Context context) {
        if (type == DataChannelComponent.DataChannelType.LOCAL) {
            return new LocalDataChannel(context);
        } else {
            return new SocketIoDataChannel(url, path, ssid);
        }
    }
}
