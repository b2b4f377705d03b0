/*
 * Each onProgressChanged goes to the listeners in the snapshot copy from getListeners, so adding
 * or removing listeners during the loop does not change who hears that call.
 */
package com.amazon.video.sdk.avod.playbackclient.control;

import com.amazon.video.sdk.avod.playbackclient.listeners.ListenerProxy;

/**
 * Passes each progress change on to every registered {@link PlaybackProgressEventListener}.
 */
public class PlaybackProgressEventListenerProxy extends ListenerProxy<PlaybackProgressEventListener>
        implements PlaybackProgressEventListener {
    @Override
    public void onProgressChanged() {
        for (final PlaybackProgressEventListener listener : getListeners()) {
            listener.onProgressChanged();
        }
    }
}
