/*
 * Routes ad media downloads between a per-session cache and a persistent cache, which is used for
 * pre-roll ads only while prime pre-roll caching is on in AdsConfig. Lookup, load, cancel, sync
 * and cleanup each re-check that config flag to decide whether the persistent cache takes part.
 * Every load attaches a listener that posts a downloaded or errored event to the QOS event
 * transport, tagged with the caller's debug string. Cleanup also cancels pending requests in the
 * player cache when that cache was enabled at construction.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.downloadservice.DownloadListener;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.framework.uriproxy.EnhancedURI;
import com.amazon.avod.media.framework.uriproxy.PersistentUriProxy;
import com.amazon.avod.media.framework.uriproxy.UriProxy;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.android.AndroidVideoPlayerV2Config;
import com.amazon.avod.playback.event.playback.AdAcquisitionDownloadedEvent;
import com.amazon.avod.playback.event.playback.AdAcquisitionErroredEvent;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Wrapper for UriProxy to add {@link QOSCommunicationService} reporting to individual requests.
 */
public class AdUriProxy {

    private final UriProxy mSessionUriProxy;
    /**
     * Read once at construction: it decides whether the persistent cache gets a size limit, and
     * whether cleanup cancels player-cache requests.
     */
    private final boolean mIsAndroidVideoPlayerV2CacheEnabled;
    private final PersistentUriProxy mPersistentUriProxy;
    private final AndroidVideoPlayerV2Cache mAndroidVideoPlayerV2Cache;
    private final AdsConfig mConfig;
    @Nonnull
    private QOSCommunicationService mQOSCommunicationService;

    public AdUriProxy(final DownloadService downloadService,
                      final FileSystem fileSystem,
                      final ExecutorService executorService,
                      @Nonnull final QOSCommunicationService qosCommunicationService,
                      @Nonnull final AndroidVideoPlayerV2Cache exoPlayerCache) {
        // Session-cache downloads use the preload download timeout from AdsConfig and default to
        // the AUXILIARY_REQUIRED tier.
        final long defaultTimeoutNanos = AdsConfig.getInstance().getPreloadDownloadTimeout().getTotalNanoSeconds();
        mSessionUriProxy = new UriProxy(downloadService,
                fileSystem,
                executorService,
                "adSessionCache",
                defaultTimeoutNanos,
                PriorityTier.AUXILIARY_REQUIRED);

        mIsAndroidVideoPlayerV2CacheEnabled = AndroidVideoPlayerV2Config.getInstance().isAndroidVideoPlayerV2CacheEnabled();
        // Stays 0 when either the player cache or SSAI is enabled, and takes the configured byte
        // limit only when both are off.
        long maxCacheSize = 0;
        final long persistentDefaultTimeoutNanos = AdsConfig.getInstance().getPreloadDownloadTimeout().getTotalNanoSeconds();
        if (!mIsAndroidVideoPlayerV2CacheEnabled && !AdsConfig.getInstance().isSSAIEnabled()) {
            maxCacheSize = AdsConfig.getInstance().getCacheMaxSizeBytes();
        }
        mPersistentUriProxy = new PersistentUriProxy(downloadService,
                fileSystem,
                executorService,
                "adPersistentCache",
                persistentDefaultTimeoutNanos,
                maxCacheSize,
                PriorityTier.AUXILIARY_REQUIRED);

        // Captured after the constructor has already read the singleton several times, so all
        // later flag checks go through this reference.
        mConfig = AdsConfig.getInstance();
        mQOSCommunicationService = Preconditions.checkNotNull(qosCommunicationService, "qosCommunicationService");
        mAndroidVideoPlayerV2Cache = Preconditions.checkNotNull(exoPlayerCache, "exoPlayerCache");
    }

    /*
     Look for the uri in both caches unless explicitly told not to.
     */
    @Nullable
    public URI lookup(@Nullable final EnhancedURI url, final boolean isPreRoll) {
        // A null url returns null without touching either cache.
        URI ret = null;
        if (url != null) {
            ret = mSessionUriProxy.lookup(url);
            // The persistent cache is only a fallback, used when the session cache misses, prime
            // pre-roll caching is on and the ad is a pre-roll.
            if (ret == null && mConfig.getPrimePreRollCacheEnabled() && isPreRoll) {
                ret = mPersistentUriProxy.lookup(url);
            }
        }
        return ret;
    }

    public boolean contains(final EnhancedURI url) {
        // The session cache is checked first. The persistent cache is checked whenever prime
        // pre-roll caching is on, with no pre-roll condition here.
        return mSessionUriProxy.contains(url) || (mConfig.getPrimePreRollCacheEnabled() && mPersistentUriProxy.contains(url));
    }

    public void load(final EnhancedURI url,
                     final TimeSpan delay,
                     final int repeatCount,
                     final boolean isPreRoll,
                     final String debugInfo) {
        // The tier depends only on the delay: a zero delay gives PRIMARY, and any other delay, for
        // example two seconds, gives AUXILIARY_REQUIRED.
        final PriorityTier priorityTier = delay.isZero() ? PriorityTier.PRIMARY : PriorityTier.AUXILIARY_REQUIRED;
        // Pre-roll loads go only to the persistent cache when the flag is on; everything else goes
        // only to the session cache. This matches where lookup searches.
        if (mConfig.getPrimePreRollCacheEnabled() && isPreRoll) {
            mPersistentUriProxy.load(url, delay.getTotalNanoSeconds(), repeatCount, isPreRoll, priorityTier,
                    new AdUriProxyDownloadListener(debugInfo));
        } else {
            mSessionUriProxy.load(url, delay.getTotalNanoSeconds(), repeatCount, isPreRoll, priorityTier,
                    new AdUriProxyDownloadListener(debugInfo));
        }
    }

    public void delayLoad(final EnhancedURI url, final int repeatCount, final boolean isPreRoll, final String debugInfo) {
        // Does nothing unless all four conditions hold. When they do, it queues into the
        // persistent cache with a Long.MAX_VALUE delay at BACKGROUND priority.
        if (mConfig.getPrimePreRollCacheEnabled() && isPreRoll && url != null && repeatCount > 0) {
            mPersistentUriProxy.load(url, Long.MAX_VALUE, repeatCount, isPreRoll, PriorityTier.BACKGROUND,
                    new AdUriProxyDownloadListener(debugInfo));
        }
    }

    public void sync() {
        // Only the persistent cache is synced, so this is a no-op while prime pre-roll caching is
        // off.
        if (mConfig.getPrimePreRollCacheEnabled()) {
            mPersistentUriProxy.sync();
        }
    }

    /**
     * Clears the URI proxy queues when ending playback.
     */
    public void cleanup() {
        if (mConfig.getPrimePreRollCacheEnabled()) {
            mPersistentUriProxy.cleanup();
        }
        // The session cache is always cleared, whatever the config flags say.
        mSessionUriProxy.cleanup();

        // Cancel any downloads that the new player might be trying to fetch.
        if (mIsAndroidVideoPlayerV2CacheEnabled) {
            mAndroidVideoPlayerV2Cache.cancelPendingRequests();
        }
    }

    /**
     * Cancels a pending load
     */
    public void cancel(final EnhancedURI url) {
        // Cancel any pending load's for it
        if (mConfig.getPrimePreRollCacheEnabled()) {
            // Both caches are asked to cancel, because load may have sent the url to either one.
            mPersistentUriProxy.cancel(url);
        }
        mSessionUriProxy.cancel(url);
    }

    /**
     * Non-static inner class, so it reaches the enclosing proxy's QOS service to post events.
     */
    class AdUriProxyDownloadListener implements DownloadListener {

        /**
         * Holds the debugInfo string given to load or delayLoad and attaches it to every posted
         * event.
         */
        private final String mConsumptionId;

        public AdUriProxyDownloadListener(final String consumptionId) {
            mConsumptionId = consumptionId;
        }

        @Override
        public void onSuccess(final DownloadRequest request, final DownloadStatistics statistics) {
            mQOSCommunicationService.getEventTransport().postEvent(
                    new AdAcquisitionDownloadedEvent(request.getUrl(), statistics, mConsumptionId));
        }

        @Override
        public void onFailure(final DownloadRequest request, final Exception e, final DownloadStatistics statistics) {
            mQOSCommunicationService.getEventTransport().postEvent(
                    new AdAcquisitionErroredEvent(request.getUrl(), e, statistics, mConsumptionId));
        }

        /**
         * Cancellations and progress updates post no QOS event.
         */
        @Override
        public void onCancel(final DownloadRequest request) {
        }

        @Override
        public void onDownloadProgress(final DownloadRequest request, final DownloadStatistics statistics, final long bytesReceived) {
        }
    }
}
