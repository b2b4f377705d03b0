// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

/** A string-keyed map handed to JavaScript. */
public interface WritableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putMap(String key, WritableMap value);

    void putArray(String key, WritableArray value);
}
