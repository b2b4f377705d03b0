package com.amazon.avod.content.image;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * One trickplay image: its timecode and the file it is stored in.
 */
public class TrickplayImage {
    private final long mTimecode;
    private final String mImageFilepath;

    public TrickplayImage(final long timecode, @Nonnull final String imageFilepath) {
        mTimecode = timecode;
        mImageFilepath = Preconditions.checkNotNull(imageFilepath, "imageFilepath");
    }

    public long getTimecode() {
        return mTimecode;
    }

    @Nonnull
    public String getImageFilepath() {
        return mImageFilepath;
    }
}
