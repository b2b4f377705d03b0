package com.amazon.avod.media.download.plugin;

import javax.annotation.Nullable;

/**
 * The advisory rating shown for a title (e.g. "16+"), with the descriptors that explain it.
 */
public class AdvisoryRatingModel {
    private final String mRating;
    private final String mDescriptors;

    public AdvisoryRatingModel(@Nullable String rating, @Nullable String descriptors) {
        mRating = rating;
        mDescriptors = descriptors;
    }

    @Nullable
    public String getRating() {
        return mRating;
    }

    @Nullable
    public String getDescriptors() {
        return mDescriptors;
    }
}
