package com.amazon.avod.media.contentcache.internal.executor;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.download.Downloadable.DownloadableState;
import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The work a {@link DownloadExecutor} pulls items from and reports their outcome to.
 */
public interface DownloadQueue {
    /** @return the next item to fetch or delete; null when there is no work */
    @Nullable
    Downloadable getNextItem();

    void updateItem(@Nonnull Downloadable item, DownloadableState newState, @Nullable ContentSession session,
                    @Nonnull Optional<String> optionalOfflineKeyId, @Nullable TimeSpan duration,
                    long cacheDirectorySizeKb);
}
