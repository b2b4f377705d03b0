package com.amazon.music.media.playback;

import androidx.annotation.NonNull;

/**
 * A PlaybackException raised when playback failed because the network could not be reached.
 */
public class NetworkUnavailableException extends PlaybackException {

    public NetworkUnavailableException(@NonNull Config config) {
        super(config);
    }
}
