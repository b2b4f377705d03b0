package com.amazon.avod.userdownload.internal;

import com.amazon.avod.userdownload.UserDownloadState;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A download or deletion of one title, waiting in the download queue.
 */
public final class PlaybackDownloadJob {
    private final String mAsin;
    private final UserDownloadState mState;

    public PlaybackDownloadJob(@Nonnull final String asin, @Nonnull final UserDownloadState state) {
        mAsin = Preconditions.checkNotNull(asin, "asin");
        mState = Preconditions.checkNotNull(state, "state");
    }

    @Nonnull
    public String getAsin() {
        return mAsin;
    }

    @Nonnull
    public UserDownloadState getState() {
        return mState;
    }

    /**
     * @return whether {@code other} is the same work: the same title in the same state
     */
    public boolean isEquivalent(@Nullable final PlaybackDownloadJob other) {
        return other != null && mAsin.equals(other.mAsin) && mState == other.mState;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("asin", mAsin).add("state", mState).toString();
    }
}
