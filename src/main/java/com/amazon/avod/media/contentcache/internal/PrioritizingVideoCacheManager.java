/*
 * Keeps a persisted, prioritized cache of video downloads and hands work to a download executor.
 * Callers submit cache requests through cacheTitle or cacheTitleList, which become records with a
 * downloadable state. The executor, started in the constructor with this object as its queue,
 * pulls work through getNextItem and reports progress through updateItem. A read-write lock guards
 * every change to the records. A scheduled executor runs periodic TTL expiry scans, evictions
 * found by queryFor and the jittered resumption of deferred downloads. Queueing, admittance and
 * retry policies decide what is queued, what may run now, what is evicted when space is short and
 * how failures are retried.
 */
package com.amazon.avod.media.contentcache.internal;

import static com.amazon.avod.content.ContentSessionType.CONTENT_CACHE;
import static com.amazon.avod.content.ContentSessionType.LIVE_CACHE;
import static com.amazon.avod.download.Downloadable.DownloadableState.COMPLETED;
import static com.amazon.avod.download.Downloadable.DownloadableState.DELETED;
import static com.amazon.avod.download.Downloadable.DownloadableState.DELETE_IMMEDIATELY;
import static com.amazon.avod.download.Downloadable.DownloadableState.ERRORED;
import static com.amazon.avod.download.Downloadable.DownloadableState.NOT_DOWNLOADABLE;
import static com.amazon.avod.download.Downloadable.DownloadableState.QUEUED;
import static com.amazon.avod.download.Downloadable.DownloadableState.TOMBSTONED;
import static com.amazon.avod.media.MediaQuality.HIGH;
import static com.amazon.avod.media.MediaQuality.HIGHEST;

import android.content.Context;
import android.net.http.HttpResponseCache;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.ContentStore;
import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.download.Downloadable.DownloadableState;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.contentcache.CacheRecord;
import com.amazon.avod.media.contentcache.CacheRecord.RecordState;
import com.amazon.avod.media.contentcache.CacheRequest;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.contentcache.db.DBCachedContentPersistence;
import com.amazon.avod.media.contentcache.internal.CachedContentPersistence.PriorityOrder;
import com.amazon.avod.media.contentcache.internal.admittance.AdmittancePolicy;
import com.amazon.avod.media.contentcache.internal.admittance.AdmittancePolicyResult;
import com.amazon.avod.media.contentcache.internal.admittance.BackgroundCacheRequestAdmittancePolicy;
import com.amazon.avod.media.contentcache.internal.admittance.BooleanAndAdmittancePolicy;
import com.amazon.avod.media.contentcache.internal.admittance.DiskSpaceMonitoringAdmittancePolicy;
import com.amazon.avod.media.contentcache.internal.admittance.ForegroundApplicationAdmittancePolicy;
import com.amazon.avod.media.contentcache.internal.admittance.LiveCacheAdmittancePolicy;
import com.amazon.avod.media.contentcache.internal.admittance.RecordCountingAdmittancePolicy;
import com.amazon.avod.media.contentcache.internal.executor.DownloadExecutor;
import com.amazon.avod.media.contentcache.internal.executor.DownloadQueue;
import com.amazon.avod.media.contentcache.internal.queueing.DefaultQueueingPolicy;
import com.amazon.avod.media.contentcache.internal.queueing.QueueingPolicy;
import com.amazon.avod.media.contentcache.internal.retry.AttemptBasedRetryPolicy;
import com.amazon.avod.media.contentcache.internal.retry.RetryPolicy;
import com.amazon.avod.media.downloadservice.internal.DownloadServiceConfig;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.perf.DownloadMarkers;
import com.amazon.avod.playbackclient.perf.PlaybackExtras;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.Profiler.TraceLevel;
import com.amazon.avod.perf.TraceKey;
import com.amazon.avod.playback.perf.config.PlaybackPerfConfig;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.amazon.avod.qos.internal.metrics.QoSMetric;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.amazon.avod.qos.reporter.internal.StandaloneEventReporter;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.base.Strings;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This is the most basic cache management implementation and will prioritize caching to be based on the
 * priority of the {@link CacheRequest}.
 */
public class PrioritizingVideoCacheManager implements VideoCacheManager, DownloadQueue {
    /**
     * Serializes record reads and writes across caller threads, the download executor and the
     * expiry executor. It is reentrant, so getNextItem can call updateItem and recurse into itself
     * while it already holds the write lock. A thread that holds only the read lock cannot also
     * take the write lock of a ReentrantReadWriteLock, which is why queryFor hands evictions to
     * mExecutor instead of calling evict directly.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    /**
     * SimpleDateFormat is not thread-safe, so every use goes through formatDate, which
     * synchronizes on this instance; the output only appears in log lines and metric notes.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    /**
     * These four flags are read from mConfig once, in the constructor, so later config changes do
     * not affect them for this instance.
     */
    private final boolean mIsRecordExpiryValidationEnabled;
    private final boolean mIsEPrivacyConsentValidationEnabled;
    private final boolean mShareOfflineKeyId;
    private final boolean mShouldAllowEvictionDuringPlayback;
    /**
     * Set by scheduleDeferredExecution and cleared by mDelayCacheExecutionRunnable, so at most one
     * deferred resume task is pending at a time.
     */
    private final AtomicBoolean mCacheDelayedTaskSet = new AtomicBoolean(false);
    private final PlaybackNativeLibrariesLoader mLibrariesLoader;
    /**
     * Runs the self-rescheduling expiry checks, the TTL evictions found by queryFor and the
     * deferred resume task; the private constructor builds it with a single thread, so these tasks
     * run one after another.
     */
    private final ScheduledExecutorService mExecutor;
    
    private final CachedContentPersistence mPersistence;
    private final QueueingPolicy mQueueingPolicy;
    private final AdmittancePolicy mAdmittancePolicy;
    private final RetryPolicy mRetryPolicy;
    private final CacheConfig mConfig;
    private final JitterCacheConfig mJitterCacheConfig;
    private final SmoothStreamingPlaybackConfig mSmoothStreamingPlaybackConfig;
    private final ContentStore mContentStore;
    private final DownloadExecutor mDownloadExecutor;
    private final StandaloneEventReporter mStandaloneEventReporter;
    /**
     * Picks the random delay for deferred downloads; it is injected, so a seeded instance makes
     * the delay repeatable.
     */
    private final Random mRandom;
    private final PlaybackPmetMetricReporter mPlaybackPmetMetricReporter;
    private final BaseDrmSystem mBaseDrmSystem;
    @Nonnull
    private final LiveCache mLiveCache;
    @Nonnull
    private final Context mAppContext;
    
    /**
     * Profiler traces for the current lock hold: set when a lock is acquired and ended and cleared
     * when it is released.
     */
    private TraceKey mWriteLockTraceKey = null;
    private TraceKey mReadLockTraceKey = null;
    /**
     * Measures the time since the last cache metric report; it stays unstarted until the first
     * tryReportCacheMetrics call and also serves as that method's monitor.
     */
    private final Stopwatch mStopwatch;

    /**
     * Constructor for {@link PrioritizingVideoCacheManager}
     * 
     * @param downloadExecutor The download executor.
     * @param persistence The persistence layer for the manager.
     * @param config The configuration for the manager.
     * @param jitterCacheConfig The jitter caching configuration.
     * @param contentStore The store this class can use to find its content.
     * @param queueingPolicy The policy to decide what is enqueable.
     * @param admittancePolicy The policy to decide if it's worth fetching more data.
     * @param retryPolicy The policy to decide if a failed download should be retried.
     * @param executor The {@link ScheduledExecutorService} used to control this manager's scheduled tasks.
     * @param standaloneEventReporter Used to report cache updates.
     * @param librariesLoader used to wait for Parser.init call.
     * @param random Source of the random delay for deferred cache requests.
     * @param ticker {@link Ticker} to get real time.
     * @param liveCache {@link LiveCache} to be used by the playback session for retrieval.
     * @param smoothStreamingPlaybackConfig Smooth streaming config.
     * @param httpResponseCacheEnabled Whether the HTTP response cache should be installed.
     * @param httpResponseCacheSizeMb Maximum size of the HTTP response cache in megabytes.
     * @param okHttpEnabled Whether OkHttp is used for the download service; if so no HTTP response cache is installed.
     * @param context the Application Context
     * @param playbackPmetMetricReporter Used to report cache metrics to PMET.
     * @param baseDrmSystem Used to check whether playback is active.
     */
    PrioritizingVideoCacheManager(final DownloadExecutor downloadExecutor,
                                  final CachedContentPersistence persistence,
                                  final CacheConfig config,
                                  final JitterCacheConfig jitterCacheConfig,
                                  final ContentStore contentStore,
                                  final QueueingPolicy queueingPolicy,
                                  final AdmittancePolicy admittancePolicy,
                                  final RetryPolicy retryPolicy,
                                  final ScheduledExecutorService executor,
                                  final StandaloneEventReporter standaloneEventReporter,
                                  final PlaybackNativeLibrariesLoader librariesLoader,
                                  final Random random,
                                  @Nonnull final Ticker ticker,
                                  @Nonnull final LiveCache liveCache,
                                  @Nonnull final SmoothStreamingPlaybackConfig smoothStreamingPlaybackConfig,
                                  final boolean httpResponseCacheEnabled,
                                  final int httpResponseCacheSizeMb,
                                  final boolean okHttpEnabled,
                                  @Nonnull Context context,
                                  @Nonnull final PlaybackPmetMetricReporter playbackPmetMetricReporter,
                                  @Nonnull final BaseDrmSystem baseDrmSystem) {
        // Plain field wiring; the collaborators are stored as given, and only the later ones are
        // null-checked.
        mPersistence = persistence;
        mQueueingPolicy = queueingPolicy;
        mAdmittancePolicy = admittancePolicy;
        mRetryPolicy = retryPolicy;
        mConfig = config;
        mJitterCacheConfig = jitterCacheConfig;
        mContentStore = contentStore;
        mStandaloneEventReporter = standaloneEventReporter;
        mExecutor = executor;

        // Runs the VOD expiry scan at once on mExecutor; the runnable then reschedules itself, so
        // one call here starts the whole periodic cycle.
        mExecutor.schedule(mVodExpiredRecordCheckRunnable, 0, TimeUnit.MILLISECONDS);
        if (config.isLiveCachePeriodicExpiryCheckEnabled()) {
            // The live expiry cycle starts only when the config enables it; otherwise live records
            // expire only through queryFor and validateRecordExpiry.
            mExecutor.schedule(mLiveExpiredRecordCheckRunnable, 0, TimeUnit.MILLISECONDS);
        }
        mIsRecordExpiryValidationEnabled = mConfig.isRecordExpiryValidationEnabled();
        mIsEPrivacyConsentValidationEnabled = mConfig.isEPrivacyConsentValidationEnabled();
        mShareOfflineKeyId = mConfig.getShareOfflineKeyId();
        mShouldAllowEvictionDuringPlayback = mConfig.shouldAllowEvictionDuringPlayback();
        mLibrariesLoader = librariesLoader;
        mRandom = random;
        // The injected ticker drives the metric-report stopwatch, so tests can control the
        // reporting interval.
        mStopwatch = Stopwatch.createUnstarted(ticker);
        mLiveCache = Preconditions.checkNotNull(liveCache, "liveCache");
        mSmoothStreamingPlaybackConfig = Preconditions.checkNotNull(smoothStreamingPlaybackConfig, "smoothStreamingPlaybackConfig");
        mAppContext = Preconditions.checkNotNull(context, "appContext");
        mPlaybackPmetMetricReporter = Preconditions.checkNotNull(playbackPmetMetricReporter, "playbackPmetMetricReporter");
        mBaseDrmSystem = Preconditions.checkNotNull(baseDrmSystem, "baseDrmSystem");
        mDownloadExecutor = Preconditions.checkNotNull(downloadExecutor, "downloadExecutor");
        // Once started, the executor may call back into getNextItem and updateItem, and every
        // final field is assigned before this call.
        mDownloadExecutor.start(this);

        // The platform HttpResponseCache serves HttpURLConnection traffic, so it is installed only
        // when it is enabled and OkHttp is not used for downloads.
        if (httpResponseCacheEnabled && !okHttpEnabled) {
            installHttpResponseCache(httpResponseCacheSizeMb);
        }
    }

    /**
     * Production entry point: it supplies the config singletons, database-backed persistence, the
     * LiveCache singleton and an event reporter named with a random UUID, so each manager instance
     * reports under its own name.
     */
    public PrioritizingVideoCacheManager(final BaseDrmSystem baseDrmSystem,
            final Context context,
            final ContentSessionFactory contentSessionFactory,
            final FileSystem fileSystem,
            final ContentStore contentStore,
            final QoSEventManagerFactory qosEventManagerFactory,
            final ContentUrlFetcher temporaryContentUrlFetcher,
            final QosEventReporterFactory qosEventReporterFactory,
            final PlaybackNativeLibrariesLoader playbackNativeLibrariesLoader,
            final RendererSchemeController rendererSchemeController, 
            final ClientCacheConfig clientCacheConfig) {
        this(contentStore, fileSystem, baseDrmSystem,
                contentSessionFactory, qosEventManagerFactory, temporaryContentUrlFetcher, 
                rendererSchemeController, CacheConfig.INSTANCE, JitterCacheConfig.INSTANCE,
                new DBCachedContentPersistence(context), context,
                qosEventReporterFactory.newStandaloneEventReporter(
                    String.format(Locale.US, "CacheEviction%s", UUID.randomUUID().toString())),
                playbackNativeLibrariesLoader, LiveCache.getInstance(), clientCacheConfig);
    }

    /**
     * Builds the default collaborators: the download executor, the queueing policy, five
     * admittance checks combined in one BooleanAndAdmittancePolicy, an attempt-based retry policy
     * and a single-thread scheduled executor. The same config, persistence and jitter config
     * objects are shared between the manager and these policies.
     */
    private PrioritizingVideoCacheManager(final ContentStore contentStore,
                                          final FileSystem fileSystem,
                                          final BaseDrmSystem baseDrmSystem,
                                          final ContentSessionFactory contentSessionFactory,
                                          final QoSEventManagerFactory qosEventManagerFactory,
                                          final ContentUrlFetcher temporaryContentUrlFetcher,
                                          final RendererSchemeController rendererSchemeController,
                                          final CacheConfig config,
                                          final JitterCacheConfig jitterCacheConfig,
                                          final CachedContentPersistence persistence,
                                          final Context context,
                                          final StandaloneEventReporter standaloneEventReporter,
                                          final PlaybackNativeLibrariesLoader playbackNativeLibrariesLoader,
                                          @Nonnull final LiveCache liveCache,
                                          final ClientCacheConfig clientCacheConfig) {
        // The jitterCacheConfig passed to BackgroundCacheRequestAdmittancePolicy is the same
        // instance that scheduleDeferredExecution later updates, so the deferral state is shared
        // between them.
        this(new DownloadExecutor(baseDrmSystem, 
                contentStore, 
                contentSessionFactory, 
                "AIV.Player.VideoCacheManager_DownloadExecutor", 
                qosEventManagerFactory, 
                temporaryContentUrlFetcher,
                rendererSchemeController,
                liveCache),
                persistence, config, jitterCacheConfig, contentStore,
                new DefaultQueueingPolicy(config), 
                new BooleanAndAdmittancePolicy(ImmutableList.of(new ForegroundApplicationAdmittancePolicy(context),
                                                                new RecordCountingAdmittancePolicy(config, persistence),
                                                                new DiskSpaceMonitoringAdmittancePolicy(config, persistence, fileSystem, clientCacheConfig),
                                                                new BackgroundCacheRequestAdmittancePolicy(jitterCacheConfig),
                                                                new LiveCacheAdmittancePolicy(liveCache))),
                new AttemptBasedRetryPolicy(config), 
                ScheduledExecutorBuilder.newBuilder("AIV.Player.VideoCacheManager_CacheExpiryExecutor")
                    .withFixedThreadPoolSize(1)
                    .withProfilerTraceLevel(TraceLevel.DEBUG).build(),
                standaloneEventReporter, 
                playbackNativeLibrariesLoader, 
                new Random(), Tickers.androidTicker(), liveCache,
                SmoothStreamingPlaybackConfig.INSTANCE,
                DownloadServiceConfig.INSTANCE.isHttpResponseCacheEnabled(), 
                DownloadServiceConfig.INSTANCE.getHttpResponseCacheSizeMB(),
                DownloadServiceConfig.INSTANCE.isOkHttpForDownloadServiceEnabled(),
                context,
                PlaybackPmetMetricReporter.getInstance(), baseDrmSystem);
    }

    /**
     * Installs the process-wide HTTP response cache in a subdirectory of the app cache directory,
     * with the configured megabytes converted to bytes by DataUnit. An IOException is only logged,
     * so construction goes on without a response cache.
     */
    private void installHttpResponseCache(final int configuredSizeMB) {
        try {
            final File cacheDir = new File(mAppContext.getCacheDir(), "DownloadServiceHttpResponseCache");
            final long maxSizeBytes = DataUnit.MEGABYTES.toBytes(configuredSizeMB);
            HttpResponseCache.install(cacheDir, maxSizeBytes);
            DLog.logf("PrioritizingVideoCacheManager HttpResponseCache successfully installed at: %s maxSizeBytes: %s", cacheDir, maxSizeBytes);
        } catch (final IOException e) {
            DLog.warnf("PrioritizingVideoCacheManager HttpResponseCache installation failed: %s", e);
        }
    }

    @Override
    public void setCachingIsEnabled(final boolean isEnabled) {
        // Holding the write lock keeps the toggle from interleaving with getNextItem or
        // updateItem. If waitForInitialization returns false, the request is dropped and the
        // executor keeps its previous setting.
        acquireWriteLock();
        try {
            // Only toggle downloading once the native playback libraries have been initialized.
            if (mLibrariesLoader.waitForInitialization()) {
                mDownloadExecutor.setDownloadIsEnabled(isEnabled);
            }
        } finally {
            releaseWriteLock();
        }
    }

    @Override
    public void clearCache() {
        // Forced before the wipe, so the last report shows the cache contents as they were before
        // clearing.
        tryReportCacheMetrics(true);
        acquireWriteLock();
        try {
            DLog.logf("Evicting all records and content from the cache.");
            for (final WritableCacheRecord record : mPersistence.getAllRecords()) {
                mPersistence.deleteRecord(record);
            }
            // The executor is told to refresh while the lock is still held; since every record is
            // gone, its next getNextItem finds no work.
            mDownloadExecutor.refreshCurrentTask();
            mContentStore.deleteAllContent(CONTENT_CACHE, null);
        } finally {
            releaseWriteLock();
        }
    }

    @Override
    public CacheRecord queryFor(@Nonnull final VideoSpecification spec) {
        // Returns the best cached record for a spec, or null on a miss, an expired record or a
        // consent mismatch; it only reads under the read lock.
        Preconditions.checkNotNull(spec, "VideoSpecification");
        final TraceKey trace = Profiler.beginTrace(TraceLevel.CRITICAL, "PrioritizingVideoCacheManager.queryFor");

        // Records hold a single audio track, so lookups always use the spec trimmed to its first
        // track; the warning only flags that extra tracks are ignored.
        if (spec.getAudioTrackIds().size() > 1) {
            DLog.warnf("Trimming %s to one track.", spec);    
        }
        
        final VideoSpecification specWithOneTrack = spec.trimToFirstAudioTrack();
        
        acquireReadLock();
        try {
            // Candidates match every field but the start time, so records of the same title at
            // different offsets all come back here.
            final List<WritableCacheRecord> records = mPersistence.getRecordsIgnoringStartTime(specWithOneTrack);
            final TimeSpan startTime = specWithOneTrack.getStartTime();
            
            WritableCacheRecord bestMatch = null;
            // Picks the first record that begins exactly at the start time; otherwise the last
            // record that covers it; otherwise the first record in the list. Example: records A
            // (0–300 s) and B (600–900 s) with a start time of 120 s gives A, because it covers
            // 120. A start time of 450 s also gives A, because the first record is taken when none
            // covers.
            for (final WritableCacheRecord record : records) {
                if (record.beginsAtTimestamp(startTime)) {
                    bestMatch = record;
                    break;
                } else if (record.coversTimestamp(startTime) || bestMatch == null) {
                    bestMatch = record;
                }
            }

            if (bestMatch != null) {
                DLog.devf("PrioritizingVideoCacheManager: Successfully fetched best match cache record - %s", bestMatch);
                // Borrows URLs, download time and possibly the offline key from sibling records
                // before validation; this changes the returned object but does not persist it.
                resolveRecordUrlAndOfflineKeyId(bestMatch, records, mShareOfflineKeyId);
                // validateRecordExpiry returns true when the record has expired (and schedules its
                // eviction), so an expired record is reported as a miss.
                if (mIsRecordExpiryValidationEnabled && validateRecordExpiry(bestMatch)) {
                    return null;
                }
                // A consent mismatch is treated as a miss, but the record is kept, so a later
                // query with matching consent can still use it.
                if (mIsEPrivacyConsentValidationEnabled && !validateEPrivacyConsent(bestMatch, specWithOneTrack)) {
                    return null;
                }
            }
            
            return bestMatch;
        } finally {
            releaseReadLock();
            Profiler.endTrace(trace);
        }
    }

    // return true if the current eprivacy consent matches the eprivacy consent from the record
    boolean validateEPrivacyConsent(@Nonnull final WritableCacheRecord record,
                                    @Nonnull final VideoSpecification spec) {
        Preconditions.checkNotNull(record, "record");
        Preconditions.checkNotNull(spec, "spec");

        // A missing AVL or GVL string on either side is replaced by the same default before
        // comparison, so two missing values match. Both the AVL and the GVL strings must be equal
        // for a true result; any difference in either one gives false.
        final EPrivacyConsentData currentEPrivacyConsentData =
                spec.getEPrivacyConsent();
        final EPrivacyConsentData recordEPrivacyConsentData =
                record.getSpecification().getEPrivacyConsent();

        String selectAVLIds = "";
        String recordAVLIds = "";
        String selectGVLIds = "";
        String recordGVLIds = "";

        // set the selected ids if available
        if (currentEPrivacyConsentData.getEPrivacyConsentAVL() != null) {
            selectAVLIds = currentEPrivacyConsentData.getEPrivacyConsentAVL();
        }

        if (currentEPrivacyConsentData.getEPrivacyConsentGVL() != null) {
            selectGVLIds = currentEPrivacyConsentData.getEPrivacyConsentGVL();
        }

        // set the record ids if available
        if (recordEPrivacyConsentData.getEPrivacyConsentAVL() != null) {
            recordAVLIds = recordEPrivacyConsentData.getEPrivacyConsentAVL();
        }

        if (recordEPrivacyConsentData.getEPrivacyConsentGVL() != null) {
            recordGVLIds = recordEPrivacyConsentData.getEPrivacyConsentGVL();
        }

        return (selectAVLIds.equals(recordAVLIds) && selectGVLIds.equals(recordGVLIds));
    }

    /**
     * Returns true when the record is past its TTL, and in that case also schedules its eviction.
     * A null download time never expires here. The TTL is the live TTL for LIVE_CACHE records.
     * Otherwise it is the auxiliary TTL when the record has URLs with a non-empty aux cache key
     * and shouldUseAuxCacheTTL is on. Every other record uses the standard TTL.
     */
    boolean validateRecordExpiry(@Nonnull final WritableCacheRecord record) {
        Preconditions.checkNotNull(record, "record");

        final Date downloadTime = record.getDownloadTime();
        // The conditional operator binds looser than &&, so this is simply the three conditions
        // joined by &&.
        final boolean isSsaiEnableContent = record.getAudioVideoUrls() != null
                && !Strings.isNullOrEmpty(record.getAudioVideoUrls().getAuxCacheKey())
                && mConfig.shouldUseAuxCacheTTL() ? true : false;
        TimeSpan currentContentTimeToLive;

        if (downloadTime != null) {
            if (record.getSessionType() == LIVE_CACHE) {
                currentContentTimeToLive = mConfig.getLiveTimeToLive();
            } else if (isSsaiEnableContent) {
                currentContentTimeToLive = mConfig.getTimeToLiveForAuxillaryEnabledContents();
            } else {
                currentContentTimeToLive = mConfig.getTimeToLive();
            }

            final Calendar currentCal = Calendar.getInstance();
            final Date currentTime = new Date();
            currentCal.setTime(currentTime);
            final String currentTimeString = formatDate(currentCal.getTime());
            // Cutoff = now minus the TTL. Example: with a 24-hour TTL, a record downloaded 25
            // hours ago has a download time before the cutoff and is expired; one downloaded 23
            // hours ago is not.
            final long expiryCheckMS = currentCal.getTimeInMillis() - currentContentTimeToLive.getTotalMilliseconds();

            if (downloadTime.getTime() < expiryCheckMS) {
                // A final copy so the anonymous Runnable below can capture the chosen TTL.
                final TimeSpan finalCurrentContentTimeToLive = currentContentTimeToLive;
                // The encode id goes into the eviction note only; records without URLs are logged
                // with a literal placeholder.
                final String EncodeIdString = record.getAudioVideoUrls() != null ? String.valueOf(record.getAudioVideoUrls().getEncodeId()) : "null";
                final String note = String.format(Locale.US, "EncodeId: %s, Download time: %s, Current time: %s",
                        EncodeIdString,
                        formatDate(record.getDownloadTime()),
                        currentTimeString);
    
                final Runnable evictionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        DLog.logf("TTL %s reached. Record getting evicted %s", finalCurrentContentTimeToLive, note);
                        evict(record.getSpecification(), WhisperCacheMetrics.CacheEviction.TTL_EXPIRE, note);
                    }
                };
                
                // Eviction needs the write lock, but queryFor calls this while holding the read
                // lock, and the lock cannot be upgraded. So the eviction runs later on mExecutor,
                // after the read lock is released.
                mExecutor.schedule(evictionRunnable, 0, TimeUnit.MILLISECONDS);

                return true;
            }
        }

        return false;
    }
    
    @Override
    public void cacheTitleList(final ImmutableList<CacheRequest> requests) {
        // Treats the list as the complete desired set. Each request is merged into a new or
        // existing record, and every other record is tombstoned unless it is already tombstoned or
        // marked for immediate deletion. An empty list therefore tombstones every such record.
        final TraceKey trace = Profiler.beginTrace(TraceLevel.CRITICAL, "PrioritizingVideoCacheManager.cacheTitleList");

        final ImmutableList.Builder<CacheRequest> builder = new ImmutableList.Builder<CacheRequest>();
        for (final CacheRequest request : requests) {
            // Trimming to the first audio track is done before the lock is taken, since it touches
            // no shared state.
            builder.add(request.trimToFirstAudioTrack());
        }
        final ImmutableList<CacheRequest> sanitizedRequests = builder.build();
        
        ImmutableList<WritableCacheRecord> recordsToUpdate;
        
        acquireWriteLock();
        try {
            Set<VideoSpecification> uniqueSpecifications = Sets.newHashSet();
        
            final ImmutableList.Builder<WritableCacheRecord> recordbuilder = ImmutableList.builder();
            for (final CacheRequest request : sanitizedRequests) {
                // prepareRecordForRequest only builds or updates the record object; everything is
                // written in one batch below.
                final WritableCacheRecord record = prepareRecordForRequest(request);
                recordbuilder.add(record);
                uniqueSpecifications.add(record.getSpecification());
            }

            // Specs are compared with set membership, so an existing record survives only if its
            // full specification, start time included, equals one produced by this batch.
            for (final WritableCacheRecord record : mPersistence.getAllRecords()) {
                if (!uniqueSpecifications.contains(record.getSpecification())) {
                    if (record.getDownloadableState() != DownloadableState.TOMBSTONED && record.getDownloadableState() != DownloadableState.DELETE_IMMEDIATELY) {
                        logRecordUpdate(record, TOMBSTONED);
                        record.setState(TOMBSTONED);
                        recordbuilder.add(record);
                    }
                }
            }

            recordsToUpdate = recordbuilder.build();

            if (!recordsToUpdate.isEmpty()) {
                // The batch is written in reverse of build order, so the tombstoned records are
                // written first and the requested records after them, last request first.
                mPersistence.putRecordBatch(recordsToUpdate.reverse());
            }
        } finally {
            releaseWriteLock();
        }

        // The executor is refreshed outside the lock and only when something was written, so a
        // list that changes nothing causes no refresh.
        if (!recordsToUpdate.isEmpty()) {
            mDownloadExecutor.refreshCurrentTask();
        }
        
        Profiler.endTrace(trace);
    }

    @Override
    public void evict(@Nonnull final VideoSpecification multiSpec, @Nonnull final WhisperCacheMetrics.CacheEviction evictionReason, @Nullable final String notes) {
        // Marks every record of the spec, at any start time, for immediate deletion; the executor
        // removes the content when getNextItem hands these records out first. It then reports one
        // QoS event and one eviction-timer metric, whether or not any record matched.
        Preconditions.checkNotNull(multiSpec, "multiSpec");
        Preconditions.checkNotNull(evictionReason, "evictionReason");
        
        final VideoSpecification spec = multiSpec.trimToFirstAudioTrack();
        final List<WritableCacheRecord> records;
        Date earliestDownloadTime = null;

        acquireWriteLock();
        try {
            records = mPersistence.getRecordsIgnoringStartTime(spec);
            for (final WritableCacheRecord record : records) {
                // A live record's session is taken out of the LiveCache and ended here, so
                // playback stops using content that is about to be deleted.
                if (record.getSessionType() == ContentSessionType.LIVE_CACHE) {
                    final ContentSession contentSession = mLiveCache.popFromCache(record.getSpecification().getTitleId());
                    if (contentSession != null) {
                        DLog.logf("LiveCache terminating content session as the record is being evicted %s", record);
                        contentSession.end(true);
                    }
                }

                final Date recordDownloadTime = record.getDownloadTime();

                // Tracks the earliest known download time. A null is taken only while nothing is
                // held yet, and is replaced by the next non-null time. Example: [null, 10:00,
                // 09:00] gives null, then 10:00, then 09:00.
                if (earliestDownloadTime == null ||
                    (recordDownloadTime != null && earliestDownloadTime.after(recordDownloadTime))) {
                    earliestDownloadTime = recordDownloadTime;
                }

                record.setState(DownloadableState.DELETE_IMMEDIATELY);
                mPersistence.putRecord(record);
            }
        } finally {
            releaseWriteLock();
        }
        
        // The refresh runs outside the lock so the executor's follow-up getNextItem can take the
        // write lock and pick up the deletions.
        mDownloadExecutor.refreshCurrentTask();

        final MetricsBuilder cacheStatusMetricsBuilder = mStandaloneEventReporter.createMetricsBuilder();
        cacheStatusMetricsBuilder
            .asin(multiSpec.getTitleId())
            .eventSubtype(evictionReason.getQosString())
            .note(notes);
        mStandaloneEventReporter.reportMetric(QoSMetric.CacheStatus.getEventName().name(), cacheStatusMetricsBuilder);

        long timeInCache = 0;

        // It's possible we didn't find a record to evict or that the download time wasn't set.
        // Just default to setting the time held in cache to be 0 minutes.
        if (earliestDownloadTime != null) {
            final Date now = new Date();
            final long diff = now.getTime() - earliestDownloadTime.getTime();
            // The absolute value keeps the metric non-negative if the clock went backwards; a
            // record downloaded 90 minutes ago reports 90.
            timeInCache = TimeUnit.MILLISECONDS.toMinutes(Math.abs(diff));
        }

        mPlaybackPmetMetricReporter.reportCacheEvictionTimerMetric(evictionReason, timeInCache);
    }

    @Override
    public void cacheTitle(final CacheRequest request) {
        // Single-request variant: unlike cacheTitleList, it never tombstones other records.
        final TraceKey trace = Profiler.beginTrace(TraceLevel.CRITICAL, "PrioritizingVideoCacheManager.cacheTitle");

        final CacheRequest sanitizedRequest = request.trimToFirstAudioTrack();
        final WritableCacheRecord record;

        acquireWriteLock();
        try {
            record = prepareRecordForRequest(sanitizedRequest);
            // Perf logging sees the state chosen by prepareRecordForRequest, before the record is
            // persisted.
            triggerPerfLogging(record);
            mPersistence.putRecord(record);
        } finally {
            releaseWriteLock();
        }
        
        // The refresh runs outside the lock, like the other entry points, so the executor can
        // reacquire it.
        mDownloadExecutor.refreshCurrentTask();
        
        Profiler.endTrace(trace);
    }

    @Override
    @Nonnull
    public LiveCache getLiveCache() {
        return mLiveCache;
    }
    
    /**
     * The trace starts after the lock is obtained, so it measures how long the lock is held, not
     * the wait for it.
     */
    private void acquireWriteLock() {
        mLock.writeLock().lock();
        mWriteLockTraceKey = Profiler.beginTrace(TraceLevel.CRITICAL, "PrioritizingVideoCacheManager.writeLock");
    }

    private void acquireReadLock() {
        mLock.readLock().lock();
        mReadLockTraceKey = Profiler.beginTrace(TraceLevel.CRITICAL, "PrioritizingVideoCacheManager.readLock");
    }

    /**
     * Ends the hold trace before unlocking; each acquire must be paired with this in a finally
     * block, as every caller here does.
     */
    private void releaseWriteLock() {
        if (mWriteLockTraceKey != null) {
            Profiler.endTrace(mWriteLockTraceKey);
            mWriteLockTraceKey = null;
        }
        mLock.writeLock().unlock();
    }

    private void releaseReadLock() {
        if (mReadLockTraceKey != null) {
            Profiler.endTrace(mReadLockTraceKey);
            mReadLockTraceKey = null;
        }
        mLock.readLock().unlock();
    }
    
    @Nonnull
    private WritableCacheRecord prepareRecordForRequest(final CacheRequest request) {
        // Builds or updates the record for a request without persisting it; the caller must write
        // it under the write lock.
        final VideoSpecification spec = request.getVideoSpecification();

        DownloadableState state;
        // The queueing policy gives the default state: QUEUED when the request may be queued,
        // otherwise NOT_DOWNLOADABLE.
        if (mQueueingPolicy.canQueue(request)) {
            state = QUEUED;
        } else {
            state = NOT_DOWNLOADABLE;
        }
        
        WritableCacheRecord record = null;
        // Live records are looked up ignoring the start time and the first match is reused,
        // because new live records store MAX_VALUE as their start time. On-demand records need an
        // exact spec match.
        if (ContentType.isLive(spec.getContentType())) {
            final List<WritableCacheRecord> recordList = mPersistence.getRecordsIgnoringStartTime(spec);
            record = recordList.isEmpty() ? null : recordList.get(0);
        } else {
            record = mPersistence.getRecordForSpec(spec);
        }
        
        if (record != null) {
            // A license refresh is needed when the stored record was not licensable but the
            // request is now entitled to watch.
            final boolean needsLicenseRefresh = !record.isLicensable() && request.isEntitledToWatch();
            // Live records keep being updated when caching of live content sessions is enabled.
            final boolean needsMoreBytesOrDurationCached =
                    record.getDownloadableState() != COMPLETED ||
                            (record.getSessionType() == LIVE_CACHE && mConfig.shouldCacheLiveContentSessions());

            // COMPLETED overrides the policy's state only when the record is already complete,
            // needs no license refresh, and is not a live record that keeps caching. Example: a
            // completed, licensable on-demand record stays COMPLETED even if the policy would
            // reject it, while an ERRORED record goes back to the policy's state.
            if (!needsLicenseRefresh && !needsMoreBytesOrDurationCached) {
                state = COMPLETED;
            }
            
            // Copy relevant application session override fields from current cache request to the existing record
            record.setIsLicensable(request.isEntitledToWatch());
            final String latestSource = request.getSource();
            record.setLatestSource(latestSource);
            record.addSource(latestSource);
            record.setPriority(request.getPriority());
            record.setDeferrable(request.isDeferrable());
            // A pending immediate deletion survives a new request for the same title, so an
            // evicted record is not revived here.
            if (record.getDownloadableState() != DownloadableState.DELETE_IMMEDIATELY) {
                record.setState(state);
            }
            record.setPlaybackEnvelope(spec.getPlaybackEnvelope());
        } else {
            TimeSpan startTime = null;
            final TimeSpan duration;
            if (spec.isLiveStream()) {
                // Live records start with zero duration and a MAX_VALUE start time; updateItem
                // later sets the end time from the session.
                duration = TimeSpan.ZERO;
                startTime = TimeSpan.MAX_VALUE;
            } else {
                duration = mConfig.getDurationToCache();
            }
            
            final VideoSpecification.Builder builder = VideoSpecification.newBuilder(spec)
                .setDuration(duration);
            if (startTime != null) {
                builder.setStartTime(startTime);
            }
    
            MediaQuality quality = spec.getMediaQuality();
            // For on-demand content, a requested quality that is equal to or ordered after the
            // configured cap is replaced by the cap.
            if (!spec.isLiveStream() && quality.compareTo(mConfig.getQualityToCache()) >= 0) {
                quality = mConfig.getQualityToCache();
            }
            // HIGHEST is always stored as HIGH, even for live content, which skips the cap above.
            if (quality == HIGHEST) {
                quality = HIGH;
            }
            builder.setMediaQuality(quality);
            final VideoSpecification reconstructedSpec = builder.build();
            DLog.logf("Creating new cache record for %s", reconstructedSpec);
            record = new WritableCacheRecord(reconstructedSpec, request.getVideoOptions().getSessionContext());
            // Copy the individual fields from the CacheRequest to the WritableCacheRecord in order to create a relationship between the two.
            record.setInitialSource(request.getSource());
            record.addSource(request.getSource());
            record.setIsLicensable(request.isEntitledToWatch());
            record.setLatestSource(request.getSource());
            record.setPriority(request.getPriority());
            record.setState(state);
            record.setDeferrable(request.isDeferrable());
            record.setPlaybackEnvelope(reconstructedSpec.getPlaybackEnvelope());
        }

        return record;
    }

    @Override
    public void updateItem(@Nonnull final Downloadable item,
                           final DownloadableState newState,
                           @Nullable final ContentSession session,
                           @Nonnull final Optional<String> optionalOfflineKeyId,
                           @Nullable final TimeSpan duration,
                           final long cacheDirectorySizeKb) {
        // Download executor callback. Updates are ignored for unknown records, and for tombstoned
        // records unless the new state is DELETED. A DELETED state removes the record and its
        // deletable siblings. Any other state merges session progress, key and duration into the
        // record and persists it.
        Preconditions.checkNotNull(item, "item");
        Preconditions.checkNotNull(optionalOfflineKeyId, "optionalOfflineKeyId");
        // Rate-limited by the report interval, and called before the lock, so metric reporting
        // does not extend the lock hold.
        tryReportCacheMetrics(false);
        acquireWriteLock();
        try {
            // The lookup uses the exact spec, so an item whose spec no longer matches a stored
            // record is ignored.
            final WritableCacheRecord record = mPersistence.getRecordForSpec(item.getSpecification());
            if (record == null) {
                return;
            }
            if (newState == DELETED) {
                logRecordUpdate(record, newState);
                deleteCacheRecord(record);
            } else if (record.getDownloadableState() == TOMBSTONED) {
                // We've moved on -- once the download is marked as tombstoned, it should
                // only be temporarily preserved and set aside for deletion.
                return;
            } else {
                if (session != null) {
                    // A record without URLs is being fetched for the first time, so this starts
                    // its TTL clock; later updates keep the original download time.
                    if (record.getAudioVideoUrls() == null) {
                        // Only set the download time when the audiovideourls are fetched for the first time 
                        record.setDownloadTime(new Date());
                    }

                    record.setAudioVideoUrls(session.getContext().getAudioVideoUrls());
                    // The end time never goes below the start time, even if the session reports an
                    // earlier last available time.
                    record.setEndTime(TimeSpan.max(record.getSpecification().getStartTime(),
                            session.getLastAvailableTime()));

                    final long sizeDiff;
                    // Only the on demand cached content needs to be managed for its size on disk
                    if(session.getContext().getSessionType() == ContentSessionType.LIVE_CACHE) {
                        sizeDiff = 0;
                    } else if (mConfig.shouldUseCacheDirectoryFileSize()) {
                        // Stores the reported directory size as the record's size.
                        sizeDiff = cacheDirectorySizeKb;
                    } else {
                        // Downloaded bytes = total needed minus remaining, converted to kilobytes
                        // by DataUnit. Example: 50,000,000 needed with 20,000,000 remaining stores
                        // the kilobyte value of 30,000,000 bytes.
                        long filesize = session.getTotalNeededSizeInBytes();
                        filesize -= session.getRemainingNeededSizeInBytes();
                        sizeDiff = (long) DataUnit.BYTES.toKiloBytes(filesize);
                    }
                    // The value replaces the stored size rather than adding to it.
                    record.setFilesizeKb(sizeDiff);
                }
                if (optionalOfflineKeyId.isPresent()) {
                    record.setOfflineKeyId(optionalOfflineKeyId.get());
                }
                // The cached duration is overwritten only when the playback config takes it from
                // heuristics; otherwise the duration set when the record was created stays.
                if (duration != null && mSmoothStreamingPlaybackConfig.shouldGetDurationToCacheFromHeuristics()) {
                    record.setSpecification(VideoSpecification.newBuilder(record.getSpecification())
                        .setDuration(duration)
                        .build());
                }
                logRecordUpdate(record, newState);
                record.setState(newState);
                // Perf logging fires only on completion, and only after the new state is set, so
                // triggerPerfLogging sees COMPLETED.
                if (newState == COMPLETED) {
                    triggerPerfLogging(record);
                }
                mPersistence.putRecord(record);
            }
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Deletes the tombstoned or to-be-deleted records sharing the same video specification and re-queues the others.
     * 
     * @param recordToDelete The record to remove
     */
    private void deleteCacheRecord(final WritableCacheRecord recordToDelete) {
        // Throws IllegalStateException unless the calling thread holds the write lock, because it
        // reads and writes several records as one step.
        Preconditions.checkState(mLock.isWriteLockedByCurrentThread());
        
        final VideoSpecification spec = recordToDelete.getSpecification();
        final List<WritableCacheRecord> conflictingRecords = mPersistence.getRecordsIgnoringStartTime(spec);
        for (WritableCacheRecord record : conflictingRecords) {
            if (record.getDownloadableState() == DownloadableState.TOMBSTONED || 
                record.getDownloadableState() == DownloadableState.DELETE_IMMEDIATELY) {
                mPersistence.deleteRecord(record);
            } else {
                // Surviving siblings restart from scratch: their end time goes back to the start
                // time and their size to zero, so they are downloaded again.
                record.setState(QUEUED);
                record.setEndTime(record.getSpecification().getStartTime());
                record.setFilesizeKb(0);
                mPersistence.putRecord(record);
            }
        }
    }

    @Override
    @Nullable
    public Downloadable getNextItem() {
        // Returns the next record for the executor, or null when there is nothing to do now. The
        // order is: records marked for immediate deletion (when eviction is allowed), then the
        // highest-priority queued record, then a retryable errored record.
        acquireWriteLock();
        try {

            // If eviction is allowed during playback or there is no currently active playback session,
            // then first check for any records we have marked as needing immediate deletion.

            if (mShouldAllowEvictionDuringPlayback || !mBaseDrmSystem.isPlaybackActive()) {
                // MAX order takes the highest-priority record among those in the given state.
                WritableCacheRecord deleteRecord = mPersistence.getRecordByState(DELETE_IMMEDIATELY, PriorityOrder.MAX);
                if (deleteRecord != null) {
                    return deleteRecord;
                }
            }

            // First check if there is anything remaining in our queue
            
            final WritableCacheRecord record = mPersistence.getRecordByState(QUEUED, PriorityOrder.MAX);
            if (record == null) {
                return findErrored();
            }

            // The combined admittance policy decides whether the queued record may download now,
            // must free space first, or must wait.
            final AdmittancePolicyResult result = mAdmittancePolicy.canAdmit(record);
            
            switch (result) {
            case ALLOWED:
                // URLs or the offline key are borrowed from sibling records before the download
                // starts; this changes the returned object but does not persist it.
                if (record.getAudioVideoUrls() == null || record.getOfflineKeyId() == null) {
                    return resolveRecordUrlAndOfflineKeyId(record, mPersistence.getRecordsIgnoringStartTime(record.getSpecification()), mShareOfflineKeyId);
                }
                return record;
            case DENIED_CACHE_FULL:
            case DENIED_DISK_FULL:
                // If this record isn't admitted for space reasons, see if we happen to have any records
                // that we have marked as tombstoned for deletion, and if so, delete them.  If the 
                // requested record is at least the priority of a completed record, evict the lowest priority 
                // completed record.
                
                final WritableCacheRecord tombstoneRecord = findTombstonedRecord();
                if (tombstoneRecord != null) {
                
                    // Report how long the tombstoned record was held in the cache, if its download time is known.
                    if (tombstoneRecord.getDownloadTime() != null) {
                        // Minutes the tombstoned record was held. Example: a record downloaded
                        // three hours ago reports 180.
                        long time = TimeUnit.MILLISECONDS.toMinutes(new Date().getTime() - tombstoneRecord.getDownloadTime().getTime());
                        mPlaybackPmetMetricReporter.reportCacheEvictionTimerMetric(WhisperCacheMetrics.CacheEviction.CACHE_FULL, time);
                    }

                    // The tombstone is handed out for deletion instead of the queued record, which
                    // stays QUEUED for a later call.
                    return tombstoneRecord;
                }
                return findRecordsToEvict(record);
            case DENIED_DEFERRED:
                // Deferral returns null now; the scheduled task refreshes the executor once the
                // random delay has passed.
                scheduleDeferredExecution();
                return null;
            }
            // Reached only if the admittance result matches none of the cases above.
            return null;
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Finds the next error'd {@link Downloadable} that we can retry.  If we have exhausted
     * all of our attempts, the record is marked as non-downloadable.
     * 
     * @return The next {@link Downloadable} or <code>null</code> if there is nothing left.
     */
    private Downloadable findErrored() {
        // Called with the write lock held from getNextItem, and it recurses back into getNextItem
        // through the reentrant lock.
        DLog.logf("PrioritizingVideoCacheManager - Empty queue.");
        
        final WritableCacheRecord error = mPersistence.getRecordByState(ERRORED, PriorityOrder.MAX);        
        if (error == null) {
            return null;
        }
        // A retry increments the attempt count and requeues the record, so the following
        // getNextItem can pick it up as QUEUED. An exhausted record becomes NOT_DOWNLOADABLE
        // through updateItem, and the recursion moves on to the next errored record. Each pass
        // moves one record out of ERRORED.
        if (mRetryPolicy.canRetry(error)) {
            error.incrementAttemptCount();
            error.setState(DownloadableState.QUEUED);
            mPersistence.putRecord(error);
        } else {
            updateItem(error, DownloadableState.NOT_DOWNLOADABLE, null, Optional.<String>absent(), null, 0);
        }
        return getNextItem();
    }

    /*
     * @return a {@link WritableCacheRecord} in the Tombstoned state or null.
     */
    @Nullable
    private WritableCacheRecord findTombstonedRecord() {
        // MIN order hands out the lowest-priority tombstone first.
        return mPersistence.getRecordByState(TOMBSTONED, PriorityOrder.MIN);
    }
    
    /*
     * If we don't have a tombstoned record and the record we are looking to admit is at least the priority of the lowest priority complete 
     * record, evict the complete record.
     * 
     * @return The next record to use or null.
     */
    @Nullable
    private Downloadable findRecordsToEvict(final WritableCacheRecord requestedRecord) {
        // Evicts only when the requested record's priority is at least that of the lowest-priority
        // completed record; equal priority is enough. Example: requested 5 against lowest 3
        // tombstones the 3, while requested 2 against 3 returns null. After tombstoning,
        // getNextItem runs again; if space is still denied, the tombstone branch hands that record
        // out for deletion.
        final WritableCacheRecord lowestPriorityRecord = mPersistence.getRecordByState(COMPLETED, PriorityOrder.MIN);
        if (lowestPriorityRecord == null || requestedRecord.getPriority() < lowestPriorityRecord.getPriority()) {
            return null;
        }
        
        updateItem(lowestPriorityRecord, TOMBSTONED, null, Optional.fromNullable(lowestPriorityRecord.getOfflineKeyId()), null, 0);
        
        return getNextItem();
    }

    /**
     * Schedules a task that resumes downloading after a random delay bounded by the jitter cache configuration,
     * so that background cache requests are spread over an interval instead of arriving in a burst.
     */
    private void scheduleDeferredExecution() {
        // If we have scheduled a deferred task already avoid scheduling another one until it's executed.
        if (!mCacheDelayedTaskSet.compareAndSet(false, true)) {
            return;
        }

        // Random.nextInt gives a whole-minute delay from zero up to one less than the configured
        // maximum, so a 60-minute maximum gives 0 to 59 minutes; nextInt needs a positive bound.
        final TimeSpan duration = mJitterCacheConfig.getMaxDelayDurationForBackgroundCacheRequestsInMinutes();
        final int delayDuration = mRandom.nextInt(duration.getTotalMinutes());
        final TimeSpan nextScheduledExecutionTime = TimeSpan.add(TimeSpan.now(), TimeSpan.fromMinutes(delayDuration));

        // Records the next execution time and resets the background request count in the shared
        // jitter config.
        mJitterCacheConfig.setNextScheduledExecution(nextScheduledExecutionTime);
        mJitterCacheConfig.setBackgroundCacheRequestCount(0);

        DLog.logf("Deferring this cache request to avoid heavy loading on the server side. Next execution in: %s minutes", delayDuration);
        // The task resumes downloading through mDelayCacheExecutionRunnable, which also clears the
        // pending flag.
        mExecutor.schedule(mDelayCacheExecutionRunnable, delayDuration, TimeUnit.MINUTES);
    }
    
    /**
     * Fills in the record's audio video urls and offline key id from the given records if they haven't been set.
     * 
     * @param record The record that wants to download.
     * @param previousRecords A list of previous records.
     * @param shareOfflineKeyId Share the first available offline id for all downloads.
     * @return The record with its offline key id and audio video urls set as needed.
     */
    private static WritableCacheRecord resolveRecordUrlAndOfflineKeyId(final WritableCacheRecord record,
                                                                       final List<WritableCacheRecord> previousRecords,
                                                                       final boolean shareOfflineKeyId) {
        // The record may be one of previousRecords. The download time is copied together with the
        // URLs, so the TTL of the borrowed URLs still counts from their original fetch. Nothing is
        // persisted here.
        if (record.getAudioVideoUrls() == null) {
            // Borrow the audio video urls and download time of the first record that has urls.
            for (final WritableCacheRecord previousRecord : previousRecords) {
                if (previousRecord.getAudioVideoUrls() != null) {
                    record.setAudioVideoUrls(previousRecord.getAudioVideoUrls());
                    record.setDownloadTime(previousRecord.getDownloadTime());
                    break;
                }
            }
        }
        
        // Share the first available offline key id.
        if (shareOfflineKeyId && record.getOfflineKeyId() == null) {
            for (final WritableCacheRecord previousRecord : previousRecords) {
                if (previousRecord.getOfflineKeyId() != null) {
                    record.setOfflineKeyId(previousRecord.getOfflineKeyId());
                    return record;
                }
            }
        }
        
        return record;
    }
    
    protected void checkForExpiredRecords(@Nonnull final ContentSessionType sessionType) {
        // Evicts every record of the given session type whose download time is before now minus
        // the TTL. CONTENT_CACHE uses the standard TTL and any other type uses the live TTL.
        // Example: with a 7-day TTL run on day 10, records downloaded before day 3 are evicted.
        // This method holds no lock, and each evict takes the write lock separately.
        Preconditions.checkNotNull(sessionType, "sessionType");

        final Calendar currentCal = Calendar.getInstance();
        final Date currentTime = new Date();

        currentCal.setTime(currentTime);
        final String currentTimeString = formatDate(currentCal.getTime());
        TimeSpan currentContentTimeToLive;

        if (sessionType == ContentSessionType.CONTENT_CACHE) {
            currentContentTimeToLive = mConfig.getTimeToLive();
        } else {
            currentContentTimeToLive = mConfig.getLiveTimeToLive();
        }

        // currentCal is moved back to the cutoff after the current time has been formatted for the
        // notes.
        final long expiryCheckMS = currentCal.getTimeInMillis() - currentContentTimeToLive.getTotalMilliseconds();
        currentCal.setTimeInMillis(expiryCheckMS);

        final List<WritableCacheRecord> records =
            mPersistence.getAllRecordsOfTypeDownloadedBefore(currentCal.getTime(), sessionType);

        for (WritableCacheRecord record : records) {
            final String EncodeIdString = record.getAudioVideoUrls() != null ? String.valueOf(record.getAudioVideoUrls().getEncodeId()) : "null";

            final String note = String.format(Locale.US, "encodeId: %s, Download time: %s, Current time: %s",
                    EncodeIdString,
                    formatDate(record.getDownloadTime()),
                    currentTimeString);
            DLog.logf("TTL %s reached. Record getting evicted %s", currentContentTimeToLive, note);
            evict(record.getSpecification(), WhisperCacheMetrics.CacheEviction.TTL_EXPIRE, note);
        }
        // Auxiliary-key records are scanned again against their own TTL after the regular pass.
        purgeExpiredSsaiRecords(sessionType);
    }

    private void purgeExpiredSsaiRecords(@Nonnull final ContentSessionType sessionType) {
        Preconditions.checkNotNull(sessionType, "sessionType");
        // Only CONTENT_CACHE records are checked; live calls return at once.
        if (sessionType != ContentSessionType.CONTENT_CACHE) {
            return;
        }

        final Calendar currentCal = Calendar.getInstance();
        final Date currentTime = new Date();
        currentCal.setTime(currentTime);
        final String currentTimeString = formatDate(currentCal.getTime());
        // Cutoff = now minus the auxiliary TTL. Unlike validateRecordExpiry, this scan does not
        // check shouldUseAuxCacheTTL.
        TimeSpan auxillaryTimeToLive = mConfig.getTimeToLiveForAuxillaryEnabledContents();
        final long expiryCheckMS = currentCal.getTimeInMillis() - auxillaryTimeToLive.getTotalMilliseconds();
        currentCal.setTimeInMillis(expiryCheckMS);
        final List<WritableCacheRecord> records = mPersistence.getAllRecordsOfTypeDownloadedBefore(currentCal.getTime(), sessionType);

        for (WritableCacheRecord record : records) {
            // Among records downloaded before the cutoff, only those whose URLs carry a non-empty
            // aux cache key are evicted.
            if (record.getAudioVideoUrls() != null && !Strings.isNullOrEmpty(record.getAudioVideoUrls().getAuxCacheKey())) {
                final String encodeIdString = String.valueOf(record.getAudioVideoUrls().getEncodeId());
                final String note = String.format(Locale.US, "EncodeId: %s, Download time: %s, Current time: %s",
                        encodeIdString,
                        formatDate(record.getDownloadTime()),
                        currentTimeString);
                DLog.logf("TTL %s reached. Record getting evicted %s", auxillaryTimeToLive, note);
                evict(record.getSpecification(), WhisperCacheMetrics.CacheEviction.TTL_EXPIRE, note);
            }
        }
    }

    private void tryReportCacheMetrics(final boolean shouldForce) {
        // The stopwatch is the monitor because this runs outside mLock and from several threads.
        // The first call starts the stopwatch and still reports. Later calls report only when
        // forced or when the configured interval has passed. Example: with a 3600 s interval,
        // calls at 0 s and 3700 s report, but one at 1800 s is skipped.
        synchronized (mStopwatch) {
            if (!mStopwatch.isRunning()) {
                mStopwatch.start();
            } else if (!shouldForce && mStopwatch.elapsed(TimeUnit.SECONDS) < mConfig.getTimeIntervalToReportCacheMetrics().getTotalSeconds()) {
                return;
            }

            // The totals are read from persistence without mLock, so they may lag a concurrent
            // update.
            int numberOfTitles = mPersistence.getTotalRecords();
            long sizeOfCacheFile = mPersistence.getTotalCacheFilesizeKb();
            final String cacheReportMetricsString = String.format(Locale.US, "Number_of_titles : %d, Cache_file_size_in_kB : %d%n", numberOfTitles, sizeOfCacheFile);
            MetricsBuilder metric = mStandaloneEventReporter.createMetricsBuilder()
                    .eventSubtype("CacheMetricsReport")
                    .note(cacheReportMetricsString);
            mStandaloneEventReporter.reportMetric(QoSMetric.CacheStatus.getEventName().name(), metric);

            // report cache metrics to PMET as well
            mPlaybackPmetMetricReporter.reportCacheStatusTimerMetric(WhisperCacheMetrics.CacheStatus.RECORD_COUNT, numberOfTitles);
            // The on-disk size is converted from kilobytes to megabytes for this metric; the QoS
            // note above keeps kilobytes.
            mPlaybackPmetMetricReporter.reportCacheStatusTimerMetric(WhisperCacheMetrics.CacheStatus.SIZE_ON_DISK,
                    (long) DataUnit.KILOBYTES.toMegaBytes(sizeOfCacheFile));

            // The interval restarts only after a report, so skipped calls do not push the next
            // report back.
            mStopwatch.reset().start();
        }
    }

    final Runnable mVodExpiredRecordCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // After each scan the runnable reschedules itself, and it reads the frequency each
            // time, so a changed config takes effect on the next cycle.
            checkForExpiredRecords(ContentSessionType.CONTENT_CACHE);
            final long timeIntervalMS = mConfig.getExpirationCheckFrequency().getTotalMilliseconds();
            mExecutor.schedule(this, timeIntervalMS, TimeUnit.MILLISECONDS);
        }
    };

    final Runnable mLiveExpiredRecordCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Same cycle for live records, driven by the live check frequency; it is started only
            // when the config enables it.
            checkForExpiredRecords(ContentSessionType.LIVE_CACHE);
            final long timeIntervalMS = mConfig.getLiveExpirationCheckFrequency().getTotalMilliseconds();
            mExecutor.schedule(this, timeIntervalMS, TimeUnit.MILLISECONDS);
        }
    };
    
    /**
     * The {@link Runnable} that resumes downloading after a deferred cache request and allows another deferral.
     */
    final Runnable mDelayCacheExecutionRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the refresh, so a request deferred again during the
            // refresh can schedule a new deferral.
            mCacheDelayedTaskSet.set(false);
            mDownloadExecutor.refreshCurrentTask();
        }
    };
    
    /**
     * Serializes access to the shared formatter.
     */
    private String formatDate(final Date date) {
        synchronized (mDateFormat) {
            return mDateFormat.format(date);
        }
    }

    /**
     * Only logs; callers set the state themselves after calling this.
     */
    private void logRecordUpdate(final WritableCacheRecord record, final DownloadableState targetState) {
        DLog.logf("Updating %s from %s to %s (tries: %d/%d)",
            record.getSpecification(),
            record.getDownloadableState(),
            targetState,
            record.getNumberOfAttempts(),
            mConfig.getMaxNumberOfTries());
    }

    private void triggerPerfLogging(@Nonnull final WritableCacheRecord record) {
        // Emits a perf marker only when playback perf is enabled and the record is COMPLETED and
        // fully cached; in any other case it does nothing.
        if (!PlaybackPerfConfig.getInstance().isPlaybackPerfEnabled()) {
            return;
        }
        if (record.getDownloadableState() == COMPLETED && record.getCacheState() == RecordState.FULLY_CACHED) {
            final String perfMessage = String.format(Locale.US,
                    "ASIN: %s | DownloadableState: %s | CachedState: %s | StartTime: %s",
                    record.getSpecification().getTitleId(),
                    record.getDownloadableState(),
                    record.getCacheState(),
                    record.getSpecification().getStartTime()
            );
            Profiler.trigger(DownloadMarkers.PLAYBACK_PERF_WRITABLE_CACHE_RECORD_STATE, PlaybackExtras.newPlaybackTTFFExtra(perfMessage));
        }

    }
}
