package com.amazon.music.metrics.mts.event.definition.sync;

import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;

/**
 * The initial library sync finished after the given time.
 */
public class InitialSyncFinishedEvent extends SyncEvent {

    /**
     * @throws CirrusInvalidDataException when the time is negative or over twelve hours
     */
    public InitialSyncFinishedEvent(final long milliseconds) throws CirrusInvalidDataException {
        super("initialSyncFinished", milliseconds);
    }
}
