/*
 * Declares the calls the player makes on the cloud queue: reading, creating, changing and deleting
 * queues, sequence slices and device playback state, looking up entities, capability sets and
 * metrics contexts, and paging through the queue. Most calls wrap their result in Outcome. The
 * delete calls and clearDataStore return nothing, and the setting getters return plain nullable
 * values, so their failures are not reported through a return value. Success values typed
 * nullable, as in Outcome<Queue?>, may carry null.
 */
package com.amazon.digitalmusicxp.clients

import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.QueueViewDirectionEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.inputs.ParentalControlsInput
import com.amazon.digitalmusicxp.models.DevicePlaybackState
import com.amazon.digitalmusicxp.models.MetricsContext
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.GetQueueViewResponse

/**
 * The cloud queue store and service as the player sees it: the customer's queues, their sequence
 * slices, entities and device playback state, the capability sets and the stored settings. Calls
 * block the caller and report errors as [Outcome.Failure].
 */
interface CloudQueueClient {
    fun getQueueById(queueId: String): Outcome<Queue?>

    fun deleteQueueById(queueId: String)

    fun createNewQueue(queue: Queue): Outcome<Queue?>

    fun createNewQueueSequenceSlice(queueSequenceSlice: QueueSequenceSlice): Outcome<QueueSequenceSlice>

    fun getQueueSequenceSliceById(queueId: String, sequenceSliceName: String): Outcome<QueueSequenceSlice?>

    fun changeQueueSequenceSlice(newSequenceSlice: QueueSequenceSlice): Outcome<QueueSequenceSlice?>

    /**
     * Takes only a queue id, with no slice name, unlike getQueueSequenceSliceById.
     */
    fun deleteQueueSequenceSliceById(queueId: String)

    fun getDevicePlaybackState(queueId: String): Outcome<DevicePlaybackState?>

    fun changeDeviceState(newState: DevicePlaybackState): Outcome<DevicePlaybackState?>

    fun clearDataStore()

    /**
     * Takes a list of ids and returns a list in which any element may be null.
     */
    fun getQueueEntityById(queueEntityIds: List<String>): Outcome<List<QueueEntityMetadata?>>

    fun getSettingQueueTtlInSeconds(): Int?

    fun getSettingMaxEntitiesPerQueueSequenceSlice(): Int?

    fun getSettingDefaultQueueEntityCapabilitiesId(): String?

    fun getQueueCapabilitySet(
        serviceTier: ServiceTierEnum,
        queueSeedType: QueueSeedTypeEnum?,
        queueInteractionPattern: String?
    ): Outcome<QueueCapabilitySet>

    /**
     * Unlike getQueueCapabilitySet, the interaction pattern here is required and there is no seed
     * type.
     */
    fun getQueueEntityCapabilitySet(
        serviceTier: ServiceTierEnum,
        queueInteractionPattern: String
    ): Outcome<QueueEntityCapabilitySet>

    fun getMetricsContextById(metricsContext: String): Outcome<MetricsContext>

    fun getQueueView(
        customerId: String,
        queueId: String,
        deviceId: String,
        deviceType: String,
        currentEntityReferenceId: String?,
        direction: QueueViewDirectionEnum,
        parentalControls: ParentalControlsInput?
    ): Outcome<GetQueueViewResponse>

    /**
     * Argument order differs from getQueueView: queueId comes before customerId here, so
     * positional calls must follow each signature.
     */
    fun getNextTracks(
        queueId: String,
        customerId: String,
        deviceId: String,
        deviceType: String,
        lastEntityReferenceId: String,
        isUserInit: Boolean,
        parentalControls: ParentalControlsInput?
    ): Outcome<List<GenericQueueEntity>>
}
