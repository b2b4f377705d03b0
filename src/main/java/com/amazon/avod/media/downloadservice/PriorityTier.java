package com.amazon.avod.media.downloadservice;

/**
 * How urgent a download is: what playback needs now, what it needs soon, and what can wait.
 */
public enum PriorityTier {
    PRIMARY,
    AUXILIARY_REQUIRED,
    BACKGROUND
}
