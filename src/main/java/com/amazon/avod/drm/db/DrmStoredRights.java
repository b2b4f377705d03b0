package com.amazon.avod.drm.db;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The licence rights stored for a title: until when it may be played, and whether the licence is
 * kept for offline playback.
 */
public class DrmStoredRights {
    private final String mTitleId;
    private final long mExpiryMillis;
    private final boolean mIsPersistent;

    public DrmStoredRights(@Nonnull final String titleId, final long expiryMillis, final boolean isPersistent) {
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mExpiryMillis = expiryMillis;
        mIsPersistent = isPersistent;
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    public long getExpiryMillis() {
        return mExpiryMillis;
    }

    public boolean isPersistent() {
        return mIsPersistent;
    }

    public boolean isExpired(final long nowMillis) {
        return nowMillis >= mExpiryMillis;
    }
}
