package com.amazon.alexa.voice.core;

/**
 * Creates new instances of a type.
 *
 * @param <T> the type created
 */
public interface Factory<T> {
    T create();
}
