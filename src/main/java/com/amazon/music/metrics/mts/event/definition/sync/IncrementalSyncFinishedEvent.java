package com.amazon.music.metrics.mts.event.definition.sync;

import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;

/**
 * An incremental library sync finished after the given time.
 */
public class IncrementalSyncFinishedEvent extends SyncEvent {

    /**
     * @throws CirrusInvalidDataException when the time is negative or over twelve hours
     */
    public IncrementalSyncFinishedEvent(final long milliseconds) throws CirrusInvalidDataException {
        super("incrementalSyncFinished", milliseconds);
    }
}
