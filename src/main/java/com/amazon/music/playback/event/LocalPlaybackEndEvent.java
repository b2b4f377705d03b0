/*
 * Concrete, field-less subclass of the abstract playback-end event base type.
 */
package com.amazon.music.playback.event;

public class LocalPlaybackEndEvent extends PlaybackEndEvent {

}
