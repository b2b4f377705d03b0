/*
 * Pairs a title id with a random UUID string so that two playbacks of the same title stay
 * distinct; instances come only from newPlayableContent.
 */
package com.amazon.avod.content;

import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.Preconditions;

import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * One title put up for playback: its title id and an identifier of this one playback of it.
 */
public class PlayableContent {
    private final String mTitleId;
    private final String mUniqueIdentifier;

    private PlayableContent(@Nonnull final String titleId, @Nonnull final String uniqueIdentifier) {
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mUniqueIdentifier = Preconditions.checkNotNull(uniqueIdentifier, "uniqueIdentifier");
    }

    @Nonnull
    public static PlayableContent newPlayableContent(@Nonnull final VideoSpecification videoSpecification) {
        // Each call draws a new random UUID, so two calls for the same specification share the
        // title id but differ in identifier; a null title id fails the check in the constructor.
        return new PlayableContent(videoSpecification.getTitleId(), UUID.randomUUID().toString());
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public String getUniqueIdentifier() {
        return mUniqueIdentifier;
    }
}
