// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A WritableMap kept in insertion order; toHashMap() reads it back with nested maps and arrays unwrapped. */
public class WritableNativeMap implements WritableMap {

    private final Map<String, Object> mValues = new LinkedHashMap<>();

    @Override public void putNull(String key) { mValues.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { mValues.put(key, value); }
    /**
     * Kept as an Integer, so toHashMap() gives an Integer back, whereas React Native's toHashMap()
     * returns every number as a Double.
     */
    @Override public void putInt(String key, int value) { mValues.put(key, value); }
    @Override public void putDouble(String key, double value) { mValues.put(key, value); }
    @Override public void putString(String key, String value) { mValues.put(key, value); }
    @Override public void putMap(String key, WritableMap value) { mValues.put(key, value); }
    @Override public void putArray(String key, WritableArray value) { mValues.put(key, value); }

    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            result.put(entry.getKey(), unwrap(entry.getValue()));
        }
        return result;
    }

    static Object unwrap(Object value) {
        if (value instanceof WritableNativeMap) {
            return ((WritableNativeMap) value).toHashMap();
        }
        if (value instanceof WritableNativeArray) {
            return ((WritableNativeArray) value).toArrayList();
        }
        return value;
    }
}
