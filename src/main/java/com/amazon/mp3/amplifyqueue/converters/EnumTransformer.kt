/*
 * Converts the cloud queue's Amplify model values to and from the external digitalmusicxp types.
 * Each enum function is a single enumValueOf lookup, so a constant present on only one side makes
 * that call throw IllegalArgumentException at run time. The compiler does not catch that mismatch.
 * The remaining functions build Amplify objects field by field with the generated builders. They
 * hand nested objects to AmplifyModelConverter.convertToAmplify and Amplify enums to
 * AmplifyModelConverter.getDummyEnumValue, and also write each enum's name to its EnumValue field.
 */
package com.amazon.mp3.amplifyqueue.converters

import com.amazon.digitalmusicxp.types.AdContext
import com.amazon.digitalmusicxp.types.ImageMetadata
import com.amazon.digitalmusicxp.types.ImageSizeUrlTuple
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.digitalmusicxp.types.QueueSeed

/**
 * The Amplify enums and the external enums carry the same constant names, so each side is read
 * from the other by name.
 */
internal fun com.amazon.mp3.amplifyqueue.model.ConnectResponseStatusEnum.toExternal(): com.amazon.digitalmusicxp.enums.ConnectResponseStatusEnum = enumValueOf(name)
/**
 * Example: the Amplify SKIP_LIMITED becomes the external SKIP_LIMITED, and UPSELL becomes UPSELL.
 * Only the constant's name matters, not its position in either enum.
 */
internal fun com.amazon.mp3.amplifyqueue.model.ExperienceStateEnum.toExternal(): com.amazon.digitalmusicxp.enums.ExperienceStateEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.InitiateQueueResponseContextEnum.toExternal(): com.amazon.digitalmusicxp.enums.InitiateQueueResponseContextEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.RatingEnum.toExternal(): com.amazon.digitalmusicxp.enums.RatingEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.MetricsSpecEnum.toExternal(): com.amazon.digitalmusicxp.enums.MetricsSpecEnum = enumValueOf(name)
/**
 * ContentEncodingEnum has five constants, DOLBY_ATMOS through UHD. A sixth added on the Amplify
 * side without a like-named external constant would throw here the first time it arrives.
 */
internal fun com.amazon.mp3.amplifyqueue.model.ContentEncodingEnum.toExternal(): com.amazon.digitalmusicxp.enums.ContentEncodingEnum = enumValueOf(name)
/**
 * Each of the five statuses, such as SKIP_LIMIT_REACHED or QUEUE_DETACHED_FROM_DEVICE, maps to the
 * external constant of the same name.
 */
internal fun com.amazon.mp3.amplifyqueue.model.GetNextQueueEntityResponseStatusEnum.toExternal(): com.amazon.digitalmusicxp.enums.GetNextQueueEntityResponseStatusEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.GetQueueViewResponseStatusEnum.toExternal(): com.amazon.digitalmusicxp.enums.GetQueueViewResponseStatusEnum = enumValueOf(name)
/**
 * LOOP_ONE maps to LOOP_ONE. Paired with LoopModeEnum.toAmplify below, a value survives the round
 * trip unchanged.
 */
internal fun com.amazon.mp3.amplifyqueue.model.LoopModeEnum.toExternal(): com.amazon.digitalmusicxp.enums.LoopModeEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.ShuffleModeEnum.toExternal(): com.amazon.digitalmusicxp.enums.ShuffleModeEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.DevicePlaybackStateEnum.toExternal(): com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.OnlinePopulationStatusEnum.toExternal(): com.amazon.digitalmusicxp.enums.OnlinePopulationStatusEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.QueueSeedTypeEnum.toExternal(): com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum = enumValueOf(name)
/**
 * COMPOSITE and SINGLE map by name. The two action-type enums that follow convert the same way.
 */
internal fun com.amazon.mp3.amplifyqueue.model.ActionStrategyTypeEnum.toExternal(): com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.SingleActionStrategyActionTypeEnum.toExternal(): com.amazon.digitalmusicxp.enums.SingleActionStrategyActionTypeEnum = enumValueOf(name)
internal fun com.amazon.mp3.amplifyqueue.model.CompositeActionStrategyActionTypeEnum.toExternal(): com.amazon.digitalmusicxp.enums.CompositeActionStrategyActionTypeEnum = enumValueOf(name)

/**
 * Only four enums have a conversion toward Amplify here. The name rule holds in reverse, so each
 * external constant needs a twin in the Amplify enum or the call throws.
 */
internal fun com.amazon.digitalmusicxp.enums.LoopModeEnum.toAmplify(): com.amazon.mp3.amplifyqueue.model.LoopModeEnum = enumValueOf(name)
internal fun com.amazon.digitalmusicxp.enums.ShuffleModeEnum.toAmplify(): com.amazon.mp3.amplifyqueue.model.ShuffleModeEnum = enumValueOf(name)
/**
 * Together with toExternal above, PLAYING and STOPPED each come back as themselves after a round
 * trip.
 */
internal fun com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum.toAmplify(): com.amazon.mp3.amplifyqueue.model.DevicePlaybackStateEnum = enumValueOf(name)
internal fun com.amazon.digitalmusicxp.enums.OnlinePopulationStatusEnum.toAmplify(): com.amazon.mp3.amplifyqueue.model.OnlinePopulationStatusEnum = enumValueOf(name)

/**
 * As for the inputs, deviceFamily is written twice: typed through getDummyEnumValue and as its name.
 */
internal fun AdContext.toAmplify(): com.amazon.mp3.amplifyqueue.model.AdContext = com.amazon.mp3.amplifyqueue.model.AdContext.builder()
    .userAgent(userAgent)
    .deviceFamily(AmplifyModelConverter.getDummyEnumValue(com.amazon.mp3.amplifyqueue.model.DeviceFamilyEnum::class.java, deviceFamily.name))
    .deviceFamilyEnumValue(deviceFamily.name)
    .advertiserId(advertiserId)
    .build()

/**
 * Copies the single field hasExplicitLanguage into a new Amplify ParentalControls. Nothing else is
 * read from the receiver.
 */
internal fun ParentalControls.toAmplify(): com.amazon.mp3.amplifyqueue.model.ParentalControls = com.amazon.mp3.amplifyqueue.model.ParentalControls.builder()
    .hasExplicitLanguage(hasExplicitLanguage)
    .build()

/**
 * Copies size and url as they are, without checking or changing either.
 */
internal fun ImageSizeUrlTuple.toAmplify(): com.amazon.mp3.amplifyqueue.model.ImageSizeUrlTuple = com.amazon.mp3.amplifyqueue.model.ImageSizeUrlTuple.builder()
    .size(size)
    .url(url)
    .build()

/**
 * clickUrl and adChoiceClickUrl are copied as plain values. fixedSizeImage and imageManifest are
 * nested types, handed to AmplifyModelConverter.convertToAmplify together with the Amplify class
 * to produce.
 */
internal fun ImageMetadata.toAmplify(): com.amazon.mp3.amplifyqueue.model.ImageMetadata = com.amazon.mp3.amplifyqueue.model.ImageMetadata.builder()
    .clickUrl(clickUrl)
    .fixedSizeImage(AmplifyModelConverter.convertToAmplify(fixedSizeImage, com.amazon.mp3.amplifyqueue.model.FixedSizeImage::class.java))
    .imageManifest(AmplifyModelConverter.convertToAmplify(imageManifest, com.amazon.mp3.amplifyqueue.model.ImageManifest::class.java))
    .adChoiceClickUrl(adChoiceClickUrl)
    .build()

/**
 * The reverse of QueueSeed.toExternal: each enum also travels as its name, and every seed payload is
 * mapped by field name.
 */
internal fun QueueSeed.toAmplify(): com.amazon.mp3.amplifyqueue.model.QueueSeed = com.amazon.mp3.amplifyqueue.model.QueueSeed.builder()
    .queueSeedType(AmplifyModelConverter.getDummyEnumValue(com.amazon.mp3.amplifyqueue.model.QueueSeedTypeEnum::class.java, queueSeedType.name))
    .queueSeedTypeEnumValue(queueSeedType.name)
    .playMode(playMode?.let { AmplifyModelConverter.getDummyEnumValue(com.amazon.mp3.amplifyqueue.model.PlayModeEnum::class.java, it.name) })
    .playModeEnumValue(playMode?.name)
    .queueIdTransfer(AmplifyModelConverter.convertToAmplify(queueIdTransfer, com.amazon.mp3.amplifyqueue.model.QueueIdTransferSeed::class.java))
    .queueIdHistoricalPlayback(AmplifyModelConverter.convertToAmplify(queueIdHistoricalPlayback, com.amazon.mp3.amplifyqueue.model.QueueIdHistoricalPlaybackSeed::class.java))
    .playableEntity(AmplifyModelConverter.convertToAmplify(playableEntity, com.amazon.mp3.amplifyqueue.model.PlayableEntitySeed::class.java))
    .trackList(AmplifyModelConverter.convertToAmplify(trackList, com.amazon.mp3.amplifyqueue.model.TrackListSeed::class.java))
    .libraryAlbum(AmplifyModelConverter.convertToAmplify(libraryAlbum, com.amazon.mp3.amplifyqueue.model.LibraryAlbumSeed::class.java))
    .libraryArtist(AmplifyModelConverter.convertToAmplify(libraryArtist, com.amazon.mp3.amplifyqueue.model.LibraryArtistSeed::class.java))
    .opaqueTrackSearch(AmplifyModelConverter.convertToAmplify(opaqueTrackSearch, com.amazon.mp3.amplifyqueue.model.OpaqueTrackSearchSeed::class.java))
    .station(AmplifyModelConverter.convertToAmplify(station, com.amazon.mp3.amplifyqueue.model.StationSeed::class.java))
    .search(AmplifyModelConverter.convertToAmplify(search, com.amazon.mp3.amplifyqueue.model.SearchSeed::class.java))
    .account(AmplifyModelConverter.convertToAmplify(account, com.amazon.mp3.amplifyqueue.model.AccountSeed::class.java))
    .smartLibraryPlaylist(AmplifyModelConverter.convertToAmplify(smartLibraryPlaylist, com.amazon.mp3.amplifyqueue.model.SmartLibraryPlaylistSeed::class.java))
    .build()
