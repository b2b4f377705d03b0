package com.amazon.music.inappmessaging.internal.model;

/**
 * How long a cached message may be shown.
 */
public enum CachePolicyType {
    /** Removed from the cache once it has been shown. */
    SHOW_ONCE,
    /** Kept until the cache entry's time to live runs out. */
    SHOW_UNTIL_EXPIRED
}
