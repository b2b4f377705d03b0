// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

/** An object handed over from JavaScript. */
public interface ReadableMap {
    String getString(String name);
}
