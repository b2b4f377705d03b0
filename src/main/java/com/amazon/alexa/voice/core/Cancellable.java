package com.amazon.alexa.voice.core;

/**
 * Work that can be cancelled and asked whether it was.
 */
public interface Cancellable {
    boolean isCancelled();

    void cancel();
}
