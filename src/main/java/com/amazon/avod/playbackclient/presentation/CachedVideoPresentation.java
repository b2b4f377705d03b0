package com.amazon.avod.playbackclient.presentation;

import com.amazon.avod.events.proxy.HandlerBasedListenerProxyFactory;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.perf.PlaybackMarkers;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playbackclient.PlaybackMetadataFuture;
import com.amazon.avod.playbackclient.perf.PlaybackExtras;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A cached {@link VideoPresentation} that forwards listener events through a UI proxy
 * once the presentation has been prepared.
 */
public class CachedVideoPresentation implements VideoPresentationEventListener {

    private static enum PresentationState {
        PREPARING, PREPARED, ERRORED
    }

    @Nonnull
    private final VideoPresentation mPresentation;
    @Nonnull
    private final VideoPresentationEventListener mQueuingEventListener;
    private final PlaybackMetadataFuture mPlaybackMetadataFuture;
    private final Stopwatch mPrepareTimer;
    @Nullable
    private final PresentationCache mPresentationCache;
    private final boolean mIsPreinit;
    private final PlaybackPmetMetricReporter mPlaybackPmetMetricReporter;


    /**
     * The mutex that guards the following state.
     */
    private final Object mMutex = new Object();

    /**
     * The presentation state.
     *
     * @see #onPrepared(VideoPresentation, PlaybackDataSource)
     * @see #onError(VideoPresentation, MediaErrorCode)
     */
    private PresentationState mPresentationState = PresentationState.PREPARING;

    /**
     * The playback data source.
     */
    @Nullable
    private PlaybackDataSource mPlaybackDataSource = null;

    /**
     * Whether the video was replayed; only then is onPrepared forwarded to the listener.
     */
    private boolean mIsReplayed = false;

    /**
     * Whether the video has rendering settings; the video is started automatically only if it does.
     */
    private boolean mHasRenderingSettings = false;

    public static CachedVideoPresentation from(@Nonnull final VideoPresentation videoPresentation,
                                               @Nullable final PresentationCache presentationCache,
                                               final boolean isPreinit) {
        final CachedVideoPresentation presentation =
                new CachedVideoPresentation(videoPresentation, presentationCache, isPreinit);
        // The constructor registered the metadata future as the listener, so this call comes after
        // construction to make the wrapper the registered listener last.
        videoPresentation.setListener(presentation);
        return presentation;
    }

    /**
     * <p>Creates a CachedVideoPresentation using the given presentation, a new
     * {@link HandlerBasedListenerProxyFactory} and the shared PMET metric reporter.
     *
     * @param presentation         The presentation.
     * @param presentationCache    The cache notified when preparation ends, may be null.
     * @param isPreinit            True iff the presentation came from preinit, otherwise false.
     */
    CachedVideoPresentation(@Nonnull final VideoPresentation presentation,
                                   @Nullable final PresentationCache presentationCache,
                                   final boolean isPreinit) {
        this(presentation,
                new HandlerBasedListenerProxyFactory(),
                presentationCache,
                PlaybackPmetMetricReporter.getInstance(),
                isPreinit);
    }

    /**
     * @param presentation         The presentation.
     * @param proxyFactory         The factory to use to create the UI cross-handler listener proxy.
     * @param presentationCache    The cache notified when preparation ends, may be null.
     * @param pmetMetricReporter   The PMET metric reporter used to report preparation timers
     * @param preinit              True iff the presentation came from preinit, otherwise false.
     */
    CachedVideoPresentation(@Nonnull final VideoPresentation presentation,
                                   @Nonnull final HandlerBasedListenerProxyFactory proxyFactory,
                                   @Nullable final PresentationCache presentationCache,
                                   @Nonnull final PlaybackPmetMetricReporter pmetMetricReporter,
                                   final boolean preinit) {

        mPresentation = Preconditions.checkNotNull(presentation, "presentation");

        mPlaybackMetadataFuture = new PlaybackMetadataFuture();

        // Add Listeners to respond to playback state changes
        mPresentation.setListener(mPlaybackMetadataFuture);
        mPresentation.getPlayer().addListener(mPlaybackMetadataFuture);

        // Preparation time is measured from construction, so it includes any delay before the
        // presentation begins preparing.
        mPrepareTimer = Stopwatch.createStarted();
        mPresentationCache = presentationCache;
        mPlaybackPmetMetricReporter = Preconditions.checkNotNull(pmetMetricReporter, "playbackPmetMetricReporter");
        mIsPreinit = preinit;
        // Events are forwarded through this UI proxy. Most calls to it are made while holding
        // mMutex.
        mQueuingEventListener = proxyFactory.createUiProxy(VideoPresentationEventListener.class);
    }

    @Override
    public void onCompletion(final VideoPresentation presentation) {
        // Completion is forwarded without taking the mutex or checking state.
        mQueuingEventListener.onCompletion(presentation);
    }

    @Override
    public void onError(final VideoPresentation presentation, final MediaErrorCode errorCode) {
        synchronized (mMutex) {
            // The error is forwarded in any state, unlike onStarted and onTerminated.
            mPresentationState = PresentationState.ERRORED;
            mQueuingEventListener.onError(presentation, errorCode);

            if (mPresentationCache != null) {
                mPresentationCache.onPresentationPreparedOrErrored();
            }
        }
    }

    @Override
    public void onPrepared(final VideoPresentation presentation,
                                              final PlaybackDataSource playbackDataSource) {
        synchronized (mMutex) {
            // The stopped timer acts as a one-shot guard: only the first onPrepared records
            // timing, stores the data source and changes state, and any later call is logged and
            // ignored.
            if (!mPrepareTimer.isRunning()) {
                DLog.logf("CachedVideoPresentation prepare timer is no longer running. Not executing onPrepared.");
                return;
            }
            // Example: a stopwatch started at construction and stopped 850 ms later reports 850
            // here.
            final long timeToPrepareMillis = mPrepareTimer.stop().elapsed(TimeUnit.MILLISECONDS);
            DLog.logf("CachedVideoPresentation %s took %s ms to prepare", presentation.getSpecification(),
                    timeToPrepareMillis);
            // The cache-operation timer is reported only for preinit presentations.
            if (mIsPreinit) {
                mPlaybackPmetMetricReporter.reportCacheOperationTimerMetric(WhisperCacheMetrics.CacheOperation.PREINIT,
                        timeToPrepareMillis);
            }
            Profiler.trigger(PlaybackMarkers.PLAYBACK_ONPREPARED,
                    PlaybackExtras.newPlaybackDataSourceExtra(playbackDataSource));
            // The source and PREPARED state must be set before the two try methods below, because
            // both check for PREPARED and forward or use the stored source.
            mPlaybackDataSource = playbackDataSource;
            mPresentationState = PresentationState.PREPARED;
            // Both calls re-enter mMutex while it is already held, which Java monitors allow for
            // the same thread.
            tryStartVideo();
            tryInvokeOnPrepared();

            // The cache is told only after the video start and the onPrepared forwarding have been
            // attempted. It is also told from onError.
            if (mPresentationCache != null) {
                mPresentationCache.onPresentationPreparedOrErrored();
            }
        }
    }

    @Override
    public void onStarted(final VideoPresentation presentation,
                                     final PlaybackDataSource playbackDataSource) {
        synchronized (mMutex) {
            // Started events before preparation, or after an error without a prior prepare, are
            // dropped.
            if (mPresentationState == PresentationState.PREPARED) {
                // Throws IllegalStateException if PREPARED was reached without a stored source.
                Preconditions.checkState(mPlaybackDataSource != null);
                // This forwards the wrapped presentation and the source stored at onPrepared, not
                // the arguments of this call.
                mQueuingEventListener.onStarted(mPresentation, mPlaybackDataSource);
            }
        }
    }

    @Override
    public void onTerminated() {
        synchronized (mMutex) {
            // Termination is forwarded only once preparation has succeeded.
            if (mPresentationState == PresentationState.PREPARED) {
                mQueuingEventListener.onTerminated();
            }
        }
    }

    /**
     * <p>Gets the underlying {@link VideoPresentation} that is wrapped.
     */
    @Nonnull
    public VideoPresentation getPresentation() {
        return mPresentation;
    }

    /**
     * <p>Indicates if the presentation is in an errored state.
     *
     * @return Whether the presentation is in an errored state.
     */
    public boolean isErrored() {
        synchronized (mMutex) {
            return mPresentationState == PresentationState.ERRORED;
        }
    }

    /**
     * Forwards onPrepared only when prepared and replayed. Without the replay flag, the listener
     * never sees onPrepared from this wrapper.
     */
    private void tryInvokeOnPrepared() {
        synchronized (mMutex) {
            if (mPresentationState == PresentationState.PREPARED) {
                if (mIsReplayed) {
                    Preconditions.checkState(mPlaybackDataSource != null);
                    mQueuingEventListener.onPrepared(mPresentation, mPlaybackDataSource);
                }
            }
        }
    }

    /**
     * Starts the player only when prepared and rendering settings are present. Otherwise the
     * player is left unstarted.
     */
    private void tryStartVideo() {
        synchronized (mMutex) {
            if (mPresentationState == PresentationState.PREPARED) {
                if (mHasRenderingSettings) {
                    mPresentation.getPlayer().start();
                }
            }
        }
    }
}
