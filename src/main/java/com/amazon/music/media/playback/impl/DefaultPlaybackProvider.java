package com.amazon.music.media.playback.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.media.VolumeProviderCompat;

import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.GhostListeningException;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.NoPlayableContentException;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.PlayerPlaybackProvider;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.TooMuchSilenceException;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.access.MediaAccessPolicy;
import com.amazon.music.media.playback.concurrency.ConcurrencyException;
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.config.PlaybackPersistenceProvider;
import com.amazon.music.media.playback.config.SequencerPersistenceProvider;
import com.amazon.music.media.playback.metrics.MetricsInfo;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.player.NoOpPlayer;
import com.amazon.music.media.playback.player.PlayRequest;
import com.amazon.music.media.playback.player.PlayRequestStatus;
import com.amazon.music.media.playback.player.Player;
import com.amazon.music.media.playback.player.PositionTracker;
import com.amazon.music.media.playback.ratings.DelegatingRatingsProvider;
import com.amazon.music.media.playback.ratings.RatingsProvider;
import com.amazon.music.media.playback.sequencer.NoOpSequencer;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.SequencerListener;
import com.amazon.music.media.playback.sequencer.impl.FilteredSequencer;
import com.amazon.music.media.playback.sequencer.impl.PlaceholderSequencer;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The default playback provider implementation. Specifically, this is a playback module
 * implemented in terms of a {@link Sequencer Sequencer} for managing {@link MediaItem}s and
 * {@link Player Players} for rendering media.
 *
 * This class tries to prepare media by interacting with a {@link Player} to enqueue {@link
 * MediaItem}s ahead of time. It also handles linear advancement, such as continuing to the next
 * song, or restarting a loop when a queue is repeated.
 */
public class DefaultPlaybackProvider extends AbstractPlaybackProvider
        implements SequencerPlaybackProvider, PlayerPlaybackProvider {
    private static final Logger logger =
            LoggerFactory.getLogger(DefaultPlaybackProvider.class.getSimpleName());

    // Minimum number of milliseconds of playback before we prefer
    // restarting a MediaItem instead of skipping to the previous one.
    private static final long PREFER_PREVIOUS_VS_RESTART_MILLIS = TimeUnit.SECONDS.toMillis(3);

    // Token passed to PlaybackConfig#getLocalPlayer when setPlayer is given a null Player.
    @Nullable private String mricToken;

    // Current player state for matching up internal state to what the Player is currently doing.
    private Player player;

    // Used to track how many consecutive errors we've encountered (so we don't just endlessly skip
    // past erroring songs).
    private int consecutiveErrors = 0;

    // Current context. Set when opened.
    private Context context;

    // The ChangeReason used when state is coordinated from a callback during an ongoing change.
    private ChangeReason currentChangeReason;

    // Whether or not to suppress notifying the listeners and other event processing
    private boolean suppressCallbacks;

    // The wrapped Sequencer controlling what gets played and in what order.
    private Sequencer sequencer;

    /**
     * A FilteredSequencer wrapping <tt>sequencer</tt> that only returns {@link MediaItem}s that are
     * allowed by our {@link MediaAccessPolicy Policy}.
     */
    private FilteredSequencer filteredSequencer;

    /** Persists the sequencer state and position, if the configured provider supports it. */
    private SequencerPersistenceProvider persistenceProvider;

    /** The play state listener registered in open and removed in close. */
    private OnPlayStateChangedListener playStateListener;

    /** The PlaybackException from the Player (if any) */
    private PlaybackException playerException;

    /** The PlaybackException from the Sequencer (if any) */
    private PlaybackException sequencerException;

    /** The PlaybackException from the current content state (if any). */
    private PlaybackException contentException;

    private float playbackSpeedMultiplier = 1.0f;

    /**
     * Whenever frames are being played, this tracks how much silence is being heard. If it goes
     * over {@link PlaybackConfig#getMaxSilenceMillis()}, then it automatically pauses.
     */
    private PositionTracker silenceTracker = new PositionTracker();

    /**
     * Whenever frames are being played part of ghostListening is active, this tracks how much is
     * being ghostListened If it goes over {@link PlaybackConfig#getGhostListeningTimeoutMillis()},
     * then it automatically pauses, and fires an exception.
     */
    private PositionTracker ghostListeningTracker = new PositionTracker();

    /** {@link ConcurrencyProvider} to check against concurrency limits */
    private ConcurrencyManager concurrencyManager;

    /**
     * Extra items added to the preload count. Set to 2 normally and to 0 in unit test mode.
     */
    private int additionalPreloadCount;

    /**
     * Cached {@link PlaybackController} for the {@link ControlSource#NONE}.
     */
    private PlaybackController defaultPlaybackController;

    /**
     * The delegate's source is swapped on every Sequencer change, so the listener registered in
     * open stays attached.
     */
    private DelegatingRatingsProvider ratingsProvider = new DelegatingRatingsProvider(null);

    /**
     * Tracking the last time a user interaction occurred so we can send it as metrics when
     * the ghost listening threshold is reached.
     */
    private long lastUserInteractionTime = Clock.now();

    public long getLastUserInteractionTime() {
        return lastUserInteractionTime;
    }

    /**
     * Value for start position(ms) for the sequencer.
     */
    private long startPositionMillis;

    /**
     * Track the first call when the sequencer changes,
     * till it is completely ready
     * and mark the time when playback really starts
     */
    private boolean isNewSequencer;
    /**
     * 0 means no desired play time is known yet for the current Sequencer.
     */
    private long desiredPlayTime;
    /**
     * This counts the Sequencers whose cold start has been reported and is sent with each report.
     */
    private int sequencerNum;

    /*
     * Used to ensure that the start position is only applied
     * to the intended MediaItem.
     */
    private MediaItemVerifier mediaItemVerifier;

    public DefaultPlaybackProvider(PlaybackConfig playbackConfig) {
        super(playbackConfig);

        // Cache the controller for ControlSource.NONE.
        defaultPlaybackController =
                playbackConfig.getPlayback().getPlaybackController(ControlSource.NONE);

        silenceTracker.alertAtPosition(
                getPlaybackConfig().getMaxSilenceMillis(),
                silenceRunner);

        concurrencyManager = new ConcurrencyManager(concurrencyExceptionListener);

        // ...start with a no-op player, which can be overridden with setPlayer
        player = new NoOpPlayer(context);
        // Config-derived state is applied once at construction. The same listener is registered in
        // open for later changes.
        configListener.onConfigurationChanged(playbackConfig);
    }

    @Override
    protected void open() {
        PlaybackConfig playbackConfig = getPlaybackConfig();
        context = playbackConfig.getContext();
        // Two extra items are preloaded in normal use, none in unit test mode.
        additionalPreloadCount = (playbackConfig.isUnitTestMode() ? 0 : 2);

        player.connect(playerCallback, getPlaybackConfig(), new Player.State(), getAudioFocusManager());

        // Only need to persist through persistenceProvider if it is a
        // SequencerPersistenceProvider.
        PlaybackPersistenceProvider provider = getPlaybackConfig().getPlaybackPersistenceProvider();
        // Persistence is only used when the provider can store Sequencer state. Otherwise the play
        // state listener never saves anything.
        persistenceProvider = (provider instanceof SequencerPersistenceProvider) ?
                (SequencerPersistenceProvider) provider : null;

        // sequencer is set by client so only add no-op if it is not set
        if (sequencer == null) {
            // open does not replace a Sequencer set before it. The NoOpSequencer only fills the
            // gap, for no particular reason.
            setSequencer(
                    new NoOpSequencer(),
                    0,
                    null,
                    false,
                    ChangeReason.NONE,
                    ControlSource.NONE,
                    0);
        }

        ratingsProvider.addOnRatingsChangedListener(ratingsListener);
        getPlaybackConfig().addOnConfigurationChangedListener(configListener);
        getAudioFocusManager().addListener(audioFocusListener);
        // This listener remembers the last persisted snapshot, so storage is written only when the
        // Sequencer, shuffle state, repeat mode, index or current item changes, not on every state
        // update.
        playStateListener = new OnPlayStateChangedListener() {
            private Sequencer sequencer;
            private boolean shuffled;
            private RepeatMode repeatMode;
            private int index;
            private MediaItem mediaItem;

            @Override
            public void onPlayStateChanged() {
                // update concurrency with PlayStatus
                concurrencyManager.updatePlayStatus(
                        getPlayStatus(), getPlayingMediaItem(), getPositionMillis(), null);

                // on Play State change, persist some state
                if (DefaultPlaybackProvider.this.sequencer instanceof PlaceholderSequencer) {
                    // Placeholder Sequencers are never persisted, and they leave the remembered
                    // snapshot unchanged.
                    return;
                }
                Sequencer sequencer = DefaultPlaybackProvider.this.sequencer;
                boolean shuffled = sequencer.isShuffled();
                RepeatMode repeatMode = sequencer.getRepeatMode();
                int index = sequencer.getCurrentIndex();
                MediaItem mediaItem = sequencer.getCurrentMediaItem();
                // The current item is compared by reference, so a new but equal MediaItem still
                // triggers a save.
                if (sequencer == this.sequencer &&
                        shuffled == this.shuffled &&
                        repeatMode == this.repeatMode &&
                        index == this.index &&
                        mediaItem == this.mediaItem) {
                    // Only persist when the sequencer, shuffle, repeat mode, index or
                    // current item change
                    return;
                }
                this.sequencer = sequencer;
                this.shuffled = shuffled;
                this.repeatMode = repeatMode;
                this.index = index;
                this.mediaItem = mediaItem;
                if (persistenceProvider != null) {
                    persistenceProvider.saveSequencerState(this.sequencer);
                    persistenceProvider.savePosition(getPositionMillis());
                }
            }
        };
        getConnection().addOnPlayStateChangedListener(playStateListener);
    }

    @Override
    protected void close() {
        // Nulling the provider stops the play state listener from saving after close.
        persistenceProvider = null;
        getAudioFocusManager().removeListener(audioFocusListener);
        ratingsProvider.removeOnRatingsChangedListener(ratingsListener);
        getConnection().removeOnPlayStateChangedListener(playStateListener);
        player.disconnect();
    }

    /**
     * Updates the FilteredSequencer to use the latest MediaAccessPolicy. While doing so, the
     * change reason is UNAUTHORIZED, or EXPLICIT_FILTER_ENABLED if the playing MediaItem is only
     * blocked because of explicit content restrictions.
     */
    private void updateMediaAccessPolicy() {
        MediaAccessPolicy policy = getMediaAccessPolicy();
        // The policy is compared by identity. An equal but distinct policy object still reapplies
        // the filter.
        if (filteredSequencer == null ||
                filteredSequencer.getMediaAccessPolicy() == policy) {
            // Nothing to change
            return;
        }

        // onCallback passes currentChangeReason to coordinateState. Any coordination triggered
        // while the new policy is applied therefore reports UNAUTHORIZED or
        // EXPLICIT_FILTER_ENABLED. The finally block resets it even if applying the policy throws.
        currentChangeReason = ChangeReason.UNAUTHORIZED;
        try {
            MediaItem currentMediaItem = getPlayingMediaItem();
            if (currentMediaItem != null) {
                // If the playing item is no longer playable, check whether it would be playable
                // without explicit content restrictions. If so, the explicit filter caused it.
                MediaAccessInfo mediaAccessInfo = currentMediaItem.getMediaAccessInfo();
                if (!policy.getMediaAccess(mediaAccessInfo).canPlay()) {
                    // The same access info is rebuilt with canRestrictExplicit false. If that
                    // version can play, explicit filtering alone blocked the item.
                    MediaAccessInfo explicitMediaAccessInfo = MediaAccessInfo.forContentAccessTypes(
                            /* canRestrictExplicit */ false,
                            /* isCastable (unchanged)*/ mediaAccessInfo.isCastable(),
                            /* isAvailableOffline (unchanged) */ mediaAccessInfo.isAvailableOffline(),
                            /* isAllowedOnline (unchanged) */ mediaAccessInfo.isAllowedOnline(),
                            /* contentAccessTypes (unchanged) */ mediaAccessInfo.getContentAccessTypes()
                    );
                    if (policy.getMediaAccess(explicitMediaAccessInfo).canPlay()) {
                        // It must have been "explicit filter"
                        currentChangeReason = ChangeReason.EXPLICIT_FILTER_ENABLED;
                    }
                }
            }

            // Now actually set the new Policy.
            filteredSequencer.setMediaAccessPolicy(policy);
        } finally {
            currentChangeReason = null;
        }
    }

    /**
     * The 3 scenarios we arrive here:
     * 1. An error was encountered (onPause)
     * 2. We're at the end of the queue (onPause)
     * 3. Everything is rolling along fine (onIndexChanged)
     *
     * @param exception any {@link PlaybackException} found during the PlayStatus change
     *
     * @param skipCount 0 if we're simply still on the current MediaItem, or +/- N if we've
     *                  advanced to a different MediaItem N items relative to the current position.
     */
    @VisibleForTesting
    void onCallback(PlaybackException exception, int skipCount, ChangeReason reason) {
        logger.info(String.format("onCallback(%s, %d, %s)", exception == null ? "null" : exception.getMetricsName(), skipCount, reason != null ? reason.name() : "null"));
        // While a state change is already being coordinated, nested callbacks only report their
        // error. The outer call's finally sends the single play state update.
        if (suppressCallbacks) {
            if (exception != null) {
                notifyPlaybackError(exception);
            }
            return;
        }

        suppressCallbacks = true;
        try {
            // A non-zero skipCount mirrors a move the player already made, such as reaching the
            // next queued item, into the filtered Sequencer.
            if (skipCount != 0) {
                notifyPlaybackEvent(OnPlaybackEventListener.EVENT_TRACK_END, null);
                // skip in the FilteredSequencer
                filteredSequencer.skip(skipCount, reason);
            }
            // coordinate the data in the player and sequencer to determine the next steps
            coordinateState(currentChangeReason, null);
        } finally {
            suppressCallbacks = false;
            // Errors are reported after suppression is lifted and before the play state update, so
            // listeners see the error with the final state.
            if (exception != null) {
                notifyPlaybackError(exception);
            }
            notifyPlayStateChanged();
        }
    }

    /**
     * @param clearCounter whether or not to clear the consecutive error counter
     * @return true if there were any errors to clear
     */
    private boolean clearErrors(boolean clearCounter) {
        // Only player and Sequencer errors are cleared here. contentException is reset only by
        // coordinateState.
        boolean clearedErrors = playerException != null || sequencerException != null;
        if (clearedErrors) {
            playerException = null;
            sequencerException = null;
        }
        if (clearCounter) {
            consecutiveErrors = 0;
        }
        return clearedErrors;
    }

    /** @return true if errors were present that could be cleared, false otherwise */
    private boolean autoRecover() {
        // Both exceptions are cleared or neither is. One error that cannot be retried keeps the
        // other in place too.
        boolean clearedErrors = playerException != null || sequencerException != null;
        if (clearedErrors) {
            // Only clear the errors if every present error can be retried automatically.
            boolean autoRecoveredPlayerException =
                    playerException == null
                            || (playerException.canAutoRetry()
                                    && playerException.getRecoverability().canRecoverCollection());
            boolean autoRecoveredSequencerError =
                    sequencerException == null ||
                            (sequencerException.canAutoRetry()
                                    && sequencerException.getRecoverability().canRecoverCollection());
            clearedErrors = autoRecoveredPlayerException && autoRecoveredSequencerError;
            if (clearedErrors) {
                playerException = null;
                sequencerException = null;
            }
        }

        return clearedErrors;
    }

    private MediaAccessPolicy getMediaAccessPolicy() {
        return getPlaybackConfig().getMediaAccessPolicy();
    }

    private void checkTrackers() {
        MediaItem currentMediaItem = getPlayingMediaItem();
        // The ghost listening tracker only accumulates while an item is actually rendering and the
        // access policy does not allow ghost listening for it. In every other state both trackers
        // that shouldn't run are paused.
        if (getPlayStatus() == PlayStatus.RENDERING && currentMediaItem != null) {
            // some frames are rendering, so then silence is bad.
            silenceTracker.pause(0);
            // If user can ghost listen, pause ghost listening tracker.
            if (getMediaAccessPolicy().getMediaAccess(
                    currentMediaItem.getMediaAccessInfo()).canGhostListen()) {
                ghostListeningTracker.pause();
            } else {
                // Else user cannot ghost listen, start tracker.
                ghostListeningTracker.start();
            }
        } else if (getPlayStatus().userExpectsPlayback()) {
            // The user expects playback but nothing is rendering, so track the silence.
            silenceTracker.start();
            ghostListeningTracker.pause();
        } else {
            // the user not expecting playback, do not check on silence
            silenceTracker.pause();
            ghostListeningTracker.pause();
        }
    }

    private void checkGhostListeningThresholdExceeded() {
        // Stop playback once the user has ghost listened for at least the configured timeout
        long ghostListeningMs = ghostListeningTracker.getCurrentPosition();
        // The threshold is only evaluated on index changes. Exceeding it in the middle of an item
        // takes effect at the next item change.
        if (ghostListeningMs >= getPlaybackConfig().getGhostListeningTimeoutMillis() &&
                getPlayStatus().willPlay()) {
            triggerGhostListeningException();
        }
    }

    private void triggerGhostListeningException() {
        suppressCallbacks = true;
        try {
            PlayRequest playRequest = player.getCurrentPlayRequest();
            // Without a current play request, nothing is paused and no error is sent, but the play
            // state update still fires.
            if (playRequest != null) {
                MetricsInfo metricsInfo = playRequest.getMetricsHandler().getMetricsInfo();
                TimeUnit ms = TimeUnit.MILLISECONDS;
                long sec = ms.toSeconds(getPlaybackConfig().getGhostListeningTimeoutMillis());
                long userInteractionSec = ms.toSeconds(Clock.now() - lastUserInteractionTime);
                // Playback is paused before the metrics event and the error are sent, so listeners
                // observe the paused state.
                player.pause(ChangeReason.GHOST_LISTENING, null);
                getPlaybackConfig().getMTSMetricsSender().sendGhostListeningInterruptedEvent(
                        metricsInfo, sec, userInteractionSec);
                notifyPlaybackError(new GhostListeningException());
            }
        } finally {
            suppressCallbacks = false;
            notifyPlayStateChanged();
        }
    }

    /**
     * Compute the "cold start" time for a new sequencer and send it as a metrics event once
     * a MediaItem is playing.
     */
    private void logColdStart() {
        // Cold start is reported once per setSequencer call that changes the Sequencer.
        // isNewSequencer is cleared only after a playing item exists.
        if (!isNewSequencer) {
            return;
        }

        // desiredPlayTime is recorded lazily at the first state change that wants playback, unless
        // startSequencer already supplied it.
        if (getPlayStatus().willPlay() && desiredPlayTime == 0) {
            desiredPlayTime = Clock.now();
        }

        MediaItem currentMediaItem = getPlayingMediaItem();
        if (desiredPlayTime == 0 || (currentMediaItem == null)) {
            // choosing to wait until currentMediaItem is available
            // to measure the time.
            return;
        }

        // The counter is incremented before sending, so the first report carries "1".
        isNewSequencer = false;
        sequencerNum++;
        long loadTime = sequencer.getMetricsTimer("EXT_LOAD_TIME").getElapsedTimeMillis();
        long readyDuration = sequencer.getMetricsTimer("TIME_SINCE_READY").getElapsedTimeMillis();
        long totalDuration = sequencer.getMetricsTimer("TIME_SINCE_CREATION").getElapsedTimeMillis();

        // The timers are compared in milliseconds. Example: perceived delay 1000, total 1200, load
        // 500, ready 400. Then timeDelta is -200 and external is max(0, 500 - 200) = 300. Internal
        // is max(0, 1000 - 400 - 300 + 200) = 500, and implemented is min(1000, 400) = 400.
        long desiredPlayToMediaItem = Clock.now() - desiredPlayTime;
        //we want to account for element creation delay separately from the other timers
        //so we compute it here as rough approximation for element creation time
        long timeDelta = (desiredPlayToMediaItem - totalDuration);
        // A negative timeDelta means the Sequencer existed before play was wanted. That time is
        // taken off the load time, and the result is clamped at 0.
        long timeExternal = Math.max(0, loadTime + Math.min(0, timeDelta));
        //readyDuration is also potentially unreliable, so account for negative delta
        long timeInternal = Math.max(0, desiredPlayToMediaItem - readyDuration - timeExternal - timeDelta);
        long timeImplemented = Math.min(desiredPlayToMediaItem, readyDuration);
        logger.debug("cold start - perceivedDelay: " + desiredPlayToMediaItem
                + " (creationDelay: " + timeDelta
                + ", external: " + timeExternal
                + ", sequencerOverhead: " + timeInternal
                + ", otherOverhead: " + timeImplemented
                + ")");

        MediaCollectionInfo collectionInfo = sequencer.getMediaCollectionInfo();
        MediaCollectionType type = collectionInfo == null ? null : collectionInfo.getType();
        String collectionType = type == null ? "" : type.getMetricsName();
        MediaItemId itemId = currentMediaItem.getMediaItemId(MediaItemId.Type.ASIN);
        if (itemId == null) {
            itemId = currentMediaItem.getMediaItemId();
        }
        String itemIdString = itemId == null ? "" : itemId.getId();
        // FlexNum3 combines the creation delay and the Sequencer overhead. In the example above
        // that is -200 + 500 = 300.
        FlexEvent event = FlexEvent.builder("coldStart")
                .withFlexStr1(Integer.toString(sequencerNum))
                .withFlexStr2(itemIdString)
                .withFlexStr3(collectionType)
                .withFlexStr4(sequencer.getClass().getSimpleName())
                .withFlexNum1((float) desiredPlayToMediaItem)
                .withFlexNum2((float) timeExternal)
                .withFlexNum3((float) (timeDelta + timeInternal))
                .withFlexNum4((float) timeImplemented)
                .build();
        getPlaybackConfig().getMTSMetricsSender().sendMetricsEvent(event);
   }

    @Override
    protected void notifyPlayStateChanged() {
        logColdStart();
        checkTrackers();
        super.notifyPlayStateChanged();
    }

    @Override
    protected void notifyPlaybackError(PlaybackException exception) {
        checkTrackers();
        super.notifyPlaybackError(exception);
    }

    @Override
    public void setSequencer(Sequencer sequencer, ControlSource controlSource) {
        long now = Clock.now();
        setSequencer(
                sequencer, 0, null, false, ChangeReason.NEW_SOURCE, controlSource, now);
    }

    @Override
    public void setSequencerAndPosition(
            Sequencer sequencer,
            long startPositionMillis,
            MediaItemVerifier mediaItemVerifier,
            ControlSource controlSource) {
        long now = Clock.now();
        setSequencer(
                sequencer, startPositionMillis, mediaItemVerifier, false, ChangeReason.NEW_SOURCE, controlSource, now);
    }

    @Override
    public void startSequencer(
            Sequencer sequencer,
            ControlSource controlSource,
            long desiredPlayTime) {
        // Mark the persisted state as restored, since the new sequencer replaces it.
        if (persistenceProvider != null) {
            // Persisted state is marked restored before the new Sequencer replaces it.
            persistenceProvider.markRestored();
        }

        setSequencer(
                sequencer,
                0,
                null,
                true,
                ChangeReason.NEW_SOURCE,
                controlSource,
                desiredPlayTime);
    }

    @Override
    public void stop(ChangeReason reason, ControlSource controlSource) {
        long now = Clock.now();
        setSequencer(new NoOpSequencer(), 0, null, false, reason, controlSource, now);
    }

    private void setSequencer(
            Sequencer sequencer,
            long startPositionMillis,
            MediaItemVerifier mediaItemVerifier,
            boolean alreadySetMediaItems,
            ChangeReason reason,
            ControlSource controlSource,
            long desiredPlayTime) {
        logger.info("setSequencer(" + sequencer + ", " + startPositionMillis + ", " + mediaItemVerifier +  ", " + alreadySetMediaItems + ", " + reason + ", " + controlSource + ")");
        Validate.notNull(sequencer);

        // The start position and verifier are stored before the identity check. Passing the same
        // Sequencer again updates them without rebuilding anything.
        this.startPositionMillis = startPositionMillis;
        this.mediaItemVerifier = mediaItemVerifier;

        if (this.sequencer == sequencer) {
            return;
        }

        // for keeping track of time until playback starts
        isNewSequencer = true;
        // Only startSequencer keeps the caller's time. For other sources it stays 0 until play()
        // records one.
        this.desiredPlayTime = alreadySetMediaItems ? desiredPlayTime : 0;

        concurrencyManager.onQualifyingInteraction();
        // The listener is removed from both the old Sequencer and the old filter before the new
        // ones are created, so a replaced Sequencer cannot trigger coordination.
        if (this.sequencer != null) {
            this.sequencer.removeSequencerListener(sequencerListener);
        }
        this.sequencer = (sequencer == null ? new NoOpSequencer() : sequencer);
        if (this.filteredSequencer != null) {
            filteredSequencer.removeSequencerListener(sequencerListener);
        }
        // The filter is always rebuilt with the current access policy, so the previous filter's
        // policy is not carried over.
        this.filteredSequencer = new FilteredSequencer(this.sequencer, getMediaAccessPolicy());
        filteredSequencer.addSequencerListener(sequencerListener);

        if (alreadySetMediaItems) {
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_START_SEQUENCER, controlSource);
        } else {
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SET_SEQUENCER, controlSource);
        }

        ratingsProvider.setSource(this.sequencer.getRatingsProvider());

        suppressCallbacks = true;
        try {
            // A new source starts with no errors and a zero error count.
            clearErrors(true);

            // The reason is held only while the player queue is emptied and is cleared in both
            // paths.
            currentChangeReason = reason;
            // Clear the player queue. In coordinateState, the player state gets updated to the final state.
            player.setQueue(
                Collections.emptyList(),
                0,
                0,
                alreadySetMediaItems,
                reason,
                controlSource,
                desiredPlayTime);
            currentChangeReason = null;

            coordinateState(reason, controlSource, desiredPlayTime);
        } finally {
            suppressCallbacks = false;
            currentChangeReason = null;
            notifyPlayStateChanged();
            // Notify the change in source
            notifyMediaCollectionInfoChanged(sequencer.getMediaCollectionInfo());
        }
    }

    @Override
    protected void play(ControlSource controlSource, long desiredPlayTime) {
        logger.info("play: " + controlSource);
        if (sequencer instanceof NoOpSequencer) {
            logger.info("NoOpSequencer, so ignoring.");
            return;
        }

        if (!player.getPlayStatus().willPlay()) {
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_RESUME, controlSource);
        }

        concurrencyManager.onQualifyingInteraction();
        play(ChangeReason.PLAY_PAUSE, controlSource, desiredPlayTime);
    }

    /**
     * Do a play() on the {@link #player} but allow for nested callbacks to be suppressed.
     *
     * @param reason     the reason to give to the Player.play() call
     * @param controlSource the controlSource for the user interaction
     * @param desiredPlayTime the desired play time to be used for metrics and cold start
     */
    private void play(ChangeReason reason, ControlSource controlSource, long desiredPlayTime) {
        logger.info("play: " + reason + ", " + controlSource.getName());

        // keep the first desired play time for the cold start measurement
        if (this.desiredPlayTime == 0) {
            this.desiredPlayTime = desiredPlayTime;
        }

        suppressCallbacks = true;
        try {
            // The error counter is kept so that error-driven skip and play loops stay bounded by
            // the limit in the player callback.
            clearErrors(false);
            player.play(reason, controlSource, desiredPlayTime);
            coordinateState(reason, controlSource, desiredPlayTime);
        } finally {
            suppressCallbacks = false;
            notifyPlayStateChanged();
        }
    }

    @Override
    protected void pause(ControlSource controlSource) {
        logger.info("pause: " + controlSource);
        if (sequencer instanceof NoOpSequencer) {
            logger.info("NoOpSequencer, so ignoring.");
            return;
        }

        if (player.getPlayStatus().willPlay()) {
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_PAUSE, controlSource);
        }
        pause(ChangeReason.PLAY_PAUSE, controlSource);
    }

    /**
     * Do a pause() on the Player but allow for nested callbacks to be suppressed and
     * a ControlSource to be set.
     *
     * @param reason     the reason to give to the Player.pause() call
     * @param controlSource the controlSource for the user interaction
     */
    private void pause(ChangeReason reason, ControlSource controlSource) {
        logger.info("pause(" + reason + ", " + controlSource + ")");
        suppressCallbacks = true;
        try {
            // The error counter is kept here as well. Only a new source, resolving concurrency or
            // user interaction resets it.
            clearErrors(false);
            player.pause(reason, controlSource);
            coordinateState(reason, controlSource);
        } finally {
            suppressCallbacks = false;
            notifyPlayStateChanged();
        }
    }

    /**
     * Evaluates what the current sequencer state is and uses that to decide whether to set the
     * {@link Player} to loop the current {@link MediaItem} or not.
     */
    private boolean shouldLoop() {
        if (sequencer.getRepeatMode() == RepeatMode.REPEAT_ONE) {
            return true;
        }
        // Under REPEAT_ALL the player loops only when the next item is known to be the current
        // one, as in a one-item queue.
        if (sequencer.getRepeatMode() == RepeatMode.REPEAT_ALL) {
            MediaItem next = filteredSequencer.peek(1);
            // if next MediaItem is null, we're not sure what the next item is, it could be the
            // current item, so we can't set loop
            return next != null && next.equals(filteredSequencer.getCurrentMediaItem());
        }
        return false;
    }

    /** @return true if there are filtered MediaItems to play from */
    @Override
    protected boolean canPlay() {
        return !filteredSequencer.isAfterEnd();
    }

    @Override
    protected PlayStatus getPlayStatus() {
        return player.getPlayStatus();
    }

    @Override
    protected PlaybackAttributes getCurrentPlaybackAttributes() {
        return player.getCurrentPlaybackAttributes();
    }

    @Override
    protected PlaybackAttributes getDynamicBestAvailablePlaybackAttributes() {
        return player.getDynamicBestAvailablePlaybackAttributes();
    }

    @Override
    protected boolean isStreaming() {
        return player.isStreaming();
    }

    @Override
    protected PlayerCapabilities getPlayerCapabilities() {
        return player.getPlayerCapabilities();
    }

    @Override
    protected void skip(int numItems, ChangeReason reason, ControlSource controlSource) {
        logger.info("skip: " + numItems + " from: " + controlSource);
        if (sequencer instanceof NoOpSequencer) {
            logger.info("NoOpSequencer, so ignoring.");
            return;
        }
        startPositionMillis = 0;

        boolean looping = sequencer.getRepeatMode() == RepeatMode.REPEAT_ONE;
        // Under REPEAT_ONE, NEXT and PREVIOUS restart the item instead of moving. Other reasons,
        // such as ERROR or INDEX_REQUESTED, still move.
        if (!looping || (reason != ChangeReason.NEXT && reason != ChangeReason.PREVIOUS)) {
            // Multi-item jumps need skip-to-index support in either direction.
            if (Math.abs(numItems) > 1 && !canSkipToIndex()) {
                return;
            }
            if (numItems < 0) {
                // A backward skip that isn't allowed becomes a restart. The exception is an index
                // request, which is dropped.
                if (!canSkipPrevious()) {
                    if (reason == ChangeReason.INDEX_REQUESTED) {
                        return;
                    }
                    // if you can't go back, then just skip to the start.
                    numItems = 0;
                }
            } else if (numItems > 0) {
                // Error-driven skips consult only the raw Sequencer. Once the player has failed,
                // canSkipNext can report unavailable because no playable item is loaded.
                if (reason == ChangeReason.ERROR) {
                    if (!sequencer.canSkipNext()) {
                        return;
                    }
                } else if (!canSkipNext()) {
                    return;
                }
            }
        } else {
            // It was a skip from a REPEAT_ONE. Treat this just like 0. Go to position 0.
            numItems = 0;
        }
        if (numItems == 0) {
            restartMediaItem(controlSource);
            return;
        }

        if (numItems > 0) {
            // A forward skip with no known next item proceeds only if one is being fetched or can
            // be fetched, or if REPEAT_ALL will wrap.
            if (sequencer.peek(1) == null &&
                    sequencer.getRepeatMode() != RepeatMode.REPEAT_ALL) {
                if (!sequencer.isFetchingUpcomingMediaItems() &&
                        !sequencer.canFetchUpcomingMediaItems()) {
                    // There is no next item and none can be fetched, so there is nothing to
                    // skip forward to.
                    return;
                }
            }
        }

        switch (reason) {
            case NEXT:
                notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SKIP_NEXT, controlSource);
                break;
            case PREVIOUS:
                notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SKIP_PREVIOUS, controlSource);
                break;
            case INDEX_REQUESTED:
                notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SKIP_TO_INDEX, controlSource);
                break;
            default:
                break;
        }
        concurrencyManager.onQualifyingInteraction();

        suppressCallbacks = true;
        try {
            // The order matters. The filtered Sequencer moves first, then the player follows, then
            // the two are reconciled. The suppressed flag keeps the player's own index callbacks
            // from skipping a second time.
            filteredSequencer.skip(numItems, reason);
            advancePlayer(numItems, reason, controlSource);
            coordinateState(reason, controlSource);
        } finally {
            suppressCallbacks = false;
            notifyPlayStateChanged();
        }
    }

    @Override
    protected void skipToIndex(int index, ControlSource controlSource) {
        logger.info("skipToIndex: " + index + " from: " + controlSource);
        startPositionMillis = 0;
        if (sequencer instanceof NoOpSequencer) {
            logger.info("NoOpSequencer, so ignoring.");
            return;
        }

        if (sequencer.isIndexBased()) {
            // A negative item count means the total is unknown, so only the lower bound is
            // enforced.
            if (index < 0 ||
                    (sequencer.getNumMediaItems() >= 0 && index >= sequencer.getNumMediaItems())) {
                logger.warn("Attempting to skipToIndex out of range.");
                return;
            }

            // Do not allow skipping to a MediaItem that the user is not allowed to play.
            if (index != sequencer.getCurrentIndex()) {
                MediaItem next = sequencer.getMediaItem(index);
                // A null item is allowed through because it may not be fetched yet. Only a known
                // item that the access policy excludes is refused.
                if (next == null || filteredSequencer.shouldInclude(next)) {
                    notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SKIP_TO_INDEX, controlSource);
                    concurrencyManager.onQualifyingInteraction();
                    suppressCallbacks = true;
                    try {
                        // The raw index difference counts every source item. fromSourceSkips
                        // converts it to the number of filtered items the player has to move.
                        int rawSkipNum = index - sequencer.getCurrentIndex();
                        int skipNum = filteredSequencer.fromSourceSkips(rawSkipNum);
                        sequencer.setCurrentIndex(index, ChangeReason.INDEX_REQUESTED);
                        // Backward or zero moves leave the player alone. coordinateState then sees
                        // the mismatch and resets the player queue.
                        if (skipNum > 0) {
                            // Only advance the player when moving forward; otherwise
                            // coordinateState resets the player queue.
                            advancePlayer(skipNum, ChangeReason.INDEX_REQUESTED, controlSource);
                        }
                        coordinateState(ChangeReason.INDEX_REQUESTED, controlSource);
                    } finally {
                        suppressCallbacks = false;
                        notifyPlayStateChanged();
                    }
                } else {
                    logger.warn("Attempting to skipToIndex to a MediaItem the user cannot play.");
                }
            }
        } else {
            StrictMode
                    .crashIfStrict("Cannot skip to index of non-index-based Sequencer: " + sequencer);
        }
    }

    @Override
    protected float getPlaybackSpeed() {
        return player.getPlaybackSpeed();
    }

    @Override
    protected void normalSpeed(ControlSource controlSource) {
        float curSpeed = getPlaybackSpeed();
        logger.info("normalSpeed(" + controlSource + ") - curSpeed: " + curSpeed);
        if (curSpeed != 1.0f) {
            logger.info("normalSpeed from: " + controlSource);
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_NORMAL_SPEED, controlSource);
        }
        // The Player is always reset to normal speed, even when the event is skipped because the
        // speed was already 1.0.
        player.normalSpeed();
    }

    @Override
    protected void fastForward(ControlSource controlSource) {
        float curSpeed = getPlaybackSpeed();
        MediaItem currentMediaItem = getPlayingMediaItem();
        // Fast forward is ignored when the speed is already above 1.0 or nothing is playing.
        if (!(curSpeed > 1.0f) && canFastForward() && currentMediaItem != null) {
            logger.info("fastForward from: " + controlSource);
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_FAST_FORWARD, controlSource);
            player.fastForward(controlSource);
        }
    }

    @Override
    protected void rewind(ControlSource controlSource) {
        float curSpeed = getPlaybackSpeed();
        MediaItem currentMediaItem = getPlayingMediaItem();
        // Rewind is ignored when the speed is already negative or nothing is playing.
        if (!(curSpeed < 0.0f) && canRewind() && currentMediaItem != null) {
            logger.info("rewind from: " + controlSource);
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_REWIND, controlSource);
            player.rewind(controlSource);
        }
    }

    @Override
    protected boolean canFastForward() {
        return player.canFastForward();
    }

    @Override
    protected boolean canRewind() {
        return player.canRewind();
    }

    /**
     * Moves the player forward within its queue if the target is already queued. Otherwise,
     * clears the player queue with
     * {@link Player#setQueue(List, int, long, boolean, ChangeReason, ControlSource, long)}.
     *
     * @param numItems the number of items to advance. Can be +/-.
     * @param reason the reason why this is being called
     * @param controlSource the ControlSource that caused this
     */
    private void advancePlayer(int numItems, ChangeReason reason, ControlSource controlSource) {
        int currentIndex = player.getCurrentIndex();
        int requestItemCount = player.getNumPlayRequests();
        // The player only jumps inside its existing queue when moving forward to an item it
        // already holds. With 4 requests and current index 1, a skip of 2 goes to index 3. A skip
        // of 3, or any backward skip, empties the queue so that coordinateState can rebuild it.
        if (numItems > 0 && numItems < requestItemCount - currentIndex) {
            player.setIndex(
                    currentIndex + numItems, getPlayStatus().shouldBePlaying(), reason, controlSource, Clock.now());
        } else {
            player.setQueue(Collections.emptyList(),0, 0, getPlayStatus().willPlay(), reason, controlSource, Clock.now());
        }
    }

    @Override
    protected void restartMediaItem(ControlSource controlSource) {
        logger.info("restartMediaItem: " + controlSource);
        startPositionMillis = 0;
        if (sequencer instanceof NoOpSequencer) {
            logger.info("NoOpSequencer, so ignoring.");
            return;
        }

        if (canRestartItem()) {
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_RESTART, controlSource);
            doSeek(0, ChangeReason.RESTART, controlSource);
        }
    }

    @Override
    protected ActionAvailability getSkipNextAvailability() {
        if (sequencer.canSkipNext() &&
                !(getPlayingMediaItem() == null || !canPlay())) {
            // The sequencer allows skipping and something playable is loaded.
            return ActionAvailability.AVAILABLE;
        }
        // Otherwise defer to the sequencer's availability.
        return sequencer.getSkipNextAvailability();
    }

    @Override
    protected boolean canSkipNext() {
        return ActionAvailability.AVAILABLE == getSkipNextAvailability();
    }

    /**
     * At the first item, going back is allowed only under REPEAT_ALL, which treats the queue as
     * circular.
     */
    @Override
    protected boolean canSkipPrevious() {
        // Only allow skip previous if we have something to go back to.
        // Treat REPEAT_ALL like a circular sequencer.
        return sequencer.canSkipPrevious() &&
                canPlay() &&
                (!filteredSequencer.isAtBeginning()
                || getRepeatMode() == RepeatMode.REPEAT_ALL);
    }

    @Override
    protected boolean canSkipToIndex() {
        return sequencer.canSkipToIndex() && canPlay();
    }

    /** @return true if we can reset the current item. */
    @Override
    protected boolean canRestartItem() {
        return player.getCurrentPlayRequest() != null && player.canSeek();
    }

    /** @return true if we can seek within the current MediaItem. */
    @Override
    protected boolean canSeek() {
        return player.getCurrentPlayRequest() != null && player.canSeek();
    }

    @Override
    protected boolean prefersRestartOverPrevious() {
        boolean canSkipToPrevious = canSkipPrevious();
        boolean canRestartItem = canRestartItem();
        if (!canRestartItem) {
            return false;
        } else if (!canSkipToPrevious) {
            return true;
        } else {
            // If we can do both then see where the it is in the current item.
            PlayRequest playRequest = player.getCurrentPlayRequest();
            // The playback threshold is 3000 ms. At 2500 ms previous is preferred, at 3500 ms a
            // restart is.
            return playRequest != null &&
                    playRequest.getPositionTracker().getCurrentPosition() >
                            PREFER_PREVIOUS_VS_RESTART_MILLIS;
        }
    }

    @Override
    protected void setShuffled(boolean shuffled, boolean playSelectedItemFirst,
                               @NonNull ControlSource controlSource) {
        logger.info("setShuffled: " + shuffled + " from " + controlSource);
        // Selecting an item to play first keeps any pending start position. Otherwise it is
        // dropped.
        if (!playSelectedItemFirst) {
            startPositionMillis = 0;
        }
        if (sequencer.isShuffled() != shuffled) {
            if (sequencer.canShuffle()) {
                notifyPlaybackEvent(shuffled ? 24 : 25, controlSource);
                sequencer.setShuffled(shuffled, playSelectedItemFirst);
                coordinateState(ChangeReason.SHUFFLE, controlSource);
                notifyPlayStateChanged();
            }
        }
    }

    @Override
    protected void setPlaybackSpeed(double playbackSpeed) {
        player.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    protected boolean canShuffle() {
        return sequencer.canShuffle();
    }

    @Override
    protected boolean isShuffled() {
        return sequencer.isShuffled();
    }

    @Override
    protected void setRepeatMode(RepeatMode repeatMode, @NonNull ControlSource controlSource) {
        logger.info("setRepeatMode: " + repeatMode + " from " + controlSource);
        if (sequencer.getRepeatMode() != repeatMode &&
                sequencer.getAvailableRepeatModes().contains(repeatMode)) {
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_REPEAT_MODE_CHANGED, controlSource);
            sequencer.setRepeatMode(repeatMode);
            coordinateState(ChangeReason.REPEAT_MODE, controlSource);
            notifyPlayStateChanged();
        }
    }

    @Override
    protected RepeatMode getRepeatMode() {
        return sequencer.getRepeatMode();
    }

    @Override
    protected EnumSet<RepeatMode> getAvailableRepeatModes() {
        return sequencer.getAvailableRepeatModes();
    }

    @Override
    protected void seek(
            long positionMillis, ChangeReason reason, @NonNull ControlSource controlSource) {
        logger.info("seek: " + positionMillis + " from " + controlSource);
        if (canSeek()) {
            int event;
            // Lyrics seeks have their own event. Otherwise a target beyond the current position
            // selects one event and any other target selects another.
            if (reason ==  ChangeReason.LYRICS_SEEK) {
                event = 7;
            } else if (getPlayback().getPlaybackController(controlSource).getPositionMillis() < positionMillis) {
                event = 5;
            } else {
                event = 6;
            }
            notifyPlaybackEvent(event, controlSource);

            doSeek(positionMillis, reason, controlSource);
        }
    }

    /**
     * 1. Give the {@link #player} a chance to seek to a new position and
     * 2. Update the internal state from that.
     * @param positionMillis new position
     * @param controlSource requester of the seek
     */
    private void doSeek(long positionMillis, ChangeReason reason, @NonNull ControlSource controlSource) {
        PlayRequest playRequest = player.getCurrentPlayRequest();
        if (playRequest != null && player.canSeek()) {
            concurrencyManager.onQualifyingInteraction();
            player.seek(positionMillis, reason, controlSource);
            notifyPlayStateChanged();
        }
    }

    @Override
    protected void onUserInteraction(ControlSource controlSource) {
        // User interaction resets both timeouts and the error-skip counter.
        logger.info("onUserInteraction from " + controlSource);
        // If the user interacted, then reset so that we don't time out.
        silenceTracker.setPosition(0);
        ghostListeningTracker.setPosition(0);
        consecutiveErrors = 0;
        lastUserInteractionTime = Clock.now();
    }

    @Override
    protected void autoResolveNextConcurrencyCheck() {
        logger.info("autoResolveNextConcurrencyCheck");
        concurrencyManager.autoResolveNextConcurrencyCheck();
    }

    @Override
    protected void resolveMaxConcurrency(String resolutionKey,
                                         boolean resume,
                                         ControlSource controlSource,
                                         long desiredPlayTime) {
        logger.info("resolveMaxConcurrency: " + controlSource);
        suppressCallbacks = true;
        try {
            clearErrors(true);
            // When resuming, the concurrency manager is told PREPARING before the Player is asked
            // to play.
            PlayStatus playStatus = resume ? PlayStatus.PREPARING : getPlayStatus();

            // have the ConcurrencyManager update its PlayStatus
            concurrencyManager.updatePlayStatus(
                    playStatus, getPlayingMediaItem(), getPositionMillis(), resolutionKey);

            // Notify the Player to start up again, in this case manually
            if (resume) {
                player.play(ChangeReason.RESOLVING_CONCURRENCY, controlSource, desiredPlayTime);
            }
            coordinateState(ChangeReason.RESOLVING_CONCURRENCY, controlSource, desiredPlayTime);

        } finally {
            suppressCallbacks = false;
            notifyPlayStateChanged();
        }
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public void setPlayer(Player player, ControlSource controlSource) {
        suppressCallbacks = true;
        try {
            // A null Player falls back to the config's local Player. If that is also null, the
            // current Player is kept when it is a NoOpPlayer, otherwise a new NoOpPlayer is used.
            if (player == null) {
                player = getPlaybackConfig().getLocalPlayer(mricToken);
                if (player != null) {
                    StrictMode.validationFailed(null, "To use the local Player, get it from the " +
                            "PlaybackConfig instead of passing in null.");
                } else {
                    StrictMode.validationFailed(null, "player cannot be null. Note that the " +
                            "PlaybackConfig local Player is also null and that could be the root " +
                            "cause.");

                    // Since null is totally not what we're looking for, plug in the best
                    // currently-known sub-par player.
                    player = (this.player instanceof NoOpPlayer) ? this.player : new NoOpPlayer(context);
                }
            }

            // Setting the same Player again sends no event, disconnect or play state update.
            if (this.player == player) {
                // do not disconnect and issue the player switched event when no change from previous player
                return;
            }
            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SET_PLAYER, controlSource);
            logger.info("switching players from " + this.player + " to " + player);

            boolean connected = getConnection() != null;

            // Before open there is no connection, so the old Player is not disconnected and the
            // new one starts from an empty state.
            Player.State state = (connected && this.player != null)
                ? this.player.disconnect()
                : new Player.State();

            logger.info("intermediate state: " + state.toString());

            this.player = player;

            // The concurrency provider can come from the Player, so it is refreshed after every
            // switch.
            concurrencyManager.setConcurrencyProvider(getConcurrencyProvider());

            // give new Player old state
            if (connected) {
                // The new Player is connected with the state returned by the old one's disconnect,
                // which carries playback across the switch.
                this.player.connect(playerCallback, getPlaybackConfig(), state, getAudioFocusManager());
            }

            logger.info("done switching players");

            notifyPlayStateChanged();
        } finally {
            suppressCallbacks = false;
        }
    }

    /**
     * @param mricToken        token used to get the local Player when setPlayer is given null.
     */
    @Override
    public void setMricToken(@Nullable String mricToken) {
        this.mricToken = mricToken;
    }


    @Override
    public void setPlaybackMetricsListener(OnPlaybackMetricsListener listener) {
        player.setPlaybackMetricsListener(listener);
    }

    @Override
    public void setOnFrameChangedListener(OnFrameChangedListener listener) {
        player.setOnFrameChangedListener(listener);
    }

    @Override
    public void setOnPrebufferChangedListener(OnPrebufferChangedListener listener) {
        player.setOnPrebufferChangedListener(listener);
    }

    private ConcurrencyProvider getConcurrencyProvider() {
        // A provider from the Player takes precedence over the config's provider.
        ConcurrencyProvider provider = player == null ? null : player.getConcurrencyProvider();
        return provider == null ? getPlaybackConfig().getConcurrencyProvider(): provider;
    }

    @Override
    protected boolean isLive() {
        return sequencer.isLive();
    }

    @Override
    protected int getCurrentIndex() {
        return sequencer.getCurrentIndex();
    }

    @Override
    protected int getUnshuffledIndex(int index) {
        return sequencer.getUnshuffledIndex(index);
    }

    private MediaItem getPlayingMediaItem() {
        PlayRequest playRequest = getPlayer().getCurrentPlayRequest();
        return (playRequest == null) ? null : playRequest.getMediaItem();
    }

    @Override
    protected MediaItem getCurrentMediaItem() {
        return sequencer.getCurrentMediaItem();
    }

    @Override
    protected long getAmountBuffered() {
        return player.getCurrentPlayRequest() == null ? 0 : player.getCurrentPlayRequest().getAmountBuffered();
    }

    @Override
    protected long getPositionMillis() {
        return player.getCurrentPlayRequest() == null ? 0 : player.getPositionMillis();
    }

    @Override
    protected long getDurationMillis() {
        return player.getCurrentPlayRequest() == null ? 0 : player.getDurationMillis();
    }

    @Override
    protected MediaItem peek(int numItems) {
        return sequencer.peek(numItems);
    }

    @Override
    protected List<MediaItem> getCurrentQueue() {
        // The queue is ordered as previous items, then the current item, then up to the config
        // preview count of upcoming items. Null or empty parts are skipped.
        List<MediaItem> wholeQueue = new ArrayList<>();
        List<MediaItem> previousItems = sequencer.getPreviousMediaItems(-1);
        if (!ObjectUtils.isNullOrEmpty(previousItems)) {
            wholeQueue.addAll(previousItems);
        }
        MediaItem currentMediaItem = sequencer.getCurrentMediaItem();
        if (currentMediaItem != null) {
            wholeQueue.add(currentMediaItem);
        }
        List<MediaItem> upcomingItems = sequencer.getUpcomingMediaItems(
                getPlaybackConfig().getPreviewCount());
        if (!ObjectUtils.isNullOrEmpty(upcomingItems)) {
            wholeQueue.addAll(upcomingItems);
        }
        return wholeQueue;
    }

    @Override
    protected VolumeProviderCompat getVolumeProvider() {
        return player.getVolumeProvider();
    }

    @Override
    protected boolean canRateMediaItems() {
        return sequencer.getRatingsProvider().canRateMediaItems();
    }

    @Override
    protected String getMediaPlayerName() {
        return player.getName();
    }

    @Override
    protected MediaCollectionInfo getMediaCollectionInfo() {
        return sequencer.getMediaCollectionInfo();
    }

    /**
     * stop() installs a NoOpSequencer, and play, pause, skip and restart ignore requests while it
     * is present.
     */
    @Override
    protected boolean isStopped() {
        return sequencer instanceof NoOpSequencer;
    }

    @Override
    public Sequencer getSequencer() {
        return sequencer;
    }

    // PRIVATE API

    private final PlaybackConfig.OnConfigurationChangedListener configListener =
            new PlaybackConfig.OnConfigurationChangedListener() {
                @Override
                public void onConfigurationChanged(PlaybackConfig playbackConfig) {
                    silenceTracker.alertAtPosition(
                            playbackConfig.getMaxSilenceMillis(),
                            silenceRunner);
                    concurrencyManager.setConcurrencyProvider(getConcurrencyProvider());
                    concurrencyManager.setConcurrencyResolutionPolicy(playbackConfig.getConcurrencyResolutionPolicy());
                    StringUtils.setShouldRedact(playbackConfig.isRedactEnabled());

                    updateMediaAccessPolicy();
                }
            };

    private final Runnable silenceRunner = new Runnable() {
        @Override
        public void run() {
            // Silence only pauses playback that is still wanted. A user pause in the meantime
            // makes the alert a no-op.
            if (getPlayStatus().willPlay()) {
                suppressCallbacks = true;
                try {
                    // too much silence, so pause playback
                    pause(ChangeReason.TOO_MUCH_SILENCE, null);
                    notifyPlaybackError(new TooMuchSilenceException());
                } finally {
                    suppressCallbacks = false;
                    notifyPlayStateChanged();
                }
            }
        }
    };

    private final Player.Callback playerCallback = new Player.Callback() {
        @Override
        public void onPlayStatusChanged(
                PlayStatus oldPlayStatus,
                PlayStatus newPlayStatus,
                PlaybackException exception) {
            boolean recoverable = false;
            // An error counts only when it ends playback that was wanted. Errors while already
            // stopped are not recorded as playerException.
            if (exception != null && oldPlayStatus.willPlay() && !newPlayStatus.willPlay()) {
                playerException = exception;
                // Auto-skip needs all of the following: the error spoils only the item and not the
                // collection, fewer than 5 such errors in a row, and a next item. After 5
                // consecutive skipped errors, the error is reported instead.
                recoverable = exception.getRecoverability().canRecoverCollection() &&
                        !exception.getRecoverability().canRecoverMediaItem() &&
                        consecutiveErrors < 5 &&
                        sequencer.canSkipNext();
            } else if (newPlayStatus == PlayStatus.RENDERING) {
                // Reaching RENDERING resets the consecutive error count, so the limit of 5 applies
                // only to back-to-back failures.
                consecutiveErrors = 0;
            }

            // Skip past the erroring item and keep playing if the error allows it.
            if (recoverable) {
                // The skip goes through the ERROR path, which checks only the raw Sequencer. The
                // following play uses clearErrors(false), so the count survives it.
                consecutiveErrors++;
                skip(1, ChangeReason.ERROR, ControlSource.NONE);
                DefaultPlaybackProvider.this.play(
                        ChangeReason.ERROR, ControlSource.NONE,
                        Clock.now());
                return;
            }
            onCallback(exception, 0, null);

            // Check if clock should be paused or not.
            checkTrackers();

            if (oldPlayStatus == PlayStatus.SYSTEM_PAUSED && newPlayStatus.shouldBePlaying()) {
                notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SYSTEM_RESUME, null);
            } else if (newPlayStatus == PlayStatus.SYSTEM_PAUSED && oldPlayStatus.shouldBePlaying()) {
                notifyPlaybackEvent(OnPlaybackEventListener.EVENT_SYSTEM_PAUSE, null);
            }
        }

        @Override
        public void onIndexChanged(int oldIndex, int newIndex, ChangeReason changeReason,
                                   PlaybackException exception) {
            // check on ghost listening status
            checkGhostListeningThresholdExceeded();

            // Errors are cleared automatically on a natural advance only when no new error came
            // with it and playback is wanted.
            if (!suppressCallbacks &&
                    exception == null &&
                    getPlayStatus().willPlay()) {
                autoRecover();
            }
            onCallback(exception, newIndex - oldIndex, changeReason);
        }

        @Override
        public void onClearQueue() {
        }

        @Override
        public void onMediaItemAlmostFinished() {
            logger.info("onMediaItemAlmostFinished()");
            // When an item is close to finishing and the stored errors can be retried,
            // coordinating again refills the player queue before the current item ends.
            if (!suppressCallbacks && autoRecover()) {
                onCallback(null, 0, null);
            }
        }

        @Override
        public void onMetadataChanged(MediaItem mediaItem) {
            notifyMetadataChanged(mediaItem);
        }

        @Override
        public void onMediaCollectionInfoChanged(MediaCollectionInfo mediaCollectionInfo) {
            notifyMediaCollectionInfoChanged(mediaCollectionInfo);
        }

        @Override
        public void onPlaybackAttributesChanged() {
            // Playback attributes are part of the play state, so delegate to
            // notifyPlayStateChanged.
            notifyPlayStateChanged();
        }

        // The position reset on repeat is optional and controlled by config. The event is sent
        // either way.
        @Override
        public void onRepeatingMediaItem() {
            // The current MediaItem is being repeated; optionally restart it from position 0.
            if (getPlaybackConfig().isResetPositionOnRepeat()) {
                doSeek(0, ChangeReason.RESTART, ControlSource.NONE);
            }
            notifyPlaybackEvent(27, null);
        }
    };

    private SequencerListener sequencerListener = new SequencerListener() {
        @Override
        public void onErrorFetchingMediaItems(Sequencer sequencer, PlaybackException exception) {
            // Set Exception, then call onCallback, which will coordinate the data between
            // the player and the Sequencer, and notify the user.
            if (exception != null) {
                sequencerException = exception;
            }
            onCallback(null, 0, null);
        }

        @Override
        public void onSequencerInfoChanged(Sequencer sequencer) {
            onCallback(null, 0, null);
        }

        @Override
        public void onMetadataChanged(MediaItem mediaItem) {
            notifyMetadataChanged(mediaItem);
        }

        @Override
        public void onMediaCollectionInfoChanged(MediaCollectionInfo mediaCollectionInfo) {
            notifyMediaCollectionInfoChanged(mediaCollectionInfo);
        }
    };

    private final AudioFocusManager.Listener audioFocusListener = new AudioFocusManager.Listener() {
        @Override
        public void onSystemPause() {
        }

        @Override
        public void onSystemNormal() {
        }

        @Override
        public void onSystemDuck() {
        }

        @Override
        public void onSystemStop() {
        }

        @Override
        public void onAudioFocusChanged(boolean hasAudioFocus) {
            // trigger an updated PlayStatus
            notifyPlayStateChanged();
        }
    };

    private final RatingsProvider.OnRatingsChangedListener ratingsListener =
            new RatingsProvider.OnRatingsChangedListener() {
                @Override
                public void onRatingsChanged(@NonNull MediaItem rated, int myRating, int favoriteRating) {
                    MediaItem current = getCurrentMediaItem();
                    // Only a rating of the current item, matched by id, needs a play state
                    // refresh.
                    if (current != null && ObjectUtils.equal(current.getMediaItemId(), rated.getMediaItemId())) {
                        notifyPlayStateChanged();
                    }
                    if (myRating == -1 || favoriteRating == -1) {
                        // Incomplete favorite information. Ignore for now and take no action.
                    } else if (favoriteRating == 1) {
                        notifyPlaybackEvent(OnPlaybackEventListener.EVENT_THUMBS_UP, null);
                    } else if (favoriteRating == 2) {
                        notifyPlaybackEvent(OnPlaybackEventListener.EVENT_THUMBS_DOWN, null);
                    } else if (myRating == 1) {
                        notifyPlaybackEvent(OnPlaybackEventListener.EVENT_REVERT_THUMBS_UP, null);
                    } else if (myRating == 2) {
                        notifyPlaybackEvent(OnPlaybackEventListener.EVENT_REVERT_THUMBS_DOWN, null);
                    }
                }

                @Override
                public void onAllRatingsChanged() {
                    if (getCurrentMediaItem() != null) {
                        notifyPlayStateChanged();
                    }
                }
            };

    private ConcurrencyManager.OnConcurrencyExceptionListener concurrencyExceptionListener =
            new ConcurrencyManager.OnConcurrencyExceptionListener() {
                @Override
                public void onConcurrencyException(ConcurrencyException exception) {
                    pause(ChangeReason.RESOLVING_CONCURRENCY, ControlSource.NONE);
                    notifyPlaybackError(exception);
                }
            };

    /**
     * This is the meat of playback coordination. This ensures that after all state changes, the
     * {@link #sequencer Sequencer} and {@link #player Player} represent consistent states. This is
     * done by making local good choices to get the sequencer, filteredSequencer, and user's desired
     * position in the player to a final state.
     *
     * @param reason the reason why this is being called
     * @param controlSource the controlSource that directed reaching the current state.
     */
    private void coordinateState(ChangeReason reason, ControlSource controlSource) {
        coordinateState(reason, controlSource, Clock.now());
    }

    /**
     * This is the meat of playback coordination. This ensures that after all state changes, the
     * {@link #sequencer Sequencer} and {@link #player Player} represent consistent states. This is
     * done by making local good choices to get the sequencer, filteredSequencer, and user's desired
     * position in the player to a final state.
     *
     * @param reason the reason why this is being called
     * @param controlSource the controlSource that directed reaching the current state.
     * @param desiredPlayTime time metrics are to be counted from
     */
    private void coordinateState(ChangeReason reason, ControlSource controlSource, long desiredPlayTime) {
        logger.info("coordinateState(" + reason + ", " + controlSource + ")");

        // Only a new or modified source can discard a stored content error. Other reasons keep it.
        if (reason == ChangeReason.NEW_SOURCE || reason == ChangeReason.SOURCE_MODIFIED) {
            contentException = null;
        }

        // Looping is decided before the queue is touched, so REPEAT_ONE, or REPEAT_ALL over a
        // one-item queue, is already set when the player reaches the end.
        player.setLoopMediaItem(shouldLoop());

        MediaItem currentMediaItem = filteredSequencer.getCurrentMediaItem();
        int upcomingCurrent;
        if (currentMediaItem == null) {
            logger.info("no current item in Sequencer");

            // We couldn't find a current MediaItem in the Sequencer, so we live in the world
            // where we should try to find one, return to the beginning, or exit. That's what
            // we're going to figure out and set up for.

            boolean forceBackToStart;
            boolean fetchCurrentLimited = filteredSequencer.canFetchCurrentMediaItem();
            // Fetching the current item only counts as playback continuing if the user wants
            // playback and no Sequencer error is outstanding.
            boolean willFetchCurrentMediaItem =
                    getPlayStatus().willPlay() &&
                            fetchCurrentLimited &&
                            sequencerException == null;
            // Going back to the start happens only when nothing can be fetched and no Sequencer
            // error explains the gap. A pending error keeps the position so that the error is
            // reported instead.
            forceBackToStart =
                    !fetchCurrentLimited &&
                            sequencerException == null;
            boolean notifySequencerException =
                    getPlayStatus().willPlay() && sequencerException != null;

            // Playback is wanted but nothing playable is left and no Sequencer error explains it.
            if (getPlayStatus().willPlay() && !canPlay() && sequencerException == null) {
                // contentException survives until a NEW_SOURCE or SOURCE_MODIFIED coordination.
                // Until then every pass through this branch reports it again.
                contentException = new NoPlayableContentException(getCurrentMediaItem());
            }

            // Report any content exception; we still go back to the beginning below.
            if (contentException != null) {
                notifyPlaybackError(contentException);
            }

            boolean wasAtEnd = false;
            if (forceBackToStart) {
                // Nothing current and nothing to fetch, so return to the beginning of the
                // sequencer.
                RepeatMode repeatMode = getRepeatMode();
                if (repeatMode == RepeatMode.REPEAT_NONE) {
                    notifyPlaybackEvent(28, controlSource);
                }
                filteredSequencer.goToBeginning(reason);
                // If going back to the beginning gave us a current item, or one can be fetched,
                // coordinate again.
                boolean stillNoCurrent = filteredSequencer.getCurrentMediaItem() == null &&
                        !filteredSequencer.canFetchCurrentMediaItem();
                // wasAtEnd is true when the rewind produced a current item or made one fetchable.
                wasAtEnd = !stillNoCurrent;
                boolean shouldLoop = repeatMode == RepeatMode.REPEAT_ALL;
                willFetchCurrentMediaItem = willFetchCurrentMediaItem && shouldLoop;
            }

            // The player queue is always emptied here. It keeps playing only when playback is
            // wanted, the current item can be fetched, no Sequencer error is pending and, after a
            // return to the beginning, the repeat mode is REPEAT_ALL. So with REPEAT_NONE,
            // reaching the end leaves the player stopped at the start.
            player.setQueue(
                Collections.emptyList(),
                0,
                0,
                willFetchCurrentMediaItem,
                reason,
                controlSource,
                desiredPlayTime);

            // This recursion runs at most once per wrap-around. After goToBeginning the Sequencer
            // either has a current item, which takes the other branch, or can fetch one, which
            // makes forceBackToStart false.
            if (wasAtEnd) {
                // recurse and re-coordinate so that we can fetch.
                coordinateState(reason, controlSource, desiredPlayTime);
            } else {
                // Prefetching is skipped once the filtered Sequencer is past its end or has
                // failed, so a failing fetch is not retried on every coordination.
                if (!filteredSequencer.isAfterEnd() && sequencerException == null) {
                    boolean shouldPrefetch = filteredSequencer.canFetchCurrentMediaItem();
                    if (shouldPrefetch && !filteredSequencer.isFetchingCurrentMediaItem()) {
                        filteredSequencer.fetchCurrentMediaItem();
                    }
                    shouldPrefetch = filteredSequencer.canFetchUpcomingMediaItems();
                    if (shouldPrefetch && !filteredSequencer.isFetchingUpcomingMediaItems()) {
                        filteredSequencer.fetchUpcomingMediaItems(getPreloadCount());
                    }
                }
                if (notifySequencerException) {
                    notifyPlaybackError(sequencerException);
                }
            }
            return;
        }

        // We have a sequencer.getCurrentMediaItem(), let's see whether it matches the player
        // player.getCurrentPlayRequest() MediaItem.
        PlayRequest currentPlayRequest = player.getCurrentPlayRequest();

        MTSMetricsSender metricsHandler = getPlaybackConfig().getMTSMetricsSender();
        // If player first request is different than first of sequencer
        // or there is no assigned PlayRequest, re-set player queue.
        if (currentPlayRequest == null || !currentPlayRequest.getMediaItem().equals(currentMediaItem)) {
            // reset the player queue to include only the current item
            logger.info("curRequest differs - resetting player queue to single item");
            PlayRequest curRequest = new PlayRequest(currentMediaItem, PlayRequestStatus.NOT_STARTED, metricsHandler);
            // Clearing playerException here is required because the request that raised it is
            // being discarded.
            playerException = null; // clear player exception

            // Drop the start position if the verifier rejects this MediaItem.
            if (startPositionMillis != 0 && mediaItemVerifier != null
                    && !mediaItemVerifier.isCorrectMediaItem(currentMediaItem)) {
                // A start position is applied only to the first item queued after it was set. The
                // verifier can reject that item, and both the verifier and the position are
                // dropped after one use.
                startPositionMillis = 0;
            }
            mediaItemVerifier = null;
            player.setQueue(
                Collections.singletonList(curRequest),
                0,
                startPositionMillis,
                getPlayStatus().willPlay(),
                reason,
                controlSource,
                desiredPlayTime);
            // The position is zeroed after queueing so that a later reset to a different item
            // starts at 0.
            startPositionMillis = 0; // only applies if belongs to first current item
        }

        // Determine the upcoming items in the sequencer
        List<MediaItem> upcoming = filteredSequencer.getUpcomingMediaItems(getPreloadCount());
        // The preload count can be larger than what is available, so upcomingCurrent may be below
        // it.
        upcomingCurrent = upcoming.size();

        // fetch as many upcoming items as we have room for if the sequencer can provide more
        if (upcomingCurrent < getPreloadCount() && filteredSequencer.canFetchUpcomingMediaItems()
            && !filteredSequencer.isFetchingUpcomingMediaItems() && sequencerException == null) {
            // Only the shortfall is fetched. For example, with a preload count of 7 and 4 upcoming
            // items known, 3 more are requested.
            filteredSequencer.fetchUpcomingMediaItems(getPreloadCount() - upcomingCurrent);
        }

        // With nothing upcoming, the player's queued items after the current one are left
        // untouched.
        if (upcomingCurrent == 0) {
            return; // no upcoming items to queue
        }

        // queue is [current, next, next+1, ...]
        // Compare the player's queued items after the current one with the Sequencer's
        // upcoming items.
        int currentIndex = player.getCurrentIndex(); // MediaItem index of player
        int nextIndex = currentIndex + 1;
        int requestItemCount = player.getNumPlayRequests();
        // This is the number of player requests queued after the current one. For example, a
        // player queue of 4 with current index 0 gives nextIndex 1 and lastKnownUpcoming 3.
        int lastKnownUpcoming = requestItemCount - nextIndex;

        // Count the items that match from the front.
        int i = 0;
        // The forward scan stops at the first mismatch or at the shorter of the two lists, so i is
        // never more than either length.
        while (i < upcomingCurrent &&
                i < lastKnownUpcoming &&
                player.getPlayRequest(nextIndex+i).getMediaItem().equals(upcoming.get(i))) {
            i++;
        }

        // Every upcoming item already matches the player's queue.
        if (i == upcomingCurrent && i == lastKnownUpcoming) {
            // We're up to date!
            logger.info("player is up to date with " + i + " items");

            // When the queue already matches, one previous item is fetched if none is known yet,
            // so that going back has something to go to.
            if (!filteredSequencer.isFetchingPreviousMediaItems() &&
                    peek(-1) == null &&
                    filteredSequencer.canFetchPreviousMediaItems()) {
                filteredSequencer.fetchPreviousMediaItems(1);
            }
            return;
        }

        // Now go backwards in the player and sequencer lists and see if we find a match.
        int j = 0;
        // The backward scan is limited by i+j so that the forward and backward matches never
        // overlap on the same element.
        while (i+j < upcomingCurrent &&
                i+j < lastKnownUpcoming &&
                player.getPlayRequest(requestItemCount - 1 - j).getMediaItem().equals(
                        upcoming.get(upcomingCurrent - 1 - j))) {
            j++;
        }

        // i - forward matches
        // j - backwards matches
        // Replace the items in between that don't match the player.
        List<PlayRequest> replace = new ArrayList<>(upcomingCurrent - i - j);
        // Worked case: the player has [A, B, C, D] with A current, and upcoming is [B, X, D]. That
        // gives i=1 and j=1, so replace is [X], and modifyQueue(2, 1, [X]) swaps C for X. If the
        // player has [A, B] and upcoming is [B, C, D], then i=1 and j=0, and modifyQueue(2, 0, [C,
        // D]) appends.
        for (int k = i; k < upcomingCurrent - j; k++) {
            replace.add(new PlayRequest(upcoming.get(k), PlayRequestStatus.NOT_STARTED, metricsHandler));
        }

        // Keep the matching items and replace only the differing ones
        player.modifyQueue(nextIndex+i, lastKnownUpcoming - i - j, replace, reason, controlSource,
                desiredPlayTime);
    }

    private int getPreloadCount() {
        // In shuffle mode with a fetchable Sequencer, exactly 1 item is preloaded. That path also
        // skips additionalPreloadCount.
        if (isShuffled()) {
            if (sequencer.canFetchUpcomingMediaItems()) {
                // Preload just one item at a time during shuffle mode.
                return 1;
            }
        }
        // Note that upcomingPreview is how many *other* items are available.
        int upcomingPreviewCount = sequencer.getUpcomingPreviewSize();
        // A negative preview size means no Sequencer limit, so the config preview count is used.
        // Otherwise the smaller of the two is used.
        if (upcomingPreviewCount < 0) {
            upcomingPreviewCount = getPlaybackConfig().getPreviewCount();
        } else {
            upcomingPreviewCount =
                    Math.min(upcomingPreviewCount, getPlaybackConfig().getPreviewCount());
        }

        // Preload at least the prefetch count.
        int availableItems = Math.max(
                upcomingPreviewCount,
                getPlaybackConfig().getPrefetchCount());
        // Example: preview size -1, config preview 5, prefetch 3 gives max(5, 3) + 2 = 7. Preview
        // size 1 gives max(1, 3) + 2 = 5. In unit test mode the + 2 is 0.
        return availableItems + additionalPreloadCount;
    }

    @Override
    protected boolean shouldPauseWhenTaskRemoved() {
        return true;
    }
}
