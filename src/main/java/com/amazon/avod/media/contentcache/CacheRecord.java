package com.amazon.avod.media.contentcache;

import com.amazon.avod.download.Downloadable;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A title kept in the content cache: what was asked for and how much of it is on disk.
 */
public interface CacheRecord extends Downloadable {
    /** How much of the record's content is on disk. */
    enum RecordState {
        NOT_CACHED,
        PARTIALLY_CACHED,
        FULLY_CACHED
    }

    @Nonnull
    RecordState getCacheState();

    @Nonnull
    DownloadableState getDownloadableState();

    int getPriority();

    /** @return when the record's URLs were first fetched; null before that */
    @Nullable
    Date getDownloadTime();
}
