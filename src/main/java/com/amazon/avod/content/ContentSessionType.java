package com.amazon.avod.content;

/**
 * What a content session fetches for: playback, a download, or the caches.
 */
public enum ContentSessionType {
    STREAMING,
    DOWNLOAD,
    CONTENT_CACHE,
    LIVE_CACHE,
    PROGRESSIVE_PLAYBACK
}
