package com.amazon.avod.media.playback.support;

import javax.annotation.Nullable;

/**
 * Whether a renderer scheme can be used on this device: the profile it supports, and whether that
 * was resolved automatically (by evaluation) rather than configured.
 */
public class AvailabilityStatus {
    private final String mSupportedProfile;
    private final boolean mIsAutoResolved;

    public AvailabilityStatus(@Nullable final String supportedProfile, final boolean isAutoResolved) {
        mSupportedProfile = supportedProfile;
        mIsAutoResolved = isAutoResolved;
    }

    @Nullable
    public String getSupportedProfile() {
        return mSupportedProfile;
    }

    public boolean isAutoResolved() {
        return mIsAutoResolved;
    }
}
