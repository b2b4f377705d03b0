package com.amazon.avod.content.smoothstream.manifest;

import com.amazon.avod.content.image.ImageQualityLevelInterface;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * One stream of a manifest, by period: here the image (trickplay) stream, whose periods each hold
 * their image quality levels.
 */
public class StreamIndex {
    private final ImmutableSortedMap<Long, String> mPeriodIdsByStartNanos;
    private final ImmutableMap<String, ImmutableList<ImageQualityLevelInterface>> mImageQualityLevelsByPeriodId;

    /**
     * @param periodIdsByStartNanos the id of each period by the media time it starts at
     * @param imageQualityLevelsByPeriodId the image quality levels of each period
     */
    public StreamIndex(@Nonnull final Map<Long, String> periodIdsByStartNanos,
                       @Nonnull final Map<String, ImmutableList<ImageQualityLevelInterface>> imageQualityLevelsByPeriodId) {
        mPeriodIdsByStartNanos = ImmutableSortedMap.copyOf(Preconditions.checkNotNull(periodIdsByStartNanos, "periodIdsByStartNanos"));
        Preconditions.checkArgument(!mPeriodIdsByStartNanos.isEmpty(), "a stream has at least one period");
        mImageQualityLevelsByPeriodId = ImmutableMap.copyOf(
                Preconditions.checkNotNull(imageQualityLevelsByPeriodId, "imageQualityLevelsByPeriodId"));
    }

    /**
     * @return the id of the period that plays at {@code timestampNanos} (the first period for a
     *         time before it)
     */
    @Nonnull
    public String getPeriodIdWithTimestampNanos(final long timestampNanos) {
        final Map.Entry<Long, String> period = mPeriodIdsByStartNanos.floorEntry(timestampNanos);
        return period != null ? period.getValue() : mPeriodIdsByStartNanos.firstEntry().getValue();
    }

    /**
     * @return the period's image quality levels, smallest thumbnails first (none for an unknown
     *         period)
     */
    @Nonnull
    public ImageQualityLevelInterface[] getSortedImageQualityLevels(@Nonnull final String periodId) {
        final ImmutableList<ImageQualityLevelInterface> levels = mImageQualityLevelsByPeriodId.get(periodId);
        if (levels == null) {
            return new ImageQualityLevelInterface[0];
        }
        final ImageQualityLevelInterface[] sorted = levels.toArray(new ImageQualityLevelInterface[0]);
        Arrays.sort(sorted, Comparator.comparingInt(ImageQualityLevelInterface::getThumbnailWidthInPixels));
        return sorted;
    }
}
