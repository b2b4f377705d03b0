package com.amazon.mp3.cloudqueue;

import android.content.Context
import android.net.Uri
import androidx.collection.LruCache
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.CuePoints
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.digitalmusicxp.types.FixedSizeImage
import com.amazon.digitalmusicxp.types.ImageMetadata
import com.amazon.digitalmusicxp.types.MetricsContextTuple
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper
import com.amazon.mp3.util.DbUtil
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityItem
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import java.lang.ref.WeakReference
import java.util.UUID

class CloudQueuePlaybackUtil {

    companion object {

        // Caches album ids looked up by album ASIN
        private val albumIdCache: LruCache<String, Long> = LruCache(64)

        /**
         * Checks run in order and the first substring match wins, so a message with both
         * "unauthorized" and "timeout" maps to TOU. Matching is case-sensitive, and anything
         * unmatched becomes UnknownFailure.
         */
        private fun checkErrorType(error: String): PlaybackException.PlaybackError {
            return if (error.contains("unauthorized")) {
                PlaybackException.PlaybackError.TOU
            } else if (error.contains("timeout")) {
                PlaybackException.PlaybackError.StationCannotContinue
            } else if (error.contains("Unable to resolve host")) {
                PlaybackException.PlaybackError.NetworkFailure
            } else {
                PlaybackException.PlaybackError.UnknownFailure
            }
        }

        fun getMediaCollectionType(
            contentUri: Uri?,
            metricsContext: MetricsContext? = null
        ): MediaCollectionType {
            // With no URI the result is always SONGS, even if a metrics context is given.
            if (contentUri == null) return MediaCollectionType.SONGS
            // A selection source type already in the metrics context takes precedence over one
            // derived from the URI.
            return SequencerHelper.getMediaCollectionType(
                metricsContext?.selectionSourceType
                    ?: SelectionSourceHelper.getSelectionSourceType(
                        contentUri
                    )
            )
        }


        /**
         * The luid is reused only when it is non-empty, neither a prime nor a local luid, and
         * contains a '-'. Otherwise a fresh random UUID is returned, so repeated calls for such
         * tracks never give the same id.
         */
        private fun getQueueEntityMetadataId(luid: String?): String {
            return if (luid.isNullOrEmpty()
                || IdGenerator.isPrimeLuid(luid)
                || IdGenerator.isLocalLuid(luid)
                || !luid.contains('-')
            ) UUID.randomUUID().toString() else luid
        }

        private fun getDefaultImageMetadata(imageURL: String?): ImageMetadata {
            return ImageMetadata(
                null,
                FixedSizeImage(
                    null,
                    null,
                    null,
                    imageURL ?: ""
                ),
                null,
                null
            )
        }

        /**
         * Converts seconds to milliseconds starting at 0, e.g. 215 becomes 215000. A null duration
         * gives an end of 0. Int math overflows past about 2,147,483 seconds.
         */
        private fun getCuePoints(durationInSecond: Int?): CuePoints {
            return CuePoints(
                0,
                (durationInSecond ?: 0) * 1000
            )
        }


        /**
         * Get list of tracks from content provider for collection type uri
         *
         * @param sortOrder track sort order for fetched trackUri
         */

        private fun getMusicTracksFromContentUri(
            cirrusSourceLibrary: CirrusSourceLibraryItemFactory,
            uri: Uri,
            sortOrder: String?
        ): List<MusicTrack> {

            // Append the tracks path to the collection uri
            val uri = uri.buildUpon()
                .appendPath("tracks").build()
            val trackList = mutableListOf<MusicTrack>()

            val cursor = MediaProvider.getInstance().query(
                uri,
                cirrusSourceLibrary.trackProjection, null, null, sortOrder
            )
            Log.debug(
                TAG,
                "getMusicTracksFromContentUri collectionUri=$uri sortOrder=$sortOrder"
            )
            try {
                // A null or empty cursor yields an empty list. The finally block still closes the
                // cursor on this early return, or if reading a track throws.
                if (cursor == null || !cursor.moveToFirst()) {
                    Log.warning(
                        TAG,
                        "getMusicTracksFromContentUri failed to find collectionUri: $uri"
                    )
                    return emptyList()
                }
                // moveToFirst already positioned the cursor, so the first row is read before the
                // moveToNext loop.
                val track = cirrusSourceLibrary.getTrack(
                    cursor
                )
                trackList.add(track)

                while (cursor.moveToNext()) {
                    val item = cirrusSourceLibrary.getTrack(
                        cursor
                    )
                    trackList.add(item)
                }
            } finally {
                DbUtil.closeCursor(cursor)
            }
            // Returns a read-only copy of the list.
            return trackList.toList()
        }


        fun QueueEntityMetadata.toEntityReference(
            capabilitySetId: String,
            metricsContextId: String?
        ): EntityReference {
            // A null metrics context id becomes an empty string.
            return EntityReference(
                this@toEntityReference.id,
                this@toEntityReference.identifier,
                this@toEntityReference.identifierType,
                capabilitySetId,
                metricsContextId ?: "",
                null
            )
        }

        /**
         * Extract a 'selectionSourceId' from station and playlist URIs.
         */
        @JvmStatic
        internal fun getSelectionSourceIdFromUri(contentUri: Uri?): String? {
            return when {
                MediaProvider.Station.isStation(contentUri) -> {
                    // Stations built from any seed are identified by their seed id rather than the
                    // station key.
                    if (MediaProvider.Station.isStationFromAnything(contentUri)) {
                        MediaProvider.Station.getStationFromAnythingSeedId(contentUri)
                    } else {
                        MediaProvider.Station.getKey(contentUri)
                    }
                }

                // An empty catalog id falls back to the playlist luid. A null catalog id makes the
                // whole result null, with no luid fallback.
                MediaProvider.Playlists.isPlaylist(contentUri) -> {
                    MediaProvider.Playlists.getCatalogPlaylistId(contentUri)
                        ?.let { it.ifEmpty { MediaProvider.Playlists.getPlaylistLuid(contentUri) } }
                }

                else -> null
            }
        }

        internal fun getSelectionSourceMediaCollectionId(
            metricsContextMap: Map<String, String>, contentUri: Uri?
        ): MediaCollectionId? {
            (metricsContextMap["selectionSourceId"] ?: getSelectionSourceIdFromUri(contentUri))?.let {
                return MediaCollectionId(MediaCollectionId.Type.SELECTION_SOURCE_ID, it)
            }
            return null
        }


        fun getLocalInteractionMetricsContext(
            context: Context, contentUri: Uri?, playbackPageType: PlaybackPageType, queueId: String?,
            cirrusFactory: CirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(context)
        ): MetricsContext {
            // Without a URI, every field except pageType is null or false, including queueId.
            contentUri ?: return MetricsContext(
                selectionSourceId = null,
                selectionSourceType = null,
                pageType = playbackPageType,
                eligibilityOnDemand = false,
                queueId = null,
            )
            // Drops the tracks segment so the lookup resolves the collection item itself.
            val uri = ContentPlaybackUtils.removeTracksFromUriIfNeeded(contentUri)
            val item: AbstractItem? = cirrusFactory.getItem(uri)
            val eligibilityUtil = EligibilityUtil()
            // An unresolvable item counts as not on-demand eligible.
            val eligibilityOnDemand = item?.let { eligibilityUtil.getOnDemand(it) } ?: false

            return MetricsContext(getSelectionSourceIdFromUri(uri),
                SelectionSourceHelper.getSelectionSourceType(uri, item),
                playbackPageType,
                eligibilityOnDemand,
                queueId
            )
        }

        /**
         * Creates MetricsContext from the given metrics context tuples
         *
         * @param metricsContextTuple List of MetricsContextTuple
         * @param playbackPageType    PlaybackPageType of the page this is coming from
         */
        fun getOnlineInteractionMetricsContext(
            metricsContextTuple: List<MetricsContextTuple>?, playbackPageType: PlaybackPageType
        ): MetricsContext {
            return MetricsContext.from(convertMetricsTupleToMap(metricsContextTuple)).apply {
                // The page type passed in overrides any value built from the tuples.
                pageType = playbackPageType
            }
        }

        /**
         * @param albumAsin ASIN of the album
         * @return album id for the supplied album Asin, or null if none is found
         */

        private fun getAlbumId(albumAsin: String?): Long? {
            // A null ASIN returns null without querying. Only found ids are cached, so an ASIN
            // with no album is queried again on every call. The cache keeps the 64 most recently
            // used entries.
            var albumID: Long? = null
            val contentUri = MediaProvider.Albums.getContentUri("cirrus")
            albumAsin?.let {
                albumID = albumIdCache.get(it)
                if (albumID == null) {
                    albumID = CirrusMediaSource.getAlbumOrArtistIdByAsin(
                        AmazonApplication.getApplication().applicationContext, contentUri, albumAsin
                    )
                    albumID?.let {
                        albumIdCache.put(albumAsin, it)
                    }
                }
            }
            return albumID
        }

        private data class PlaybackContext(
            val context: WeakReference<Context>,
            val isStation: Boolean,
            val contentUri: Uri?,
            val upsellInformation: UpsellInformation?,
            val npsContextualClarity: NpsContextualClarityItem?
        )
    }
}
