package com.amazon.avod.playbackclient.trickplay;

import com.amazon.avod.content.image.ImageSizeSpec;
import com.amazon.avod.content.image.TrickplayImage;
import com.amazon.avod.content.image.TrickplayIndex;
import com.amazon.avod.content.image.TrickplayManifest;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.NavigableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * TrickplayIndex that works for VOD playback.
 */
public class VodTrickplayIndex implements TrickplayIndex {

    @Nonnull
    private final TrickplayManifest mRawManifest;

    @Nonnull
    private final ImageSizeSpec mImageSizeSpec;

    @Nonnull
    private final NavigableMap<Long, TrickplayImage> mTimecodeToTrickplayImageMap;

    public VodTrickplayIndex(final @Nonnull TrickplayManifest trickplayManifest) {
        mRawManifest = Preconditions.checkNotNull(trickplayManifest);
        // Throws IllegalArgumentException when the manifest reports itself invalid, so an index is
        // never built from one.
        Preconditions.checkArgument(trickplayManifest.isValid());
        // A sorted map lets findClosestImage use floorEntry, which finds the nearest earlier
        // timecode in log time.
        mTimecodeToTrickplayImageMap = Maps.newTreeMap();

        for (final Map.Entry<Long, String> entry : trickplayManifest.getTimecodeToFilepathMap().entrySet()) {
            final Long timecode = entry.getKey();
            final String fileName = entry.getValue();

            // Negative timecodes are logged, with the file name masked, and left out of the index.
            // The raw manifest still keeps them.
            if (timecode < 0) {
                DLog.warnf("Trickplay manifest had unnecessary entry in the manifest. Timecode = %s, File = %s",
                        timecode,
                        DLog.maskString(fileName));
                continue;
            }

            // Keys come from a map, so each timecode gets exactly one image.
            mTimecodeToTrickplayImageMap.put(timecode, new TrickplayImage(timecode, entry.getValue()));
        }

        // The size is taken from the manifest, not from the individual images, so every image is
        // treated as having this size.
        mImageSizeSpec = new ImageSizeSpec(trickplayManifest.getImageWidth(), trickplayManifest.getImageHeight());
    }

    /**
     * Finds a trickplay image filepath that is closest to and less than or equal to the provided timecode.
     *
     * @param timecodeMillis The time, in milliseconds, in the media you want a trickplay image for.
     *
     * @return The filepath of the closest image at or before the provided timecode. Returns null if there are no
     *         images in the index, or if the timecode predates the first image in the index.
     */
    @Nullable
    @Override
    public String getImageFileForTimecode(final long timecodeMillis) {
        final TrickplayImage trickplayImage = findClosestImage(timecodeMillis);
        return trickplayImage != null ? trickplayImage.getImageFilepath() : null;
    }

    @Nullable
    @Override
    public TrickplayImage findClosestImage(final long timecodeMillis) {
        // With images at 0, 10000 and 20000, a lookup of 15000 gives the 10000 image and -1 gives
        // null. An exact match returns that image.
        final Map.Entry<Long, TrickplayImage> entry = mTimecodeToTrickplayImageMap.floorEntry(timecodeMillis);
        return entry != null ? entry.getValue() : null;
    }

    /**
     * @return The manifest this index was built from. This will not have been filtered in any way.
     */
    @Nonnull
    @Override
    public TrickplayManifest getRawManifest() {
        return mRawManifest;
    }
}
