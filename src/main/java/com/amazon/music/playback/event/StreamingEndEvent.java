/*
 * Final, field-less playback-end event subtype, sibling of the local end event.
 */
package com.amazon.music.playback.event;

public final class StreamingEndEvent extends PlaybackEndEvent {

}
