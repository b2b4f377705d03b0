package com.amazon.video.sdk.player;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The signed envelope a title's playback is authorised with, passed on to the licence request.
 */
public final class PlaybackEnvelope {
    private final String mEnvelope;

    public PlaybackEnvelope(@Nonnull final String envelope) {
        mEnvelope = Preconditions.checkNotNull(envelope, "envelope");
    }

    @Nonnull
    public String getEnvelope() {
        return mEnvelope;
    }
}
