package com.amazon.podcast.bootstrap;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * An entity to customize user message for network settings.
 */
public abstract class NetworkSettingsProvider {

    /**
     * Returns whether to restrict streaming to mobile network.
     *
     * @param context the context to check connections
     * @return true if restrict streaming to mobile data, otherwise false
     */
    public boolean isStreamingRestricted(@NonNull final Context context) {
        // Throws unless the host overrides it, like every method in this class.
        throw new UnsupportedOperationException();
    }

    /**
     * Shows the streaming over mobile network restricted failure.
     *
     * @param context the context to show dialog
     */
    public void showStreamingRestricted(@NonNull final Context context) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether the network endpoint is overridden
     *
     * @return true if network endpoint is overridden
     */
    public boolean isOverridingEndpoint() {
        // Takes no Context, unlike the other two methods here.
        throw new UnsupportedOperationException();
    }
}
