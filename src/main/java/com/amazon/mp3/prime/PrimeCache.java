package com.amazon.mp3.prime;

/**
 * A local store of prime content whose entries expire: each entry is kept for at most the given
 * lifetime before it is fetched again.
 */
public interface PrimeCache {

    int getCacheItemMaxLifetime();
}
