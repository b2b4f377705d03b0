/*
 * Represents one track of a cloud queue as a playable MediaItem whose primary id is the track
 * ASIN. The constructor hands title, duration, access info and providers to MediaItem, and init
 * then attaches artist and album collections, ASIN, LUID and PID ids, cue points, album art id and
 * URI, and the metrics context. The queue entity capability passed in drives canRate, canSeek and
 * canDisplay. The rating is held as a RatingEnum, converted to and from an int scale (0 neutral, 1
 * up, 2 down), and sent through RateTrackManager with the LUID and queue id.
 */
package com.amazon.mp3.cloudqueue.sequencer

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.amazon.digitalmusicxp.enums.RatingEnum
import com.amazon.digitalmusicxp.types.ActionStrategy
import com.amazon.digitalmusicxp.types.CuePoints
import com.amazon.digitalmusicxp.types.QueueEntityCapability
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator
import com.amazon.mp3.cloudqueue.RateTrackManager
import com.amazon.mp3.cloudqueue.Rating
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.MediaLinkProvider
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.util.StringUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

/**
 * MediaItem for a track of a cloud queue
 */
open class StormTrackMediaItem(
    collectionInfo: MediaCollectionInfo?, mediaLinkProvider: MediaLinkProvider?,
    imageUriProvider: MediaItem.ImageUriProvider?, playbackPageType: PlaybackPageType?,
    trackAsin: String, trackTitle: String,
    albumTitle: String?, albumAsin: String?, albumId: String? = "",
    metricsContext: Map<String, String>,
    artistName: String?, artistAsin: String?,
    durationInMilli: Long, isExplicit: Boolean,
    albumArtImageUrl: String?,
    trackLuid: String,
    cuePoints: CuePoints?,
    rateTrackManager: RateTrackManager?,
    originalRating: RatingEnum?,
    trackPid: String?,
    mediaAccessInfo: MediaAccessInfo,
    queueId: String, queueEntityCapability: QueueEntityCapability,
    playbackInitiator: PlaybackInitiator? = PlaybackInitiator.CUSTOMER,
) : MediaItem(
    MediaItemId(MediaItemId.Type.ASIN, trackAsin),
    trackTitle, durationInMilli, MediaItem.Type.PRIME_CONTENT,
    mediaAccessInfo, null, mediaLinkProvider,
    imageUriProvider, playbackPageType!!, false, collectionInfo
), PlaybackControlVisibilityQueryable, QueueEntityCapabilityQueryable {
    /**
     * Parsed once in init from albumArtImageUrl and stays null when no URL is given.
     */
    private var albumArtUri: Uri? = null
    /**
     * Set to the track LUID in init; this is the id passed to rateTrack.
     */
    private var trackId: String? = null
    /**
     * When null, setRating still updates the local rating and like state but makes no service
     * call.
     */
    private var rateTrackManager: RateTrackManager? = null
    /**
     * Starts as the original rating from the queue and is overwritten by each setRating call.
     */
    private var rating: RatingEnum? = null
    /**
     * Taken from the constructor, where it defaults to CUSTOMER.
     */
    val playbackInitiator: PlaybackInitiator?
    private val queueId: String
    /**
     * Single source for the rate, seek and display checks below and returned as is by
     * getQueueEntityCapabilities.
     */
    private val capability: QueueEntityCapability
    /**
     * Width and height are ignored; the item, artist and album image methods all return the same
     * album art URI.
     */
    override fun getMediaItemImageUri(width: Int, height: Int): Uri? {
        return albumArtUri
    }

    override fun getArtistImageUri(width: Int, height: Int): Uri? {
        return albumArtUri
    }

    override fun getAlbumImageUri(width: Int, height: Int): Uri? {
        return albumArtUri
    }

    override fun canRate(): Boolean {
        return CloudQueueDigitalXPUtil.canPerformActionStrategy(capability.rate)
    }

    /**
     * Seeking needs both directions allowed; with forward scrub allowed but backward not, this
     * returns false.
     */
    override fun canSeek(): Boolean {
        val canScrubForward = CloudQueueDigitalXPUtil.canPerformActionStrategy(capability.scrubForward)
        val canScrubBackward = CloudQueueDigitalXPUtil.canPerformActionStrategy(capability.scrubBackward)
        return canScrubForward && canScrubBackward
    }

    /**
     * Yields -1 when no rating is known, for example when originalRating was null.
     */
    override fun getRating(): Int {
        return fromCloudQueueRating(rating)
    }

    /**
     * Stores the rating first, then updates the like state, then calls the service with the stored
     * enum and the position cut down to an Int. An input such as 7 is stored as NEUTRAL, while the
     * like state update still receives the raw 7.
     */
    override fun setRating(rating: Int, position: Long) {
        // Store the rating for later
        this.rating = toCloudQueueRating(rating)

        // Reflect the update in the like state
        updateLikeStateFromRating(rating)
        if (rateTrackManager != null) {
            // Make the service call
            rateTrackManager!!.rateTrack(trackId, queueId, toServiceRating(this.rating), position.toInt())
        }
    }

    /**
     * Only works if init already added an album collection, which needs a non-empty album title
     * and ASIN; the default empty albumId adds nothing.
     */
    private fun addAlbumId(albumId: String?) {
        if (!StringUtils.isEmpty(albumId)) {
            val albumArtId = MediaCollectionId(MediaCollectionId.Type.ALBUM_ART_ID, albumId)
            val albumMediaCollectionInfo = getMediaCollectionInfo(MediaCollectionType.ALBUM, null)
            albumMediaCollectionInfo?.addId(albumArtId)
        }
    }

    @VisibleForTesting
    fun fromCloudQueueRating(originalRating: RatingEnum?): Int {
        // Inverse of toCloudQueueRating for the three known ratings; null and any other value give
        // -1.
        return when (originalRating) {
            RatingEnum.NEUTRAL -> 0
            RatingEnum.THUMBS_DOWN -> 2
            RatingEnum.THUMBS_UP -> 1
            else -> -1
        }
    }

    @VisibleForTesting
    fun toCloudQueueRating(rating: Int): RatingEnum {
        // Any int outside 0 to 2 falls back to NEUTRAL, so 5 turns into NEUTRAL and reads back as
        // 0.
        return when (rating) {
            0 -> RatingEnum.NEUTRAL
            2 -> RatingEnum.THUMBS_DOWN
            1 -> RatingEnum.THUMBS_UP
            else -> RatingEnum.NEUTRAL
        }
    }

    @VisibleForTesting
    fun toServiceRating(originalRating: RatingEnum?): Rating {
        // A null rating is sent to the service as NEUTRAL.
        return when (originalRating) {
            RatingEnum.NEUTRAL -> Rating.NEUTRAL
            RatingEnum.THUMBS_DOWN -> Rating.THUMBS_DOWN
            RatingEnum.THUMBS_UP -> Rating.THUMBS_UP
            else -> Rating.NEUTRAL
        }
    }

    override fun getQueueEntityCapabilities(): QueueEntityCapability {
        return capability
    }

    /**
     * The action name picks a per-action strategy, but the result always comes from
     * capability.displayable; the picked strategy is only compared with it for logging. An unknown
     * action returns false at once, and SHUFFLE, LOOP and CASTING log a warning before using
     * displayable.
     */
    override fun canDisplay(action: String?): Boolean {
        var capabilityStrategy: ActionStrategy?
        when (action) {
            "PREVIOUS" -> capabilityStrategy = capability.previous
            "NEXT" -> capabilityStrategy = capability.next
            "SCRUB_BACKWARD" -> capabilityStrategy = capability.scrubBackward
            "SCRUB_FORWARD" -> capabilityStrategy = capability.scrubForward
            "RATE_TRACK" -> capabilityStrategy = capability.rate
            "SHUFFLE", "LOOP", "CASTING" -> {
                Log.warning(
                    TAG,
                    "displayable state should get from $action at queue level, fallback to capability.displayable"
                )
                capabilityStrategy = capability.displayable
            }
            "LOOP_ONE" -> capabilityStrategy = capability.loopOne
            // Matches the enum constant's name as a string, so the action must be spelled exactly
            // as that name.
            QueueEntityCapabilityTranslator.QueueEntityCapability.DISPLAYABLE.name -> capabilityStrategy = capability.displayable
            else -> {
                Log.warning(TAG, "unhandled $action, set canDisplay to false")
                return false
            }
        }

        // Logs only when the action's own strategy differs from displayable; the return value is
        // unaffected either way.
        if (capabilityStrategy != capability.displayable) {
            Log.error(
                TAG,
                "FIXME: $action canDisplay is computed wrongly, temporarily use displayable=${capability.displayable}, it should be $capabilityStrategy"
            )
        }

        return CloudQueueDigitalXPUtil.canPerformActionStrategy(capability.displayable)
    }

    companion object {
        private val TAG = StormTrackMediaItem::class.java.simpleName
    }

    /**
     * Builds a MediaItem representing a single track
     * @param collectionInfo Holds the name of the backing playlist, album, etc for this item
     * @param mediaLinkProvider Provides remote MediaItemLinks for this item
     * @param trackAsin The Amazon Standard Identification Number for this item
     * @param trackTitle The title of this mediaItem
     * @param albumTitle The name of the album for this mediaItem
     * @param albumAsin The Amazon Standard Identification Number for this item's album
     * @param albumId Album id used for retrieving album art
     * @param artistName The name of this mediaItem's artist
     * @param artistAsin The Amazon Standard Identification Number for this item's artist
     * @param durationInMilli The length of this mediaItem in milliseconds
     * @param isExplicit True if the mediaItem is Explicit Content
     * @param albumArtImageUrl The image url of the album this track belongs to
     */
    init {
        // Fields are assigned first so that capability and queue id are set before any helper
        // calls below.
        this.playbackInitiator = playbackInitiator
        this.queueId = queueId
        capability = queueEntityCapability
        // An artist collection is added only when both name and ASIN are non-empty; otherwise the
        // item has none.
        if (!StringUtils.isEmpty(artistName) && !StringUtils.isEmpty(artistAsin)) {
            val artistId = MediaCollectionId(MediaCollectionId.Type.ASIN, artistAsin)
            val artistMediaCollectionInfo = MediaCollectionInfo(
                artistName,
                null,
                artistId,
                MediaCollectionType.ARTIST,
                mediaAccessInfo
            )
            addMediaCollectionInfo(artistMediaCollectionInfo)
        }
        // An album collection likewise needs both title and ASIN; addAlbumId below depends on it.
        if (!StringUtils.isEmpty(albumTitle) && !StringUtils.isEmpty(albumAsin)) {
            val albumId = MediaCollectionId(MediaCollectionId.Type.ASIN, albumAsin)
            val albumMediaCollectionInfo = MediaCollectionInfo(
                albumTitle,
                null,
                albumId,
                MediaCollectionType.ALBUM,
                mediaAccessInfo
            )
            addMediaCollectionInfo(albumMediaCollectionInfo)
        }
        if (!TextUtils.isEmpty(trackAsin)) {
            addMediaItemId(MediaItemId(MediaItemId.Type.ASIN, trackAsin))
        }
        if (!TextUtils.isEmpty(trackLuid)) {
            addMediaItemId(MediaItemId(MediaItemId.Type.LUID, trackLuid))
        }
        // A null or empty PID adds no PID id.
        if (trackPid != null && !TextUtils.isEmpty(trackPid)) {
            addMediaItemId(MediaItemId(MediaItemId.Type.PID, trackPid))
        }
        // Converts the queue's cue points into playback CuePoints with the same start and end
        // offsets.
        if (cuePoints != null) {
            setOffSetPlaybackCuePoints(
                com.amazon.music.media.playback.CuePoints(
                    cuePoints.startOffsetInMs,
                    cuePoints.endOffsetInMs
                )
            )
        }
        // Must run after the album collection is added, since it looks that collection up.
        addAlbumId(albumId)
        if (albumArtImageUrl != null) {
            albumArtUri = Uri.parse(albumArtImageUrl)
        }
        this.rateTrackManager = rateTrackManager
        rating = originalRating
        trackId = trackLuid
        // The metrics map passed in is handed to MediaItem here without changes.
        setMetricsContext(metricsContext)
    }
}
