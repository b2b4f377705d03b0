/*
 * Converts between the Amplify storage models and the app's external models, in both directions,
 * one extension function per model and direction. Enum-valued fields are stored on the Amplify
 * side as name strings in the `...EnumValue` fields. The Amplify enum fields themselves get a
 * placeholder from `AmplifyModelConverter.getDummyEnumValue`. Reading back parses those strings;
 * an unknown name prints its stack trace and becomes null or a fixed fallback. Times are epoch
 * milliseconds (`Long`) externally and `Temporal` values in Amplify, bridged by the four helpers
 * at the top.
 */
package com.amazon.mp3.amplifyqueue.converters

import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntitySubtypeEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.enums.SupportedFeatureEnum
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.models.DevicePlaybackState
import com.amazon.digitalmusicxp.models.MetricsContext
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.DeviceCurrentPlaybackState
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.mp3.amplifyqueue.model.CustomerDeviceSettings as AmplifyCustomerDeviceSettings
import com.amazon.mp3.amplifyqueue.model.DeviceCurrentPlaybackState as AmplifyDeviceCurrentPlaybackState
import com.amazon.mp3.amplifyqueue.model.DevicePlaybackState as AmplifyDevicePlaybackState
import com.amazon.mp3.amplifyqueue.model.EntityReference as AmplifyEntityReference
import com.amazon.mp3.amplifyqueue.model.MetricsContext as AmplifyMetricsContext
import com.amazon.mp3.amplifyqueue.model.Queue as AmplifyQueue
import com.amazon.mp3.amplifyqueue.model.QueueCapabilitySet as AmplifyQueueCapabilitySet
import com.amazon.mp3.amplifyqueue.model.QueueCapabilitySetV2 as AmplifyQueueCapabilitySetV2
import com.amazon.mp3.amplifyqueue.model.QueueEntityCapabilitySet as AmplifyQueueEntityCapabilitySet
import com.amazon.mp3.amplifyqueue.model.QueueEntityIdTypeEnum as AmplifyQueueEntityIdTypeEnum
import com.amazon.mp3.amplifyqueue.model.QueueEntityMetadata as AmplifyQueueEntityMetadata
import com.amazon.mp3.amplifyqueue.model.QueueSequenceSlice as AmplifyQueueSequenceSlice
import com.amazon.mp3.amplifyqueue.model.ServiceTierEnum as AmplifyServiceTierEnum
import com.amplifyframework.core.model.temporal.Temporal

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Builds a `DateTime` with a zero offset in seconds, so the stored value is UTC; milliseconds are
 * kept.
 */
fun Long.toDateTime() = Temporal.DateTime(Date(this), 0)
/**
 * The resulting `Timestamp` holds whole seconds, so any sub-second part is lost.
 */
fun Long.toTimestamp() = Temporal.Timestamp(this, TimeUnit.MILLISECONDS)
/**
 * Round-trips with `toDateTime` without loss: 1,700,000,000,123 ms comes back unchanged.
 */
fun Temporal.DateTime.toMilliSeconds() = this.toDate().time
/**
 * Multiplies stored seconds back to milliseconds, so a value written through `toTimestamp` returns
 * truncated: 1,500 ms becomes 1 s, then 1,000 ms.
 */
fun Temporal.Timestamp.toMilliSeconds() = this.secondsSinceEpoch * 1000
/**
 * Reads features from the string list `supportedFeaturesEnumValues` rather than the enum list,
 * which `toAmplify` leaves empty.
 */
internal fun AmplifyCustomerDeviceSettings.toExternal(): CustomerDeviceSettings = CustomerDeviceSettings(
    customerId = this.customerId,
    deviceId = this.deviceId,
    deviceType = this.deviceType,
    id = this.id,
    sessionId = this.sessionId,
    locale = this.locale,
    languageOfPreference = this.languageOfPreference,
    timezone = this.timezone,
    adContext = this.adContext.toExternal(),
    parentalControls = this.parentalControls.toExternal(),
    // Unknown feature names are logged and skipped
    supportedFeatures = supportedFeaturesEnumValues.mapNotNull { sfev ->
        sfev?.let {
            // Null entries produce null from `?.let`, so `mapNotNull` drops them along with
            // unparseable names.
            try {
                // Requires an exact, case-sensitive constant name; anything else throws and is
                // caught below.
                enumValueOf<SupportedFeatureEnum>(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    },
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds()
)

/**
 * Writes feature names only into `supportedFeaturesEnumValues` and an empty `supportedFeatures`. A
 * null feature list is stored as empty, so after a round trip the external value is an empty list,
 * not null.
 */
internal fun CustomerDeviceSettings.toAmplify(): AmplifyCustomerDeviceSettings = AmplifyCustomerDeviceSettings
    .builder()
    .customerId(this.customerId)
    .deviceId(this.deviceId)
    .deviceType(this.deviceType)
    .locale(this.locale)
    .timezone(this.timezone)
    .adContext(this.adContext.toAmplify())
    .parentalControls(this.parentalControls.toAmplify())
    .supportedFeatures(emptyList())
    .supportedFeaturesEnumValues(this.supportedFeatures?.map { it.name } ?: emptyList())
    .createdAt(this.createdAt.toDateTime())
    .updatedAt(this.updatedAt.toDateTime())
    .id(this.id)
    .sessionId(this.sessionId)
    .languageOfPreference(this.languageOfPreference)
    .build()

/**
 * Maps fields one to one, converting nested modes and the optional current state through their own
 * `toExternal`, and times from `DateTime` to epoch milliseconds.
 */
internal fun AmplifyDevicePlaybackState.toExternal(): DevicePlaybackState = DevicePlaybackState(
    customerId = this.customerId,
    deviceId = this.deviceId,
    deviceType = this.deviceType,
    queueId = this.queueId,
    sequenceName = this.sequenceName,
    sequenceVersion = this.sequenceVersion,
    deviceCurrentPlaybackState = this.deviceCurrentPlaybackState?.toExternal(),
    loopMode = this.loopMode.toExternal(),
    shuffleMode = this.shuffleMode.toExternal(),
    djMode = this.djMode,
    playbackContinuationMode = this.playbackContinuationMode,
    playbackState = this.playbackState.toExternal(),
    ipAddress = this.ipAddress,
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds(),
    id = this.id
)

/**
 * `progressInMs` is narrowed from `Double` to `Float`, so very large progress values lose
 * precision.
 */
private fun AmplifyDeviceCurrentPlaybackState.toExternal(): DeviceCurrentPlaybackState = DeviceCurrentPlaybackState(
    referenceId = referenceId,
    // Falls back to ASIN when the stored type is missing or unknown
    type = typeEnumValue?.let {
        try {
            QueueEntityIdTypeEnum.valueOf(it)
        } catch (e: Exception) {
            // The failure is only printed; the elvis below then substitutes `ASIN`, so a bad
            // stored type never fails the conversion.
            e.printStackTrace()
            null
        }
    } ?: QueueEntityIdTypeEnum.ASIN,
    progressInMs = progressInMs.toFloat(),
    progressTimestamp = progressTimestamp.toMilliSeconds(),
    title = title,
    subTitle = subTitle,
    imageMetadata = imageMetadata?.toExternal(),
)

/**
 * Mirror of `AmplifyDevicePlaybackState.toExternal`; the nested current state stays null when
 * absent.
 */
internal fun DevicePlaybackState.toAmplify(): AmplifyDevicePlaybackState = AmplifyDevicePlaybackState
    .builder()
    .deviceId(deviceId)
    .deviceType(deviceType)
    .queueId(queueId)
    .customerId(customerId)
    .sequenceName(sequenceName)
    .sequenceVersion(sequenceVersion)
    .loopMode(loopMode.toAmplify())
    .shuffleMode(shuffleMode.toAmplify())
    .playbackState(playbackState.toAmplify())
    .createdAt(createdAt.toDateTime())
    .updatedAt(updatedAt.toDateTime())
    .id(id)
    .deviceCurrentPlaybackState(deviceCurrentPlaybackState?.toAmplify())
    .djMode(djMode)
    .playbackContinuationMode(playbackContinuationMode)
    .ipAddress(ipAddress)
    .build()

/**
 * `progressTimestamp` passes through `toTimestamp`, so reading it back yields whole seconds only.
 * `progressInMs` is widened back to `Double`.
 */
private fun DeviceCurrentPlaybackState.toAmplify(): AmplifyDeviceCurrentPlaybackState = AmplifyDeviceCurrentPlaybackState
    .builder()
    .referenceId(referenceId)
    // The enum field only receives a placeholder; the real type goes into typeEnumValue
    .type(AmplifyModelConverter.getDummyEnumValue(AmplifyQueueEntityIdTypeEnum::class.java))
    .progressInMs(progressInMs.toDouble())
    .progressTimestamp(progressTimestamp.toTimestamp())
    .typeEnumValue(type.name)
    .title(title)
    .subTitle(subTitle)
    .imageMetadata(imageMetadata?.toAmplify())
    .build()

/**
 * Service tier is written twice: to the enum field via `getDummyEnumValue` with the tier name, and
 * as a string to `serviceTierEnumValue`, which is the field `toExternal` parses. Null `queueSeeds`
 * become an empty list. Null `images` stay null, while null entries inside the list are dropped.
 */
fun Queue.toAmplify(): AmplifyQueue = AmplifyQueue
    .builder()
    .customerId(customerId)
    .serviceTier(AmplifyModelConverter.getDummyEnumValue(AmplifyServiceTierEnum::class.java, serviceTier.name))
    .queueTtlInSeconds(queueTtlInSeconds)
    .queueSeeds(queueSeeds?.map { it.toAmplify() } ?: emptyList())
    .queueCapabilitySetId(queueCapabilitySetId)
    .maxEntitiesPerQueueSequenceSlice(maxEntitiesPerQueueSequenceSlice)
    .createdAt(createdAt.toDateTime())
    .updatedAt(updatedAt.toDateTime())
    .id(id)
    .thingShadowName(thingShadowName)
    .onlinePopulationStatus(onlinePopulationStatus?.toAmplify())
    .serviceTierEnumValue(serviceTier.name)
    .title(title)
    .images(images?.mapNotNull { it?.toAmplify() })
    .build()

/**
 * Service tier falls back to `LIBRARY` when `serviceTierEnumValue` is null or not a constant name.
 * Seeds whose conversion yields null are skipped. `images` keeps its nullness, and entries are
 * mapped without filtering.
 */
internal fun AmplifyQueue.toExternal(): Queue = Queue(
    customerId = this.customerId,
    id = this.id,
    serviceTier = this.serviceTierEnumValue?.let {
        try {
            ServiceTierEnum.valueOf(it)
        } catch (e: Exception) {
            // Printed only; the elvis then substitutes the `LIBRARY` default.
            e.printStackTrace()
            null
        }
    } ?: ServiceTierEnum.LIBRARY,
    title = this.title,
    images = images?.map { it.toExternal() },
    queueTtlInSeconds = this.queueTtlInSeconds,
    queueSeeds = this.queueSeeds?.mapNotNull { qs -> qs.toExternal() },
    queueCapabilitySetId = this.queueCapabilitySetId,
    thingShadowName = this.thingShadowName,
    onlinePopulationStatus = this.onlinePopulationStatus?.toExternal(),
    maxEntitiesPerQueueSequenceSlice = this.maxEntitiesPerQueueSequenceSlice,
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds()
)

/**
 * `entityReferences` is required here and mapped in order, so slice ordering of references is
 * preserved.
 */
fun AmplifyQueueSequenceSlice.toExternal(): QueueSequenceSlice = QueueSequenceSlice(
    id = this.id,
    queueId = this.queueId,
    customerId = this.customerId,
    sequenceName = this.sequenceName,
    sequenceVersion = this.sequenceVersion,
    sliceOrdinal = this.sliceOrdinal,
    isLastSlice = this.isLastSlice,
    entityReferences = this.entityReferences.map { er -> er.toExternal() },
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds()
)

/**
 * Mirror of the slice `toExternal`; `id` is set explicitly, so the slice keeps its identity when
 * stored.
 */
fun QueueSequenceSlice.toAmplify(): AmplifyQueueSequenceSlice = AmplifyQueueSequenceSlice
    .builder()
    .queueId(this.queueId)
    .customerId(this.customerId)
    .sequenceName(this.sequenceName)
    .sequenceVersion(this.sequenceVersion)
    .sliceOrdinal(this.sliceOrdinal)
    .isLastSlice(this.isLastSlice)
    .entityReferences(this.entityReferences.map { er -> er.toAmplify() })
    .createdAt(this.createdAt.toDateTime())
    .updatedAt(this.updatedAt.toDateTime())
    .id(this.id)
    .build()

/**
 * Identifier type falls back to `ASIN` when the stored name is missing or unknown.
 * `metricsContext` is copied as-is, while `clientMetricsInfo` is converted only when present.
 */
internal fun AmplifyEntityReference.toExternal(): EntityReference = EntityReference(
    entityReferenceId = this.entityReferenceId,
    identifier = this.identifier,
    identifierType = this.identifierTypeEnumValue?.let {
        try {
            QueueEntityIdTypeEnum.valueOf(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    } ?: QueueEntityIdTypeEnum.ASIN,
    capabilitySetId = this.capabilitySetId,
    metricsContext = this.metricsContext,
    clientMetricsInfo = this.clientMetricsInfo?.toExternal()
)

/**
 * The enum `identifierType` gets a placeholder; the real type travels as its name in
 * `identifierTypeEnumValue`, which `toExternal` reads.
 */
internal fun EntityReference.toAmplify(): AmplifyEntityReference = AmplifyEntityReference
    .builder()
    .entityReferenceId(this.entityReferenceId)
    .identifier(this.identifier)
    .identifierType(AmplifyModelConverter.getDummyEnumValue(AmplifyQueueEntityIdTypeEnum::class.java))
    .capabilitySetId(this.capabilitySetId)
    .metricsContext(this.metricsContext)
    .clientMetricsInfo(this.clientMetricsInfo?.toAmplify())
    .identifierTypeEnumValue(this.identifierType.name)
    .build()

/**
 * The two enum strings are handled differently. `identifierType` falls back to `ASIN`, but
 * `queueEntitySubtype` has no default. `durationInMs` is narrowed to `Float`, and every nested
 * optional object is converted only when present.
 */
fun AmplifyQueueEntityMetadata.toExternal(): QueueEntityMetadata = QueueEntityMetadata(
    customerId = this.customerId,
    queueId = this.queueId,
    id = this.id,
    identifier = this.identifier,
    identifierType = this.identifierTypeEnumValue?.let {
        try {
            QueueEntityIdTypeEnum.valueOf(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    } ?: QueueEntityIdTypeEnum.ASIN,
    queueEntitySubtype = this.queueEntitySubtypeEnumValue?.let {
        try {
            QueueEntitySubtypeEnum.valueOf(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    },
    durationInMs = this.durationInMs?.toFloat(),
    title = this.title,
    subTitle = this.subTitle,
    imageMetadata = this.imageMetadata?.toExternal(),
    parentalControls = this.parentalControls?.toExternal(),
    album = this.album?.toExternal(),
    concatenatedArtistName = this.concatenatedArtistName,
    artists = this.artists?.map { it.toExternal() },
    hasLyrics = this.hasLyrics,
    cuePoints = this.cuePoints?.toExternal(),
    playbackAssetSource = this.playbackAssetSource?.toExternal(),
    rating = this.rating?.toExternal(),
    availableContentEncodings = this.availableContentEncodings?.mapNotNull { it.toExternal() },
    playableAsin = this.playableAsin,
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds()
)

/**
 * The nested capabilities convert through their own `toExternal`; only the times change
 * representation.
 */
fun AmplifyQueueEntityCapabilitySet.toExternal(): QueueEntityCapabilitySet = QueueEntityCapabilitySet(
    id = this.id,
    capabilities = this.capabilities.toExternal(),
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds()
)

/**
 * Service tier is matched by the Amplify enum constant's name against `ServiceTierEnum`. A name
 * the external enum lacks gives null, not the `LIBRARY` fallback used for queues.
 * `queueInteractionPattern` becomes its enum name string.
 */
internal fun AmplifyQueueCapabilitySet.toExternal(): QueueCapabilitySet = QueueCapabilitySet(
    id = this.id,
    capabilities = this.capabilities.toExternal(),
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds(),
    queueInteractionPattern = this.queueInteractionPattern?.name,
    serviceTier = this.serviceTier?.name?.let { serviceTierEnumValue ->
        try {
            ServiceTierEnum.valueOf(serviceTierEnumValue)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    },
    queueSeedType = this.queueSeedType?.toExternal()
)

/**
 * Maps the V2 set into the same external type. Its `queueInteractionPattern` is passed straight
 * through, and `serviceTier` and `queueSeedType` are omitted, so they take the
 * `QueueCapabilitySet` constructor defaults.
 */
fun AmplifyQueueCapabilitySetV2.toExternal(): QueueCapabilitySet = QueueCapabilitySet(
    id = this.id,
    capabilities = this.capabilities.toExternal(),
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds(),
    queueInteractionPattern = this.queueInteractionPattern,
)

/**
 * Entries of `metricsContext` are mapped one to one in order; a null list stays null.
 */
fun AmplifyMetricsContext.toExternal(): MetricsContext = MetricsContext(
    customerId = this.customerId,
    queueId = this.queueId,
    id = this.id,
    metricsContext = this.metricsContext?.map { it.toExternal() },
    createdAt = this.createdAt.toMilliSeconds(),
    updatedAt = this.updatedAt.toMilliSeconds()
)
