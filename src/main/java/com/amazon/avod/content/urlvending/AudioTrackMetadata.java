/*
 * Holds one vended audio track as seven fields, all fixed at construction, and checks the six
 * strings for null so readers never get null. Two instances are equal exactly when all seven
 * fields match, and hashCode covers the same seven, so an instance can serve as a set member or
 * map key.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * One audio track that the URL vending service offers for a title. Missing text fields are empty.
 */
@Immutable
public class AudioTrackMetadata {
    private final String mAudioTrackId;
    private final String mTrackGroupId;
    private final String mDisplayName;
    private final String mLanguageCode;
    private final boolean mIsDefaultAudioTrack;
    private final String mSubtype;
    private final String mIndex;

    /**
     * Throws a NullPointerException naming the first null string argument. Empty strings pass
     * these checks, and that is how a missing field is carried.
     */
    public AudioTrackMetadata(@Nonnull String audioTrackId, @Nonnull String trackGroupId,
            @Nonnull String displayName, @Nonnull String languageCode, boolean isDefaultAudioTrack,
            @Nonnull String subtype, @Nonnull String index) {
        mAudioTrackId = Preconditions.checkNotNull(audioTrackId, "audioTrackId");
        mTrackGroupId = Preconditions.checkNotNull(trackGroupId, "trackGroupId");
        mDisplayName = Preconditions.checkNotNull(displayName, "displayName");
        mLanguageCode = Preconditions.checkNotNull(languageCode, "languageCode");
        mIsDefaultAudioTrack = isDefaultAudioTrack;
        mSubtype = Preconditions.checkNotNull(subtype, "subtype");
        mIndex = Preconditions.checkNotNull(index, "index");
    }

    @Nonnull
    public String getAudioTrackId() {
        return mAudioTrackId;
    }

    @Nonnull
    public String getTrackGroupId() {
        return mTrackGroupId;
    }

    @Nonnull
    public String getDisplayName() {
        return mDisplayName;
    }

    @Nonnull
    public String getLanguageCode() {
        return mLanguageCode;
    }

    public boolean isDefaultAudioTrack() {
        return mIsDefaultAudioTrack;
    }

    @Nonnull
    public String getSubtype() {
        return mSubtype;
    }

    @Nonnull
    public String getIndex() {
        return mIndex;
    }

    /**
     * Null and any type that is not an AudioTrackMetadata are unequal, because instanceof is false
     * for them.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioTrackMetadata)) {
            return false;
        }
        AudioTrackMetadata that = (AudioTrackMetadata) other;
        // The default flag counts like any other field: a track vended once as default and once
        // not, with the same id and text, gives two unequal instances.
        return mIsDefaultAudioTrack == that.mIsDefaultAudioTrack
                && Objects.equal(mAudioTrackId, that.mAudioTrackId)
                && Objects.equal(mTrackGroupId, that.mTrackGroupId)
                && Objects.equal(mDisplayName, that.mDisplayName)
                && Objects.equal(mLanguageCode, that.mLanguageCode)
                && Objects.equal(mSubtype, that.mSubtype)
                && Objects.equal(mIndex, that.mIndex);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances always have equal
        // hashes.
        return Objects.hashCode(mAudioTrackId, mTrackGroupId, mDisplayName, mLanguageCode,
                mIsDefaultAudioTrack, mSubtype, mIndex);
    }

    @Override
    public String toString() {
        // Lists every field, including the default flag, for logs.
        return MoreObjects.toStringHelper(this)
                .add("audioTrackId", mAudioTrackId)
                .add("trackGroupId", mTrackGroupId)
                .add("displayName", mDisplayName)
                .add("languageCode", mLanguageCode)
                .add("isDefaultAudioTrack", mIsDefaultAudioTrack)
                .add("subtype", mSubtype)
                .add("index", mIndex)
                .toString();
    }
}
