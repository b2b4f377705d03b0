package com.amazon.mp3.cloudqueue

import android.content.Context
import android.net.Uri
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.PlayableEntitySeedIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.TrackReferenceIdTypeEnum
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.LibraryAlbumSeed
import com.amazon.digitalmusicxp.types.PlayableEntitySeed
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.digitalmusicxp.types.TrackListSeed
import com.amazon.digitalmusicxp.types.TrackReference
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.ContentCatalogStatus
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.Log
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.models.AssetQuality
import com.amazon.music.storeservice.model.TrackItem

class CloudQueuePlaybackUtil {
    companion object {
        // Uses the catalog status for eligibility when it is known, otherwise
        // allows online-only NIGHTWING/PRIME access
        internal fun getAudioMediaAccessInfo(
                isExplicit : Boolean,
                status : ContentCatalogStatus? = null
        ) : MediaAccessInfo {
            // UNKNOWN is handled like a missing status, so it gets the fallback online-only access
            // below rather than the catalog flags.
            return if (status != null && status != ContentCatalogStatus.UNKNOWN) {
                MediaAccessInfo.forEligibility(
                        isExplicit, true, false, true,
                        status.isOwned, status.isPrime, status.isSonicRush, status.isHawkfire, status.isBOP
                )
            } else {
                MediaAccessInfo.Builder()
                        .withAvailableOffline(false)
                        .withAllowedOnline(true)
                        .withCastable(true)
                        .withExplicit(isExplicit)
                        .withContentAccessType(ContentAccessType.NIGHTWING)
                        .withContentAccessType(ContentAccessType.PRIME)
                        .build()
            }
        }

        /**
         * Interludes use a CUSTOM collection id, are online-only and cannot be cast.
         */
        private fun getInterludeMediaCollectionInfo(interlude : GenericQueueEntity,
                                                     contentUri : Uri,
                                                     metricsContextMap : Map<String, String>) : MediaCollectionInfo{
            return MediaCollectionInfo(interlude.title,
                    interlude.subTitle,
                    MediaCollectionId(MediaCollectionId.Type.CUSTOM,interlude.identifier),
                    getMediaCollectionType(contentUri),
                    MediaAccessInfo.Builder()
                            .withAllowedOnline(true)
                            .withAvailableOffline(false)
                            .withExplicit(true)
                            .withCastable(false)
                            .withContentAccessType(ContentAccessType.NIGHTWING)
                            .build(),
                    getSelectionSourceMediaCollectionId(metricsContextMap, contentUri))
        }

        /**
         * Unlike audio and interludes, videos use an ASIN collection id and the video access info.
         */
        private fun getVideoMediaCollectionInfo(video : GenericQueueEntity,
                                                     contentUri : Uri,
                                                     metricsContextMap : Map<String, String>): MediaCollectionInfo{
            return MediaCollectionInfo(video.title,
                    video.subTitle,
                    MediaCollectionId(MediaCollectionId.Type.ASIN,video.identifier),
                    getMediaCollectionType(contentUri),
                    getVideoMediaAccessInfo(),
                    getSelectionSourceMediaCollectionId(metricsContextMap, contentUri))
        }

        /**
         * The collection title prefers the queue title and falls back to the song title. Access is
         * online-only, not castable and NIGHTWING, the same as interludes.
         */
        private fun getAudioMediaCollectionInfo(song : GenericQueueEntity,
                                                 contentUri : Uri, queueTitle: String?,
                                                 metricsContextMap : Map<String, String>): MediaCollectionInfo{
            return MediaCollectionInfo(queueTitle ?: song.title,
                    song.subTitle,
                    MediaCollectionId(MediaCollectionId.Type.CUSTOM,song.identifier),
                    getMediaCollectionType(contentUri),
                    MediaAccessInfo.Builder()
                            .withAllowedOnline(true)
                            .withAvailableOffline(false)
                            .withExplicit(true)
                            .withCastable(false)
                            .withContentAccessType(ContentAccessType.NIGHTWING)
                            .build(),
                    getSelectionSourceMediaCollectionId(metricsContextMap, contentUri))
        }

        private fun addTrackToCurrentQueueInBackground(uri: Uri, playSoon: Boolean, showResultNotice: Boolean) {
            // get track from uri
            // local tracks uri can be track uri or collection Id
            var uri = uri
            // A track uri is swapped for its collection uri here. If the lookup returns null, the
            // uri is kept as it is.
            val trackCollectionId = MediaProvider.Tracks.getNonTrackCollectionUri(uri)
            if (trackCollectionId != null) uri = trackCollectionId
            val factory: CirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(
                AmazonApplication.getApplication()
            )
            // Album uris are loaded by album id from the "cirrus" source. All other uris go
            // through the generic item lookup.
            val item: AbstractItem = if (MediaProvider.Albums.isAlbum(uri)) {
                factory.getAlbum("cirrus", MediaProvider.Albums.getAlbumId(uri))
            } else {
                factory.getItem(uri)
            }

            // If present, get the sort order
            val sortOrder = NowPlayingQueueUtil.getInstance().getDefaultSortOrder(uri)
            // Holds mixed element types until the first element decides how the list is converted.
            val tracks: MutableList<Any> = ArrayList<Any>()
            when (item) {
                is CatalogPlaylist -> {
                    // With "order_num", prime playlist tracks are re-sorted by track number.
                    // Otherwise the factory's order is kept.
                    if (sortOrder == "order_num") {
                        tracks.addAll(factory.getTracksForPrimePlaylist(item).sortedWith { o1, o2 ->
                            compareValues(
                                o1.trackNumber, o2.trackNumber
                            )
                        })
                    } else {
                        tracks.addAll(factory.getTracksForPrimePlaylist(item))
                    }
                }

                is Album, is Playlist, is Artist -> {
                    tracks.addAll(getMusicTracksFromContentUri(factory, uri, sortOrder))
                }

                else -> {
                    // Any other item, such as a single track, is queued as the one entry.
                    tracks.add(item)
                }
            }
            // Nothing is sent to the sequencer or the data store when no tracks resolve.
            if (tracks.isEmpty()) {
                Log.warning(TAG, "addTrackToCurrentQueue: no tracks found from $uri")
                return
            }
            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
            // With no active sequencer the call quietly does nothing, and no notice is shown.
            if (cloudQueueSequencer != null) {
                var queueEntity: List<QueueEntityMetadata> = emptyList()
                val cache = CTAPrimeCache(AmazonApplication.getApplication())
                // Convert tracks to queue entities based on their type
                if (tracks[0].javaClass == MusicTrack::class.java) {
                    // The list type is taken from the first element only, and the match is by
                    // exact class, so a subclass of MusicTrack, TrackItem, PrimeTrack or
                    // CatalogPlaylistTrack falls through to the unsupported branch. The whole list
                    // is then cast to that one type.
                    queueEntity = convertTrackToQueueEntity(
                        tracks as List<MusicTrack>,
                        cloudQueueSequencer.getCurrentPlayingQueue().getId(),
                        cloudQueueSequencer.getCurrentPlayingQueue().getCustomerId(),
                        cache
                    )
                } else if (tracks[0].javaClass == TrackItem::class.java) {
                    queueEntity = convertTrackItemToQueueEntity(
                        tracks as List<TrackItem>,
                        cloudQueueSequencer.getCurrentPlayingQueue().getId(),
                        cloudQueueSequencer.getCurrentPlayingQueue().getCustomerId()
                    )
                } else if (tracks[0].javaClass == PrimeTrack::class.java) {
                    queueEntity = convertPrimeTrackToQueueEntity(
                        tracks as List<PrimeTrack>,
                        cloudQueueSequencer.getCurrentPlayingQueue().getId(),
                        cloudQueueSequencer.getCurrentPlayingQueue().getCustomerId()
                    )
                } else if (tracks[0].javaClass == CatalogPlaylistTrack::class.java) {
                    queueEntity = convertPrimePlayListTrackToQueueEntity(
                        tracks as List<CatalogPlaylistTrack>,
                        cloudQueueSequencer.getCurrentPlayingQueue().getId(),
                        cloudQueueSequencer.getCurrentPlayingQueue().getCustomerId()
                    )
                } else {
                    // Returns before playback, the data store or the cache are touched, so an
                    // unsupported type leaves the queue unchanged.
                    Log.warning(TAG, "addTrackToCurrentQueue: unsupported track type ${tracks[0]}")
                    return
                }
                val mContext = AmazonApplication.getApplication()
                val metricsContext: MetricsContext =
                    getLocalInteractionMetricsContext(mContext, uri, PlaybackPageType.UNKNOWN, cloudQueueSequencer.getQueueId())
                val controlSource = cloudQueueSequencer.getControlSource()
                val queueTitle = cloudQueueSequencer.getQueueTitle()
                val list = convertQueueEntitiesToMediaItems(
                    queueEntity, metricsContext,
                    controlSource, uri, queueTitle
                )

                // Nulls from the conversion are dropped before the sequencer sees the list, so
                // playback may get fewer items than queueEntity holds.
                cloudQueueSequencer.addTrackToPlayback(list.filterNotNull(),playSoon)

                val cloudQueueClient =
                    CloudQueueClientSingleton.getCloudQueueClientObservable()
                val sequence: QueueSequenceSlice =
                    getCurrentPlayingQueueSequenceSlice(cloudQueueClient)
                val currentPlayingItem =
                    cloudQueueSequencer.getCurrentMediaItem()
                        .getMediaItemId(MediaItemId.Type.ASIN)
                        .id
                val currentIdx = cloudQueueSequencer.getCurrentPlayingIndex(currentPlayingItem)
                // The data store gets the full queueEntity list and the same playSoon flag as the
                // sequencer call above. The index is read after that call has already changed
                // playback.
                addTrackToDataStore(
                    queueEntity,
                    sequence,
                    playSoon,
                    currentIdx
                )
                // map each track to its album
                insertTrackIntoCTAPrimeCache(getTrackToAlbumAsinMap(tracks))

                // The notice is posted to the main thread because this method may run off it.
                if (showResultNotice) {
                    ThreadUtils.runOnMainThread { addTrackToCurrentQueueToast(playSoon) }
                }
            }
        }

        // start local playback
        fun startLocalQueueInteractionWithUri(
            client: CloudQueueClient,
            mContext: Context,
            contentUri: Uri,
            isShuffle: Boolean,
            defaultPosition: Int,
            playbackPageType: PlaybackPageType,
            controlSource: ControlSource,
            isFullScreen: Boolean,
            sortOrder: String?,
            additionalMediaCollectionId: MediaCollectionId?,
            playbackListener: PlaybackListener?,
            isUserInitiated: Boolean
        ) {
            // The parameter is shadowed so a track uri can be swapped for its collection uri
            // below.
            var contentUri = contentUri
            // parse uri to get details necessary to create queue seed
            // uri can be a collection Uri or trackUri
            var trackUri = MediaProvider.Tracks.getNonTrackCollectionUri(contentUri)
            if (trackUri != null) {
                // end up here if uri is track uri
                contentUri = trackUri
            }
            // local content uri can be album, prime playlist, track, playlist or artist
            var musicTracksList: List<Any>?
            val queueSeed: QueueSeed?
            val factory: CirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(mContext)
            var queueTitle: String?
            val item: AbstractItem? = factory.getItem(contentUri)
            if (item is Album) { //local
                musicTracksList = getMusicTracksFromContentUri(
                    factory,
                    contentUri,
                    sortOrder
                )
                queueTitle = item.title
                // Albums with an ASIN are seeded as a playable entity. Local-only albums are
                // seeded by title and artist name, and a missing value becomes an empty string.
                if (item.asin != null) {
                    queueSeed = QueueSeed(
                        seedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntitySeed = PlayableEntitySeed(
                            PlayableEntitySeedIdTypeEnum.ASIN,
                            item.asin
                        )
                    )
                } else {
                    queueSeed = QueueSeed(
                        seedType = QueueSeedTypeEnum.LIBRARY_ALBUM_ID,
                        libraryAlbumSeed =
                        LibraryAlbumSeed(
                            item.title ?: "",
                            item.artistName ?: ""
                        )
                    )
                }
            } else if (item is CatalogPlaylist) { //prime
                musicTracksList =
                    factory.getTracksForPrimePlaylist(item as CatalogPlaylist?).toList()
                // sortedBy is stable, so tracks with equal track numbers keep their playlist
                // order.
                if (sortOrder == "order_num") {
                    musicTracksList = musicTracksList.sortedBy { it.trackNumber }
                }
                queueTitle = item.title
                // A missing ASIN becomes an empty-string seed instead of going to the failure
                // path.
                queueSeed = QueueSeed(seedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID, playableEntitySeed =
                PlayableEntitySeed(PlayableEntitySeedIdTypeEnum.ASIN, item.getAsin() ?: ""))
            } else if (item is MusicTrack) { //local
                musicTracksList = listOf(item)
                queueTitle = item.getTitle()
                // A single track is seeded as a one-entry track list keyed by ASIN, with an empty
                // string when the ASIN is missing.
                queueSeed = QueueSeed(trackList = TrackListSeed(listOf(TrackReference(item.getAsin() ?: "",TrackReferenceIdTypeEnum.ASIN))), seedType = QueueSeedTypeEnum.TRACK_LIST)
            } else if (item is Playlist) { // local playlist
                musicTracksList = getMusicTracksFromContentUri(
                    factory,
                    contentUri,
                    sortOrder
                )
                queueTitle = (item as Playlist).getName()
                // The playlist id is read from the content uri, not from the item.
                queueSeed = QueueSeed(seedType=QueueSeedTypeEnum.PLAYABLE_ENTITY_ID, playableEntitySeed = PlayableEntitySeed(PlayableEntitySeedIdTypeEnum.PLAYLIST_ID, MediaProvider.Playlists.getPlaylistId(contentUri).toString()))
            } else if (item is Artist){
                musicTracksList = getMusicTracksFromContentUri(factory, contentUri, sortOrder)
                queueTitle = (item as Artist).getName()
                queueSeed = QueueSeed(seedType=QueueSeedTypeEnum.PLAYABLE_ENTITY_ID, playableEntitySeed = PlayableEntitySeed(PlayableEntitySeedIdTypeEnum.ASIN, item.asin ?: ""))
            } else {
                Log.warning(TAG, "unsupported item $item")
                musicTracksList = null
                queueTitle = null
                queueSeed = null
            }

            // Only null is rejected here, so an empty track list is still passed on to start the
            // queue. Any item type not handled above ends up in this branch with NULL_QUEUE_SEED,
            // and no queue is started.
            if (musicTracksList == null || queueSeed == null) {
                Log.error(TAG, "fail to parse uri, unable to start cloudqueue : $contentUri")
                if (playbackListener != null) {
                    playbackListener.onPlaybackFailure(
                        PlaybackError.NULL_QUEUE_SEED
                )}
                return
            }
            else {
                // start queue from local seed
                val customerId = AccountDetailUtil.get(mContext).getCustomerId()
                // A null title is passed as an empty string. The customer id is read at the moment
                // the queue starts.
                startLocalQueueInteraction(
                    customerId,
                    queueTitle ?: "", client, mContext, musicTracksList, defaultPosition,
                    isShuffle, queueSeed, contentUri, playbackPageType, null, false, controlSource,
                    isFullScreen, additionalMediaCollectionId, isUserInitiated
                )
            }
        }

        // true when the asset qualities provide a video PID
        fun isTrackVideo(assetQualities: List<AssetQuality>?): Boolean {
            // Null asset qualities give false without calling VideoUtil. Otherwise the result is
            // true only when a non-empty PID is found.
            return assetQualities != null && VideoUtil.getDefaultOrFirstAvailablePID(
                assetQualities
            ).isNotEmpty()
        }
    }
}
