package com.amazon.avod.media.contentcache;

import com.amazon.avod.download.Downloadable;
import com.amazon.avod.media.playback.VideoSpecification;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The cache of titles stored ahead of playback.
 */
public interface VideoCacheManager {
    /** @return the stored record of the title of {@code spec}, or null when none is stored */
    @Nullable
    Downloadable queryFor(@Nonnull VideoSpecification spec);
}
