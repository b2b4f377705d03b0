package com.amazon.mp3.cloudqueue

import android.content.Context
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.PlaybackAssetSourceTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntitySubtypeEnum
import com.amazon.digitalmusicxp.enums.QueueSequenceSliceName
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.digitalmusicxp.types.PlaybackAssetSource
import com.amazon.digitalmusicxp.types.TrackAlbum
import com.amazon.digitalmusicxp.types.TrackArtist
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.ContentCatalogStatus
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.media.playback.config.SequencerPersistenceProvider
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class CloudQueuePlaybackUtil {
    companion object {

        /**
         * Rebuilds local playback from a cloud queue in this order: the queue, the device playback
         * state, the sequence slice, then the capability set. If any fetch fails, or the service
         * tier or queue seeds are missing, it logs a warning and returns before the playback
         * provider is touched or the restore is marked. It runs on a worker thread because each
         * client call and track lookup blocks.
         */
        @Suppress("LongMethod")
        @WorkerThread
        fun restoreLocalInteractionPlayback(
            client: CloudQueueClient,
            queueId: String,
            context: Context,
            sequencerPersistenceProvider: SequencerPersistenceProvider
        ) {
            Log.info(TAG, "Restoring local interaction playback")

            when (val getQueueOutcome = client.getQueueById(queueId)) {
                is Outcome.Success -> {
                    val queue = getQueueOutcome.value
                    when (val devicePlaybackState = client.getDevicePlaybackState(queueId)) {
                        is Outcome.Success -> {
                            val dps = devicePlaybackState.value
                            val currentReferenceId = dps.deviceCurrentPlaybackState?.referenceId
                            val shuffle = dps.shuffleMode == ShuffleModeEnum.SHUFFLE_ON
                            // The slice is chosen by shuffle mode, so the entity order and the
                            // position found below follow the shuffled order when shuffle is on.
                            val queueSliceName =
                                if (shuffle) QueueSequenceSliceName.SHUFFLE.name else QueueSequenceSliceName.NATURAL.name
                            when (val getQueueSequenceOutcome = client.getQueueSequenceSliceById(queueId, queueSliceName)) {
                                is Outcome.Success -> {
                                    val queueSequenceSlice = getQueueSequenceOutcome.value
                                    // Last entity matching the current reference wins; defaults to the start
                                    var positionInQueue = 0
                                    queueSequenceSlice.entityReferences.forEachIndexed { index, reference ->
                                        if (reference.entityReferenceId == currentReferenceId) {
                                            positionInQueue = index
                                        }
                                    }
                                    val customerId = AccountDetailUtil.get(context).customerId
                                    val sourceFactory = CirrusSourceLibraryItemFactory(context)
                                    val mediaItems = mutableListOf<QueueEntityMetadata>()
                                    val mediaItemsMetricsContexts = mutableListOf<ContentCatalogStatus>()

                                    val ctaPrimeCache = CTAPrimeCache(context)
                                    // One timestamp is taken for the whole batch, so every rebuilt
                                    // entity has the same createdMs and updatedMs.
                                    val timeNow = System.currentTimeMillis()

                                    // This runs once per slice entry and only its side effects are
                                    // used. mediaItems and mediaItemsMetricsContexts each gain
                                    // exactly one entry per reference, so index i in both lists
                                    // matches slice entry i, which is what positionInQueue points
                                    // into.
                                    queueSequenceSlice.entityReferences.map { entityReference ->
                                        val trackInformation =
                                            sourceFactory.getTrackIncludingPrimePlaylistTrack(
                                                retrieveTrackUriFromEntityId(
                                                    entityReference.identifier,
                                                    entityReference.identifierType
                                                )
                                            )

                                        // A video track plays from a PID picked from its asset
                                        // qualities. An audio track plays from its local URI, and
                                        // has no asset source when it has no local copy.
                                        val isTrackVideo = isTrackVideo(trackInformation.assetQualities)
                                        val playbackSource: PlaybackAssetSource?
                                        if (isTrackVideo) {
                                            playbackSource = PlaybackAssetSource(
                                                PlaybackAssetSourceTypeEnum.PID,
                                                VideoUtil.getDefaultOrFirstAvailablePID(trackInformation.assetQualities)
                                            )
                                        } else {
                                            playbackSource = if (trackInformation.localUri != null) {
                                                PlaybackAssetSource(
                                                    PlaybackAssetSourceTypeEnum.URL,
                                                    trackInformation.localUri
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                        val queueEntitySubtypeEnum = if (isTrackVideo) {
                                            QueueEntitySubtypeEnum.VIDEO
                                        } else {
                                            QueueEntitySubtypeEnum.AUDIO
                                        }
                                        // The artist is built only when both the artist ASIN and
                                        // the artist name are present. Otherwise it stays null,
                                        // which also leaves artistName null below.
                                        val currentArtist = trackInformation.artistAsin?.let {
                                            trackInformation.artistName?.let { artistName ->
                                                listOf(TrackArtist(it, null, artistName, listOf()))
                                            }
                                        }
                                        // An album is built whenever the album name is present,
                                        // even when currentArtist is null. In that case it still
                                        // carries the plain artist name.
                                        val currentAlbum = trackInformation.albumName?.let {
                                            TrackAlbum(
                                                trackInformation.artistName,
                                                currentArtist,
                                                trackInformation.albumAsin,
                                                it
                                            )
                                        }
                                        // Duration is multiplied by 1000 to give milliseconds. For
                                        // example, 215 becomes 215000f. Cue points get the same
                                        // duration truncated to an Int. When the track has no
                                        // album art URL, the artwork is looked up in the prime
                                        // cache by album ASIN.
                                        mediaItems.add(
                                            QueueEntityMetadata(
                                                customerId = customerId,
                                                queueId = queueId,
                                                entityReferenceId = entityReference.entityReferenceId,
                                                entityIdentifier = entityReference.identifier,
                                                entityIdentifierType = entityReference.identifierType,
                                                entityType = queueEntitySubtypeEnum,
                                                durationInMillisecond = trackInformation.duration.toFloat() * 1000f,
                                                title = trackInformation.title,
                                                subTitle = trackInformation.albumName,
                                                imageMetadata = getDefaultImageMetadata(
                                                    trackInformation.albumArtUrl ?: ctaPrimeCache
                                                        .getArtworkUrlForAsin(trackInformation.albumAsin)
                                                ),
                                                parentalControls = ParentalControls(
                                                    trackInformation.isExplicit
                                                ),
                                                album = currentAlbum,
                                                artistName = currentArtist?.firstOrNull()?.name,
                                                artist = currentArtist,
                                                isLyricsAvailable = trackInformation.hasLyrics(),
                                                cuePoints = getCuePoints(trackInformation.duration.toInt()),
                                                assetSource = playbackSource,
                                                null,
                                                contentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(
                                                    trackInformation.contentEncodings
                                                ),
                                                sortKey = trackInformation.asin,
                                                createdMs = timeNow,
                                                updatedMs = timeNow
                                            )
                                        )
                                        mediaItemsMetricsContexts.add(trackInformation.contentCatalogStatus)
                                    }

                                    // Metrics for this restore are attributed to the home screen
                                    // widget page, with the queue id as the access point.
                                    val interactionMetricsContext = getLocalInteractionMetricsContext(
                                        context = context,
                                        uri = null,
                                        pageType = PlaybackPageType.HOME_SCREEN_WIDGET,
                                        accessPoint = queueId
                                    )
                                    val playbackSequence = convertQueueEntitiesToMediaItems(
                                        mediaItems,
                                        interactionMetricsContext,
                                        ControlSource.APP_UI,
                                        null,
                                        queue.title.orEmpty(),
                                        mediaItemsMetricsContexts
                                    )

                                    // A missing service tier aborts the restore after every track
                                    // has already been looked up. No playback state has changed at
                                    // this point.
                                    val serviceTier = CloudQueueDigitalXPUtil.getServiceTier() ?: run {
                                        Log.warning(TAG, "serviceTier is null")
                                        return
                                    }

                                    // Only the first seed's type selects the capability set. A
                                    // null seed list aborts the restore.
                                    queue.queueSeeds?.let { queueSeeds ->
                                        when (
                                            val getQueueCapabilitySetOutcome =
                                                client.getQueueCapabilitySet(
                                                    serviceTier,
                                                    queueSeeds[0].queueSeedType,
                                                    null
                                                )
                                        ) {
                                            is Outcome.Success -> {
                                                val queueCapabilitySet = getQueueCapabilitySetOutcome.value.capabilities
                                                val accountCredentialStorage = AccountCredentialStorage.get(context)
                                                // Starting index and queue metrics come from the
                                                // same slice and lists built above, so they stay
                                                // aligned with playbackSequence.
                                                val cloudQueueSequencer = CloudQueueSequencer(
                                                    deviceCorProvisioned = false,
                                                    queue = queue,
                                                    queueSequenceSlice = queueSequenceSlice,
                                                    playbackSequence = playbackSequence,
                                                    indexInQueue = positionInQueue,
                                                    serialNumber = accountCredentialStorage.deviceId,
                                                    deviceType = accountCredentialStorage.deviceType,
                                                    queueMetricsEntities = mediaItems,
                                                    queueCapabilitySet = queueCapabilitySet,
                                                    metricsContext = interactionMetricsContext,
                                                    controlSource = ControlSource.APP_UI,
                                                    null,
                                                    null,
                                                    false
                                                )

                                                val playback = Playback.getInstance()
                                                val playbackProvider = playback.getPlaybackProvider()
                                                val playbackController =
                                                    playback.getPlaybackController(ControlSource.APP_UI)
                                                // Keeps the current provider if it already accepts a
                                                // sequencer. Otherwise the default provider for the
                                                // user's request identity is cast to one, which
                                                // throws if it is not. The controller is stopped
                                                // with NEW_SOURCE before that provider is installed,
                                                // so the old source ends first.
                                                val sequencerPlaybackProvider: SequencerPlaybackProvider =
                                                    playbackProvider as? SequencerPlaybackProvider ?: run {
                                                        (
                                                            playback.getPlaybackConfig().getDefaultPlaybackProvider(
                                                                ChildUserUtil.getMusicRequestIdentityContextToken(context)
                                                            ) as SequencerPlaybackProvider
                                                            )
                                                            .also {
                                                                playbackController
                                                                    .stop(ChangeReason.NEW_SOURCE)
                                                                playback.setPlaybackProvider(it)
                                                            }
                                                    }
                                                // Resumes at the saved progress, truncated to whole
                                                // milliseconds. It starts at 0 when there is no
                                                // current playback state or no progress.
                                                sequencerPlaybackProvider.setSequencerAndPosition(
                                                    cloudQueueSequencer,
                                                    devicePlaybackState.value.deviceCurrentPlaybackState
                                                        ?.progressInMs?.toLong() ?: 0L,
                                                    null,
                                                    ControlSource.APP_UI
                                                )

                                                // Shuffle is applied to both the controller and the
                                                // sequencer only after the sequencer is installed.
                                                // When shuffle is off nothing is called, and the
                                                // natural slice order is used as is.
                                                if (shuffle) {
                                                    playbackController.setShuffled(shuffle)
                                                    cloudQueueSequencer.shuffle(shuffle)
                                                }

                                                // Repeat mode is restored from the saved loop mode
                                                // only when the queue's loopAll capability allows
                                                // it. Otherwise the controller's repeat mode is left
                                                // unchanged.
                                                if (CloudQueueDigitalXPUtil.canPerformActionStrategy(
                                                        queueCapabilitySet.loopAll
                                                    )
                                                ) {
                                                    playbackController.setRepeatMode(
                                                        CloudQueueDigitalXPUtil.getRepeatModeFromLoopMode(
                                                            dps.loopMode
                                                        )
                                                    )
                                                }

                                                // Marked restored only on this fully successful
                                                // path. Every early return leaves the persistence
                                                // provider unmarked.
                                                sequencerPersistenceProvider.markRestored()

                                                Log.info(
                                                    TAG,
                                                    "successfully added ${mediaItems.size} tracks and started the queue"
                                                )
                                            }
                                            else -> {
                                                Log.warning(
                                                    TAG,
                                                    "Not able to retrieve queue capability set from queue: $queueId"
                                                )
                                                return
                                            }
                                        }
                                    } ?: run {
                                        Log.warning(
                                            TAG,
                                            "Not able to retrieve queue seed from queue: $queueId"
                                        )
                                        return
                                    }
                                }

                                else -> {
                                    Log.warning(
                                        TAG,
                                        "Not able to find queue slice with " +
                                            "queue id: $queueId and queue slice name: $queueSliceName"
                                    )
                                    return
                                }
                            }
                        }

                        else -> {
                            Log.warning(
                                TAG,
                                "Not able to find device playback state with queue id: $queueId"
                            )
                            return
                        }
                    }
                }

                else -> {
                    Log.warning(TAG, "Not able to find queue with id: $queueId")
                    return
                }
            }
        }

    }
}
