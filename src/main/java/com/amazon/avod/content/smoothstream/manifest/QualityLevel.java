/*
 * Holds one encoding's bitrate, FourCC codec code and maximum picture size as immutable values.
 */
package com.amazon.avod.content.smoothstream.manifest;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * One encoding of a stream in a manifest: its bitrate, codec and (for video) picture size.
 */
public class QualityLevel {
    private final int mBitrate;
    private final String mFourCC;
    private final int mMaxWidth;
    private final int mMaxHeight;

    public QualityLevel(int bitrate, @Nonnull String fourCC, int maxWidth, int maxHeight) {
        mBitrate = bitrate;
        mFourCC = fourCC;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    public int getBitrate() {
        return mBitrate;
    }

    @Nonnull
    public String getFourCC() {
        return mFourCC;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    public String toString() {
        // Locale.US keeps digits independent of the device locale; e.g. 3000000, avc1, 1280, 720
        // gives "3000000 bps avc1 1280x720".
        return String.format(Locale.US, "%d bps %s %dx%d", mBitrate, mFourCC, mMaxWidth, mMaxHeight);
    }
}
