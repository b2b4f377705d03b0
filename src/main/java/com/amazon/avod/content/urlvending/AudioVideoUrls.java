package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;

import javax.annotation.Nullable;

/**
 * The URLs a title's audio and video are vended at, with the encode they belong to.
 */
public class AudioVideoUrls {
    private final String mEncodeId;
    private final String mAuxCacheKey;

    public AudioVideoUrls(@Nullable final String encodeId, @Nullable final String auxCacheKey) {
        mEncodeId = encodeId;
        mAuxCacheKey = auxCacheKey;
    }

    @Nullable
    public String getEncodeId() {
        return mEncodeId;
    }

    /**
     * @return the extra key cached content of these URLs is stored under, if any
     */
    @Nullable
    public String getAuxCacheKey() {
        return mAuxCacheKey;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("encodeId", mEncodeId).add("auxCacheKey", mAuxCacheKey).toString();
    }
}
