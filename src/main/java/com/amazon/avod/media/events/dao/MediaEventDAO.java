package com.amazon.avod.media.events.dao;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Storage of the media event queue's records.
 */
public interface MediaEventDAO {
    /** @return the stored record (as kept) */
    @Nonnull
    MediaEventRecord insert(@Nonnull MediaEventRecord record);

    /** @return the highest stored sequence, 0 when none is stored */
    long getLatestId();

    /** @return every record that has an app instance id, oldest first */
    @Nonnull
    List<MediaEventRecord> getNonNullAppInstanceId();

    /** @return at most count records that have an app instance id, oldest first */
    @Nonnull
    List<MediaEventRecord> getOldestEvents(long count);

    void remove(@Nonnull String appInstanceId, @Nonnull List<Long> sequences);

    /** @return the number of records, counting at most maxSize; with null ids or without */
    long fastGetDBSize(long maxSize, boolean includeNullAppInstanceId);

    /** Sets appInstanceId on every record that has none; @return those records */
    @Nonnull
    List<MediaEventRecord> backfillAppInstanceId(@Nonnull String appInstanceId);

    /** @return the number of records removed */
    int clear();
}
