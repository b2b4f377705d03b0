package com.amazon.alexa.voice.core;

/**
 * Maps a value of one type to a value of another.
 *
 * @param <T> the input type
 * @param <R> the result type
 */
public interface Function<T, R> {
    R apply(T value) throws Exception;
}
