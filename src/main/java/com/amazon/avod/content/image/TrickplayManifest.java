package com.amazon.avod.content.image;

import java.util.Map;
import java.util.NavigableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A set of trickplay image files keyed by their timecode, with the size all its images share.
 */
public interface TrickplayManifest {
    @Nonnull
    NavigableMap<Long, String> getTimecodeToFilepathMap();

    @Nullable
    Map.Entry<Long, String> getClosest(long timecode);

    void put(long timecode, @Nonnull String filepath);

    void delete(long timecode);

    int getImageWidth();

    int getImageHeight();

    boolean isValid();

    boolean isLive();
}
