package com.amazon.music.metrics.mts.event.definition.download;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * A download to the device was refused, for example because the device limit was reached.
 */
public class LocalDownloadRefusedEvent extends MTSEvent {

    public LocalDownloadRefusedEvent() {
        super("localDownloadRefused", 1L);
    }
}
