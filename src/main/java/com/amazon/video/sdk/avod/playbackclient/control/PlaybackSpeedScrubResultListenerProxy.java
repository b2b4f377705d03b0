package com.amazon.video.sdk.avod.playbackclient.control;

import com.amazon.video.sdk.avod.playbackclient.listeners.ListenerProxy;

/**
 * Holds the registered {@link PlaybackSpeedScrubResultListener}s.
 */
public class PlaybackSpeedScrubResultListenerProxy extends ListenerProxy<PlaybackSpeedScrubResultListener>
        implements PlaybackSpeedScrubResultListener {
}
