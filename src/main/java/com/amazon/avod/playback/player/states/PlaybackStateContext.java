/*
 * Holds what the player's states share about one playback: the video specification, subtitles
 * engine and optional decryption context fixed at construction, a timeline owned by this object,
 * and the content session, fatal error and started flag that the states fill in while they run.
 * The three changing fields are volatile, so a value written on one thread is seen by the next
 * read on another. The content session and fatal error can be set but not cleared, because their
 * setters reject null, while the started flag can move both ways.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.drm.DecryptionContext;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.player.PlaybackTimeline;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the player's states share about one playback, filled in as the states run.
 */
public class PlaybackStateContext {
    private final VideoSpecification mSpecification;
    private final SubtitlesEngine mSubtitlesEngine;
    private final DecryptionContext mDecryptionContext;
    /**
     * Created with the context, so each playback gets its own timeline and every getTimeline call
     * returns this same instance.
     */
    private final PlaybackTimeline mTimeline = new PlaybackTimeline();
    private volatile ContentSession mContentSession;
    private volatile MediaException mFatalException;
    private volatile boolean mPlaybackStarted;

    public PlaybackStateContext(@Nonnull final VideoSpecification specification,
            @Nonnull final SubtitlesEngine subtitlesEngine, @Nullable final DecryptionContext decryptionContext) {
        mSpecification = Preconditions.checkNotNull(specification, "specification");
        mSubtitlesEngine = Preconditions.checkNotNull(subtitlesEngine, "subtitlesEngine");
        // Not null-checked, unlike the two arguments above, so it may stay null for the whole
        // playback.
        mDecryptionContext = decryptionContext;
    }

    @Nonnull
    public VideoSpecification getSpecification() {
        return mSpecification;
    }

    @Nonnull
    public SubtitlesEngine getSubtitlesEngine() {
        return mSubtitlesEngine;
    }

    /** @return the decryption context of protected content; null for clear content */
    @Nullable
    public DecryptionContext getDecryptionContext() {
        return mDecryptionContext;
    }

    @Nonnull
    public PlaybackTimeline getTimeline() {
        return mTimeline;
    }

    /** @return the session fetching the content; null until it is loaded */
    @Nullable
    public ContentSession getContentSession() {
        return mContentSession;
    }

    public void setContentSession(@Nonnull final ContentSession contentSession) {
        mContentSession = Preconditions.checkNotNull(contentSession, "contentSession");
    }

    /** @return the error that ended playback; null when none did */
    @Nullable
    public MediaException getFatalException() {
        return mFatalException;
    }

    public void setFatalException(@Nonnull final MediaException fatalException) {
        // A later call replaces an earlier error rather than keeping the first one.
        mFatalException = Preconditions.checkNotNull(fatalException, "fatalException");
    }

    public boolean getPlaybackStarted() {
        return mPlaybackStarted;
    }

    public void setPlaybackStarted(final boolean playbackStarted) {
        mPlaybackStarted = playbackStarted;
    }
}
