package com.amazon.music.metrics.mts.event.definition.store;

/**
 * The marketing campaign a customer came from, as named in the install referrer.
 */
public interface Campaign {

    String getName();

    String getSource();

    String getMedium();

    String getContent();
}
