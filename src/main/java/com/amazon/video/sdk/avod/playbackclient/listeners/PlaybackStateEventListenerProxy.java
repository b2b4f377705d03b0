/*
 * Forwards onStart with the same event context to each listener in a snapshot from getListeners.
 * With no listeners it does nothing, and a listener that throws stops the rest from hearing that
 * event.
 */
package com.amazon.video.sdk.avod.playbackclient.listeners;

import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackStateEventListener;

/**
 * Passes each playback state event on to every registered {@link PlaybackStateEventListener}.
 */
public class PlaybackStateEventListenerProxy extends ListenerProxy<PlaybackStateEventListener>
        implements PlaybackStateEventListener {
    @Override
    public void onStart(final PlaybackEventContext eventContext) {
        for (final PlaybackStateEventListener listener : getListeners()) {
            listener.onStart(eventContext);
        }
    }
}
