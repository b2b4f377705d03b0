package com.amazon.avod.content;

/**
 * What a content session fetches for: a download to the cache, a live cache, or progressive
 * playback of a downloaded title.
 */
public enum ContentSessionType {
    CONTENT_CACHE,
    LIVE_CACHE,
    PROGRESSIVE_PLAYBACK
}
