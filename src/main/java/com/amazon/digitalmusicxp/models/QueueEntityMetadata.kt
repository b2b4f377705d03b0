package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.enums.ContentEncodingEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntitySubtypeEnum
import com.amazon.digitalmusicxp.enums.RatingEnum
import com.amazon.digitalmusicxp.types.CuePoints
import com.amazon.digitalmusicxp.types.ImageMetadata
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.digitalmusicxp.types.PlaybackAssetSource
import com.amazon.digitalmusicxp.types.TrackAlbum
import com.amazon.digitalmusicxp.types.TrackArtist

/**
 * The stored metadata of one entity of a customer's queue (a track, video, ad or interlude), keyed
 * by [id]; [identifier] is the entity's own id of type [identifierType]. Times are epoch millis.
 */
data class QueueEntityMetadata(
    val customerId: String,
    val queueId: String,
    val id: String,
    val identifier: String,
    val identifierType: QueueEntityIdTypeEnum,
    val queueEntitySubtype: QueueEntitySubtypeEnum? = null,
    val durationInMs: Float?,
    val title: String?,
    val subTitle: String?,
    val imageMetadata: ImageMetadata?,
    val parentalControls: ParentalControls?,
    val album: TrackAlbum?,
    val concatenatedArtistName: String? = null,
    val artists: List<TrackArtist>?,
    val hasLyrics: Boolean?,
    val cuePoints: CuePoints?,
    val playbackAssetSource: PlaybackAssetSource? = null,
    val rating: RatingEnum? = null,
    val availableContentEncodings: List<ContentEncodingEnum>?,
    val playableAsin: String?,
    val createdAt: Long,
    val updatedAt: Long
)
