/*
 * Starts playback of a list of music tracks through a cloud queue, either online, where the queue
 * is built from a seed context, or locally from the tracks' ASINs. Both public entry points first
 * get a client from CloudQueueClientSingleton on the io scheduler. If that client is a no-op, they
 * pass control to NoOpCloudQueueClientHandler; otherwise they hand off to CloudQueuePlaybackUtil.
 * The online path builds a QueueSeedContextInput with the private helpers, then adds upsell, NPS
 * clarity, a start point and playback options. Failures to get a client or build a seed are
 * reported to the optional PlaybackListener.
 */
package com.amazon.mp3.playback.start

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.PlayableEntitySeedIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.inputs.PlayableEntitySeedContextInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.digitalmusicxp.types.StartAt
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.augmentation.augmentSeedContextWith
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityUtil
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.platform.playback.PlaybackExperience
import com.amazon.music.platform.playback.augmentation.PlaybackAugmentation
import com.amazon.music.platform.playback.augmentation.SeedContextAugmentation
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

import io.reactivex.schedulers.Schedulers

/**
 * Stateless singleton whose only field is the log tag, so both entry points can be called from
 * Java as static methods and may run at the same time.
 */
object StartTracksPlayback {

    private val TAG = StartTracksPlayback::class.java.simpleName

    /**
     * Handles the necessary logic for online interaction playback.
     *
     * @param context The context of the application.
     * @param contentUri The URI of the content to be played.
     * @param queueTitle The title of the queue.
     * @param trackList The list of tracks to be played.
     * @param startPosition The starting position for playback.
     * @param shuffle Determines if the playback should be shuffled.
     * @param fullScreen Indicates if the playback should be in fullscreen mode.
     * @param playbackPageType The type of playback page.
     * @param isCustomerSelectedEntity Indicates if the entity is selected by the customer.
     * @param controlSource The source of control for the playback.
     * @param additionalMediaCollectionId Additional media collection ID for playback.
     * @param playbackListener The listener for playback events.
     * @param augmentations Optional playback augmentations applied to the queue seed context.
     * @param isUserInitiated Indicates if the playback is user-initiated.
     * @param noOpCloudQueueClientHandler Handler for no-op cloud queue client.
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun startMusicTracksOnlineInteractionPlayback(context: Context,
                                           contentUri: Uri,
                                           queueTitle: String?,
                                           trackList: List<MusicTrack>,
                                           startPosition: Int,
                                           shuffle: Boolean,
                                           fullScreen: Boolean,
                                           playbackPageType: PlaybackPageType,
                                           isCustomerSelectedEntity: Boolean,
                                           controlSource: ControlSource,
                                           additionalMediaCollectionId: MediaCollectionId?,
                                           playbackListener: PlaybackListener?,
                                           augmentations: List<PlaybackAugmentation>?,
                                           isUserInitiated: Boolean,
                                           noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler) {

        // The subscription result is discarded and never stored, so playback cannot be cancelled
        // from here. With no observeOn, both callbacks run on the thread the source emits on,
        // which is an io thread unless the source switches threads.
        CloudQueueClientSingleton.getCloudQueueAppClientObservable()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { cloudQueueAppClient ->
                    if(cloudQueueAppClient is NoOpCloudQueueAppClient) {
                        // A no-op app client means no real client was available; the handler owns
                        // playback from here and nothing below runs for this emission.
                        Log.warning(TAG, "Unable to retrieve cloud queue client, use NoOpCloudQueueClientHandler")
                        noOpCloudQueueClientHandler.handlePlayback()
                        return@subscribe
                    }

                    // Set exactly once by one of the two branches below; it is null only when the
                    // general path cannot pick a seed.
                    var queueSeedContextInputTrackDetails: QueueSeedContextInput?
                    if (playbackPageType == PlaybackPageType.TRACK_DETAIL && FMPMFeatureGating.SHOW_TRACK_DETAILS_ARTIST_AS.isEnabled) {
                        // On track-detail pages with the gate on, the queue is seeded from the
                        // start track's artist ASIN, always in AUGMENTED mode, skipping
                        // eligibility checks and augmentations entirely.
                        queueSeedContextInputTrackDetails =
                            getQueueSeedContextInputTrackDetails(
                                PlayModeEnum.AUGMENTED,
                                trackList[startPosition].artistAsin
                            )
                    } else {
                        // Otherwise the seed depends on the collection's playback experience and
                        // the start track's eligibility; see
                        // getQueueSeedContextInputForMusicTracks for the cases that return null.
                        queueSeedContextInputTrackDetails =
                            getQueueSeedContextInputForMusicTracks(
                                trackList,
                                startPosition,
                                contentUri,
                                context,
                                augmentations
                            )
                    }
                    // Null when startPosition is past the end of the list or no non-blocking
                    // upsell applies; playback still proceeds either way.
                    val upsellInformation = getUpsellInformation(trackList, startPosition, context)
                    val npsContextualClarityUtil = NpsContextualClarityUtil()
                    // The last argument is true only for an AUGMENTED seed, so the artist-seeded
                    // track-detail path always passes true.
                    val npsContextualClarity = npsContextualClarityUtil.getNpsContextualClarity(
                        trackList,
                        startPosition,
                        context,
                        contentUri,
                        isCustomerSelectedEntity,
                        queueSeedContextInputTrackDetails?.playMode == PlayModeEnum.AUGMENTED
                    )
                    // Stays null unless the seed is ON_DEMAND and the start track has an ASIN. For
                    // example, an ON_DEMAND seed with a start track whose ASIN is "B1" gives a
                    // StartAt for "B1" built with 0 as the second argument; other modes pass no
                    // start point.
                    var startAt: StartAt? = null
                    if (queueSeedContextInputTrackDetails?.playMode ==
                        PlayModeEnum.ON_DEMAND
                    ) {
                        val playableEntityId = trackList[startPosition].asin
                        playableEntityId?.let { entityId ->
                            startAt =
                                CloudQueueDigitalXPUtil.getStartAtWithEntityAsin(entityId, 0)
                        }
                    }

                    // also returns its non-null receiver, so the run block below executes only
                    // when no seed could be built, never after a successful start.
                    queueSeedContextInputTrackDetails?.also {
                        val playMode = it.playMode
                        Log.debug(TAG, "queueSeedContextInput play mode = $playMode")

                        // Options are derived from the seed's play mode together with the caller's
                        // shuffle flag, so the same shuffle request can yield different options
                        // per mode.
                        val playBackOptions = CloudQueueDigitalXPUtil.getPlayBackOptions(
                            playMode,
                            shuffle
                        )

                        // Uses the app client obtained above; the seed, upsell, clarity and start
                        // point computed in this lambda are all passed in one call.
                        CloudQueuePlaybackUtil.startOnlineQueueInteraction(
                            queueTitle,
                            cloudQueueAppClient,
                            context,
                            it,
                            playbackPageType,
                            playbackListener,
                            controlSource,
                            contentUri,
                            fullScreen,
                            additionalMediaCollectionId,
                            upsellInformation,
                            npsContextualClarity,
                            isUserInitiated,
                            startAt,
                            playBackOptions,
                            dedupeWithActive = true)
                    } ?: run {
                        // A null seed is reported as NULL_QUEUE_SEED_CONTEXT_INPUT with no
                        // exception attached.
                        Log.error(
                            TAG,
                            "Cannot generate QueueSeedContextInput, unable to start online playback for track list"
                        )
                        playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED_CONTEXT_INPUT, null)
                    }
                },
                { throwable: Throwable? ->
                    Log.error(TAG, "failed to start cloud queue", throwable)
                    // The throwable is wrapped in a new Exception, and the same error code is used
                    // whether the failure came from client creation or from a throw inside the
                    // success lambda.
                    playbackListener?.onPlaybackFailure(
                        PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE,
                        Exception(throwable)
                    )
                }
            )
    }

    /**
     * Handles the necessary logic for local interaction playback.
     */
    @SuppressLint("CheckResult", "VisibleForTests")
    @JvmStatic
    fun startMusicTracksLocalInteractionPlayback(context: Context,
                                                 contentUri: Uri,
                                                 queueTitle: String?,
                                                 trackList: List<MusicTrack>,
                                                 startPosition: Int,
                                                 shuffle: Boolean,
                                                 fullScreen: Boolean,
                                                 playbackPageType: PlaybackPageType,
                                                 isCustomerSelectedEntity: Boolean = false,
                                                 controlSource: ControlSource,
                                                 additionalMediaCollectionId: MediaCollectionId? = null,
                                                 playbackListener: PlaybackListener? = null,
                                                 isUserInitiated: Boolean,
                                                 noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
                                                 remainingTrackList: List<MusicTrack>? = null) {

        // Unlike the online path, this uses the plain CloudQueueClient observable rather than the
        // app client.
        CloudQueueClientSingleton.getCloudQueueClientObservable()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { cloudQueueClient: CloudQueueClient? ->
                    if (cloudQueueClient is NoOpCloudQueueClient || !Feature.cloud_queue_content.isEnabled) {
                        // Also falls back when the cloud_queue_content feature is disabled, even
                        // with a real client, and unlike the online path no warning is logged.
                        noOpCloudQueueClientHandler.handlePlayback()
                        return@subscribe
                    }

                    // Tracks without an ASIN are skipped, so the ID list can be shorter than
                    // trackList. For example, tracks [A, no ASIN, C] give ["A", "C"], while
                    // startPosition still indexes the full trackList.
                    val asinList: MutableList<String> = ArrayList()
                    for (musicTrack in trackList) {
                        val asin = musicTrack.asin
                        if (asin != null) {
                            asinList.add(asin)
                        }
                    }
                    // The seed is built from the ASIN IDs only; the track order it uses is the
                    // order of asinList.
                    val queueSeedTypeInputList: QueueSeed =
                        CloudQueueDigitalXPUtil.getQueueSeedByIds(asinList)

                    // Receives both the full trackList with startPosition and the ASIN-based seed,
                    // plus the customer ID from account details and the optional
                    // remainingTrackList.
                    CloudQueuePlaybackUtil.startLocalQueueInteraction(
                            AccountDetailUtil.get(context).customerId,
                            queueTitle ?: "",
                            cloudQueueClient!!,
                            context,
                            trackList,
                            startPosition,
                            shuffle,
                            queueSeedTypeInputList,
                            contentUri,
                            playbackPageType,
                            playbackListener,
                            isCustomerSelectedEntity,
                            controlSource,
                            fullScreen,
                            additionalMediaCollectionId,
                            isUserInitiated,
                            remainingTrackList)
                },
                { throwable ->
                    Log.error(TAG, "failed to start cloud queue", throwable)
                    // Same error code and wrapping as the online path, so listeners cannot tell
                    // the two paths apart by error.
                    playbackListener?.onPlaybackFailure(
                            PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE,
                            Exception(throwable)
                    )
                }
            )
    }

    /**
     * Builds the seed for the general online path from the collection's playback experience.
     * AUGMENTED_SHUFFLE seeds from the collection item, falling back to the track ASINs. An
     * ON_DEMAND experience forces ON_DEMAND mode, and any other experience takes its mode from the
     * start track's eligibility.
     */
    private fun getQueueSeedContextInputForMusicTracks(trackList: List<MusicTrack>,
                                                       startPosition: Int,
                                                       collectionContentUri: Uri,
                                                       context: Context,
                                                       augmentations: List<PlaybackAugmentation>?): QueueSeedContextInput? {
        // Remains null if no play mode can be determined, which makes the method return null.
        var queueSeedContextInput: QueueSeedContextInput? = null
        val eligibilityUtil = EligibilityUtil()
        // Eligibility is checked with the application context, not the context passed in, which is
        // used only to build the collection item.
        val playbackExperience = eligibilityUtil.getPlaybackExperience(
            collectionContentUri,
            AmazonApplication.getApplication().applicationContext
        )
        if (playbackExperience == PlaybackExperience.AUGMENTED_SHUFFLE) {
            // This branch returns early, so the augmentation step at the end of the method never
            // runs for augmented shuffle.
            val playableEntity = CirrusSourceLibraryItemFactory(context).getCollectionItem(collectionContentUri)
            // Augmented shuffle seeds are returned without applying augmentations
            return CloudQueueDigitalXPUtil.getQueueSeedContextInputByAbstractItem(playableEntity, PlayModeEnum.AUGMENTED)
                ?: CloudQueueDigitalXPUtil.getQueueSeedContextInputsByAsin(trackList, playMode = PlayModeEnum.AUGMENTED)
        } else {
            // Only an explicit ON_DEMAND experience skips the per-track eligibility lookup.
            val playMode = if (playbackExperience == PlaybackExperience.ON_DEMAND) {
                PlayModeEnum.ON_DEMAND
            } else {
                // Null when startPosition is out of range or eligibility yields no mode.
                getPlayMode(trackList, startPosition)
            }
            if (playMode != null) {
                // Every track in the list goes into the seed, in the chosen mode, not just the
                // track at startPosition.
                queueSeedContextInput = CloudQueueDigitalXPUtil.getQueueSeedContextInputsByAsin(trackList, playMode = playMode)
            } else {
                Log.warning(
                    TAG,
                    "Play mode is null, unable to create QueueSeedContextInput for tracks playback"
                )
            }
        }

        // Only SeedContextAugmentation entries are used; a null list becomes empty, so
        // augmentSeedContextWith is still called with nothing to apply.
        val seedContextAugmentations = augmentations?.filterIsInstance<SeedContextAugmentation>() ?: emptyList()
        // A null seed stays null and skips augmentation.
        return queueSeedContextInput?.let { it.augmentSeedContextWith(seedContextAugmentations) }
    }

    /**
     * Retrieves the play mode for the specified track list.

     * @param trackList the list of music tracks to play
     * @param startPosition the position from which to start playback
     * @return the play mode (AUGMENTED, ON_DEMAND, etc.) to use when sending to CQ
     */
    private fun getPlayMode(trackList: List<EntityEligibilitiesProvider>, startPosition: Int): PlayModeEnum? {
        // Accepts a MusicTrack list because Kotlin's List is covariant. For example, with size 3
        // and startPosition 3 this logs a warning and returns null instead of throwing.
        if (trackList.size > startPosition) {
            val trackToPlay = trackList[startPosition]
            return EligibilityUtil().getPlayMode(trackToPlay)
        } else {
            Log.warning(
                TAG,
                "Unable to retrieve track from track list, cannot determine play mode for online interaction."
            )
            return null;
        }
    }

    /**
     * Always returns a non-null seed typed as a playable entity identified by ASIN, so the
     * track-detail path never reaches the null-seed failure.
     */
    private fun getQueueSeedContextInputTrackDetails(playMode: PlayModeEnum, asin: String): QueueSeedContextInput {
        return QueueSeedContextInput(
            playMode,
            QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
            playableEntity = PlayableEntitySeedContextInput(asin, PlayableEntitySeedIdTypeEnum.ASIN)
        )
    }

    /**
     * Retrieves non-blocking upsell, if applicable.
     */
    private fun getUpsellInformation(
        trackList: List<EntityEligibilitiesProvider>,
        startPosition: Int,
        context: Context
    ): UpsellInformation? {
        // Uses the same range check as getPlayMode; a position past the end logs a warning and
        // falls through to return null.
        if (trackList.size > startPosition) {
            val trackToPlay = trackList[startPosition]
            return EligibilityUtil().getNonBlockingUpsell(trackToPlay, context)
        } else {
            Log.warning(
                TAG,
                "Unable to retrieve track from track list, cannot determine upsell information for online interaction."
            )
        }
        return null
    }

}
