package com.amazon.avod.media.events.model;

/**
 * An event reported to the media event queue (Aloysius); its type names what it reports.
 */
public interface MediaEvent {
    MediaEventType getMediaEventType();

    enum MediaEventType {
        Display,
        AdIdentifier
    }
}
