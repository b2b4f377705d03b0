package com.amazon.alexa.voice.core;

/**
 * A block of work that takes no value and gives none back.
 */
public interface Action {
    void call() throws Exception;
}
