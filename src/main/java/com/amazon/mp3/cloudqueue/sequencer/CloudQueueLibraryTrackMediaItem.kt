/*
 * Wraps a cloud queue entry for a library track as a MediaItem marked as owned content, allowed
 * online, available offline and castable. The superclass gets no primary id. The init block then
 * attaches data in a fixed order: metrics context, artist and album collection infos, an album art
 * id on the album info, an OWNED id for library track ids, an ASIN id, and a local URI id. Each
 * helper skips its step when its input is empty or invalid, so an entry with little metadata still
 * yields an item with a title and duration.
 */
package com.amazon.mp3.cloudqueue.sequencer

import android.net.Uri
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.TrackAlbum
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.library.util.EntityValidatorUtil
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.util.StringUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import java.io.File

class CloudQueueLibraryTrackMediaItem(
    queueEntity: QueueEntityMetadata,
    playbackPageType: PlaybackPageType,
    sourceCollection: MediaCollectionInfo?,
    metricsContext: MetricsContext
) : MediaItem(
    null,
    queueEntity.title,
    durationOf(queueEntity),
    MediaItem.Type.OWNED_CONTENT,
    MediaAccessInfo.Builder()
        .withAllowedOnline(true)
        .withAvailableOffline(true)
        .withCastable(true)
        .withExplicit(queueEntity.parentalControls?.hasExplicitLanguage ?: false)
        .withContentAccessType(ContentAccessType.OWNED)
        .build(),
    null,
    Playback.getInstance().getPlaybackConfig().mediaLinkProvider,
    Playback.getInstance().getPlaybackConfig().mediaItemImageUriProvider,
    playbackPageType,
    false,
    sourceCollection
) {
    private var mTrackType: QueueEntityIdTypeEnum? = null

    init {
        setMetricsContext(metricsContext.toMap())
        // Only the first listed artist is used; a missing artist list leaves artist null, which
        // passes empty strings and so adds no artist info.
        val artist = queueEntity.artists?.firstOrNull()
        val album: TrackAlbum? = queueEntity.album
        this.addCollectionId(
            artist?.name ?: "",
            artist?.asin ?: "",
            MediaCollectionType.ARTIST,
            this
        )
        this.addCollectionId(
            album?.name ?: "",
            album?.asin ?: "",
            MediaCollectionType.ALBUM,
            this
        )
        // Must run after the album collection info is added, because addAlbumId only attaches to
        // that existing info and does nothing when the album had no name.
        this.addAlbumId("0", this)
        mTrackType = queueEntity.identifierType
        if ((mTrackType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID)) {
            this.addLuid(queueEntity.id, this)
        }
        this.addAsin(queueEntity.playableAsin, this)
        this.configureOffline(this, queueEntity)
    }

    /**
     * Adds an info only when name is non-empty. An empty asin still adds the info, but with no
     * collection id: artist name "A" with asin "" gives an ARTIST info with a null id. The info's
     * access copies this item's offline and online flags.
     */
    private fun addCollectionId(
        name: String,
        asin: String,
        collectionType: MediaCollectionType,
        mediaItem: MediaItem
    ) {
        if (!StringUtils.isEmpty(name)) {
            var collectionId: MediaCollectionId? = null
            if (!StringUtils.isEmpty(asin)) {
                collectionId = MediaCollectionId(MediaCollectionId.Type.ASIN, asin)
            }
            val mediaAccessInfo = mediaItem.getMediaAccessInfo()
            val accessInfo = MediaAccessInfo.fullAccess(
                mediaAccessInfo.isAvailableOffline(),
                mediaAccessInfo.isAllowedOnline()
            )
            if ((mTrackType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID)) {
                accessInfo.getContentAccessTypes().add(ContentAccessType.OWNED)
            }
            mediaItem.addMediaCollectionInfo(
                MediaCollectionInfo(
                    name,
                    null,
                    collectionId,
                    collectionType,
                    accessInfo
                )
            )
        }
    }

    /**
     * Looks up the album info added earlier and adds an ALBUM_ART_ID id to it; with no album info
     * the id is dropped.
     */
    private fun addAlbumId(albumId: String, mediaItem: MediaItem) {
        if (!StringUtils.isEmpty(albumId)) {
            val collectionId = MediaCollectionId(MediaCollectionId.Type.ALBUM_ART_ID, albumId)
            val collectionInfo: MediaCollectionInfo? = mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, null)
            if (collectionInfo != null) {
                collectionInfo.addId(collectionId)
            }
        }
    }

    /**
     * A playable ASIN that fails EntityValidatorUtil's strict check adds no ASIN id.
     */
    private fun addAsin(asin: String?, mediaItem: MediaItem) {
        if (!EntityValidatorUtil.isStrictAsin(asin)) {
            return
        }
        mediaItem.addMediaItemId(MediaItemId(MediaItemId.Type.ASIN, asin))
    }

    private fun addLuid(luid: String?, mediaItem: MediaItem) {
        if (StringUtils.isEmpty(luid)) {
            return
        }
        mediaItem.addMediaItemId(MediaItemId(MediaItemId.Type.OWNED, luid))
    }

    /**
     * A missing playback asset source becomes an empty string, so no LOCAL_URI id is added.
     */
    private fun configureOffline(mediaItem: MediaItem, queueEntity: QueueEntityMetadata) {
        var filePath: String = queueEntity.playbackAssetSource?.value ?: ""

        if (StringUtils.isEmpty(filePath)) {
            return
        }

        // Absolute file paths are turned into file:// URIs
        if (filePath.startsWith(File.separator)) {
            val uri: Uri = Uri.fromFile(File(filePath))
            filePath = uri.toString()
        }

        mediaItem.addMediaItemId(MediaItemId(MediaItemId.Type.LOCAL_URI, filePath))
    }

    companion object {
        /**
         * Lives in the companion object because it is called in the superclass constructor
         * arguments, before the instance exists; a missing duration becomes 0.
         */
        private fun durationOf(queueEntity: QueueEntityMetadata): Long {
            return queueEntity.durationInMs?.toLong() ?: 0L
        }
    }
}
