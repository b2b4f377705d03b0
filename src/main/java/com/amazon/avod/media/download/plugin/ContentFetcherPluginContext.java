package com.amazon.avod.media.download.plugin;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.avod.content.image.TrickplayManifest;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.util.Preconditions2;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A context object for content fetcher plugins.
 * Includes the information plugins need to do their content downloading.
 */
public class ContentFetcherPluginContext {
    /**
     * Maps each session type to the consumption type reported for it. A new PluginSessionType
     * needs an entry here, or getConsumptionType fails its null check for that type.
     */
    private static final ImmutableMap<PluginSessionType, ConsumptionType> SESSION_TO_CONSUMTION_TYPE =
            Preconditions2.checkFullKeyMapping(
                PluginSessionType.class,
                ImmutableMap.<PluginSessionType, ConsumptionType>builder()
                        .put(PluginSessionType.PLAYBACK, ConsumptionType.Streaming)
                        .put(PluginSessionType.DOWNLOAD, ConsumptionType.Download)
                        .build());

    private final VideoSpecification mVideoSpec;
    private final File mStoragePath;
    @Nullable private File mPlaybackStoragePath;
    private final PlaybackEventReporter mEventReporter;
    private final PluginSessionType mSessionType;
    private final boolean mIsLocalPlayback;
    /**
     * May be null. It is passed through unchanged by getLiveTrickplayManifest.
     */
    private final TrickplayManifest mLiveTrickplayManifest;
    private final Map<String, String> mSessionContext;
    @Nullable private final AdvisoryRatingModel mAdvisoryRating;

    /**
     * {@link PluginSessionType} indicates a type of session in which {@link ContentFetcherPluginContext} can be utilized.
     * {@link PluginSessionType#PLAYBACK} indicates plugin execution is attempted from within the context of streaming.
     * {@link PluginSessionType#DOWNLOAD} indicates plugin execution is attempted from within the context of download.
     */
    public enum PluginSessionType {
        PLAYBACK,
        DOWNLOAD;
    }

    /**
     * Each required argument that is null throws NullPointerException, with the argument's name as
     * the message. The trickplay manifest may be null.
     */
    public ContentFetcherPluginContext(
            @Nonnull final VideoSpecification videoSpec,
            @Nonnull final File storagePath,
            @Nonnull final PlaybackEventReporter eventReporter,
            @Nonnull final PluginSessionType sessionType,
            final boolean isLocalPlayback,
            @Nullable final TrickplayManifest liveTrickplayManifest,
            @Nonnull final Map<String, String> sessionContext,
            @Nullable final AdvisoryRatingModel advisoryRating)
    {
        mVideoSpec = Preconditions.checkNotNull(videoSpec, "videoSpec");
        mStoragePath = Preconditions.checkNotNull(storagePath, "storagePath");
        mPlaybackStoragePath = null;
        mEventReporter = Preconditions.checkNotNull(eventReporter, "eventReporter");
        mSessionType = Preconditions.checkNotNull(sessionType, "sessionType");
        mIsLocalPlayback = isLocalPlayback;
        mLiveTrickplayManifest = liveTrickplayManifest;
        // The map is kept and returned as passed, not copied, so later changes by the caller show
        // through getSessionContext.
        mSessionContext = Preconditions.checkNotNull(sessionContext, "mSessionContext");
        mAdvisoryRating = advisoryRating;
    }

    /**
     * @return Corresponding {@link ConsumptionType} for the given {@link PluginSessionType}
     */
    @Nonnull
    public ConsumptionType getConsumptionType() {
        // Throws NullPointerException if the session type has no entry in the mapping above.
        return Preconditions.checkNotNull(SESSION_TO_CONSUMTION_TYPE.get(mSessionType),
                String.format("No valid ConsumptionType mapping found for %s", mSessionType.toString()));
    }

    /**
     * Returns the title id of the video specification.
     */
    @Nonnull
    @Deprecated
    public String getTitleId() {
        // Delegates to the video specification. Prefer getVideoSpecification for new code.
        return mVideoSpec.getTitleId();
    }

    /**
     * Utility to determine if the video being downloaded is a trailer.
     */
    @Deprecated
    public boolean isTrailer() {
        return mVideoSpec.isTrailer();
    }

    /**
     * Returns the {@link VideoSpecification} of the content.
     */
    @Nonnull
    public VideoSpecification getVideoSpecification() {
        return mVideoSpec;
    }

    /**
     * Get the session context map.
     */
    @Nonnull
    public Map<String, String> getSessionContext() {
        return mSessionContext;
    }

    /**
     * Get the file path where the content should be saved
     */
    @Nonnull
    public File getStoragePath() {
        return mStoragePath;
    }

    @Nonnull
    public PlaybackEventReporter getEventReporter() {
        return mEventReporter;
    }

    @Nullable
    public TrickplayManifest getLiveTrickplayManifest() {
        return mLiveTrickplayManifest;
    }

    @Nullable
    public AdvisoryRatingModel getAdvisoryRating() {
        return mAdvisoryRating;
    }
}
