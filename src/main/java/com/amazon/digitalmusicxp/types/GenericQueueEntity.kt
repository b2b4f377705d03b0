/*
 * Describes one queue entity for playback and display: identity, title and artwork, album and
 * artists, capabilities, playback source and metrics data. Only six fields are non-null, yet none
 * has a default, so every constructor call must pass all arguments, null included.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.ContentEncodingEnum
import com.amazon.digitalmusicxp.enums.MetricsSpecEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntitySubtypeEnum
import com.amazon.digitalmusicxp.enums.RatingEnum

/**
 * Private fields can't be read outside the class, but as constructor properties they still take
 * part in equals, hashCode, toString and copy.
 */
data class GenericQueueEntity(
    val entityReferenceId: String,
    val identifier: String,
    val identifierType: QueueEntityIdTypeEnum,
    val queueEntitySubtype: QueueEntitySubtypeEnum?,
    val durationInMs: Float?,
    val title: String,
    val subTitle: String?,
    val imageMetadata: ImageMetadata,
    val rating: RatingEnum?,
    val album: TrackAlbum?,
    val concatenatedArtistName: String?,
    val artists: List<TrackArtist>?,
    val hasLyrics: Boolean?,
    val cuePoints: CuePoints?,
    val capabilities: QueueEntityCapability,
    val playbackAssetSource: PlaybackAssetSource?,
    val metricsContext: List<MetricsContextTuple>?,
    val clientMetricsInfo: ClientMetricsInfo?,
    private val metricsSpec: MetricsSpecEnum?,
    val availableContentEncodings: List<ContentEncodingEnum>?,
    val playableAsin: String?,
    private val libraryObjectIds: List<String>?,
    private val isPurchased: Boolean?,
    private val isInstantImport: Boolean?,
    private val isUploaded: Boolean?,
    private val parentalControls: ParentalControls?,
    private val backgroundArtistImages: List<FixedSizeImage>?,
)
