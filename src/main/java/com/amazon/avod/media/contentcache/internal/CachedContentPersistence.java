package com.amazon.avod.media.contentcache.internal;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.download.Downloadable.DownloadableState;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.collect.ImmutableList;

import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Where the content cache keeps its records. A record is one title (first audio track) at one start time.
 */
public interface CachedContentPersistence {
    /** Which end of the priorities a lookup takes. */
    enum PriorityOrder {
        MIN,
        MAX
    }

    /** @return the record of the given state with the lowest or highest priority; null when none */
    @Nullable
    WritableCacheRecord getRecordByState(@Nonnull DownloadableState state, @Nonnull PriorityOrder order);

    @Nullable
    WritableCacheRecord getRecordForSpec(@Nonnull VideoSpecification spec);

    /** @return the records of the spec's title and audio track at any start time */
    @Nonnull
    List<WritableCacheRecord> getRecordsIgnoringStartTime(@Nonnull VideoSpecification spec);

    /** @return a copy of the list of all records */
    @Nonnull
    List<WritableCacheRecord> getAllRecords();

    @Nonnull
    List<WritableCacheRecord> getAllRecordsOfTypeDownloadedBefore(@Nonnull Date time, @Nonnull ContentSessionType type);

    /** Adds the record, or replaces the stored one of the same spec. */
    void putRecord(@Nonnull WritableCacheRecord record);

    void putRecordBatch(@Nonnull ImmutableList<WritableCacheRecord> records);

    void deleteRecord(@Nonnull WritableCacheRecord record);

    int getTotalRecords();

    long getTotalCacheFilesizeKb();
}
