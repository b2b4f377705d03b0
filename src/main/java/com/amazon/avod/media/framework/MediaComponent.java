package com.amazon.avod.media.framework;

/**
 * A part of the media framework that starts its work when the framework is initialised.
 */
public interface MediaComponent {
    void initialize();
}
