/*
 * Sets up the session context before later tasks run. It records a start timestamp and starts the
 * DAG_PREPARE timer, which PreparePlayerEngine ends after calling prepareContent. When the cache
 * may be used, it installs a lazy, memoized cache lookup. It downgrades surround audio to stereo
 * when the device lacks Dolby Digital Plus support, binds the event reporter to the playback event
 * transport and posts an initial loading event. It then requires a signed-in user and stores on
 * the context the offline download that matches the final specification, or null when there is
 * none.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.PlayableContent;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.identity.User;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleTimerMetric;
import com.amazon.avod.playback.event.playback.InitialLoadingEvent;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * Initialise a playback session for playback of the specified content.
 */
public class PreparePlaybackSession extends SimpleTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;
    private final PlaybackConfig mPlaybackConfig;

    /**
     * Public entry point that pulls resources and context from the session and uses the shared
     * PlaybackConfig instance. The package-private constructor lets the config be supplied
     * directly.
     */
    public PreparePlaybackSession(@Nonnull final PlaybackSession playbackSession,
                                  @Nonnull final EventBus taskEventBus, @Nonnull final ExceptionCallback callback) {
        this(playbackSession.getResources(), playbackSession.getContext(),
                taskEventBus, callback, PlaybackConfig.INSTANCE);
    }

    PreparePlaybackSession(@Nonnull final PlaybackSessionResources playbackSessionResources,
                           @Nonnull final PlaybackSessionContext playbackSessionContext,
                           @Nonnull final EventBus taskEventBus, @Nonnull final ExceptionCallback callback,
                           @Nonnull final PlaybackConfig playbackConfig) {
        super(taskEventBus, callback);
        mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
        mPlaybackConfig = Preconditions.checkNotNull(playbackConfig, "playbackConfig");
    }

    @Override
    protected void execute() throws MediaException {
        final long dagStartTimestamp = System.currentTimeMillis();
        // Records, under a fixed metric name, the wall-clock time at which this step began.
        Profiler.reportTimerMetric(new SimpleTimerMetric(
                "DAG-PreparePlaybackSession-StartTimestamp", dagStartTimestamp, 0));
        mPlaybackSessionResources.getLifecycleProfiler().start(LifecycleProfilerMetrics.DAG_PREPARE);

        // useCache is false only when the spec disallows stored assets and the config also allows
        // disabling the cache. For example, doNotUseStoredAssets true with canDisableCache false
        // still uses the cache.
        VideoSpecification videoSpecification = mPlaybackSessionContext.getVideoSpec();

        // do not use the cache if stored assets are disallowed and the config allows disabling the cache
        final boolean useCache = !videoSpecification.doNotUseStoredAssets() || !mPlaybackConfig.canDisableCache();

        //set up event bus to transport the general playback events
        final PlaybackEventTransport playbackEventTransport = mPlaybackSessionResources.getPlaybackEventTransport();

        // If this is an embedded session, no need to take cache records into account
        if (!videoSpecification.isEmbedded() && useCache) {
            // Query the cache lazily, on first use
            final VideoSpecification finalVideoSpecification = videoSpecification;
            // Suppliers.memoize runs queryFor at most once, on the first get, and returns that
            // same result afterwards, including a null record. Embedded sessions, and sessions
            // that may not use the cache, get no supplier from this task.
            mPlaybackSessionContext.setCacheRecordSupplier(Suppliers.memoize(new Supplier<Downloadable>() {
                @Override
                public Downloadable get() {
                    // Queries with the specification as it was before any stereo fallback below,
                    // because finalVideoSpecification is captured when the supplier is built.
                    return mPlaybackSessionResources.getCacheManager().queryFor(finalVideoSpecification);
                }
            }));
        }

        // The support check is made with a null argument. When it reports no support, the spec is
        // rebuilt with the audio format forced to STEREO.
        if (videoSpecification.getAudioFormat().isSurroundSound() &&
                !mPlaybackSessionResources.getPlaybackSupportEvaluator().isDolbyDigitalPlusSupported(null)) {
            DLog.warnf("Requested AC-3 (Dolby 5.1) audio not supported by this device.  Falling back to STEREO.");
            videoSpecification = VideoSpecification.newBuilder(videoSpecification)
                    .setAudioFormat(AudioFormat.STEREO)
                    .build();
        }

        // Written back before the loading event and the download lookup, so later tasks read the
        // possibly downgraded spec.
        mPlaybackSessionContext.setVideoSpec(videoSpecification);
        //bind the Event Reporter to the event bus to prepare for event intake
        mPlaybackSessionResources.getEventReporter().bindForPlayback(playbackEventTransport);

        //post initial loading event
        final PlayableContent content = PlayableContent.newPlayableContent(videoSpecification);
        final TimeSpan timeSpan = videoSpecification.getStartTime();
        playbackEventTransport.postEvent(
                new InitialLoadingEvent(
                        timeSpan, content.getTitleId(), content.getUniqueIdentifier()));

        videoSpecification = mPlaybackSessionContext.getVideoSpec();
        final PVDownloadManagerPlayerShim downloadManagerShim = mPlaybackSessionResources.getDownloadManager();
        final User currentUser = mPlaybackSessionResources.getIdentity().getCurrentUser().orNull();
        // A missing user stops preparation with a licensing error, although the reporter is
        // already bound and the loading event already posted.
        if (currentUser == null) {
            throw new DrmLicensingException(LicenseError.AIV_DRM_USERID_NOT_PROVIDED);
        }

        final Optional<PVDownloadPlayerShim> offlineDownload =
                downloadManagerShim.getOfflineDownloadIfPresent(videoSpecification, mPlaybackSessionContext.getVideoOptions().getSessionContext());
        // The download field is written on both branches, so it never keeps a value from before
        // this task. Null tells PrepareDownloadResources to do nothing.
        if (offlineDownload.isPresent()) {
            final PVDownloadPlayerShim downloadPlayerShim = offlineDownload.get();
            this.mPlaybackSessionContext.setDownload(downloadPlayerShim);
        } else {
            this.mPlaybackSessionContext.setDownload(null);
        }
    }
}
