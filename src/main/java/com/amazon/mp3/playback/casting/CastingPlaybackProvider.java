/*
 * Plays music on a remote cast device by turning the local player interface into casting-session
 * commands and by reading playback state back from a shared state manager. A sequencer arrives
 * through setSequencerAndPosition, startSequencer or cast and is saved. A listener then waits
 * until that sequencer has a current media item, and the private cast() picks a queue-transfer
 * path from the sequencer type and its collection ids. That work goes to a queue handler backed by
 * a one-thread executor. Transport controls update the state manager first and then send the
 * command through the casting session manager. open() must register the state callback before
 * remote changes reach this provider, and close() removes it.
 */
package com.amazon.mp3.playback.casting;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.media.VolumeProviderCompat;

import com.amazon.digitalmusicxp.clients.CloudQueueAppClient;
import com.amazon.digitalmusicxp.enums.PlayModeEnum;
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum;
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput;
import com.amazon.digitalmusicxp.models.Queue;
import com.amazon.digitalmusicxp.types.QueueSeed;
import com.amazon.digitalmusicxp.types.StartAt;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton;
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator;
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.QueueEntityCapabilityQueryable;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.casting.session.CastingQueueCallback;
import com.amazon.music.casting.session.CastingQueueResult;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;
import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.config.PlaybackPersistenceProvider;
import com.amazon.music.media.playback.config.SequencerPersistenceProvider;
import com.amazon.music.media.playback.impl.AbstractPlaybackProvider;
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase;
import com.amazon.music.media.playback.sequencer.NoOpSequencer;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.SequencerListener;
import com.amazon.music.media.playback.sequencer.impl.PlaceholderSequencer;
import com.amazon.music.media.playback.sequencer.impl.StationSequencer;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CastingPlaybackProvider extends AbstractPlaybackProvider implements SequencerPlaybackProvider {
    private static final String TAG = CastingPlaybackProvider.class.getSimpleName();

    /**
     * Together with the next two constants, these are the thresholds onPlayStateChanged uses to
     * report a replay of the same item. The new position must be within 5 s of the start, the last
     * position seen must be within 5 s of the end, and the item must last at least 30 s.
     */
    private static final long REPORT_REPEAT_MAX_FROM_END_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private static final long REPORT_REPEAT_MAX_FROM_BEGINNING_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private static final long REPORT_REPEAT_MIN_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Core size 0, maximum size 1 and an unbounded deque mean queued tasks run one at a time, in
     * order, on at most one thread. That thread ends after 30 s idle. The executor is handed to
     * the queue handler in the constructor.
     */
    private final ExecutorService mExecutor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
        new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
        @Override public Thread newThread(@NonNull final Runnable runnable) {
            // Each worker thread gets a fixed name so its work can be told apart in thread
            // listings.
            return new Thread("CastingPlaybackProvider") {
                @Override public void run() {
                    runnable.run();
                }
            };
        }
    });

    /**
     * Both managers are process-wide singletons, so casting state read here is shared with any
     * other user of those instances.
     */
    private final CastingSessionManager mCastingManager = CastingSessionManager.getInstance();
    private final CastingStateManager mStateManager = CastingStateManager.getInstance();

    /**
     * The sequencer being cast, or waiting to be cast. Remote stations are replaced by a
     * NoOpSequencer, and the wait listener is attached to whatever is stored here.
     */
    private Sequencer mSavedSequencer;
    /**
     * Requested start position, kept so setupFromSequencer and the private cast() can use it after
     * the media item becomes available.
     */
    private long mStartPositionMillis;
    /**
     * Non-null only while waiting for a media item. Listeners compare themselves with this field
     * by identity, so a replaced listener ignores late callbacks.
     */
    private SequencerListener mSequencerListener;
    private MediaItemVerifier mVerifier;
    /**
     * Null when the config's provider does not implement SequencerPersistenceProvider, and then
     * all state saving in this class is skipped.
     */
    private final SequencerPersistenceProvider persistenceProvider;
    /**
     * mPreviousMediaItem and mPreviousPosition remember the item and the furthest position seen,
     * for the replay check in onPlayStateChanged.
     */
    private MediaItem mPreviousMediaItem;
    private long mPreviousPosition;
    /**
     * One-shot flag. It is set by a successful queue load and cleared by the next non-null
     * media-item change, which pushes shuffle and repeat to the device.
     */
    private boolean mSendPlayMode;

    private final CastingStateManager.Callback mStateCallback = new CastingStateManager.Callback() {
        @Override public void onPlayStateChanged() {
            // If we suspect a replay of the same track has happened pretend it's a repeat request
            MediaItem currentMediaItem = getCurrentMediaItem();
            long currentPosition = getPositionMillis();
            // The item comparison uses identity (==), so a replay is only seen when the state
            // manager hands back the same MediaItem instance.
            if (mPreviousMediaItem == currentMediaItem && currentMediaItem != null) {
                long duration = getDurationMillis();
                // Example: duration 200000 ms, previous position 197000 (3000 ms from the end),
                // new position 1000. All three limits hold and the event is sent. With a duration
                // of 20000 ms the event is not sent, whatever the positions are.
                if (currentPosition <= REPORT_REPEAT_MAX_FROM_BEGINNING_MILLIS
                        && (duration - mPreviousPosition) <= REPORT_REPEAT_MAX_FROM_END_MILLIS
                        && duration >= REPORT_REPEAT_MIN_DURATION_MILLIS) {
                    notifyPlaybackEvent(27, null);
                }
            }
            // Saved after the check so the next state change compares against this one.
            mPreviousMediaItem = currentMediaItem;
            mPreviousPosition = currentPosition;

            // Listeners are notified on every state change, whether or not a replay was reported.
            notifyPlayStateChanged();
        }

        @Override public void onPositionChanged(final long positionMillis) {
            // Between play-state changes this only moves forward, so a backward seek does not
            // lower the end-distance used by the replay check.
            if (mPreviousPosition < positionMillis) {
                mPreviousPosition = positionMillis;
            }
        }

        @Override public void onMediaItemChanged(MediaItem mediaItem) {
            // The force variants skip the equality, canShuffle and available-mode checks that
            // setShuffled and setRepeatMode apply. Because of that, the current local values are
            // sent to the device even when they look unchanged.
            if (mSendPlayMode && mediaItem != null) {
                mSendPlayMode = false;
                forceSetShuffled(isShuffled());
                forceSetRepeatMode(getRepeatMode());
            }
            // Moves the saved sequencer's index to match the item now playing on the device.
            updateIndex();
        }
    };

    /**
     * Runs when the queue handler finishes a load attempt. It records the latency leg, arms
     * mSendPlayMode on success, and passes the result to the state manager.
     */
    private final CastingQueueCallback mCastingQueueCallback =
        result -> {
            mStateManager.trackCastingTransferQueue(
                    LatencyTrackingLeg.LOAD_COMPLETE);

            if (result == CastingQueueResult.SUCCESS) {
                mSendPlayMode = true;
            }

            mStateManager.onQueueUpdated(result);

            // Only DEVICE_OFFLINE and UNKNOWN_FAILURE become playback errors, both with MEDIA_ITEM
            // recoverability and no auto-retry. Any other failing result is only passed to the
            // state manager.
            if (result == CastingQueueResult.DEVICE_OFFLINE) {
                notifyPlaybackError(new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.MEDIA_ITEM)
                        .description("Device offline")
                        .autoRetry(false)));
            } else if (result == CastingQueueResult.UNKNOWN_FAILURE) {
                notifyPlaybackError(new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.MEDIA_ITEM)
                        .description("Casting error")
                        .autoRetry(false)));
            }
        };

    private final CastingQueueHandler mQueueHandler;

    public CastingPlaybackProvider(final PlaybackConfig playbackConfig) {
        super(playbackConfig);

        // The queue handler receives this provider's executor, so queue transfers run on its
        // single worker thread.
        mQueueHandler = new CastingQueueHandler(mExecutor);
        PlaybackPersistenceProvider provider = playbackConfig.getPlaybackPersistenceProvider();
        // A persistence provider that cannot save sequencer state is treated as absent.
        this.persistenceProvider = provider instanceof SequencerPersistenceProvider
            ? (SequencerPersistenceProvider) provider
            : null;
    }

    @Override
    public void setSequencer(final Sequencer sequencer, final ControlSource controlSource) {
        Log.debug(TAG, "setSequencer(" + sequencer + ")");
        // Stores the sequencer without casting it and tells the state manager casting will not
        // happen.
        setDisconnectSequencer(sequencer);
    }

    @Override
    public void setSequencerAndPosition(final Sequencer sequencer, final long positionMillis,
        final MediaItemVerifier verifier, final ControlSource controlSource) {
        Log.debug(TAG, "setSequencerAndPosition(" + sequencer + ")");

        // When a placeholder was saved by setDisconnectSequencer, the listener is null and the new
        // sequencer simply replaces it, without casting. When cast() saved the placeholder, its
        // listener stays set, so this branch is not taken.
        if (mSavedSequencer instanceof PlaceholderSequencer && mSequencerListener == null) {
            mSavedSequencer = sequencer;
        } else {
            // Only a cloud-queue sequencer that is not yet online gets an online interaction
            // started before casting, and only when casting_v2 is enabled.
            if (Feature.casting_v2.isEnabled() && sequencer instanceof CloudQueueSequencer) {
                CloudQueueSequencer cloudQueueSequencer = (CloudQueueSequencer) sequencer;
                if (!cloudQueueSequencer.isOnlineInteraction()) {
                    mStateManager.trackCastingTransferQueue(LatencyTrackingLeg.REQUEST);
                    // initiateOnlineInteraction waits on blockingFirst for the queue client, so
                    // this call can block the calling thread.
                    Integer result = initiateOnlineInteraction(cloudQueueSequencer, positionMillis);
                    mStateManager.trackCastingTransferQueue(
                            LatencyTrackingLeg.PROCESSING);
                    if (result == 1) {
                        // initiateOnlineInteraction success
                        CloudQueueSequencer latestCloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer();
                        boolean result2 = latestCloudQueueSequencer != null && latestCloudQueueSequencer.isOnlineInteraction();
                        CloudQueueFlexMetricsManager
                                .trackEvent(CloudQueueFlexMetricsManager.Event.CASTING_INITIATE_ONLINE,
                                        null, null, null, result2, !result2);
                        if (result2) {
                            // The local player is stopped with SWITCHING_PLAYERS before the online
                            // sequencer is cast from the same position.
                            Playback.getInstance().getPlaybackController(controlSource).stop(ChangeReason.SWITCHING_PLAYERS);
                            cast(latestCloudQueueSequencer, positionMillis, verifier);
                            return;
                        } else if (!UserSubscriptionUtil.isHawkfire() && UserSubscriptionUtil.getUserSubscription().isSonicRush()) {
                            return;
                        }
                    } else {
                        // initiateOnlineInteraction failed
                        CloudQueueFlexMetricsManager
                                .trackEvent(CloudQueueFlexMetricsManager.Event.CASTING_INITIATE_ONLINE,
                                        null, null, null, false, true);
                    }
                }
            }
            // Reached for every sequencer that did not return above, including failed or skipped
            // online interactions. The original sequencer is cast.
            cast(sequencer, positionMillis, verifier);
        }
    }

    @Override
    public void startSequencer(final Sequencer sequencer, final ControlSource controlSource, final long startTime) {
        Log.debug(TAG, "startSequencer(" + sequencer + ")");
        // Always starts at 0 with no verifier. startTime is not used.
        cast(sequencer, 0, null);
    }

    public void setDisconnectSequencer(final Sequencer sequencer) {
        Log.debug(TAG, "setDisconnectSequencer(" + sequencer + ")");
        // A remote station is stored as a NoOpSequencer so no wait or transfer happens for it.
        mSavedSequencer = isRemoteStation(sequencer) ? new NoOpSequencer() : sequencer;
        mVerifier = null;
        stopWaitingForMediaItem();
        mStateManager.onWillNotCast();
    }

    public void cast(final Sequencer sequencer, final long positionMillis, final MediaItemVerifier verifier) {
        Log.info(TAG, "cast(" + sequencer + ", " + positionMillis + ")");

        // Order matters here: the state is saved, setupFromSequencer reports onWillCast and
        // persists, then waitForMediaItem may cast right away. For a remote station, the NoOp
        // sequencer makes checkForMediaItem report onWillNotCast, and onRemoteCast follows.
        boolean isNoOpCast = isRemoteStation(sequencer);
        mSavedSequencer = isNoOpCast ? new NoOpSequencer() : sequencer;
        mStartPositionMillis = positionMillis;
        mVerifier = verifier;
        stopWaitingForMediaItem();

        setupFromSequencer();
        waitForMediaItem();

        if (isNoOpCast) {
            mStateManager.onRemoteCast();
        }
    }

    /**
     * Initiate an online interaction with Digital XP before starting queue transfer process.
     * Returns 1 if the online interaction was started, 3 otherwise.
     */
    private Integer initiateOnlineInteraction(final CloudQueueSequencer cloudQueueSequencer, final long positionMillis) {
        Context context = AmazonApplication.getApplication().getApplicationContext();
        Uri contentUri = cloudQueueSequencer.getContentUri();
        Queue currentPlayingQueue = cloudQueueSequencer.getCurrentPlayingQueue();
        // getCurrentPlayingQueue() is dereferenced directly, so the sequencer is expected to have
        // a playing queue here.
        List<QueueSeed> queueSeeds = currentPlayingQueue.getQueueSeeds();
        if (contentUri == null || queueSeeds == null || queueSeeds.isEmpty()) {
            Log.warning(TAG, "initiateOnlineInteraction skipped, contentUri or queueSeeds is empty");
            return 3;
        }
        // The non-track collection URI is preferred, and the original content URI is used when
        // there is none.
        Uri nonTrackContentUri = MediaProvider.Tracks.getNonTrackCollectionUri(contentUri);
        if (nonTrackContentUri == null) {
            nonTrackContentUri = contentUri;
        }
        // The library item acts as the eligibility provider. A missing item or a non-ONLINE
        // interaction pattern yields null and skips the interaction.
        PlayModeEnum playMode = getPlayMode(
                AmazonApplication.getLibraryItemFactory().getItem(nonTrackContentUri));
        if (playMode == null) {
            Log.warning(TAG, "initiateOnlineInteraction skipped, play mode is null");
            return 3;
        }
        QueueSeedContextInput queueSeedContextInput = generateQueueSeedContextInput(queueSeeds, playMode, cloudQueueSequencer);
        if (queueSeedContextInput == null) {
            Log.warning(TAG, "initiateOnlineInteraction skipped, queueSeedContextInput is null, queueSeeds=" + queueSeeds);
            return 3;
        }
        // A null StartAt, which happens when there is no current item, is passed on to the start
        // call. The int cast truncates positions beyond about 24.8 days.
        StartAt startAt = createInitiateQueueStartAt(cloudQueueSequencer.getCurrentMediaItem(), queueSeedContextInput, (int) positionMillis);
        CloudQueueAppClient appClient = CloudQueueClientSingleton.Companion.getCloudQueueAppClientObservable()
                .blockingFirst();
        // A no-op client means no real queue service is available, so the caller falls back to
        // casting the existing sequencer.
        if (appClient instanceof NoOpCloudQueueAppClient) {
            Log.error(TAG, "initiateOnlineInteraction failed due to NoOpCloudQueueAppClient, continue existing flow");
            return 3;
        }
        // The result of the start call is not inspected. Returning 1 only means the call was made,
        // which is why the caller checks isOnlineInteraction afterwards.
        CloudQueuePlaybackUtil.startOnlineQueueInteraction(
                currentPlayingQueue.getTitle(), appClient, context, queueSeedContextInput,
                cloudQueueSequencer.getMetricsContext().getPageType(), null, cloudQueueSequencer.getControlSource(),
                contentUri, true, cloudQueueSequencer.getAdditionalMediaCollectionId(), null, null,
                false, startAt, CloudQueueDigitalXPUtil.getPlayBackOptions(queueSeedContextInput.getPlayMode(),
                        cloudQueueSequencer.isShuffled(), cloudQueueSequencer.getRepeatMode()), true, false);
        return 1;
    }

    /**
     * Returns null when the provider is null or the interaction pattern is not ONLINE. Otherwise
     * it returns the play mode from EligibilityUtil, which may itself be null.
     */
    private PlayModeEnum getPlayMode(EntityEligibilitiesProvider eligibilityProvider) {
        if (eligibilityProvider != null) {
            EligibilityUtil eligibilityUtil = new EligibilityUtil();
            PlayQueueInteractionPattern interactionPattern = eligibilityUtil.getPlayQueueInteractionPattern(eligibilityProvider);
            if(interactionPattern != PlayQueueInteractionPattern.ONLINE) {
                Log.warning(TAG, "initiateOnlineInteraction skipped, get interaction pattern " + interactionPattern);
                return null;
            }
            PlayModeEnum playMode = eligibilityUtil.getPlayMode(eligibilityProvider);
            Log.debug(TAG, "playMode: " + playMode);
            return playMode;
        }
        return null;
    }

    @Nullable private QueueSeedContextInput generateQueueSeedContextInput(List<QueueSeed> queueSeeds, PlayModeEnum playMode, CloudQueueSequencer cloudQueueSequencer) {
        // Only the first queue seed is converted. The caller has already checked that the list is
        // non-empty.
        QueueSeedContextInput queueSeedContextInput = CloudQueueDigitalXPUtil.toQueueSeedContextInput(queueSeeds.get(0), playMode);
        if (queueSeedContextInput == null) {
            // If null, when calling CreateQueue GraphQL mutation it will populate this based on current queue in cache
            // This is undesired behaviour, as its purpose is to create a new queue
            // So, we get the queueSeedContextInput here based on the current ServedEntities
            queueSeedContextInput = CloudQueueDigitalXPUtil.getQueueSeedContextInputByEntityReferences(cloudQueueSequencer.getCurrentPlayingLocalQueueSequenceSlice().getEntityReferences(), playMode);
        }
        return queueSeedContextInput;
    }

    /**
     * Owned items and catalog items use different rules for choosing between an ASIN and an object
     * id.
     */
    private StartAt createInitiateQueueStartAt(MediaItem currentGeminiMediaItem, QueueSeedContextInput queueSeedContextInput, int startPositionMillis) {
        if (currentGeminiMediaItem == null) {
            return null;
        }
        StartAt startAt;
        if (currentGeminiMediaItem.isOwned()) {
            startAt = createStartAtForOwnedTrack(currentGeminiMediaItem, queueSeedContextInput, startPositionMillis);
        } else {
            startAt = createStartAtForCatalogTrack(currentGeminiMediaItem, startPositionMillis);
        }
        Log.debug(TAG, "startAt.getTrackIdentifier() = " + startAt.getQueueEntityId() + " startAt.getTrackIdentifierType() = " + startAt.getQueueEntityIdType());
        return startAt;
    }

    private StartAt createStartAtForCatalogTrack(MediaItem currentGeminiMediaItem, int startPositionMillis) {
        String asin = MediaItemHelper.getAsin(currentGeminiMediaItem);
        // A valid ASIN is preferred. Otherwise the LUID or owned id is used as an object id.
        if (PrimePlaylistUtil.isAsin(asin)) {
            return CloudQueueDigitalXPUtil.getStartAtWithEntityAsin(asin, startPositionMillis);
        } else {
            return CloudQueueDigitalXPUtil.getStartAtWithEntityObjectId(MediaItemHelper.getLuidOrOwnedId(currentGeminiMediaItem), startPositionMillis);
        }
    }

    private StartAt createStartAtForOwnedTrack(MediaItem currentGeminiMediaItem, QueueSeedContextInput queueSeedContextInput, int startPositionMillis) {
        // An owned item is identified by ASIN only when the seed is a TRACK_LIST and the item's
        // ASIN is valid. In every other case its LUID or owned id is used.
        boolean isPrimeTrack = queueSeedContextInput.getQueueSeedType() == QueueSeedTypeEnum.TRACK_LIST && PrimePlaylistUtil.isAsin(MediaItemHelper.getAsin(currentGeminiMediaItem));
        if (isPrimeTrack) {
            return CloudQueueDigitalXPUtil.getStartAtWithEntityAsin(MediaItemHelper.getAsin(currentGeminiMediaItem), startPositionMillis);
        } else {
            return CloudQueueDigitalXPUtil.getStartAtWithEntityObjectId(MediaItemHelper.getLuidOrOwnedId(currentGeminiMediaItem), startPositionMillis);
        }
    }

    @NonNull
    @Override public PlaybackAttributes getCurrentPlaybackAttributes() {
        // Casting reports no audio attributes of its own.
        return PlaybackAttributes.UNKNOWN;
    }

    private boolean isRemoteStation(final Sequencer sequencer) {
        // A station counts as remote only when it is a StationSequencer that has a non-null remote
        // target id.
        return sequencer instanceof StationSequencer && ((StationSequencer) sequencer).getRemoteTargetId() != null;
    }

    private void setupFromSequencer() {
        MediaItem mediaItem = mSavedSequencer.getCurrentMediaItem();

        /* Only use the provided start position if we don't have a verifier or
           the verifier confirms that the media item is the correct one. */
        long position = mediaItem == null || mVerifier == null || mVerifier.isCorrectMediaItem(mediaItem) ? mStartPositionMillis : 0;
        mStateManager.onWillCast(mSavedSequencer, position);

        // Placeholder and NoOp sequencers are not persisted, so saved state always belongs to a
        // real sequencer.
        if (persistenceProvider != null && !(mSavedSequencer instanceof PlaceholderSequencer)
            && !(mSavedSequencer instanceof NoOpSequencer)) {
            persistenceProvider.saveSequencerState(mSavedSequencer);
            persistenceProvider.savePosition(position);
        }
    }

    private void onSequencerFailedToLoad() {
        // Any failure to load the sequencer ends the whole casting session with NETWORK_ERROR.
        CastingSessionManager.getInstance().disconnect(TerminationReason.NETWORK_ERROR);
    }

    /**
     * Called once when waiting starts and again on each sequencer info change or recoverable fetch
     * error. Each call either keeps waiting, fetches, fails, or casts.
     */
    private void checkForMediaItem() {
        if (mSavedSequencer == null || mSavedSequencer instanceof NoOpSequencer) {
            stopWaitingForMediaItem();
            mStateManager.onWillNotCast();
        } else if (mSavedSequencer instanceof PlaceholderSequencer) {
            return;
        } else if (mSavedSequencer instanceof PlayQueueSequencer
            && !((PlayQueueSequencer) mSavedSequencer).isQueueReady()) {
            return;
        } else if (mSavedSequencer.getCurrentMediaItem() == null) {
            // Only one fetch is started at a time. A sequencer that cannot fetch ends the session.
            if (!mSavedSequencer.isFetchingCurrentMediaItem()) {
                if (mSavedSequencer.canFetchCurrentMediaItem()) {
                    mSavedSequencer.fetchCurrentMediaItem();
                } else {
                    stopWaitingForMediaItem();
                    onSequencerFailedToLoad();
                }
            }
        } else {
            // Setup is re-run now that the item is known, so the verifier can decide the position.
            // Listening stops before the transfer so later info changes cannot cast again.
            setupFromSequencer();
            stopWaitingForMediaItem();
            cast();
        }
    }

    private void cast() {
        String stationInstanceId = MediaCollectionInfo.getMediaCollectionIdString(
            mSavedSequencer.getMediaCollectionInfo(), MediaCollectionId.Type.STATION_INSTANCE_ID, null);
        String stationKey = MediaCollectionInfo.getMediaCollectionIdString(
            mSavedSequencer.getMediaCollectionInfo(), MediaCollectionId.Type.STATION_KEY, null);

        // Branch order matters. Cloud-queue playback is checked first, then the station instance
        // id, then a station key without an id (a failure), then plain queue sequencers, and
        // anything else is unsupported.
        if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled() && mSavedSequencer instanceof CloudQueueSequencer) {
            CloudQueueSequencer queueSequencer = (CloudQueueSequencer) mSavedSequencer;
            boolean isOnlineInteraction = queueSequencer.isOnlineInteraction();
            mStateManager.onCast();
            if (isOnlineInteraction) {
                // Online queues are transferred by queue id with the state manager attached. The
                // station path below passes null instead.
                mQueueHandler.transferQueue(
                    queueSequencer.getCurrentPlayingQueue().getId(),
                    mSavedSequencer.getCurrentMediaItem(),
                    mStartPositionMillis,
                        mCastingQueueCallback,
                        mStateManager
                );
            } else {
                if (CastingUtil.isSupportedContent(mSavedSequencer.getCurrentMediaItem())) {
                    Log.debug(TAG, "start PlayQueue");
                    mQueueHandler.startPlayQueue(
                            mSavedSequencer, mStartPositionMillis, mSavedSequencer.isShuffled(), mCastingQueueCallback);
                } else {
                    Log.error(TAG, "unsupported Content on: " + mSavedSequencer);
                    mQueueHandler.handleUnsupportedContent(false);
                }
                // Shuffle and repeat are recorded locally even when the content was unsupported.
                mStateManager.onLocalSetShuffled(mSavedSequencer.isShuffled());
                mStateManager.onLocalSetRepeatMode(mSavedSequencer.getRepeatMode());
            }
        } else if(stationInstanceId != null) {
            Log.debug(TAG, "start Station");
            mStateManager.onCast();
            mQueueHandler.transferQueue(
                    stationInstanceId,
                    mSavedSequencer.getCurrentMediaItem(),
                    mStartPositionMillis,
                    mCastingQueueCallback,
                    null);
        } else if (stationKey != null) {
            Log.error(TAG, "Sequencer has a stationKey but no stationId!");
            onSequencerFailedToLoad();
        } else if (mSavedSequencer instanceof PlayQueueSequencer || mSavedSequencer instanceof CloudQueueSequencer) {
            mStateManager.onCast();
            if (CastingUtil.isSupportedContent(mSavedSequencer.getCurrentMediaItem())) {
                Log.debug(TAG, "start PlayQueue");
                mQueueHandler.startPlayQueue(
                        mSavedSequencer, mStartPositionMillis, mSavedSequencer.isShuffled(), mCastingQueueCallback);
            } else {
                Log.error(TAG, "unsupported Content on: " + mSavedSequencer);
                mQueueHandler.handleUnsupportedContent(false);
            }
            mStateManager.onLocalSetShuffled(mSavedSequencer.isShuffled());
            mStateManager.onLocalSetRepeatMode(mSavedSequencer.getRepeatMode());
        } else {
            Log.warning(TAG, "unsupported Sequencer: " + mSavedSequencer);
            // Unlike the unsupported-content paths above, this one passes true.
            mQueueHandler.handleUnsupportedContent(true);
        }
    }

    private void waitForMediaItem() {
        // A new listener is made for each wait. The identity checks against mSequencerListener
        // stop a replaced listener, which may still be attached elsewhere, from acting.
        mSequencerListener = new SequencerListener() {
            @Override
            public void onSequencerInfoChanged(final Sequencer sequencer) {
                Log.info(TAG, "onSequencerInfoChanged() - "
                    + (mSequencerListener == this)
                    + ", mSequencerListener: " + mSequencerListener
                    + ", this: " + this);
                if (mSequencerListener == this) {
                    checkForMediaItem();
                }
            }

            @Override
            public void onMetadataChanged(final MediaItem mediaItem) { }

            @Override
            public void onErrorFetchingMediaItems(final Sequencer sequencer, final PlaybackException exception) {
                Log.info(TAG, "onErrorFetchingMediaItems() - "
                    + (mSequencerListener == this)
                    + ", mSequencerListener: " + mSequencerListener
                    + ", this: " + this, exception);
                if (mSequencerListener == this) {
                    // Retries only when the collection is recoverable and auto-retry is allowed.
                    // Any other error stops waiting and ends the session.
                    if (exception.getRecoverability().canRecoverCollection() && exception.canAutoRetry()) {
                        checkForMediaItem();
                    } else {
                        stopWaitingForMediaItem();
                        onSequencerFailedToLoad();
                    }
                }
            }

            @Override
            public void onMediaCollectionInfoChanged(@Nullable final MediaCollectionInfo mediaCollectionInfo) { }
        };
        // The listener is attached before the first check so no change is missed. The check may
        // finish at once and detach it again.
        mSavedSequencer.addSequencerListener(mSequencerListener);
        checkForMediaItem();
    }

    private void stopWaitingForMediaItem() {
        // The listener is only removed from whatever sequencer is saved at the time of the call.
        if (mSequencerListener != null) {
            if (mSavedSequencer != null) {
                mSavedSequencer.removeSequencerListener(mSequencerListener);
            }
            mSequencerListener = null;
        }
    }

    @Override public Sequencer getSequencer() {
        return mSavedSequencer;
    }

    @WorkerThread public void recoverSequencer() {
    }

    public void onDisconnected() {
        Log.debug(TAG, "onDisconnected()");
        // The saved sequencer is handed over so the state manager can act on it after the session
        // ends.
        mStateManager.onDisconnected(mSavedSequencer);
    }

    @Override
    protected void autoResolveNextConcurrencyCheck() { }

    @Override
    protected void close() {
        Log.debug(TAG, "close()");
        stopWaitingForMediaItem();
        // Clears the callback set in open(), so remote state changes stop reaching this provider.
        mStateManager.setCallback(null);
    }

    @Override
    protected boolean canFastForward() {
        return false;
    }

    @Override
    protected boolean canPlay() {
        return true;
    }

    @Override
    protected boolean canRewind() {
        return false;
    }

    @Override
    protected boolean canSkipToIndex() {
        return false;
    }

    @Override
    protected void open() {
        Log.debug(TAG, "open()");
        // Remote state changes only reach this provider after this call.
        mStateManager.setCallback(mStateCallback);
    }

    @Override
    protected void resolveMaxConcurrency(final String playerId, final boolean success, final ControlSource controlSource,
                                         final long maxConcurrencyCount) {
        // Not applicable for casting
    }

    @Override
    protected void stop(final ChangeReason changeReason, final ControlSource controlSource) {
        // Stop is mapped to pause, so the device keeps its session and queue.
        pause(controlSource);
    }

    @Override protected void play(final ControlSource controlSource, final long requestTime) {
        // The command is sent only when the status says playback will not already happen. The
        // state manager is told before the device is.
        if (!getPlayStatus().willPlay()) {
            mStateManager.onLocalPlay();
            mCastingManager.play();
        }
    }

    @Override protected void pause(final ControlSource controlSource) {
        // The mirror of play: nothing is sent when playback is not going to happen anyway.
        if (getPlayStatus().willPlay()) {
            mStateManager.onLocalPause();
            mCastingManager.pause();
        }
    }

    @Override protected PlayStatus getPlayStatus() {
        return mStateManager.getPlayStatus();
    }

    @Override protected void fastForward(final ControlSource controlSource) {
        // not supported
    }

    @Override protected void rewind(final ControlSource controlSource) {
        // not supported
    }

    /**
     * Only the sign of numSkips counts, so 3 skips one item forward and 0 does nothing. A skip
     * also marks local state as playing.
     */
    @Override protected void skip(final int numSkips, final ChangeReason changeReason, final ControlSource controlSource) {
        if (numSkips > 0 && canSkipNext()) {
            mStateManager.onLocalSkip();
            mStateManager.onLocalPlay();
            mCastingManager.next();
        } else if (numSkips < 0 && canSkipPrevious()) {
            mStateManager.onLocalSkip();
            mStateManager.onLocalPlay();
            mCastingManager.previous();
        }
    }

    @Override
    protected void skipToIndex(final int index, final ControlSource controlSource) {
        // not supported
    }

    @Override protected void restartMediaItem(final ControlSource controlSource) {
        // Goes through seek, so it has no effect when the session cannot seek.
        seek(0, ChangeReason.RESTART, controlSource);
    }

    @Override protected boolean canSkipPrevious() {
        // The feature flag can turn the previous button on even when the device does not allow it.
        return mStateManager.canSkipPrevious()
            || Feature.casting_previous_button_clickability_override.isEnabled();
    }

    @Override
    protected boolean canRestartItem() {
        // A restart needs seeking and a position past 0.
        return mStateManager.canSeek() && (getPositionMillis() > 0);
    }

    /** Like the local player: a restart within the first three seconds goes to the previous item. */
    @Override
    protected boolean prefersRestartOverPrevious() {
        if (!canRestartItem()) {
            return false;
        }
        // Example: at 2000 ms with previous available this returns false, so previous is chosen.
        // At 5000 ms it returns true. With previous unavailable it returns true whenever a restart
        // is possible.
        return !canSkipPrevious() || getPositionMillis() > 3000;
    }

    @Override
    protected ActionAvailability getSkipNextAvailability() {
        // Every case where skipping is not allowed is reported as a skip limit.
        return canSkipNext() ? ActionAvailability.AVAILABLE : ActionAvailability.UNAVAILABLE_SKIP_LIMIT;
    }

    @Override protected boolean canSkipNext() {
        boolean queueEntityCapabilitySkipNextAllowed = true;
        // The capability is read from the static cloud-queue sequencer's current item, not from
        // the cast state. A missing capability, or a null availability, allows the skip.
        IndexedSequencerBase castQueue = CloudQueueSequencer.getCloudQueueSequencer();
        if (castQueue != null) {
            MediaItem mediaItem = castQueue.getCurrentMediaItem();
            if (mediaItem instanceof QueueEntityCapabilityQueryable) {
                QueueEntityCapabilityQueryable queueEntityCapabilityEntity = (QueueEntityCapabilityQueryable)mediaItem;
                ActionAvailability skipNextAvailability = QueueEntityCapabilityTranslator.INSTANCE.getSkipNextAvailabilityFromCapability(queueEntityCapabilityEntity);
                queueEntityCapabilitySkipNextAllowed = skipNextAvailability == null || skipNextAvailability == ActionAvailability.AVAILABLE;
            }
        }
        return mStateManager.canSkipNext() && queueEntityCapabilitySkipNextAllowed;
    }

    @Override protected boolean canShuffle() {
        return mStateManager.canShuffle();
    }

    @Override protected boolean isShuffled() {
        return mStateManager.isShuffled();
    }

    @Override protected void setShuffled(final boolean shuffled, final boolean preserveCurrent, final ControlSource controlSource) {
        // preserveCurrent is ignored. Nothing is sent when shuffling is not allowed or the value
        // is already set.
        if (mStateManager.canShuffle() && mStateManager.isShuffled() != shuffled) {
            forceSetShuffled(shuffled);
        }
    }

    private void forceSetShuffled(final boolean shuffled) {
        mStateManager.onLocalSetShuffled(shuffled);
        mCastingManager.setShuffled(shuffled);
    }

    @Override protected RepeatMode getRepeatMode() {
        return mStateManager.getRepeatMode();
    }

    @Override protected void setRepeatMode(final RepeatMode repeatMode, final ControlSource controlSource) {
        // Only a changed mode that the device lists as available is sent.
        if (getRepeatMode() != repeatMode && getAvailableRepeatModes().contains(repeatMode)) {
            forceSetRepeatMode(repeatMode);
        }
    }

    private void forceSetRepeatMode(final RepeatMode repeatMode) {
        NowPlayingThingShadow.State.LoopMode loopMode;
        // REPEAT_ALL and REPEAT_ONE map to looping, and every other mode maps to LOOP_OFF.
        switch (repeatMode) {
            case REPEAT_ALL:
                loopMode = NowPlayingThingShadow.State.LoopMode.LOOP_ALL;
                break;
            case REPEAT_ONE:
                loopMode = NowPlayingThingShadow.State.LoopMode.LOOP_ONE;
                break;
            default:
                loopMode = NowPlayingThingShadow.State.LoopMode.LOOP_OFF;
                break;
        }
        mStateManager.onLocalSetRepeatMode(repeatMode);
        mCastingManager.setLoopMode(loopMode);
    }

    @Override protected EnumSet<RepeatMode> getAvailableRepeatModes() {
        return mStateManager.getAvailableRepeatModes();
    }

    @Override
    protected boolean canSeek() {
        return mStateManager.canSeek();
    }

    @Override
    protected void seek(final long positionMillis, final ChangeReason changeReason,
                        final ControlSource controlSource) {
        // A seek is dropped silently when the session cannot seek.
        if (canSeek()) {
            mStateManager.onLocalSetPosition(positionMillis);
            mCastingManager.seek(positionMillis);
        }
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    @Override
    protected float getPlaybackSpeed() {
        return 1.0F;
    }

    @Override
    protected void normalSpeed(final ControlSource controlSource) {
        // not supported
    }

    @Override public MediaItem getCurrentMediaItem() {
        return mStateManager.getCurrentMediaItem();
    }

    @Override
    public long getPositionMillis() {
        return mStateManager.getPositionMillis();
    }

    @Override
    public long getAmountBuffered() {
        return 0;
    }

    @Override
    public boolean isStopped() {
        return false;
    }

    @Override
    public PlayerCapabilities getPlayerCapabilities() {
        return null;
    }

    @Override
    protected long getDurationMillis() {
        MediaItem mediaItem = getCurrentMediaItem();
        // Gives 0 when no item is playing, which fails the 30 s minimum in the replay check.
        return mediaItem == null ? 0 : mediaItem.getDurationMillis();
    }

    @Override
    protected MediaItem peek(final int numSkips) {
        // only the current media item is known
        return numSkips == 0 ? getCurrentMediaItem() : null;
    }

    @Override
    protected void setPlaybackSpeed(final double playbackSpeed) {
        // not supported
    }

    @Override
    protected List<MediaItem> getCurrentQueue() {
        MediaItem mediaItem = getCurrentMediaItem();
        // The queue holds at most the single current item.
        return mediaItem == null ? Collections.<MediaItem>emptyList() : Collections.singletonList(mediaItem);
    }

    @Override
    protected int getCurrentIndex() {
        // not yet supported
        return -1;
    }

    @Override protected int getUnshuffledIndex(final int index) {
        // not yet supported
        return -1;
    }

    @Override protected boolean isLive() {
        MediaItem mediaItem = getCurrentMediaItem();
        // An item counts as live only when its type says so. No item means not live.
        return mediaItem != null && mediaItem.getType().isLive();
    }

    @Override
    protected MediaCollectionInfo getMediaCollectionInfo() {
        // not supported
        return null;
    }

    @Override
    protected void onUserInteraction(final ControlSource controlSource) {
        // not supported
    }

    @Override protected VolumeProviderCompat getVolumeProvider() {
        // Volume changes are routed through the casting volume controller, not the local stream.
        return CastingVolumeController.get().getCastingVolumeProvider();
    }

    @Override protected boolean canRateMediaItems() {
        return mStateManager.canRateMediaItems();
    }

    @Override
    protected String getMediaPlayerName() {
        return "CASTING";
    }

    private void updateIndex() {
        MediaItem mediaItem = getCurrentMediaItem();
        if (mediaItem != null) {
            // Nothing is updated while no item is playing.
            updateIndexForSequencer(mSavedSequencer, mediaItem);
        }
    }

    private void updateIndexForSequencer(final Sequencer sequencer, final MediaItem mediaItem) {
        // Example: the device moves to an item at index 4 while the sequencer is at 3. The index
        // is set to 4, shuffle is re-applied keeping the current item, repeat is copied, and the
        // state is saved. An index of -1, or the same index, changes nothing.
        int index = sequencer.indexOf(mediaItem);

        Log.info(TAG, "updateIndex() => " + index);

        if (index >= 0 && index != sequencer.getCurrentIndex()) {
            sequencer.setCurrentIndex(index, null);
            sequencer.setShuffled(isShuffled(), true);
            sequencer.setRepeatMode(getRepeatMode());

            if (persistenceProvider != null) {
                persistenceProvider.saveSequencerState(sequencer);
                persistenceProvider.savePosition(getPositionMillis());
            }
        }
    }

    @Override
    public boolean shouldPauseWhenTaskRemoved() {
        return false;
    }
}
