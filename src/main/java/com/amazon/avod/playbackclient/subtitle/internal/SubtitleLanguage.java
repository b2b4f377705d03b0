/*
 * Copies the language code, display name and forced-narrative flag out of a Subtitle once, at
 * construction, and gives them value semantics. equals and hashCode both use exactly these three
 * fields, so two instances built from separate Subtitle objects with matching values fall together
 * in a set or map.
 */
package com.amazon.avod.playbackclient.subtitle.internal;

import com.amazon.avod.core.Subtitle;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A subtitle language the user can pick: the subtitle's language code and display name. Two with
 * the same code, name and forced-narrative flag are equal.
 */
public class SubtitleLanguage {
    private final String mLanguageCode;
    private final String mDisplayName;
    private final boolean mIsForcedNarrative;

    public SubtitleLanguage(@Nonnull final Subtitle subtitle) {
        Preconditions.checkNotNull(subtitle, "subtitle");
        mLanguageCode = subtitle.getLanguageCode();
        mDisplayName = subtitle.getDisplayName();
        mIsForcedNarrative = subtitle.isForcedNarrative();
    }

    @Nonnull
    public String getLanguageCode() {
        return mLanguageCode;
    }

    @Nonnull
    public String getDisplayName() {
        return mDisplayName;
    }

    public boolean isForcedNarrative() {
        return mIsForcedNarrative;
    }

    @Override
    public boolean equals(final Object other) {
        // A null argument fails the instanceof test and returns false; a subclass instance can
        // still compare equal.
        if (!(other instanceof SubtitleLanguage)) {
            return false;
        }
        final SubtitleLanguage that = (SubtitleLanguage) other;
        return mLanguageCode.equals(that.mLanguageCode) && mDisplayName.equals(that.mDisplayName)
                && mIsForcedNarrative == that.mIsForcedNarrative;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal instances always share a hash
        // code.
        return Objects.hashCode(mLanguageCode, mDisplayName, mIsForcedNarrative);
    }

    @Override
    public String toString() {
        // For a display name "English" and code "en" this yields "English (en)".
        return mDisplayName + " (" + mLanguageCode + ")";
    }
}
