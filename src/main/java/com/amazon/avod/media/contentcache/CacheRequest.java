package com.amazon.avod.media.contentcache;

import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A request to cache a title ahead of playback, with its priority and who asked for it.
 */
public class CacheRequest {
    private final VideoSpecification mVideoSpecification;
    private final VideoOptions mVideoOptions;
    private final int mPriority;
    private final String mSource;
    private final boolean mIsEntitledToWatch;
    private final boolean mIsDeferrable;

    public CacheRequest(@Nonnull final VideoSpecification videoSpecification, @Nonnull final VideoOptions videoOptions,
                        final int priority, @Nonnull final String source, final boolean isEntitledToWatch,
                        final boolean isDeferrable) {
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mVideoOptions = Preconditions.checkNotNull(videoOptions, "videoOptions");
        mPriority = priority;
        mSource = Preconditions.checkNotNull(source, "source");
        mIsEntitledToWatch = isEntitledToWatch;
        mIsDeferrable = isDeferrable;
    }

    /** @return this request for the first of its audio tracks only */
    @Nonnull
    public CacheRequest trimToFirstAudioTrack() {
        return new CacheRequest(mVideoSpecification.trimToFirstAudioTrack(), mVideoOptions, mPriority, mSource,
                mIsEntitledToWatch, mIsDeferrable);
    }

    @Nonnull
    public VideoSpecification getVideoSpecification() {
        return mVideoSpecification;
    }

    @Nonnull
    public VideoOptions getVideoOptions() {
        return mVideoOptions;
    }

    public int getPriority() {
        return mPriority;
    }

    @Nonnull
    public String getSource() {
        return mSource;
    }

    /** @return whether a license may be fetched for the title */
    public boolean isEntitledToWatch() {
        return mIsEntitledToWatch;
    }

    /** @return whether the request may be put off to spread the load on the service */
    public boolean isDeferrable() {
        return mIsDeferrable;
    }
}
