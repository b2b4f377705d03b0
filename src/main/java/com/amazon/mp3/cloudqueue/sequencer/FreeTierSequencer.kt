/*
 * Drives its RemoteSourceSequencer base through copySequencerInfo and setSequencerInfo: every
 * change is made on a copy that is then set back whole. fetchCurrentMediaItem and
 * fetchUpcomingMediaItems share one fetch path guarded by isFetching, so at most one page load
 * runs at a time and requests made meanwhile are dropped. Loads run on a background thread, errors
 * reach the player through notifyErrorFetchingMediaItems, and the guard is cleared on the main
 * thread. The first entity of a page sets the metrics context once and replaces the collection
 * image map when it has a manifest.
 */
package com.amazon.mp3.cloudqueue.sequencer

import android.content.Context
import com.amazon.mp3.cloudqueue.CloudQueueFactory
import com.amazon.mp3.cloudqueue.CloudQueueNoNextException
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.musicplayqueueservice.client.v2.common.SimplePlayableEntityIdentifier
import com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueRequestV1
import com.amazon.musicplayqueueservice.client.v2.track.AudioUrl
import com.amazon.musicplayqueueservice.client.v2.track.GenericAudioMetadata
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksRequestV1
import com.amazon.musicplayqueueservice.client.v2.track.ImageManifest
import java.util.concurrent.TimeUnit

/**
 * Plays a queue that the play queue service (MPQS) builds from the given identifiers: the queue is
 * created on the first fetch, then its tracks are fetched page by page with the page token the
 * service returns, until it returns none. Tracks streamed from a URL become queue items; tracks
 * with another kind of source are skipped.
 */
class FreeTierSequencer(
    private val context: Context,
    private val playbackPageType: PlaybackPageType,
    private val allowSkipping: Boolean,
    private val playableEntityIdentifierList: List<PlayableEntityIdentifier>?,
    private var pageToken: String?,
    private val mediaCollectionType: MediaCollectionType?,
    private val isVoiceInitiated: Boolean,
    isCollectionShuffled: Boolean,
    private val startAtIdentifier: String?,
    private val additionalMediaCollectionIds: List<MediaCollectionId?>?,
    private val queueDisplayName: String?
) : RemoteSourceSequencer(false) {

    /**
     * Starts true when resuming from a page token; loadNextPage sets it only after the create call
     * returns, and nothing resets it, so no fetch creates a second queue.
     */
    private var isQueueCreated = pageToken != null
    /**
     * Read by the player's fetching checks across threads; set under modificationLock and cleared
     * on the main thread.
     */
    @Volatile
    private var isFetching = false
    /**
     * Taken from the first entity that carries one, then kept for the whole queue.
     */
    private var metricsContext: MetricsContext? = null
    /**
     * Null until a page's first entity has an image manifest; each such page replaces it.
     */
    private var imageUrlMap: Map<String, String>? = null

    /**
     * Loading stays possible until a page arrives without a next token; the collection info
     * carries the session id plus every non-null extra id.
     */
    init {
        val sequencerInfo = copySequencerInfo()
        sequencerInfo.setCanLoadMore(true)
        sequencerInfo.setCanShuffle(isCollectionShuffled)
        sequencerInfo.setCanSkipNext(allowSkipping)
        val mediaCollectionInfo = MediaCollectionInfo(queueDisplayName, null, null, mediaCollectionType, constructMediaAccessInfo())
        mediaCollectionInfo.addId(playbackSessionId)
        additionalMediaCollectionIds?.filterNotNull()?.forEach { mediaCollectionInfo.addId(it) }
        sequencerInfo.setMediaCollectionInfo(mediaCollectionInfo)
        setSequencerInfo(sequencerInfo)
    }

    /**
     * A null list reads as empty.
     */
    fun getQueuePlayableEntityIdentifierList(): List<PlayableEntityIdentifier> = playableEntityIdentifierList ?: emptyList()

    /**
     * False for a null collection type; true only for the six station and station-seed types in
     * STATION_TYPES.
     */
    fun isStationPlayback(): Boolean = mediaCollectionType in STATION_TYPES

    override fun isFetchingCurrentMediaItem(): Boolean = isFetching

    override fun isFetchingUpcomingMediaItems(): Boolean = isFetching

    override fun fetchCurrentMediaItem() = fetch()

    /**
     * lastKnownIndex is not used: the next page comes from the stored token, not from a position.
     */
    override fun fetchUpcomingMediaItems(lastKnownIndex: Int) = fetch()

    private fun fetch() {
        synchronized(modificationLock) {
            // Check and set share the lock, so two racing fetch calls start only one load.
            if (isFetching) return
            isFetching = true
        }
        ThreadUtils.runInBackground {
            try {
                loadNextPage()
            } catch (e: CloudQueueNoNextException) {
                // Queue-specific reasons keep their own exception; any other failure is logged and
                // reported with the extra freeTierFetchFailure argument.
                notifyErrorFetchingMediaItems(getPlaybackException(e, e.message))
            } catch (e: Exception) {
                Log.error(TAG, "Failed to fetch tracks", e)
                notifyErrorFetchingMediaItems(getPlaybackException(e, e.message, "freeTierFetchFailure"))
            } finally {
                // The new info is applied on the main thread, so the next fetch may start only
                // after it: this runs there, after it.
                ThreadUtils.callOnMainThread(Runnable { isFetching = false })
            }
        }
    }

    private fun loadNextPage() {
        // Fails with DEVICE_OFFLINE before any service call is made.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            throw CloudQueueNoNextException(CloudQueueNoNextException.Reason.DEVICE_OFFLINE)
        }
        val service = CloudQueueFactory.getInstance(context).getCloudQueueService()
        // A missing identifier or a null create response throws before isQueueCreated is set, so
        // the next fetch tries to create the queue again.
        if (!isQueueCreated) {
            // The queue is built from the first identifier; the service seeds it from there.
            val identifier = playableEntityIdentifierList?.firstOrNull()
                ?: throw CloudQueueNoNextException(CloudQueueNoNextException.Reason.INVALID_STATION_SEED)
            val request = CreateQueueRequestV1()
            request.setIdentifier(identifier.identifier)
            request.setIdentifierType(identifier.playableEntityIdentifierType.name)
            request.setIsVoiceInitiatedRequest(isVoiceInitiated)
            val queue = service.startCloudQueue(request)?.queue
                ?: throw CloudQueueNoNextException(CloudQueueNoNextException.Reason.PROCESSING_ERROR)
            // The new queue's token is the one the first track request below sends.
            pageToken = queue.pageToken
            isQueueCreated = true
        }
        val request = GetNextTracksRequestV1()
        request.setPageToken(pageToken)
        // At most PAGE_SIZE tracks are asked for per request.
        request.setNumberOfTracks(PAGE_SIZE)
        request.setIsVoiceInitiatedRequest(isVoiceInitiated)
        val response = service.getTrackForCloudQueue(request)
            ?: throw CloudQueueNoNextException(CloudQueueNoNextException.Reason.PROCESSING_ERROR)
        val entities = response.queuedEntityMetadataList.orEmpty().filterIsInstance<GenericAudioMetadata>()
        // Entities stay paired with their items so the start index matches positions in mediaItems
        // even when an entity without an audio URL is skipped; for entities A, B (no URL), C the
        // items are [A, C] and a start at C resolves to 1, not 2.
        val itemsByEntity = entities.mapNotNull { entity -> toMediaItem(entity)?.let { entity to it } }
        val mediaItems = itemsByEntity.map { it.second }
        // On the first page, playback starts at the requested track when the page holds it.
        val sequencerInfo = copySequencerInfo()
        // The queue is still empty before this page's items are added only when this is the first
        // page.
        val isFirstPage = sequencerInfo.getQueue().isEmpty()
        // Gives -1 when there is no start identifier, this is a later page, or the page lacks the
        // track.
        val startIndex = if (startAtIdentifier != null && isFirstPage) {
            itemsByEntity.indexOfFirst { (it.first.identifier as? SimplePlayableEntityIdentifier)?.identifier == startAtIdentifier }
        } else -1
        // A null next token ends the queue: canLoadMore turns false below.
        pageToken = response.nextPageToken
        entities.firstOrNull()?.let { first ->
            if (metricsContext == null && first.metricsContext != null) {
                metricsContext = MetricsContext.from(first.metricsContext)
            }
            (first.imageMetadata as? ImageManifest)?.urls?.let { imageUrlMap = it }
        }

        // New items go after those already queued, so earlier pages keep their positions.
        sequencerInfo.getQueue().addAll(mediaItems)
        sequencerInfo.setCanLoadMore(pageToken != null)
        // Only a positive index moves the position; 0 or -1 leaves it as it was.
        if (startIndex > 0) {
            sequencerInfo.setCurrentPosition(startIndex)
        }
        setSequencerInfo(sequencerInfo)
        // Posted after the info above, so it sees the loaded tracks.
        ThreadUtils.callOnMainThread(Runnable { updateMediaCollectionInfo() })
        // Only a first page with no playable items and no next token is an error; an empty later
        // page just ends loading, and an empty first page with a next token leaves canLoadMore
        // true.
        if (mediaItems.isEmpty() && pageToken == null && isFirstPage) {
            throw CloudQueueNoNextException(CloudQueueNoNextException.Reason.REACH_END_OF_QUEUE)
        }
    }

    private fun toMediaItem(entity: GenericAudioMetadata): MediaItem? {
        // A source that isn't an AudioUrl, or a null url, yields no item.
        val url = (entity.source as? AudioUrl)?.url
        if (url == null) {
            Log.warning(TAG, "Skipping ${entity.entityReference}: no audio url")
            return null
        }
        // Prefers the FULL entry of the manifest, else whichever entry the map yields first; null
        // when there is no manifest or it has no entries.
        val imageUrl = (entity.imageMetadata as? ImageManifest)?.urls?.get(IMAGE_URL_KEY)
            ?: (entity.imageMetadata as? ImageManifest)?.urls?.values?.firstOrNull()
        val collectionInfo = MediaCollectionInfo(queueDisplayName, null, null, mediaCollectionType, constructMediaAccessInfo())
        // subTitle becomes the artist name, and seconds times 1000 gives milliseconds, so 215
        // seconds become 215000.
        return CloudQueueTrackMediaItem(url, entity.entityReference, entity.title, entity.subTitle,
            (entity.durationInSeconds * TimeUnit.SECONDS.toMillis(1)).toLong(), imageUrl,
            constructMediaAccessInfo(), collectionInfo, playbackPageType).apply {
            entity.metricsContext?.let { setMetricsContext(it) }
        }
    }

    /**
     * Every item of this queue is online-only: not available offline, not castable, not marked
     * explicit, with NIGHTWING access.
     */
    override fun constructMediaAccessInfo(): MediaAccessInfo = MediaAccessInfo.Builder()
        .withAllowedOnline(true)
        .withAvailableOffline(false)
        .withCastable(false)
        .withExplicit(false)
        .withContentAccessType(ContentAccessType.NIGHTWING)
        .build()

    override fun getMetricsContext(): MetricsContext? = metricsContext

    override fun getQueueTitle(): String? = queueDisplayName

    override fun getCollectionPrimaryIdType(): MediaCollectionId.Type = MediaCollectionId.Type.MPQS

    override fun getCollectionImageUrlIdType(): MediaCollectionId.Type = MediaCollectionId.Type.CLOUD_QUEUE_IMAGE_URL

    override fun getImageUrlMap(): Map<String, String>? = imageUrlMap

    /**
     * True once any track has been queued, judged by queueEnd being above zero.
     */
    override fun hasInitTrackLoaded(): Boolean = queueEnd > 0

    companion object {
        private val TAG = FreeTierSequencer::class.java.simpleName
        private const val PAGE_SIZE = 10
        private const val IMAGE_URL_KEY = "FULL"
        private val STATION_TYPES = setOf(
            MediaCollectionType.PRIME_STATION, MediaCollectionType.UNLIMITED_STATION, MediaCollectionType.AMF_STATION,
            MediaCollectionType.PRIME_STATION_SEED, MediaCollectionType.UNLIMITED_STATION_SEED, MediaCollectionType.AMF_STATION_SEED
        )
    }
}
