/*
 * Converts queue requests and responses between the digitalmusicxp types and the amplifyqueue
 * model types, with toAmplify for outgoing inputs, toExternal for incoming responses, and
 * toInputType to rebuild digitalmusicxp input objects from request and settings types. Outgoing
 * inputs are built with the amplify builders: flat fields are copied directly, while most nested
 * inputs go through AmplifyModelConverter.convertToAmplify with the target class. Responses are
 * converted recursively, with each nested part calling its own toExternal. Enums cross the
 * boundary by constant name through enumValueOf. Some of those conversions fall back to a default
 * or null on an unknown name, and others let the exception escape. The functions keep no state of
 * their own, so they can be called in any order.
 */
package com.amazon.mp3.amplifyqueue.converters

import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntitySubtypeEnum
import com.amazon.digitalmusicxp.inputs.AdContextInput
import com.amazon.digitalmusicxp.inputs.CustomerDeviceSettingsInput
import com.amazon.digitalmusicxp.inputs.MetricsContextInput
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.types.AdContext
import com.amazon.digitalmusicxp.types.ConnectResponse
import com.amazon.digitalmusicxp.types.DeviceContext
import com.amazon.digitalmusicxp.types.EntityResponseTuple
import com.amazon.digitalmusicxp.types.GetNextEntityResponse
import com.amazon.digitalmusicxp.types.GetQueueViewResponse
import com.amazon.digitalmusicxp.types.InitiateQueueRequest
import com.amazon.digitalmusicxp.types.InitiateQueueResponse
import com.amazon.digitalmusicxp.types.MetricsContextTuple
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.mp3.amplifyqueue.model.AccountSeedContextInput
import com.amazon.mp3.amplifyqueue.model.ClientMetricsInfo
import com.amazon.mp3.amplifyqueue.model.DeviceContextInput
import com.amazon.mp3.amplifyqueue.model.DeviceFamilyEnum
import com.amazon.mp3.amplifyqueue.model.GenericQueueEntity
import com.amazon.mp3.amplifyqueue.model.GetNextEntityInput
import com.amazon.mp3.amplifyqueue.model.GetQueueViewInput
import com.amazon.mp3.amplifyqueue.model.IdentityContextInput
import com.amazon.mp3.amplifyqueue.model.InitiateQueueInput
import com.amazon.mp3.amplifyqueue.model.LibraryAlbumSeedContextInput
import com.amazon.mp3.amplifyqueue.model.LibraryArtistSeedContextInput
import com.amazon.mp3.amplifyqueue.model.OpaqueTrackSearchSeedContextInput
import com.amazon.mp3.amplifyqueue.model.ParentalControlsInput
import com.amazon.mp3.amplifyqueue.model.PlayableEntitySeedContextInput
import com.amazon.mp3.amplifyqueue.model.QueueIdHistoricalPlaybackSeedContextInput
import com.amazon.mp3.amplifyqueue.model.QueueIdTransferSeedContextInput
import com.amazon.mp3.amplifyqueue.model.QueueSeedContextInput
import com.amazon.mp3.amplifyqueue.model.QueueSeedTypeEnum
import com.amazon.mp3.amplifyqueue.model.SearchSeedContextInput
import com.amazon.mp3.amplifyqueue.model.SeedContextInput
import com.amazon.mp3.amplifyqueue.model.SeedContextTypeEnumV2
import com.amazon.mp3.amplifyqueue.model.SmartLibraryPlaylistSeedContextInput
import com.amazon.mp3.amplifyqueue.model.SourceDeviceTransferSeedContextInput
import com.amazon.mp3.amplifyqueue.model.StartAtInput
import com.amazon.mp3.amplifyqueue.model.StationSeedContextInput
import com.amazon.mp3.amplifyqueue.model.StratusBenefitsInput
import com.amazon.mp3.amplifyqueue.model.TrackListSeedContextInput
import com.amazon.mp3.amplifyqueue.model.VideoChannelSeedContextInput

/**
 * Only the status is carried across, converted by its own toExternal.
 */
fun com.amazon.mp3.amplifyqueue.model.ConnectResponse.toExternal(): ConnectResponse = ConnectResponse(
    status = status.toExternal()
)

/**
 * Both modes are mapped through their own toAmplify extensions and dereferenced without a null
 * check, so the receiver must supply them.
 */
fun PlaybackOptionsInput.toAmplify() =
    com.amazon.mp3.amplifyqueue.model.PlaybackOptionsInput.builder()
        .loopMode(this.loopMode.toAmplify())
        .shuffleMode(this.shuffleMode.toAmplify())
        .build()

/**
 * The optional parts are converted only when present, and a null stays null. responseContext is
 * converted unconditionally, so a response without it cannot be turned into the external type.
 */
fun com.amazon.mp3.amplifyqueue.model.InitiateQueueResponse.toExternal(): InitiateQueueResponse =
    InitiateQueueResponse(
        queueMetadata = queueMetadata?.toExternal(),
        genericQueueEntity = genericQueueEntity?.toExternal(),
        playbackInstruction = playbackInstruction?.toExternal(),
        experienceState = experienceState?.toExternal(),
        responseContext = responseContext.toExternal()
    )

/**
 * Copies each field by name and converts nested parts through their own toExternal. The two enum
 * fields arrive as strings and are resolved by constant name. Lists are converted element by
 * element, with availableContentEncodings dropping any element whose conversion yields null.
 * durationInMs is widened to Float.
 */
fun GenericQueueEntity.toExternal(): com.amazon.digitalmusicxp.types.GenericQueueEntity =
    com.amazon.digitalmusicxp.types.GenericQueueEntity(
        entityReferenceId = entityReferenceId,
        identifier = identifier,
        // Unknown or missing identifier types fall back to ASIN
        identifierType = identifierTypeEnumValue?.let {
            // A null identifierTypeEnumValue skips the let entirely. A non-null string with no
            // matching constant makes enumValueOf throw, and the catch turns that into null.
            // Either way the elvis then supplies the default, so "" or an unmatched name both end
            // as ASIN.
            try {
                enumValueOf<QueueEntityIdTypeEnum>(it)
            } catch (e: Exception) {
                // The failure is only printed, and conversion of the rest of the entity continues.
                e.printStackTrace()
                null
            }
        } ?: QueueEntityIdTypeEnum.ASIN,
        queueEntitySubtype = queueEntitySubtypeEnumValue?.let {
            // Unlike identifierType, the subtype has no elvis default, so a missing or unmatched
            // subtype name leaves queueEntitySubtype null.
            try {
                enumValueOf<QueueEntitySubtypeEnum>(it)
            } catch (e: Exception) {
                // The stack trace is printed and null is returned, so one bad subtype string does
                // not fail the whole entity.
                e.printStackTrace()
                null
            }
        },
        durationInMs = durationInMs?.toFloat(),
        title = title,
        subTitle = subTitle,
        imageMetadata = imageMetadata.toExternal(),
        rating = rating?.toExternal(),
        album = album?.toExternal(),
        concatenatedArtistName = concatenatedArtistName,
        artists = artists?.map { it.toExternal() },
        hasLyrics = hasLyrics,
        cuePoints = cuePoints?.toExternal(),
        capabilities = capabilities.toExternal(),
        playbackAssetSource = playbackAssetSource?.toExternal(),
        metricsContext = metricsContext?.map { it.toExternal() },
        clientMetricsInfo = clientMetricsInfo?.toExternal(),
        metricsSpec = metricsSpec?.toExternal(),
        availableContentEncodings = availableContentEncodings?.mapNotNull { it.toExternal() },
        playableAsin = playableAsin,
        libraryObjectIds = libraryObjectIds,
        isPurchased = isPurchased,
        isInstantImport = isInstantImport,
        isUploaded = isUploaded,
        parentalControls = parentalControls?.toExternal(),
        backgroundArtistImages = backgroundArtistImages?.map { it.toExternal() }
    )

// Unknown or missing context types fall back to SPOTLIGHT
fun com.amazon.digitalmusicxp.inputs.SeedContextInput.toAmplify() =
    SeedContextInput.builder()
        .contextType(
            if (this.contextType != null)
                try {
                    // The context type is matched by constant name into the older amplify enum. A
                    // name that this enum lacks throws here and is caught just below.
                    enumValueOf<com.amazon.mp3.amplifyqueue.model.SeedContextTypeEnum>(this.contextType!!.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Mismatch takes the same fallback as a null contextType, so the two cases
                    // cannot be told apart after conversion.
                    com.amazon.mp3.amplifyqueue.model.SeedContextTypeEnum.SPOTLIGHT
                }
            else com.amazon.mp3.amplifyqueue.model.SeedContextTypeEnum.SPOTLIGHT
        )
        .contextTypeEnumValue(
            (if (this.contextType != null)
                try {
                    // The V2 enum is resolved separately from the same name. A name can exist in
                    // one enum and not the other, so contextType and contextTypeEnumValue may end
                    // up holding different constants.
                    enumValueOf<SeedContextTypeEnumV2>(this.contextType!!.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Only the resulting constant's name is sent, as a string, through
                    // contextTypeEnumValue.
                    SeedContextTypeEnumV2.SPOTLIGHT
                }
            else SeedContextTypeEnumV2.SPOTLIGHT).name
        )
        .contextValue(contextValue)
        .build()

/**
 * Flat identifiers are copied directly. Each queue seed goes through
 * QueueSeedContextInput.toAmplify, and queueSeeds is mapped without a null check, so it must be
 * present. customerDeviceSettings and playbackOptions use their own extensions and stay null when
 * absent. The remaining nested inputs go through AmplifyModelConverter.convertToAmplify with the
 * amplify class to produce.
 */
fun com.amazon.digitalmusicxp.inputs.InitiateQueueInput.toAmplify() =
    InitiateQueueInput.builder()
        .customerId(customerId)
        .deviceContext(
            AmplifyModelConverter.convertToAmplify(
                deviceContext,
                DeviceContextInput::class.java
            )
        )
        .queueSeeds(queueSeeds.map { it.toAmplify() })
        .allowedParentalControls(
            AmplifyModelConverter.convertToAmplify(
                allowedParentalControls,
                ParentalControlsInput::class.java
            )
        )
        .customerDeviceSettings(customerDeviceSettings?.toAmplify())
        .identityContext(
            AmplifyModelConverter.convertToAmplify(
                identityContext,
                IdentityContextInput::class.java
            )
        )
        .playbackOptions(playbackOptions?.toAmplify())
        .queueId(queueId)
        .serializedMusicRequestIdentityContext(serializedMusicRequestIdentityContext)
        .startAt(AmplifyModelConverter.convertToAmplify(startAt, StartAtInput::class.java))
        .stratusBenefits(
            AmplifyModelConverter.convertToAmplify(
                stratusBenefits,
                StratusBenefitsInput::class.java
            )
        )
        .targetDeviceContext(
            AmplifyModelConverter.convertToAmplify(
                targetDeviceContext,
                DeviceContextInput::class.java
            )
        )
        .build()

/**
 * Rebuilds a digitalmusicxp input from a request. deviceContext and allowedParentalControls are
 * converted unconditionally. targetDeviceContext and customerDeviceSettings are converted only
 * when present. queueSeeds, identityContext and playbackOptions are passed through as they are.
 * stratusBenefitsInput lands in the field named stratusBenefits.
 */
fun InitiateQueueRequest.toInputType(): com.amazon.digitalmusicxp.inputs.InitiateQueueInput {
    return com.amazon.digitalmusicxp.inputs.InitiateQueueInput(
        customerId = this.customerId,
        queueId = this.queueId,
        deviceContext = this.deviceContext.toInputType(),
        targetDeviceContext = this.targetDeviceContext?.toInputType(),
        customerDeviceSettings = this.customerDeviceSettings?.toInputType(),
        queueSeeds = this.queueSeeds,
        metricsContext = this.metricsContext?.mapNotNull {
            // Each metrics entry goes through convertFromAmplify, and mapNotNull drops any entry
            // that comes back null. With three entries of which one fails, the result holds two. A
            // null list stays null.
            AmplifyModelConverter.convertFromAmplify(
                it,
                MetricsContextInput::class.java
            )
        },
        startAt = AmplifyModelConverter.convertFromAmplify(
            this.startAt,
            com.amazon.digitalmusicxp.inputs.StartAtInput::class.java
        ),
        allowedParentalControls = this.allowedParentalControls.toInputType(),
        serializedMusicRequestIdentityContext = this.serializedMusicRequestIdentityContext,
        identityContext = this.identityContext,
        playbackOptions = this.playbackOptions,
        stratusBenefits = this.stratusBenefitsInput
    )
}

/**
 * Only deviceId and deviceType are carried across.
 */
fun DeviceContext.toInputType(): com.amazon.digitalmusicxp.inputs.DeviceContextInput {
    return com.amazon.digitalmusicxp.inputs.DeviceContextInput(
        deviceId = this.deviceId,
        deviceType = this.deviceType
    )
}

/**
 * hasExplicitLanguage is passed positionally as the only constructor argument.
 */
fun ParentalControls.toInputType(): com.amazon.digitalmusicxp.inputs.ParentalControlsInput {
    return com.amazon.digitalmusicxp.inputs.ParentalControlsInput(
        this.hasExplicitLanguage
    )
}

/**
 * adContext is converted unconditionally through AdContextInput.toAmplify at the end of this file.
 * parentalControls goes through the generic converter. The typed supportedFeatures list is always
 * sent empty, and the features travel instead as their constant names in
 * supportedFeaturesEnumValues. A null feature list becomes an empty list there too.
 */
fun CustomerDeviceSettingsInput.toAmplify(): com.amazon.mp3.amplifyqueue.model.CustomerDeviceSettingsInput =
    com.amazon.mp3.amplifyqueue.model.CustomerDeviceSettingsInput.builder()
        .customerId(customerId)
        .deviceId(deviceId)
        .deviceType(deviceType)
        .locale(locale)
        .timezone(timezone)
        .adContext(adContext.toAmplify())
        .parentalControls(
            AmplifyModelConverter.convertToAmplify(
                parentalControls,
                ParentalControlsInput::class.java
            )
        )
        .supportedFeatures(emptyList())
        .supportedFeaturesEnumValues(supportedFeatures?.map { it.name } ?: emptyList())
        .id(id)
        .sessionId(sessionId)
        .languageOfPreference(languageOfPreference)
        .build()

/**
 * Mirrors CustomerDeviceSettingsInput.toAmplify in the other direction. adContext and
 * parentalControls are converted through their toInputType extensions, and supportedFeatures is
 * passed as it is.
 */
fun CustomerDeviceSettings.toInputType(): CustomerDeviceSettingsInput {
    return CustomerDeviceSettingsInput(
        customerId = this.customerId,
        deviceId = this.deviceId,
        deviceType = this.deviceType,
        id = this.id,
        sessionId = this.sessionId,
        locale = this.locale,
        languageOfPreference = this.languageOfPreference,
        timezone = this.timezone,
        adContext = this.adContext.toInputType(),
        parentalControls = this.parentalControls.toInputType(),
        supportedFeatures = this.supportedFeatures
    )
}

fun AdContext.toInputType(): AdContextInput {
    // The arguments are positional, so their order must follow the AdContextInput constructor:
    // userAgent, then deviceFamily, then advertiserId.
    return AdContextInput(this.userAgent, this.deviceFamily, this.advertiserId)
}


/**
 * queueSeedType is filled by AmplifyModelConverter.getDummyEnumValue, while the actual seed type
 * travels by name in queueSeedTypeEnumValue. The play mode name is sent, or null when there is no
 * play mode. Each seed context is converted by SeedContextInput.toAmplify, and a null list becomes
 * empty. Every per-kind seed context goes through convertToAmplify with its amplify class.
 */
fun com.amazon.digitalmusicxp.inputs.QueueSeedContextInput.toAmplify() =
    QueueSeedContextInput.builder()
        .queueSeedType(AmplifyModelConverter.getDummyEnumValue(QueueSeedTypeEnum::class.java))
        .seedContext(this.seedContext?.map { it.toAmplify() } ?: emptyList())
        .playModeEnumValue(this.playMode?.name)
        .queueSeedTypeEnumValue(this.queueSeedType.name)
        .queueIdTransfer(
            AmplifyModelConverter.convertToAmplify(
                queueIdTransfer,
                QueueIdTransferSeedContextInput::class.java
            )
        )
        .queueIdHistoricalPlayback(
            AmplifyModelConverter.convertToAmplify(
                queueIdHistoricalPlayback,
                QueueIdHistoricalPlaybackSeedContextInput::class.java
            )
        )
        .playableEntity(
            AmplifyModelConverter.convertToAmplify(
                playableEntity,
                PlayableEntitySeedContextInput::class.java
            )
        )
        .trackList(
            AmplifyModelConverter.convertToAmplify(
                trackList,
                TrackListSeedContextInput::class.java
            )
        )
        .libraryAlbum(
            AmplifyModelConverter.convertToAmplify(
                libraryAlbum,
                LibraryAlbumSeedContextInput::class.java
            )
        )
        .libraryArtist(
            AmplifyModelConverter.convertToAmplify(
                libraryArtist,
                LibraryArtistSeedContextInput::class.java
            )
        )
        .station(
            AmplifyModelConverter.convertToAmplify(
                station,
                StationSeedContextInput::class.java
            )
        )
        .account(
            AmplifyModelConverter.convertToAmplify(
                account,
                AccountSeedContextInput::class.java
            )
        ).search(
            AmplifyModelConverter.convertToAmplify(
                search,
                SearchSeedContextInput::class.java
            )
        )
        .opaqueTrackSearch(
            AmplifyModelConverter.convertToAmplify(
                opaqueTrackSearch,
                OpaqueTrackSearchSeedContextInput::class.java
            )
        )
        .smartLibraryPlaylist(
            AmplifyModelConverter.convertToAmplify(
                smartLibraryPlaylist,
                SmartLibraryPlaylistSeedContextInput::class.java
            )
        )
        .videoChannel(
            AmplifyModelConverter.convertToAmplify(
                videoChannel,
                VideoChannelSeedContextInput::class.java
            )
        )
        .sourceDeviceTransfer(
            AmplifyModelConverter.convertToAmplify(
                sourceDeviceTransfer,
                SourceDeviceTransferSeedContextInput::class.java
            )
        )
        .build()

/**
 * Copies the identifiers and flags directly and converts the nested contexts generically.
 * adContext names the amplify AdContextInput in full because the imported AdContextInput is the
 * digitalmusicxp one.
 */
fun com.amazon.digitalmusicxp.inputs.GetNextEntityInput.toAmplify() =
    GetNextEntityInput.builder()
        .customerId(customerId)
        .queueId(queueId)
        .deviceContext(
            AmplifyModelConverter.convertToAmplify(
                deviceContext,
                DeviceContextInput::class.java
            )
        )
        .adContext(
            AmplifyModelConverter.convertToAmplify(
                adContext,
                com.amazon.mp3.amplifyqueue.model.AdContextInput::class.java
            )
        )
        .allowedParentalControls(
            AmplifyModelConverter.convertToAmplify(
                allowedParentalControls,
                ParentalControlsInput::class.java
            )
        )
        .currentEntityReferenceId(currentEntityReferenceId)
        .isUserInitiated(isUserInitiated)
        .build()

/**
 * Each half of the tuple is converted only when present.
 */
fun com.amazon.mp3.amplifyqueue.model.EntityResponseTuple.toExternal(): EntityResponseTuple =
    EntityResponseTuple(
        entity = this.entity?.toExternal(),
        status = this.status?.toExternal()
    )

/**
 * naturalNext and userNext are both tuples, converted by the EntityResponseTuple function above,
 * and each stays null when absent.
 */
fun com.amazon.mp3.amplifyqueue.model.GetNextEntityResponse.toExternal(): GetNextEntityResponse =
    GetNextEntityResponse(
        naturalNext = this.naturalNext?.toExternal(),
        userNext = this.userNext?.toExternal()
    )

/**
 * direction is matched by constant name with no catch. Unlike the seed context type, an unmatched
 * name throws out of this function, while a null direction stays null.
 */
fun com.amazon.digitalmusicxp.inputs.GetQueueViewInput.toAmplify() =
    GetQueueViewInput.builder()
        .customerId(customerId)
        .queueId(queueId)
        .deviceContext(
            AmplifyModelConverter.convertToAmplify(
                deviceContext,
                DeviceContextInput::class.java
            )
        )
        .allowedParentalControls(
            AmplifyModelConverter.convertToAmplify(
                allowedParentalControls,
                ParentalControlsInput::class.java
            )
        )
        .currentEntityReferenceId(currentEntityReferenceId)
        .direction(direction?.let { enumValueOf<com.amazon.mp3.amplifyqueue.model.QueueViewDirectionEnum>(it.name) })
        .desiredNumberOfTracks(desiredNumberOfTracks)
        .build()

/**
 * Both entities and status are converted unconditionally, with each entity going through its own
 * toExternal.
 */
fun com.amazon.mp3.amplifyqueue.model.GetQueueViewResponse.toExternal(): GetQueueViewResponse =
    GetQueueViewResponse(
        entities = this.entities.map { it.toExternal() },
        status = this.status.toExternal()
    )

/**
 * Only contentBlockRef is carried across, and the same holds for the reverse conversion below.
 */
fun ClientMetricsInfo.toExternal(): com.amazon.digitalmusicxp.types.ClientMetricsInfo = com.amazon.digitalmusicxp.types.ClientMetricsInfo(
    contentBlockRef = this.contentBlockRef
)

/**
 * This is the reverse of the function above, built with the amplify builder.
 */
fun com.amazon.digitalmusicxp.types.ClientMetricsInfo.toAmplify() = ClientMetricsInfo.builder()
    .contentBlockRef(this.contentBlockRef)
    .build()

/**
 * key and value are copied unchanged.
 */
fun com.amazon.mp3.amplifyqueue.model.MetricsContextTuple.toExternal(): MetricsContextTuple = MetricsContextTuple(
    key = this.key,
    value = this.value
)

/**
 * deviceFamily is dereferenced without a null check, so it must be present. Its name feeds both
 * getDummyEnumValue for the typed field and deviceFamilyEnumValue as a plain string.
 */
fun AdContextInput.toAmplify() = com.amazon.mp3.amplifyqueue.model.AdContextInput.builder()
    .userAgent(userAgent)
    .deviceFamily(AmplifyModelConverter.getDummyEnumValue(DeviceFamilyEnum::class.java, deviceFamily.name))
    .deviceFamilyEnumValue(deviceFamily.name)
    .advertiserId(advertiserId)
    .build()
