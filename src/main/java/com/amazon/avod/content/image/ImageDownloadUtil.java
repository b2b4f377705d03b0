package com.amazon.avod.content.image;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Chooses the image quality levels an image downloader fetches.
 */
public final class ImageDownloadUtil {
    private ImageDownloadUtil() {
    }

    /**
     * @param sortedLevels the levels, smallest thumbnails first
     * @param horizontalResolution the width of the screen the thumbnails are shown on
     * @return the levels whose thumbnails fit the screen, smallest first; the smallest level alone
     *         if none fits (none if there are no levels)
     */
    @Nonnull
    public static ImageQualityLevelInterface[] filterImageQualities(@Nonnull final ImageQualityLevelInterface[] sortedLevels,
                                                                    final int horizontalResolution) {
        Preconditions.checkNotNull(sortedLevels, "sortedLevels");
        final List<ImageQualityLevelInterface> fitting = new ArrayList<>();
        for (final ImageQualityLevelInterface level : sortedLevels) {
            if (level.getThumbnailWidthInPixels() <= horizontalResolution) {
                fitting.add(level);
            }
        }
        if (fitting.isEmpty() && sortedLevels.length > 0) {
            fitting.add(sortedLevels[0]);
        }
        return fitting.toArray(new ImageQualityLevelInterface[0]);
    }

    /**
     * @return the level whose image duration is nearest to {@code granularityInSeconds} (the first
     *         of equally near ones)
     */
    @Nonnull
    public static ImageQualityLevelInterface selectQualityLevel(@Nonnull final ImageQualityLevelInterface[] levels,
                                                                final int granularityInSeconds) {
        Preconditions.checkArgument(levels.length > 0, "no image quality levels");
        final long wantedNanos = TimeSpan.fromSeconds(granularityInSeconds).getTotalNanoSeconds();
        ImageQualityLevelInterface best = levels[0];
        for (final ImageQualityLevelInterface level : levels) {
            if (Math.abs(level.getImageDurationNanos() - wantedNanos) < Math.abs(best.getImageDurationNanos() - wantedNanos)) {
                best = level;
            }
        }
        return best;
    }
}
