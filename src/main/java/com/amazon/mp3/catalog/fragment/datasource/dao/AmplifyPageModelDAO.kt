/*
 * Serves a queue page's grid content from the cloud-queue sequencer and passes edits straight
 * through to it. fetchViewModelItems slices the sequencer's current local sequence into pages of
 * 100 ids and builds metadata from the sequencer's local entity map. It pairs each item with a
 * playback initiator read from the sequencer's media item at the same absolute position. When the
 * slice holds more ids than that map has keys, it falls back to fetchItemsObservable, which asks
 * the cloud-queue client first and the sequencer's maps second.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.math.min

/**
 * An EditablePageViewModelDao implementation for Pages associated with CloudQueue.
 *
 * This implementation is responsible for:
 * * Fetching ViewModels representing CloudQueue Entities from the CloudQueue service and converting to VMs.
 * * Pagination (fetching subsequent pages of CloudQueue Entities) and conversions.
 * * Handling operations on the queue (e.g. reorder, delete).
 *
 * */
class AmplifyPageModelDAO(private val isCarModePage: Boolean = false,
                          private val sequencer: CloudQueueSequencer? = CloudQueueSequencer.getCloudQueueSequencer()) : EditablePageViewModelDao {
    override fun getDefaultPageSize(): Int {
        return super.getDefaultPageSize()
    }

    override fun fetchViewModelItems(pageIndex: Int, pageSize: Int, fetchType: FetchType, nextPageToken: String?): Single<PageGridViewModel> {
        val sequencer = this.sequencer
        if (sequencer == null) {
            Log.warning(TAG, "fetchViewModelItems: sequencer is not initialized")
            return Single.create { }
        }

        // our paging logic is simple, just slice the sequence object whose items are already in memory
        // and create a subsequence
        val queueEntityIds = sequencer.getCurrentPlayingLocalQueueSequenceSlice().entityReferences.map { it.identifier }.toMutableList()

        // Pages are 100 entries wide, and the page starts at pageIndex * 100.
        val actualRequestRange = pageIndex * 100
        // The end is capped by the queue length. For an online interaction whose upcoming items
        // are hidden, it is also capped by the sequencer's max available station items. Example:
        // pageIndex 2 with 250 ids gives end min(300, 250) = 250, so ids 200..249; with a station
        // cap of 5 the end is 5 and the next check returns early.
        val endIndex = min((pageIndex + 1) * 100,
                min(if (sequencer.isOnlineInteraction() && CloudQueueSequencer.hideUpcomingItem()) sequencer.getMaxAvailableStationItems() else queueEntityIds.size, queueEntityIds.size))

        // A start at or past the end means this page lies beyond the visible queue, so no model is
        // built.
        if (actualRequestRange >= endIndex) {
            return Single.create { }
        }

        // subList is a view over the mutable id list, keeping the ids in queue order.
        val requestedEntityIds = queueEntityIds.subList(actualRequestRange, endIndex)

        val localEntityMap = sequencer.getLocalEntityMap() // always try to get local map first

        // deal with the super rare case, Entity Map and item mapping are out of sync
        if (requestedEntityIds.size > localEntityMap.keys.size) {
            Log.warning(TAG, "fetchViewModelItems rare case, list size=${requestedEntityIds.size}, entityMap size=${localEntityMap.keys.size}")
            if (requestedEntityIds.isEmpty()) {
                return Single.create { }
            }
            // The remote lookup is subscribed on io. singleOrError makes the result a Single that
            // fails if the client stream yields no list or more than one.
            return fetchItemsObservable(sequencer, requestedEntityIds).subscribeOn(Schedulers.io()).map { fetchedItems ->
                val fetchedPlaybackInitiators = mutableListOf<PlaybackInitiator>()
                // Initiators are added only when every requested id came back, so they line up one
                // to one with fetchedItems; otherwise an empty initiator list is passed.
                if (requestedEntityIds.size == fetchedItems.size) {
                    requestedEntityIds.forEachIndexed { index, _ ->
                        fetchedPlaybackInitiators.add(getPlaybackInitiatorForIndex(index, actualRequestRange))
                    }
                }
                CloudQueuePlaybackUtil.convertQueueEntitiesIntoViewModel(fetchedItems, pageIndex, 100, isCarModePage, fetchedPlaybackInitiators)
            }.singleOrError()
        }

        val localItems = mutableListOf<QueueEntityMetadata>()
        val playbackInitiators = mutableListOf<PlaybackInitiator>()

        // An id missing from the local map is skipped, but the initiator still uses the id's
        // position in the slice. It therefore reads the media item at that entry's own queue
        // position and stays paired with the metadata added just before it.
        requestedEntityIds.forEachIndexed { index, entityId ->
            localEntityMap[entityId]?.let {
                localItems.add(it)
                playbackInitiators.add(getPlaybackInitiatorForIndex(index, actualRequestRange))
            }
        }

        // This path does no network work, so the model is built synchronously when the Single is
        // subscribed.
        return Single.create { emitter ->
            emitter.onSuccess(
                    CloudQueuePlaybackUtil.convertQueueEntitiesIntoViewModel(localItems, pageIndex, 100, isCarModePage, playbackInitiators)
            )
        }
    }

    /*
       We only want to propagate the playback initiator if the item being played is a StormTrack track.
       Stormtrack songs are the only case where we have special playback initiator propagation behavior
     */
    private fun getPlaybackInitiatorForIndex(index: Int, startingIndex: Int): PlaybackInitiator {
        val sequencer = this.sequencer
        if (sequencer == null) {
            Log.warning(TAG, "fetchViewModelItems: sequencer is not initialized")
            return PlaybackInitiator.CUSTOMER
        }

        // index is relative to the page and startingIndex is the page start, so the lookup is by
        // absolute queue position; for example, the fourth item of page 1 reads position 3 + 100 =
        // 103.
        val mediaItem = sequencer.getMediaItem(index + startingIndex)
        return if (mediaItem is StormTrackMediaItem) {
            // A StormTrack item without its own initiator falls back to CUSTOMER, the same value
            // every other item type gets.
            mediaItem.playbackInitiator ?: PlaybackInitiator.CUSTOMER
        } else {
            PlaybackInitiator.CUSTOMER
        }
    }

    /**
     * Reorder, delete and clear do nothing when no sequencer was supplied.
     */
    override fun reorderItem(from: Int, to: Int) {
        sequencer?.move(from, to)
    }

    override fun deleteItem(index: Int) {
        sequencer?.removeTracks(index, false)
    }

    override fun clearItems() {
        sequencer?.clearQueue()
    }

    companion object {
        private val TAG = AmplifyPageModelDAO::class.java.simpleName

        /**
         * Resolves ids to metadata through the cloud-queue client, falling back to the sequencer's
         * maps. concatMap over the client stream emits one list per client emitted, each built on
         * the computation scheduler.
         */
        fun fetchItemsObservable(sequencer: CloudQueueSequencer?, ids: List<String>): Observable<List<QueueEntityMetadata>> {
            return CloudQueueClientSingleton.getCloudQueueClientObservable().concatMap<List<QueueEntityMetadata>> { cloudQueueClient ->
                Observable.just(ids).concatMap<List<QueueEntityMetadata>> { ids ->
                    Observable.create { emitter ->
                        val queueEntityResult = cloudQueueClient.getQueueEntityById(ids)
                        // The remote answer is used only when it succeeds with one entry per
                        // requested id. filterNotNull can still shorten that list when some
                        // entries are null.
                        if (queueEntityResult is Outcome.Success && queueEntityResult.value.size == ids.size) {
                            emitter.onNext(queueEntityResult.value.filterNotNull())
                            emitter.onComplete()
                            return@create
                        }

                        // Otherwise each id is looked up in the sequencer's entity map, then in
                        // its local entity map. Ids found in neither are logged and left out, so
                        // the emitted list can be shorter than ids and no error is signalled.
                        val queueEntityMetadataList = mutableListOf<QueueEntityMetadata>()
                        val entityMap = sequencer?.getEntityMap()
                        val localEntityMap = sequencer?.getLocalEntityMap()
                        for (entityId in ids) {
                            if (entityMap?.get(entityId) != null) {
                                queueEntityMetadataList.add(entityMap[entityId]!!)
                                continue
                            }

                            if (localEntityMap?.get(entityId) != null) {
                                queueEntityMetadataList.add(localEntityMap[entityId]!!)
                                continue
                            }

                            Log.error(TAG, "Failed to get queue entity with id $entityId")
                        }

                        emitter.onNext(queueEntityMetadataList)
                        emitter.onComplete()
                    }.subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
                }
            }
        }
    }
}
