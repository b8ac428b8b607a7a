/*
 * Names for BusEvent instances posted on EventBus. ErrorHandler posts LOGOUT_EVENT on ApiException
 * code 2008.
 */
package com.pelnonor.tanchang.event;

public class EventNames {
    public static String LOGIN_EVENT = "login";
    public static String LOGOUT_EVENT = "logout";
    public static String UPDATE_VIDEOS_EVENT = "update_videos";
    public static String PIANO_CONNECTED_EVENT = "piano_connected";
    public static String PIANO_DISCONNECTED_EVENT = "piano_disconnected";
}
