/*
 * Holds live trickplay thumbnails in a concurrent sorted map from timecode to file path, which
 * download threads fill and trim while other threads look up images. Lookups give the image at or
 * before a timecode; the image size is fixed on construction.
 */
package com.amazon.avod.content.image;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The trickplay images of a live stream, added (and trimmed) while it plays; safe to use from
 * several threads.
 */
public class LiveTrickplayManifest implements TrickplayManifest {
    /**
     * A skip-list map keeps keys sorted for floorEntry and allows iteration and removal while
     * other threads put.
     */
    private final NavigableMap<Long, String> mTimecodeToFilepath = new ConcurrentSkipListMap<>();
    private final int mImageWidth;
    private final int mImageHeight;

    public LiveTrickplayManifest(final int imageWidth, final int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    @Nonnull
    @Override
    public NavigableMap<Long, String> getTimecodeToFilepathMap() {
        // Returns the live map, so removals through it change the manifest.
        return mTimecodeToFilepath;
    }

    @Nullable
    @Override
    public Map.Entry<Long, String> getClosest(final long timecode) {
        return mTimecodeToFilepath.floorEntry(timecode);
    }

    @Override
    public void put(final long timecode, @Nonnull final String filepath) {
        // A timecode already present gets the new path.
        mTimecodeToFilepath.put(timecode, Preconditions.checkNotNull(filepath, "filepath"));
    }

    @Override
    public void delete(final long timecode) {
        mTimecodeToFilepath.remove(timecode);
    }

    @Override
    public int getImageWidth() {
        return mImageWidth;
    }

    @Override
    public int getImageHeight() {
        return mImageHeight;
    }

    @Override
    public boolean isValid() {
        // A zero size, as in the placeholder manifest, is invalid.
        return mImageWidth > 0 && mImageHeight > 0;
    }

    @Override
    public boolean isLive() {
        return true;
    }
}
