/*
 * Starts playback of a collection through the cloud queue, either as an online queue interaction
 * or as a local queue interaction. The online path builds a queue seed from the collection's play
 * mode, the upsell information and the NPS metadata on the caller's thread. It then subscribes to
 * the cloud queue app client on the io scheduler and passes everything to
 * CloudQueuePlaybackUtil.startOnlineQueueInteraction. The local path does all of its work inside a
 * subscription to the cloud queue client, building a seed from the track list or the content Uri
 * before starting a track-based or Uri-based local interaction. When only a no-op client is
 * available, both paths can route to the NoOpCloudQueueClientHandler, and both report failures
 * through the optional PlaybackListener, an on-screen playback error, or both; the object holds no
 * state beyond its log tag.
 */
package com.amazon.mp3.playback.start

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackExceptions
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.platform.playback.augmentation.PlaybackAugmentation
import com.amazon.music.platform.playback.augmentation.SeedContextAugmentation
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

/**
 * Starts playback of collections using cloud queue
 */
object StartCollectionPlayback {
    /**
     * Simple class name, used as the tag for every log call in this object.
     */
    private val TAG: String? = StartCollectionPlayback::class.java.simpleName

    /**
     * Start cloud queue online interaction playback
     *
     * @param context the Context
     * @param contentUri the contentUri representing the collection
     * @param queueTitle the String title of the queue
     * @param trackList the list of all track objects
     * @param startPosition the start position
     * @param shuffle the shuffle flag
     * @param fullScreen the full screen flag
     * @param playbackPageType the PlaybackPageType
     * @param controlSource the ControlSource
     * @param additionalMediaCollectionId the additionalMediaCollectionId
     * @param isRefinementFilterApplied boolean value of whether a refinement filter is applied
     * @param augmentations the list of PlaybackAugmentations
     * @param playbackListener the PlaybackListener
     * @param noOpCloudQueueClientHandler the NoOpCloudQueueClientHandler
     * @param isCustomerSelectedEntity boolean value of whether the intended entity was customer selected
     * @param isUserInitiated boolean value of whether the playback was initiated by user or programmatically
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun startOnlineInteractionPlayback(
        context: Context,
        contentUri: Uri,
        queueTitle: String?,
        trackList: List<Any>?,
        startPosition: Int,
        shuffle: Boolean,
        fullScreen: Boolean,
        playbackPageType: PlaybackPageType,
        controlSource: ControlSource,
        additionalMediaCollectionId: MediaCollectionId?,
        isRefinementFilterApplied: Boolean,
        augmentations: List<PlaybackAugmentation>?,
        playbackListener: PlaybackListener?,
        noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
        isCustomerSelectedEntity: Boolean,
        isUserInitiated: Boolean
    ) {
        // Built synchronously before any subscription; if it comes back null, nothing is
        // subscribed and the run block at the end reports NULL_QUEUE_SEED_CONTEXT_INPUT.
        val queueSeed =
            getQueueSeedContextInput(
                context,
                contentUri,
                isRefinementFilterApplied,
                augmentations,
                trackList
            )

        // Computed up front and captured by the subscribe lambda below, so the upsell lookup runs
        // on the calling thread rather than on the io scheduler.
        val upsellInformation =
            getUpsellInformation(
                trackList,
                startPosition,
                context,
                contentUri,
                isCustomerSelectedEntity
            )

        // NPS contextual clarity metadata handed to the online queue interaction
        val metadata = NpsContextualClarityUtil().getNpsContextualClarity(
            trackList,
            startPosition,
            context,
            contentUri,
            isCustomerSelectedEntity,
            queueSeed?.playMode == PlayModeEnum.AUGMENTED
        )

        // The whole cloud queue start is skipped when the seed is null; inside this block `it` is
        // the seed, until the error callback below shadows it with the Throwable.
        queueSeed?.let {
            Log.debug(TAG, "queueSeedContextInput play mode = ${it.playMode}")

            // Decides two things: whether an explicit start track is computed, and whether a no-op
            // client may still play the content through the handler.
            val isOnDemand = it.playMode == PlayModeEnum.ON_DEMAND

            // A start item is resolved only for on-demand, customer-selected playback; getOrNull
            // yields null for an out-of-range or negative startPosition. For example, with
            // startPosition 2 in a five-element list whose third element is a MusicTrack, its asin
            // goes to getStartAtWithEntityAsin(asin, 0). Elements that are neither MusicTrack nor
            // PrimeTrack, and every other mode, leave startAt null.
            val startAt = (
                if (isOnDemand && isCustomerSelectedEntity) {
                    trackList?.getOrNull(startPosition)
                } else {
                    null
                }
                )?.let { track ->
                (
                    if (track is MusicTrack) {
                        track.asin
                    } else if (track is PrimeTrack) {
                        track.asin
                    } else {
                        null
                    }
                    )?.let { asin ->
                    CloudQueueDigitalXPUtil.getStartAtWithEntityAsin(asin, 0)
                }
            }
            // Subscribed on the io scheduler with no observeOn, and the returned Disposable is not
            // kept, so the request cannot be cancelled from here.
            CloudQueueClientSingleton.getCloudQueueAppClientObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { cloudQueueAppClient ->
                        if (cloudQueueAppClient is NoOpCloudQueueAppClient) {
                            // A NoOpCloudQueueAppClient means no working app client was obtained,
                            // so an online interaction is never started with it.
                            Log.warning(
                                TAG,
                                "unable to retrieve cloud queue app client, using NoOpCloudQueueAppClient"
                            )
                            // Only on-demand content can be handed to the no-op handler; any other
                            // play mode ends with a displayed error, and the listener is not
                            // called in this branch.
                            if (isOnDemand) {
                                noOpCloudQueueClientHandler.handlePlayback()
                            } else {
                                Log.error(
                                    TAG,
                                    "Cannot play ${it.playMode} content without using Cloud Queue"
                                )
                                StartPlaybackUtil.displayPlaybackError(
                                    context = context,
                                    tag = PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                                    msg = "Cannot play ${it.playMode} content without using Cloud Queue",
                                    extraMsg = null,
                                    exception = PlaybackExceptions.Exceptions.PLAYBACK_EXCEPTION
                                )
                            }
                            // Returning here keeps the no-op client from reaching
                            // startOnlineQueueInteraction.
                            return@subscribe
                        }
                        // Passes the seed, the precomputed upsell and metadata, the optional
                        // startAt, and playback options derived from the seed's play mode and the
                        // shuffle flag, with dedupeWithActive set to true.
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
                            metadata,
                            isUserInitiated = isUserInitiated,
                            startAt,
                            playbackOptionsInput = CloudQueueDigitalXPUtil.getPlayBackOptions(
                                playMode = it.playMode,
                                isShuffled = shuffle
                            ),
                            dedupeWithActive = true
                        )
                    },
                    {
                        // Error callback: `it` is now the Throwable from the client observable,
                        // wrapped in an Exception for the listener; unlike the local path, no
                        // playback error is displayed here.
                        Log.error(TAG, "failed to start cloud queue app", it)
                        playbackListener?.onPlaybackFailure(
                            PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE,
                            Exception(it)
                        )
                    }
                )
        } ?: run {
            // Reached only when getQueueSeedContextInput returned null, for example when the
            // collection item or its play mode could not be resolved.
            Log.error(TAG, "queue seed is null, unable to start cloud queue online playback")
            playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED_CONTEXT_INPUT, null)
        }
    }

    /**
     * Start Local interaction playback
     *
     * @param context the Context
     * @param contentUri the contentUri representing the collection
     * @param queueTitle the String title of the queue
     * @param trackList the list of all track objects
     * @param startPosition the start position
     * @param shuffle the shuffle flag
     * @param fullScreen the full screen flag
     * @param sortOrder the String form of SortOrder
     * @param playbackPageType the PlaybackPageType
     * @param controlSource the ControlSource
     * @param additionalMediaCollectionId the additionalMediaCollectionId
     * @param isCustomerSelectedEntity boolean value of whether the intended entity was customer selected
     * @param isRefinementFilterApplied boolean value of whether a refinement filter is applied
     * @param playbackListener the PlaybackListener
     * @param noOpCloudQueueClientHandler the NoOpCloudQueueClientHandler
     * @param isUserInitiated boolean value of whether the playback was initiated by user or programmatically
     * @param remainingTrackList the remaining tracks passed on to the local queue interaction
     */
    @SuppressLint("CheckResult", "VisibleForTests")
    @JvmStatic
    fun startLocalInteractionPlayback(
        context: Context,
        contentUri: Uri,
        queueTitle: String?,
        trackList: List<Any>?,
        startPosition: Int,
        shuffle: Boolean,
        fullScreen: Boolean,
        sortOrder: String? = null,
        playbackPageType: PlaybackPageType,
        controlSource: ControlSource,
        additionalMediaCollectionId: MediaCollectionId? = null,
        isCustomerSelectedEntity: Boolean = false,
        isRefinementFilterApplied: Boolean = false,
        playbackListener: PlaybackListener? = null,
        noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
        isUserInitiated: Boolean,
        remainingTrackList: List<Any>? = null
    ) {
        // Unlike the online path, the seed is built inside the callback, so seed creation runs on
        // the io scheduler along with the start call.
        CloudQueueClientSingleton.getCloudQueueClientObservable()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { cloudQueueClient ->
                    if ((cloudQueueClient is NoOpCloudQueueClient) ||
                        !(Feature.cloud_queue_content.isEnabled())
                    ) {
                        // A no-op client and a disabled cloud_queue_content feature both route to
                        // the handler; the feature flag is read each time a client is emitted.
                        noOpCloudQueueClientHandler.handlePlayback()
                        return@subscribe
                    }

                    // With a refinement filter and a non-empty list, the first element's type
                    // picks the overload and the whole list is cast to that type, so the list is
                    // expected to hold a single track type. Any other first element gives a null
                    // seed and leads to the error branch below. Without a refinement filter, the
                    // seed comes from the content Uri.
                    val queueSeed = if (isRefinementFilterApplied && trackList?.isNotEmpty() == true) {
                        when (trackList.firstOrNull()) {
                            is MusicTrack -> {
                                CloudQueueDigitalXPUtil.getQueueSeedByTracks(trackList as List<MusicTrack>)
                            }
                            is PrimeTrack -> {
                                CloudQueueDigitalXPUtil.getQueueSeedByTracks(primeTrackList = trackList as List<PrimeTrack>)
                            }
                            else -> null
                        }
                    } else {
                        CloudQueueDigitalXPUtil.getQueueSeedByContentUri(context, contentUri)
                    }
                    if (queueSeed != null) {
                        // When trackList is null, the refinement branch above cannot have run, so
                        // the seed came from the content Uri. In that case the Uri-based
                        // interaction is used; it receives sortOrder but not the seed, the queue
                        // title or remainingTrackList.
                        trackList?.let {
                            // The track-based start also gets the account's customerId, and a null
                            // queueTitle is replaced by an empty string.
                            CloudQueuePlaybackUtil.startLocalQueueInteraction(
                                customerId = AccountDetailUtil.get(context).customerId,
                                queueTitle = queueTitle ?: "",
                                cloudQueueClient,
                                context,
                                trackList,
                                startPosition,
                                shuffle,
                                queueSeed,
                                contentUri,
                                playbackPageType,
                                playbackListener,
                                isCustomerSelectedEntity,
                                controlSource,
                                fullScreen,
                                additionalMediaCollectionId,
                                isUserInitiated,
                                remainingTrackList
                            )
                        } ?: CloudQueuePlaybackUtil.startLocalQueueInteractionWithUri(
                            cloudQueueClient,
                            context,
                            contentUri,
                            shuffle,
                            startPosition,
                            playbackPageType,
                            controlSource,
                            fullScreen,
                            sortOrder,
                            additionalMediaCollectionId,
                            playbackListener,
                            isUserInitiated
                        )
                    } else {
                        // Both the listener (NULL_QUEUE_SEED) and the on-screen error (tagged
                        // INITIATE_FAILURE) are used; queueSeed is always null here, so the
                        // interpolated text shows null.
                        Log.error(
                            TAG,
                            "failed to start local interaction playback from queueSeed: $queueSeed"
                        )
                        playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED, null)
                        StartPlaybackUtil.displayPlaybackError(
                            context = context,
                            tag = PlaybackError.INITIATE_FAILURE.name,
                            msg = "failed to start local interaction playback from queueSeed: $queueSeed",
                            extraMsg = null,
                            exception = PlaybackExceptions.Exceptions.PLAYBACK_EXCEPTION
                        )
                    }
                },
                {
                    // Failure to obtain the cloud queue client is reported both to the listener
                    // and as a displayed error tagged CLOUDQUEUE_APP_ERROR.
                    Log.error(TAG, "failed to start cloud queue", it)
                    playbackListener?.onPlaybackFailure(
                        PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE,
                        Exception(it)
                    )
                    StartPlaybackUtil.displayPlaybackError(
                        context = context,
                        tag = PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                        msg = "failed to start cloud queue ${it.message}",
                        extraMsg = null,
                        exception = PlaybackExceptions.Exceptions.PLAYBACK_EXCEPTION
                    )
                }
            )
    }

    /**
     * Resolves the collection item for the Uri, derives its play mode, and builds a seed either
     * from the track list or from the item. It then tries to attach seed-context augmentations,
     * and returns null only if both the plain seed and the augmented seed are null.
     */
    private fun getQueueSeedContextInput(
        context: Context,
        contentUri: Uri,
        isRefinementFilterApplied: Boolean,
        augmentations: List<PlaybackAugmentation>?,
        trackList: List<Any>?
    ): QueueSeedContextInput? {
        // Only this adjusted Uri is used for the item lookup; the original contentUri is not used
        // again in this method.
        val uri = ContentPlaybackUtils.removeTracksFromUriIfNeeded(contentUri)
        val factory = CirrusSourceLibraryItemFactory(context)
        // A null item here leaves playMode null, which in turn leaves the seed null.
        val collectionEntity = factory.getItem(uri)
        val playMode = collectionEntity?.let {
            EligibilityUtil().getPlayMode(it)
        }

        var queueSeedContextInput: QueueSeedContextInput? = null
        playMode?.let { pm ->
            queueSeedContextInput = if (isRefinementFilterApplied && trackList != null && trackList.isNotEmpty()) {
                getQueueSeedContextInputByTrackList(trackList, pm, collectionEntity)
            } else {
                // if queue seed fails to be created based on abstract item, create based on track list.
                CloudQueueDigitalXPUtil.getQueueSeedContextInputByAbstractItem(collectionEntity, pm)
                    ?: getQueueSeedContextInputByTrackList(trackList, pm, collectionEntity)
            }
        } ?: run {
            // Only logs; execution continues to the augmentation step with a null seed.
            Log.warning(
                TAG,
                "Play mode is null, unable to generate queue seed context input"
            )
        }

        // Keeps only the SeedContextAugmentation entries; a null augmentations list becomes an
        // empty list below.
        val seedContextAugmentation = augmentations?.mapNotNull {
            it as? SeedContextAugmentation
        }

        // Called even when queueSeedContextInput is null; a non-null result wins, and otherwise
        // the plain seed, which may be null, is returned.
        val queueSeedInputWithSeedContext =
            CloudQueueDigitalXPUtil.createOnlineQueueSeedWithSeedContext(
                queueSeedContextInput,
                seedContextAugmentation ?: emptyList()
            )
        return if (queueSeedInputWithSeedContext != null) {
            queueSeedInputWithSeedContext
        } else {
            queueSeedContextInput
        }
    }

    /**
     * Looks up the upsell for the starting track when a customer picked the entity and
     * startPosition is within the list; otherwise it looks up the upsell for the whole collection
     * Uri. For example, with a size of 3 and a startPosition of 3, the Uri lookup is used.
     */
    private fun getUpsellInformation(
        trackList: List<Any>?,
        startPosition: Int,
        context: Context,
        contentUri: Uri,
        isCustomerSelectedEntity: Boolean
    ): UpsellInformation? {
        return if (isCustomerSelectedEntity && trackList != null && trackList.isNotEmpty() &&
            trackList.size > startPosition
        ) {
            // A track that does not implement EntityEligibilitiesProvider yields null with a
            // warning, rather than falling back to the Uri lookup.
            when (val track = trackList[startPosition]) {
                is EntityEligibilitiesProvider -> {
                    EligibilityUtil().getNonBlockingUpsell(track, context)
                }
                else -> {
                    Log.warning(
                        TAG,
                        "Unable to retrieve track from track list, cannot determine upsell information for online interaction."
                    )
                    null
                }
            }
        } else {
            EligibilityUtil().getNonBlockingUpsell(contentUri, context)
        }
    }

    /**
     * Chooses the asin-based seed overload from the type of the first element and casts the whole
     * list to it; a null or empty list, or any other element type, yields null.
     */
    private fun getQueueSeedContextInputByTrackList(
        trackList: List<Any>?,
        playMode: PlayModeEnum,
        collectionEntity: AbstractItem?
    ): QueueSeedContextInput? {
        if (trackList.isNullOrEmpty()) {
            return null
        }
        return when (trackList.firstOrNull()) {
            is MusicTrack -> {
                CloudQueueDigitalXPUtil.getQueueSeedContextInputsByAsin(
                    trackList = trackList as List<MusicTrack>,
                    playMode = playMode,
                    collectionEntity = collectionEntity
                )
            }
            is PrimeTrack -> {
                CloudQueueDigitalXPUtil.getQueueSeedContextInputsByAsin(
                    primeTrackList = trackList as List<PrimeTrack>,
                    playMode = playMode,
                    collectionEntity = collectionEntity
                )
            }
            else -> {
                null
            }
        }
    }
}
