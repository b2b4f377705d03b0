// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

/** A list handed to JavaScript. */
public interface WritableArray {
    void pushNull();

    void pushBoolean(boolean value);

    void pushInt(int value);

    void pushDouble(double value);

    void pushString(String value);

    void pushMap(WritableMap value);

    void pushArray(WritableArray value);
}
