package com.amazon.music.media.playback;

/**
 * Whether a playback action (such as skipping to the next media item) can be taken now, and if
 * not, why not.
 */
public enum ActionAvailability {
    /** The action can be taken. */
    AVAILABLE,
    /** The action cannot be taken, for no more specific reason. */
    UNAVAILABLE,
    /** The action cannot be taken because the skip limit has been reached. */
    UNAVAILABLE_SKIP_LIMIT,
    /** The action cannot be taken because the queue has no further media item. */
    UNAVAILABLE_END_OF_QUEUE,
    /** The action cannot be taken for this type of content. */
    UNAVAILABLE_CONTENT_TYPE
}
