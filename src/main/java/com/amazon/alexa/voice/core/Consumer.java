package com.amazon.alexa.voice.core;

/**
 * Receives a value.
 *
 * @param <T> the type of the value
 */
public interface Consumer<T> {
    void accept(T value) throws Exception;
}
