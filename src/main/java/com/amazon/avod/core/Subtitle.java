package com.amazon.avod.core;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One subtitle track of a title: its language, the name shown for it, where to fetch it (absent for
 * subtitles carried in the stream) and whether it is a forced narrative.
 */
public class Subtitle {
    private final String mLanguageCode;
    private final String mDisplayName;
    private final String mUrl;
    private final boolean mIsForcedNarrative;

    public Subtitle(@Nonnull final String languageCode, @Nonnull final String displayName,
                    @Nullable final String url, final boolean isForcedNarrative) {
        mLanguageCode = Preconditions.checkNotNull(languageCode, "languageCode");
        mDisplayName = Preconditions.checkNotNull(displayName, "displayName");
        mUrl = url;
        mIsForcedNarrative = isForcedNarrative;
    }

    @Nonnull
    public String getLanguageCode() {
        return mLanguageCode;
    }

    @Nonnull
    public String getDisplayName() {
        return mDisplayName;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public boolean isForcedNarrative() {
        return mIsForcedNarrative;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("languageCode", mLanguageCode)
                .add("displayName", mDisplayName)
                .add("forcedNarrative", mIsForcedNarrative)
                .toString();
    }
}
