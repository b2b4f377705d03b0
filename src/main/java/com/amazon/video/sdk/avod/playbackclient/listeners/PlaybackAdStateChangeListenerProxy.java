package com.amazon.video.sdk.avod.playbackclient.listeners;

/**
 * Holds the listeners registered for the player's PlaybackAdStateChange events.
 */
public class PlaybackAdStateChangeListenerProxy extends ListenerProxy<Object> {
}
