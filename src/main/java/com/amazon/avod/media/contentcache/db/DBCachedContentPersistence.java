/*
 * Stores cache records in a single in-memory list guarded by the instance lock: every method is
 * synchronized, and each lookup scans the list from the start. putRecord is the only way records
 * enter. It replaces any record with the same title, audio track list and start time, and names a
 * storage directory the first time a record is stored; putRecordBatch repeats it under the same
 * reentrant lock. Query methods return fresh lists, so callers can keep them after the lock is
 * released, but the record objects inside are shared.
 */
package com.amazon.avod.media.contentcache.db;

import android.content.Context;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.ContentStore;
import com.amazon.avod.download.Downloadable.DownloadableState;
import com.amazon.avod.media.contentcache.internal.CachedContentPersistence;
import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Keeps the content cache's records for the life of the process, and gives each stored record its
 * directory in the {@link ContentStore}. Records match on title, audio track and start time.
 */
public class DBCachedContentPersistence implements CachedContentPersistence {
    private final Context mContext;
    /**
     * Insertion order matters: lookups return the first match, and ties in priority go to the
     * earlier record.
     */
    private final List<WritableCacheRecord> mRecords = new ArrayList<>();

    public DBCachedContentPersistence(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }

    @Override
    @Nullable
    public synchronized WritableCacheRecord getRecordByState(@Nonnull final DownloadableState state,
                                                             @Nonnull final PriorityOrder order) {
        WritableCacheRecord found = null;
        for (final WritableCacheRecord record : mRecords) {
            // The strict comparison keeps the first of several records with equal priority. With
            // priorities 3, 5, 5 in the wanted state, MAX returns the first 5 and MIN returns the
            // 3; if no record is in that state, the result is null.
            if (record.getDownloadableState() == state && (found == null
                    || (order == PriorityOrder.MAX ? record.getPriority() > found.getPriority()
                                                   : record.getPriority() < found.getPriority()))) {
                found = record;
            }
        }
        return found;
    }

    @Override
    @Nullable
    public synchronized WritableCacheRecord getRecordForSpec(@Nonnull final VideoSpecification spec) {
        for (final WritableCacheRecord record : mRecords) {
            // The title and the full audio track list must match first, then the start time by
            // equals; putRecord keeps at most one record per such key, so the first hit is the
            // only one.
            if (isSameTitle(record.getSpecification(), spec)
                    && record.getSpecification().getStartTime().equals(spec.getStartTime())) {
                return record;
            }
        }
        return null;
    }

    @Override
    @Nonnull
    public synchronized List<WritableCacheRecord> getRecordsIgnoringStartTime(@Nonnull final VideoSpecification spec) {
        final List<WritableCacheRecord> records = new ArrayList<>();
        for (final WritableCacheRecord record : mRecords) {
            if (isSameTitle(record.getSpecification(), spec)) {
                records.add(record);
            }
        }
        return records;
    }

    @Override
    @Nonnull
    public synchronized List<WritableCacheRecord> getAllRecords() {
        return new ArrayList<>(mRecords);
    }

    @Override
    @Nonnull
    public synchronized List<WritableCacheRecord> getAllRecordsOfTypeDownloadedBefore(@Nonnull final Date time,
                                                                                       @Nonnull final ContentSessionType type) {
        final List<WritableCacheRecord> records = new ArrayList<>();
        for (final WritableCacheRecord record : mRecords) {
            // Records never downloaded (null time) are skipped, and before is strict, so a record
            // downloaded exactly at time is left out.
            if (record.getSessionType() == type && record.getDownloadTime() != null
                    && record.getDownloadTime().before(time)) {
                records.add(record);
            }
        }
        return records;
    }

    @Override
    public synchronized void putRecord(@Nonnull final WritableCacheRecord record) {
        final WritableCacheRecord stored = getRecordForSpec(record.getSpecification());
        // A different object with the same key is removed and the new one is appended at the end.
        // If the very same object is already stored, the list is left untouched, so a record is
        // never added twice.
        if (stored != null && stored != record) {
            mRecords.remove(stored);
        }
        if (stored != record) {
            mRecords.add(record);
        }
        // The path is set once and kept on later puts. Example: title "A:1", tracks ["en us"],
        // start 1500 ms gives "A:1_en us_1500", and every character outside letters, digits, dot,
        // underscore and hyphen becomes an underscore, giving "A_1_en_us_1500". An empty track
        // list gives "default", and Locale.US keeps the digits ASCII.
        if (!record.hasStoragePath()) {
            final VideoSpecification spec = record.getSpecification();
            final String name = String.format(Locale.US, "%s_%s_%d", spec.getTitleId(),
                    spec.getAudioTrackIds().isEmpty() ? "default" : spec.getAudioTrackIds().get(0),
                    spec.getStartTime().getTotalMilliseconds()).replaceAll("[^A-Za-z0-9._-]", "_");
            record.setStoragePath(new File(ContentStore.getStorageDirectory(mContext, record.getSessionType()), name));
        }
    }

    @Override
    public synchronized void putRecordBatch(@Nonnull final ImmutableList<WritableCacheRecord> records) {
        for (final WritableCacheRecord record : records) {
            putRecord(record);
        }
    }

    @Override
    public synchronized void deleteRecord(@Nonnull final WritableCacheRecord record) {
        // Removes the record by equals, from the list only; nothing here touches its storage path.
        mRecords.remove(record);
    }

    @Override
    public synchronized int getTotalRecords() {
        return mRecords.size();
    }

    @Override
    public synchronized long getTotalCacheFilesizeKb() {
        // The sizes are summed in a long; an empty cache gives 0.
        long total = 0;
        for (final WritableCacheRecord record : mRecords) {
            total += record.getFilesizeKB();
        }
        return total;
    }

    private static boolean isSameTitle(@Nonnull final VideoSpecification a, @Nonnull final VideoSpecification b) {
        // List equals is order-sensitive, so tracks [en, fr] and [fr, en] count as different
        // titles.
        return a.getTitleId().equals(b.getTitleId()) && a.getAudioTrackIds().equals(b.getAudioTrackIds());
    }
}
