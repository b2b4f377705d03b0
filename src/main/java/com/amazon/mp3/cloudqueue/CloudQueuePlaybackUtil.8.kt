package com.amazon.mp3.cloudqueue

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.amazon.digitalmusicxp.clients.CloudQueueAppClient
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.R
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.playlist.service.PlaylistService
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ToastUtil
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern
import com.amazon.music.storeservice.model.TrackAttributeSetEnum
import io.reactivex.schedulers.Schedulers

class CloudQueuePlaybackUtil {

    companion object {
        @JvmStatic
        fun startPlayback(
            queueTitle: String? = "",
            queueSeedContextInput: QueueSeedContextInput?,
            queueSeed: QueueSeed?,
            context: Context,
            contentUri: Uri?,
            isShuffle: Boolean,
            defaultPosition: Int,
            playbackPageType: PlaybackPageType,
            controlSource: ControlSource,
            isFullScreen: Boolean,
            sortOrder: String?,
            additionalMediaCollectionId: MediaCollectionId?,
            trackList: List<MusicTrack>?,
            primeTrackList: List<PrimeTrack>?,
            playbackListener: PlaybackListener?,
            noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
            isUserInitiated: Boolean = false
        ) {
            // Track ids are stripped from the URI before anything reads it, so the pattern lookup,
            // station check and play mode all see the collection URI. A null URI stays null and is
            // passed on as is.
            val contentUriWithoutTrackIds = contentUri?.let {
                ContentPlaybackUtils.removeTracksFromUriIfNeeded(contentUri)
            }
            // The pattern picks the branch. A null result is handled the same as NONE.
            val playQueueInteractionPattern =
                EligibilityUtil().getPlayQueueInteractionPattern(contentUriWithoutTrackIds, context)
            Log.debug(TAG, "startPlayback playQueueInteractionPattern=$playQueueInteractionPattern")
            when (playQueueInteractionPattern) {
                PlayQueueInteractionPattern.ONLINE -> {
                    // This stays null unless the content is a station or a play mode could be
                    // resolved. An online start with a null input is reported as a failure in the
                    // subscriber.
                    var queueSeedContextInput1: QueueSeedContextInput? = null
                    // check if the uri is a station
                    val isStation = MediaProvider.Station.isStation(contentUriWithoutTrackIds)

                    var playMode: PlayModeEnum? = null

                    // For stations the caller's seed context input is used unchanged and no play
                    // mode is looked up, so playMode stays null here.
                    if (isStation) {
                        queueSeedContextInput1 = queueSeedContextInput
                    } else {
                        // get eligible cloud queue play mode
                        if (contentUriWithoutTrackIds != null) {
                            val item =
                                CirrusSourceLibraryItemFactory(context).getItem(contentUriWithoutTrackIds)
                            if (item != null) {
                                playMode = EligibilityUtil().getPlayMode(item)
                            }
                        } else {
                            Log.warning(TAG, "content URI is null, unable to fetch play mode")
                        }

                        // The lookup by URI is tried first. The track lists are used only when it
                        // returns null. The lambda ends in an assignment, so it yields Unit and
                        // the warning logs only when playMode itself is null.
                        playMode?.let {
                            // fall back to get queue seed context input by asin
                            var queueSeedContextInput2 =
                                CloudQueueDigitalXPUtil.getQueueSeedContextInputByUri(
                                    context, contentUriWithoutTrackIds, it
                                )
                            if (queueSeedContextInput2 == null) {
                                queueSeedContextInput2 =
                                    CloudQueueDigitalXPUtil.getQueueSeedContextInputsByAsin(
                                        trackList, primeTrackList, it
                                    )
                            }
                            queueSeedContextInput1 = queueSeedContextInput2
                        }
                            ?: Log.warning(TAG, "play mode is null, unable to create Queue Seeed Context Input")
                    }

                    // The client is obtained on the IO scheduler and there is no observeOn, so
                    // both callbacks run on an IO thread, not the caller's.
                    CloudQueueClientSingleton.cloudQueueAppClientObservable
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { onlineCloudQueueAppClient: CloudQueueAppClient ->
                                val seedContextInput = queueSeedContextInput1
                                if (onlineCloudQueueAppClient is NoOpCloudQueueAppClient) {
                                    // Stations and non-augmented play modes are handed to the no-op handler
                                    if (isStation || playMode != PlayModeEnum.AUGMENTED) {
                                        noOpCloudQueueClientHandler.handlePlayback()
                                    }
                                } else if (contentUriWithoutTrackIds != null && seedContextInput != null) {
                                    // The mode comes from the seed context input, not from
                                    // playMode, so stations also get options here.
                                    val playbackOptions =
                                        CloudQueueDigitalXPUtil.getPlayBackOptions(seedContextInput.playMode, isShuffle)

                                    startOnlineQueueInteraction(
                                        queueTitle, onlineCloudQueueAppClient,
                                        context,
                                        seedContextInput,
                                        playbackPageType,
                                        playbackListener,
                                        controlSource, contentUriWithoutTrackIds,
                                        isFullScreen,
                                        additionalMediaCollectionId,
                                        /* serializedDynamicPlaybackContext= */ null,
                                        null, isUserInitiated,
                                        playbackOptions = playbackOptions,
                                        manualFetch = true
                                    )
                                } else {
                                    // Reached when either the URI or the seed context input is
                                    // null. Both cases report NULL_QUEUE_SEED_CONTEXT_INPUT.
                                    Log.error(
                                        TAG, "fail to start playback from queueSeed : $queueSeed "
                                    )
                                    emitPlaybackErrorMetrics(
                                        PlaybackError.INITIATE_FAILURE.name,
                                        "fail to start playback from queueSeed : $queueSeed "
                                    )
                                    playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED_CONTEXT_INPUT)
                                }
                            },
                            { throwable: Throwable ->
                                Log.error(TAG, "failed to start cloud queue app", throwable)
                                emitPlaybackErrorMetrics(
                                    PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                                    "failed to start cloud queue app : ${throwable.message}"
                                )
                                playbackListener?.onPlaybackFailure(
                                    PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE, Exception(throwable)
                                )
                            }
                        )
                }

                // Sources are tried in a fixed order: trackList, then primeTrackList, then the
                // URI. An empty list counts as absent and falls through to the next one.
                PlayQueueInteractionPattern.LOCAL -> {
                    CloudQueueClientSingleton.cloudQueueClientObservable
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { localCloudQueueClient: CloudQueueClient ->
                                if (localCloudQueueClient is NoOpCloudQueueClient) {
                                    noOpCloudQueueClientHandler.handlePlayback()
                                } else if (trackList != null && trackList.isNotEmpty()) {
                                    // This is null when queueSeed is null, because the start is
                                    // then never attempted. The failure below then reports
                                    // NULL_QUEUE_SEED.
                                    val successfullyStartedLocalQueue: Int? =
                                        queueSeed?.let {
                                            startLocalQueueInteraction(
                                                AccountDetailUtil.get(context).customerId,
                                                queueTitle ?: "",
                                                localCloudQueueClient,
                                                context,
                                                trackList,
                                                defaultPosition,
                                                isShuffle,
                                                queueSeed, contentUriWithoutTrackIds, playbackPageType,
                                                playbackListener, /* isStationPlaylist= */ false,
                                                controlSource, isFullScreen, additionalMediaCollectionId,
                                                isUserInitiated
                                            )
                                        }
                                    if (successfullyStartedLocalQueue == null) {
                                        Log.error(TAG, "fail to start playback from queueSeed : $queueSeed ")
                                        emitPlaybackErrorMetrics(
                                            PlaybackError.INITIATE_FAILURE.name,
                                            "fail to start playback from queueSeed : $queueSeed "
                                        )
                                        playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED)
                                    }
                                } else if (primeTrackList != null && primeTrackList.isNotEmpty()) {
                                    val successfullyStartedLocalQueue: Int? =
                                        queueSeed?.let {
                                            startLocalQueueInteraction(
                                                AccountDetailUtil.get(context).customerId,
                                                queueTitle ?: "",
                                                localCloudQueueClient,
                                                context,
                                                primeTrackList,
                                                defaultPosition,
                                                isShuffle,
                                                queueSeed, contentUriWithoutTrackIds, playbackPageType,
                                                playbackListener, /* isStationPlaylist= */ false,
                                                controlSource, isFullScreen, additionalMediaCollectionId,
                                                isUserInitiated
                                            )
                                        }
                                    if (successfullyStartedLocalQueue == null) {
                                        Log.error(TAG, "fail to start playback from queueSeed : $queueSeed ")
                                        emitPlaybackErrorMetrics(
                                            PlaybackError.INITIATE_FAILURE.name,
                                            "fail to start playback from queueSeed : $queueSeed "
                                        )
                                        playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED)
                                    }
                                } else if (contentUriWithoutTrackIds != null) {
                                    // Only this path uses sortOrder. queueSeed is not needed here.
                                    startLocalQueueInteractionWithUri(
                                        localCloudQueueClient, context, contentUriWithoutTrackIds, isShuffle,
                                        defaultPosition, playbackPageType, controlSource, isFullScreen, sortOrder,
                                        additionalMediaCollectionId, /* traceEvent= */ null, isUserInitiated
                                    )
                                } else {
                                    // Reached when no track list has entries and the URI is null.
                                    Log.error(
                                        TAG, "fail to parse uri, unable to start cloudqueue : $contentUriWithoutTrackIds"
                                    )
                                    emitPlaybackErrorMetrics(
                                        PlaybackError.INVALID_CONTENT.name,
                                        "fail to parse uri, unable to start cloudqueue : $contentUriWithoutTrackIds"
                                    )
                                    playbackListener?.onPlaybackFailure(PlaybackError.NULL_CONTENT_URI)
                                }
                            },
                            { throwable: Throwable? ->
                                Log.error(TAG, "failed to start cloud queue app", throwable)
                                emitPlaybackErrorMetrics(
                                    PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                                    "failed to start cloud queue app : ${throwable?.message}"
                                )
                                playbackListener?.onPlaybackFailure(
                                    PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE, throwable?.let { Exception(it) }
                                )
                            }
                        )
                }

                // Unlike the other branches, this path emits a metric and a toast but never calls
                // playbackListener.
                null, PlayQueueInteractionPattern.NONE -> {
                    // PlayQueueInteractionPattern.NONE cannot be initiated

                    emitPlaybackErrorMetrics(
                        PlaybackError.INITIATE_FAILURE.name,
                        "Unable to initiate playback since playQueueInteractionPattern is null"
                    )
                    // startPlayback may be called off the main thread, and a toast has to be shown
                    // on the UI thread.
                    context.runOnUiThread {
                        ToastUtil.showToast(
                            context, R.string.err_invalid_content, Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }

        /**
         * Add recommended tracks of a playlist to the current queue as enhanced playback
         *
         * @param callback: to notify completion of enhanced track insert
         * @param playlistId: playlist containing recommended tracks
         */
        @JvmStatic
        fun addEnhancedTracksToQueue(
            context: Context, callback: () -> Unit, playlistId: String
        ) {
            // All work, including callback, runs on an IO thread. If there is no active sequencer,
            // nothing happens and callback is never invoked.
            Schedulers.io().scheduleDirect {
                val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
                if (cloudQueueSequencer != null) {
                    val customerAccountId = AccountDetailUtil.get(AmazonApplication.getApplication()).customerId
                    val recommendedTracks =
                        PlaylistService.getSongRecommendationsTracks(context, playlistId)

                    // Recommendation entries are mapped one-to-one and in order into catalog
                    // tracks.
                    val primeTrack = recommendedTracks
                        .map { treeEntry ->
                            CatalogPlaylistTrack.fromCatalogTrackMetadata(treeEntry.metadata)
                        }

                    val metaData = convertPrimePlayListTrackToQueueEntity(
                        primeTrack, cloudQueueSequencer.queueId, customerAccountId
                    )

                    // This makes one initiator per queue entity, in the same order, so each entity
                    // is tagged ENHANCED_PLAYBACK by index.
                    val playbackInitiator = metaData.map { PlaybackInitiator.ENHANCED_PLAYBACK }

                    // The sequencer's current metrics context, control source, URI and title are
                    // reused, so the added tracks are attributed to the queue already playing.
                    val mediaItems = convertQueueEntitiesToMediaItems(
                        metaData,
                        cloudQueueSequencer.metricsContext,
                        cloudQueueSequencer.controlSource,
                        cloudQueueSequencer.contentUri,
                        cloudQueueSequencer.queueTitle,
                        null,
                        playbackInitiator
                    )

                    // The same mode is given to the player and to the queue model below, so both
                    // place the new tracks the same way.
                    val interleaveMode =
                        CloudQueueAction.AddToQueueMode.INTERLEAVE
                    // Null media items are dropped before reaching the player.
                    val validMediaItems = mediaItems.filterNotNull()
                    // add to playback queue
                    cloudQueueSequencer.addTrackToPlayback(validMediaItems, interleaveMode)
                    // update the cloudqueue model
                    cloudQueueSequencer.updateLocalQueueSequenceSlice(
                        CloudQueueAction.Add(metaData, interleaveMode)
                    )
                    // Steps run in this order: player, then in-memory slice, then datastore. The
                    // persisted slice therefore includes the added entities.
                    cloudQueueSequencer.updateSliceToDatastore()

                    // The cache is filled only after the queue is persisted. callback runs last,
                    // after every step has finished.
                    insertTrackIntoCTAPrimeCache(getTrackToAlbumAsinMap(primeTrack))
                    callback()
                }
            }
        }

        /**
         * For example, 120 asins become three requests of 50, 50 and 20. flatten keeps the request
         * order. An empty list makes no request and returns an empty list.
         */
        private fun getPrimeTrackFromTrackAsin(
            context: Context, trackAsins: List<String>
        ): List<PrimeTrack> {
            // track metadata is requested in batches of 50 asins
            return trackAsins
                .chunked(50) { asins ->
                    getTrackMetadata(
                        context, asins, TrackAttributeSetEnum.PROMOTION__AVAILABILITY
                    )
                }
                .flatten()
                .map { trackItem -> PrimeItemsTransformationUtil.toPrimeTrack(trackItem) }
        }
    }
}
