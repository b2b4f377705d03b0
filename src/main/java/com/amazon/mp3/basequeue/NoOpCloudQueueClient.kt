/*
 * Answers every cloud queue call without doing any work. Each method that returns an Outcome gives
 * Outcome.Failure wrapping a new RuntimeException with no message, the three settings getters give
 * null, and the delete and clear methods return at once. Nothing is stored between calls, so call
 * order does not matter and repeating a call gives the same answer. Callers must treat Failure as
 * the normal result here and fall back on their own defaults.
 */
package com.amazon.mp3.basequeue

import android.util.Log
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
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

class NoOpCloudQueueClient : CloudQueueClient {
    /**
     * Logs a warning tagged with the simple class name once per instance, so each construction
     * shows up in the log.
     */
    init {
        Log.w(NoOpCloudQueueClient::class.simpleName, "you are creating an NoOp cloud queue client")
    }

    /**
     * Returns Failure rather than a Success holding null, so a caller that branches only on
     * Success never receives a queue; queueId is ignored.
     */
    override fun getQueueById(queueId: String): Outcome<Queue?> {
        return Outcome.Failure(RuntimeException())
    }

    /**
     * Does nothing and reports nothing, so a caller cannot tell whether a queue existed.
     */
    override fun deleteQueueById(queueId: String) {}

    override fun createNewQueue(queue: Queue): Outcome<Queue?> {
        return Outcome.Failure(RuntimeException())
    }

    override fun createNewQueueSequenceSlice(queueSequenceSlice: QueueSequenceSlice): Outcome<QueueSequenceSlice> {
        return Outcome.Failure(RuntimeException())
    }

    override fun getQueueSequenceSliceById(
        queueId: String,
        sequenceSliceName: String
    ): Outcome<QueueSequenceSlice?> {
        return Outcome.Failure(RuntimeException())
    }

    /**
     * Nothing is kept, so a later getQueueSequenceSliceById still fails even after this call.
     */
    override fun changeQueueSequenceSlice(newSequenceSlice: QueueSequenceSlice): Outcome<QueueSequenceSlice?> {
        return Outcome.Failure(RuntimeException())
    }

    override fun deleteQueueSequenceSliceById(queueId: String) {}

    override fun getDevicePlaybackState(queueId: String): Outcome<DevicePlaybackState?> {
        return Outcome.Failure(RuntimeException())
    }

    override fun changeDeviceState(newState: DevicePlaybackState): Outcome<DevicePlaybackState?> {
        return Outcome.Failure(RuntimeException())
    }

    /**
     * There is no data store to clear; the call returns at once.
     */
    override fun clearDataStore() {}

    /**
     * The whole lookup fails; there is no per-id list with null entries.
     */
    override fun getQueueEntityById(queueEntityIds: List<String>): Outcome<List<QueueEntityMetadata?>> {
        return Outcome.Failure(RuntimeException())
    }

    /**
     * A null setting leaves the caller to choose its own value, as the other two settings getters
     * also do.
     */
    override fun getSettingQueueTtlInSeconds(): Int? {
        return null
    }

    override fun getSettingMaxEntitiesPerQueueSequenceSlice(): Int? {
        return null
    }

    override fun getSettingDefaultQueueEntityCapabilitiesId(): String? {
        return null
    }

    override fun getQueueCapabilitySet(
        serviceTier: ServiceTierEnum,
        queueSeedType: QueueSeedTypeEnum?,
        queueInteractionPattern: String?
    ): Outcome<QueueCapabilitySet> {
        return Outcome.Failure(RuntimeException())
    }

    override fun getQueueEntityCapabilitySet(
        serviceTier: ServiceTierEnum,
        queueInteractionPattern: String
    ): Outcome<QueueEntityCapabilitySet> {
        return Outcome.Failure(RuntimeException())
    }

    override fun getMetricsContextById(metricsContext: String): Outcome<MetricsContext> {
        return Outcome.Failure(RuntimeException())
    }

    /**
     * Every argument is ignored, including parentalControls and direction.
     */
    override fun getQueueView(
        customerId: String,
        queueId: String,
        deviceId: String,
        deviceType: String,
        currentEntityReferenceId: String?,
        direction: QueueViewDirectionEnum,
        parentalControls: ParentalControlsInput?
    ): Outcome<GetQueueViewResponse> {
        return Outcome.Failure(RuntimeException())
    }

    /**
     * Fails for every input, so paging past lastEntityReferenceId never yields tracks.
     */
    override fun getNextTracks(
        queueId: String,
        customerId: String,
        deviceId: String,
        deviceType: String,
        lastEntityReferenceId: String,
        isUserInit: Boolean,
        parentalControls: ParentalControlsInput?
    ): Outcome<List<GenericQueueEntity>> {
        return Outcome.Failure(RuntimeException())
    }
}
