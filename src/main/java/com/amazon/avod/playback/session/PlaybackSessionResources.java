/*
 * Gathers the services that one playback session's preparation tasks use: event reporting,
 * renderer scheme control, URL policy, DRM licensing, profiling, cache and download managers,
 * event transport, playback support checks and identity, plus media event reporters, an engine
 * factory and a subtitles engine. The short constructor supplies these last four itself and hands
 * off to the full one, which null-checks every argument except the main reporters. When the main
 * reporters are not given, the unified ones stand in for them, so both getters return the same
 * object. All fields are final and the getters only return them.
 */
package com.amazon.avod.playback.session;

import com.amazon.avod.content.urlvending.ContentUrlPolicyManager;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.identity.Identity;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.drm.DrmLicenseAcquirer;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDiagnosticsReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.player.VideoPlaybackEngineFactory;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The services one playback session's preparation tasks work with.
 */
public class PlaybackSessionResources {
    private final SmoothStreamingVideoPresentationEventReporter mEventReporter;
    private final RendererSchemeController mRendererSchemeController;
    private final ContentUrlPolicyManager mContentUrlPolicyManager;
    private final DrmLicenseAcquirer mLicenseAcquirer;
    private final LifecycleProfiler mLifecycleProfiler;
    private final VideoCacheManager mCacheManager;
    private final PVDownloadManagerPlayerShim mDownloadManager;
    private final PlaybackEventTransport mPlaybackEventTransport;
    private final PlaybackSupportEvaluator mPlaybackSupportEvaluator;
    private final Identity mIdentity;
    private final PlaybackMediaEventReporters mMediaEventReporters;
    /**
     * Never null after construction: either the separately given main reporters or the same object
     * as mMediaEventReporters.
     */
    private final PlaybackMediaEventReporters mMediaEventReportersMain;
    private final VideoPlaybackEngineFactory mVideoPlaybackEngineFactory;
    private final SubtitlesEngine mSubtitlesEngine;

    /**
     * Gives the session its own media event reporters (the unified and the main ones are the same),
     * an engine factory posting on its event transport and its own subtitles engine.
     */
    public PlaybackSessionResources(@Nonnull final SmoothStreamingVideoPresentationEventReporter eventReporter,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final ContentUrlPolicyManager contentUrlPolicyManager,
            @Nonnull final DrmLicenseAcquirer licenseAcquirer,
            @Nonnull final LifecycleProfiler lifecycleProfiler,
            @Nonnull final VideoCacheManager cacheManager,
            @Nonnull final PVDownloadManagerPlayerShim downloadManager,
            @Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final Identity identity) {
        // The null passed for the main reporters selects the fallback in the full constructor, and
        // the engine factory is built on the same transport that is stored in this object; the
        // reporters, factory and subtitles engine are new objects on every call.
        this(eventReporter, rendererSchemeController, contentUrlPolicyManager, licenseAcquirer, lifecycleProfiler,
                cacheManager, downloadManager, playbackEventTransport, playbackSupportEvaluator, identity,
                new PlaybackMediaEventReporters(new AloysiusDiagnosticsReporter()), null,
                new VideoPlaybackEngineFactory(playbackEventTransport), new SubtitlesEngine());
    }

    public PlaybackSessionResources(@Nonnull final SmoothStreamingVideoPresentationEventReporter eventReporter,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final ContentUrlPolicyManager contentUrlPolicyManager,
            @Nonnull final DrmLicenseAcquirer licenseAcquirer,
            @Nonnull final LifecycleProfiler lifecycleProfiler,
            @Nonnull final VideoCacheManager cacheManager,
            @Nonnull final PVDownloadManagerPlayerShim downloadManager,
            @Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final Identity identity,
            @Nonnull final PlaybackMediaEventReporters mediaEventReporters,
            @Nullable final PlaybackMediaEventReporters mediaEventReportersMain,
            @Nonnull final VideoPlaybackEngineFactory videoPlaybackEngineFactory,
            @Nonnull final SubtitlesEngine subtitlesEngine) {
        // Checks run in field order; Preconditions.checkNotNull throws a NullPointerException
        // carrying the argument's name, so the first null aborts construction.
        mEventReporter = Preconditions.checkNotNull(eventReporter, "eventReporter");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mContentUrlPolicyManager = Preconditions.checkNotNull(contentUrlPolicyManager, "contentUrlPolicyManager");
        mLicenseAcquirer = Preconditions.checkNotNull(licenseAcquirer, "licenseAcquirer");
        mLifecycleProfiler = Preconditions.checkNotNull(lifecycleProfiler, "lifecycleProfiler");
        mCacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager");
        mDownloadManager = Preconditions.checkNotNull(downloadManager, "downloadManager");
        mPlaybackEventTransport = Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        mPlaybackSupportEvaluator = Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        mIdentity = Preconditions.checkNotNull(identity, "identity");
        // Checked before the fallback on the next line, so a null here throws instead of leaving
        // the main reporters null as well.
        mMediaEventReporters = Preconditions.checkNotNull(mediaEventReporters, "mediaEventReporters");
        // Falls back to the unified reporters when none are given, as when the short constructor
        // passes null, so getMediaEventReportersMain and getMediaEventReporters then return the
        // same object and reports through either reach the same reporters.
        mMediaEventReportersMain = mediaEventReportersMain != null ? mediaEventReportersMain : mediaEventReporters;
        mVideoPlaybackEngineFactory = Preconditions.checkNotNull(videoPlaybackEngineFactory, "videoPlaybackEngineFactory");
        mSubtitlesEngine = Preconditions.checkNotNull(subtitlesEngine, "subtitlesEngine");
    }

    @Nonnull
    public SmoothStreamingVideoPresentationEventReporter getEventReporter() {
        return mEventReporter;
    }

    @Nonnull
    public RendererSchemeController getRendererSchemeController() {
        return mRendererSchemeController;
    }

    @Nonnull
    public ContentUrlPolicyManager getContentUrlPolicyManager() {
        return mContentUrlPolicyManager;
    }

    @Nonnull
    public DrmLicenseAcquirer getLicenseAcquirer() {
        return mLicenseAcquirer;
    }

    @Nonnull
    public LifecycleProfiler getLifecycleProfiler() {
        return mLifecycleProfiler;
    }

    @Nonnull
    public VideoCacheManager getCacheManager() {
        return mCacheManager;
    }

    @Nonnull
    public PVDownloadManagerPlayerShim getDownloadManager() {
        return mDownloadManager;
    }

    /**
     * When the short constructor was used, this is also the transport the engine factory was built
     * with.
     */
    @Nonnull
    public PlaybackEventTransport getPlaybackEventTransport() {
        return mPlaybackEventTransport;
    }

    @Nonnull
    public PlaybackSupportEvaluator getPlaybackSupportEvaluator() {
        return mPlaybackSupportEvaluator;
    }

    @Nonnull
    public Identity getIdentity() {
        return mIdentity;
    }

    @Nonnull
    public PlaybackMediaEventReporters getMediaEventReporters() {
        // The reporters given by the caller, or with the short constructor a new set wrapped
        // around a new diagnostics reporter.
        return mMediaEventReporters;
    }

    /** @return the reporters of the main player (the unified ones unless given apart) */
    @Nonnull
    public PlaybackMediaEventReporters getMediaEventReportersMain() {
        return mMediaEventReportersMain;
    }

    @Nonnull
    public VideoPlaybackEngineFactory getVideoPlaybackEngineFactory() {
        // Returns the same factory on each call; with the short constructor it is one built for
        // this resources object.
        return mVideoPlaybackEngineFactory;
    }

    @Nonnull
    public SubtitlesEngine getSubtitlesEngine() {
        // With the full constructor this is whatever engine the caller passed, which other
        // sessions may hold as well.
        return mSubtitlesEngine;
    }
}
