/*
 * Pairs a target URL set id with a FailoverMode; both are required and fixed at construction.
 * FailoverManager keys these by FailoverType for each source URL set and follows their ids when it
 * orders the URLs.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The URL set a failover moves to, and how it moves.
 */
public class FailoverInfo {
    private final String mUrlSetId;
    private final FailoverMode mMode;

    /**
     * A null for either argument throws NullPointerException naming that argument.
     */
    public FailoverInfo(@Nonnull final String urlSetId, @Nonnull final FailoverMode mode) {
        mUrlSetId = Preconditions.checkNotNull(urlSetId, "urlSetId");
        mMode = Preconditions.checkNotNull(mode, "mode");
    }

    @Nonnull
    public String getUrlSetId() {
        return mUrlSetId;
    }

    @Nonnull
    public FailoverMode getMode() {
        return mMode;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("urlSetId", mUrlSetId).add("mode", mMode).toString();
    }
}
