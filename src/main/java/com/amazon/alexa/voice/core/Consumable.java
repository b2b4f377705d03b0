package com.amazon.alexa.voice.core;

/**
 * A value handed to a consumer that must report whether it was used (accepted) or not (rejected).
 *
 * @param <T> the type of the value
 */
public interface Consumable<T> {
    T get();

    void accept();

    void reject(Throwable cause);
}
