package com.amazon.avod.playback.session;

import com.amazon.avod.content.urlvending.ContentUrlPolicyManager;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.identity.Identity;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.drm.DrmLicenseAcquirer;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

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
}
