package com.amazon.mp3.util;

/**
 * A value that is read when needed, which may be worked out lazily or fetched in the background.
 */
public interface Value<T> {
    T get();
}
