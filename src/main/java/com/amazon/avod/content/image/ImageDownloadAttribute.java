package com.amazon.avod.content.image;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * What an image download loop fetches: its direction and the image granularity (seconds of media
 * per image). Two loops with equal attributes do the same work.
 */
public class ImageDownloadAttribute {
    private final DownloadDirection mDirection;
    private final int mGranularityInSeconds;

    public ImageDownloadAttribute(@Nonnull final DownloadDirection direction, final int granularityInSeconds) {
        mDirection = Preconditions.checkNotNull(direction, "direction");
        mGranularityInSeconds = granularityInSeconds;
    }

    @Nonnull
    public DownloadDirection getDirection() {
        return mDirection;
    }

    public int getGranularityInSeconds() {
        return mGranularityInSeconds;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ImageDownloadAttribute)) {
            return false;
        }
        final ImageDownloadAttribute that = (ImageDownloadAttribute) other;
        return mDirection == that.mDirection && mGranularityInSeconds == that.mGranularityInSeconds;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mDirection, mGranularityInSeconds);
    }

    /** e.g. "FORWARD-10s" */
    @Override
    public String toString() {
        return String.format(Locale.US, "%s-%ds", mDirection, mGranularityInSeconds);
    }
}
