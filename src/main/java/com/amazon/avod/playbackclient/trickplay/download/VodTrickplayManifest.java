package com.amazon.avod.playbackclient.trickplay.download;

import android.graphics.BitmapFactory;

import com.amazon.avod.content.image.TrickplayManifest;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * This represents a collection of Trickplay images and their associated time codes.
 */
public final class VodTrickplayManifest implements Serializable, TrickplayManifest {

    /**
     * A trickplay manifest that always returns isValid = false. Use this to reduce null checks.
     */
    public static final VodTrickplayManifest EMPTY_MANIFEST = new VodTrickplayManifest();

    /**
     * Kept sorted by timecode. determineImageDimensions depends on firstEntry and getClosest
     * depends on floorEntry.
     */
    private final NavigableMap<Long, String> mTimecodeToFilepathMap;

    /*
     * Width of the images in the manifest.
     */
    @Nonnull
    private int mImageWidth;

    /*
     * Height of the images in the manifest.
     */
    @Nonnull
    private int mImageHeight;

    /**
     * A size of -1 marks the dimensions as unknown, which keeps isValid false until build reads a
     * real image size.
     */
    private VodTrickplayManifest() {
        mImageWidth = -1;
        mImageHeight = -1;
        mTimecodeToFilepathMap = Maps.newTreeMap();
    }

    /**
     * Get a copy of the map that maps timecode to the trickplay filepath. Cannot be modified, for that use
     * {@code Builder}.
     */
    @Override
    @Nonnull
    public NavigableMap<Long, String> getTimecodeToFilepathMap() {
        // Returns a copy, so changes made by the caller never reach this manifest.
        return new TreeMap<>(mTimecodeToFilepathMap);
    }

    /**
     * Using a timecode return an entry, the key of which will be closest to the timecode and
     * the value will be the appropriate filepath.
     *
     * @param timecode Timecode within the video content.
     * @return Entry whose key is a timecode that is closest to the input.
     */
    @Override
    @Nullable
    public Map.Entry<Long, String> getClosest(final long timecode) {
        // Returns the entry at or before the timecode, not the nearest one overall. Returns null
        // if the map is empty or the timecode comes before the first entry.
        return mTimecodeToFilepathMap.floorEntry(timecode);
    }

    @Override
    public void put(final long timecode, @Nonnull final String filepath) {
        // Putting the same timecode again replaces the earlier filepath.
        mTimecodeToFilepathMap.put(timecode, filepath);
    }

    /**
     * Does nothing for this manifest.
     *
     * @param timecode Timecode to delete from the manifest.
     */
    @Override
    public void delete(final long timecode) {
    }

    /**
     * Determines x and y dimensions of Trickplay Images in the manifest from the first image.
     */
    private void determineImageDimensions() {
        // With no entries the size stays -1 and the manifest stays invalid.
        if (mTimecodeToFilepathMap.isEmpty()) {
            return;
        }

        // Only the earliest image is read, and all images are assumed to share its size.
        final String imageFileName = mTimecodeToFilepathMap.firstEntry().getValue();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the image header and allocates no pixels. If decoding fails, Android sets
        // outWidth and outHeight to -1, which leaves the manifest invalid.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFileName, options);
        mImageWidth = options.outWidth;
        mImageHeight = options.outHeight;
    }

    @Override
    public int getImageWidth() {
        return mImageWidth;
    }

    @Override
    public int getImageHeight() {
        return mImageHeight;
    }

    /**
     * Builder for {@code VodTrickplayManifest}. This class is not threadsafe.
     *
     */
    @NotThreadSafe
    public static class Builder {
        private VodTrickplayManifest mManifest;

        public Builder() {
            mManifest = new VodTrickplayManifest();
        }

        /**
         * Add a mapping of TrickplayImage file, by its path, at its timecode.
         *
         * @return self.
         */
        public Builder putFileAtTimecode(final long timecode, @Nonnull final String filePath) {
            Preconditions.checkNotNull(filePath);
            mManifest.put(timecode, filePath);
            return this;
        }

        /**
         * Build the manifest. This method leaves the builder in a state such that it can
         * be used to create a new {@code VodTrickplayManifest}.
         *
         * @return a {@code VodTrickplayManifest}.
         */
        public VodTrickplayManifest build() {
            // The size is read before handing the manifest out. Swapping in a fresh manifest means
            // later putFileAtTimecode calls never change one that has already been built.
            mManifest.determineImageDimensions();
            final VodTrickplayManifest result = mManifest;
            mManifest = new VodTrickplayManifest();
            return result;
        }
    }

    @Override
    public boolean isValid() {
        // Valid only with at least one entry and a positive width and height.
        return !mTimecodeToFilepathMap.isEmpty() && mImageWidth > 0 && mImageHeight > 0;
    }

    @Override
    public boolean isLive() {
        return false;
    }
}
