package com.amazon.avod.content.image;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * One trickplay image: the file that holds it and the timecode it shows.
 */
public class TrickplayImage {
    private final long mTimecode;
    private final String mImageFilepath;

    public TrickplayImage(long timecode, @Nonnull String imageFilepath) {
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

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("timecode", mTimecode).add("file", mImageFilepath).toString();
    }
}
