package com.aliyun.player.source;

/**
 * Stand-in for the player's URL play source (a renderer's input, not served); the app's video
 * models hand none on.
 */
public class UrlSource {
}
