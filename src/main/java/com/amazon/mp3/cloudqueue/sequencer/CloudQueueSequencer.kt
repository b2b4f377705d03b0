/*
 * Keeps a playback sequencer in step with a queue held by a cloud queue service. It holds the
 * server Queue, two entity-reference orders and two identifier-keyed metadata maps next to the
 * player's media-item list and shuffle order. `slice` is the server-side order and
 * `localQueueSequenceSlice` is the order the player shows. The constructor seeds the player list;
 * for online interactions `fetchUpcomingMediaItems` then pages more tracks, using
 * `lastOnlineEntityReferenceId` as its cursor. Edits (remove, move, shuffle, add) first change the
 * player list or shuffle order, then rewrite the local order through
 * `updateLocalQueueSequenceSlice`, and for offline queues save a merged order through
 * `updateSliceToDatastore` on a background thread. Companion functions find the active instance
 * through the playback provider, so other code can reach it without holding a reference.
 */
package com.amazon.mp3.cloudqueue.sequencer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.GetNextQueueEntityResponseStatusEnum
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSequenceSliceName
import com.amazon.digitalmusicxp.inputs.ParentalControlsInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.QueueCapability
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.CloudQueueAction
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.prime.ContentCatalogStatus
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.playback.PlayStateMutationReason
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.CQEThrottleUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.ActionAvailability
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.storeservice.model.TrackItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance backs one started cloud queue; the companion's getCloudQueueSequencer returns it
 * only while the current SequencerPlaybackProvider is using it.
 */
class CloudQueueSequencer : RemoteSourceSequencer {
    private val queue: Queue
    /**
     * Reported by getSequenceVersion whenever the player is not shuffled. shuffleSequenceVersion
     * starts at 0 and goes up by one on every datastore save made while shuffled, so the first
     * shuffled save writes version 1.
     */
    private val NATURAL_SEQUENCE_VERSION = 1
    private var shuffleSequenceVersion = 0
    /**
     * Entity references in the order the player shows them. removeTracks and move index into it
     * with player positions, so it must stay aligned with playback order;
     * updateLocalQueueSequenceSlice replaces it with a new slice after each edit.
     */
    private var localQueueSequenceSlice: QueueSequenceSlice
    /**
     * Lets only one background fetch run at a time. It is set before the task is posted and
     * cleared at the end of the task or on some failures.
     * updateSequencerWithAOMLocalQueueInteractionLogic sets it so that fetching stops.
     */
    private var fetchingUpcoming = AtomicBoolean(false)

    /**
     * Metadata keyed by identifier, filled from the constructor's entityList and by
     * addNewTracksInOrder. No method here removes entries, and a repeated identifier overwrites
     * the earlier value while keeping its first insertion position.
     */
    private val entityMap: MutableMap<String, QueueEntityMetadata> = LinkedHashMap()

    /**
     * Mirrors the identifiers in the local slice: Delete and Replace actions remove entries here,
     * while entityMap keeps them.
     */
    private val localEntityMap: MutableMap<String, QueueEntityMetadata> = LinkedHashMap()
    val startPosition: Int
    val controlSource: ControlSource
    val contentUri: Uri?
    private val queueCapability: QueueCapability
    private val collectionMetricsContext: MetricsContext
    /**
     * Starts at 1. An online constructor sets it to the initial item count, and
     * fetchUpcomingMediaItems raises it to at least current index + 1. For example, with 10
     * initial items and the current index at 14 it becomes 15.
     */
    private var maxStationItems = 1
    val isUserInitiated: Boolean
    private val isOnlineInteraction: Boolean
    /**
     * Server-side order of entity references. Deletions and additions replace it with an edited
     * copy, shuffle reads it as its source, and datastore saves take reference data from it.
     */
    private var slice: QueueSequenceSlice
    /**
     * These providers are filled by the injection in the constructor; resetToggleState and
     * resetOverlayState check isInitialized, so a provider that was not injected is skipped
     * instead of throwing.
     */
    lateinit var hybridQueueStateProvider: HybridQueueStateProvider
    lateinit var overlayTypeStateProvider: OverlayTypeStateProvider
    lateinit var overlayLyricsStateProvider: OverlayLyricsStateProvider
    lateinit var stageAutomatedSequencingHandler: StageAutomatedSequencingHandler
    /**
     * Built from queue.images on the first getImageUrlMap call and reused afterwards.
     */
    private val mImageUrlMap by lazy { constructImageUrlMap() }

    /**
     * Computed once on first use and sent with GET_NEXT_ENTITIES failure metrics in
     * fetchMoreTracks.
     */
    private val serviceTier: String by lazy {serviceTierValue()}

    /**
     * The customer's service tier name for metrics; "null" when the tier is unknown.
     */
    private fun serviceTierValue(): String = CloudQueueDigitalXPUtil.getServiceTier()?.name.toString()

    /**
     * Paging cursor: the last entityReferenceId known to the server. fetchUpcomingMediaItems asks
     * for entities after it, and when it is null the fetch is skipped.
     */
    private var lastOnlineEntityReferenceId: String? = null

    /**
     * When non-null, added to the sequencer's collection info and to the source collection info of
     * every media item entering the queue.
     */
    private val additionalMediaCollectionId: MediaCollectionId?

    private var deviceId: String
    private var deviceType: String

    private val likesService: LikesServiceProxy

    /**
     * The order of steps matters: injection comes first so the reset calls at the end find their
     * providers, and the sequencer info is published before updateAdditionalMediaCollectionId
     * reads it back through copySequencerInfo.
     */
    constructor(isOnlineInteraction: Boolean, queue: Queue, queueSequenceSlice: QueueSequenceSlice,
                initialMediaItems: List<MediaItem>, startPosition: Int, deviceId: String,
                deviceType: String, entityList: List<QueueEntityMetadata>?,
                queueCapability: QueueCapability, collectionMetricsContext: MetricsContext, controlSource: ControlSource,
                contentUri: Uri?, additionalMediaCollectionId: MediaCollectionId?, isUserInitiated: Boolean) : super(isOnlineInteraction) {
        // Must run before resetToggleState and resetOverlayState at the end of the constructor;
        // otherwise their isInitialized checks would skip every reset.
        DaggerSubcomponents.getNowPlayingComponent().inject(this)
        this.queue = queue
        this.startPosition = startPosition
        this.controlSource = controlSource
        this.contentUri = contentUri
        this.isUserInitiated = isUserInitiated
        this.queueCapability = queueCapability
        this.collectionMetricsContext = collectionMetricsContext
        this.additionalMediaCollectionId = additionalMediaCollectionId
        this.isOnlineInteraction = isOnlineInteraction

        val mediaCollectionInfo = MediaCollectionInfo(queue.title,
                null, null, MediaCollectionType.SONGS, constructMediaAccessInfo())
        val sequencerInfo = copySequencerInfo()
        var size = 0
        sequencerInfo.setMediaCollectionInfo(mediaCollectionInfo)
        // Shuffle is allowed only when the shuffle capability passes canPerformActionStrategy.
        // Repeat modes are the full set when loopAll passes, otherwise only repeat-one or none.
        sequencerInfo.setCanShuffle(CloudQueueDigitalXPUtil.canPerformActionStrategy(queueCapability.shuffle))
        sequencerInfo.setRepeatModes(if (CloudQueueDigitalXPUtil.canPerformActionStrategy(queueCapability.loopAll))
            RepeatMode.ALL_REPEAT_MODES else RepeatMode.REPEAT_ONE_OR_NONE)
        // Only online queues can load more; an END_OF_QUEUE failure in fetchUpcomingMediaItems
        // later turns this off.
        sequencerInfo.setCanLoadMore(isOnlineInteraction)
        val context = AmazonApplication.getContext()
        likesService = LikesServiceProxy(context)

        // With no initial items, size stays 0 and no current position is set here, so an offline
        // queue gets a maximum position of 0.
        if (initialMediaItems.isNotEmpty()) {
            if (additionalMediaCollectionId != null) {
                for (mediaItem in initialMediaItems) {
                    // Items are tagged before they join the queue, so each one carries the extra
                    // collection id from the start.
                    updateAdditionalMediaCollectionIdForMediaItem(mediaItem)
                }
            }

            sequencerInfo.getQueue().addAll(initialMediaItems.filterNotNull())
            size = sequencerInfo.getQueue().size
            sequencerInfo.setCurrentPosition(startPosition)
            // Like states are fetched here only for online interactions; addTrackToPlayback
            // fetches them without checking whether the queue is online.
            if (isOnlineInteraction && AmazonApplication.getCapabilities().isNPSLikesSupported()) {
                CloudQueuePlaybackUtil.fetchMediaItemLikeStates(initialMediaItems, likesService)
            }
        }

        // offline queues are capped at their current size; online queues keep loading more items
        if (!isOnlineInteraction) {
            // For example, an offline queue built from 12 items gets a maximum position of 12 and
            // cannot grow by paging.
            sequencerInfo.setMaximumPosition(size)
        } else {
            maxStationItems = size
            // The cursor starts at the last reference of the incoming slice. An empty slice leaves
            // it null, which makes fetchUpcomingMediaItems skip the network call.
            lastOnlineEntityReferenceId = queueSequenceSlice.entityReferences.lastOrNull()?.entityReferenceId
        }

        setSequencerInfo(sequencerInfo)

        if (isOnlineInteraction) {
            updateMediaCollectionInfo()
        }
        updateAdditionalMediaCollectionId()

        this.deviceId = deviceId
        this.deviceType = deviceType
        // Both orders start as the same slice object; later edits replace each field with a new
        // slice from copySequenceSlice, so the two can diverge.
        slice = queueSequenceSlice
        localQueueSequenceSlice = queueSequenceSlice
        // A null entityList leaves both maps empty.
        entityList?.let { list ->
            for (queueEntityMetadata in list) {
                entityMap[queueEntityMetadata.identifier] = queueEntityMetadata
                localEntityMap[queueEntityMetadata.identifier] = queueEntityMetadata
            }
        }

        // Clears toggle and overlay state, keying the overlay reset with this queue's id, so it
        // does not carry over from whatever played before.
        resetToggleState()
        resetOverlayState(this.queue.id)
    }

    fun getCurrentPlayingQueue(): Queue {
        return queue
    }

    fun getCurrentPlayingQueueSequenceSlice(): QueueSequenceSlice {
        return slice
    }

    fun getCurrentPlayingLocalQueueSequenceSlice(): QueueSequenceSlice {
        return localQueueSequenceSlice
    }

    /**
     * Maps an ASIN to a position in `slice`. It finds the ASIN's reference in the local order,
     * then finds that reference's id in `slice`. For example, with local [A(r2), B(r1)] and slice
     * [r1, r2], A resolves to r2 and the result is 1. It returns null if the ASIN is not in the
     * local order, and -1 if the id is missing from `slice`.
     */
    fun getCurrentPlayingIndex(currentPlayingAsin: String): Int? {
        val localPlayingIndex = localQueueSequenceSlice.entityReferences
                .indexOfFirst { it.identifier == currentPlayingAsin }
        return if (localPlayingIndex != -1) {
            slice.entityReferences
                    .indexOfFirst { it.entityReferenceId == localQueueSequenceSlice.entityReferences[localPlayingIndex].entityReferenceId }
        } else {
            null
        }
    }

    fun getQueue(): List<MediaItem> {
        return info.getQueue()
    }

    fun getQueueId(): String {
        return queue.id
    }

    /**
     * Natural order always reports version 1; shuffled order reports the counter that
     * updateSliceToDatastoreHelper raises on each save.
     */
    fun getSequenceVersion() : Int {
        return if (isShuffled()) shuffleSequenceVersion else NATURAL_SEQUENCE_VERSION
    }

    /**
     * deleteIndex is a playback position: the shuffled position when shuffled, which is also the
     * index into the local order. When backgroundPlayback is true, only the player list changes;
     * both slices and the datastore are left as they were.
     */
    fun removeTracks(deleteIndex: Int, backgroundPlayback: Boolean) {
        if (CloudQueueSequencer.blockQueueMutation()) {
            Log.warning(TAG, "removeTracks: queue mutation is blocked")
            return
        }

        // Bounds are checked against the player's queue size before any state is touched.
        val sequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo

        if (deleteIndex < 0 || deleteIndex >= sequencerInfo.getQueue().size) {
            Log.warning(TAG, "removeTracks outOfBound deleteIndex=" + deleteIndex +
                ", size=" + sequencerInfo.getQueue().size + ", backgroundPlayback=" + backgroundPlayback)
            return
        }

        // The shuffle order maps playback position to queue index. The method drops the entry at
        // deleteIndex, deletes that queue index, and lowers every larger index by one so the order
        // stays valid. For example, order [2,0,3,1] with deleteIndex 1 removes queue index 0 and
        // leaves [1,2,0].
        if (isShuffled()) {
            val shuffleOrder = ArrayList<Int>()
            shuffleOrder.addAll(getShuffleMap().getShuffleOrder())
            val shuffleIndex = getShuffleMap().getShuffleOrder()[deleteIndex]
            var currentPos = sequencerInfo.getCurrentPosition()
            val newShuffleOrder = ArrayList<Int>()
            // Deleting a position before the current one moves the current one back: current 3,
            // delete 1 gives 2. setShuffled receives this adjusted position.
            if (deleteIndex < currentPos) {
                currentPos--
            }
            shuffleOrder.removeAt(deleteIndex)
            delete(shuffleIndex)
            for (oldIndex in shuffleOrder) {
                if (oldIndex > shuffleIndex) {
                    newShuffleOrder.add(oldIndex - 1)
                } else {
                    newShuffleOrder.add(oldIndex)
                }
            }
            // The old map is cleared before setShuffled installs the rebuilt order.
            getShuffleMap().clear()
            setShuffled(newShuffleOrder, currentPos)
        } else {
            delete(deleteIndex)
        }

        val entityReferenceList = ArrayList<EntityReference>()

        entityReferenceList.addAll(localQueueSequenceSlice.entityReferences)

        // Removing by the same index from the local order relies on the local order matching
        // playback order. The removed reference's id is then used to locate the track in `slice`.
        val removedTrack = entityReferenceList.removeAt(deleteIndex)

        if (!backgroundPlayback) {
            val entityReferenceList = ArrayList<EntityReference>()

            entityReferenceList.addAll(slice.entityReferences)

            // `slice` is searched by id because its order can differ from the local order, for
            // example after a shuffle. If the id is not found, `slice` is rebuilt unchanged.
            val sliceToRemoveIndex = entityReferenceList.indexOfFirst { it.entityReferenceId == removedTrack.entityReferenceId }
            if (sliceToRemoveIndex != -1) {
                entityReferenceList.removeAt(sliceToRemoveIndex)
            }

            this.slice = CloudQueuePlaybackUtil.copySequenceSlice(slice, entityReferenceList)
            // The Delete action removes the track from the local order and from localEntityMap;
            // the merged order is then saved in the background.
            updateLocalQueueSequenceSlice(CloudQueueAction.Delete(removedTrack.entityReferenceId))
            updateSliceToDatastore()
        }
    }

    /**
     * Builds the next local order in deltaEntityReferenceList according to the action, then
     * replaces localQueueSequenceSlice with a copy holding that list. An Add that fails its checks
     * returns early and leaves the local order unchanged.
     */
    fun updateLocalQueueSequenceSlice(cloudQueueAction: CloudQueueAction) {
        val deltaEntityReferenceList = ArrayList<EntityReference>()
        when (cloudQueueAction) {
            is CloudQueueAction.Delete -> {
                // The reference is found by entityReferenceId; its identifier is dropped from
                // localEntityMap and the reference is left out of the new list.
                val indexToRemove = localQueueSequenceSlice.entityReferences
                        .indexOfFirst { it.entityReferenceId == cloudQueueAction.entityReferenceId }
                if (indexToRemove != -1) {
                    deltaEntityReferenceList.addAll(localQueueSequenceSlice.entityReferences)
                    localEntityMap.remove(localQueueSequenceSlice.entityReferences[indexToRemove].identifier)
                    deltaEntityReferenceList.removeAt(indexToRemove)
                }
                Log.info(TAG, "successfully delete track ${cloudQueueAction.entityReferenceId} from the queue")
            }
            is CloudQueueAction.Move -> {
                // The list is rotated by removing at fromIndex and inserting at toIndex, which
                // matches the player's rotation in move. For example, [a,b,c,d] moving a (0) to
                // c's place (2) gives [b,c,a,d].
                val fromIndex = localQueueSequenceSlice.entityReferences
                        .indexOfFirst { it.entityReferenceId == cloudQueueAction.fromEntityReferenceId }
                val toIndex = localQueueSequenceSlice.entityReferences
                        .indexOfFirst { it.entityReferenceId == cloudQueueAction.toEntityReferenceId }
                deltaEntityReferenceList.addAll(localQueueSequenceSlice.entityReferences)
                val itemToMove = deltaEntityReferenceList.removeAt(fromIndex)
                deltaEntityReferenceList.add(toIndex, itemToMove)
            }
            is CloudQueueAction.Add -> {
                // New references reuse the capabilitySetId and metricsContext of the first
                // existing reference. This is why an empty local order, or one whose first
                // reference has no capabilitySetId, aborts the add.
                val existingDefaultCapabilitySetId =
                    localQueueSequenceSlice.entityReferences.firstOrNull()?.capabilitySetId
                val existingMetricsContextId =
                    localQueueSequenceSlice.entityReferences.firstOrNull()?.metricsContext

                if (existingDefaultCapabilitySetId.isNullOrEmpty()) {
                    Log.warning(TAG, "updateLocalQueueSequenceSlice: local slice is empty or existing capabilitySetId is null")
                    return
                } else if (cloudQueueAction.queueEntities.any { it.queueId != queue.id }) {
                    Log.warning(TAG, "updateLocalQueueSequenceSlice: one of adding tracks has wrong queueId currentQueue=$queue")
                    return
                }

                deltaEntityReferenceList.addAll(localQueueSequenceSlice.entityReferences)
                addNewTracksInOrder(
                    cloudQueueAction.addToQueueMode,
                    deltaEntityReferenceList,
                    cloudQueueAction.queueEntities,
                    existingDefaultCapabilitySetId,
                    existingMetricsContextId
                )
                if (cloudQueueAction.queueEntities.size == 1) {
                    Log.info(CloudQueuePlaybackUtil.TAG, "successfully added track ${cloudQueueAction.queueEntities[0].title} to the queue")
                } else {
                    Log.info(CloudQueuePlaybackUtil.TAG, "successfully added ${cloudQueueAction.queueEntities.size} tracks to the queue")
                }
            }
            is CloudQueueAction.Replace ->{
                // Replace keeps the reference id, identifier type, capability set, metrics context
                // and client metrics info at that index, and swaps only the identifier.
                // queueEntity must be non-null.
                val indexToReplace = cloudQueueAction.index
                deltaEntityReferenceList.addAll(localQueueSequenceSlice.entityReferences)
                val newEntityReference = EntityReference(localQueueSequenceSlice.entityReferences[indexToReplace].entityReferenceId,
                    cloudQueueAction.queueEntity!!.identifier, localQueueSequenceSlice.entityReferences[indexToReplace].identifierType,
                    localQueueSequenceSlice.entityReferences[indexToReplace].capabilitySetId, localQueueSequenceSlice.entityReferences[indexToReplace].metricsContext,
                    localQueueSequenceSlice.entityReferences[indexToReplace].clientMetricsInfo);
                localEntityMap.remove(deltaEntityReferenceList[indexToReplace].identifier)
                deltaEntityReferenceList[indexToReplace] = newEntityReference
                localEntityMap[newEntityReference.identifier] = cloudQueueAction.queueEntity!!
            }
            is CloudQueueAction.Shuffle -> {
                // Rebuilds the local order in the given reference order, but keeps each
                // reference's local identifier, which may differ from the server one after a
                // Replace. References whose ids are not in the local order are dropped.
                for (reference in cloudQueueAction.entityReferenceList) {
                    val matchingWithCurrentLocalQueue = localQueueSequenceSlice.entityReferences.filter { it.entityReferenceId == reference.entityReferenceId }
                    if (matchingWithCurrentLocalQueue.isNotEmpty()) {
                        deltaEntityReferenceList.add(EntityReference(reference.entityReferenceId,
                            matchingWithCurrentLocalQueue[0].identifier,
                            reference.identifierType,
                            reference.capabilitySetId,
                            reference.metricsContext))
                    }
                }
            }
        }
        localQueueSequenceSlice =  CloudQueuePlaybackUtil.copySequenceSlice(localQueueSequenceSlice, deltaEntityReferenceList)
    }

    /**
     * Updates two lists in step: entityReferences (the new local order, placed according to the
     * mode) and a copy of slice's references, which becomes the new `slice`. Both metadata maps
     * get every added entity.
     */
    private fun addNewTracksInOrder(addToQueueMode: CloudQueueAction.AddToQueueMode,
                                    entityReferences: MutableList<EntityReference>, queueEntities: List<QueueEntityMetadata>,
                                    existingDefaultCapabilitySetId: String?, existingMetricsContextId: String?) {

        val entityReferenceList = ArrayList<EntityReference>()
        entityReferenceList.addAll(slice.entityReferences)

        when (addToQueueMode) {
            CloudQueueAction.AddToQueueMode.ADD_TO_BOTTOM -> {
                for (item in queueEntities) {
                    entityReferences.add(with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    entityReferenceList.add(with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    localEntityMap[item.identifier] = item
                    entityMap[item.identifier] = item
                }
            }
            CloudQueueAction.AddToQueueMode.ADD_NEXT -> {
                // The current track is matched by ASIN, or by its LUID or owned id when it has no
                // ASIN. If the identifier is not in the list, indexOf gives -1 and insertion
                // starts at index 0. In this mode the `slice` copy gets the new references
                // appended at its end.
                val currentAsin = MediaItemHelper.getAsin(getCurrentMediaItem()) ?: MediaItemHelper.getLuidOrOwnedId(getCurrentMediaItem())
                var currentIndex = entityReferences.map { it.identifier }.indexOf(currentAsin) + 1
                for (item in queueEntities) {
                    entityReferences.add(currentIndex, with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    entityReferenceList.add(with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    // The insert index advances so the added tracks keep their given order: with
                    // the current track at 2, three items land at 3, 4 and 5.
                    currentIndex += 1
                    localEntityMap[item.identifier] = item
                    entityMap[item.identifier] = item
                }
            }
            CloudQueueAction.AddToQueueMode.INTERLEAVE -> {
                val currentAsin = MediaItemHelper.getAsin(getCurrentMediaItem()) ?: MediaItemHelper.getLuidOrOwnedId(getCurrentMediaItem())
                // The first item goes two places after the current track, then every third place,
                // so two existing tracks sit between inserted ones. With [c,x1,x2,x3,x4] and two
                // items, N1 goes to 2 and N2 to 5, giving [c,x1,N1,x2,x3,N2,x4]. Items left when
                // the list runs out are appended.
                val currentIndex = entityReferences.map { it.identifier }.indexOf(currentAsin) + 2
                var currentInsertIndex = currentIndex
                var interLeaveIndex = 0
                while (currentInsertIndex < entityReferences.size && interLeaveIndex < queueEntities.size) {
                    val item = queueEntities[interLeaveIndex]
                    entityReferences.add(currentInsertIndex, with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    entityReferenceList.add(currentInsertIndex, with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    localEntityMap[item.identifier] = item
                    entityMap[item.identifier] = item
                    interLeaveIndex += 1
                    currentInsertIndex += 3
                }
                for (i in interLeaveIndex until queueEntities.size) {
                    val item = queueEntities[i]
                    entityReferences.add(with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    entityReferenceList.add(with(CloudQueuePlaybackUtil) { item.toEntityReference(existingDefaultCapabilitySetId!!, existingMetricsContextId) })
                    localEntityMap[item.identifier] = item
                    entityMap[item.identifier] = item
                }
            }
        }

        this.slice = CloudQueuePlaybackUtil.copySequenceSlice(slice, entityReferenceList)
    }

    /**
     * Callers return right away; the merge and the client calls run through
     * ThreadUtils.runInBackground.
     */
    fun updateSliceToDatastore() {
        ThreadUtils.runInBackground {
            updateSliceToDatastoreHelper()
        }
    }

    /**
     * Saves the local order using the reference data from `slice`. It is skipped for online
     * interactions, whose order is held server-side.
     */
    @SuppressLint("CheckResult")
    private fun updateSliceToDatastoreHelper() {
        /*
        * Online interaction playback uses user shared datastore - no need to save anything on client
        */
        if (isOnlineInteraction) {
            return
        }

        // Walking the local order and looking each id up in `slice` gives local order with slice
        // data. Ids missing from `slice` are skipped. For example, local [r3,r1] and slice
        // [r1,r2,r3] save [r3,r1].
        val mappedEntityReferenceList = HashMap<String, EntityReference?>()
        for (entityRef in slice.entityReferences) {
            mappedEntityReferenceList[entityRef.entityReferenceId] = entityRef
        }
        val newEntityReferenceList = ArrayList<EntityReference>()
        for (entityRef in localQueueSequenceSlice.entityReferences) {
            newEntityReferenceList.add(mappedEntityReferenceList[entityRef.entityReferenceId] ?: continue)
        }

        if (isShuffled()) {
            shuffleSequenceVersion++
        }

        val sequenceVersion = getSequenceVersion()
        // True when the player has left shuffle but `slice` is still the shuffle sequence; the
        // natural sequence's id must then be looked up on the server instead of reusing the
        // shuffle slice's id.
        val createNew = !isShuffled() && slice.sequenceName == QueueSequenceSliceName.SHUFFLE.name
        var copyQueueSequenceSlice = slice.copy(sequenceName = if (isShuffled()) QueueSequenceSliceName.SHUFFLE.name else QueueSequenceSliceName.NATURAL.name, sequenceVersion = sequenceVersion, entityReferences = newEntityReferenceList, lastModifiedTimestamp = System.currentTimeMillis().toLong())

        // Runs on the io scheduler. A NoOpCloudQueueClient means nothing is saved, and errors are
        // only logged.
        CloudQueueClientSingleton.getCloudQueueClientObservable().subscribeOn(Schedulers.io()).subscribe({ cloudQueueClient ->
            if (cloudQueueClient !is NoOpCloudQueueClient) {
                var currentQueueSequenceSliceId: String? = null
                // A shuffled save keeps currentQueueSequenceSliceId null, so it always creates a
                // new slice. A natural save updates the existing id, or the looked-up id when
                // createNew is true; if the lookup fails or returns nothing, a new slice is
                // created.
                if (copyQueueSequenceSlice.sequenceName == QueueSequenceSliceName.NATURAL.name) {
                    if (!createNew) {
                        currentQueueSequenceSliceId = copyQueueSequenceSlice.id
                    } else {
                        val queueSequenceSliceResponseOutcome = cloudQueueClient.getQueueSequenceSliceById(copyQueueSequenceSlice.queueId, copyQueueSequenceSlice.sequenceName)
                        currentQueueSequenceSliceId = when (queueSequenceSliceResponseOutcome) {
                            is Outcome.Failure -> null
                            is Outcome.Success -> queueSequenceSliceResponseOutcome.value?.id
                        }
                    }
                }
                if (currentQueueSequenceSliceId == null) {
                    copyQueueSequenceSlice = copyQueueSequenceSlice.copy(id = null)
                    cloudQueueClient.createNewQueueSequenceSlice(copyQueueSequenceSlice)
                } else {
                    copyQueueSequenceSlice = copyQueueSequenceSlice.copy(id = currentQueueSequenceSliceId)
                    cloudQueueClient.changeQueueSequenceSlice(copyQueueSequenceSlice)
                }
            }
        }) { e: Throwable? -> Log.error(TAG, "updateSliceToDatastoreHelper failed", e) }
    }

    fun isOnlineInteraction(): Boolean {
        return isOnlineInteraction
    }

    /**
     * Pages more entities after lastOnlineEntityReferenceId on a background thread and appends
     * them to the player. numItems is not read here; the server decides the page size.
     */
    @SuppressLint("CheckResult")
    override fun fetchUpcomingMediaItems(numItems: Int) {
        // Also returns when an earlier run left the flag set, such as after END_OF_QUEUE or when
        // the cursor was null.
        if (fetchingUpcoming.get()) {
            return
        }

        if (isOnlineInteraction()) {
            // Records how far playback has reached, so maxStationItems never falls below current
            // index + 1.
            maxStationItems = Math.max(maxStationItems, getCurrentIndex() + 1)
        }
        // Set on the calling thread before posting, so a second call made right after this one
        // returns at the check above.
        fetchingUpcoming.set(true)
        ThreadUtils.postInBackground {
            val sequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
            // With an empty player list, no request is made and the flag is cleared at the end.
            if (sequencerInfo.getQueue().size > 0) {
                val context = AmazonApplication.getContext()
                val customerId = AccountDetailUtil.get(context).customerId
                val lastId: String? = lastOnlineEntityReferenceId
                // Returning here skips the final reset, so fetchingUpcoming stays true and later
                // calls return early.
                if (lastId == null) {
                    Log.warning(TAG, "fetchUpcomingMediaItems queueId = ${queue.id} lastItemId is null, skip fetchMoreTracks")
                    return@postInBackground
                } else {
                    // fetchMoreTracks blocks this background thread until the client answers.
                    val resultOutcome = fetchMoreTracks(context, queue.id, lastId, deviceId, deviceType, customerId)
                    val nextQueueEntities: MutableList<GenericQueueEntity> = ArrayList()
                    // On success the cursor moves to the last returned entityReferenceId; an empty
                    // page leaves the cursor where it was.
                    if (resultOutcome is Outcome.Success<*>) {
                        val successfulGetNextEntity = (resultOutcome as Outcome.Success<List<GenericQueueEntity>>).value
                        nextQueueEntities.addAll(successfulGetNextEntity)
                        val lastNextQueueEntity = nextQueueEntities.lastOrNull()
                        lastNextQueueEntity?.run { lastOnlineEntityReferenceId = lastNextQueueEntity.entityReferenceId }
                    } else if (resultOutcome is Outcome.Failure<*>) {
                        val fetchErrorMessage = resultOutcome.cause.message
                        Log.error(TAG, "fetchUpcomingMediaItems failed, lastId = $lastId, error=$fetchErrorMessage")
                        if (fetchErrorMessage?.contains(GetNextQueueEntityResponseStatusEnum.QUEUE_DETACHED_FROM_DEVICE.toString()) == true) {
                            NowPlayingUtil.clearAndFinishNowPlaying(context, true, PlayStateMutationReason.CLOUD_QUEUE_TERMINATED)
                        } else if (fetchErrorMessage?.contains(GetNextQueueEntityResponseStatusEnum.END_OF_QUEUE.toString()) == true) { // reached end of queue
                            // This uses the sequencer info copied at the start of the task, so the
                            // maximum position equals the player size at that moment.
                            sequencerInfo.setMaximumPosition(sequencerInfo.getQueue().size)
                            sequencerInfo.setCanLoadMore(false)
                            setSequencerInfo(sequencerInfo)
                        }  else if (fetchErrorMessage?.contains(GetNextQueueEntityResponseStatusEnum.THROTTLING_LIMIT_REACHED.toString()) == true) {
                            PlaybackControllerProvider.getController(ControlSource.APP_UI).pause()
                            fetchingUpcoming.set(false)
                        } else if (fetchErrorMessage?.contains(GetNextQueueEntityResponseStatusEnum.SKIP_LIMIT_REACHED.toString()) == true) {
                            fetchingUpcoming.set(false)
                        } else if (fetchErrorMessage?.contains("errorType=500") != true) {
                            fetchingUpcoming.set(false)
                        }
                        return@postInBackground
                    }

                    // Entities become media items carrying this sequencer's metrics context,
                    // control source and content Uri; entries that fail to convert are dropped.
                    val newMediaItems = CloudQueuePlaybackUtil.convertGenericQueueEntitiesToMediaItems(nextQueueEntities, queue, getMetricsContext(), controlSource, contentUri).filterNotNull()
                    if (newMediaItems.isNotEmpty()) {
                        if (additionalMediaCollectionId != null) {
                            for (mediaItem in newMediaItems) {
                                updateAdditionalMediaCollectionIdForMediaItem(mediaItem)
                            }
                        }
                        // Appends to the player list without changing the maximum position, unlike
                        // insertAllToBottom.
                        addMediaItemsIntoHarley(newMediaItems)
                    }

                    // update amplify models
                    try {
                        // Looks up the sequencer registered with playback; when none is a
                        // CloudQueueSequencer the datastore update is skipped, but the refresh
                        // broadcast is still sent.
                        val cloudQueueSequencer = getCloudQueueSequencer()
                        val moreTracks: MutableList<QueueEntityMetadata> = java.util.ArrayList()
                        for (entity in nextQueueEntities) {
                            moreTracks.add(CloudQueuePlaybackUtil.convertGenericQueueEntityToQueueEntityMetadata(entity, queue.id, customerId))
                        }
                        if (cloudQueueSequencer != null) {
                            // The new entities are saved to the datastore as appended, not
                            // play-next, with the current index passed as the position.
                            CloudQueuePlaybackUtil.addTrackToDataStore(moreTracks, cloudQueueSequencer.getCurrentPlayingQueueSequenceSlice(), false, getCurrentIndex())
                        }
                        val context = AmazonApplication.getApplication()
                        context.sendBroadcast(Intent("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen"))
                        // check that NPS likes are supported
                        if (AmazonApplication.getCapabilities().isNPSLikesSupported()) {
                            CloudQueuePlaybackUtil.fetchMediaItemLikeStates(newMediaItems, likesService)
                        }
                    } catch (e: Exception) {
                        Log.error(TAG, "error when updating amplify models", e)
                    }
                }
            }
            fetchingUpcoming.set(false)
        }
    }

    /**
     * Returns the same access flags for every queue, whatever tracks it holds.
     */
    override fun constructMediaAccessInfo(): MediaAccessInfo {
        val mediaAccessInfo = MediaAccessInfo.Builder()
                .withAllowedOnline(true)
                .withAvailableOffline(true)
                .withExplicit(true)
                .withCastable(true)
                .withContentAccessType(ContentAccessType.PRIME)
                .build()
        return mediaAccessInfo
    }

    override fun getQueueTitle(): String? {
        // A null title becomes an empty string.
        return if (queue.title != null) queue.title else ""
    }

    override fun getCollectionPrimaryIdType(): MediaCollectionId.Type {
        return MediaCollectionId.Type.MPQS
    }

    override fun getCollectionImageUrlIdType(): MediaCollectionId.Type {
        return MediaCollectionId.Type.CLOUD_QUEUE_IMAGE_URL
    }

    override fun getImageUrlMap(): Map<String, String>? {
        @Suppress("UNCHECKED_CAST")
        return mImageUrlMap as Map<String, String>
    }

    override fun getMetricsContext(): MetricsContext {
        return collectionMetricsContext
    }

    /**
     * shuffle(true) builds a random order with the current track first. shuffle(false) restores
     * `slice` order limited to ids still in the local order. Either way the local order is rebuilt
     * through a Shuffle action and then saved.
     */
    @SuppressLint("CheckResult")
    fun shuffle(shuffle: Boolean) {
        val sequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
        if (!sequencerInfo.isCanShuffle) {
            Log.warning(TAG, "invalid shuffle action")
            return
        }

        val entityReferenceList = ArrayList<EntityReference>()

        if (shuffle) {
            val currentPlayingSliceEntityReferences = ArrayList<EntityReference>()

            currentPlayingSliceEntityReferences.addAll(getCurrentPlayingQueueSequenceSlice().entityReferences)

            val shufflePlayingList = (0 until currentPlayingSliceEntityReferences.size).toMutableList()

            Collections.shuffle(shufflePlayingList)
            // When already shuffled, the current position is mapped through the old shuffle order
            // to its queue index; an entry of -1, or no entry, falls back to the position itself.
            val currentIndex = getShuffleMap().shuffleOrder.getOrNull(sequencerInfo.getCurrentPosition())?.takeIf { it != -1 } ?: sequencerInfo.getCurrentPosition()
            // remove takes a value here, not an index, so the current queue index is pulled out
            // wherever it landed and put first. For example, [3,0,4,2,1] with current 2 becomes
            // [2,3,0,4,1] and playback position 0.
            shufflePlayingList.remove(currentIndex)
            shufflePlayingList.add(0, currentIndex)

            getShuffleMap().clear()
            setShuffled(shufflePlayingList, 0)

            // Entries of -1 are left out. References are taken from `slice` in shuffle order, then
            // any slice indices missing from the order are appended in their natural order.
            val shuffledOrderedList = getShuffleMap().getShuffleOrder().filterNot { it -> it == -1 }

            for (eachItem in shuffledOrderedList) {
                entityReferenceList.add(currentPlayingSliceEntityReferences[eachItem])
            }

            for (eachItem in (0 until currentPlayingSliceEntityReferences.size)) {
                if (!shuffledOrderedList.contains(eachItem)) {
                    entityReferenceList.add(currentPlayingSliceEntityReferences[eachItem])
                }
            }
        } else {
            // The ids in the local order decide which `slice` references survive, so tracks
            // deleted locally stay out of the restored natural order.
            val entityReferencesSet: MutableSet<String?> = HashSet()
            for (entityRef in localQueueSequenceSlice.entityReferences) {
                entityReferencesSet.add(entityRef.entityReferenceId)
            }
            for (entityRef in slice.entityReferences) {
                if (entityReferencesSet.contains(entityRef.entityReferenceId)) {
                    entityReferenceList.add(entityRef)
                }
            }
        }

        updateLocalQueueSequenceSlice(CloudQueueAction.Shuffle(entityReferenceList))
        updateSliceToDatastore()
    }

    /**
     * fromIndex and toIndex are playback positions. When shuffled, the shuffle order entries are
     * rotated; otherwise the player items are rotated. The current position is shifted the same
     * way, for example moving 1 to 4 with current 3 gives 2, and moving 4 to 1 with current 2
     * gives 3.
     */
    fun move(fromIndex: Int, toIndex: Int) {
        if (CloudQueueSequencer.blockQueueMutation()) {
            Log.warning(TAG, "move: queue mutation is blocked")
            return
        }

        if (isShuffled()) {
            val newShuffleOrder = ArrayList<Int>()
            newShuffleOrder.addAll(getShuffleMap().getShuffleOrder())

            val itemToMove = newShuffleOrder[fromIndex]
            var currentPosition = info.currentPosition

            if (fromIndex <= toIndex) {
                for (i in fromIndex until toIndex) {
                    newShuffleOrder[i] = newShuffleOrder[i + 1]
                }
            } else {
                for (i in fromIndex downTo toIndex + 1) {
                    newShuffleOrder[i] = newShuffleOrder[i - 1]
                }
            }

            newShuffleOrder[toIndex] = itemToMove
            if (fromIndex + 1 <= currentPosition && currentPosition <= toIndex) {
                --currentPosition
            } else if (toIndex <= currentPosition && currentPosition < fromIndex) {
                ++currentPosition
            }

            setShuffled(newShuffleOrder, currentPosition)
        } else {
            val newQueue = copySequencerInfo() as IndexedSequencerBase.SequencerInfo

            val itemToMove = newQueue.queue[fromIndex]
            var currentPosition = newQueue.getCurrentPosition()
            if (fromIndex <= toIndex) {
                for (i in fromIndex until toIndex) {
                    newQueue.queue[i] = newQueue.queue[i + 1]
                }
            } else {
                for (i in fromIndex downTo toIndex + 1) {
                    newQueue.queue[i] = newQueue.queue[i - 1]
                }
            }

            newQueue.queue[toIndex] = itemToMove
            if (fromIndex + 1 <= currentPosition && currentPosition <= toIndex) {
                newQueue.setCurrentPosition(newQueue.getCurrentPosition() - 1)
            } else if (toIndex <= currentPosition && currentPosition < fromIndex) {
                newQueue.setCurrentPosition(newQueue.getCurrentPosition() + 1)
            }
            setSequencerInfo(newQueue)
        }

        // Ids are read from the local order before it changes, so they name the items at the
        // pre-move positions; the Move action then repeats the same rotation on the local order.
        val entityReferenceList = ArrayList<EntityReference>()

        entityReferenceList.addAll(localQueueSequenceSlice.entityReferences)

        val fromEntityReferenceId = entityReferenceList[fromIndex].entityReferenceId
        val toEntityReferenceId = entityReferenceList[toIndex].entityReferenceId

        updateLocalQueueSequenceSlice(CloudQueueAction.Move(fromEntityReferenceId, toEntityReferenceId))
        updateSliceToDatastore()
    }

    /**
     * deleteIndex is a queue index, not a shuffled position; removeTracks passes the mapped index
     * when shuffled. Deleting before the current item moves the position back, and deleting the
     * current item leaves the position so the next item takes its place.
     */
    fun delete(deleteIndex: Int) {
        val newQueue: IndexedSequencerBase.SequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
        if (deleteIndex < newQueue.currentPosition) {
            newQueue.currentPosition = newQueue.currentPosition - 1
        }
        Log.info(TAG, "delete track=" + newQueue.queue[deleteIndex].getName())
        newQueue.queue.removeAt(deleteIndex)
        newQueue.setMaximumPosition(newQueue.queue.size)
        setSequencerInfo(newQueue)
    }

    private fun insertAllToBottom(mediaItems: List<MediaItem>) {
        val newQueue: IndexedSequencerBase.SequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
        newQueue.queue.addAll(mediaItems)
        newQueue.setMaximumPosition(newQueue.queue.size)
        setSequencerInfo(newQueue)
    }

    /**
     * The current item is found by equality in the queue list; if it is absent, indexOf gives -1
     * and the items go to the front.
     */
    private fun insertAllToNext(mediaItems: List<MediaItem>) {
        val newQueue: IndexedSequencerBase.SequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
        val currentIndex = newQueue.queue.indexOf(getCurrentMediaItem())
        newQueue.queue.addAll(currentIndex + 1, mediaItems)
        newQueue.setMaximumPosition(newQueue.queue.size)
        setSequencerInfo(newQueue)
    }

    /**
     * In the shuffled branch the playback position is used as the starting queue index. Each
     * insert raises shuffle entries at or above the insert index by one and then puts an entry for
     * the new item at that same index. For example, order [3,0,2,1] with an insert at 2 becomes
     * [4,0,2,3,1].
     */
    private fun insertAllInterleaved(mediaItems: List<MediaItem>) {
        if (isShuffled()) {
            val shuffleOrder: MutableList<Int> = ArrayList()
            shuffleOrder.addAll(getShuffleMap().getShuffleOrder())
            val currentPosition: Int = info.getCurrentPosition()
            val newQueue: IndexedSequencerBase.SequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
            var currentQueueInsertPosition = currentPosition + 2
            var interleavedItemsIndex = 0
            while (currentQueueInsertPosition < newQueue.queue.size && interleavedItemsIndex < mediaItems.size) {
                newQueue.queue.add(currentQueueInsertPosition, mediaItems[interleavedItemsIndex])
                for ((i, oldIndex) in shuffleOrder.withIndex()) {
                    if (oldIndex >= currentQueueInsertPosition) {
                        shuffleOrder[i]++
                    }
                }
                shuffleOrder.add(currentQueueInsertPosition, currentQueueInsertPosition)
                interleavedItemsIndex++
                currentQueueInsertPosition += 3
            }
            for (item in mediaItems.subList(interleavedItemsIndex, mediaItems.size)) {
                newQueue.queue.add(item)
                // Leftover items go to the end, each with a shuffle entry pointing at its own
                // queue index.
                shuffleOrder.add(newQueue.queue.size - 1, newQueue.queue.size - 1)
            }
            newQueue.setMaximumPosition(newQueue.queue.size)
            setSequencerInfo(newQueue)
            // The queue is published before the shuffle order, and the current position is kept as
            // it was.
            setShuffled(shuffleOrder, currentPosition)
        } else {
            val newQueue: IndexedSequencerBase.SequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
            var currentQueueInsertPosition =
                newQueue.queue.indexOf(getCurrentMediaItem()) + 2 // insert after one track in between
            var itemIndex = 0
            while (currentQueueInsertPosition < newQueue.queue.size && itemIndex < mediaItems.size) {
                newQueue.queue.add(currentQueueInsertPosition, mediaItems[itemIndex])
                currentQueueInsertPosition += 3
                itemIndex++
            }
            newQueue.queue.addAll(mediaItems.subList(itemIndex, mediaItems.size))
            newQueue.setMaximumPosition(newQueue.queue.size)
            setSequencerInfo(newQueue)
        }
    }

    /**
     * Resets local UI state and empties the player list, then asks the client to delete the server
     * queue and its sequence slice for whichever CloudQueueSequencer is registered with playback
     * at that time.
     */
    fun clearQueue() {
        resetToggleState()
        resetOverlayState(queue.id)
        val newQueue: IndexedSequencerBase.SequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
        newQueue.queue.clear()
        setSequencerInfo(newQueue)
        CloudQueueClientSingleton.getCloudQueueClientObservable()
                .subscribe({ cloudQueueClient: CloudQueueClient ->
                    val cloudQueueSequencer: CloudQueueSequencer? = getCloudQueueSequencer()
                    if (cloudQueueSequencer != null) {
                        val queue: Queue = cloudQueueSequencer.getCurrentPlayingQueue()
                        cloudQueueClient.deleteQueueById(queue.id)
                        cloudQueueClient.deleteQueueSequenceSliceById(queue.id)
                    }
                }) { e: Throwable -> Log.error(TAG, "Failed to start cloudqueue with exception " + e.message) }
    }

    /**
     * Keys are image sizes and values are URLs; every image entry is dereferenced with !!.
     */
    private fun constructImageUrlMap(): Map<String?, String?> {
        return if (queue.images != null) {
            queue.images!!.associateBy({ it!!.size }, { it!!.url })
        } else {
            emptyMap()
        }
    }

    /*
     * Adding track to Harley will only take care of track playback and same position metrics
     * Metrics that rely on position, queueId, etc. is handled separately elsewhere.
     */
    private fun addMediaItemsIntoHarley(newMediaItems: List<MediaItem>) {
        val newQueue: IndexedSequencerBase.SequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
        newQueue.queue.addAll(newMediaItems)
        setSequencerInfo(newQueue)
    }

    private fun resetToggleState() {
        if (::hybridQueueStateProvider.isInitialized) {
            hybridQueueStateProvider.reset()
        }
    }

    private fun resetOverlayState(stationId: String?) {
        if (::overlayTypeStateProvider.isInitialized) {
            overlayTypeStateProvider.reset(stationId)
        }
        if (::overlayLyricsStateProvider.isInitialized) {
            overlayLyricsStateProvider.reset()
        }
        if (::stageAutomatedSequencingHandler.isInitialized) {
            stageAutomatedSequencingHandler.resetAutomatedSequenceCurrentOverlay()
        }
    }

    fun getEntityMap(): Map<String, QueueEntityMetadata> {
        return entityMap
    }

    fun getLocalEntityMap(): Map<String, QueueEntityMetadata> {
        return localEntityMap
    }

    /**
     * Reports the high-water mark kept by the constructor and fetchUpcomingMediaItems.
     */
    fun getMaxAvailableStationItems(): Int {
        return maxStationItems
    }

    fun getAdditionalMediaCollectionId(): MediaCollectionId? {
        return additionalMediaCollectionId
    }

    /**
     * Checks every item in the queue, including ones already played.
     */
    fun containsMediaCollectionType(type: MediaCollectionType): Boolean {
        for (item in info.getQueue()) {
            item.sourceMediaCollectionInfo?.type?.let {
                if (type == it) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Looks only at items after the current index. When the current item is last, for example
     * index 4 of 5, subList(5,5) is empty and the result is false.
     */
    fun containsEnhancedTracks(): Boolean {
        if (getCurrentIndex() + 1 > info.getQueue().size) {
            Log.error(
                TAG, "Bounds check failed for containsEnhancedTracks(): current index" +
                    " + 1: ${getCurrentIndex() + 1}, queue size: ${info.getQueue().size}"
            )
            return false
        }
        val tracksFollowingCurrent = info.getQueue()
            .subList(getCurrentIndex() + 1, info.getQueue().size)
        for (item in tracksFollowingCurrent) {
            if (item is StormTrackMediaItem && PlaybackInitiator.ENHANCED_PLAYBACK == item.playbackInitiator) {
                return true
            }
        }
        return false
    }

    /**
     * The search stops at the first user-playlist item: its SELECTION_SOURCE_ID is returned, or
     * null if it has none, without looking further.
     */
    fun getFirstPlaylistId(): String? {
        for (item in info.getQueue()) {
            val it = item.sourceMediaCollectionInfo
            if (it != null) {
                if (MediaCollectionType.USER_PLAYLIST == it.type) {
                    val playlistId = it.ids.get(MediaCollectionId.Type.SELECTION_SOURCE_ID)
                    playlistId?.let {
                        return playlistId.id
                    }
                    break
                }
            }
        }
        return null
    }

    // remove enhanced tracks that come after the current index
    fun deleteEnhancedTracks() {
        if (getCurrentIndex() + 1 > info.getQueue().size) {
            Log.error(
                TAG, "Bounds check failed for deleteEnhancedTracks(): current index" +
                    " + 1: ${getCurrentIndex() + 1}, queue size: ${info.getQueue().size}"
            )
            return
        }
        val enhancedIndices = ArrayList<Int>()
        info.getQueue()
            .subList(getCurrentIndex() + 1, info.getQueue().size)
            .forEachIndexed { index, mediaItem ->
                val queueIndex = index + getCurrentIndex() + 1
                val isEnhancedTrack = mediaItem is StormTrackMediaItem &&
                    PlaybackInitiator.ENHANCED_PLAYBACK ==
                    mediaItem.playbackInitiator

                if (isEnhancedTrack) {
                    if (isShuffled()) {
                        enhancedIndices.add(getShuffleMap().getShuffledIndex(queueIndex))
                    } else {
                        enhancedIndices.add(queueIndex)
                    }
                }
            }
        if (isShuffled()) enhancedIndices.sort()

        for (index in enhancedIndices.reversed()) {
            removeTracks(index, false)
        }
    }

    // add tracks next to the current track or to the bottom of the queue
    fun addTrackToPlayback(mediaItems: List<MediaItem>, playNext: Boolean) {
        addTrackToPlayback(mediaItems, if (playNext) CloudQueueAction.AddToQueueMode.ADD_NEXT else CloudQueueAction.AddToQueueMode.ADD_TO_BOTTOM)
    }

    // add tracks to the desired position in the queue
    fun addTrackToPlayback(mediaItems: List<MediaItem>, addToQueueMode: CloudQueueAction.AddToQueueMode) {
        if (CloudQueueSequencer.blockQueueMutation()) {
            Log.warning(TAG, "addTrackToPlayback: queue mutation is blocked")
            return
        }
        // associate the additionalMediaCollectionId with each mediaItem
        if (additionalMediaCollectionId != null) {
            for (mediaItem in mediaItems) {
                updateAdditionalMediaCollectionIdForMediaItem(mediaItem)
            }
        }
        if (AmazonApplication.getCapabilities().isNPSLikesSupported()) {
            CloudQueuePlaybackUtil.fetchMediaItemLikeStates(mediaItems, likesService)
        }
        when (addToQueueMode) {
            CloudQueueAction.AddToQueueMode.ADD_TO_BOTTOM -> insertAllToBottom(mediaItems)
            CloudQueueAction.AddToQueueMode.ADD_NEXT -> insertAllToNext(mediaItems)
            CloudQueueAction.AddToQueueMode.INTERLEAVE -> {
                insertAllInterleaved(mediaItems)
            }
            else -> {}
        }
    }

    // blocks the calling thread while fetching the next tracks
    private fun fetchMoreTracks(context: Context, queueId: String, lastId: String, deviceId: String, deviceType: String, customerId: String): Outcome<List<GenericQueueEntity>> {
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            // Don't even try to hit cloud queue if the user has no connection
            Log.warning(TAG, "fetchMoreTracks queueId=$queueId skipped due to no internet connection")
            return Outcome.Failure(RuntimeException("no internet connection"))
        }
        Log.info(TAG, "fetchMoreTracks queueId=$queueId lastId=$lastId")
        // blockingSingle waits on the calling thread for the client, which is why this runs only
        // inside the posted background task.
        val cloudQueueClient = CloudQueueClientSingleton
                .getCloudQueueClientObservable()
                .blockingSingle() as CloudQueueClient

        // The explicit-language filter setting is negated before it is passed as the parental
        // controls input.
        val parentalControlsInput = ParentalControlsInput(!AmazonApplication.getCapabilities()
                .isExplicitLanguageFilterEnabled())

        val resultOutcome = cloudQueueClient.getNextTracks(queueId, customerId, deviceId, deviceType, lastId, false, parentalControlsInput)
        if (resultOutcome is Outcome.Failure<*>) {
            val defaultValue = 0.0f
            // Failure metrics carry the error message and the service tier. Num3 is 1 for offline
            // queues and 0 for online ones, and the event is handed to
            // CQEThrottleUtil.getNextEntitiesThrottle as a supplier.
            val flexEvent = FlexEvent.builder(CloudQueueFlexMetricsManager.Event.GET_NEXT_ENTITIES.value)
                .withFlexStr1(resultOutcome.cause.message)
                .withFlexStr4(serviceTier)
                .withFlexNum1(defaultValue)
                .withFlexNum2(defaultValue)
                .withFlexNum3(if (!isOnlineInteraction) 1.0f else 0.0f)
                .build()
            CQEThrottleUtil.getNextEntitiesThrottle(context) { flexEvent }
        }
        return resultOutcome
    }

    /**
     * Publishes the extra id on the sequencer's collection info; it does nothing when there is no
     * extra id.
     */
    private fun updateAdditionalMediaCollectionId() {
        additionalMediaCollectionId?.let { additionalCollectionId ->
            val sequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
            sequencerInfo.mediaCollectionInfo.addId(additionalCollectionId)
            setSequencerInfo(sequencerInfo)
        }
    }

    private fun updateAdditionalMediaCollectionIdForMediaItem(mediaItem: MediaItem?) {
        additionalMediaCollectionId?.let { additionalMediaCollectionId ->
            mediaItem?.sourceMediaCollectionInfo?.addId(additionalMediaCollectionId)
        }
    }

    /**
     * Items implementing QueueEntityCapabilityQueryable get skip availability from their queue
     * capability; all other items use the base rule.
     */
    override fun getSkipNextAvailability(): ActionAvailability = getCurrentMediaItem()
            .takeIf { item -> item is QueueEntityCapabilityQueryable }
            ?.let { item -> QueueEntityCapabilityTranslator.getSkipNextAvailabilityFromCapability(item as QueueEntityCapabilityQueryable) }
                ?: super.getSkipNextAvailability()

    /**
     * Converts the tracks on the io scheduler and shows the toast on the main thread. The element
     * type is decided by the exact class of the first element, so a subclass falls into the
     * unsupported branch, which logs an error and shows no toast.
     */
    @SuppressLint("CheckResult")
    /**
     * Convert the given list of tracks to queue entity metadata and add them to the current queue
     */
    fun addTrackListToCurrentQueue(trackList: List<Any>, queueId: String, customerId: String, playNext: Boolean, showToast: Boolean) {
        if (CloudQueueSequencer.blockQueueMutation()) {
            Log.warning(TAG, "addTrackListToCurrentQueue: queue mutation is blocked " + trackList.size)
            return
        }
        if (trackList.isEmpty()) {
            Log.warning(TAG, "addTrackListToCurrentQueue: no tracks found from")
            return
        }
        Observable.create { emitter: ObservableEmitter<Unit?> ->
            val queueEntityMetadataList: List<QueueEntityMetadata>
            // Catalog status and playback initiator are filled only for MusicTrack and PrimeTrack;
            // other types pass empty lists.
            var contentCatalogStatusList: List<ContentCatalogStatus> = emptyList()
            var playbackInitiatorList: List<PlaybackInitiator>? = emptyList()

            val ctaPrimeCache = CTAPrimeCache(AmazonApplication.getApplication())
            when (trackList[0].javaClass) {
                MusicTrack::class.java -> {
                    queueEntityMetadataList = CloudQueuePlaybackUtil.convertTrackToQueueEntity(trackList as List<MusicTrack>, queueId, customerId, ctaPrimeCache)
                    contentCatalogStatusList = trackList.map { it.contentCatalogStatus }
                    playbackInitiatorList = trackList.map { it.playbackInitiator }
                }
                TrackItem::class.java -> {
                    queueEntityMetadataList = CloudQueuePlaybackUtil.convertTrackItemToQueueEntity(trackList as List<TrackItem>, queueId, customerId)
                }
                PrimeTrack::class.java -> {
                    queueEntityMetadataList = CloudQueuePlaybackUtil.convertPrimeTrackToQueueEntity(trackList as List<PrimeTrack>, queueId, customerId)
                    contentCatalogStatusList = trackList.map { it.catalogStatus }
                    playbackInitiatorList = trackList.map { PlaybackInitiator.CUSTOMER }
                }
                CatalogPlaylistTrack::class.java -> {
                    queueEntityMetadataList = CloudQueuePlaybackUtil.convertPrimePlayListTrackToQueueEntity(trackList as List<CatalogPlaylistTrack>, queueId, customerId)
                }
                else -> {
                    Log.warning(TAG, "addTrackListToCurrentQueue: unsupported track type " + "${trackList}[0]")
                    emitter.onError(Throwable("Unsupported track type"))
                    return@create
                }
            }
            val newMediaItems: List<MediaItem> = CloudQueuePlaybackUtil.convertQueueEntitiesToMediaItems(
                queueEntityMetadataList, getMetricsContext(), controlSource, contentUri, getQueueTitle().orEmpty(), contentCatalogStatusList, playbackInitiatorList
            ).filterNotNull()
            // Tracks are added only when queueId is the queue playing now; otherwise nothing is
            // added, although the toast still shows when requested.
            if (queueId == getCurrentPlayingQueue().id) {
                addTrackToPlayback(newMediaItems, playNext)
                val currentPlayingSequenceSlice = CloudQueuePlaybackUtil.getCurrentPlayingQueueSequenceSlice(CloudQueueClientSingleton.getCloudQueueClientObservable())
                // updateDatastore
                val currentTrackAsin = getCurrentMediaItem().getMediaItemId(MediaItemId.Type.ASIN).id
                CloudQueuePlaybackUtil.addTrackToDataStore(queueEntityMetadataList, currentPlayingSequenceSlice, playNext, getCurrentPlayingIndex(currentTrackAsin))

                // Add track to the cache
                val trackToAlbumAsinMap = CloudQueuePlaybackUtil.getTrackToAlbumAsinMap(trackList)
                CloudQueuePlaybackUtil.insertTrackIntoCTAPrimeCache(trackToAlbumAsinMap)
            }
            if (!emitter.isDisposed) {
                // onNext is emitted only when showToast is set, so it alone decides whether the
                // toast appears.
                if (showToast) {
                    emitter.onNext(Unit)
                }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val toastTextResource: Int = if (playNext) {
                R.string.dmusic_now_playing_queue_toast_play_next_text
            } else {
                R.string.dmusic_now_playing_queue_toast_add_to_play_queue_text
            }
            BauhausToastUtils.showTextToast(AmazonApplication.getApplication(), toastTextResource, Toast.LENGTH_SHORT)
        }
        ) { e: Throwable? -> Log.error(TAG, "Failed to add tracks to queue " + e) }
    }

    /**
     * Decides whether a playback request can resume this queue instead of starting a new one.
     * Checks run in order and the first failing check returns false. For example, offline with
     * start position 3, current index 3, 20 tracks, the same first seed and no casting, it returns
     * true.
     */
    fun shouldResumePlayback(isOnlineInteraction: Boolean,
                             contentUri: Uri? = null,
                             controlSource: ControlSource,
                             playbackPageType: PlaybackPageType,
                             isShuffle: Boolean,
                             startPosition: Int? = null,
                             tracksCount: Int? = null,
                             queueSeedContextInput: QueueSeedContextInput? = null,
                             queueSeed: QueueSeed? = null,
                             dedupeWithActive: Boolean? = null,): Boolean {

        // Only an explicit false blocks resuming; null does not.
        if (dedupeWithActive != null && !dedupeWithActive) {
            return false
        }

        if (CarModeUtility.isInCarMode()) {
            return false
        }

        if (!Feature.resume_playqueue_seed_playback.isEnabled()) {
            return false
        }

        if (isOnlineInteraction != isOnlineInteraction()) {
            return false
        }

        if (controlSource != this.controlSource) {
            return false
        }

        // This check comes before the Uri comparison, so a SIMILAR replay of the same seed
        // identifier resumes even if the full Uris differ.
        if (isSFAPlaybackTheSame(queueSeedContextInput, contentUri, this.contentUri)) {
            return true
        }

        val sanitizedSuppliedUri = MediaProvider.Tracks.getSanitizedUri(contentUri)
        val sanitizedCurrentUri = MediaProvider.Tracks.getSanitizedUri(this.contentUri)
        // resume only when the supplied and the current track lists match
        if (sanitizedSuppliedUri == null || sanitizedSuppliedUri != sanitizedCurrentUri) {
            return false
        }

        // playlist detail page types are treated as the same page
        val sequencerPageType = getMetricsContext().pageType
        // The two types accepted by isPlaylistDetailPageType count as the same page; any other
        // pair must match exactly.
        if (!(isPlaylistDetailPageType(playbackPageType) && isPlaylistDetailPageType(sequencerPageType))
            && sequencerPageType != playbackPageType) {
            return false
        }

        //no resume when shuffle is true
        if (getCurrentMediaItem() is AdMediaItem) {
            return true
        } else if (!isShuffle && !isShuffled()) {
            if (isOnlineInteraction) {
                // Online resume needs seed context, a seed that is not an on-demand non-station
                // seed, a seed matching the queue's first seed, and no casting.
                if (queueSeedContextInput == null) return false
                val existingQueueSeed = queue.queueSeeds?.firstOrNull()
                if (CloudQueueDigitalXPUtil.isOnDemandNonStationQueueSeed(queueSeedContextInput) ||
                    !CloudQueueDigitalXPUtil.isSameQueueSeedOnlineInteraction(existingQueueSeed, queueSeedContextInput) || CastingUtil.isCastingToAlexa()
                ) {
                    return false
                }
            } else {
                val currentIndex = getCurrentIndex()
                // Offline resume needs the same start position, the same track count and the same
                // first queue seed.
                if (startPosition == null || currentIndex != startPosition) return false
                //Check if Tracks are identical via size only
                val currentTrackList = getQueue()
                if (tracksCount == null || currentTrackList.size != tracksCount ||
                    queue.queueSeeds?.firstOrNull() != queueSeed || // Queue seed has changed
                    CastingUtil.isCastingToAlexa()) {   //should not resume if casting to alexa
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Reads the queue's first seed. A null play mode returns false while the null-check feature is
     * on. ON_DEMAND returns true only for station seeds, and any other mode returns true.
     */
    fun enforceSkipLimitOrTooltip(): Boolean {
        val queueSeed=  queue.queueSeeds?.firstOrNull()
        val queueTypeEnum: QueueSeedTypeEnum? = queueSeed?.queueSeedType
        val playModeEnum: PlayModeEnum? = queueSeed?.playMode

        if(playModeEnum == null && Feature.sonic_rush_on_demand_local_queue_null_check.isEnabled(true)){
          return  false
        }

        return if (playModeEnum == PlayModeEnum.ON_DEMAND) {
            queueTypeEnum == QueueSeedTypeEnum.STATION_SEED
        } else {
            true
        }
    }

    /**
     * Always reports true, so skip and previous logic never waits for the first track.
     */
    public override fun hasInitTrackLoaded(): Boolean {
        //We play asynchronously, but assume we have loaded for the skip/prev track logic.
        return true
    }

    companion object {
        private val TAG = CloudQueueSequencer::class.java.simpleName

        @JvmStatic
        fun isCloudQueuePlaying(): Boolean { // Is CloudQueue actively playing
            return getCloudQueueSequencer() != null
        }

        fun getCurrentPlayingQueueObject(): Queue? {
            val cloudQueueSequencer  = getCloudQueueSequencer()
            return cloudQueueSequencer?.getCurrentPlayingQueue()
        }

        fun getCurrentPlayingQueueSequenceSlice(): QueueSequenceSlice? {
            val cloudQueueSequencer  = getCloudQueueSequencer()
            return cloudQueueSequencer?.getCurrentPlayingQueueSequenceSlice()
        }

        /**
         * Returns null when the provider is not a SequencerPlaybackProvider or its sequencer is
         * another type.
         */
        @JvmStatic
        fun getCloudQueueSequencer(): CloudQueueSequencer? {
            var cloudQueueSequencer: CloudQueueSequencer? = null
            if (Playback.getInstance().getPlaybackProvider() is SequencerPlaybackProvider) {
                val sequencerPlaybackProvider = Playback.getInstance().getPlaybackProvider() as SequencerPlaybackProvider
                cloudQueueSequencer = sequencerPlaybackProvider.sequencer as? CloudQueueSequencer
            }
            return cloudQueueSequencer
        }

        @JvmStatic
        fun shuffleAll(shuffle: Boolean) {
            val cloudQueueSequencer  = getCloudQueueSequencer()
            cloudQueueSequencer?.shuffle(shuffle)
        }

        fun getCurrentPlayingLocalQueueSequenceSlice(): QueueSequenceSlice? {
            val cloudQueueSequencer  = getCloudQueueSequencer()
            return cloudQueueSequencer?.getCurrentPlayingLocalQueueSequenceSlice()
        }

        @JvmStatic
        fun blockQueueMutation(): Boolean {
            val cloudQueueSequencer  = getCloudQueueSequencer()
            // With no active sequencer, canPerformActionStrategy receives null.
            return CloudQueueDigitalXPUtil.canPerformActionStrategy(cloudQueueSequencer?.queueCapability?.blockQueueMutations)
        }

        @JvmStatic
        fun hideUpcomingItem(): Boolean {
            val cloudQueueSequencer = getCloudQueueSequencer()
            return CloudQueueDigitalXPUtil.canPerformActionStrategy(cloudQueueSequencer?.queueCapability?.hideUpcomingEntities)
        }
    }

    /**
     * True only for a SIMILAR play mode on a station-seed collection when both Uris give the same
     * non-null identifier.
     */
    private fun isSFAPlaybackTheSame(queueSeedContextInput: QueueSeedContextInput?,
                             newContentUri: Uri?,
                             currentContentUri: Uri?
                             ): Boolean {

        return (queueSeedContextInput?.playMode == PlayModeEnum.SIMILAR
                && getMediaCollectionInfo().type == MediaCollectionType.PRIME_STATION_SEED
                && newContentUri != null && currentContentUri != null
                && getIdentifier(newContentUri) != null
                && getIdentifier(currentContentUri) != null
                && getIdentifier(newContentUri) == getIdentifier(currentContentUri))
    }

    /**
     * A first-track collection Uri gives its first track ASIN and a station-from-anything Uri
     * gives its seed id; any other Uri gives null.
     */
    private fun getIdentifier(contentUri: Uri): String? {
        return when {
            MediaProvider.PrimeBrowseTracksCollection.FirstTrack.isCollectionFirstTrack(contentUri) -> MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getFirstTrackAsin(contentUri)
            MediaProvider.Station.isStationFromAnything(contentUri) -> MediaProvider.Station.getStationFromAnythingSeedId(contentUri)
            else -> null
        }
    }

    fun isPlaylistDetailPageType(pageType: PlaybackPageType) : Boolean {
        return pageType == PlaybackPageType.PLAYLIST_DETAIL || pageType == PlaybackPageType.PRIME_PLAYLIST_DETAIL
    }

    /**
     * Adds to the player list, then to the local order and metadata maps through an Add action,
     * then refreshes the queue screen. No datastore save is scheduled here.
     */
    fun addTracksToPlayQueue(
            mediaItems: List<MediaItem>,
            addNext: Boolean,
            tracks: List<QueueEntityMetadata>
        ) {

        addTrackToPlayback(mediaItems, addNext)

        // update local sequence
        val addToQueueMode = if (addNext) CloudQueueAction.AddToQueueMode.ADD_NEXT else CloudQueueAction.AddToQueueMode.ADD_TO_BOTTOM
        updateLocalQueueSequenceSlice(CloudQueueAction.Add(tracks, addToQueueMode))
        // The cursor moves to the last local reference, so the next page is requested after the
        // added tracks; an empty local order keeps the old cursor.
        lastOnlineEntityReferenceId = localQueueSequenceSlice.entityReferences.lastOrNull()?.entityReferenceId ?: lastOnlineEntityReferenceId

        // Update queue UI
        val context = AmazonApplication.getApplication()
        context.sendBroadcast(Intent("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen"))
    }

    /**
     * After this call, fetchUpcomingMediaItems returns at its first check and load-more is off,
     * unless a fetch already running clears the flag when it ends.
     */
    fun updateSequencerWithAOMLocalQueueInteractionLogic() {
        fetchingUpcoming.set(true)
        info.setCanLoadMore(false)
    }

}
