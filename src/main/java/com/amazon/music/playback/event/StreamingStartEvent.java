/*
 * Empty marker type; PostDelayedEventHandler uses its arrival to relabel a held user stop.
 */
package com.amazon.music.playback.event;

public final class StreamingStartEvent {

}
