package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The URLs a title's audio and video are vended at (in the order they are tried), with the audio
 * tracks, the encode they belong to and the settings that came with them. Built by
 * {@link AudioVideoUrlsBuilder}.
 */
public class AudioVideoUrls {
    private final ImmutableList<ContentUrl> mContentUrls;
    private final ImmutableList<AudioTrackMetadata> mAudioTrackMetadataList;
    private final String mEncodeId;
    private final ImmutableMap<String, String> mPlaybackSettingsOverride;
    private final FailoverManager mFailoverManager;
    private final ReturnedTitleRendition mReturnedTitleRendition;
    private final CuepointPlaylistInfo mCuepointPlaylistInfo;
    private final String mAuxCacheKey;
    private final String mSessionToken;

    AudioVideoUrls(@Nonnull final ImmutableList<ContentUrl> contentUrls,
                   @Nonnull final ImmutableList<AudioTrackMetadata> audioTrackMetadataList,
                   @Nullable final String encodeId,
                   @Nonnull final Map<String, String> playbackSettingsOverride,
                   @Nullable final FailoverManager failoverManager,
                   @Nullable final ReturnedTitleRendition returnedTitleRendition,
                   @Nullable final CuepointPlaylistInfo cuepointPlaylistInfo,
                   @Nullable final String auxCacheKey,
                   @Nullable final String sessionToken) {
        mContentUrls = Preconditions.checkNotNull(contentUrls, "contentUrls");
        mAudioTrackMetadataList = Preconditions.checkNotNull(audioTrackMetadataList, "audioTrackMetadataList");
        mEncodeId = encodeId;
        mPlaybackSettingsOverride = ImmutableMap.copyOf(
                Preconditions.checkNotNull(playbackSettingsOverride, "playbackSettingsOverride"));
        mFailoverManager = failoverManager;
        mReturnedTitleRendition = returnedTitleRendition;
        mCuepointPlaylistInfo = cuepointPlaylistInfo;
        mAuxCacheKey = auxCacheKey;
        mSessionToken = sessionToken;
    }

    @Nonnull
    public ImmutableList<ContentUrl> getContentUrls() {
        return mContentUrls;
    }

    @Nonnull
    public ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList() {
        return mAudioTrackMetadataList;
    }

    @Nullable
    public String getEncodeId() {
        return mEncodeId;
    }

    /**
     * @return the flattened playback settings that override the app's configuration for this title
     */
    @Nonnull
    public ImmutableMap<String, String> getPlaybackSettingsOverride() {
        return mPlaybackSettingsOverride;
    }

    @Nullable
    public FailoverManager getFailoverManager() {
        return mFailoverManager;
    }

    @Nullable
    public ReturnedTitleRendition getReturnedTitleRendition() {
        return mReturnedTitleRendition;
    }

    @Nullable
    public CuepointPlaylistInfo getCuepointPlaylistInfo() {
        return mCuepointPlaylistInfo;
    }

    /**
     * @return the extra key cached content of these URLs is stored under, if any
     */
    @Nullable
    public String getAuxCacheKey() {
        return mAuxCacheKey;
    }

    /**
     * @return the token of the live playback session these URLs belong to, if any
     */
    @Nullable
    public String getSessionToken() {
        return mSessionToken;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("contentUrls", mContentUrls).add("encodeId", mEncodeId)
                .add("auxCacheKey", mAuxCacheKey).toString();
    }
}
