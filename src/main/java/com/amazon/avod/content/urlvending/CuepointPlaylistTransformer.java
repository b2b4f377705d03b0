package com.amazon.avod.content.urlvending;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import javax.annotation.Nonnull;

/**
 * Reads the cue point playlist of a playback resources response; an absent one has no cue points.
 */
public class CuepointPlaylistTransformer {
    /**
     * @return the playlist's cue points in ascending order
     */
    @Nonnull
    public static CuepointPlaylistInfo transform(@Nonnull final Optional<CuepointPlaylist> cuepointPlaylist) {
        if (!cuepointPlaylist.isPresent()) {
            return new CuepointPlaylistInfo(ImmutableList.<Long>of());
        }
        final ImmutableList<Long> cuepoints = cuepointPlaylist.get().cuepointsMillis.or(ImmutableList.<Long>of());
        return new CuepointPlaylistInfo(ImmutableList.copyOf(Ordering.natural().sortedCopy(cuepoints)));
    }
}
