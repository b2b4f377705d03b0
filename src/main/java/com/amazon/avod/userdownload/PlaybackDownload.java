/*
 * Holds one title's download as a value. The constructor checks and copies its inputs, and
 * withState and withProgress rebuild the object through that same constructor, so every copy
 * passes the same checks. Completion and percentage come from the two byte counts, not from the
 * state.
 */
package com.amazon.avod.userdownload;

import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.error.MediaErrorCode;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One title the user downloads: its asin, state, progress and what the player needs to play it.
 * Immutable; a change of state or progress gives a new instance (see {@link #withState} and
 * {@link #withProgress}).
 */
public final class PlaybackDownload {
    private final String mAsin;
    private final UserDownloadState mState;
    private final MediaErrorCode mErrorCode;
    private final long mDownloadedBytes;
    private final long mTotalBytes;
    private final MediaQuality mDownloadQuality;
    private final String mPlayerSDKPlaybackToken;
    /**
     * Copied into an ImmutableMap, so later changes to the caller's map don't reach this download;
     * Guava's copy rejects null keys or values.
     */
    private final ImmutableMap<String, String> mPlaybackSessionContext;
    private final String mPlayerSDKAudioStreamMatchers;
    private final String mPlayerSDKTimedTextStreamMatchers;

    /**
     * Error code, token and matchers may be null; a null asin, state, quality or session context
     * throws NullPointerException.
     */
    public PlaybackDownload(@Nonnull final String asin, @Nonnull final UserDownloadState state,
                            @Nullable final MediaErrorCode errorCode, final long downloadedBytes, final long totalBytes,
                            @Nonnull final MediaQuality downloadQuality, @Nullable final String playerSDKPlaybackToken,
                            @Nonnull final Map<String, String> playbackSessionContext,
                            @Nullable final String playerSDKAudioStreamMatchers,
                            @Nullable final String playerSDKTimedTextStreamMatchers) {
        mAsin = Preconditions.checkNotNull(asin, "asin");
        mState = Preconditions.checkNotNull(state, "state");
        mErrorCode = errorCode;
        // Zero is allowed for both counts. withProgress also goes through this check, so a
        // negative count passed to it throws IllegalArgumentException.
        Preconditions.checkArgument(downloadedBytes >= 0 && totalBytes >= 0, "negative byte count");
        mDownloadedBytes = downloadedBytes;
        mTotalBytes = totalBytes;
        mDownloadQuality = Preconditions.checkNotNull(downloadQuality, "downloadQuality");
        mPlayerSDKPlaybackToken = playerSDKPlaybackToken;
        mPlaybackSessionContext = ImmutableMap.copyOf(Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext"));
        mPlayerSDKAudioStreamMatchers = playerSDKAudioStreamMatchers;
        mPlayerSDKTimedTextStreamMatchers = playerSDKTimedTextStreamMatchers;
    }

    @Nonnull
    public String getAsin() {
        return mAsin;
    }

    @Nonnull
    public UserDownloadState getState() {
        return mState;
    }

    @Nonnull
    public Optional<MediaErrorCode> getErrorCode() {
        return Optional.fromNullable(mErrorCode);
    }

    /** Whether every file is on the device, whatever state the download is in now. */
    public boolean isCompleted() {
        // A total of zero never counts as completed, so 0/0 is false, while 1000/1000 and
        // 1200/1000 are true.
        return mTotalBytes > 0 && mDownloadedBytes >= mTotalBytes;
    }

    /** How much is downloaded, from 0 to 100. */
    public double getPercentageDownloaded() {
        // Multiplying by 100.0 first makes the division a double, so large byte counts don't
        // overflow; 250/1000 gives 25.0, 1200/1000 is capped at 100.0 and a zero total gives 0.0.
        return mTotalBytes <= 0 ? 0.0 : Math.min(100.0, 100.0 * mDownloadedBytes / mTotalBytes);
    }

    @Nonnull
    public MediaQuality getDownloadQuality() {
        return mDownloadQuality;
    }

    @Nullable
    public String getPlayerSDKPlaybackToken() {
        return mPlayerSDKPlaybackToken;
    }

    @Nonnull
    public ImmutableMap<String, String> getPlaybackSessionContext() {
        return mPlaybackSessionContext;
    }

    @Nullable
    public String getPlayerSDKAudioStreamMatchers() {
        return mPlayerSDKAudioStreamMatchers;
    }

    @Nullable
    public String getPlayerSDKTimedTextStreamMatchers() {
        return mPlayerSDKTimedTextStreamMatchers;
    }

    /** This download in another state; an error code is kept only in the ERROR state. */
    @Nonnull
    public PlaybackDownload withState(@Nonnull final UserDownloadState state, @Nullable final MediaErrorCode errorCode) {
        // Any state other than ERROR drops the code, so moving from ERROR back to QUEUED clears
        // it; progress, quality, token, context and matchers carry over.
        return new PlaybackDownload(mAsin, state, state == UserDownloadState.ERROR ? errorCode : null,
                mDownloadedBytes, mTotalBytes, mDownloadQuality, mPlayerSDKPlaybackToken, mPlaybackSessionContext,
                mPlayerSDKAudioStreamMatchers, mPlayerSDKTimedTextStreamMatchers);
    }

    /** This download with more (or all) of its bytes on the device. */
    @Nonnull
    public PlaybackDownload withProgress(final long downloadedBytes, final long totalBytes) {
        // State and error code are kept. The counts are taken as given, so a count smaller than
        // before is accepted, but a negative one still throws.
        return new PlaybackDownload(mAsin, mState, mErrorCode, downloadedBytes, totalBytes, mDownloadQuality,
                mPlayerSDKPlaybackToken, mPlaybackSessionContext, mPlayerSDKAudioStreamMatchers,
                mPlayerSDKTimedTextStreamMatchers);
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof PlaybackDownload)) {
            return false;
        }
        final PlaybackDownload that = (PlaybackDownload) other;
        // Every field takes part, so two instances that differ only in token, context or matchers
        // are not equal.
        return mAsin.equals(that.mAsin) && mState == that.mState && Objects.equal(mErrorCode, that.mErrorCode)
                && mDownloadedBytes == that.mDownloadedBytes && mTotalBytes == that.mTotalBytes
                && mDownloadQuality == that.mDownloadQuality
                && Objects.equal(mPlayerSDKPlaybackToken, that.mPlayerSDKPlaybackToken)
                && mPlaybackSessionContext.equals(that.mPlaybackSessionContext)
                && Objects.equal(mPlayerSDKAudioStreamMatchers, that.mPlayerSDKAudioStreamMatchers)
                && Objects.equal(mPlayerSDKTimedTextStreamMatchers, that.mPlayerSDKTimedTextStreamMatchers);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, which keeps equal instances at equal
        // hashes; instances that differ only in the other fields share a hash.
        return Objects.hashCode(mAsin, mState, mErrorCode, mDownloadedBytes, mTotalBytes, mDownloadQuality);
    }

    @Override
    public String toString() {
        // Leaves out quality, token, session context and matchers.
        return MoreObjects.toStringHelper(this)
                .add("asin", mAsin)
                .add("state", mState)
                .add("errorCode", mErrorCode)
                .add("downloaded", mDownloadedBytes + "/" + mTotalBytes)
                .toString();
    }
}
