package com.amazon.mp3.cloudqueue

import android.net.Uri
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.enums.PlaybackAssetSourceTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntitySubtypeEnum
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.digitalmusicxp.types.PlaybackAssetSource
import com.amazon.digitalmusicxp.types.TrackAlbum
import com.amazon.digitalmusicxp.types.TrackArtist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.EntityValidatorUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.music.storeservice.model.TrackItem
import java.util.ArrayList

/**
 * Stateless helpers that turn each kind of track model into QueueEntityMetadata rows for one queue
 * and customer.
 */
class CloudQueuePlaybackUtil {


    companion object {

        // Falls back to a prime or library content URI when no track URI is known for the entity
        private fun retrieveTrackUriFromEntityId(entityIdentifier: String, entityType: QueueEntityIdTypeEnum): Uri = ContentPlaybackUtils.getTrackUri(entityIdentifier).run {
            // DEFAULT_URI marks that no track URI is known for this id, so only then is a content
            // URI built.
            if (this != ContentPlaybackUtils.DEFAULT_URI) {
                this
            } else {
                val luid = entityIdentifier
                // Catalog ids resolve through the prime-playlist context and library ids through
                // the cirrus source. Any other id type returns the default URI unchanged.
                if (entityType == QueueEntityIdTypeEnum.CATALOG_TRACK_ID) {
                    val asin = entityIdentifier
                    val context = "cirrus-local"
                    val subContext = "primeplaylist"
                    MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(context, subContext, asin)
                } else if (entityType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID) {
                     MediaProvider.Tracks.getContentUri("cirrus", luid)
                } else this
            }
        }

        /**
         * Returns one entry per input track, in input order. An empty list gives an empty result.
         */
        @WorkerThread
        fun convertTrackToQueueEntity(track: List<MusicTrack>, queueId: String, customerId: String, primeCache: CTAPrimeCache?): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            // Read once, so every entry from this call has the same created and updated time.
            val now = System.currentTimeMillis()
            track.forEach { item ->
                var playbackAssetSource: PlaybackAssetSource? = null
                // The id type follows ownership only, not which id is picked below. An owned track
                // with a strict ASIN is still typed LIBRARY_TRACK_ID.
                val entityIdTypeEnum = if (item.ownershipStatus == ContentOwnershipStatus.OWNED) {
                    QueueEntityIdTypeEnum.LIBRARY_TRACK_ID
                } else {
                    QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                }
                // Anything failing the strict ASIN check, including null, falls back to the luid.
                val entityId = if (EntityValidatorUtil.isStrictAsin(item.asin)) {
                    item.asin
                } else {
                    item.luid
                }
                // Video takes precedence, so a video with a localUri still gets a PID source.
                // Audio without a localUri gets no source.
                val isEntityVideo = isTrackVideo(item.assetQualities)
                if (isEntityVideo) {
                    playbackAssetSource = PlaybackAssetSource(PlaybackAssetSourceTypeEnum.PID, VideoUtil.getDefaultOrFirstAvailablePID(item.assetQualities))
                } else if (item.localUri != null) {
                    playbackAssetSource = PlaybackAssetSource(PlaybackAssetSourceTypeEnum.URL, item.localUri)
                }
                var subType = if (isEntityVideo) {
                    QueueEntitySubtypeEnum.VIDEO
                } else {
                    QueueEntitySubtypeEnum.AUDIO
                }
                // Both fields must be present. Otherwise artists is null, and so is the artist
                // list inside the album.
                val artists = if (item.artistAsin != null && item.artistName != null) {
                    listOf(TrackArtist(item.artistAsin, name = item.artistName, links = emptyList()))
                } else null
                // The metadata id comes from the luid even when queueEntityId is the ASIN.
                val metadataID = getQueueEntityMetadataId(item.luid)

                // Duration goes from seconds to milliseconds, so 215 becomes 215000f. Cue points
                // use the truncated value, so 215.7 seconds becomes 215. Artwork falls back to the
                // prime cache by album ASIN, and stays null when primeCache is null.
                add(
                    QueueEntityMetadata(
                        customerId = customerId,
                        queueId = queueId,
                        id = metadataID,
                        queueEntityId = entityId,
                        queueEntityIdType = entityIdTypeEnum,
                        queueEntityIdSubType = subType,
                        duration = item.duration.toFloat() * 1000,
                        title = item.title,
                        subtitle = item.albumName,
                        image = getDefaultImageMetadata(item.albumArtUrl
                            ?: primeCache?.getArtworkUrlForAsin(item.albumAsin)),
                        parentalControls = ParentalControls(item.isExplicit),
                        album = if (item.albumName != null) {
                            TrackAlbum(item.artistName, artists, item.albumAsin, item.albumName)
                        } else null,
                        artists = artists,
                        hasLyrics = item.hasLyrics(),
                        cuePoints = getCuePoints(item.duration.toInt()),
                        entityIdSource = playbackAssetSource,
                        contentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(
                            item.contentEncodings
                        ),
                        asin = item.asin,
                        createdTime = now,
                        updatedTime = now
                    )
                )
            }
        }

        /**
         * Every entry is typed as a catalog track and carries no playback asset source.
         */
        @WorkerThread
        fun convertTrackItemToQueueEntity(track: List<TrackItem>, queueId: String, customerId: String): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            // The artist's main image is always empty.
            track.forEach { item ->
                val artist = listOf(TrackArtist(item.artist.asin, "", item.artist.name, emptyList()))

                val subId = getQueueEntityMetadataId(item.objectId)
                // A null ASIN becomes an empty queueEntityId, while the asin field keeps the null.
                val asin = item.asin ?: ""
                val subIdType = QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                val name = item.title
                val albumTitle = item.album.title
                val duration = item.duration * 1000f
                val imageUrl = item.album.image
                // Each item reads the clock twice, so created and updated times can differ by a
                // few milliseconds.
                val addedAt = System.currentTimeMillis()
                val updatedTime = System.currentTimeMillis()
                val lyrics = item.isHasLyrics
                val explicit = item.parentalControls.isHasExplicitLanguage
                val parentalControls = ParentalControls(explicit)
                val album = TrackAlbum(item.artist.name, artist, item.album.asin, item.album.title)
                val cuePoints = getCuePoints(item.duration)
                val contentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(ContentEncodingDecoder.loadFrom(item.contentEncoding))
                val queueEntityMetadata = QueueEntityMetadata(customerId, queueId, subId, asin, subIdType, duration = duration, title = name, subtitle = albumTitle, image = getDefaultImageMetadata(imageUrl), parentalControls = parentalControls, album = album, artists = artist, hasLyrics = lyrics, cuePoints = cuePoints, contentEncodings = contentEncodings, asin = item.asin, createdTime = addedAt, updatedTime = updatedTime)
                add(queueEntityMetadata)
            }
        }

        /**
         * Tracks without an ASIN are dropped, so the result can be shorter than the input.
         */
        @WorkerThread
        fun convertPrimeTrackToQueueEntity(track: List<PrimeTrack>, queueId: String, customerId: String): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            track.forEach { item ->
                val queueEntityMetadata = item.asin?.let {
                    var playbackAssetSource: PlaybackAssetSource? = null
                    val isEntityVideo = isTrackVideo(item.assetQualities)
                    if (isEntityVideo) {
                        item.assetQualities?.let { qualities ->
                            val pid = VideoUtil.getDefaultOrFirstAvailablePID(qualities)
                            // A video whose qualities give no PID ends up with no source and is
                            // not switched to the local URI.
                            playbackAssetSource = pid?.let { PlaybackAssetSource(PlaybackAssetSourceTypeEnum.PID, it) }
                        }
                    } else playbackAssetSource = item.localUri?.let { PlaybackAssetSource(PlaybackAssetSourceTypeEnum.URL, it) }
                    var subType = if (isEntityVideo) {
                        QueueEntitySubtypeEnum.VIDEO
                    } else QueueEntitySubtypeEnum.AUDIO

                    // Missing artist ASIN or name becomes an empty string rather than null.
                    val artist = listOf(
                        TrackArtist(
                            asin = item.artistAsin ?: "",
                            mainImage = "",
                            name = item.artist ?: "",
                            links = emptyList()
                        )
                    )
                    val subId = getQueueEntityMetadataId(item.luid)
                    val asin = it
                    val subIdType = QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                    val name = item.title
                    val albumTitle = item.album
                    // An unknown duration stays null instead of being zeroed.
                    val duration = item.duration?.let { it.toFloat() * 1000 }
                    val imageUrl = item.artworkUri
                    val addedAt = System.currentTimeMillis()
                    val updatedTime = System.currentTimeMillis()
                    val lyrics = item.hasLyrics()
                    val explicit = item.isExplicit

                    val parentalControls = ParentalControls(explicit)

                    val album = TrackAlbum(
                        item.artist,
                        artist,
                        item.albumAsin,
                        item.album ?: ""
                    )
                    val cuePoints = getCuePoints(item.duration)
                    val contentEncodings =
                        CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(item.contentEncoding)


                    val queueEntityMetadata = QueueEntityMetadata(
                        customerId = customerId,
                        queueId = queueId,
                        id = subId,
                        queueEntityId = asin,
                        queueEntityIdType = subIdType,
                        queueEntityIdSubType = subType,
                        duration = duration,
                        title = name,
                        subtitle = albumTitle,
                        image = getDefaultImageMetadata(imageUrl),
                        parentalControls = parentalControls,
                        album = album,
                        artists = artist,
                        hasLyrics = lyrics,
                        cuePoints = cuePoints,
                        entityIdSource = playbackAssetSource,
                        contentEncodings = contentEncodings,
                        asin = item.asin,
                        createdTime = addedAt,
                        updatedTime = updatedTime
                    )
                    queueEntityMetadata
                }

                queueEntityMetadata?.let { add(it) }
            }
        }

        /**
         * Only videos get a playback source here. Audio entries never carry a local URL.
         */
        @WorkerThread
        fun convertPrimePlayListTrackToQueueEntity(track: List<CatalogPlaylistTrack>, queueId: String, customerId: String): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            track.forEach { item ->
                var playbackAssetSource: PlaybackAssetSource? = null
                val isEntityVideo = isTrackVideo(item.assetQualities)
                if (isEntityVideo) {
                    playbackAssetSource = PlaybackAssetSource(PlaybackAssetSourceTypeEnum.PID, VideoUtil.getDefaultOrFirstAvailablePID(item.assetQualities))
                }

                var subType = if (isEntityVideo) {
                    QueueEntitySubtypeEnum.VIDEO
                } else {
                    QueueEntitySubtypeEnum.AUDIO
                }
                val artist = listOf(TrackArtist(item.artistAsin, "", item.artistName, emptyList()))
                val subId = getQueueEntityMetadataId(item.getLuid())
                val asin = item.asin
                val subIdType = QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                val name = item.title
                val albumTitle = item.albumName
                val duration = item.durationSeconds * 1000f
                val imageUrl = item.albumArtUrl
                val addedAt = System.currentTimeMillis()
                val updatedTime = System.currentTimeMillis()
                val lyrics = item.hasLyrics()
                val explicit = item.isExplicit
                val parentalControls = ParentalControls(explicit)
                val album = TrackAlbum(item.artistName, artist, item.albumAsin, item.getAlbumName())
                val cuePoints = getCuePoints(item.durationSeconds)
                val contentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(item.getContentEncoding())
                // The first twelve arguments are positional, so they depend on the
                // QueueEntityMetadata constructor's parameter order.
                val queueEntityMetadata = QueueEntityMetadata(customerId, queueId, subId, asin, subIdType, subType, duration, name, albumTitle, getDefaultImageMetadata(imageUrl), parentalControls, album, artists = artist, hasLyrics = lyrics, cuePoints = cuePoints, entityIdSource = playbackAssetSource, contentEncodings = contentEncodings, asin = item.asin, createdTime = addedAt, updatedTime = updatedTime)
                add(queueEntityMetadata)
            }
        }
    }
}
