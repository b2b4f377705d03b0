/*
 * Runs one cache download for a Downloadable and blocks the calling thread until it has an
 * outcome. It picks the DRM and renderer schemes, takes the audio/video URLs from the item or
 * fetches them, then builds a ContentSession, begins it, and licenses it if the item is
 * licensable. Then it waits on a monitor until a result is recorded. The result is written once,
 * by execute itself on early exits, by session callbacks, by cancel or by an interrupt; later
 * writes are dropped but still wake the waiter. Live-cache sessions may be kept in the LiveCache
 * under the title ID and are torn down only on a close-player event, a fatal error or a failed
 * begin.
 */
package com.amazon.avod.media.contentcache.internal.executor;

import android.text.TextUtils;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionEventListener;
import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.LiveWindowDuration;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturer;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestUploaderFactory;
import com.amazon.avod.content.smoothstream.manifest.acquisition.NoOpManifestCapturer;
import com.amazon.avod.content.urlvending.AudioTrackUtils;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ClosePlayerEvent;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.fileio.DiskUtils;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.contentcache.internal.CacheConfig;
import com.amazon.avod.media.contentcache.internal.LiveCache;
import com.amazon.avod.media.drm.DrmLicenseAcquirer;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.LifecycleProfilerFactory;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.sampling.SampleType;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.amazon.avod.qos.listeners.QoSEventManager;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.DataUnit;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.eventbus.Subscribe;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

class DownloadTask implements DownloadExecutorTask, ContentSessionEventListener {

    /**
     * Guards mResult and is the object execute waits on. execute holds it for its whole run except
     * while inside wait(), so setResult calls from other threads block until execute is waiting or
     * has returned.
     */
    private final Object mMonitor = new Object();

    // Immutable objects.
    private final ContentSessionFactory mContentSessionFactory;
    private final Downloadable mItem;
    private final QoSEventManagerFactory mQoSEventManagerFactory;
    private final ContentUrlFetcher mUrlFetcher;
    private final RendererSchemeController mRendererSchemeController;
    private final DrmLicenseAcquirer mLicenseAcquirer;
    private final LiveCache mLiveCache;
    private final boolean mShouldCacheLiveContentSessions;
    private final boolean mShouldUseCacheDirectoryFileSize;
    private final PlaybackPmetMetricReporter mPlaybackPmetMetricReporter;
    /**
     * Starts at construction, so the reported cache operation time includes any delay before
     * execute runs.
     */
    private final Stopwatch mDownloadTimer;
    private final PlaybackEnvelopeValidator mPlaybackEnvelopeValidator;

    // Mutable objects.
    private ContentSession mContentSession;
    /**
     * Null until the first setResult call; that first value is kept and every later call leaves it
     * unchanged.
     */
    private DownloadExecutorTask.Result mResult;
    /**
     * Starts as the item's key and is replaced by the licensing result; setResult copies whatever
     * value it holds at that moment.
     */
    private String mOfflineKeyId = null;
    /**
     * Set only after begin succeeds, so results recorded before that carry a null duration.
     */
    private TimeSpan mDurationCached = null;
    /**
     * Baseline for the size growth reported in the result; stays 0 when directory sizing is off,
     * since the size helper then returns 0.
     */
    private long mStartingSizeInKiloBytes = 0;
    /**
     * Makes only the first ClosePlayerEvent run the live-cache cleanup.
     */
    private boolean mHasHandledClosePlayerEvent = false;
    private boolean mShouldUseAuxCacheTTL = false;

    /**
     * Takes every collaborator and flag explicitly; the public constructor supplies them from the
     * DRM system, CacheConfig and shared singletons.
     */
    DownloadTask(@Nonnull final ContentSessionFactory sessionFactory,
                 @Nonnull final Downloadable workItem,
                 @Nonnull final DrmLicenseAcquirer licenseAcquirer,
                 @Nonnull final QoSEventManagerFactory qosEventManagerFactory,
                 @Nonnull final ContentUrlFetcher urlFetcher,
                 @Nonnull final RendererSchemeController rendererSchemeController,
                 @Nonnull final LiveCache liveCache,
                 final boolean shouldCacheLiveContentSessions,
                 final boolean shouldUseCacheDirectoryFileSize,
                 final boolean shouldUseAuxCacheTTL,
                 @Nonnull final PlaybackPmetMetricReporter playbackPmetMetricReporter,
                 @Nonnull final PlaybackEnvelopeValidator playbackEnvelopeValidator) {
        mContentSessionFactory = Preconditions.checkNotNull(sessionFactory, "sessionFactory");
        mItem = Preconditions.checkNotNull(workItem, "workItem");
        mLicenseAcquirer = Preconditions.checkNotNull(licenseAcquirer, "licenseAcquirer");
        mQoSEventManagerFactory = Preconditions.checkNotNull(qosEventManagerFactory, "qosEventManagerFactory");
        mUrlFetcher = Preconditions.checkNotNull(urlFetcher, "urlFetcher");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mLiveCache = Preconditions.checkNotNull(liveCache, "liveCache");
        mShouldCacheLiveContentSessions = shouldCacheLiveContentSessions;
        mShouldUseCacheDirectoryFileSize = shouldUseCacheDirectoryFileSize;
        mShouldUseAuxCacheTTL = shouldUseAuxCacheTTL;
        mPlaybackPmetMetricReporter = Preconditions.checkNotNull(playbackPmetMetricReporter, "playbackPmetMetricReporter");
        mDownloadTimer = Stopwatch.createStarted();
        mPlaybackEnvelopeValidator = Preconditions.checkNotNull(playbackEnvelopeValidator, "playbackEnvelopeValidator");
    }

    /**
     * Wraps drmSystem in a new DrmLicenseAcquirer and reads the three caching flags from
     * CacheConfig.INSTANCE when the task is built.
     */
    public DownloadTask(@Nonnull final BaseDrmSystem drmSystem,
                        @Nonnull final ContentSessionFactory sessionFactory,
                        @Nonnull final Downloadable workItem,
                        @Nonnull final QoSEventManagerFactory qosEventManagerFactory,
                        @Nonnull final ContentUrlFetcher urlFetcher,
                        @Nonnull final RendererSchemeController rendererSchemeController,
                        @Nonnull final LiveCache liveCache) {

        this(sessionFactory,
                workItem,
                new DrmLicenseAcquirer(drmSystem),
                qosEventManagerFactory,
                urlFetcher,
                rendererSchemeController,
                liveCache,
                CacheConfig.INSTANCE.shouldCacheLiveContentSessions(),
                CacheConfig.INSTANCE.shouldUseCacheDirectoryFileSize(),
                CacheConfig.INSTANCE.shouldUseAuxCacheTTL(),
                PlaybackPmetMetricReporter.getInstance(),
                MediaSystemSharedDependencies.getInstance().getPlaybackEnvelopeValidator());
    }

    @Override
    @Nonnull
    public Result execute() {
        // The whole run holds the monitor, so callbacks that call setResult wait until execute
        // reaches wait() or finishes.
        synchronized (mMonitor) {
            VideoSpecification spec = mItem.getSpecification();
            QoSEventManager qosEventManager = mQoSEventManagerFactory.newQoSEventManager(spec, mItem.getSessionContext());

            qosEventManager.setQosNote(mItem.getQosNote());

            RendererScheme rendererScheme = mRendererSchemeController.getRendererScheme(null, null);

            // A scheme set on the item takes priority; otherwise the current renderer scheme's DRM
            // framework and scheme type are used.
            DrmScheme drmScheme = mItem.getDrmScheme() == null ?
                    rendererScheme.getDrmFramework().getCurrentDrmScheme() : mItem.getDrmScheme();
            RendererSchemeType rendererSchemeType = mItem.getRendererSchemeType() == null ?
                    rendererScheme.getSchemeType() : mItem.getRendererSchemeType();

            // Measured before anything is downloaded, so the result reports only the growth this
            // task caused.
            mStartingSizeInKiloBytes = getCacheDirectoryFileInKiloBytes();

            AudioVideoUrls audioVideoUrls = null;
            PlaybackEnvelope envelope = null;

            // URLs are fetched only when the item does not already carry them.
            if (mItem.getAudioVideoUrls() == null) {
                try {
                    if (spec.getPlaybackEnvelope() != null) {
                        // The validated envelope is put into a rebuilt spec, so the URL fetch and
                        // session creation see it instead of the raw one.
                        envelope = mPlaybackEnvelopeValidator.validate(spec.getPlaybackEnvelope());
                    } else {
                        envelope = null;
                    }
                    if (envelope != null) {
                        spec = VideoSpecification.newBuilder(spec).setPlaybackEnvelope(envelope).build();
                    }

                    audioVideoUrls = mUrlFetcher.getAudioVideoUrls(spec,
                            mItem.getSessionContext(),
                            mItem.getSessionType(),
                            null,
                            qosEventManager.getPlaybackEventReporter(),
                            rendererSchemeType,
                            rendererScheme,
                            false);
                } catch (ContentException ex) {
                    // Load shedding and not-owned errors mark the item NOT_DOWNLOADABLE; any other
                    // fetch error marks it ERRORED. No session exists yet, so none is included.
                    setResult((ex.getErrorCode() == ContentException.ContentError.SERVICE_CALL_LOAD_SHED ||
                               ex.getErrorCode() == ContentException.ContentError.DOWNLOAD_NOT_OWNED)
                                ? Downloadable.DownloadableState.NOT_DOWNLOADABLE
                                : Downloadable.DownloadableState.ERRORED, false);
                    qosEventManager.reportErrorFetchingContentUrls(ex, true);

                    return mResult;
                }
            } else {
                audioVideoUrls = mItem.getAudioVideoUrls();
            }

            DLog.logf("Starting download ContentSession for %s", spec);

            // Only the first content URL is checked for DASH; a Widevine request on a non-DASH URL
            // falls back to PlayReady.
            if (!ContentUrl.isDashUrl(audioVideoUrls.getContentUrls().get(0)) && drmScheme == DrmScheme.WIDEVINE) {
                // Widevine needs DASH; fall back to PlayReady otherwise
                DLog.warnf("Cannot use Widevine DrmScheme without DASH, reverting to PlayReady!");
                drmScheme = DrmScheme.PLAYREADY;
            }

            // A live window duration is created only for LIVE_CACHE sessions; other types pass
            // null.
            LiveWindowDuration liveWindowDuration = (mItem.getSessionType() == ContentSessionType.LIVE_CACHE)
                    ? new LiveWindowDuration() : null;

            // Live cache tasks listen on the session's event bus for close player events
            ContentManagementEventBus contentManagementEventBus = new ContentManagementEventBus();

            if (mItem.getSessionType() == ContentSessionType.LIVE_CACHE) {
                // Registering lets handleClosePlayerEvent, marked @Subscribe, receive
                // ClosePlayerEvents posted on this session's bus.
                contentManagementEventBus.registerEventBusHandler(this);
            }

            final boolean isOffline = false;

            final ManifestCapturerInterface manifestCapturer;
            if (spec.isLiveStream()) { // only live stream manifests are captured
                manifestCapturer = new ManifestCapturer(new ManifestUploaderFactory().createManifestUploader(), spec);
            } else {
                manifestCapturer = new NoOpManifestCapturer();
            }

            // The session gets the possibly rebuilt spec and the possibly downgraded DRM scheme
            // chosen above.
            mContentSession = mContentSessionFactory.newContentSession(spec,
                    mItem.getStoragePath(),
                    mItem.getSessionType(),
                    audioVideoUrls,
                    drmScheme,
                    rendererSchemeType,
                    LifecycleProfilerFactory.createLifecycleProfiler(isOffline),
                    liveWindowDuration,
                    null,
                    contentManagementEventBus,
                    qosEventManager.getPlaybackEventReporter(),
                    manifestCapturer);

            // When LiveCache refuses the session, the task ends as ERRORED before begin, and the
            // session is not attached to the result.
            if ((mItem.getSessionType() == ContentSessionType.LIVE_CACHE) && mShouldCacheLiveContentSessions) {
                if (!mLiveCache.addToCache(mItem.getSpecification().getTitleId(), mContentSession)) {
                    DLog.warnf("Content session for %s rejected by LiveCache.addToCache(), already cached or prepared.",
                                mItem.getSpecification().getTitleId());
                    setResult(Downloadable.DownloadableState.ERRORED, false);
                    return mResult;
                }
            } else if ((mItem.getSessionType() == ContentSessionType.CONTENT_CACHE) && mContentSession.getAudioVideoUrls() != null &&
                    // A non-empty AuxCacheKey means ads were inserted in the manifest; skip caching
                    !TextUtils.isEmpty(mContentSession.getAudioVideoUrls().getAuxCacheKey()) &&
                    !mShouldUseAuxCacheTTL) {
                DLog.logf("Ads are inserted in manifest during ServerInsertedPlaybackSession." +
                        "Returning early without caching. AuxCacheKey:%s",
                        String.valueOf(mContentSession.getAudioVideoUrls().getAuxCacheKey()));
                setResult(Downloadable.DownloadableState.DELETE_IMMEDIATELY, false);
                return mResult;

            }

            // The listener is attached before begin, so completion or fatal-error callbacks that
            // arrive during begin still reach setResult.
            mContentSession.setListener(this);
            qosEventManager.bindListeners(mContentSession, mItem.getSessionType());
            qosEventManager.setContentSessionType(mItem.getSessionType());
            qosEventManager.setAudioLanguage(AudioTrackUtils.getDefaultLanguageCode(spec.getAudioTrackIds(), audioVideoUrls.getAudioTrackMetadataList()));

            // Decides whether an error result recorded in the catch carries the session; it stays
            // false when begin fails.
            boolean contentSessionBegun = false;
            try {
                mContentSession.begin();
                // An inactive session after begin counts as failure: any live-cache entry for the
                // title is popped and ended first, then licensing is skipped by throwing.
                if (!mContentSession.isActive()) {
                    cleanupCachedLiveContentSession();
                    DLog.warnf("Content session begin() failed, interrupting cache task.");
                    throw new ContentException(ContentException.ContentError.SESSION_BEGIN_FAILED, "Content session begin() failed, interrupting cache task.");
                }
                contentSessionBegun = true;

                // Read only after a successful begin; results set from here on include this
                // duration.
                mDurationCached = mContentSession.getContext().getDuration();

                mOfflineKeyId = mItem.getOfflineKeyId();
                if (mItem.isLicensable()) {
                    // The validated envelope is preferred; otherwise the spec's own envelope,
                    // which may be null, is passed to licensing.
                    mOfflineKeyId = mLicenseAcquirer.doLicensing(mContentSession,
                                                                 mItem.getSessionContext(),
                                                                 drmScheme,
                                                                 rendererSchemeType,
                                                                 mOfflineKeyId,
                                                                 envelope != null ? envelope : spec.getPlaybackEnvelope());
                }

                // Live cache tasks complete as soon as the session has begun and been licensed
                if (mItem.getSessionType() == ContentSessionType.LIVE_CACHE) {
                    // Live cache tasks finish here; other session types keep waiting for
                    // onDownloadComplete, onFatalError, cancel or an interrupt.
                    setResult(Downloadable.DownloadableState.COMPLETED, true);
                }

            } catch (final MediaException ex) {
                // If a callback already set a result, this call changes nothing but still
                // notifies.
                setResult(Downloadable.DownloadableState.ERRORED, contentSessionBegun);
            }

            // Wait for a result to be set
            while (mResult == null) {
                try {
                    mMonitor.wait();
                } catch (final InterruptedException e) {
                    // Records ERRORED so the loop exits; if a result already exists it is kept.
                    setResult(Downloadable.DownloadableState.ERRORED, true);
                }
            }

            // unregister the event listener, and release playback session
            qosEventManager.releaseListeners();
            mContentSession.setListener(null);

            // Live-cache sessions kept in LiveCache stay running; every other session is ended
            // here.
            if (shouldEndCachedContentSession()) {
                mContentSession.end(true);
            }

            // Elapsed time runs from construction to here, in milliseconds.
            mPlaybackPmetMetricReporter.reportCacheOperationTimerMetric(WhisperCacheMetrics.CacheOperation.CONTENT_CACHE,
                    mDownloadTimer.stop().elapsed(TimeUnit.MILLISECONDS));

            // The result may have been created before licensing replaced mOfflineKeyId, so the
            // latest key is applied again here.
            return mResult.updateOfflineKeyId(Optional.fromNullable(mOfflineKeyId));
        }
    }

    /**
     * Size of the item's storage directory in kilobytes when the config says to use
     * the cache directory size; otherwise 0.
     */
    private long getCacheDirectoryFileInKiloBytes() {
        if (mShouldUseCacheDirectoryFileSize) {
            // Recursively sums the bytes under the item's storage path and converts them to
            // kilobytes, truncated to a long.
            return (long) DataUnit.BYTES.toKiloBytes(DiskUtils.getSizeRecursiveInBytes(mItem.getStoragePath()));
        }

        return 0;
    }

    @Subscribe
    public void handleClosePlayerEvent(@Nonnull final ClosePlayerEvent closePlayerEvent) {
        // Only the first event per task is acted on; later ones return at once, though each must
        // still be non-null.
        Preconditions.checkNotNull(closePlayerEvent, "closePlayerEvent");

        if (mHasHandledClosePlayerEvent) {
            return;
        }

        mHasHandledClosePlayerEvent = true;
        cleanupCachedLiveContentSession();
    }

    /**
     * Determines if the Cached Session should be completely ended and all resources released.
     * Live cache sessions that are kept in the LiveCache stay running.
     *
     * @return true if the ContentSession should be ended.
     */
    private boolean shouldEndCachedContentSession() {
        // Keeping the session matches addToCache in execute, which runs under the same condition.
        if ((mItem.getSessionType() == ContentSessionType.LIVE_CACHE) && mShouldCacheLiveContentSessions) {
            DLog.logf("Not terminating content session for live cache title %s", mItem.getSpecification().getTitleId());
            return false;
        }

        return true;
    }

    /**
     * Sets the current result to queued.
     */
    @Override
    public void cancel() {
        // Has no effect if a result already exists, apart from waking execute. Otherwise execute
        // returns QUEUED with the session attached.
        setResult(Downloadable.DownloadableState.QUEUED, true);
    }

    @Override
    public void onDownloadStart(long startOffset) {}

    @Override
    public void onFatalError(@Nonnull final ContentException exception) {
        // The result is recorded before cleanup, so execute can end a non-live session while a
        // cached live session is popped and ended here.
        setResult(Downloadable.DownloadableState.ERRORED, true);
        cleanupCachedLiveContentSession();
    }

    @Override
    public void onContentFragmentDownloaded(@Nonnull SampleType type, long fragmentPosition, long fragmentSizeBytes) {}

    @Override
    public void onContentMetadataAcquired(@Nonnull String metadata) {}

    @Override
    public void onAuxiliaryDownloadEligibilityStateChanged(boolean isAuxEligible) {}

    @Override
    public void onSessionEnding() {
    }

    /**
     * Does nothing unless this is a LIVE_CACHE task with live caching on. It then pops this
     * title's session from LiveCache, unregisters this task from its event dispatcher and ends it;
     * nothing happens if no session was cached.
     */
    private void cleanupCachedLiveContentSession() {
        if ((mItem.getSessionType() == ContentSessionType.LIVE_CACHE) && mShouldCacheLiveContentSessions) {
            ContentSession session = mLiveCache.popFromCache(mItem.getSpecification().getTitleId());
            if (session != null) {
                session.getEventDispatcher().unregisterEventBusHandler(this);
                DLog.logf("Shutting down LIVE_CACHE ContentSession for title: %s",
                        mItem.getSpecification().getTitleId());
                session.end(true);
            }
        }
    }

    @Override
    public void onDownloadComplete() {
        // Wakes execute with COMPLETED unless an earlier result exists.
        setResult(Downloadable.DownloadableState.COMPLETED, true);
    }

    private void setResult(Downloadable.DownloadableState state, boolean includeSession) {
        synchronized (mMonitor) {
            // The first call wins. The size delta is clamped at zero: a start of 500 KB and 1,700
            // KB now gives 1,200, while 400 KB now gives 0.
            if (mResult == null) {
                ContentSession session = includeSession ? mContentSession : null;
                mResult = new DownloadExecutorTask.Result(state, session, Optional.fromNullable(mOfflineKeyId),
                        mDurationCached, Math.max(getCacheDirectoryFileInKiloBytes() - mStartingSizeInKiloBytes, 0));
            }
            // Notifies even when the result was already set, so a waiting execute always rechecks
            // its loop condition.
            mMonitor.notifyAll();
        }
    }
}
