package com.amazon.music.metrics.mts.event.types;

/**
 * Name and position of the content a customer interacted with.
 */
public interface ContentInfo {

    String getContentName();

    Integer getContentPosition();
}
