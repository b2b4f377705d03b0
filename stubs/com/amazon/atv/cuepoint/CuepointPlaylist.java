// Stand-in for the cue point service model's CuepointPlaylist, which the registry doesn't serve.
package com.amazon.atv.cuepoint;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The cue points (ad breaks and markers, in milliseconds from the start) of a title, as the
 * playback resource service returns them.
 */
public class CuepointPlaylist {
    public final Optional<ImmutableList<Long>> cuepointsMillis;

    public CuepointPlaylist(@Nonnull final Optional<ImmutableList<Long>> cuepointsMillis) {
        this.cuepointsMillis = Preconditions.checkNotNull(cuepointsMillis, "cuepointsMillis");
    }
}
