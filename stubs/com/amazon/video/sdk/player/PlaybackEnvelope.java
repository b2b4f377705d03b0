// Stand-in for the video player SDK's playback envelope (maker's SDK, which the registry doesn't serve):
// the signed token the playback services hand out for one title, passed on unread to URL and license requests.
package com.amazon.video.sdk.player;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public final class PlaybackEnvelope {
    private final String mEnvelope;

    public PlaybackEnvelope(@Nonnull String envelope) {
        mEnvelope = Preconditions.checkNotNull(envelope, "envelope");
    }

    @Nonnull
    public String getEnvelope() {
        return mEnvelope;
    }
}
