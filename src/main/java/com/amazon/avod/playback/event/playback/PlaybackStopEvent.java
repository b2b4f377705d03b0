/*
 * Immutable playback event describing how a session ended: the player time, the renderer and DRM
 * scheme names, an optional error code and message, and an optional manifest configuration. Only
 * the time has a getter; everything else is read through toString.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when the player shuts down: where playback stopped and what it played with.
 */
public class PlaybackStopEvent implements PlaybackEvent {
    private final TimeSpan mPlayerTime;
    private final String mRendererScheme;
    private final String mDrmScheme;
    private final String mErrorCode;
    private final String mErrorMessage;
    private final String mManifestConfiguration;

    public PlaybackStopEvent(@Nonnull final TimeSpan playerTime, @Nonnull final String rendererScheme,
            @Nonnull final String drmScheme, @Nullable final String errorCode, @Nullable final String errorMessage,
            @Nullable final String manifestConfiguration) {
        // Time, renderer scheme and DRM scheme are mandatory and checked here; the error and
        // manifest fields stay null when they are not supplied.
        mPlayerTime = Preconditions.checkNotNull(playerTime, "playerTime");
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mManifestConfiguration = manifestConfiguration;
    }

    @Nonnull
    @Override
    public TimeSpan getPlayerTime() {
        return mPlayerTime;
    }

    @Override
    public String toString() {
        // The error code and message share one slot separated by a space, so a stop with neither
        // prints "error=null null".
        return String.format("PlaybackStopEvent[time=%s, renderer=%s, drm=%s, error=%s %s, manifest=%s]", mPlayerTime,
                mRendererScheme, mDrmScheme, mErrorCode, mErrorMessage, mManifestConfiguration);
    }
}
