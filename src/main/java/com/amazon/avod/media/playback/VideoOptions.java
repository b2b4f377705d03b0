package com.amazon.avod.media.playback;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Options of one playback request: the session context sent with its service calls, and the offer
 * it plays under.
 */
public class VideoOptions {
    private final ImmutableMap<String, String> mSessionContext;
    private final String mOfferType;

    public VideoOptions(@Nonnull final Map<String, String> sessionContext, @Nullable final String offerType) {
        mSessionContext = ImmutableMap.copyOf(Preconditions.checkNotNull(sessionContext, "sessionContext"));
        mOfferType = offerType;
    }

    @Nonnull
    public ImmutableMap<String, String> getSessionContext() {
        return mSessionContext;
    }

    @Nullable
    public String getOfferType() {
        return mOfferType;
    }
}
