/*
 * Builds the video playback engine, stores it on the session context and starts it preparing
 * content, then completes only when a PlaybackLoadedEvent arrives on the playback event transport.
 * execute and the two handlers share an active flag guarded by one mutex. execute sets the flag
 * and registers this task as an event handler. Whichever of onPreparedEvent or executeAbort runs
 * first clears the flag and unregisters, so success is reported at most once per execute and an
 * event after an abort is ignored. On success the primary player is marked prepared and the
 * content session is restricted to buffered content.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.playback.event.playback.PlaybackLoadedEvent;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;

/**
 * This Task is responsible for preparing the playback engine ready for rendering.
 * It completes once the playback engine has reported that it has finished being prepared.
 */
public class PreparePlayerEngine extends AsyncResponseBasedTask {

    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;
    private final ManifestCapturerInterface mManifestCapturer;

    /**
     * True from execute until the first loaded event or abort. It is read and written only while
     * holding mStateMutex.
     */
    private Boolean mIsStateActive = false;
    private final Object mStateMutex = new Object();

    public PreparePlayerEngine(@Nonnull final EventBus taskEventBus,
                               @Nonnull final ExceptionCallback callback,
                               @Nonnull final PlaybackSessionResources playbackSessionResources,
                               @Nonnull final PlaybackSessionContext playbackSessionContext,
                               @Nonnull final ManifestCapturerInterface manifestCapturer) {
        super(taskEventBus, callback);
        this.mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        this.mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
        this.mManifestCapturer = Preconditions.checkNotNull(manifestCapturer, "manifestCapturer");
    }

    @Override
    protected void execute() throws MediaException {
        synchronized (mStateMutex) {
            mIsStateActive = true;
            final PlaybackMediaEventReporters mediaEventReporters;
            // The config picks the unified reporter set or the main one, and all four media
            // reporters passed below come from that choice.
            if (AloysiusConfig.getInstance().shouldUnifyMediaEventReporters()) {
                mediaEventReporters = mPlaybackSessionResources.getMediaEventReporters();
            } else {
                mediaEventReporters = mPlaybackSessionResources.getMediaEventReportersMain();
            }
            final VideoPlaybackEngine playbackEngine = mPlaybackSessionResources.getVideoPlaybackEngineFactory().createVideoPlaybackEngine(
                    mPlaybackSessionContext.getRendererSchemeType(),
                    mPlaybackSessionContext.getDrmScheme(),
                    mediaEventReporters.getPlaybackReporter(),
                    mediaEventReporters.getAloysiusInteractionReporter(),
                    mediaEventReporters.getAloysiusPlayerHeuristicReporter(),
                    mManifestCapturer,
                    mediaEventReporters.getAloysiusDeviceReporter(),
                    mPlaybackSessionResources.getEventReporter().getPlaybackReporter());


            // Checked after the engine is created but before it is stored, so a missing spec or
            // content session throws without putting the engine on the context.
            final VideoSpecification videoSpecification = Preconditions.checkNotNull(mPlaybackSessionContext.getVideoSpec(), "videoSpecification");
            final ContentSession contentSession = Preconditions.checkNotNull(mPlaybackSessionContext.getContentSession(), "contentSession");

            this.mPlaybackSessionContext.setPlaybackEngine(playbackEngine);
            playbackEngine.initialize(videoSpecification.getAudioFormat());
            playbackEngine.setSubtitlesEngine(mPlaybackSessionResources.getSubtitlesEngine());
            playbackEngine.setLifecycleProfiler(mPlaybackSessionResources.getLifecycleProfiler());
            // Registration comes before prepareContent, so a loaded event raised during
            // preparation still reaches onPreparedEvent. The mutex is reentrant, so same-thread
            // delivery can enter it, while other threads wait until execute returns.
            mPlaybackSessionResources.getPlaybackEventTransport().registerEventBusHandler(this);
            playbackEngine.prepareContent(videoSpecification, contentSession);

            // Ends the timer started in PreparePlaybackSession. It fires once prepareContent
            // returns, not when loading completes.
            mPlaybackSessionResources.getLifecycleProfiler().end(LifecycleProfilerMetrics.DAG_PREPARE);
        }
    }

    /**
     * Receive the onPrepared callback from the underlying engine.
     */
    @Subscribe
    public void onPreparedEvent(final PlaybackLoadedEvent event) {
        synchronized(mStateMutex) {
            // Events that arrive before execute, after an abort or after a first success are
            // dropped here.
            if (mIsStateActive) {
                mIsStateActive = false;
                mPlaybackSessionContext.notifyPrimaryPlayerPrepared();

                final ContentSession contentSession = this.mPlaybackSessionContext.getContentSession();
                Preconditions.checkState(contentSession != null);

                contentSession.setPlaybackRestrictedToBufferedContent(true);
                // Unregistered before success is reported, so no further loaded events reach this
                // task.
                mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);

                this.notifyTaskSuccess();
            }
        }
    }

    @Override
    public void executeAbort() {
        // Abort only clears the flag and the handler registration. The engine already stored on
        // the context stays there.
        synchronized(mStateMutex) {
            if (mIsStateActive) {
                mIsStateActive = false;
                mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);
            }
        }
    }
}
