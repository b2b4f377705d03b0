package com.amazon.avod.playbackclient.listeners;

import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackStateEventListener;

/**
 * A {@link PlaybackStateEventListener} that ignores every event; subclasses override the ones they
 * want.
 */
public class BasePlaybackStateEventListener implements PlaybackStateEventListener {
    @Override
    public void onStart(final PlaybackEventContext eventContext) {
        // Ignored unless overridden.
    }
}
