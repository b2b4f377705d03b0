package com.amazon.music.playbacknotification;

/**
 * What is playing, which decides the buttons and the click action of the playback notification.
 */
public enum MediaType {
    LIBRARY,
    STATION,
    POLDI,
    VIDEO,
    PODCAST,
    CLOUDQUEUE
}
