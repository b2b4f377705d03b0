/*
 * Wraps one immutable list of cue point times. The constructor rejects null but accepts an empty
 * list, which stands for a title with no cue points. The order is whatever the caller supplies;
 * CuepointPlaylistTransformer passes the times sorted ascending.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The cue points (in milliseconds from the start of the title) the playback resources named.
 */
public class CuepointPlaylistInfo {
    private final ImmutableList<Long> mCuepointsMillis;

    public CuepointPlaylistInfo(@Nonnull final ImmutableList<Long> cuepointsMillis) {
        mCuepointsMillis = Preconditions.checkNotNull(cuepointsMillis, "cuepointsMillis");
    }

    @Nonnull
    public ImmutableList<Long> getCuepointsMillis() {
        return mCuepointsMillis;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("cuepointsMillis", mCuepointsMillis).toString();
    }
}
