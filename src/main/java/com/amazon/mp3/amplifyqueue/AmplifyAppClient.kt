/*
 * Starts a cloud play queue through a shared AmplifyClient instance. startCloudQueue stores the
 * customer device settings, then sends a synchronous InitiateQueue request. On success it builds a
 * local Queue model, one NATURAL sequence slice holding the returned entity, and a metrics context
 * that links that entity to a fresh client id, and wraps them in a PlayQueue. Success, a response
 * without an entity and a failed request each record a cloudQueueInitiateQueue metric tagged with
 * the first seed's type. Handled failures are returned as Outcome.Failure.
 */
package com.amazon.mp3.amplifyqueue

import android.content.Context
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.CustomerInfoProvider
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueAppClient
import com.amazon.digitalmusicxp.enums.QueueSequenceSliceName
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.models.MetricsContext
import com.amazon.digitalmusicxp.models.PlayQueue
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.BasicQueueSeed
import com.amazon.digitalmusicxp.types.DeviceContext
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.digitalmusicxp.types.InitiateQueueRequest
import com.amazon.digitalmusicxp.types.InitiateQueueResponse
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.digitalmusicxp.types.StartAt
import com.amazon.mp3.amplifyqueue.featuregate.Feature
import com.amazon.mp3.amplifyqueue.utils.MetricsUtil
import java.util.UUID

class AmplifyAppClient @Throws(Exception::class) constructor(
    context: Context,
    customerInfoProvider: CustomerInfoProvider,
    deviceId: String,
    deviceType: String,
    marketPlace: String
) : CloudQueueAppClient {
    companion object {
        private val TAG: String? = AmplifyClient::class.simpleName
    }

    private val context: Context
    private val amplifyModelClient: AmplifyClient

    init {
        amplifyModelClient = AmplifyClient.getInstance(
                context, customerInfoProvider, deviceId, deviceType, marketPlace)
        this.context = context
    }

    /**
     * initiateQueue is called synchronously and its Outcome is read at once, so this must run off
     * the main thread.
     */
    @WorkerThread
    override fun startCloudQueue(
        title: String,
        customerId: String,
        deviceContext: DeviceContext?,
        queueSeeds: List<BasicQueueSeed>,
        customerDeviceSettings: CustomerDeviceSettings?,
        startAt: StartAt?,
        targetDeviceContext: DeviceContext?,
        playbackOptions: PlaybackOptionsInput?,
        queueId: String?
    ): Outcome<PlayQueue> {
        val method = "InitiateQueue"
        // The settings are stored before the request is built. Without settings the method returns
        // a Failure before any request or metric is made.
        if (customerDeviceSettings != null) {
            amplifyModelClient.createCustomerDeviceSettings(customerDeviceSettings)
        } else {
            return Outcome.Failure(RuntimeException("customerDeviceSettings is required"))
        }
        // Only the explicit-language flag from the settings is carried into the request's allowed
        // parental controls.
        val parentalControls = ParentalControls(
                customerDeviceSettings
                        .parentalControls
                        .hasExplicitLanguage
        )
        val initiateQueueRequest = InitiateQueueRequest(
                customerId = customerId,
                deviceContext = deviceContext!!,
                targetDeviceContext = targetDeviceContext,
                customerDeviceSettings = customerDeviceSettings,
                queueSeeds = queueSeeds.filterIsInstance<QueueSeedContextInput>(),
                startAt = startAt,
                allowedParentalControls = parentalControls,
                playbackOptions = playbackOptions,
            )
        val outcome = amplifyModelClient.initiateQueue(initiateQueueRequest)
        // Only the first seed sets the metric seed type. An empty list, or a first seed that is
        // not a QueueSeedContextInput, gives null.
        val queueSeed = queueSeeds.firstOrNull() as? QueueSeedContextInput
        val seedType = queueSeed?.queueSeedType?.toString()
        return if (outcome is Outcome.Success) {
            val data = outcome.value
            // A success that has no queue metadata returns a Failure and records no metric.
            val queueMetadata = data.queueMetadata
                    ?: return Outcome.Failure(
                            RuntimeException("init queue api call did not return queue metadata")
                    )
            val genericQueueEntity = data.genericQueueEntity
            // The response context's string form is sent as the correlation id in both metrics on
            // this branch.
            val correlationId = data.responseContext.toString()
            // A response without a playable entity still counts as a failed start in metrics.
            if (genericQueueEntity == null) {
                MetricsUtil.trackEvent(
                        "cloudQueue$method",
                        seedType,
                        correlationId,
                        null, false)
                Outcome.Failure(RuntimeException(
                        "init queue api call did not include any playable entity ")
                )
            } else {
                // One timestamp is shared by the queue, the slice and the metrics context, so
                // their created and updated times match.
                val now = System.currentTimeMillis()
                val serviceTier = queueMetadata.serviceTier
                MetricsUtil.setServiceTier(serviceTier.name)
                // The TTL and the per-slice entity limit come from the client's stored settings
                // and are narrowed to Int. A missing setting throws here through the !! instead of
                // returning a Failure.
                val model = Queue(
                        customerId = customerId,
                        id = queueMetadata.queueId,
                        serviceTier = serviceTier,
                        title = queueMetadata.title,
                        queueMetadata.images,
                        queueTtlInSeconds = amplifyModelClient.getSettingQueueTtlInSeconds()!!.toInt(),
                        queueSeeds = queueMetadata.queueSeeds,
                        queueCapabilitySetId = "",
                        thingShadowName = queueMetadata.thingShadowName,
                        onlinePopulationStatus = null,
                        maxEntitiesPerQueueSequenceSlice = amplifyModelClient.getSettingMaxEntitiesPerQueueSequenceSlice()!!.toInt(),
                        createdAt = now,
                        updatedAt = now)

                val initialEntity = genericQueueEntity

                // The capabilities id falls back to an empty string when no default is stored.
                val entityId = amplifyModelClient.getSettingDefaultQueueEntityCapabilitiesId() ?: ""
                // This random id is set as the entity reference's metricsContext and as the
                // MetricsContext record's client id, which links the two. The record also keeps
                // the server's metricsContext for the entity.
                val clientId = UUID.randomUUID().toString()

                // The initial slice belongs to the NATURAL sequence, gets its own random id and
                // holds only the returned entity.
                val queueSequenceSlice = QueueSequenceSlice(
                        queueMetadata.queueId,
                        queueMetadata.customerId,
                        UUID.randomUUID().toString(),
                        QueueSequenceSliceName.NATURAL.name,
                        1,
                        0,
                        false,
                        listOf(
                            EntityReference(
                                initialEntity.entityReferenceId,
                                initialEntity.identifier,
                                initialEntity.identifierType,
                                entityId,
                                metricsContext = clientId,
                                initialEntity.clientMetricsInfo,
                            )
                        ),
                        now,
                        now
                )
                amplifyModelClient.createMetricsContext(MetricsContext(
                    customerId,
                    model.id,
                    clientId,
                    initialEntity.metricsContext,
                    now,
                    now
                ))
                MetricsUtil.trackEvent("cloudQueue$method", seedType, correlationId, null, true)
                // The PlayQueue holds the model, the single returned entity, the single slice and
                // the capabilities from the queue metadata.
                Outcome.Success(
                        PlayQueue(
                                model,
                                listOf(initialEntity),
                                listOf(queueSequenceSlice),
                                queueMetadata.capabilities,
                        )
                )
            }
        } else {
            // When the outcome is not a Failure, the cause is null and the wrapped
            // RuntimeException has no cause.
            val cause = (outcome as? Outcome.Failure<InitiateQueueResponse>)?.cause
            val runtimeException = RuntimeException(cause)
            // The feature flag chooses between a failure metric built from the raw cause and a
            // generic event with the wrapped exception. In both cases the cloudQueueInitiateQueue
            // failure event below is also tracked.
            if (Feature.should_send_initiate_queue_exception_metrics.isEnabled()) {
                MetricsUtil.trackStartCloudQueueFailures(MetricsUtil.EventType.EVENT_INITIATE_QUEUE, cause)
            } else {
                MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_INITIATE_QUEUE, runtimeException)
            }
            // There is no response on this path, so the correlation id is null.
            MetricsUtil.trackEvent("cloudQueue$method", seedType, null, null, false)
            Outcome.Failure(runtimeException)
        }
    }
}
