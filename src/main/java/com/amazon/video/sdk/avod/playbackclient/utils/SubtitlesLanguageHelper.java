/*
 * Builds the list of subtitles a title offers, from one of two sources chosen on each call.
 * initialize must be given the playback context before getAvailableSubtitles returns anything, and
 * reset clears that context so initialize can run again. For live streams, or players that stream
 * subtitles, language codes from the PlaybackExperienceController are turned into subtitles;
 * otherwise they come from cached playback resources when present. transformToSubtitleLanguage
 * wraps subtitles as SubtitleLanguage values and does not use that state.
 */
package com.amazon.video.sdk.avod.playbackclient.utils;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.avod.core.Subtitle;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.service.cache.PlayerResourcesCache;
import com.amazon.avod.media.service.cache.PlayerResourcesCacheRequest;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playbackclient.live.LiveLanguageTransformer;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.amazon.avod.playbackresource.PlaybackResources;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

/**
 * Helper class for subtitle language logic.
 */
public class SubtitlesLanguageHelper {
    private final LiveLanguageTransformer mLiveLanguageTransformer;

    /**
     * Set only by initialize and cleared only by reset; getAvailableSubtitles returns absent while
     * it is false.
     */
    private boolean mInitialized;

    public SubtitlesLanguageHelper() {
        this(new LiveLanguageTransformer());
    }

    SubtitlesLanguageHelper(@Nonnull final LiveLanguageTransformer liveLanguageTransformer) {
        mLiveLanguageTransformer =
                checkNotNull(liveLanguageTransformer, "liveLanguageTransformer");
    }

    private VideoSpecification mVideoSpec;

    private ConsumptionType mConsumptionType;

    private VideoOptions mVideoOptions;

    private PlaybackExperienceController mPlaybackExperienceController;

    public void initialize(@Nonnull VideoSpecification videoSpec,
                           @Nonnull ConsumptionType consumptionType,
                           @Nonnull VideoOptions videoOptions,
                           @Nonnull PlaybackExperienceController playbackExperienceController) {
        // A second initialize without an intervening reset throws IllegalStateException.
        checkState(!mInitialized, "Already initialized");
        mVideoSpec = checkNotNull(videoSpec, "videoSpec");
        mConsumptionType = checkNotNull(consumptionType, "consumptionType");
        mVideoOptions = checkNotNull(videoOptions, "videoOptions");
        mPlaybackExperienceController =
                checkNotNull(playbackExperienceController, "PlaybackExperienceController");
        mInitialized = true;
    }

    /**
     * Clears every context field so nothing from the previous playback is kept; calling it when
     * not initialized simply leaves everything cleared.
     */
    public void reset() {
        mInitialized = false;
        mVideoSpec = null;
        mVideoOptions = null;
        mPlaybackExperienceController = null;
        mConsumptionType = null;
    }

    @Nonnull
    public ImmutableSet<SubtitleLanguage> transformToSubtitleLanguage(@Nullable List<Subtitle> subtitles){
        // Null input yields an empty set rather than an exception.
        if(subtitles == null){
            return ImmutableSet.of();
        }
        ImmutableSet.Builder<SubtitleLanguage> setBuilder = ImmutableSet.builder();
        for (Subtitle subtitle : subtitles) {
            // Subtitles that produce equal SubtitleLanguage values collapse into one entry, and
            // the set keeps first-seen order.
            setBuilder.add(new SubtitleLanguage(subtitle));
        }
        return setBuilder.build();
    }

    /**
     * Returns the available subtitles: for live streams, or when the player supports streaming
     * subtitles, they come from the player's available subtitle language codes; otherwise they
     * come from the cached playback resources.
     */
    @Nonnull
    public Optional<ImmutableList<Subtitle>> getAvailableSubtitles() {
        if (!mInitialized) {
            DLog.warnf("SubtitlesLanguageHelper has not yet been initialized. "
                    + "Returning no available subtitles");
            return Optional.absent();
        }

        // A controller whose main player is not yet active yields false here, so a title that is
        // not live then falls back to the cache.
        final boolean playerSupportsStreamingSubtitles =
                isStreamingSubtitlesSupported(mPlaybackExperienceController);
        if (mVideoSpec.isLiveStream() || playerSupportsStreamingSubtitles) {
            // If live streaming assets
            // or player supports streaming subtitles
            final Set<String> streamingLanguageCodes =
                    mPlaybackExperienceController.getAvailableSubtitleLanguageCodes();
            // Wrapped with Optional.of, so this branch never returns absent.
            return Optional.of(mLiveLanguageTransformer.transformToSubtitles(streamingLanguageCodes));
        }

        // Otherwise use the cached playback resources
        PlaybackResources playbackResources = getPlaybackResources();
        // A cache miss gives absent, which tells callers that no resources are available yet, as
        // distinct from a present but empty list.
        return (null != playbackResources ?
                Optional.of(playbackResources.getSubtitles()) : Optional.<ImmutableList<Subtitle>>absent());
    }

    /**
     * Determine whether the current stream supports switching streaming subtitle tracks
     * @param playbackExperienceController the PlaybackExperienceController instance for the player.
     * @return true if the player supports streaming subtitles, false if otherwise.
     */
    public static boolean isStreamingSubtitlesSupported(@Nonnull PlaybackExperienceController playbackExperienceController) {
        checkNotNull(playbackExperienceController, "playbackExperienceController");
        try {
            // An IllegalStateException from a controller whose player is not active is reported as
            // unsupported instead of propagating.
            return playbackExperienceController.isStreamingSubtitlesSupported();
        } catch (final IllegalStateException e) {
            DLog.warnf("swallowing ISE calling isStreamingSubtitlesSupported before main "
                    + "player is active");
            return false;
        }
    }

    @Nullable
    private PlaybackResources getPlaybackResources() {
        // The cache key combines the video spec, the consumption type and the session context from
        // the video options.
        final PlayerResourcesCacheRequest cacheRequest = new PlayerResourcesCacheRequest(
                mVideoSpec,
                mConsumptionType,
                mVideoOptions.getSessionContext());
        PlayerResourcesCache playerResourcesCache = PlayerResourcesCache.getInstance();
        Optional<?> optionalPlaybackResources =
                playerResourcesCache.getResourcesIfPresent(cacheRequest);
        // An absent entry becomes null, which getAvailableSubtitles turns into absent.
        return (PlaybackResources) optionalPlaybackResources.orNull();
    }
}
