package com.amazon.avod.media.framework;

/**
 * A part of the media system that is set up when the media system starts.
 */
public interface MediaComponent {
    void initialize();
}
