package com.amazon.music.media.playback.skiplimit;

/**
 * Holds how many skips the customer has left, for content whose skips are limited.
 */
public interface SkipLimitProvider {

    /**
     * Sets the number of skips left.
     */
    void setCount(int newCount);

    /**
     * Told of every skip request, before the count is checked.
     */
    void onSkip();

    /**
     * The number of skips left; a negative count means skips are not allowed.
     */
    int getCount();

    /**
     * Uses up one skip.
     */
    void decrement();
}
