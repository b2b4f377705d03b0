package com.amazon.avod.media.events;

/**
 * Puts its current state on the media event queue as an event when asked.
 */
public interface MediaEventProducer {
    void produce();
}
