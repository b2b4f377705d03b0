/*
 * Abstract empty base type shared by the local and streaming end events.
 */
package com.amazon.music.playback.event;

abstract public class PlaybackEndEvent {

}
