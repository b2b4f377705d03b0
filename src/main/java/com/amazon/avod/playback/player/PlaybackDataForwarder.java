package com.amazon.avod.playback.player;

import com.amazon.avod.content.ContentSessionState;
import com.amazon.avod.playback.PlaybackSessionProtocol;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A plain stand-in for the part that forwards a content session's samples to the renderer: this
 * build renders nothing, so it only keeps the protocol it forwards from and how far it has
 * forwarded.
 */
public class PlaybackDataForwarder {
    private PlaybackSessionProtocol mProtocol;
    private long mForwardedUntilNanos = -1;

    public synchronized void initialize(@Nonnull final PlaybackSessionProtocol protocol,
            @Nonnull final ContentSessionState contentSessionState) {
        mProtocol = Preconditions.checkNotNull(protocol, "protocol");
        Preconditions.checkNotNull(contentSessionState, "contentSessionState");
        mForwardedUntilNanos = -1;
    }

    /** Drops what was forwarded; forwarding starts again at the protocol's play position. */
    public synchronized void flush() {
        mForwardedUntilNanos = mProtocol != null ? mProtocol.getPlayPositionInNanos() : -1;
    }

    /** @return the time forwarded up to; -1 when nothing is */
    public synchronized long getForwardedUntilNanos() {
        return mForwardedUntilNanos;
    }
}
