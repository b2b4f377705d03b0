// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

/** A list handed over from JavaScript. */
public interface ReadableArray {
    int size();

    String getString(int index);

    ReadableMap getMap(int index);
}
