package com.amazon.video.sdk.avod.playbackclient.listeners;

/**
 * Holds the listeners registered for the player's PlaybackQualityChanged events.
 */
public class PlaybackQualityChangedEventListenerProxy extends ListenerProxy<Object> {
}
