package com.amazon.alexa.voice.core.processor.superbowl;

/**
 * Gives the current state of one part of the device, sent along with each event.
 *
 * @param <T> the context type
 */
public interface ContextResolver<T extends Context> {
    /**
     * @return the current context, or null when there is none to report.
     */
    T resolve();
}
