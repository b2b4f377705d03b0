package com.amazon.video.sdk.avod.playbackclient.listeners;

import com.amazon.avod.playback.AudioTrackChangeListener;

/**
 * Holds the registered {@link AudioTrackChangeListener}s.
 */
public class AudioTrackChangeListenerProxy extends ListenerProxy<AudioTrackChangeListener>
        implements AudioTrackChangeListener {
}
