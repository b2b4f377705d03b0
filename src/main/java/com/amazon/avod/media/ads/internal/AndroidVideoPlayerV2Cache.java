package com.amazon.avod.media.ads.internal;

/**
 * The media cache of the newer video player, which fetches ad media itself when it is enabled.
 */
public interface AndroidVideoPlayerV2Cache {
    /** Cancels the fetches that haven't finished. */
    void cancelPendingRequests();
}
