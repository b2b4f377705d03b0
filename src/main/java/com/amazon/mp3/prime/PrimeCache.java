package com.amazon.mp3.prime;

/**
 * A cache of catalogue content whose items expire.
 */
public interface PrimeCache {

    /** How long an item stays valid after it was cached, in milliseconds. */
    int getCacheItemMaxLifetime();
}
