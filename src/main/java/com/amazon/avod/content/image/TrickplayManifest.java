package com.amazon.avod.content.image;

import java.util.Map;
import java.util.NavigableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The trickplay (seek preview) images of a title: the file of each image by its timecode, and the
 * image size.
 */
public interface TrickplayManifest {
    @Nonnull
    NavigableMap<Long, String> getTimecodeToFilepathMap();

    /** @return the entry at or before the timecode, or null if there is none */
    @Nullable
    Map.Entry<Long, String> getClosest(long timecode);

    void put(long timecode, @Nonnull String filepath);

    void delete(long timecode);

    int getImageWidth();

    int getImageHeight();

    boolean isValid();

    boolean isLive();
}
