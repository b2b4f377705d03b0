package com.amazon.avod.media.events;

import javax.annotation.Nonnull;

/**
 * Told of each event the media event queue has stored with an app instance id.
 */
public interface MediaEventQueueListener {
    void newEvent(@Nonnull PersistentMediaEvent event);
}
