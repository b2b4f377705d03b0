/*
 * Keeps one inner HashMap for each key name fixed at construction, so the same object can be
 * stored and fetched by different kinds of value.
 */
package com.amazon.mp3.configuration.maps;

import java.util.HashMap;

public class MultiKeyMap<K, V, W> {

    HashMap<K, HashMap<V, W>> mMap = new HashMap<K, HashMap<V, W>>();
    
    protected MultiKeyMap(K... keys) {
        for (K key : keys) {
            mMap.put(key, new HashMap<V, W>());
        }
    }
    
    /**
     * A key not given to the constructor is ignored: nothing is stored and null is returned, as
     * get also does for it.
     */
    protected W put(K key, V value, W obj) {
        HashMap<V, W> map = mMap.get(key);
        if (map != null) {
            return map.put(value, obj);
        }
        return null;
    }
    
    protected void put(K key, V[] values, W obj) {
        HashMap<V, W> map = mMap.get(key);
        if (map != null) {
            for (V value : values) {
                map.put(value, obj);
            }
        }
    }
    
    protected W get(K key, V value) {
        HashMap<V, W> map = mMap.get(key);
        if (map != null) {
            return map.get(value);
        }
        return null;
    }
}
