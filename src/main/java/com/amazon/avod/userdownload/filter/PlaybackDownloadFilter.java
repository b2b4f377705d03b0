package com.amazon.avod.userdownload.filter;

import com.amazon.avod.userdownload.PlaybackDownload;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Picks downloads out of the download manager's list.
 */
public final class PlaybackDownloadFilter implements Predicate<PlaybackDownload> {
    private final String mAsin;

    private PlaybackDownloadFilter(@Nullable final String asin) {
        mAsin = asin;
    }

    /** Every download. */
    @Nonnull
    public static PlaybackDownloadFilter acceptAll() {
        return new PlaybackDownloadFilter(null);
    }

    /** The downloads of the same title as the given one (whatever their state). */
    @Nonnull
    public static PlaybackDownloadFilter matches(@Nonnull final PlaybackDownload download) {
        return new PlaybackDownloadFilter(Preconditions.checkNotNull(download, "download").getAsin());
    }

    @Override
    public boolean apply(@Nullable final PlaybackDownload download) {
        return download != null && (mAsin == null || mAsin.equals(download.getAsin()));
    }
}
