/*
 * Keeps values per source in a two-level map, key to SoftReference, so the garbage collector may
 * drop them under memory pressure. A cleared reference reads as a miss and its entry is pruned on
 * that read.
 */
package com.amazon.mp3.library.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftCachePolicy<K, V> implements CachePolicy<K, V> {

    private HashMap<String, HashMap<K, SoftReference<V>>> mSources;

    public SoftCachePolicy() {
        mSources = new HashMap<String, HashMap<K, SoftReference<V>>>();
    }

    @Override
    public void clear() {
        mSources.clear();
    }

    @Override
    public boolean contains(String source, K item) {
        // Going through get means cleared references count as absent and are pruned here too.
        return get(source, item) != null;
    }

    @Override
    public V get(String source, K item) {
        HashMap<K, SoftReference<V>> tree = mSources.get(source);

        if (tree != null) {
            SoftReference<V> ref = tree.get(item);

            if (ref != null) {
                V obj = ref.get();

                if (obj == null) {
                    // Removing the dead entry keeps cleared references from piling up in the map.
                    tree.remove(item);
                }

                return obj;
            }
        }

        return null;
    }

    @Override
    public void put(String source, K item, V value) {
        HashMap<K, SoftReference<V>> tree = mSources.get(source);

        if (tree == null) {
            tree = new HashMap<K, SoftReference<V>>();
            mSources.put(source, tree);
        }

        // Replaces any earlier reference for the same key.
        tree.put(item, new SoftReference<V>(value));
    }

    @Override
    public void remove(String source, K item) {
        HashMap<K, SoftReference<V>> tree = mSources.get(source);

        if (tree != null) {
            tree.remove(item);
        }
    }

    @Override
    public void backgroundCache() {
    }
}
