package com.amazon.mp3.library.cache;

/**
 * A cache of values kept per source, each source holding its own key space.
 */
public interface CachePolicy<K, V> {
    public void clear();

    public boolean contains(String source, K key);

    public V get(String source, K key);

    public void put(String source, K key, V value);

    public void remove(String source, K key);

    /**
     * Called when the app goes to the background, so the cache may shrink.
     */
    public void backgroundCache();
}
