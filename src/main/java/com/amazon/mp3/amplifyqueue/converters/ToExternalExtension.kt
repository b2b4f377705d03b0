/*
 * Converts the app's own queue model objects into the matching types of the digitalmusicxp
 * library, one toExternal extension per model type. Plain fields are copied across, and nested
 * models are converted by calling their own toExternal, so converting a QueueMetadata reaches its
 * images, seeds and capabilities in turn. Enums held as strings are parsed with enumValueOf; a
 * failed parse prints its stack trace, and the code then either substitutes a fixed default or
 * leaves the value null. Leaf types with no hand-written mapping go through
 * AmplifyModelConverter.convertFromAmplify. None of these functions keeps state, so they can be
 * called in any order.
 */
package com.amazon.mp3.amplifyqueue.converters

import com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum
import com.amazon.digitalmusicxp.enums.DeviceFamilyEnum
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.PlaybackAssetSourceTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.enums.UpsellTypeEnum
import com.amazon.digitalmusicxp.types.AccountSeed
import com.amazon.digitalmusicxp.types.IdentityContext
import com.amazon.digitalmusicxp.types.LibraryAlbumSeed
import com.amazon.digitalmusicxp.types.LibraryArtistSeed
import com.amazon.digitalmusicxp.types.OpaqueTrackSearchSeed
import com.amazon.digitalmusicxp.types.PlayableEntitySeed
import com.amazon.digitalmusicxp.types.QueueEntityCapability
import com.amazon.digitalmusicxp.types.QueueIdHistoricalPlaybackSeed
import com.amazon.digitalmusicxp.types.QueueIdTransferSeed
import com.amazon.digitalmusicxp.types.SearchSeed
import com.amazon.digitalmusicxp.types.SmartLibraryPlaylistSeed
import com.amazon.digitalmusicxp.types.StationSeed
import com.amazon.digitalmusicxp.types.TrackListSeed
import com.amazon.mp3.amplifyqueue.model.ActionStrategy
import com.amazon.mp3.amplifyqueue.model.AdContext
import com.amazon.mp3.amplifyqueue.model.CompositeActionStrategy
import com.amazon.mp3.amplifyqueue.model.CuePoints
import com.amazon.mp3.amplifyqueue.model.FixedSizeImage
import com.amazon.mp3.amplifyqueue.model.ImageManifest
import com.amazon.mp3.amplifyqueue.model.ImageManifestTuple
import com.amazon.mp3.amplifyqueue.model.ImageMetadata
import com.amazon.mp3.amplifyqueue.model.ImageSizeUrlTuple
import com.amazon.mp3.amplifyqueue.model.ParentalControls
import com.amazon.mp3.amplifyqueue.model.PlaybackAssetSource
import com.amazon.mp3.amplifyqueue.model.PlaybackInstruction
import com.amazon.mp3.amplifyqueue.model.QueueCapability
import com.amazon.mp3.amplifyqueue.model.QueueMetadata
import com.amazon.mp3.amplifyqueue.model.QueueSeed
import com.amazon.mp3.amplifyqueue.model.SingleActionStrategy
import com.amazon.mp3.amplifyqueue.model.SkipLimitIOTAction
import com.amazon.mp3.amplifyqueue.model.StartOffsetPlaybackInstruction
import com.amazon.mp3.amplifyqueue.model.TrackAlbum
import com.amazon.mp3.amplifyqueue.model.TrackArtist
import com.amazon.mp3.amplifyqueue.model.UpsellAction

/**
 * The device family is stored as a string; a null string, or one that names no constant, becomes
 * DeviceFamilyEnum.MOBILE, so the result always carries a family.
 */
internal fun AdContext.toExternal(): com.amazon.digitalmusicxp.types.AdContext =
    com.amazon.digitalmusicxp.types.AdContext(
        userAgent = userAgent,
        deviceFamily = (deviceFamilyEnumValue?.let { value ->
            try {
                // enumValueOf only matches a constant's exact name, so a value that differs from a
                // constant only in letter case still throws and falls back.
                enumValueOf<DeviceFamilyEnum>(value)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // Returning null here, rather than rethrowing, hands the choice to the elvis
                // default below; the failure leaves only a printed stack trace.
                null
            }
        } ?: DeviceFamilyEnum.MOBILE), // Fallback for invalid enums
        advertiserId = advertiserId
    )

/**
 * Both offsets are narrowed with toInt() because the external type takes Int; no range check is
 * made before narrowing.
 */
internal fun CuePoints.toExternal(): com.amazon.digitalmusicxp.types.CuePoints =
    com.amazon.digitalmusicxp.types.CuePoints(
        startOffsetInMs = startOffsetInMs.toInt(),
        endOffsetInMs = endOffsetInMs.toInt()
    )

internal fun FixedSizeImage.toExternal(): com.amazon.digitalmusicxp.types.FixedSizeImage =
    com.amazon.digitalmusicxp.types.FixedSizeImage(
        fileFormat = fileFormat,
        heightInPixels = heightInPixels,
        widthInPixels = widthInPixels,
        imageUrl = imageUrl
    )

/**
 * Each tuple is converted in list order, so an empty manifest yields an empty url list.
 */
internal fun ImageManifest.toExternal(): com.amazon.digitalmusicxp.types.ImageManifest =
    com.amazon.digitalmusicxp.types.ImageManifest(urls = urls.map { imageManifestTuple -> imageManifestTuple.toExternal() })

internal fun ImageManifestTuple.toExternal(): com.amazon.digitalmusicxp.types.ImageManifestTuple =
    com.amazon.digitalmusicxp.types.ImageManifestTuple(
        imageSize = imageSize,
        url = url
    )

internal fun TrackArtist.toExternal(): com.amazon.digitalmusicxp.types.TrackArtist =
    com.amazon.digitalmusicxp.types.TrackArtist(
        asin = asin,
        contributorAsin = contributorAsin,
        name = name,
        roles = roles.mapNotNull { artistRole ->
            AmplifyModelConverter.convertFromAmplify(
                obj = artistRole,
                targetClass = com.amazon.digitalmusicxp.types.ArtistRole::class.java
            )
        }
    )

internal fun TrackAlbum.toExternal(): com.amazon.digitalmusicxp.types.TrackAlbum =
    com.amazon.digitalmusicxp.types.TrackAlbum(
        artistName = artistName,
        artists = artists?.map { trackArtist -> trackArtist.toExternal() },
        asin = asin,
        name = name
    )

/**
 * The fixed-size image and the manifest are each converted only when present; a missing one stays
 * null in the output.
 */
internal fun ImageMetadata.toExternal(): com.amazon.digitalmusicxp.types.ImageMetadata =
    com.amazon.digitalmusicxp.types.ImageMetadata(
        clickUrl = clickUrl,
        fixedSizeImage = fixedSizeImage?.toExternal(),
        imageManifest = imageManifest?.toExternal(),
        adChoiceClickUrl = adChoiceClickUrl
    )

internal fun PlaybackInstruction.toExternal(): com.amazon.digitalmusicxp.types.PlaybackInstruction =
    com.amazon.digitalmusicxp.types.PlaybackInstruction(startOffsetInstruction = startOffsetInstruction?.toExternal())

/**
 * The offset is narrowed with toInt() to fit the external Int field.
 */
internal fun StartOffsetPlaybackInstruction.toExternal(): com.amazon.digitalmusicxp.types.StartOffsetPlaybackInstruction =
    com.amazon.digitalmusicxp.types.StartOffsetPlaybackInstruction(startOffsetMs = startOffsetMs.toInt())

/**
 * A missing or unrecognized asset source type becomes PlaybackAssetSourceTypeEnum.URL, while the
 * value string is copied unchanged.
 */
internal fun PlaybackAssetSource.toExternal(): com.amazon.digitalmusicxp.types.PlaybackAssetSource =
    com.amazon.digitalmusicxp.types.PlaybackAssetSource(
        type = (typeEnumValue?.let { value ->
            try {
                enumValueOf<PlaybackAssetSourceTypeEnum>(value)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        } ?: PlaybackAssetSourceTypeEnum.URL), // Fallback for invalid enums
        value = value
    )

internal fun QueueMetadata.toExternal(): com.amazon.digitalmusicxp.types.QueueMetadata =
    com.amazon.digitalmusicxp.types.QueueMetadata(
        customerId = customerId,
        queueId = queueId,
        createdAt = createdAt.toMilliSeconds(),
        serviceTier = (serviceTierEnumValue?.let { value ->
            try {
                enumValueOf<ServiceTierEnum>(value)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        } ?: ServiceTierEnum.LIBRARY), // Fallback for invalid enums
        title = title,
        images = images?.map { imageSizeUrlTuple -> imageSizeUrlTuple.toExternal() },
        queueSeeds = queueSeeds?.mapNotNull { queueSeed -> queueSeed.toExternal() },
        capabilities = capabilities.toExternal(),
        thingShadowName = thingShadowName,
        identityContext = AmplifyModelConverter.convertFromAmplify(
            obj = identityContext,
            targetClass = IdentityContext::class.java
        )
    )

/**
 * A missing or unrecognized upsell type becomes UpsellTypeEnum.UNLIMITED_SKIPS.
 */
internal fun UpsellAction.toExternal(): com.amazon.digitalmusicxp.types.UpsellAction =
    com.amazon.digitalmusicxp.types.UpsellAction(
        upsellType = (upsellTypeEnumValue?.let { value ->
            try {
                enumValueOf<UpsellTypeEnum>(value)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        } ?: UpsellTypeEnum.UNLIMITED_SKIPS)
    )

internal fun ImageSizeUrlTuple.toExternal(): com.amazon.digitalmusicxp.types.ImageSizeUrlTuple =
    com.amazon.digitalmusicxp.types.ImageSizeUrlTuple(
        size = size,
        url = url
    )

/**
 * Every field except loopOne is converted only when present and stays null otherwise.
 */
internal fun com.amazon.mp3.amplifyqueue.model.QueueEntityCapability.toExternal(): QueueEntityCapability =
    QueueEntityCapability(
        next = next?.toExternal(),
        previous = previous?.toExternal(),
        scrubForward = scrubForward?.toExternal(),
        scrubBackward = scrubBackward?.toExternal(),
        rate = rate?.toExternal(),
        displayable = displayable?.toExternal(),
        loopOne = com.amazon.digitalmusicxp.types.ActionStrategy(
            strategyType = ActionStrategyTypeEnum.SINGLE,
            singleActionStrategy = loopOne?.toExternal(),
            compositeActionStrategy = null
        )
    )

// Seeds with a missing or unknown seed type are dropped (null)
internal fun QueueSeed.toExternal(): com.amazon.digitalmusicxp.types.QueueSeed? {
    // Both locals stay null unless their string parses; they are vars so the try blocks inside the
    // lambdas can set them.
    var queueSeedTypeEnum: QueueSeedTypeEnum? = null
    var playModeEnum: PlayModeEnum? = null
    queueSeedTypeEnumValue?.let { value ->
        try {
            queueSeedTypeEnum = enumValueOf<QueueSeedTypeEnum>(value)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    // The return inside this let leaves the whole function, because let is inline, so the final
    // return null runs only when the seed type could not be parsed.
    queueSeedTypeEnum?.let { seedType ->
        playModeEnumValue?.let { value ->
            try {
                // The play mode is parsed only after the seed type is valid; an invalid play mode
                // leaves playMode null and does not drop the seed, unlike an invalid seed type.
                playModeEnum = enumValueOf<PlayModeEnum>(value)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        // Every seed variant is converted and passed whether or not it matches seedType; the
        // parsed seedType does not decide which variant is filled.
        return com.amazon.digitalmusicxp.types.QueueSeed(
            playMode = playModeEnum,
            queueSeedType = seedType,
            queueIdTransfer = AmplifyModelConverter.convertFromAmplify(
                obj = queueIdTransfer,
                targetClass = QueueIdTransferSeed::class.java
            ),
            queueIdHistoricalPlayback = AmplifyModelConverter.convertFromAmplify(
                obj = queueIdHistoricalPlayback,
                targetClass = QueueIdHistoricalPlaybackSeed::class.java
            ),
            playableEntity = AmplifyModelConverter.convertFromAmplify(
                obj = playableEntity,
                targetClass = PlayableEntitySeed::class.java
            ),
            trackList = AmplifyModelConverter.convertFromAmplify(
                obj = trackList,
                targetClass = TrackListSeed::class.java
            ),
            libraryAlbum = AmplifyModelConverter.convertFromAmplify(
                obj = libraryAlbum,
                targetClass = LibraryAlbumSeed::class.java
            ),
            libraryArtist = AmplifyModelConverter.convertFromAmplify(
                obj = libraryArtist,
                targetClass = LibraryArtistSeed::class.java
            ),
            opaqueTrackSearch = AmplifyModelConverter.convertFromAmplify(
                obj = opaqueTrackSearch,
                targetClass = OpaqueTrackSearchSeed::class.java
            ),
            station = AmplifyModelConverter.convertFromAmplify(
                obj = station,
                targetClass = StationSeed::class.java
            ),
            search = AmplifyModelConverter.convertFromAmplify(
                obj = search,
                targetClass = SearchSeed::class.java
            ),
            account = AmplifyModelConverter.convertFromAmplify(
                obj = account,
                targetClass = AccountSeed::class.java
            ),
            smartLibraryPlaylist = AmplifyModelConverter.convertFromAmplify(
                obj = smartLibraryPlaylist,
                targetClass = SmartLibraryPlaylistSeed::class.java
            )
        )
    }
    // Reached when queueSeedTypeEnumValue is null or names no QueueSeedTypeEnum constant.
    return null
}


/**
 * The first four capabilities are converted unconditionally, while djMode is converted only when
 * present and may stay null.
 */
internal fun QueueCapability.toExternal(): com.amazon.digitalmusicxp.types.QueueCapability =
    com.amazon.digitalmusicxp.types.QueueCapability(
        hideUpcomingEntities = hideUpcomingEntities.toExternal(),
        blockQueueMutations = blockQueueMutations.toExternal(),
        shuffle = shuffle.toExternal(),
        loopAll = loopAll.toExternal(),
        djMode = djMode?.toExternal()
    )

/**
 * Both the single and the composite branch are converted when present; strategyType is copied
 * across but does not choose between them.
 */
internal fun ActionStrategy.toExternal(): com.amazon.digitalmusicxp.types.ActionStrategy =
    com.amazon.digitalmusicxp.types.ActionStrategy(
        strategyType = strategyType.toExternal(),
        singleActionStrategy = singleActionStrategy?.toExternal(),
        compositeActionStrategy = compositeActionStrategy?.toExternal()
    )

/**
 * booleanAction is copied as is, while upsellAction is converted only when present, falling back
 * to its own default upsell type.
 */
internal fun SingleActionStrategy.toExternal(): com.amazon.digitalmusicxp.types.SingleActionStrategy =
    com.amazon.digitalmusicxp.types.SingleActionStrategy(
        actionType = actionType.toExternal(),
        upsellAction = upsellAction?.toExternal(),
        booleanAction = booleanAction
    )

internal fun CompositeActionStrategy.toExternal(): com.amazon.digitalmusicxp.types.CompositeActionStrategy =
    com.amazon.digitalmusicxp.types.CompositeActionStrategy(
        actionType = actionType.toExternal(),
        skipLimitIOTAction = skipLimitIotAction?.toExternal()
    )

/**
 * Both strategies are required here and are converted without null checks.
 */
internal fun SkipLimitIOTAction.toExternal(): com.amazon.digitalmusicxp.types.SkipLimitIOTAction =
    com.amazon.digitalmusicxp.types.SkipLimitIOTAction(
        noSkipsRemainingAction = noSkipsRemainingAction.toExternal(),
        skipsRemainingActionStrategy = skipsRemainingActionStrategy.toExternal()
    )

internal fun ParentalControls.toExternal(): com.amazon.digitalmusicxp.types.ParentalControls =
    com.amazon.digitalmusicxp.types.ParentalControls(
        hasExplicitLanguage = hasExplicitLanguage
    )
