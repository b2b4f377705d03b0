package com.amazon.video.sdk.avod.playbackclient.listeners;

/**
 * Holds the listeners registered for the player's PlaybackSessionBuffer events.
 */
public class PlaybackSessionBufferEventListenerProxy extends ListenerProxy<Object> {
}
