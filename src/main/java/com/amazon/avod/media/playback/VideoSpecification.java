/*
 * Holds every parameter of a playback request in final fields, which are filled only through
 * Builder. The private constructor copies the builder's fields and rejects a missing title or
 * content type, so build() throws NullPointerException when setTitleId wasn't called. Builder
 * defaults fill the rest: a Feature with zero start and zero duration, stereo, high quality, no
 * audio tracks, the empty privacy consent and both flags false. newBuilder(spec) seeds a builder
 * with every field of an existing spec, and trimToFirstAudioTrack uses it to derive a narrower
 * copy.
 */
package com.amazon.avod.media.playback;

import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.TimeSpan;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * What to play: the title, where to start and for how long, and the audio, quality and rights
 * the playback is made with. Immutable; change a copy through {@link #newBuilder(VideoSpecification)}.
 */
@Immutable
public final class VideoSpecification {
    /**
     * Required; build fails without it.
     */
    private final String mTitleId;
    /**
     * Defaults to Feature, and the setter rejects null, so this is never null.
     */
    private final ContentType mContentType;
    /**
     * Never null: the builder starts it at TimeSpan.ZERO and its setter rejects null; the same
     * holds for the duration.
     */
    private final TimeSpan mStartTime;
    private final TimeSpan mDuration;
    private final AudioFormat mAudioFormat;
    private final MediaQuality mMediaQuality;
    private final String mMimeType;
    /**
     * An immutable copy made by the builder setter, so later changes to the caller's list don't
     * reach it.
     */
    private final ImmutableList<String> mAudioTrackIds;
    /**
     * Optional; it stays null unless it is set, and so does the envelope.
     */
    private final String mPlaybackToken;
    private final PlaybackEnvelope mPlaybackEnvelope;
    /**
     * Never null: it defaults to the builder's EMPTY constant.
     */
    private final EPrivacyConsentData mEPrivacyConsent;
    private final boolean mIsEmbedded;
    private final boolean mDoNotUseStoredAssets;

    private VideoSpecification(Builder builder) {
        mTitleId = Preconditions.checkNotNull(builder.mTitleId, "titleId");
        mContentType = Preconditions.checkNotNull(builder.mContentType, "contentType");
        mStartTime = builder.mStartTime;
        mDuration = builder.mDuration;
        mAudioFormat = builder.mAudioFormat;
        mMediaQuality = builder.mMediaQuality;
        mMimeType = builder.mMimeType;
        mAudioTrackIds = builder.mAudioTrackIds;
        mPlaybackToken = builder.mPlaybackToken;
        mPlaybackEnvelope = builder.mPlaybackEnvelope;
        mEPrivacyConsent = builder.mEPrivacyConsent;
        mIsEmbedded = builder.mIsEmbedded;
        mDoNotUseStoredAssets = builder.mDoNotUseStoredAssets;
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public ContentType getContentType() {
        return mContentType;
    }

    public boolean isLiveStream() {
        // External counts as live too: an External spec gives true here and false from isTrailer.
        return ContentType.isLive(mContentType);
    }

    public boolean isTrailer() {
        return mContentType == ContentType.Trailer;
    }

    @Nonnull
    public TimeSpan getStartTime() {
        return mStartTime;
    }

    @Nonnull
    public TimeSpan getDuration() {
        return mDuration;
    }

    @Nonnull
    public AudioFormat getAudioFormat() {
        return mAudioFormat;
    }

    @Nonnull
    public MediaQuality getMediaQuality() {
        return mMediaQuality;
    }

    @Nullable
    public String getMimeType() {
        return mMimeType;
    }

    @Nonnull
    public ImmutableList<String> getAudioTrackIds() {
        return mAudioTrackIds;
    }

    @Nullable
    public String getPlaybackToken() {
        return mPlaybackToken;
    }

    @Nullable
    public PlaybackEnvelope getPlaybackEnvelope() {
        return mPlaybackEnvelope;
    }

    @Nonnull
    public EPrivacyConsentData getEPrivacyConsent() {
        return mEPrivacyConsent;
    }

    public boolean isEmbedded() {
        return mIsEmbedded;
    }

    public boolean doNotUseStoredAssets() {
        return mDoNotUseStoredAssets;
    }

    /**
     * @return this specification with only its first audio track (itself when it has at most one).
     */
    @Nonnull
    public VideoSpecification trimToFirstAudioTrack() {
        // Tracks [a, b, c] give a new spec with [a] and every other field unchanged. For [] or
        // [a], this very object comes back.
        if (mAudioTrackIds.size() <= 1) {
            return this;
        }
        return newBuilder(this).setAudioTrackIds(mAudioTrackIds.subList(0, 1)).build();
    }

    @Override
    public String toString() {
        // Leaves out the mime type, token, envelope, consent and both flags, so a logged spec
        // shows only these seven fields.
        return MoreObjects.toStringHelper(this)
                .add("titleId", mTitleId)
                .add("contentType", mContentType)
                .add("startTime", mStartTime)
                .add("duration", mDuration)
                .add("audioFormat", mAudioFormat)
                .add("mediaQuality", mMediaQuality)
                .add("audioTrackIds", mAudioTrackIds)
                .toString();
    }

    @Nonnull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Nonnull
    public static Builder newBuilder(@Nonnull VideoSpecification spec) {
        // Copies field by field. A field added to the class must also be added here, to the
        // constructor and to Builder, or copies reset it to its default.
        Preconditions.checkNotNull(spec, "spec");
        Builder builder = new Builder();
        builder.mTitleId = spec.mTitleId;
        builder.mContentType = spec.mContentType;
        builder.mStartTime = spec.mStartTime;
        builder.mDuration = spec.mDuration;
        builder.mAudioFormat = spec.mAudioFormat;
        builder.mMediaQuality = spec.mMediaQuality;
        builder.mMimeType = spec.mMimeType;
        // Sharing the list is enough, because it is immutable.
        builder.mAudioTrackIds = spec.mAudioTrackIds;
        builder.mPlaybackToken = spec.mPlaybackToken;
        builder.mPlaybackEnvelope = spec.mPlaybackEnvelope;
        builder.mEPrivacyConsent = spec.mEPrivacyConsent;
        builder.mIsEmbedded = spec.mIsEmbedded;
        builder.mDoNotUseStoredAssets = spec.mDoNotUseStoredAssets;
        return builder;
    }

    /**
     * Each build() makes a new spec from the builder's current values, so one builder can yield
     * several specs.
     */
    public static final class Builder {
        private String mTitleId;
        private ContentType mContentType = ContentType.Feature;
        private TimeSpan mStartTime = TimeSpan.ZERO;
        private TimeSpan mDuration = TimeSpan.ZERO;
        private AudioFormat mAudioFormat = AudioFormat.STEREO;
        private MediaQuality mMediaQuality = MediaQuality.HIGH;
        private String mMimeType;
        private ImmutableList<String> mAudioTrackIds = ImmutableList.of();
        private String mPlaybackToken;
        private PlaybackEnvelope mPlaybackEnvelope;
        private EPrivacyConsentData mEPrivacyConsent = EPrivacyConsentData.EMPTY;
        private boolean mIsEmbedded;
        private boolean mDoNotUseStoredAssets;

        /**
         * Private, so builders come only from the two newBuilder methods.
         */
        private Builder() {
        }

        public Builder setTitleId(@Nonnull String titleId) {
            mTitleId = Preconditions.checkNotNull(titleId, "titleId");
            return this;
        }

        public Builder setContentType(@Nonnull ContentType contentType) {
            mContentType = Preconditions.checkNotNull(contentType, "contentType");
            return this;
        }

        public Builder setStartTime(@Nonnull TimeSpan startTime) {
            mStartTime = Preconditions.checkNotNull(startTime, "startTime");
            return this;
        }

        public Builder setDuration(@Nonnull TimeSpan duration) {
            mDuration = Preconditions.checkNotNull(duration, "duration");
            return this;
        }

        public Builder setAudioFormat(@Nonnull AudioFormat audioFormat) {
            mAudioFormat = Preconditions.checkNotNull(audioFormat, "audioFormat");
            return this;
        }

        public Builder setMediaQuality(@Nonnull MediaQuality mediaQuality) {
            mMediaQuality = Preconditions.checkNotNull(mediaQuality, "mediaQuality");
            return this;
        }

        public Builder setMimeType(@Nullable String mimeType) {
            mMimeType = mimeType;
            return this;
        }

        public Builder setAudioTrackIds(@Nonnull List<String> audioTrackIds) {
            // ImmutableList.copyOf throws NullPointerException on a null list or a null element.
            mAudioTrackIds = ImmutableList.copyOf(audioTrackIds);
            return this;
        }

        public Builder setPlaybackToken(@Nullable String playbackToken) {
            mPlaybackToken = playbackToken;
            return this;
        }

        public Builder setPlaybackEnvelope(@Nullable PlaybackEnvelope playbackEnvelope) {
            mPlaybackEnvelope = playbackEnvelope;
            return this;
        }

        public Builder setEPrivacyConsent(@Nonnull EPrivacyConsentData ePrivacyConsent) {
            mEPrivacyConsent = Preconditions.checkNotNull(ePrivacyConsent, "ePrivacyConsent");
            return this;
        }

        public Builder setIsEmbedded(boolean isEmbedded) {
            mIsEmbedded = isEmbedded;
            return this;
        }

        public Builder setDoNotUseStoredAssets(boolean doNotUseStoredAssets) {
            mDoNotUseStoredAssets = doNotUseStoredAssets;
            return this;
        }

        @Nonnull
        public VideoSpecification build() {
            // Throws NullPointerException with the message titleId when no title was set.
            return new VideoSpecification(this);
        }
    }
}
