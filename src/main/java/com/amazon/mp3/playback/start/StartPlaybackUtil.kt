package com.amazon.mp3.playback.start

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackExceptions
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.playback.augmentation.InteractionPatternAugmentation
import com.amazon.music.platform.playback.augmentation.PlaybackAugmentation
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.station.StationItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Entry points that decide between local and online queue interaction for tracks and collections,
 * then hand off to the matching start helper. Stations and cloud queue ids skip that decision and
 * always go online.
 */
object StartPlaybackUtil {
    private val TAG = StartPlaybackUtil::class.java.simpleName

    /**
     * Evaluated on first read and cached for the life of the process, so a later tier change is
     * not reflected.
     */
    private val serviceTier by lazy { CloudQueueDigitalXPUtil.getServiceTier()?.name }

    /**
     * This function will start playback for a list of music tracks
     * @param context context application or activity context
     * @param contentUri content Uri of the track or urn of the collection
     * @param queueTitle (optional) used to show UI of the queue title when launching the full player
     * @param trackList list of tracks to play
     * @param startPosition (optional) index in the track list to start playback from
     * @param shuffle (optional) determines if the queue should be shuffled during playback
     * @param fullScreen (optional) determines if the full screen player should be displayed
     * @param playbackPageType for playback reporting (description field value)
     * @param controlSource playback control source passed along to underlying playback
     * service for metrics reporting purposes
     * @param additionalMediaCollectionId (optional) additional information regarding the
     * MediaCollectionId
     * @param isCustomerSelectedEntity (optional) determines if the customer selected the entity
     * @param isSingleTrackSFA (optional) if true, only the track at startPosition is played
     * @param playbackListener (optional) listener to respond to playback
     * @param augmentations playback augmentations passed along to underlying playback service
     * @param isUserInitiated true if the playback was initiated by the user
     * @param noOpCloudQueueClientHandler fallback handler used to initiate playback
     */
    @JvmStatic
    fun startMusicTracksPlayback(
        context: Context,
        contentUri: Uri,
        queueTitle: String?,
        trackList: List<MusicTrack>?,
        startPosition: Int = 0,
        shuffle: Boolean = false,
        fullScreen: Boolean = true,
        playbackPageType: PlaybackPageType,
        isCustomerSelectedEntity: Boolean = false,
        controlSource: ControlSource,
        additionalMediaCollectionId: MediaCollectionId? = null,
        isSingleTrackSFA: Boolean = false,
        playbackListener: PlaybackListener? = null,
        augmentations: List<PlaybackAugmentation>? = null,
        isUserInitiated: Boolean,
        noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
    ) {
        // An empty list has two outcomes. When offline, only the connectivity dialog is shown and
        // playbackListener is not notified. When online, the listener gets EMPTY_TRACK_LIST and a
        // playback error dialog is shown.
        if (trackList == null || trackList.isEmpty()) {
            if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                displayError(context, ::displayNoConnectionErrorHelper)
                return
            }

            Log.error(TAG, "track list is null, unable to start tracks playback")

            playbackListener?.onPlaybackFailure(PlaybackError.EMPTY_TRACK_LIST, null)

            // The listener hears EMPTY_TRACK_LIST, while the dialog is tagged INVALID_CONTENT with
            // the null track list exception.
            displayPlaybackError(
                context = context,
                tag = PlaybackError.INVALID_CONTENT.name,
                msg = "track list is null, unable to start tracks playback",
                extraMsg = null,
                exception = PlaybackExceptions.Exceptions.NULL_TRACK_LIST,
            )
            return
        }

        // Page load latency tracking
        if (fullScreen) {
            // The processing leg of the now-playing latency is recorded only when the full screen
            // player will open, in every entry point here.
            LatencyTracker.track(
                LatencyEventDescriptor(
                    LatencyTrackingLeg.PROCESSING,
                    PageLoadLatencyCode.NOW_PLAYING,
                ),
            )
        }

        // Precondition: startPosition must lie in 0 until trackList.size. Otherwise this throws on
        // the caller's thread before any pattern lookup or listener callback.
        val track = trackList[startPosition]
        // In single track mode the queue holds only the chosen track, so the start index is reset
        // to 0 to keep pointing at it.
        val list = if (isSingleTrackSFA) listOf(track) else trackList
        val initialPosition = if (isSingleTrackSFA) 0 else startPosition
        // The lookup is subscribed on an io thread, so both callbacks below also run off the main
        // thread. Any UI work they trigger has to be moved to the main thread, as
        // displayPlaybackDialogHelper does. The returned Disposable is not kept, so the request
        // cannot be cancelled once started.
        getQueueInteractionPattern(context, contentUri, list, initialPosition, augmentations)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { pattern ->
                    Log.debug(
                        TAG,
                        "startMusicTracksPlayback for contentUri: $contentUri " +
                            "with queue interaction pattern $pattern",
                    )
                    // Both branches hand the same list and start index on. Only the ONLINE branch
                    // forwards augmentations.
                    when (pattern) {
                        // No pattern to start from: nothing is played.
                        PlayQueueInteractionPattern.NONE -> Unit
                        PlayQueueInteractionPattern.ONLINE -> {
                            StartTracksPlayback.startMusicTracksOnlineInteractionPlayback(
                                context = context,
                                contentUri = contentUri,
                                queueTitle = queueTitle,
                                trackList = list,
                                startPosition = initialPosition,
                                shuffle = shuffle,
                                fullScreen = fullScreen,
                                playbackPageType = playbackPageType,
                                isCustomerSelectedEntity = isCustomerSelectedEntity,
                                controlSource = controlSource,
                                additionalMediaCollectionId = additionalMediaCollectionId,
                                playbackListener = playbackListener,
                                augmentations = augmentations,
                                isUserInitiated = isUserInitiated,
                                noOpCloudQueueClientHandler = noOpCloudQueueClientHandler,
                            )
                        }
                        PlayQueueInteractionPattern.LOCAL -> {
                            // The chunked local path is used only when the feature is enabled and
                            // the queue is not shuffled. Otherwise the whole list is passed at
                            // once.
                            if (Feature.is_optimized_ipd_song_conversion_enabled.isEnabled && !shuffle) {
                                // The first chunk holds everything up to the start track plus the
                                // two tracks after it; the second chunk holds the rest. Example:
                                // 10 tracks with initialPosition 2 gives a firstChunk of indexes 0
                                // to 4 (5 tracks) and a secondChunk of indexes 5 to 9. take and
                                // drop clamp to the list size, so a short list leaves secondChunk
                                // empty rather than failing.
                                val firstChunk = list.take(initialPosition + 3)
                                val secondChunk = list.drop(initialPosition + 3)
                                StartTracksPlayback.startMusicTracksLocalInteractionPlayback(
                                    context = context,
                                    contentUri = contentUri,
                                    queueTitle = queueTitle,
                                    trackList = firstChunk,
                                    startPosition = initialPosition,
                                    shuffle = shuffle,
                                    fullScreen = fullScreen,
                                    playbackPageType = playbackPageType,
                                    isCustomerSelectedEntity = isCustomerSelectedEntity,
                                    controlSource = controlSource,
                                    additionalMediaCollectionId = additionalMediaCollectionId,
                                    playbackListener = playbackListener,
                                    isUserInitiated = isUserInitiated,
                                    noOpCloudQueueClientHandler = noOpCloudQueueClientHandler,
                                    remainingTrackList = secondChunk,
                                )
                            } else {
                                StartTracksPlayback.startMusicTracksLocalInteractionPlayback(
                                    context = context,
                                    contentUri = contentUri,
                                    queueTitle = queueTitle,
                                    trackList = list,
                                    startPosition = initialPosition,
                                    shuffle = shuffle,
                                    fullScreen = fullScreen,
                                    playbackPageType = playbackPageType,
                                    isCustomerSelectedEntity = isCustomerSelectedEntity,
                                    controlSource = controlSource,
                                    additionalMediaCollectionId = additionalMediaCollectionId,
                                    playbackListener = playbackListener,
                                    isUserInitiated = isUserInitiated,
                                    noOpCloudQueueClientHandler = noOpCloudQueueClientHandler,
                                )
                            }
                        }
                    }
                },
                { throwable ->
                    Log.error(
                        TAG,
                        "startMusicTracksPlayback: Unrecognized Play Queue Interaction Pattern, " +
                            "unable to start playback of $contentUri",
                        throwable,
                    )

                    // The listener is notified before the dialog. The original throwable is
                    // wrapped so the listener can inspect the cause.
                    playbackListener?.onPlaybackFailure(
                        PlaybackError.NULL_PLAY_QUEUE_INTERACTION_PATTERN,
                        Exception(throwable),
                    )

                    displayPlaybackError(
                        context = context,
                        tag = PlaybackError.INITIATE_FAILURE.name,
                        msg = "Unrecognized Play Queue Interaction Pattern ${throwable.message}",
                        extraMsg = null,
                        exception = PlaybackExceptions.Exceptions.CQ_INTERACTION_PATTERN,
                    )
                },
            )
    }

    /**
     * This function will start playback for a collection
     * @param context context application context
     * @param queueTitle optional, the title of the collection. Is used to show UI of queue title
     * when launching the full player
     * @param contentUri content Uri of the track or urn of the collection
     * @param trackList (optional) list of tracks to include in the queue.
     * @param startPosition (optional) index in the track list to start playback from
     * @param shuffle (optional) determines if the queue should be shuffled during playback
     * @param fullScreen (optional) determines if the full screen player should be displayed
     * @param sortOrder (optional) the new sorting order
     * @param playbackPageType for playback reporting (description field value)
     * @param controlSource playback control source passed along to underlying playback
     * service for metrics reporting purposes
     * @param additionalMediaCollectionId (optional) additional information regarding the
     * MediaCollectionId
     * @param isCustomerSelectedEntity (optional) determines if the customer selected the entity
     * @param isRefinementFilterApplied determines if the playback request is filtered
     * @param playbackListener (optional) listener to respond to playback
     * @param augmentations playback augmentations passed along to underlying playback service
     * @param useNoOpCloudQueueClientHandler if set to true, logs and hands playback to
     * noOpCloudQueueClientHandler
     * @param isUserInitiated true if the playback was initiated by the user
     * @param noOpCloudQueueClientHandler fallback handler used to initiate playback
     */
    @JvmStatic
    fun startCollectionPlayback(
        context: Context,
        queueTitle: String? = null,
        contentUri: Uri,
        trackList: List<Any>?,
        startPosition: Int = 0,
        shuffle: Boolean = false,
        fullScreen: Boolean = true,
        sortOrder: String? = null,
        playbackPageType: PlaybackPageType,
        isCustomerSelectedEntity: Boolean = false,
        controlSource: ControlSource,
        additionalMediaCollectionId: MediaCollectionId? = null,
        isRefinementFilterApplied: Boolean = false,
        playbackListener: PlaybackListener? = null,
        augmentations: List<PlaybackAugmentation>? = null,
        useNoOpCloudQueueClientHandler: Boolean = false,
        isUserInitiated: Boolean,
        noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
    ) {
        // Page load latency tracking
        if (fullScreen) {
            LatencyTracker.track(
                LatencyEventDescriptor(
                    LatencyTrackingLeg.PROCESSING,
                    PageLoadLatencyCode.NOW_PLAYING,
                ),
            )
        }

        // The latency event above is still recorded before this bypass. No pattern lookup happens,
        // and playbackListener is never called on this path.
        if (useNoOpCloudQueueClientHandler) {
            Log.debug(
                TAG,
                "Falling back to noOpCloudQueueClientHandler for contentUri: $contentUri " +
                    "due to useNoOpCloudQueueClientHandler=true",
            )
            // The handler is responsible for starting playback and reporting any failure from here
            // on.
            noOpCloudQueueClientHandler.handlePlayback()
            return
        }

        // Unlike the track path, the collection pattern never looks at trackList or startPosition;
        // it depends only on augmentations and the content Uri.
        getQueueInteractionPattern(context, contentUri, augmentations)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { pattern ->
                    Log.debug(
                        TAG,
                        "startCollectionPlayback for contentUri: $contentUri " +
                            "with interaction=$pattern, sortOrder=$sortOrder",
                    )
                    when (pattern) {
                        // No pattern to start from: nothing is played.
                        PlayQueueInteractionPattern.NONE -> Unit
                        PlayQueueInteractionPattern.ONLINE -> {
                            StartCollectionPlayback.startOnlineInteractionPlayback(
                                context = context,
                                contentUri = contentUri,
                                queueTitle = queueTitle,
                                trackList = trackList,
                                startPosition = startPosition,
                                shuffle = shuffle,
                                fullScreen = fullScreen,
                                playbackPageType = playbackPageType,
                                controlSource = controlSource,
                                additionalMediaCollectionId = additionalMediaCollectionId,
                                isRefinementFilterApplied = isRefinementFilterApplied,
                                augmentations = augmentations,
                                playbackListener = playbackListener,
                                noOpCloudQueueClientHandler = noOpCloudQueueClientHandler,
                                isCustomerSelectedEntity = isCustomerSelectedEntity,
                                isUserInitiated = isUserInitiated,
                            )
                        }
                        PlayQueueInteractionPattern.LOCAL -> {
                            if (Feature.is_optimized_ipd_song_conversion_enabled.isEnabled &&
                                !shuffle
                            ) {
                                // The same split as the track path. Example: startPosition 0 with
                                // 8 items gives chunks of 3 and 5. A null trackList passes null
                                // for both halves.
                                val splitTrackList = trackList
                                    ?.let { list ->
                                        val firstChunk = list.take(startPosition + 3)
                                        val secondChunk = list.drop(startPosition + 3)
                                        Pair(firstChunk, secondChunk)
                                    } ?: Pair(null, null)

                                StartCollectionPlayback.startLocalInteractionPlayback(
                                    context = context,
                                    contentUri = contentUri,
                                    queueTitle = queueTitle,
                                    trackList = splitTrackList.first,
                                    startPosition = startPosition,
                                    shuffle = shuffle,
                                    fullScreen = fullScreen,
                                    sortOrder = sortOrder,
                                    playbackPageType = playbackPageType,
                                    controlSource = controlSource,
                                    additionalMediaCollectionId = additionalMediaCollectionId,
                                    isCustomerSelectedEntity = isCustomerSelectedEntity,
                                    isRefinementFilterApplied = isRefinementFilterApplied,
                                    playbackListener = playbackListener,
                                    noOpCloudQueueClientHandler = noOpCloudQueueClientHandler,
                                    isUserInitiated = isUserInitiated,
                                    remainingTrackList = splitTrackList.second,
                                )
                            } else {
                                StartCollectionPlayback.startLocalInteractionPlayback(
                                    context = context,
                                    contentUri = contentUri,
                                    queueTitle = queueTitle,
                                    trackList = trackList,
                                    startPosition = startPosition,
                                    shuffle = shuffle,
                                    fullScreen = fullScreen,
                                    sortOrder = sortOrder,
                                    playbackPageType = playbackPageType,
                                    controlSource = controlSource,
                                    additionalMediaCollectionId = additionalMediaCollectionId,
                                    isCustomerSelectedEntity = isCustomerSelectedEntity,
                                    isRefinementFilterApplied = isRefinementFilterApplied,
                                    playbackListener = playbackListener,
                                    noOpCloudQueueClientHandler = noOpCloudQueueClientHandler,
                                    isUserInitiated = isUserInitiated,
                                )
                            }
                        }
                    }
                },
                { throwable ->
                    Log.error(
                        TAG,
                        "startCollectionPlayback: Unrecognized Play Queue Interaction Pattern, " +
                            "unable to start playback of $contentUri",
                        throwable,
                    )

                    // Same order as the track path: the listener first, then the dialog, whose
                    // message also carries the content Uri.
                    playbackListener?.onPlaybackFailure(
                        PlaybackError.NULL_PLAY_QUEUE_INTERACTION_PATTERN,
                        Exception(throwable),
                    )

                    displayPlaybackError(
                        context = context,
                        tag = PlaybackError.INITIATE_FAILURE.name,
                        msg = "Unrecognized Play Queue Interaction Pattern, " +
                            "unable to start playback of $contentUri : ${throwable.message}",
                        extraMsg = null,
                        exception = PlaybackExceptions.Exceptions.CQ_INTERACTION_PATTERN,
                    )
                },
            )
    }

    /**
     * This function will start playback for a station
     * @param context context application context
     * @param queueTitle optional, the title of the collection. Is used to show UI of queue title
     * when launching the full player
     * @param stationItem station item used to start playback
     * @param contentUri content Uri of the track or urn of the collection
     * @param fullScreen (optional) determines if the full screen player should be displayed
     * @param playbackPageType for playback reporting (description field value)
     * @param controlSource playback control source passed along to underlying playback
     * service for metrics reporting purposes
     * @param upsellInformation (optional) upsell information
     * @param additionalMediaCollectionId (optional) additional information regarding the
     * MediaCollectionId
     * @param playbackListener (optional) listener to respond to playback
     * @param isUserInitiated true if the playback was initiated by the user
     * @param noOpCloudQueueClientHandler fallback handler used to initiate playback
     * @param dedupeWithActive whether or not to deduplicate the start playback with one already active
     */
    @JvmStatic
    fun startStationPlayback(
        context: Context,
        queueTitle: String?,
        stationItem: StationItem,
        contentUri: Uri,
        fullScreen: Boolean,
        playbackPageType: PlaybackPageType,
        controlSource: ControlSource,
        additionalMediaCollectionId: MediaCollectionId?,
        upsellInformation: UpsellInformation?,
        playbackListener: PlaybackListener?,
        isUserInitiated: Boolean,
        dedupeWithActive: Boolean,
        noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
    ) {
        Log.debug(
            TAG,
            "startStationPlayback for station ${stationItem.title} with identifier ${stationItem.identifier}",
        )

        // Page load latency tracking
        if (fullScreen) {
            LatencyTracker.track(
                LatencyEventDescriptor(
                    LatencyTrackingLeg.PROCESSING,
                    PageLoadLatencyCode.NOW_PLAYING,
                ),
            )
        }

        // No pattern lookup happens here, so the station start runs on the caller's thread.
        StartStationPlayback.startOnlineInteractionPlayback(
            context = context,
            queueTitle = queueTitle,
            stationItem = stationItem,
            contentUri = contentUri,
            fullScreen = fullScreen,
            playbackPageType = playbackPageType,
            controlSource = controlSource,
            upsellInformation = upsellInformation,
            additionalMediaCollectionId = additionalMediaCollectionId,
            playbackListener = playbackListener,
            noOpCloudQueueClientHandler = object : NoOpCloudQueueClientHandler {
                // Stations always start through the online path, with no pattern lookup. This
                // wrapper intercepts the fallback: when isHawkfire is false and the subscription
                // isSonicRush, an error is shown instead of delegating.
                override fun handlePlayback() {
                    if (!UserSubscriptionUtil.isHawkfire() &&
                        UserSubscriptionUtil.getUserSubscription().isSonicRush()
                    ) {
                        displayPlaybackError(
                            context = context,
                            tag = PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                            msg = "Cannot create CQ playback",
                            extraMsg = null,
                            exception = PlaybackExceptions.Exceptions.NO_MPQS_LEGACY_SUPPORT,
                        )
                    } else {
                        // This calls the outer noOpCloudQueueClientHandler parameter, not this
                        // wrapper, so it does not recurse.
                        noOpCloudQueueClientHandler.handlePlayback()
                    }
                }
            },
            isUserInitiated = isUserInitiated,
            dedupeWithActive = dedupeWithActive,
        )
    }

    /**
     * This function will start cloud queue playback for a queue id
     * @param context context application context
     * @param queueId to start queue interaction with
     * @param controlSource for metrics purposes
     * @param additionalMediaCollectionId (optional) additional information regarding the
     * MediaCollectionId
     * @param startFullScreen determines if the full screen player will be displayed
     * @param isUserInitiated true if the playback was initiated by the user
     */
    @SuppressLint("CheckResult")
    fun startCQPlayback(
        context: Context,
        queueId: String,
        controlSource: ControlSource,
        additionalMediaCollectionId: MediaCollectionId?,
        startFullScreen: Boolean,
        isUserInitiated: Boolean,
    ) {
        // Page load latency tracking
        if (startFullScreen) {
            LatencyTracker.track(
                LatencyEventDescriptor(
                    LatencyTrackingLeg.PROCESSING,
                    PageLoadLatencyCode.NOW_PLAYING,
                ),
            )
        }

        // The returned Disposable is dropped, which is why the CheckResult lint warning is
        // suppressed on this method.
        CloudQueueClientSingleton.getCloudQueueAppClientObservable()
            .subscribe(
                { cloudQueueAppClient ->
                    if (cloudQueueAppClient is NoOpCloudQueueAppClient) {
                        // A no-op client cannot run a cloud queue, so this reports an error
                        // instead of starting playback. The control source name goes along as the
                        // extra metric detail.
                        Log.error(
                            TAG,
                            "startCQPlayback : getCloudQueueAppClient returned a no-op client",
                        )
                        displayPlaybackError(
                            context = context,
                            tag = CloudQueueFlexMetricsManager.Event.NO_OP_CQ_CLIENT_VOICE.value,
                            msg = "startCQPlayback : getCloudQueueAppClient returned a no-op client",
                            extraMsg = controlSource.name,
                            exception = PlaybackExceptions.Exceptions.PLAYBACK_EXCEPTION,
                        )
                    } else {
                        // The queue id reaches the client only through the seed context, and
                        // newQueueId stays null. The page type is fixed to EXTERNAL, and
                        // isPlaybackFromCq is true for every request made here.
                        CloudQueuePlaybackUtil.startOnlineQueueInteraction(
                            client = cloudQueueAppClient,
                            context = context,
                            queueSeed = CloudQueueDigitalXPUtil.getQueueSeedContextInput(context, queueId),
                            playbackPageType = PlaybackPageType.EXTERNAL,
                            controlSource = controlSource,
                            contentUri = null,
                            startFullScreen = startFullScreen,
                            additionalMediaCollectionId = additionalMediaCollectionId,
                            upsellInformation = null,
                            npsContextualClarity = null,
                            isUserInitiated = isUserInitiated,
                            dedupeWithActive = false,
                        )
                    }
                },
                {
                    // Failure of the client observable itself is reported under
                    // CLOUDQUEUE_APP_ERROR, separately from the no-op client case.
                    Log.error(
                        TAG,
                        "startCQPlayback : failed to start cloud queue app",
                        it,
                    )
                    displayPlaybackError(
                        context = context,
                        tag = PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                        msg = "startCQPlayback : failed to start cloud queue app",
                        extraMsg = controlSource.name,
                        exception = PlaybackExceptions.Exceptions.PLAYBACK_EXCEPTION,
                    )
                },
            )
    }

    // Specific track interaction pattern retrieval
    private fun getQueueInteractionPatternTrackList(
        context: Context,
        contentUri: Uri,
        trackList: List<EntityEligibilitiesProvider>,
        startPosition: Int,
    ): PlayQueueInteractionPattern? =
        if (trackList.size > startPosition) {
            // Video tracks are forced to LOCAL without asking EligibilityUtil.
            trackList[startPosition].let { track ->
                when {
                    (track is MusicTrack && track.isVideo) ||
                        (track is PrimeTrack && track.isVideo) -> {
                        PlayQueueInteractionPattern.LOCAL
                    }
                    else -> EligibilityUtil()
                        .getPlayQueueInteractionPattern(context, contentUri, track)
                }
            }
        } else {
            // Reached when startPosition is at or past the end of the list. The null makes the
            // calling Single fail, which sends the caller down its error path.
            Log.warning(
                TAG,
                "Cannot retrieve selected track, queue interaction pattern = null",
            )
            null
        }

    // Track list interaction pattern
    private fun getQueueInteractionPattern(
        context: Context,
        contentUri: Uri,
        trackList: List<EntityEligibilitiesProvider>?,
        startPosition: Int,
        augmentations: List<PlaybackAugmentation>?,
    ): Single<PlayQueueInteractionPattern> = Single.create { emitter ->
        // Interaction pattern from the augmentations, if any
        getQueueInteractionPattern(augmentations)?.let {
            emitter.onSuccess(it)
            return@create
        }

        // Legacy queue mechanism
        val interactionPattern = if (trackList != null) {
            // Only the track at startPosition decides the pattern for the whole list.
            getQueueInteractionPatternTrackList(context, contentUri, trackList, startPosition)
        } else {
            // Without a track list, the pattern is derived from the content Uri alone.
            EligibilityUtil().getPlayQueueInteractionPattern(contentUri, context)
        }

        // The augmentation lookup above runs first inside this Single. If it already emitted, the
        // lambda returns before the legacy lookup, so an augmentation pattern takes precedence.
        interactionPattern?.let {
            emitter.onSuccess(it)
        } ?: emitter.onError(Throwable("Play Queue Interaction Pattern is null"))
    }

    // Collection interaction pattern
    private fun getQueueInteractionPattern(
        context: Context,
        contentUri: Uri,
        augmentations: List<PlaybackAugmentation>?,
    ): Single<PlayQueueInteractionPattern> = Single.create { emitter ->
        // Interaction pattern from the augmentations, if any
        getQueueInteractionPattern(augmentations)?.let {
            emitter.onSuccess(it)
            return@create
        }

        // Legacy queue mechanism
        val interactionPattern = EligibilityUtil().getPlayQueueInteractionPattern(contentUri, context)
        // As in the track list variant, an earlier onSuccess from the augmentations wins. This
        // legacy result is only seen when no augmentation supplied a pattern.
        interactionPattern?.let {
            emitter.onSuccess(it)
        } ?: emitter.onError(Throwable("Play Queue Interaction Pattern is null"))
    }

    // Augmentation retrieval for PlayQueue InteractionPattern
    private fun getQueueInteractionPattern(
        augmentations: List<PlaybackAugmentation>?,
    ): PlayQueueInteractionPattern? {
        // Null or empty augmentation list
        if (augmentations.isNullOrEmpty()) {
            // Null tells the caller to fall back to the legacy eligibility lookup.
            return null
        }

        // Connectivity is read once before any plugin is asked, so every plugin sees the same
        // answer. The application context is used because no caller context is available here.
        val hasInternetConnectivity = ConnectivityUtil.hasAnyInternetConnection(
            AmazonApplication.getApplication().applicationContext,
        )

        // Plugins are asked in list order, and the first non-null answer is returned. Reordering
        // augmentations can therefore change the pattern. Each plugin is told whether the device
        // is offline, hence the negated connectivity flag.
        augmentations.filterIsInstance<InteractionPatternAugmentation>().let { pluginList ->
            pluginList.firstNotNullOfOrNull { plugin ->
                plugin.retrieveInteractionPattern(!hasInternetConnectivity)
            }?.let {
                return it
            }
        }

        // Augmentation list exists but no suitable augmentations are found
        return null
    }

    /**
     * Tracks the metric event of the given playback exception when it is enabled and shows the
     * matching playback error dialog
     */
    fun displayPlaybackError(
        context: Context,
        tag: String,
        msg: String,
        extraMsg: String?,
        exception: PlaybackExceptions.Exceptions,
    ) {
        // An exception missing from exceptionList is neither tracked nor shown. When it is found,
        // the dialog is shown even if its metric is disabled, because only the tracking call
        // depends on isEnabled.
        PlaybackExceptions.getExceptionList().find { values ->
            values.exception == exception.value
        }?.also { exceptionData ->
            if (exceptionData.isEnabled.invoke()) {
                CloudQueueFlexMetricsManager.trackEventV2(
                    event = exceptionData.event,
                    tag = tag,
                    message = msg,
                    extraMessage = extraMsg,
                    isSuccess = false,
                )
            }
            displayError(context, ::displayPlaybackDialogHelper, exception)
        }
    }

    private fun displayError(
        context: Context,
        displayDialog: (Context) -> Unit,
    ) {
        // A dialog needs an Activity window. The given context is used if it is a live Activity;
        // otherwise the current foreground activity is used. If neither is available, nothing is
        // shown and the error is dropped silently.
        if (context is Activity && context.isAvailable()) {
            displayDialog(context)
        } else {
            AndroidUtils.getCurrentActivity()?.let {
                if (it.isAvailable()) {
                    displayDialog(it)
                }
            }
        }
    }

    /**
     * Same Activity resolution as above, also forwarding the exception so the dialog can pick its
     * message.
     */
    private fun displayError(
        context: Context,
        displayDialog: (Context, PlaybackExceptions.Exceptions) -> Unit,
        exception: PlaybackExceptions.Exceptions,
    ) {
        if (context is Activity && context.isAvailable()) {
            displayDialog(context, exception)
        } else {
            AndroidUtils.getCurrentActivity()?.let {
                if (it.isAvailable()) {
                    displayDialog(it, exception)
                }
            }
        }
    }

    /**
     * Wrapped in runOnUiThread because the error callbacks of the Rx lookups call this from an io
     * thread.
     */
    internal fun displayPlaybackDialogHelper(
        context: Context,
        exception: PlaybackExceptions.Exceptions,
    ) = context.runOnUiThread {
        val builder = BauhausDialogBuilder(context)
        // The message text depends on exception.value. The title and OK button are the same for
        // every playback error.
        val messageResourceId = PlaybackExceptions.getMessageResourceId(exception.value)
        builder.setTitle(R.string.dmusic_playback_error_media_player_notification_header)
        builder.setMessage(messageResourceId)
        builder.setPositiveButton(R.string.dmusic_button_ok, null)

        // The positive button has no listener, so OK only dismisses the dialog.
        builder.create().show()
    }

    /**
     * Also posted to the UI thread, since the connectivity dialog is shown from the same
     * background callers.
     */
    private fun displayNoConnectionErrorHelper(context: Context) = context.runOnUiThread {
        ConnectivityUtil.checkConnectivityAndShowDialog(context)
    }
}
