package com.amazon.alexa.voice.core;

/**
 * A block of work that takes one value and gives none back.
 *
 * @param <T> the type of the value
 */
public interface ActionValue<T> {
    void call(T value) throws Exception;
}
