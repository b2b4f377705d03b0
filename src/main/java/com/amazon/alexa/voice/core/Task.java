package com.amazon.alexa.voice.core;

/**
 * Handed to the function of an {@link Executable}: registers work that is cancelled along with the
 * run.
 *
 * @param <T> the result type of the run
 */
public interface Task<T> {
    void add(Cancellable cancellable);
}
