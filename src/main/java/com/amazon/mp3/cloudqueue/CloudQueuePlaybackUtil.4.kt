package com.amazon.mp3.cloudqueue

import android.net.Uri
import com.amazon.digitalmusicxp.enums.PlaybackAssetSourceTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.CuePoints
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.MetricsContextTuple
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.VoiceUtil
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueLibraryTrackMediaItem
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem
import com.amazon.mp3.util.Log
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class CloudQueuePlaybackUtil {

    companion object {

        @Suppress("ComplexCondition")
        fun convertGenericQueueEntitiesToMediaItems(
            entities: List<GenericQueueEntity>,
            queue: Queue,
            collectionMetricsContext: MetricsContext,
            controlSource: ControlSource,
            contentUri: Uri?
        ): List<MediaItem?> {

            // Page type and voice origin come from the call and are computed once, then applied to
            // every entity.
            val playbackPageType = collectionMetricsContext.pageType
            val isVoiceInitiated = VoiceUtil.isControlSourceVoice(controlSource)

            val validateGenericQueueEntities =
                entities.filter { genericQueueEntity ->
                    // drop interludes that have no playback asset source
                    ((genericQueueEntity.identifierType == QueueEntityIdTypeEnum.INTERLUDE_ID && genericQueueEntity.playbackAssetSource != null) ||
                    genericQueueEntity.identifierType != QueueEntityIdTypeEnum.INTERLUDE_ID)
                }.filter { genericQueueEntity ->
                    // drop library tracks that have no playable ASIN
                    !(genericQueueEntity.identifierType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID && genericQueueEntity.playableAsin == null)
                }


            return validateGenericQueueEntities.map { genericQueueEntity ->
                when (genericQueueEntity.identifierType) {
                    QueueEntityIdTypeEnum.CATALOG_TRACK_ID -> {
                        convertGenericSongEntityToMediaItem(
                            genericQueueEntity,
                            queue,
                            playbackPageType,
                            contentUri
                        )
                    }
                    QueueEntityIdTypeEnum.LIBRARY_TRACK_ID -> {
                        val queueEntityMetadata =
                            CloudQueuePlaybackUtil.convertGenericQueueEntityToQueueEntityMetadata(
                                genericQueueEntity, queue.id, queue.customerId
                            )
                        // An absent queue title becomes "" here on purpose. The audio collection
                        // info treats only "" as "no title" and then falls back to the album name,
                        // while a null title would be passed on unchanged.
                        convertGenericLibrarySongEntityToMediaItem(
                            queueEntityMetadata, collectionMetricsContext, contentUri, queue.title ?: ""
                        )
                    }
                    QueueEntityIdTypeEnum.INTERLUDE_ID  -> {
                        convertGenericInterludeEntityToMediaItem(
                            genericQueueEntity,
                            playbackPageType,
                            contentUri
                        )
                    }
                    QueueEntityIdTypeEnum.ADVERTISEMENT_ID -> {
                        convertGenericAdvertisementEntityToMediaItem(
                            genericQueueEntity,
                            playbackPageType,
                            contentUri
                        )
                    }
                    else -> {
                        Log.warning(
                            TAG,
                            "GenericQueueEntity has unsupported identifer type: ${genericQueueEntity.identifierType}, unable to convert to MediaItem"
                        )
                        null
                    }
                }?.apply {
                    voiceInitiated = isVoiceInitiated
                }
            }
        }

        private fun convertGenericInterludeEntityToMediaItem(
            interlude: GenericQueueEntity,
            playbackPageType: PlaybackPageType,
            contentUri: Uri?
        ): InterludeMediaItem {
            // The map is built once and shared by the collection info and the item, so both see
            // the same metrics.
            val metricsContextMap = convertMetricsTupleToMap(interlude.metricsContext)
            return InterludeMediaItem(
                interlude.playbackAssetSource?.value ?: "",
                interlude.title,
                interlude.subTitle,
                interlude.durationInMs?.toLong() ?: 0,
                getInterludeMediaLinkProvider(),
                getInterludeMediaCollectionInfo(interlude, contentUri, metricsContextMap),
                playbackPageType,
                interlude.imageMetadata.fixedSizeImage?.imageUrl,
                metricsContextMap,
                interlude.entityReferenceId,
                interlude.capabilities
            )
        }

        private fun convertGenericAdvertisementEntityToMediaItem(
            ad: GenericQueueEntity,
            playbackPageType: PlaybackPageType,
            contentUri: Uri?
        ): AdMediaItem {
            return AdMediaItem(
                ad.playbackAssetSource?.value ?: "",
                ad.title,
                ad.concatenatedArtistName,
                ad.durationInMs?.toLong() ?: 0,
                ad.imageMetadata.fixedSizeImage?.imageUrl,
                ad.imageMetadata.adChoiceClickUrl,
                ad.clientMetricsInfo?.contentBlockRef ?: "",
                getAdvertisementMediaCollectionInfo(ad, contentUri),
                Playback.getInstance().playbackConfig.mediaLinkProvider,
                playbackPageType,
                convertMetricsTupleToMap(ad.metricsContext),
                ad.capabilities
            )
        }

        /**
         * Ads are streamed online only: they are not available offline and are not castable.
         */
        private fun getAdvertisementMediaCollectionInfo(ad: GenericQueueEntity, contentUri: Uri?): MediaCollectionInfo {
            return MediaCollectionInfo(
                ad.title,
                ad.subTitle,
                MediaCollectionId(MediaCollectionId.Type.ADVERTISEMENT, ad.identifier),
                getMediaCollectionType(contentUri),
                MediaAccessInfo.Builder()
                    .withAllowedOnline(true)
                    .withAvailableOffline(false)
                    .withExplicit(true)
                    .withCastable(false)
                    .withContentAccessType(ContentAccessType.NIGHTWING)
                    .build()
            )
        }

        private fun convertGenericSongEntityToMediaItem(
            song: GenericQueueEntity,
            queue: Queue,
            playbackPageType: PlaybackPageType,
            contentUri: Uri?
        ): MediaItem {
            val asset = song.playbackAssetSource
            val metricsContextMap = convertMetricsTupleToMap(song.metricsContext)
            // Each of these is assigned exactly once, in one branch or the other, so the item
            // below gets a consistent video or audio set.
            val isVideoAsset: Boolean
            val videoId: String?
            val mediaAccessInfo: MediaAccessInfo
            val mediaCollectionInfo: MediaCollectionInfo
            val cuePoints: CuePoints?
            if (asset != null && asset.type == PlaybackAssetSourceTypeEnum.PID) {
                isVideoAsset = true
                videoId = asset.value
                mediaAccessInfo = getVideoMediaAccessInfo()
                mediaCollectionInfo = getVideoMediaCollectionInfo(song, contentUri, metricsContextMap)
                cuePoints = null
            } else {
                isVideoAsset = false
                videoId = null
                mediaAccessInfo = getAudioMediaAccessInfo(false)
                mediaCollectionInfo =
                    getAudioMediaCollectionInfo(song, contentUri, queue.title, metricsContextMap)
                cuePoints = song.cuePoints
            }
            val primaryArtist = song.artists
            // When the concatenated name is null or empty, the first listed artist's name is used,
            // for example artists [A, B] give "A". With no artists it is null.
            val concatenatedArtistName = if (song.concatenatedArtistName.isNullOrEmpty()) {
                primaryArtist?.firstOrNull()?.name
            } else {
                song.concatenatedArtistName
            }
            return StormTrackMediaItem(
                mediaCollectionInfo,
                Playback.getInstance().playbackConfig.mediaLinkProvider,
                Playback.getInstance().playbackConfig.mediaItemImageUriProvider,
                playbackPageType,
                song.identifier,
                song.title,
                song.album?.name,
                song.album?.asin,
                albumArtist = null,
                metricsContextMap,
                concatenatedArtistName,
                primaryArtist?.firstOrNull()?.asin,
                song.durationInMs?.toLong() ?: 0,
                isVideoAsset,
                song.imageMetadata.fixedSizeImage?.imageUrl,
                song.entityReferenceId,
                cuePoints,
                CloudQueueClientSingleton.rateTrackManager,
                song.rating,
                videoId,
                mediaAccessInfo,
                queue.id,
                song.capabilities
            ).apply {
                // Encodings are set after construction because they are not a constructor
                // argument.
                contentEncodings = CloudQueueDigitalXPUtil.contentEncodingListConverter(song.availableContentEncodings)
            }
        }

        private fun convertGenericLibrarySongEntityToMediaItem(
            song: QueueEntityMetadata,
            collectionMetricContext: MetricsContext,
            contentUri: Uri?,
            queueTitle: String
        ): MediaItem {
            // Both branches build the same item type. Only the collection info differs, video for
            // PID assets and audio otherwise.
            return if (song.playbackAssetSource != null && song.playbackAssetSource?.type == PlaybackAssetSourceTypeEnum.PID) {
                // No queueTitle is passed, so the default null applies and library videos always
                // take their collection title from the video's own title.
                val mediaCollectionInfo = getVideoMediaCollectionInfo(song, contentUri, collectionMetricContext)
                CloudQueueLibraryTrackMediaItem(song, collectionMetricContext.pageType, mediaCollectionInfo, collectionMetricContext)
            } else {
                val mediaCollectionInfo = getAudioMediaCollectionInfo(song, contentUri, queueTitle, collectionMetricContext)
                CloudQueueLibraryTrackMediaItem(song, collectionMetricContext.pageType, mediaCollectionInfo, collectionMetricContext)
            }
        }

        fun convertGenericQueueEntityToQueueEntityMetadata(song: GenericQueueEntity,
                                                           queueId: String,
                                                           customerId: String): QueueEntityMetadata {
            // Library tracks use their own identifier as the entity reference id, so the metadata
            // built from them never carries the entity's entityReferenceId.
            val entityReferenceId = if (song.identifierType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID) {
                song.identifier
            } else {
                song.entityReferenceId
            }
            return QueueEntityMetadata(
                customerId,
                queueId,
                entityReferenceId,
                song.identifier,
                song.identifierType,
                song.queueEntitySubtype,
                song.durationInMs,
                song.title,
                song.subTitle,
                song.imageMetadata,
                ParentalControls(!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled),
                song.album,
                null,
                song.artists,
                song.hasLyrics,
                song.cuePoints,
                song.playbackAssetSource,
                song.rating,
                song.availableContentEncodings,
                song.playableAsin,
                System.currentTimeMillis(),
                System.currentTimeMillis()
            )
        }

        internal fun convertMetricsTupleToMap(tuples: List<MetricsContextTuple>?): Map<String, String> {
            // A null list gives an empty map. When keys repeat, associate keeps the last value, so
            // [k=1, k=2] becomes {k=2}.
            return tuples?.associate { it.key to it.value } ?: emptyMap()
        }

        private fun getVideoMediaCollectionInfo(
            video: QueueEntityMetadata,
            contentUri: Uri?,
            collectionMetricContext: MetricsContext,
            queueTitle: String? = null
        ): MediaCollectionInfo {
            val mediaCollectionType = getMediaCollectionType(contentUri, collectionMetricContext)
            val mediaCollectionId = getMediaCollectionId(
                mediaCollectionType,
                video,
                contentUri
            )
            val mediaCollectionInfo = MediaCollectionInfo(
                if((queueTitle == null || queueTitle == "")) video.title else queueTitle,
                video.subTitle,
                mediaCollectionId,
                mediaCollectionType,
                getVideoMediaAccessInfo()
            )
            return mediaCollectionInfo
        }

        private fun getAudioMediaCollectionInfo(
            song: QueueEntityMetadata,
            contentUri: Uri?,
            queueTitle: String?,
            collectionMetricContext: MetricsContext
        ): MediaCollectionInfo {
            val mediaCollectionType =
                getMediaCollectionType(contentUri, collectionMetricContext)
            val mediaCollectionId =
                getMediaCollectionId(
                    mediaCollectionType,
                    song,
                    contentUri
                )
            return MediaCollectionInfo(
                if(queueTitle == "") song.album?.name else queueTitle,
                null,
                mediaCollectionId,
                mediaCollectionType,
                MediaAccessInfo.fullAccess(
                    true,
                    true,
                ),
                emptyArray()
            )
        }

        private fun getVideoMediaAccessInfo() = MediaAccessInfo.Builder()
            .withAllowedOnline(true)
            .withAvailableOffline(false)
            .withExplicit(true)
            .withCastable(true)
            .withContentAccessType(ContentAccessType.HAWKFIRE)
            .withContentAccessType(ContentAccessType.BOP)
            .build()

    }
}
