/*
 * Immutable pair of the title id and content id that the playback resources came back for. Either
 * id may be null, and the getters hand it back unchanged.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;

import javax.annotation.Nullable;

/**
 * Which title and content the playback resources were returned for.
 */
public class ReturnedTitleRendition {
    private final String mTitleId;
    private final String mContentId;

    /**
     * Nothing is checked here, so a null or empty id is kept as given, and toString prints a null
     * id as null.
     */
    public ReturnedTitleRendition(@Nullable final String titleId, @Nullable final String contentId) {
        mTitleId = titleId;
        mContentId = contentId;
    }

    @Nullable
    public String getTitleId() {
        return mTitleId;
    }

    @Nullable
    public String getContentId() {
        return mContentId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("titleId", mTitleId).add("contentId", mContentId).toString();
    }
}
