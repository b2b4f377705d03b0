package com.amazon.avod.playback;

/**
 * What a playback state event carries to its listeners.
 */
public class PlaybackEventContext {
}
