/*
 * Describes a video frame size and sorts it into quality bands for metrics reporting. Width and
 * height must be non-negative, and an aspect ratio of -1 marks it as unset. The band checks all go
 * through ResolutionBand.satisfiesOrExceeds, which the instance and static getResolutionBand
 * methods apply from the lowest band upward, stopping at the first threshold not met. The static
 * variant first rescales the frame by the aspect ratio, while the instance variant uses the stored
 * width and height as they are.
 */
package com.amazon.avod.media;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * A simple wrapper class for a video resolution. Width and height are required, and aspect ratio is
 * optional (-1 when not set).
 */
@Immutable
public class VideoResolution {
    /**
     * Tolerance used when comparing the stored aspect ratio against the -1 "unset" marker.
     */
    private static final Double DELTA = 1E-2;
    private final int mWidth;
    private final int mHeight;
    private final double mAspectRatio;

    /**
     * Each band holds the minimum width and height at which it starts; UNKNOWN uses
     * Integer.MIN_VALUE, so every size satisfies it.
     */
    public enum ResolutionBand implements MetricParameter {
        UNKNOWN(Integer.MIN_VALUE, Integer.MIN_VALUE),
        SUB_SD(0, 0),
        SD(640, 480),
        HD(1280, 720),
        HD_1080P(1920, 1080),
        ULTRA_HD(3840, 2160);

        private final int mMinWidth;
        private final int mMinHeight;

        private ResolutionBand(final int minWidth, final int minHeight) {
            this.mMinWidth = minWidth;
            this.mMinHeight = minHeight;
        }

        public int getMinWidth() {
            return mMinWidth;
        }

        public int getMinHeight() {
            return mMinHeight;
        }

        /**
         * Meeting either minimum is enough, so SD.satisfiesOrExceeds(640, 100) is true even though
         * the height is far below 480.
         */
        public boolean satisfiesOrExceeds(final int width, final int height) {
            return ((width >= mMinWidth) || (height >= mMinHeight));
        }

        /**
         * True when the next band up is not reached, e.g. HD.doesNotExceed(1280, 720) is true
         * because 1280 < 1920 and 720 < 1080. ULTRA_HD has no band above it and always returns
         * true, while UNKNOWN falls to the default and returns false.
         */
        public boolean doesNotExceed(final int width, final int height) {
            switch (this) {
                case SUB_SD:
                    return !SD.satisfiesOrExceeds(width, height);
                case SD:
                    return !HD.satisfiesOrExceeds(width, height);
                case HD:
                    return !HD_1080P.satisfiesOrExceeds(width, height);
                case HD_1080P:
                    return !ULTRA_HD.satisfiesOrExceeds(width, height);
                case ULTRA_HD:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * @return the enum name
         * @see MetricParameter
         */
        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    /**
     * Creates a new {@code VideoResolution}.
     *
     * @param width the width of the resolution (must be >= 0)
     * @param height the height of the resolution (must be >= 0)
     * @throws IllegalArgumentException if {@code width} or {@code height} is negative
     */
    public VideoResolution(@Nonnegative final int width, @Nonnegative final int height) {
        this(width, height, -1);
    }

    /**
     * The aspect ratio is not validated; any value, including zero or negative, is stored as
     * given.
     */
    public VideoResolution(@Nonnegative final int width, @Nonnegative final int height, final double aspectRatio) {
        Preconditions.checkArgument(width >= 0, "width must be non-negative!");
        Preconditions.checkArgument(height >= 0, "height must be non-negative!");
        mWidth = width;
        mHeight = height;
        mAspectRatio = aspectRatio;
    }

    /**
     * @return {@code VideoResolution}'s height
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * Returns the height derived from the width and a valid aspect ratio, or the plain height otherwise.
     *
     * @return {@code VideoResolution}'s height adjusted by the aspect ratio
     */
    public int getStorageAspectRatioAdjustedHeight() {
        // With width 1920 and aspect ratio 2.4 this gives 800; with the default -1, or any ratio
        // that is not positive, the plain height is returned. The result is truncated to an int.
        return ((mAspectRatio > 0.0) && (Math.abs(mAspectRatio - -1) > DELTA)) ? (int)(
                (double) mWidth / mAspectRatio) : mHeight;
    }

    /**
     * @return {@code VideoResolution}'s width
     */
    public int getWidth() {
        return mWidth;
    }

    public boolean isSDOrHigher() {
        return isSDOrHigher(mWidth, mHeight);
    }

    private static boolean isSDOrHigher(final int width, final int height) {
        return ResolutionBand.SD.satisfiesOrExceeds(width, height);
    }

    public boolean isHDOrHigher() {
        return isHDOrHigher(mWidth, mHeight);
    }

    private static boolean isHDOrHigher(final int width, final int height) {
        return ResolutionBand.HD.satisfiesOrExceeds(width, height);
    }

    public boolean isHD1080pOrHigher() {
        return isHD1080pOrHigher(mWidth, mHeight);
    }

    private static boolean isHD1080pOrHigher(final int width, final int height) {
        return ResolutionBand.HD_1080P.satisfiesOrExceeds(width, height);
    }

    public boolean isUltraHDOrHigher() {
        return isUltraHDOrHigher(mWidth, mHeight);
    }

    private static boolean isUltraHDOrHigher(final int width, final int height) {
        return ResolutionBand.ULTRA_HD.satisfiesOrExceeds(width, height);
    }

    /**
     * Uses the raw width and height and ignores the aspect ratio; 1280x720 reaches HD because 1280
     * >= 1280, but not HD_1080P because 1280 < 1920 and 720 < 1080.
     */
    public ResolutionBand getResolutionBand() {
        final ResolutionBand band;

        if (!isSDOrHigher()) {
            band = ResolutionBand.SUB_SD;
        } else if (!isHDOrHigher()) {
            band = ResolutionBand.SD;
        } else if (!isHD1080pOrHigher()) {
            band = ResolutionBand.HD;
        } else if (!isUltraHDOrHigher()) {
            band = ResolutionBand.HD_1080P;
        } else {
            band = ResolutionBand.ULTRA_HD;
        }

        return band;
    }

    @Nonnull
    public static ResolutionBand getResolutionBand(int width, final int height, final double aspectRatio) {
        // The width is the divisor when computing scale below.
        Preconditions.checkArgument(width != 0, "width should not be 0");
        final double defaultAspectRatio = 1.7777777777777777; // 16:9
        // When scale is at least 1 the width is stretched, otherwise the height is shrunk. For
        // 1440x1080 with aspect -1, scale is 0.75 * 16/9 = 1.333, giving 1920x1080. For 1920x800,
        // scale is about 0.741, giving 1920x592.
        final double scale = ((double)height / (double)width) * (aspectRatio == -1
                ? defaultAspectRatio : aspectRatio); // width of the frame multiplied by the sample aspect ratio is equal to the frame width as shown on the display
        final int scaledWidth;
        final int scaledHeight;
        if (scale >= 1) {
            scaledWidth = (int)((double)width * scale);
            scaledHeight = height;
        } else {
            scaledWidth = width;
            scaledHeight = (int)((double)height * scale);
        }

        // Bands are tested in ascending order on the scaled size; 1920x1080 fails the ULTRA_HD
        // check and yields HD_1080P.
        return !isSDOrHigher(scaledWidth, scaledHeight) ? ResolutionBand.SUB_SD : (
                !isHDOrHigher(scaledWidth, scaledHeight) ? ResolutionBand.SD : (
                !isHD1080pOrHigher(scaledWidth, scaledHeight) ? ResolutionBand.HD : (
                !isUltraHDOrHigher(scaledWidth, scaledHeight) ? ResolutionBand.HD_1080P : (
                isUltraHDOrHigher(scaledWidth, scaledHeight) ? ResolutionBand.ULTRA_HD : ResolutionBand.UNKNOWN))));
    }

    public double getAspectRatio() {
        return mAspectRatio;
    }
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(getClass())
                .add("Height", getHeight())
                .add("Width", getWidth())
                .add("AspectRatio", getAspectRatio())
                .add("StorageAspectRatioAdjustedHeight", getStorageAspectRatioAdjustedHeight())
                .toString();
    }

    @Override
    public boolean equals(final Object other) {
        boolean equal = false;
        if (other != null && other instanceof VideoResolution) {
            final VideoResolution otherVR = (VideoResolution) other;
            // Only width and height are compared, so two resolutions that differ only in aspect
            // ratio are equal; hashCode uses the same two fields to stay consistent with this.
            equal = Objects.equal(getWidth(), otherVR.getWidth()) &&
                    Objects.equal(getHeight(), otherVR.getHeight());
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getWidth(), getHeight());
    }
}
