package com.amazon.mp3.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruHashMap<K1, V1> extends LinkedHashMap<K1, V1> {
    private int mMaxCacheSize;

    public LruHashMap(int size) {
        // accessOrder=true makes get() move an entry to the tail, so the eldest entry is the least
        // recently used. Capacity size+1 with load factor 1 avoids rehashing.
        super(size + 1, 1, true);
        mMaxCacheSize = size;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K1, V1> eldest) {
        // This runs after each insert, so with size 3 the map settles at 3 entries.
        if (this.size() > mMaxCacheSize) {
            return true;
        } else {
          return false;
        }
    }
}
