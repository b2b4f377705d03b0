package com.amazon.avod.drm.db;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Stored licence rights together with the id the licence is stored (and deleted) under.
 */
public class DrmStoredRightsWithId extends DrmStoredRights {
    private final String mRightsId;

    public DrmStoredRightsWithId(@Nonnull final String rightsId, @Nonnull final String titleId,
                                 final long expiryMillis, final boolean isPersistent) {
        super(titleId, expiryMillis, isPersistent);
        mRightsId = Preconditions.checkNotNull(rightsId, "rightsId");
    }

    @Nonnull
    public String getRightsId() {
        return mRightsId;
    }
}
