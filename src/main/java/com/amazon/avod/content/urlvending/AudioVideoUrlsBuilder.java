/*
 * Collects the parts of AudioVideoUrls in mutable fields through chained setters that each return
 * this, then build passes them all to the package-private AudioVideoUrls constructor. Audio tracks
 * start as an empty list and the settings override as an empty map; every other optional field
 * stays null unless set. build reads the fields as they are at that moment, so calling it again
 * after more setter calls gives another instance.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds {@link AudioVideoUrls}. The content URLs must be set; the rest is optional.
 */
public class AudioVideoUrlsBuilder {
    /**
     * Has no default: it stays null until setContentUrls is called, and build requires it.
     */
    private ImmutableList<ContentUrl> mContentUrls;
    private ImmutableList<AudioTrackMetadata> mAudioTrackMetadataList = ImmutableList.of();
    private String mEncodeId;
    /**
     * Stored by reference. AudioVideoUrls copies the map into an ImmutableMap only when build
     * runs, so changes made to the caller's map before build are seen and later ones are not.
     */
    private Map<String, String> mPlaybackSettingsOverride = ImmutableMap.of();
    private FailoverManager mFailoverManager;
    private ReturnedTitleRendition mReturnedTitleRendition;
    private CuepointPlaylistInfo mCuepointPlaylistInfo;
    private String mAuxCacheKey;
    private String mSessionToken;

    @Nonnull
    public AudioVideoUrlsBuilder setContentUrls(@Nonnull final ImmutableList<ContentUrl> contentUrls) {
        mContentUrls = Preconditions.checkNotNull(contentUrls, "contentUrls");
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setAudioTrackMetadataList(@Nonnull final ImmutableList<AudioTrackMetadata> audioTrackMetadataList) {
        mAudioTrackMetadataList = Preconditions.checkNotNull(audioTrackMetadataList, "audioTrackMetadataList");
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setEncodeId(@Nullable final String encodeId) {
        mEncodeId = encodeId;
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setPlaybackSettingsOverride(@Nonnull final Map<String, String> playbackSettingsOverride) {
        mPlaybackSettingsOverride = Preconditions.checkNotNull(playbackSettingsOverride, "playbackSettingsOverride");
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setFailoverManager(@Nullable final FailoverManager failoverManager) {
        mFailoverManager = failoverManager;
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setReturnedTitleRendition(@Nullable final ReturnedTitleRendition returnedTitleRendition) {
        mReturnedTitleRendition = returnedTitleRendition;
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setCuepointPlaylistInfo(@Nullable final CuepointPlaylistInfo cuepointPlaylistInfo) {
        mCuepointPlaylistInfo = cuepointPlaylistInfo;
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setAuxCacheKey(@Nullable final String auxCacheKey) {
        mAuxCacheKey = auxCacheKey;
        return this;
    }

    @Nonnull
    public AudioVideoUrlsBuilder setSessionToken(@Nullable final String sessionToken) {
        mSessionToken = sessionToken;
        return this;
    }

    /**
     * @throws NullPointerException if no content URLs were set
     */
    @Nonnull
    public AudioVideoUrls build() {
        // Checked here so the failure message tells the caller to set the content URLs; every
        // other field may be left unset.
        Preconditions.checkNotNull(mContentUrls, "contentUrls must be set");
        return new AudioVideoUrls(mContentUrls, mAudioTrackMetadataList, mEncodeId, mPlaybackSettingsOverride,
                mFailoverManager, mReturnedTitleRendition, mCuepointPlaylistInfo, mAuxCacheKey, mSessionToken);
    }
}
