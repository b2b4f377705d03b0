/*
 * Converts between the app's own playback sources (library items, content URIs, track lists,
 * station items, entity references) and the queue seed types of the digitalmusicxp library, both
 * the input form QueueSeedContextInput and the QueueSeed form. Two converters, toQueueSeed and
 * toQueueSeedContextInput, translate one form into the other field by field.
 * isSameQueueSeedOnlineInteraction uses the first of them to compare the seed in use with a new
 * request. Smaller helpers map shuffle, loop and repeat modes, content encodings, the subscription
 * tier and action strategies. The object keeps no state besides its log tag, so its methods can be
 * called in any order.
 */
package com.amazon.mp3.cloudqueue

import android.content.Context
import android.net.Uri

import com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum
import com.amazon.digitalmusicxp.enums.CompositeActionStrategyActionTypeEnum
import com.amazon.digitalmusicxp.enums.ContentEncodingEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.PlayableEntitySeedIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum
import com.amazon.digitalmusicxp.enums.SingleActionStrategyActionTypeEnum
import com.amazon.digitalmusicxp.enums.StationSeedTypeEnum
import com.amazon.digitalmusicxp.enums.TrackReferenceIdTypeEnum
import com.amazon.digitalmusicxp.inputs.DeviceIdentifierInput
import com.amazon.digitalmusicxp.inputs.LibraryAlbumSeedContextInput
import com.amazon.digitalmusicxp.inputs.LibraryArtistSeedContextInput
import com.amazon.digitalmusicxp.inputs.MetricTupleInput
import com.amazon.digitalmusicxp.inputs.MetricsContextInput
import com.amazon.digitalmusicxp.inputs.PlayableEntitySeedContextInput
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.inputs.QueueIdHistoricalPlaybackSeedContextInput
import com.amazon.digitalmusicxp.inputs.QueueIdTransferSeedContextInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.inputs.StationSeedContextInput
import com.amazon.digitalmusicxp.inputs.TrackListSeedContextInput
import com.amazon.digitalmusicxp.inputs.TrackReferenceInput
import com.amazon.digitalmusicxp.types.ActionStrategy
import com.amazon.digitalmusicxp.types.CompositeActionStrategy
import com.amazon.digitalmusicxp.types.DeviceIdentifier
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.digitalmusicxp.types.LibraryAlbumSeed
import com.amazon.digitalmusicxp.types.LibraryArtistSeed
import com.amazon.digitalmusicxp.types.PlayableEntitySeed
import com.amazon.digitalmusicxp.types.QueueIdHistoricalPlaybackSeed
import com.amazon.digitalmusicxp.types.QueueIdTransferSeed
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.digitalmusicxp.types.SingleActionStrategy
import com.amazon.digitalmusicxp.types.StartAt
import com.amazon.digitalmusicxp.types.StationSeed
import com.amazon.digitalmusicxp.types.TrackListSeed
import com.amazon.digitalmusicxp.types.TrackReference
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.cloudqueue.seedcontextinput.ArtistStudioSeedContextInputProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.EntityValidatorUtil
import com.amazon.mp3.playback.augmentation.augmentSeedContextWith
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.platform.playback.augmentation.SeedContextAugmentation
import com.amazon.music.station.StationItem

import java.util.UUID

import kotlin.jvm.JvmStatic

/**
 * Holds no mutable state. Results come from the arguments plus the outside lookups some methods
 * make: subscription status, feature flags, account credentials, the media provider and the
 * library item factory.
 */
object CloudQueueDigitalXPUtil {

    /**
     * Log tag used by every warning and error in this object; it is the object's simple class
     * name.
     */
    private val TAG = CloudQueueDigitalXPUtil::class.java.simpleName

    /**
     * Maps the boolean directly, with no play-mode check. getPlayBackOptions is the variant that
     * also forces shuffle off for the AUGMENTED and SIMILAR play modes.
     */
    fun getShuffleMode(isShuffled: Boolean) : ShuffleModeEnum {
        return if (isShuffled) ShuffleModeEnum.SHUFFLE_ON else ShuffleModeEnum.SHUFFLE_OFF
    }

    /**
     * True only when the play mode is ON_DEMAND and the seed type is anything but STATION_SEED.
     * Example: an ON_DEMAND TRACK_LIST seed gives true, while an ON_DEMAND STATION_SEED or a
     * SIMILAR PLAYABLE_ENTITY_ID seed gives false.
     */
    fun isOnDemandNonStationQueueSeed(queueSeedContextInput: QueueSeedContextInput): Boolean {
        return queueSeedContextInput.playMode == PlayModeEnum.ON_DEMAND && queueSeedContextInput.queueSeedType != QueueSeedTypeEnum.STATION_SEED
    }

    /**
     * Decides whether a new request would reproduce the seed already in use. The cheap play-mode
     * and seed-type checks run first; only then is the input converted with toQueueSeed and
     * compared with equals. A null current seed gives false. So does an unsupported seed type,
     * because its conversion yields null while queueSeed is known to be non-null here.
     */
    fun isSameQueueSeedOnlineInteraction(queueSeed: QueueSeed?, queueSeedContextInput: QueueSeedContextInput): Boolean {
        if (queueSeed == null) return false
        if (queueSeed.playMode != queueSeedContextInput.playMode) return false
        if (queueSeed.queueSeedType != queueSeedContextInput.queueSeedType) return false

        // The conversion copies only track ids and id types into TrackListSeed, and the track
        // list's metricsContext is not carried over. Two requests that differ only in their
        // metrics therefore compare as the same seed.
        val convertedQueueSeed = queueSeedContextInput.toQueueSeed()
        return convertedQueueSeed == queueSeed
    }

    /**
     * Mirrors toQueueSeedContextInput in the opposite direction but without its id validation.
     * Each optional sub-seed present on the input is rebuilt as the matching QueueSeed type. Seed
     * types listed in the first branch have no conversion and give null after a warning.
     */
    private fun QueueSeedContextInput.toQueueSeed(): QueueSeed? {
        return when (this.queueSeedType) {
            QueueSeedTypeEnum.VIDEO_CHANNEL,
            QueueSeedTypeEnum.SMART_LIBRARY_PLAYLIST,
            QueueSeedTypeEnum.SEARCH,
            QueueSeedTypeEnum.ACCOUNT,
            QueueSeedTypeEnum.OPAQUE_TRACK_SEARCH,
            QueueSeedTypeEnum.SOURCE_DEVICE_TRANSFER ->  {
                Log.warning(TAG, "toQueueSeed, unsupported queue seed type for conversion ${this.queueSeedType}")
                return null
            }
            else -> {
                // Each sub-seed goes through its own ?.let, so an absent one stays null and the
                // output carries exactly the sub-seeds the input had.
                val queueIdTransfer = this.queueIdTransfer?.let {
                    QueueIdTransferSeed(
                        it.queueId,
                        DeviceIdentifier(
                            it.sourceDevice.deviceId,
                            it.sourceDevice.deviceType
                        ),
                        it.shouldManagePlayback
                    )
                }

                val historicalPlayback = this.queueIdHistoricalPlayback?.let {
                    QueueIdHistoricalPlaybackSeed(
                        it.queueId
                    )
                }

                val playableEntity = this.playableEntity?.let {
                    PlayableEntitySeed(
                        it.idType,
                        it.id
                    )
                }

                // Each TrackReferenceInput becomes a TrackReference with the same id and id type,
                // in the same order. Unlike the reverse direction, no track is dropped for an
                // invalid id.
                val trackList = this.trackList?.let {
                    TrackListSeed(
                        it.tracks.map { track -> TrackReference(track.id, track.idType) }
                    )
                }

                val libraryAlbum = this.libraryAlbum?.let {
                    LibraryAlbumSeed(
                        it.albumName, it.artistName
                    )
                }

                val libraryArtist = this.libraryArtist?.let {
                    LibraryArtistSeed(
                        it.artistName
                    )
                }

                val activeStationSeed = this.station?.let {
                    StationSeed(
                        it.seedType,
                        it.seedId
                    )
                }
                // playMode and queueSeedType are copied unchanged. The equality check in
                // isSameQueueSeedOnlineInteraction relies on this after its own early checks of
                // the same two fields.
                return QueueSeed(
                    playMode = this.playMode,
                    queueSeedType = this.queueSeedType,
                    queueIdTransfer = queueIdTransfer,
                    queueIdHistoricalPlayback = historicalPlayback,
                    playableEntity = playableEntity,
                    trackList = trackList,
                    libraryAlbum = libraryAlbum,
                    libraryArtist = libraryArtist,
                    station = activeStationSeed
                )
            }
        }
    }

    /**
     * Builds a StartAt that points at a queue entity by its ASIN, with the playback offset in
     * milliseconds. The id is not validated here.
     */
    @JvmStatic
    fun getStartAtWithEntityAsin(currentTrackAsin: String, offsetInMs: Int): StartAt {
        return StartAt(
            queueEntityIdType = "ASIN",
            queueEntityId = currentTrackAsin,
            offsetInMs = offsetInMs)
    }

    /**
     * Same as getStartAtWithEntityAsin, but the id is tagged as OBJECT_ID so the entity is
     * addressed by its luid.
     */
    @JvmStatic
    fun getStartAtWithEntityObjectId(currentTrackLuid: String, offsetInMs: Int): StartAt {
        return StartAt(
            queueEntityIdType = "OBJECT_ID",
            queueEntityId = currentTrackLuid,
            offsetInMs = offsetInMs
        )
    }

    /**
     * The checks run in order of precedence and the first true one wins. For example, a user for
     * whom both isHawkfire() and isPrime() hold gets UNLIMITED, not PRIME. Returns null when none
     * of the four checks match, so callers must handle a missing tier.
     */
    fun getServiceTier() : ServiceTierEnum? {
        if(UserSubscriptionUtil.isHawkfire()) {
            return ServiceTierEnum.UNLIMITED
        }
        if(UserSubscriptionUtil.getUserSubscription().isSonicRush){
            return ServiceTierEnum.SONIC_RUSH
        }
        if(UserSubscriptionUtil.isPrime()){
            return ServiceTierEnum.PRIME
        }
        if(UserSubscriptionUtil.isNightwingOnly()){
            return ServiceTierEnum.NIGHTWING
        }
        return null
    }

    /**
     * Maps service encodings to the playback library's ContentEncoding one to one. A null list
     * stays null and an empty list gives an empty list. The when has no else, so a new
     * ContentEncodingEnum constant will not compile here until it is mapped.
     */
    fun contentEncodingListConverter(contentEncodingEnumList: List<ContentEncodingEnum>?): List<ContentEncoding>? {
        return contentEncodingEnumList?.map { contentEncodingEnum ->
            when (contentEncodingEnum) {
                ContentEncodingEnum.HD -> ContentEncoding.HD
                ContentEncodingEnum.UHD -> ContentEncoding.UHD
                ContentEncodingEnum.IMMERSIVE -> ContentEncoding.IMMERSIVE
                ContentEncodingEnum.DOLBY_ATMOS -> ContentEncoding.DOLBY_ATMOS
                ContentEncodingEnum.SONY_360 -> ContentEncoding.SONY_360
            }
        }
    }

    /**
     * Reverse mapping. ContentEncoding.UNKNOWN has no service counterpart and is dropped by
     * mapNotNull, so [HD, UNKNOWN, UHD] becomes [HD, UHD], and a round trip through both
     * converters loses UNKNOWN entries.
     */
    fun contentEncodingEnumListConverter(contentEncodingList: List<ContentEncoding>?): List<ContentEncodingEnum>? {
        return contentEncodingList?.mapNotNull { contentEncoding ->
            when (contentEncoding) {
                ContentEncoding.HD -> ContentEncodingEnum.HD
                ContentEncoding.UHD -> ContentEncodingEnum.UHD
                ContentEncoding.IMMERSIVE -> ContentEncodingEnum.IMMERSIVE
                ContentEncoding.DOLBY_ATMOS -> ContentEncodingEnum.DOLBY_ATMOS
                ContentEncoding.SONY_360 -> ContentEncodingEnum.SONY_360
                ContentEncoding.UNKNOWN -> null
            }
        }
    }

    /**
     * Builds the shuffle and loop options sent with a queue request. Shuffle is off for the
     * AUGMENTED and SIMILAR play modes whatever isShuffled says; otherwise it follows isShuffled,
     * also when playMode is null. A null repeatMode (the default) maps to LOOP_OFF, like
     * REPEAT_NONE. Example: (ON_DEMAND, true, REPEAT_ONE) gives SHUFFLE_ON with LOOP_ONE, and
     * (SIMILAR, true, REPEAT_ALL) gives SHUFFLE_OFF with LOOP_ALL.
     */
    @JvmStatic
    fun getPlayBackOptions(playMode: PlayModeEnum?, isShuffled: Boolean, repeatMode: RepeatMode? = null) : PlaybackOptionsInput {
        val shuffleMode = if(playMode == PlayModeEnum.AUGMENTED || playMode == PlayModeEnum.SIMILAR || !isShuffled) {
            ShuffleModeEnum.SHUFFLE_OFF
        } else {
            ShuffleModeEnum.SHUFFLE_ON
        }
        val shuftleModeKind = when (repeatMode) {
            RepeatMode.REPEAT_ALL -> LoopModeEnum.LOOP_ALL
            RepeatMode.REPEAT_ONE -> LoopModeEnum.LOOP_ONE
            else -> LoopModeEnum.LOOP_OFF
        }
        return PlaybackOptionsInput(
            loopMode = shuftleModeKind,
            shuffleMode = shuffleMode)
    }

    /**
     * Chooses a seed from the runtime type of a library item. Tracks, albums and artists are
     * seeded by ASIN only if it passes isStrictAsin; otherwise the result is null. A catalog
     * playlist always yields a seed, either by ASIN or with its asin value tagged as PLAYLIST_ID.
     * A library playlist uses its luid. Any other type is logged and gives null. The when takes
     * the first matching branch, so the CatalogPlaylist case is tested before the general Playlist
     * case.
     */
    @JvmStatic
    fun getQueueSeedContextInputByAbstractItem(
        entity: AbstractItem?,
        playMode: PlayModeEnum
    ): QueueSeedContextInput? {
        if (entity == null) {
            return null
        }
        return when (entity) {
            is MusicTrack, is Album, is Artist -> {
                // An item whose asin fails the strict check gives null rather than a seed carrying
                // that id.
                if (EntityValidatorUtil.isStrictAsin(entity.asin)) {
                    QueueSeedContextInput(
                        playMode = playMode,
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeedContextInput(
                            id = entity.asin,
                            idType = PlayableEntitySeedIdTypeEnum.ASIN
                        )
                    )
                } else {
                    null
                }
            }
            is CatalogPlaylist -> {
                // A shared user playlist is never seeded as ASIN, even when its id would pass the
                // strict check; it falls to the PLAYLIST_ID branch, which reuses the same asin
                // value.
                if (!entity.isSharedUserPlaylist && EntityValidatorUtil.isStrictAsin(entity.asin)) {
                    QueueSeedContextInput(
                        playMode = playMode,
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeedContextInput(
                            id = entity.asin,
                            idType = PlayableEntitySeedIdTypeEnum.ASIN
                        )
                    )
                } else {
                    QueueSeedContextInput(
                        playMode = playMode,
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeedContextInput(
                            id = entity.asin,
                            idType = PlayableEntitySeedIdTypeEnum.PLAYLIST_ID
                        )
                    )
                }
            }
            is Playlist -> {
                // Library playlists are seeded by their luid, not their asin.
                if (entity.luid != null
                    && (EntityValidatorUtil.isUUID(entity.luid) || (entity.contentUri != null && !MediaProvider.isSmartPlaylist(entity.contentUri)))
                ) {
                    // Reached when the luid is set and either the luid is a UUID or the item has a
                    // content URI that MediaProvider does not report as a smart playlist. A null
                    // luid gives null. So does a non-UUID luid whose content URI is null or points
                    // to a smart playlist.
                    QueueSeedContextInput(
                        playMode = playMode,
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeedContextInput(
                            id = entity.luid,
                            idType = PlayableEntitySeedIdTypeEnum.PLAYLIST_ID
                        )
                    )
                } else {
                    null
                }
            }
            else -> {
                // Items of any other type are not seedable. The item is logged as an error and
                // null is returned.
                Log.error(TAG, "unsupported item $entity, cannot create QueueSeedContextInput")
                null
            }
        }
    }

    /**
     * Resolves the URI to a library item with CirrusSourceLibraryItemFactory and delegates to
     * getQueueSeedContextInputByAbstractItem, which returns null for a null item. A null uri gives
     * null before the factory is created.
     */
    @JvmStatic
    fun getQueueSeedContextInputByUri(context: Context, uri: Uri?, playMode: PlayModeEnum): QueueSeedContextInput? {
        if (uri == null) {
            return null
        }
        return getQueueSeedContextInputByAbstractItem(
            entity = CirrusSourceLibraryItemFactory(context).getItem(uri),
            playMode = playMode
        )
    }

    /**
     * Callers pass ids already filtered by isStrictAsin. An empty list gives null, one ASIN gives
     * a PLAYABLE_ENTITY_ID seed, and two or more give a TRACK_LIST seed in list order. Example:
     * [A] yields playableEntity(A, ASIN), while [A, B] yields a track list [A, B] with a metrics
     * context.
     */
    private fun getQueueSeedContextInputsByAsins(asinList: List<String>, playMode: PlayModeEnum, collectionEntity: AbstractItem?) : QueueSeedContextInput? {
        if (asinList.isEmpty()) {
            Log.warning(TAG, "getQueueSeedContextInputsByAsin: empty asins list")
            return null
        }
        return if (asinList.size == 1) {
            QueueSeedContextInput(
                playMode = playMode,
                queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                playableEntity = PlayableEntitySeedContextInput(
                    id = asinList.first(),
                    idType = PlayableEntitySeedIdTypeEnum.ASIN
                )
            )
        } else {
            // Only the multi-track seed carries metrics. With a collection entity it records two
            // tuples: the selection source type, derived from the entity and its content URI, and
            // the entity's id. Without an entity the tuple list is empty rather than null.
            val metricsContextInput = if (collectionEntity != null) {
                val selectionSourceType = SelectionSourceHelper.getSelectionSourceType(collectionEntity.contentUri, collectionEntity)
                MetricsContextInput(
                    metricTuple = listOf(
                        MetricTupleInput(key = "selectionSourceType", value = selectionSourceType.metricValue),
                        MetricTupleInput(key = "selectionSourceId", value = collectionEntity.id)
                    )
                )
            } else {
                MetricsContextInput(
                    metricTuple = emptyList()
                )
            }
            QueueSeedContextInput(
                playMode = playMode,
                queueSeedType = QueueSeedTypeEnum.TRACK_LIST,
                trackList = TrackListSeedContextInput(
                    tracks = asinList.map { TrackReferenceInput(it, TrackReferenceIdTypeEnum.ASIN) },
                    metricsContext = metricsContextInput)
            )
        }
    }

    /**
     * Inverse of getLoopModeFromRepeatMode. Both whens are exhaustive without an else, so a new
     * constant in either enum must be mapped before the code compiles.
     */
    fun getRepeatModeFromLoopMode(loopMode: LoopModeEnum): RepeatMode {
        return when (loopMode) {
            LoopModeEnum.LOOP_OFF -> RepeatMode.REPEAT_NONE
            LoopModeEnum.LOOP_ONE -> RepeatMode.REPEAT_ONE
            LoopModeEnum.LOOP_ALL -> RepeatMode.REPEAT_ALL
        }
    }

    /**
     * getPlayBackOptions does not call this; it maps RepeatMode with its own when, whose else
     * turns any unlisted or null value into LOOP_OFF.
     */
    fun getLoopModeFromRepeatMode(repeatMode: RepeatMode): LoopModeEnum {
        return when (repeatMode) {
            RepeatMode.REPEAT_NONE -> LoopModeEnum.LOOP_OFF
            RepeatMode.REPEAT_ONE -> LoopModeEnum.LOOP_ONE
            RepeatMode.REPEAT_ALL -> LoopModeEnum.LOOP_ALL
        }
    }

    /**
     * Converts a stored QueueSeed back into a request input, optionally replacing its play mode.
     * Unlike toQueueSeed it validates ids, and a bad id returns null only when it sits in the
     * sub-seed that queueSeedType names. The return statements inside the let lambdas are
     * non-local: they exit this whole function, not just the lambda.
     */
    @JvmStatic
    fun QueueSeed.toQueueSeedContextInput(playModeEnum: PlayModeEnum?): QueueSeedContextInput? {
        return when (this.queueSeedType) {
            QueueSeedTypeEnum.ACCOUNT,
            QueueSeedTypeEnum.SEARCH,
            QueueSeedTypeEnum.SMART_LIBRARY_PLAYLIST,
            QueueSeedTypeEnum.VIDEO_CHANNEL,
            QueueSeedTypeEnum.SOURCE_DEVICE_TRANSFER,
            QueueSeedTypeEnum.OPAQUE_TRACK_SEARCH -> {
                Log.warning(TAG, "toQueueSeedContextInput, unsupported queue seed type for conversion ${this.queueSeedType}")
                return null
            }
            else -> {
                val queueIdTransfer = this.queueIdTransfer?.let {
                    QueueIdTransferSeedContextInput(
                        queueId = it.queueId,
                        sourceDevice = DeviceIdentifierInput(
                            it.sourceDevice.deviceId,
                            it.sourceDevice.deviceType
                        ),
                        shouldManagePlayback = it.shouldManagePlayback
                    )
                }

                val historicalPlayback = this.queueIdHistoricalPlayback?.let {
                    QueueIdHistoricalPlaybackSeedContextInput(
                        it.queueId
                    )
                }

                // An invalid id makes a playable entity seed unusable
                val playableEntity = this.playableEntity?.let {
                    // The when covers all three id types. ASIN must pass isStrictAsin, OBJECT_ID
                    // must be a UUID, and PLAYLIST_ID may be either a personalized playlist id or
                    // a UUID.
                    val isValidId = when (it.idType) {
                        PlayableEntitySeedIdTypeEnum.ASIN -> EntityValidatorUtil.isStrictAsin(it.id)
                        PlayableEntitySeedIdTypeEnum.OBJECT_ID -> EntityValidatorUtil.isUUID(it.id)
                        PlayableEntitySeedIdTypeEnum.PLAYLIST_ID ->
                            EntityValidatorUtil.isPersonalizedPlaylistId(it.id) || EntityValidatorUtil.isUUID(it.id)
                    }
                    // Example: on a PLAYABLE_ENTITY_ID seed, an ASIN that fails the check makes
                    // the whole conversion null. The same bad entity on a seed of another type is
                    // kept and copied unchanged.
                    if (!isValidId && this.queueSeedType == QueueSeedTypeEnum.PLAYABLE_ENTITY_ID) {
                        return null
                    }
                    PlayableEntitySeedContextInput(
                        id = it.id,
                        idType = it.idType
                    )
                }

                // Tracks with invalid ids are dropped; an empty track list seed is unusable
                val trackList = this.trackList?.let {
                    // Invalid tracks are removed one at a time and order is kept. Example: [valid
                    // ASIN, non-UUID OBJECT_ID, valid UUID] becomes a two-track list.
                    val tracks = it.tracks.mapNotNull { track ->
                        val isValidId = when (track.idType) {
                            TrackReferenceIdTypeEnum.ASIN -> EntityValidatorUtil.isStrictAsin(track.id)
                            TrackReferenceIdTypeEnum.OBJECT_ID -> EntityValidatorUtil.isUUID(track.id)
                        }
                        if (isValidId) {
                            TrackReferenceInput(track.id, track.idType)
                        } else {
                            null
                        }
                    }
                    // Only a TRACK_LIST seed rejects an emptied list. On a seed of another type,
                    // an emptied secondary track list is still sent.
                    if (this.queueSeedType == QueueSeedTypeEnum.TRACK_LIST && tracks.isEmpty()) {
                        return null
                    }
                    // The rebuilt track list always carries an empty metric tuple list.
                    TrackListSeedContextInput(
                        tracks = tracks,
                        metricsContext = MetricsContextInput(
                            metricTuple = emptyList()
                        )
                    )
                }

                val libraryAlbum = this.libraryAlbum?.let {
                    LibraryAlbumSeedContextInput(
                        it.albumName, it.artistName
                    )
                }

                val libraryArtist = this.libraryArtist?.let {
                    LibraryArtistSeedContextInput(
                        it.artistName
                    )
                }

                val activeStationSeed = this.station?.let {
                    StationSeedContextInput(
                        seedType = it.seedType,
                        seedId = it.seedId
                    )
                }
                // When playModeEnum is null the seed's own playMode is kept; otherwise the
                // caller's mode replaces it.
                return QueueSeedContextInput(
                    playMode = playModeEnum ?: this.playMode,
                    queueSeedType = this.queueSeedType,
                    queueIdTransfer = queueIdTransfer,
                    queueIdHistoricalPlayback = historicalPlayback,
                    playableEntity = playableEntity,
                    trackList = trackList,
                    libraryAlbum = libraryAlbum,
                    libraryArtist = libraryArtist,
                    station = activeStationSeed
                )
            }
        }
    }

    /**
     * Collects ASINs from the MusicTrack items, and from the PrimeTrack items only when trackList
     * is null; a non-null trackList wins even if it yields no ASINs. Null ASINs and ones failing
     * isStrictAsin are dropped before the private builder chooses between a single-entity seed and
     * a track-list seed. Example: asins [A, null, x] where only A is strict give a
     * PLAYABLE_ENTITY_ID seed for A. Both lists null gives null.
     */
    fun getQueueSeedContextInputsByAsin(trackList: List<MusicTrack>? = null, primeTrackList: List<PrimeTrack>? = null, playMode: PlayModeEnum, collectionEntity: AbstractItem? = null) : QueueSeedContextInput? {
        val asinListFromMusicTrack : List<String>? = trackList?.mapNotNull { it.asin }
        val asinList = asinListFromMusicTrack ?: primeTrackList?.mapNotNull { it.asin }
        return asinList?.filter { EntityValidatorUtil.isStrictAsin(it) }?.let { getQueueSeedContextInputsByAsins(it, playMode, collectionEntity) }
    }

    /**
     * Builds a QueueSeed from tracks, leaving playMode at its default. trackList is used when it
     * is non-empty; otherwise primeTrackList is used, and if both are null or empty the result is
     * null. A single track becomes a PLAYABLE_ENTITY_ID seed and several become a TRACK_LIST seed.
     * Ids are classified with PrimePlaylistUtil.isAsin rather than EntityValidatorUtil.
     */
    @JvmStatic
    fun getQueueSeedByTracks(trackList: List<MusicTrack>? = null, primeTrackList: List<PrimeTrack>? = null): QueueSeed? {
        if (!trackList.isNullOrEmpty()) {
            return if (trackList.size == 1) {
                val track = trackList.first()
                if (PrimePlaylistUtil.isAsin(track.asin)) {
                    QueueSeed(
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeed(
                            idType = PlayableEntitySeedIdTypeEnum.ASIN,
                            id = track.asin
                        )
                    )
                } else {
                    QueueSeed(
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeed(
                            idType = PlayableEntitySeedIdTypeEnum.OBJECT_ID,
                            id = track.luid
                        )
                    )
                }
            } else {
                // With several MusicTracks, each track contributes its ASIN if isAsin accepts it,
                // and otherwise its luid as OBJECT_ID. A track with neither is skipped, so the
                // list can be shorter than the input or even empty.
                val tracks = trackList.mapNotNull {
                    if (PrimePlaylistUtil.isAsin(it.asin)) {
                        it.asin?.let { asin ->
                            TrackReference(
                                id = asin,
                                idType = TrackReferenceIdTypeEnum.ASIN
                            )
                        }
                    } else {
                        it.luid?.let { luid ->
                            TrackReference(
                                id = luid,
                                idType = TrackReferenceIdTypeEnum.OBJECT_ID
                            )
                        }
                    }
                }
                QueueSeed(
                    queueSeedType = QueueSeedTypeEnum.TRACK_LIST,
                    trackList = TrackListSeed(
                        tracks = tracks
                    )
                )
            }
        } else if (!primeTrackList.isNullOrEmpty()) {
            if (primeTrackList.size == 1) {
                val track = primeTrackList.first()
                // A single PrimeTrack falls back to its luid as OBJECT_ID. It gives null when the
                // chosen id is missing.
                return if (PrimePlaylistUtil.isAsin(track.asin)) {
                    track.asin?.let { asin ->
                        QueueSeed(
                            queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                            playableEntity = PlayableEntitySeed(
                                idType = PlayableEntitySeedIdTypeEnum.ASIN,
                                id = asin
                            )
                        )
                    }
                } else {
                    track.luid?.let { luid ->
                        QueueSeed(
                            queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                            playableEntity = PlayableEntitySeed(
                                idType = PlayableEntitySeedIdTypeEnum.OBJECT_ID,
                                id = luid
                            )
                        )
                    }
                }
            } else {
                // Unlike the MusicTrack path, several PrimeTracks have no luid fallback: any track
                // without an accepted ASIN is dropped. The TRACK_LIST seed is returned even if
                // this leaves it empty.
                val tracks = primeTrackList.mapNotNull {
                    val asin = it.asin
                    if (PrimePlaylistUtil.isAsin(it.asin) && asin != null) {
                        TrackReference(
                            id = asin,
                            idType = TrackReferenceIdTypeEnum.ASIN
                        )
                    } else {
                        null
                    }
                }
                return QueueSeed(
                    queueSeedType = QueueSeedTypeEnum.TRACK_LIST,
                    trackList = TrackListSeed(
                        tracks = tracks
                    )
                )
            }
        }
        return null
    }

    /**
     * Classifies raw id strings by PrimePlaylistUtil.isAsin alone. An accepted id is an ASIN;
     * anything else is treated as an OBJECT_ID without further checks. One id gives a
     * PLAYABLE_ENTITY_ID seed and several give a TRACK_LIST seed in input order.
     */
    @Deprecated(message = "Should get value based on tracks",
        replaceWith = ReplaceWith("getQueueSeedByTracks"))
    @JvmStatic
    fun getQueueSeedByIds(idsList: List<String>): QueueSeed {
        if (idsList.isEmpty()) {
            // An empty list still returns a seed: a QUEUE_ID_HISTORICAL_PLAYBACK seed with a newly
            // generated random UUID, so two such calls never produce equal seeds. The Exception is
            // only created to be logged with the warning; it is not thrown.
            Log.warning(TAG, "getQueueSeedByIds: empty ids list", Exception("logging exception to change to other queue seed type"))
            return QueueSeed(
                queueSeedType = QueueSeedTypeEnum.QUEUE_ID_HISTORICAL_PLAYBACK,
                queueIdHistoricalPlayback = QueueIdHistoricalPlaybackSeed(
                    queueId = UUID.randomUUID().toString()
                )
            )
        } else if (idsList.size == 1) {
            val id = idsList.first()
            return QueueSeed(
                queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                playableEntity = PlayableEntitySeed(
                    idType = if (PrimePlaylistUtil.isAsin(id)) PlayableEntitySeedIdTypeEnum.ASIN else PlayableEntitySeedIdTypeEnum.OBJECT_ID,
                    id = id
                )
            )
        } else {
            val tracks = idsList.map { id ->
                TrackReference(
                    id = id,
                    idType = if (PrimePlaylistUtil.isAsin(id)) TrackReferenceIdTypeEnum.ASIN else TrackReferenceIdTypeEnum.OBJECT_ID
                )
            }
            return QueueSeed(
                queueSeedType = QueueSeedTypeEnum.TRACK_LIST,
                trackList = TrackListSeed(
                    tracks = tracks
                )
            )
        }
    }

    /**
     * Resolves a content URI into a seed. The URI is first passed through
     * getNonTrackCollectionUri, and the original is used when that returns null. Playlists,
     * artists and albums are then tried in that order. Any other URI is logged and gives null, and
     * a null uri gives null at once.
     */
    @JvmStatic
    fun getQueueSeedByContentUri(context: Context, uri: Uri?): QueueSeed? {
        if (uri == null) {
            return null
        }

        val contentUri: Uri = MediaProvider.Tracks.getNonTrackCollectionUri(uri) ?: uri
        return when {
            MediaProvider.Playlists.isPlaylist(contentUri) -> {
                val playlistAsin = MediaProvider.Playlists.getCatalogPlaylistId(contentUri)

                // When getCatalogPlaylistId returns a non-empty value, it is seeded as ASIN if
                // strict and as PLAYLIST_ID otherwise. When it returns the empty string, the id
                // from getPlaylistLuid is used as PLAYLIST_ID instead.
                if (playlistAsin != "") {
                    QueueSeed(
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeed(
                            idType = if (EntityValidatorUtil.isStrictAsin(playlistAsin)) PlayableEntitySeedIdTypeEnum.ASIN
                            else PlayableEntitySeedIdTypeEnum.PLAYLIST_ID,
                            id = playlistAsin
                        )
                    )
                } else {
                    QueueSeed(
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeed(
                            idType = PlayableEntitySeedIdTypeEnum.PLAYLIST_ID,
                            id = MediaProvider.Playlists.getPlaylistLuid(contentUri)
                        )
                    )
                }
            }
            MediaProvider.Artists.isArtist(contentUri) -> {
                // The artist is loaded from the library. An ASIN takes priority and gives a
                // PLAYABLE_ENTITY_ID seed; otherwise the artist name gives a LIBRARY_ARTIST seed.
                // An artist with neither gives null without a log, while a failed lookup is
                // logged.
                val artist: Artist? = CirrusSourceLibraryItemFactory(context).getArtist(contentUri)
                if (artist != null) {
                    when {
                        artist.asin != null -> QueueSeed(
                            queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                            playableEntity = PlayableEntitySeed(
                                idType = PlayableEntitySeedIdTypeEnum.ASIN,
                                id = artist.asin
                            )
                        )
                        artist.name != null -> QueueSeed(
                            queueSeedType = QueueSeedTypeEnum.LIBRARY_ARTIST,
                            libraryArtist = LibraryArtistSeed(
                                artistName = artist.name
                            )
                        )
                        else -> null
                    }
                } else {
                    Log.warning(TAG, "artist is null, unable to generate QueueSeed for artist")
                    null
                }
            }
            MediaProvider.Albums.isAlbum(contentUri) -> {
                // Albums follow the same ASIN-first rule, but an album without an ASIN always gets
                // a LIBRARY_ALBUM_ID seed, with a null title or artist name replaced by the empty
                // string. Only a failed lookup returns null, and it is not logged.
                val album: Album? = CirrusSourceLibraryItemFactory(context).getAlbum(contentUri)
                if (album != null) {
                    when {
                        album.asin != null -> QueueSeed(
                            queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                            playableEntity = PlayableEntitySeed(
                                idType = PlayableEntitySeedIdTypeEnum.ASIN,
                                id = album.asin
                            )
                        )
                        else -> QueueSeed(
                            queueSeedType = QueueSeedTypeEnum.LIBRARY_ALBUM_ID,
                            libraryAlbum = LibraryAlbumSeed(
                                    albumName = album.title ?: "",
                                    artistName = album.artistName ?: ""
                            )
                        )
                    }
                } else {
                    null
                }
            }
            else -> {
                Log.warning(TAG, "getQueueSeedByContentUri is not supported for contentUri=$contentUri")
                null
            }
        }
    }

    /**
     * Builds a seed from a station item. A non-empty key always wins and gives an ON_DEMAND
     * STATION_SEED of type STATION_KEY. Otherwise identifierType picks the form: station keys and
     * station seed ids give ON_DEMAND station seeds, and the track and playlist forms give SIMILAR
     * seeds. PREFER_KEY_OVER_NEXT_TOKEN without a key throws a RuntimeException instead of
     * returning null, and the exception propagates to the caller.
     */
    @JvmStatic
    fun getQueueSeedContextInputByStationItem(
        stationItem: StationItem
    ): QueueSeedContextInput? {
        if (!stationItem.key.isNullOrEmpty()) {
            return QueueSeedContextInput(
                playMode = PlayModeEnum.ON_DEMAND,
                queueSeedType = QueueSeedTypeEnum.STATION_SEED,
                station = StationSeedContextInput(
                    seedType = StationSeedTypeEnum.STATION_KEY,
                    seedId = stationItem.key
                )
            )
        }
        return when (stationItem.identifierType) {
            "PREFER_KEY_OVER_NEXT_TOKEN" -> {
                throw RuntimeException("station key is null and token is unusable in cloud queue")
            }
            "TRACK_SEED" -> {
                // With the feature flag on, the single seed track is sent as a PLAYABLE_ENTITY_ID
                // with ASIN type; with it off, as a one-track TRACK_LIST. The identifier is not
                // validated in either case.
                if (Feature.should_change_tracklist_playable_seed.isEnabled()) {
                    QueueSeedContextInput(
                        playMode = PlayModeEnum.SIMILAR,
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeedContextInput(
                            id = stationItem.identifier,
                            idType = PlayableEntitySeedIdTypeEnum.ASIN
                        )
                    )
                } else {
                    QueueSeedContextInput(
                        playMode = PlayModeEnum.SIMILAR,
                        queueSeedType = QueueSeedTypeEnum.TRACK_LIST,
                        trackList = TrackListSeedContextInput(
                            tracks = listOf(
                                TrackReferenceInput(
                                    id = stationItem.identifier,
                                    idType = TrackReferenceIdTypeEnum.ASIN
                                )
                            ),
                            metricsContext = MetricsContextInput(
                                metricTuple = emptyList()
                            )
                        )
                    )
                }
            }
            "TRACK_LIST_SEED" -> {
                // An identifier is kept only if it is declared ASIN and passes isStrictAsin, or
                // declared OBJECT_ID and is a UUID. Any other declared type is logged and dropped,
                // and a null identifiers list becomes empty. Example: [valid ASIN, invalid ASIN,
                // an entry of another type] leaves one track.
                val trackList = stationItem.identifiers?.mapNotNull { track ->
                    if (track.identifierType == "ASIN") {
                        if (EntityValidatorUtil.isStrictAsin(track.identifier)) {
                            TrackReferenceInput(
                                id = track.identifier,
                                idType = TrackReferenceIdTypeEnum.ASIN
                            )
                        } else {
                            null
                        }
                    } else if (track.identifierType == "OBJECT_ID") {
                        if (EntityValidatorUtil.isUUID(track.identifier)) {
                            TrackReferenceInput(
                                id = track.identifier,
                                idType = TrackReferenceIdTypeEnum.OBJECT_ID
                            )
                        } else {
                            null
                        }
                    } else {
                        Log.warning(TAG, "getQueueSeedContextInputByStationItem: unsupported trackReferenceType $track")
                        null
                    }
                } ?: emptyList()

                // No usable tracks gives null. With the flag on, a lone track is sent as a
                // playable entity, with its id type converted by name. This works because ASIN and
                // OBJECT_ID, the only TrackReferenceIdTypeEnum constants the exhaustive whens in
                // this object handle, also exist in PlayableEntitySeedIdTypeEnum.
                if (trackList.isNullOrEmpty()) {
                    null
                } else {
                    if (Feature.should_change_tracklist_playable_seed.isEnabled() && trackList.size == 1) {
                        val trackReferenceInput = trackList.first()
                        QueueSeedContextInput(
                            playMode = PlayModeEnum.SIMILAR,
                            queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                            playableEntity = PlayableEntitySeedContextInput(
                                id = trackReferenceInput.id,
                                idType = PlayableEntitySeedIdTypeEnum.valueOf(trackReferenceInput.idType.name)
                            )
                        )
                    } else {
                        QueueSeedContextInput(
                            playMode = PlayModeEnum.SIMILAR,
                            queueSeedType = QueueSeedTypeEnum.TRACK_LIST,
                            trackList = TrackListSeedContextInput(
                                tracks = trackList,
                                metricsContext = MetricsContextInput(
                                    metricTuple = emptyList()
                                )
                            )
                        )
                    }
                }
            }
            "PLAYLIST_SEED" -> {
                // A playlist seed is an ASIN when it passes the strict check and a PLAYLIST_ID
                // otherwise, with no further validation.
                val playableEntitySeedIdType =
                    if (EntityValidatorUtil.isStrictAsin(stationItem.identifier)) {
                        PlayableEntitySeedIdTypeEnum.ASIN
                    } else {
                        PlayableEntitySeedIdTypeEnum.PLAYLIST_ID
                    }
                QueueSeedContextInput(
                    playMode = PlayModeEnum.SIMILAR,
                    queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                    playableEntity = PlayableEntitySeedContextInput(
                        id = stationItem.identifier,
                        idType = playableEntitySeedIdType
                    )
                )
            }
            "STATION_KEY" -> {
                QueueSeedContextInput(
                    playMode = PlayModeEnum.ON_DEMAND,
                    queueSeedType = QueueSeedTypeEnum.STATION_SEED,
                    station = StationSeedContextInput(
                        seedType = StationSeedTypeEnum.STATION_KEY,
                        seedId = stationItem.identifier
                    )
                )
            }
            "STATION_SEED_ID" -> {
                QueueSeedContextInput(
                    playMode = PlayModeEnum.ON_DEMAND,
                    queueSeedType = QueueSeedTypeEnum.STATION_SEED,
                    station = StationSeedContextInput(
                        seedType = StationSeedTypeEnum.STATION_SEED_ID,
                        seedId = stationItem.identifier
                    )
                )
            }
            else -> {
                // Any other identifierType falls here. The identifier is tried as a strict ASIN,
                // then as a personalized playlist id, and anything else is sent as OBJECT_ID
                // without a check.
                val playableEntitySeedIdType =
                    if (EntityValidatorUtil.isStrictAsin(stationItem.identifier)) {
                        PlayableEntitySeedIdTypeEnum.ASIN
                    } else if (EntityValidatorUtil.isPersonalizedPlaylistId(stationItem.identifier)){
                        PlayableEntitySeedIdTypeEnum.PLAYLIST_ID
                    } else {
                        PlayableEntitySeedIdTypeEnum.OBJECT_ID
                    }
                QueueSeedContextInput(
                    playMode = PlayModeEnum.SIMILAR,
                    queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                    playableEntity = PlayableEntitySeedContextInput(
                        id = stationItem.identifier,
                        idType = playableEntitySeedIdType
                    )
                )
            }
        }
    }

    /**
     * Builds a seed from entity references by identifier alone. Exactly one reference gives a
     * PLAYABLE_ENTITY_ID seed if its id is a strict ASIN or a UUID, and null otherwise. Zero or
     * several references go to the track-list branch, where invalid ids are logged and dropped and
     * an empty result gives null, so an empty references list returns null. playMode is passed
     * through unchanged, even when null.
     */
    @JvmStatic
    fun getQueueSeedContextInputByEntityReferences(
        references: List<EntityReference>,
        playMode: PlayModeEnum?
    ): QueueSeedContextInput? {
        return when (references.size) {
            1 -> {
                references.first().identifier.let {
                    val trackPlayableEntitySeedIdTypeEnum = getTrackPlayableEntitySeedIdTypeEnum(it)
                    if (trackPlayableEntitySeedIdTypeEnum != null) {
                        QueueSeedContextInput(
                            playMode = playMode,
                            queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                            playableEntity = PlayableEntitySeedContextInput(
                                id = it,
                                idType = trackPlayableEntitySeedIdTypeEnum
                            )
                        )
                    } else {
                        null
                    }
                }
            }
            else -> {
                val tracks = references.mapNotNull {
                    getTrackReferenceIdTypeEnum(it.identifier)?.let { trackReferenceIDType ->
                        TrackReferenceInput(
                            id = it.identifier,
                            idType = trackReferenceIDType
                        )
                    }
                }
                if (tracks.isNotEmpty()) {
                    QueueSeedContextInput(
                        playMode = playMode,
                        queueSeedType = QueueSeedTypeEnum.TRACK_LIST,
                        trackList = TrackListSeedContextInput(
                            tracks = tracks,
                            metricsContext = MetricsContextInput(
                                metricTuple = emptyList()
                            )
                        )
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * The strict ASIN check runs before the UUID check. A miss is logged under the name of
     * getQueueSeedContextInputByEntityReferences, its caller.
     */
    private fun getTrackReferenceIdTypeEnum(identifier: String): TrackReferenceIdTypeEnum? {
        return when {
            EntityValidatorUtil.isStrictAsin(identifier) ->
                TrackReferenceIdTypeEnum.ASIN
            EntityValidatorUtil.isUUID(identifier) ->
                TrackReferenceIdTypeEnum.OBJECT_ID
            else -> {
                Log.warning(TAG, "getQueueSeedContextInputByEntityReferences, invalid identifier=$identifier")
                null
            }
        }
    }

    /**
     * Same classification as getTrackReferenceIdTypeEnum, but into the playable-entity enum;
     * PLAYLIST_ID is never produced here.
     */
    private fun getTrackPlayableEntitySeedIdTypeEnum(identifier: String): PlayableEntitySeedIdTypeEnum? {
        return when {
            EntityValidatorUtil.isStrictAsin(identifier) ->
                PlayableEntitySeedIdTypeEnum.ASIN
            EntityValidatorUtil.isUUID(identifier) ->
                PlayableEntitySeedIdTypeEnum.OBJECT_ID
            else -> {
                Log.warning(TAG, "getTrackPlayableEntitySeedIdTypeEnum, invalid identifier=$identifier")
                null
            }
        }
    }

    /**
     * True only for a BOOLEAN strategy whose booleanAction is true. A null strategy, an UPSELL
     * strategy and a null booleanAction all give false; the last case is handled by the elvis
     * after the when.
     */
    @JvmStatic
    fun canPerformSingleActionStrategy(actionStrategy: SingleActionStrategy?) : Boolean {
        if (actionStrategy == null) return false
        return when (actionStrategy.actionType) {
            SingleActionStrategyActionTypeEnum.BOOLEAN -> actionStrategy.booleanAction
            SingleActionStrategyActionTypeEnum.UPSELL -> false
        } ?: false
    }

    /**
     * Evaluates a single or a composite strategy; a COMPOSITE strategy without its composite part
     * gives false. For SKIP_LIMIT_IOT, the hasNoSkipsRemaining callback picks which nested single
     * strategy applies. It is invoked only in this case, and a null callback means skips are
     * treated as remaining. A missing nested strategy gives false through
     * canPerformSingleActionStrategy.
     */
    @JvmStatic
    fun canPerformActionStrategy(actionStrategy: ActionStrategy?, hasNoSkipsRemaining: (() -> Boolean)? = null): Boolean {
        if (actionStrategy == null) return false
        return when (actionStrategy.strategyType) {
            ActionStrategyTypeEnum.SINGLE -> canPerformSingleActionStrategy(actionStrategy.singleActionStrategy)
            ActionStrategyTypeEnum.COMPOSITE ->  {
                val compositeActionStrategy: CompositeActionStrategy = actionStrategy.compositeActionStrategy ?: return false
                when (compositeActionStrategy.actionType) {
                    CompositeActionStrategyActionTypeEnum.SKIP_LIMIT_IOT -> {
                        if (hasNoSkipsRemaining != null && hasNoSkipsRemaining()) {
                            canPerformSingleActionStrategy(compositeActionStrategy.skipLimitIOTAction?.noSkipsRemainingAction)
                        } else {
                            canPerformSingleActionStrategy(compositeActionStrategy.skipLimitIOTAction?.skipsRemainingActionStrategy)
                        }
                    }
                }
            }
        }
    }

    /**
     * ArtistStudioSeedContextInputProvider is asked first, with the raw seed, even when it is
     * null; when it applies, its result is returned and no augmentation takes place. Otherwise a
     * null seed gives null, and a non-null seed is augmented with the given augmentations.
     */
    @JvmStatic
    fun createOnlineQueueSeedWithSeedContext(
        seed: QueueSeedContextInput?,
        augmentations: List<SeedContextAugmentation>
    ): QueueSeedContextInput? = when {
        ArtistStudioSeedContextInputProvider.shouldProvideSeedContextInput(seed) -> ArtistStudioSeedContextInputProvider.provideSeedContextInput(seed)
        seed == null -> null
        else -> seed.augmentSeedContextWith(augmentations)
    }

    /**
     * Builds a QUEUE_ID_TRANSFER input whose source device is the device id and type held by
     * AccountCredentialStorage, with shouldManagePlayback set to true. playMode is not set here.
     * Unlike most builders in this object it never returns null, and the queueId is not validated.
     */
    @JvmStatic
    fun getQueueSeedContextInput(context: Context, queueId: String): QueueSeedContextInput {
        val accountCredentialStorage = AccountCredentialStorage.get(context)
        return QueueSeedContextInput(
            queueSeedType = QueueSeedTypeEnum.QUEUE_ID_TRANSFER,
            queueIdTransfer = QueueIdTransferSeedContextInput(
                queueId = queueId,
                sourceDevice = DeviceIdentifierInput(
                    deviceId = accountCredentialStorage.deviceId,
                    deviceType = accountCredentialStorage.deviceType,
                ),
                shouldManagePlayback = true,
            )
        )
    }
}
