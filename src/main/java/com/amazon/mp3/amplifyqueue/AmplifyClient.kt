/*
 * Implements CloudQueueClient on Amplify in two ways: a local DataStore holds queues, sequence
 * slices, playback state, settings and capability sets, and direct GraphQL calls serve connect,
 * initiateQueue, getQueueView and getNextEntity. A single instance comes from getInstance, and its
 * init block configures Amplify only while no API plugin exists yet: model registry, sync filters,
 * an AWS_LAMBDA-authorized API plugin. Most methods block the calling thread on an RxJava chain
 * and return an Outcome, reporting failures through MetricsUtil instead of throwing. activeQueueId
 * is shared state, written when a queue is created or reused and read by the sync filters, so
 * which queue's records sync follows the last created queue. Network calls emit latency legs
 * through metricsProvider and layer an outer attempt loop over per-request retry operators.
 */
package com.amazon.mp3.amplifyqueue

import android.content.Context
import android.util.Log

import androidx.annotation.WorkerThread

import com.amazon.digitalmusicxp.CustomerInfoProvider
import com.amazon.digitalmusicxp.callbacks.ChangeStateResult
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.GetNextQueueEntityResponseStatusEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.QueueViewDirectionEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.inputs.DeviceContextInput
import com.amazon.digitalmusicxp.inputs.GetNextEntityInput
import com.amazon.digitalmusicxp.inputs.GetQueueViewInput
import com.amazon.digitalmusicxp.inputs.ParentalControlsInput
import com.amazon.digitalmusicxp.models.QueueCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityCapabilitySet
import com.amazon.digitalmusicxp.types.ConnectResponse
import com.amazon.digitalmusicxp.types.ConnectionInfoResponse
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.GetNextEntityResponse
import com.amazon.digitalmusicxp.types.GetQueueViewResponse
import com.amazon.digitalmusicxp.types.InitiateQueueRequest
import com.amazon.digitalmusicxp.types.InitiateQueueResponse
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.mp3.amplifyqueue.api.ConnectGraphQLRequest
import com.amazon.mp3.amplifyqueue.api.GetNextEntityGraphQLRequest
import com.amazon.mp3.amplifyqueue.api.GetQueueViewGraphQLRequest
import com.amazon.mp3.amplifyqueue.api.InitiateQueueGraphQLRequest
import com.amazon.mp3.amplifyqueue.api.login.CloudQueueAuthDataClient
import com.amazon.mp3.amplifyqueue.api.login.FunctionAuthProviderImpl
import com.amazon.mp3.amplifyqueue.converters.toAmplify
import com.amazon.mp3.amplifyqueue.converters.toExternal
import com.amazon.mp3.amplifyqueue.converters.toInputType
import com.amazon.mp3.amplifyqueue.model.AmplifyModelProvider
import com.amazon.mp3.amplifyqueue.model.ConnectResponseData
import com.amazon.mp3.amplifyqueue.model.CustomerDeviceSettings
import com.amazon.mp3.amplifyqueue.model.DevicePlaybackState
import com.amazon.mp3.amplifyqueue.model.GetNextEntityResponseData
import com.amazon.mp3.amplifyqueue.model.GetQueueViewResponseData
import com.amazon.mp3.amplifyqueue.model.InitiateQueueResponseData
import com.amazon.mp3.amplifyqueue.model.MetricsContext
import com.amazon.mp3.amplifyqueue.model.ProposedDevicePlaybackState
import com.amazon.mp3.amplifyqueue.model.Queue
import com.amazon.mp3.amplifyqueue.model.QueueCapabilitySetV2
import com.amazon.mp3.amplifyqueue.model.QueueEntityMetadata
import com.amazon.mp3.amplifyqueue.model.QueueInteractionPatternEnum
import com.amazon.mp3.amplifyqueue.model.QueueSequenceSlice
import com.amazon.mp3.amplifyqueue.utils.AmplifyConfigurationUtil
import com.amazon.mp3.amplifyqueue.utils.AmplifyDatastoreUtil
import com.amazon.mp3.amplifyqueue.utils.AmplifyModelUtil
import com.amazon.mp3.amplifyqueue.utils.CQEThrottleUtil
import com.amazon.mp3.amplifyqueue.utils.MetricsUtil
import com.amazon.mp3.amplifyqueue.utils.RetryWithDelay
import com.amazon.mp3.amplifyqueue.utils.RetryWithExponentialBackoff
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.okhttp3.AMOkHttpClient
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.metrics.event.LatencyWrapper
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.platform.providers.ProfileProvider
import com.amplifyframework.AmplifyException
import com.amplifyframework.api.ApiException
import com.amplifyframework.api.aws.AWSApiPlugin
import com.amplifyframework.api.aws.ApiAuthProviders
import com.amplifyframework.api.aws.AuthorizationType
import com.amplifyframework.api.aws.sigv4.FunctionAuthProvider
import com.amplifyframework.api.graphql.GraphQLRequest
import com.amplifyframework.api.graphql.GraphQLResponse
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.SchemaRegistry
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.AWSDataStorePlugin
import com.amplifyframework.datastore.DataStoreConfiguration
import com.amplifyframework.datastore.DataStoreConflictHandler
import com.amplifyframework.logging.AndroidLoggingPlugin
import com.amplifyframework.logging.LogLevel
import com.amplifyframework.rx.RxAmplify

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from getInstance, and it can throw while init
 * sets Amplify up. context and metricsProvider are vars because init assigns them again. The
 * remaining parameters are used by init to build the auth client, the sync expressions and the
 * function auth provider; they are not kept as fields.
 */
class AmplifyClient @Throws(AmplifyException::class) private constructor(
    private var context: Context,
    customerInfoProvider: CustomerInfoProvider,
    deviceId: String,
    deviceType: String,
    marketPlace: String,
    accessTokenProvider: Function0<String?>,
    private var metricsProvider: MetricsProvider
) : CloudQueueClient {
    /**
     * Looked up by class name in the Providers registry when the object is built. It is null when
     * no LoggingProvider was registered, which is why every use goes through ?. and those log
     * lines are then skipped.
     */
    val logger: LoggingProvider? =
        Providers.providerInstances[LoggingProvider::class.getOriginalClassName()!!] as? LoggingProvider
    /**
     * createNewQueueHelper writes this twice: first the requested queue id, then the id of the
     * queue it actually returns. The sync expression lambdas in init read it each time they are
     * evaluated. That makes the Queue, QueueSequenceSlice, MetricsContext and QueueEntityMetadata
     * records kept in sync follow this value.
     */
    var activeQueueId: String? = null
    /**
     * The sync expressions in init use this id whenever activeQueueId is null.
     */
    private val defaultQueueId = "00000000-0000-0000-0000-000000000000"

    /**
     * Passed to FunctionAuthProviderImpl in init. When that provider reports a new access token, a
     * full connect() runs, including all its retries, on whichever thread the provider calls back
     * on.
     */
    private val onAccessTokenChangedCallback: ChangeStateResult<String> =
        object : ChangeStateResult<String> {
            override fun onChangedSuccess(newState: String) {
                connect().apply {
                    if (this is Outcome.Failure) {
                        logger?.logInfo(
                            TAG,
                            "access token changed call connect failed error=${this.cause}"
                        )
                        // A failed reconnect is reported inside CQEThrottleUtil.authThrottle, with
                        // the outcome's cause wrapped in a RuntimeException. Success is only
                        // logged.
                        CQEThrottleUtil.authThrottle {
                            MetricsUtil.trackEvent(
                                MetricsUtil.EventType.EVENT_CONNECT,
                                RuntimeException(this.cause)
                            )
                        }
                    } else {
                        logger?.logInfo(TAG, "access token changed call connect success=true")
                    }
                }
            }

            // A failed token change is only logged; connect() is not attempted in this case.
            override fun onChangeFailed(e: Exception) {
                Log.e(TAG, "access token changed failed", e)
            }
        }

    companion object {
        /**
         * Holds the one client. getInstance creates it on first use and returns the same object
         * afterwards.
         */
        @Volatile
        private var instance: AmplifyClient? = null
        val TAG = AmplifyClient::class.java.simpleName

        /**
         * Convenience overload that resolves ProfileProvider and MetricsProvider from the
         * Providers registry by class name. If either was never registered, it throws a plain
         * Exception naming the missing one, before any client construction starts.
         */
        @Throws(Exception::class)
        @JvmStatic
        fun getInstance(
            context: Context,
            customerInfoProvider: CustomerInfoProvider,
            deviceId: String,
            deviceType: String,
            marketPlace: String
        ): AmplifyClient =
            getInstance(
                context,
                customerInfoProvider,
                deviceId,
                deviceType,
                marketPlace,
                Providers.providerInstances[ProfileProvider::class.getOriginalClassName()!!] as? ProfileProvider
                    ?: throw Exception("profile provider not initialized"),
                Providers.providerInstances[MetricsProvider::class.getOriginalClassName()!!] as? MetricsProvider
                    ?: throw Exception("metrics provider not initialized")
            )

        /**
         * Constructs the client only when none exists. Later calls return that object, and their
         * arguments are ignored, including a different context or customer. The token lambda calls
         * profileProvider.getAccessTokenBlocking on every invocation rather than capturing one
         * token. If the constructor throws, instance stays null, so the next call tries to
         * construct again.
         */
        @Throws(AmplifyException::class)
        @JvmStatic
        fun getInstance(
            context: Context,
            customerInfoProvider: CustomerInfoProvider,
            deviceId: String,
            deviceType: String,
            marketPlace: String,
            profileProvider: ProfileProvider,
            metricsProvider: MetricsProvider
        ): AmplifyClient {
            instance = instance ?: AmplifyClient(
                context,
                customerInfoProvider,
                deviceId,
                deviceType,
                marketPlace,
                { profileProvider.getAccessTokenBlocking() },
                metricsProvider
            )
            return instance!!
        }
    }

    /**
     * Cache for getConnectionInfo. It stays null after a failed fetch, so a later call fetches
     * again.
     */
    private var connectionInfo: ConnectionInfoResponse? = null
    /**
     * Assigned in init. init runs after every property initializer above it, because Kotlin runs
     * initializers and init blocks in the order they appear in the class body.
     */
    private var authApiClient: CloudQueueAuthDataClient

    /**
     * Resolves in three steps. It first takes the id from the synced setting. Failing that, it
     * reads the tier name from MetricsUtil.getServiceTier (getQueueCapabilitySet stores one
     * there), parses it into ServiceTierEnum, and uses it to look up the
     * LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION entity capability set, returning that set's id.
     * No stored tier, an unknown tier name or a failed lookup yields null.
     */
    override fun getSettingDefaultQueueEntityCapabilitiesId(): String? {
        return (AmplifyDatastoreUtil.setting?.defaultQueueEntityCapabilitiesId
            ?: MetricsUtil.getServiceTier()?.let {
                // valueOf throws for a name outside the enum. That case becomes null, so the chain
                // stops before any capability lookup.
                try {
                    ServiceTierEnum.valueOf(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }?.let {
                when (val queueEntityCapabilitySetResponse = getQueueEntityCapabilitySet(
                    it,
                    QueueInteractionPatternEnum.LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION.name
                )) {
                    is Outcome.Success -> queueEntityCapabilitySetResponse.value?.id
                    is Outcome.Failure -> null
                }
            })
    }

    /**
     * Fetches the endpoint data lazily from authApiClient and caches it. On an exception it logs
     * the error, reports it through CQEThrottleUtil.authThrottle with isSuccess showing whether
     * connectionInfo had been set, and returns null, so the next call fetches again.
     * initConfigurationFromCloud falls back to this method when remote configuration lacks an
     * endpoint or a region.
     */
    fun getConnectionInfo(): ConnectionInfoResponse? {
        if (connectionInfo == null) {
            try {
                connectionInfo = authApiClient.connectionInfoResponse
                Log.i(TAG, "appSyncEndpoint ${connectionInfo?.appSyncEndpoint}")
            } catch (e: Exception) {
                Log.e(TAG, "getConnectionInfoResponse failed with error: $e")
                CQEThrottleUtil.authThrottle {
                    MetricsUtil.trackEvent(
                        "cloudQueueAuth",
                        "getConnectionInfo",
                        isSuccess = connectionInfo != null
                    )
                }
            }
        }
        return connectionInfo
    }

    /**
     * Queries the settings for this customer and device pair, with retries through RetryWithDelay
     * (maxRetries 3, retryDelayMillis 7000). singleOrError treats both zero matches and more than
     * one match as an error. Every error, including exhausted retries, ends in the same Failure
     * message.
     */
    fun getCustomerSettingsById(
        customerId: String,
        deviceId: String
    ): Outcome<com.amazon.digitalmusicxp.models.CustomerDeviceSettings> {
        return try {
            Log.d(TAG, "getCustomerSettingsById start")
            // subscribeOn moves the query onto the io scheduler, but blockingGet still holds the
            // calling thread until the result or error arrives. The same holds for every blocking
            // DataStore read in this class.
            val singleSettings = RxAmplify.DataStore.query(
                CustomerDeviceSettings::class.java,
                CustomerDeviceSettings.CUSTOMER_ID.eq(customerId)
                    .and(CustomerDeviceSettings.DEVICE_ID.eq(deviceId))
            )
                .retryWhen(RetryWithDelay(maxRetries = 3, retryDelayMillis = 7000))
                .singleOrError()
                .map { v ->
                    v.toExternal()
                }
                .subscribeOn(Schedulers.io())
                .blockingGet()
            // The converted settings are wrapped as Success; a null from blockingGet becomes the
            // same Failure used for errors.
            singleSettings?.let { Outcome.Success(it) }
                ?: Outcome.Failure(RuntimeException("no data return for CustomerDeviceSettings"))
        } catch (e: Exception) {
            Outcome.Failure(RuntimeException("no data return for CustomerDeviceSettings"))
        }
    }

    /**
     * firstElement takes the first record when several share the queue id. No match makes
     * blockingGet return null, which becomes a Failure without a metric. A thrown error is tracked
     * as EVENT_GET_DEVICE_PLAYBACK_STATE before the Failure is returned.
     */
    override fun getDevicePlaybackState(queueId: String): Outcome<com.amazon.digitalmusicxp.models.DevicePlaybackState> {
        return try {
            RxAmplify.DataStore.query(
                DevicePlaybackState::class.java, DevicePlaybackState.QUEUE_ID.eq(
                    queueId
                )
            )
                .retryWhen(RetryWithDelay(maxRetries = 3, retryDelayMillis = 7000))
                .firstElement()
                .map { v -> v.toExternal() }
                .subscribeOn(Schedulers.io())
                .blockingGet()?.let { Outcome.Success(it) }
                ?: Outcome.Failure(RuntimeException("no data retur for DevicePlaybackState"))
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_DEVICE_PLAYBACK_STATE, e)
            Outcome.Failure(RuntimeException("no data return for DevicePlaybackState"))
        }
    }

    /**
     * Uses singleOrError, unlike getDevicePlaybackState, so a missing id and a duplicated id both
     * raise an error. That error is tracked and returned wrapped in NoDataException, keeping the
     * original as cause.
     */
    override fun getMetricsContextById(metricsContextId: String): Outcome<com.amazon.digitalmusicxp.models.MetricsContext> {
        return try {
            RxAmplify.DataStore.query(
                com.amazon.mp3.amplifyqueue.model.MetricsContext::class.java,
                com.amazon.mp3.amplifyqueue.model.MetricsContext.ID.eq(metricsContextId)
            )
                .retryWhen(RetryWithDelay(maxRetries = 3, retryDelayMillis = 7000))
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .map { v -> v.toExternal() }
                .blockingGet()?.let { Outcome.Success(it) }
                ?: Outcome.Failure(RuntimeException("no data return for MetricsContext"))
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_METRICS_CONTEXT_BY_ID, e)
            Outcome.Failure(RuntimeException(NoDataException(e)))
        }
    }

    /**
     * Same shape as getMetricsContextById. Exactly one Queue with this id must exist; otherwise
     * the error is tracked as EVENT_GET_QUEUE_BY_ID and a Failure is returned.
     */
    override fun getQueueById(queueId: String): Outcome<com.amazon.digitalmusicxp.models.Queue> {
        return try {
            RxAmplify.DataStore.query(
                com.amazon.mp3.amplifyqueue.model.Queue::class.java,
                com.amazon.mp3.amplifyqueue.model.Queue.ID.eq(queueId)
            )
                .retryWhen(RetryWithDelay(maxRetries = 3, retryDelayMillis = 7000))
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .map { v -> v.toExternal() }
                .blockingGet()?.let { Outcome.Success(it) }
                ?: Outcome.Failure(RuntimeException("no data return for Queue"))
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_QUEUE_BY_ID, e)
            Outcome.Failure(RuntimeException("no data return for Queue"))
        }
    }

    /**
     * concatMap queries the ids one after another, so results keep the order of queueEntityIds. An
     * id with no record contributes nothing, because firstElement completes empty, so the list can
     * be shorter than the input. An empty input gives Success with an empty list. No retry or
     * subscribeOn is applied, and any single query error fails the whole call.
     */
    override fun getQueueEntityById(queueEntityIds: List<String>): Outcome<List<com.amazon.digitalmusicxp.models.QueueEntityMetadata>> {
        return try {
            Observable.fromIterable(
                queueEntityIds
            )
                .concatMap { entityId ->
                    val single = RxAmplify.DataStore.query(
                        com.amazon.mp3.amplifyqueue.model.QueueEntityMetadata::class.java,
                        com.amazon.mp3.amplifyqueue.model.QueueEntityMetadata.ID.eq(entityId)
                    ).firstElement().toObservable()
                    single
                }.map { v ->
                    v.toExternal()
                }.toList().blockingGet()?.let { Outcome.Success(it) }
                ?: Outcome.Failure(RuntimeException("no data return for QueueEntityMetadata"))
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_QUEUE_ENTITY_BY_ID, e)
            Outcome.Failure(RuntimeException("no data return for QueueEntityMetadata"))
        }
    }

    /**
     * Rebuilds one logical sequence from its stored slices. Slices arrive newest version first and
     * by ascending ordinal within a version. Only slices of the highest version are kept, and
     * collection stops after the slice flagged last. The result is the ordinal-0 slice with its
     * references replaced by the concatenation of all kept slices. Example: version 2 has ordinals
     * 0 (10 refs) and 1 (5 refs, last), plus an older version 1; the call returns version 2's
     * ordinal 0 holding 15 refs.
     */
    override fun getQueueSequenceSliceById(
        queueId: String,
        sequenceSliceName: String
    ): Outcome<com.amazon.digitalmusicxp.models.QueueSequenceSlice> {
        val where = QueueSequenceSlice.QUEUE_ID.eq(queueId)
            .and(QueueSequenceSlice.SEQUENCE_NAME.eq(sequenceSliceName))
        val entityReferencesList = mutableListOf<com.amazon.digitalmusicxp.types.EntityReference>()
        // These locals are mutated from inside the blockingSubscribe lambda, which finishes before
        // the code after it reads them.
        var topSequenceVersion: Int? = null
        var firstSlice: com.amazon.digitalmusicxp.models.QueueSequenceSlice? = null
        var hitLastSlice = false
        try {
            RxAmplify.DataStore.query(
                QueueSequenceSlice::class.java,
                Where.matches(where).sorted(
                    QueueSequenceSlice.SEQUENCE_VERSION.descending(),
                    QueueSequenceSlice.SLICE_ORDINAL.ascending()
                )
            ).subscribeOn(Schedulers.io()).blockingSubscribe {
                // Because of the descending sort, the first emitted slice carries the highest
                // version, so its version becomes the one collected.
                if (topSequenceVersion == null) {
                    topSequenceVersion = it.sequenceVersion
                }
                // Once hitLastSlice is true, any later slice of the same version with a higher
                // ordinal is ignored, as are all older versions.
                if (it.sequenceVersion == topSequenceVersion && !hitLastSlice) {
                    it.toExternal().run {
                        Log.d(TAG, "getQueueSequenceSliceById version=$topSequenceVersion sliceOrdinal=${this.sliceOrdinal}")
                        if (this.sliceOrdinal == 0) {
                            firstSlice = this
                        }
                        entityReferencesList.addAll(this.entityReferences)
                        hitLastSlice = this.isLastSlice
                    }
                }
            }
            // If no ordinal-0 slice of the top version was seen, firstSlice is null and the call
            // fails with NoDataException. Otherwise copy keeps that slice's other fields and swaps
            // in the merged references.
            firstSlice?.copy(
                entityReferences = entityReferencesList
            )?.let {
                return Outcome.Success(it)
            }
                ?: return Outcome.Failure(RuntimeException(NoDataException()))
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_QUEUE_SEQUENCE_SLICE_BY_ID, e)
            return Outcome.Failure(RuntimeException(NoDataException(e)))
        }
    }

    /**
     * Asks for 50 tracks around currentEntityReferenceId in the given direction, using one GraphQL
     * query with the configured timeout and no retry. A GraphQL error is converted through
     * toRuntimeException and tracked. A missing request, a null result or an unexpected type
     * yields a generic Failure. The LOAD_COMPLETE leg is sent from finally, so it is emitted on
     * every return path, including exceptions.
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
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.REQUEST.name,
                PageLoadLatencyCode.CLOUD_QUEUE_GET_QUEUE_VIEW.name
            )
        )

        val getQueueViewInput = GetQueueViewInput(
            customerId = customerId,
            queueId = queueId,
            deviceContext = DeviceContextInput(
                deviceId = deviceId,
                deviceType = deviceType
            ),
            currentEntityReferenceId = currentEntityReferenceId,
            direction = direction,
            desiredNumberOfTracks = 50,
            allowedParentalControls = parentalControls
        )
        // initInput may return null. The outer let then never runs, and the trailing elvis returns
        // the generic Failure.
        val graphQlRequest: GraphQLRequest<Any>? =
            GetQueueViewGraphQLRequest.initInput(getQueueViewInput, context)

        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.RESPONSE.name,
                PageLoadLatencyCode.CLOUD_QUEUE_GET_QUEUE_VIEW.name
            )
        )
        try {
            return graphQlRequest?.let {
                try {
                    Log.i(TAG, "Fetching Queue View")
                    // The timeout is read in seconds for the EVENT_GET_QUEUE_VIEW key. When it
                    // expires, the error is thrown from blockingGet and handled by the catch
                    // below.
                    RxAmplify.API.query(graphQlRequest)
                        .timeout(
                            AmplifyConfigurationUtil.getTimeoutConfig(MetricsUtil.EventType.EVENT_GET_QUEUE_VIEW.value),
                            TimeUnit.SECONDS
                        )
                        .subscribeOn(Schedulers.io())
                        .map { getQueueView(it) }
                        .blockingGet()?.let {
                            // The mapper returns Any, either the converted GetQueueViewResponse or
                            // the first GraphQLResponse.Error, so the result is type-checked here.
                            if (it is GetQueueViewResponse) {
                                Outcome.Success(it)
                            } else if (it is GraphQLResponse.Error) {
                                val runtimeException = it.toRuntimeException()
                                MetricsUtil.trackEvent(
                                    MetricsUtil.EventType.EVENT_GET_QUEUE_VIEW,
                                    runtimeException
                                )
                                Outcome.Failure(runtimeException)
                            } else {
                                val runtimeException = RuntimeException("unknown error happens for GetQueueView")
                                Outcome.Failure(runtimeException)
                            }
                        }
                        ?: Outcome.Failure(RuntimeException("unknown error happens for GetQueueView"))
                } catch (e: Exception) {
                    MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_QUEUE_VIEW, e)
                    // Exceptions, timeouts included, are tracked and rewrapped with the message
                    // and the original exception as cause.
                    val runtimeException =
                        RuntimeException("error happens for GetQueueView: ${e.message}", e)
                    Outcome.Failure(runtimeException)
                }
            } ?: Outcome.Failure(RuntimeException("unknown error happens for GetQueueView"))
        } finally {
            metricsProvider.trackLatency(
                LatencyWrapper(
                    LatencyTrackingLeg.LOAD_COMPLETE.name,
                    PageLoadLatencyCode.CLOUD_QUEUE_GET_QUEUE_VIEW.name
                )
            )
        }
    }

    /**
     * When the response carries errors, only the first is returned and the full list is only
     * logged. Otherwise data is cast to GetQueueViewResponseData. A response of another shape
     * throws ClassCastException, which reaches the caller's catch. Every call emits the PROCESSING
     * leg first.
     */
    private fun getQueueView(response: GraphQLResponse<Any>): Any {
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.PROCESSING.name,
                PageLoadLatencyCode.CLOUD_QUEUE_GET_QUEUE_VIEW.name
            )
        )
        return if (response.errors.isNotEmpty()) {
            Log.e(TAG, "error fetching the queue ${response.errors}")
            response.errors.first()
        } else {
            val getQueueViewResponseData: GetQueueViewResponseData =
                response.data as GetQueueViewResponseData
            getQueueViewResponseData.queueView.toExternal()
        }
    }

    /**
     * Runs the connect mutation up to getRetryAttemptConfig() times and stops at the first
     * Success. Each attempt also goes through the RetryWithExponentialBackoff operator in
     * getGraphQLResponseSingleWithExponentialBackoff. After a Failure,
     * AmplifyMusicException.shouldSkipRetry can end the loop early. If the configured count is
     * below 1, the loop never runs and a NoDataException Failure is returned.
     */
    @WorkerThread
    fun connect(): Outcome<ConnectResponse> {
        // A null request from initInput ends the call before any network traffic.
        val graphQlRequest = ConnectGraphQLRequest.initInput(0, context) ?: return Outcome.Failure(
            NoDataException("ConnectGraphQLRequest")
        )

        var result: Outcome<ConnectResponse>? = null

        // Example with 3 configured attempts: a Failure on attempt 1 for which shouldSkipRetry is
        // true stops at once. Otherwise attempts 2 and 3 run, and the Failure from the last
        // attempt is returned.
        val maxAttempt = AmplifyConfigurationUtil.getRetryAttemptConfig()
        for (attempt in 1..maxAttempt) {
            result = try {
                getGraphQLResponseSingleWithExponentialBackoff(
                    graphQlRequest,
                    MetricsUtil.EventType.EVENT_CONNECT.value
                )
                    .map { response ->
                        if (response.errors.isNotEmpty()) {
                            logger?.logError(
                                TAG,
                                "error ${MetricsUtil.EventType.EVENT_CONNECT.value} ${(response.errors)}"
                            )
                            // The first GraphQL error is passed on as the mapped value and
                            // classified below. A data object of the wrong type throws
                            // ClassCastException, which lands in the catch as a Failure for this
                            // attempt.
                            response.errors.first()
                        } else {
                            val connectResponseData = response.data as ConnectResponseData
                            connectResponseData.connect.toExternal()
                        }
                    }
                    .blockingGet()?.let { result ->
                        if (result is ConnectResponse) {
                            Outcome.Success(result)
                        } else if (result is GraphQLResponse.Error) {
                            // toRuntimeException, defined near the end of the class, carries the
                            // error's errorType extension and message into the exception.
                            Outcome.Failure<ConnectResponse>(result.toRuntimeException())
                        } else {
                            Outcome.Failure<ConnectResponse>(
                                UnknownException(
                                    result
                                )
                            )
                        }
                    }
            } catch (e: Exception) {
                // Exceptions, including retries exhausted in the backoff operator, become a
                // Failure for this attempt and let the loop continue.
                Outcome.Failure<ConnectResponse>(e)
            }
            if (result is Outcome.Success) {
                break
            }
            if (result is Outcome.Failure) {
                logger?.logWarning(TAG, "retry connect $attempt: ${result.cause}")

                // The skip check applies only when another attempt would follow. On the final
                // attempt the loop ends anyway, with the last Failure kept.
                if (attempt < maxAttempt && AmplifyMusicException.shouldSkipRetry(
                        result.cause,
                        MetricsUtil.EventType.EVENT_CONNECT
                    )
                ) {
                    break
                }
            }
        }
        return result
            ?: Outcome.Failure(NoDataException("ConnectResponse"))
    }

    /**
     * Uses the same retry loop as connect for the initiateQueue mutation, wrapped in
     * CLOUD_QUEUE_INITIATE_QUEUE latency legs and IPD legs. Two early exits happen before any
     * network call: missing settings in the converted input, and a null request from initInput.
     * Both return NoDataException without emitting LOAD_COMPLETE or IPD_CQ_INIT_COMPLETE.
     */
    @WorkerThread
    fun initiateQueue(initiateQueueRequestInput: InitiateQueueRequest): Outcome<InitiateQueueResponse> {
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.REQUEST.name,
                PageLoadLatencyCode.CLOUD_QUEUE_INITIATE_QUEUE.name
            )
        )

        emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_CQ_INIT_REQUEST)
        val initiateQueueInput = initiateQueueRequestInput.toInputType()
        // The converted input must carry customerDeviceSettings; its absence fails the call here.
        initiateQueueInput.customerDeviceSettings ?: return Outcome.Failure(
            NoDataException("CustomerDeviceSettings")
        )

        val graphQlRequest = InitiateQueueGraphQLRequest.initInput(initiateQueueInput, context)
            ?: return Outcome.Failure(
                NoDataException(
                    "InitiateQueueGraphQLRequest"
                )
            )

        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.RESPONSE.name,
                PageLoadLatencyCode.CLOUD_QUEUE_INITIATE_QUEUE.name
            )
        )

        emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_CQ_INIT_RESPONSE)

        var result: Outcome<InitiateQueueResponse>? = null
        val maxAttempt: Int = AmplifyConfigurationUtil.getRetryAttemptConfig()
        for (attempt in 1..maxAttempt) {
            result = try {
                getGraphQLResponseSingleWithExponentialBackoff(
                    graphQlRequest,
                    MetricsUtil.EventType.EVENT_INITIATE_QUEUE.value
                )
                    .map { response ->
                        if (response.errors.isNotEmpty()) {
                            logger?.logError(
                                TAG,
                                "error ${MetricsUtil.EventType.EVENT_INITIATE_QUEUE.value} ${(response.errors)}"
                            )
                            // Same mapping as in connect: the first GraphQL error, or the cast and
                            // converted InitiateQueueResponseData.
                            response.errors.first()
                        } else {
                            val initiateQueueResponseData = response.data as InitiateQueueResponseData
                            initiateQueueResponseData.initiateQueue.toExternal()
                        }
                    }
                    .blockingGet()?.let { result ->
                        if (result is InitiateQueueResponse) {
                            Outcome.Success(result)
                        } else if (result is GraphQLResponse.Error) {
                            Outcome.Failure<InitiateQueueResponse>(result.toRuntimeException())
                        } else {
                            Outcome.Failure<InitiateQueueResponse>(
                                UnknownException(
                                    result
                                )
                            )
                        }
                    }
            } catch (e: Exception) {
                Outcome.Failure<InitiateQueueResponse>(e)
            }
            if (result is Outcome.Success) {
                break
            }
            if (result is Outcome.Failure) {
                // Unlike connect, the retry warning is logged only when the loop continues past
                // the skip check.
                if (attempt < maxAttempt &&
                    AmplifyMusicException.shouldSkipRetry(
                        result.cause,
                        MetricsUtil.EventType.EVENT_INITIATE_QUEUE
                    )
                ) {
                    break
                }
                logger?.logWarning(TAG, "retry $attempt initiateQueue: ${result.cause}")
            }
        }
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.LOAD_COMPLETE.name,
                PageLoadLatencyCode.CLOUD_QUEUE_INITIATE_QUEUE.name
            )
        )

        // The LOAD_COMPLETE and IPD_CQ_INIT_COMPLETE legs follow the loop, whether it ended in
        // Success or Failure.
        emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_CQ_INIT_COMPLETE)
        return result ?: Outcome.Failure(NoDataException("InitiateQueueResponse"))
    }

    /**
     * Sends one getNextEntity query through getGraphQLResponseSingle, which makes up to three
     * tries. It picks userNext when isUserInitiated is true and naturalNext otherwise; null counts
     * as false. Only status SUCCESS gives Success, and its entity may still be null. Any other
     * status, a missing response, a GraphQL error or an exception gives Failure. LOAD_COMPLETE
     * comes from finally, or from the fallback branch when no request could be built.
     */
    fun getNextEntity(getNextEntityInput: GetNextEntityInput): Outcome<GenericQueueEntity?> {
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.REQUEST.name,
                PageLoadLatencyCode.CLOUD_QUEUE_GET_NEXT_ENTITIES.name
            )
        )
        val graphQLRequest = GetNextEntityGraphQLRequest.initInput(getNextEntityInput, context)
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.RESPONSE.name,
                PageLoadLatencyCode.CLOUD_QUEUE_GET_NEXT_ENTITIES.name
            )
        )

        return graphQLRequest?.let {
            try {
                val result = getGraphQLResponseSingle(
                    graphQLRequest,
                    MetricsUtil.EventType.EVENT_GET_NEXT_TRACKS.value
                )
                    .map { getNextEntity(it) }
                    .blockingGet()
                val nextResponse = when (result) {
                    is GetNextEntityResponse ->
                        if (getNextEntityInput.isUserInitiated == true)
                            result.userNext
                        else
                            result.naturalNext
                    is GraphQLResponse.Error ->
                        return Outcome.Failure(result.toRuntimeException())
                    else ->
                        return Outcome.Failure(RuntimeException("unknown error happens for getNextEntity"))
                }
                // A null nextResponse makes the status null, which falls to the else branch and is
                // logged with the whole response.
                when (nextResponse?.status) {
                    GetNextQueueEntityResponseStatusEnum.SUCCESS -> Outcome.Success(nextResponse?.entity)
                    else -> {
                        Log.d(TAG, "getNextEntity response=$result")
                        Outcome.Failure(RuntimeException("error happens for getNextEntity status=${nextResponse?.status}"))
                    }
                }
            } catch (e: Exception) {
                Outcome.Failure(
                    RuntimeException("error happens for getNextEntity: ${e.message}", e)
                )
            } finally {
                metricsProvider.trackLatency(
                    LatencyWrapper(
                        LatencyTrackingLeg.LOAD_COMPLETE.name,
                        PageLoadLatencyCode.CLOUD_QUEUE_GET_NEXT_ENTITIES.name
                    )
                )
            }
        } ?: metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.LOAD_COMPLETE.name,
                PageLoadLatencyCode.CLOUD_QUEUE_GET_NEXT_ENTITIES.name
            )
        ).run {
            // trackLatency returns Unit, and run on that value produces the Failure, so this
            // branch emits LOAD_COMPLETE and then fails.
            Outcome.Failure(RuntimeException("unknown error happens for getNextEntity"))
        }
    }

    /**
     * Every call sends the PROCESSING leg first. It returns the first GraphQL error if there is
     * one; otherwise it casts data to GetNextEntityResponseData and converts it.
     */
    private fun getNextEntity(response: GraphQLResponse<Any>): Any {
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.PROCESSING.name,
                PageLoadLatencyCode.CLOUD_QUEUE_GET_NEXT_ENTITIES.name
            )
        )
        return if (response.errors.isNotEmpty()) {
            Log.e(TAG, "getting next entity ${response.errors}")
            response.errors.first()
        } else {
            val getNextEntityResponseData = response.data as GetNextEntityResponseData
            getNextEntityResponseData.getNextEntity.toExternal()
        }
    }

    /**
     * Before fetching, keeps the stored CustomerDeviceSettings in step with the requested parental
     * controls. The settings lookup blocks with its own retries first. If the stored
     * ParentalControls differs from the requested explicit-language flag (null counts as false), a
     * copy goes to createCustomerDeviceSettings. That method saves asynchronously and does not
     * hold up this call. Lookup and save-setup errors are only tracked.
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
        try {
            getCustomerSettingsById(customerId, deviceId).takeIf { it is Outcome.Success }?.let {
                (it as Outcome.Success).value.run {
                    val newParentalControls =
                        ParentalControls(hasExplicitLanguage = parentalControls?.hasExplicitLanguage == true)
                    if (this.parentalControls != newParentalControls) {
                        createCustomerDeviceSettings(this.copy(parentalControls = newParentalControls))
                    }
                }
            }
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_NEXT_TRACKS, e)
        }
        return getNextEntity(
            GetNextEntityInput(
                customerId = customerId,
                queueId = queueId,
                deviceContext = DeviceContextInput(deviceId = deviceId, deviceType = deviceType),
                currentEntityReferenceId = lastEntityReferenceId,
                isUserInitiated = isUserInit,
                allowedParentalControls = parentalControls
            )
        ).run {
            when (this) {
                is Outcome.Success -> {
                    // Success with no entity still returns Success, as an empty list. The full
                    // request is recorded as an event so these cases appear in metrics.
                    if (value == null) {
                        MetricsUtil.trackEvent(
                            MetricsUtil.EventType.EVENT_GET_NEXT_TRACKS,
                            Exception("entity is null, request=${
                                GetNextEntityInput(
                                    customerId = customerId,
                                    queueId = queueId,
                                    deviceContext = DeviceContextInput(deviceId = deviceId, deviceType = deviceType),
                                    currentEntityReferenceId = lastEntityReferenceId,
                                    isUserInitiated = isUserInit,
                                    allowedParentalControls = parentalControls
                                )
                            }")
                        )
                    }
                    // listOfNotNull turns the single entity into a list of zero or one element.
                    Outcome.Success(listOfNotNull(value))
                }
                is Outcome.Failure -> {
                    // The failure cause is wrapped once more and tracked as EVENT_GET_NEXT_TRACKS
                    // before being returned.
                    val ex = RuntimeException(cause)
                    MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_GET_NEXT_TRACKS, ex)
                    Outcome.Failure(ex)
                }
            }
        }
    }

    /**
     * Upserts the settings record for this customer and device without waiting for the result. An
     * existing record is merged with the new values through
     * AmplifyModelUtil.overrideCustomerDeviceSettings and saved. Without one, the converted record
     * is saved as is. Errors accepted by retrySaveDataHandler get one further save. The try only
     * catches exceptions raised while the chain is built and subscribed. A null conversion skips
     * everything.
     */
    fun createCustomerDeviceSettings(customerDeviceSettings: com.amazon.digitalmusicxp.models.CustomerDeviceSettings) {
        customerDeviceSettings.toAmplify()?.let {
            try {
                RxAmplify.DataStore.run {
                    // take(1) uses only the first match if several exist. save completes without
                    // emitting anything, so defaultIfEmpty makes each save step emit the record it
                    // wrote. That emission keeps switchIfEmpty from also saving the unmerged
                    // record after an update.
                    query(
                        CustomerDeviceSettings::class.java,
                        CustomerDeviceSettings.CUSTOMER_ID.eq(it.customerId)
                            .and(CustomerDeviceSettings.DEVICE_ID.eq(it.deviceId))
                    )
                        .take(1)
                        .map { existingSettings ->
                            AmplifyModelUtil.overrideCustomerDeviceSettings(
                                existingSettings,
                                it
                            )
                        }
                        .concatMap { newSetting ->
                            save(newSetting).toObservable().defaultIfEmpty(newSetting)
                        }
                        .switchIfEmpty(save(it).toObservable().defaultIfEmpty(it))
                        .onErrorResumeNext { throwable ->
                            retrySaveDataHandler(throwable, it)
                        }
                        .singleOrError()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            } catch (e: Exception) {
                Log.e(TAG, "error to save and update customerDeviceSettings", e)
            }
        }
    }

    fun createMetricsContext(metricsContext: com.amazon.digitalmusicxp.models.MetricsContext) {
    }

    /**
     * Public entry point for queue creation. It delegates to createNewQueueHelper and sends a
     * cloudQueueCreateQueue flex event: str1 is the first seed's type, num1 is 1 on success and 0
     * on failure, and num2 is 1 per call. It then closes the CREATE_QUEUE latency leg and IPD leg,
     * however the helper ended.
     */
    override fun createNewQueue(queue: com.amazon.digitalmusicxp.models.Queue): Outcome<com.amazon.digitalmusicxp.models.Queue> {
        val queueResult = createNewQueueHelper(queue)
        val queueType = queue.queueSeeds?.firstOrNull()?.queueSeedType?.toString()

        metricsProvider.sendMetricsEvent(
            FlexWrapper.Builder()
                .withName("cloudQueueCreateQueue")
                .withStr1(queueType)
                .withNum1(if (queueResult is Outcome.Success) 1f else 0f)
                .withNum2(1f)
                .build()
        )

        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.LOAD_COMPLETE.name,
                PageLoadLatencyCode.CLOUD_QUEUE_CREATE_QUEUE.name
            )
        )

        emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_CQ_CREATE_COMPLETE)
        return queueResult
    }

    /**
     * Either reuses or stores a queue. activeQueueId is switched to the requested id first. The
     * DataStore is then searched for this customer's queue with equal queueSeeds, newest createdAt
     * first. If one exists, it is returned, its id becomes activeQueueId, and the requested id is
     * dropped. Only when none exists is the converted queue saved. Example: two creates with the
     * same seeds both return the queue stored by the first call.
     */
    private fun createNewQueueHelper(queueInput: com.amazon.digitalmusicxp.models.Queue): Outcome<com.amazon.digitalmusicxp.models.Queue> {
        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.REQUEST.name,
                PageLoadLatencyCode.CLOUD_QUEUE_CREATE_QUEUE.name
            )
        )
        emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_CQ_CREATE_REQUEST)

        activeQueueId = queueInput.id
        val queue = queueInput.toAmplify()

        metricsProvider.trackLatency(
            LatencyWrapper(
                LatencyTrackingLeg.RESPONSE.name,
                PageLoadLatencyCode.CLOUD_QUEUE_CREATE_QUEUE.name
            )
        )

        emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_CQ_CREATE_RESPONSE)

        try {
            if (queue != null) {
                // blockingFirst waits on the calling thread. switchIfEmpty supplies an item when
                // no queue matches, and an error not retried by retrySaveDataHandler lands in the
                // catch.
                return RxAmplify.DataStore.run {
                    query(
                        Queue::class.java,
                        Where.matchesAndSorts(
                            Queue.CUSTOMER_ID.eq(queue.customerId)
                                .and(Queue.QUEUE_SEEDS.eq(queue.queueSeeds)),
                            listOf(Queue.CREATED_AT.descending())
                        )

                    )
                        .take(1)
                        .switchIfEmpty(save(queue).toObservable().defaultIfEmpty(queue))
                        .onErrorResumeNext { throwable ->
                            retrySaveDataHandler(
                                throwable,
                                queue
                            )
                        }
                        .map { v -> v.toExternal() }.blockingFirst()?.let {
                            metricsProvider.trackLatency(
                                LatencyWrapper(
                                    LatencyTrackingLeg.PROCESSING.name,
                                    PageLoadLatencyCode.CLOUD_QUEUE_CREATE_QUEUE.name
                                )
                            )
                            // activeQueueId moves to the id actually returned, which differs from
                            // the requested one when an existing queue was reused.
                            activeQueueId = it.id
                            Outcome.Success(it)
                        }
                        ?: Outcome.Failure(NoDataException())
                }
            } else {
                // A null conversion fails here, leaving activeQueueId at the requested id, as the
                // catch path also does.
                return Outcome.Failure(RuntimeException("unable to get data for new Queue"))
            }
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_CREATE_NEW_QUEUE, e)
            return Outcome.Failure(NoDataException(e))
        }
    }

    /**
     * Upserts one slice. Ordinal 0 keeps the caller's id, or a random UUID when there is none.
     * Every other ordinal gets a fresh random UUID on each call. An existing record matches on
     * queueId, sequenceName, sequenceVersion and sliceOrdinal; a stored null version or ordinal
     * never matches. A match is merged through overrideQueueSequenceSlice and saved; otherwise the
     * new slice is saved. The result is what the save step emits.
     */
    internal fun createNewQueueSequenceSliceHelper(
        queueSequenceSliceInput: com.amazon.digitalmusicxp.models.QueueSequenceSlice
    ): Outcome<QueueSequenceSlice> {
        val sliceId = if (queueSequenceSliceInput.sliceOrdinal == 0) {
            queueSequenceSliceInput.id ?: UUID.randomUUID().toString()
        } else {
            UUID.randomUUID().toString()
        }
        val slice = queueSequenceSliceInput.copy(id = sliceId).toAmplify()

        if (slice != null) {
            try {
                return RxAmplify.DataStore.query(
                    QueueSequenceSlice::class.java,
                    QueueSequenceSlice.QUEUE_ID.eq(
                        queueSequenceSliceInput.queueId
                    )
                ).filter {
                    // queueId is matched in the query, while the other three keys are compared in
                    // memory on each record the query emits.
                    it.sequenceName == queueSequenceSliceInput.sequenceName &&
                            (it.sequenceVersion?.let { version ->
                                version == queueSequenceSliceInput.sequenceVersion
                            } ?: false) &&
                            (it.sliceOrdinal?.let { ordinal ->
                                ordinal == queueSequenceSliceInput.sliceOrdinal
                            } ?: false)
                }.take(1)
                    .map {
                        AmplifyModelUtil.overrideQueueSequenceSlice(
                            it,
                            slice
                        )
                    }
                    .concatMap { newQueueSequenceSlice ->
                        AmplifyDatastoreUtil.saveAndReturnObservable(newQueueSequenceSlice)
                    }
                    .switchIfEmpty(
                        AmplifyDatastoreUtil.saveAndReturnObservable(slice)
                    )
                    .onErrorResumeNext { throwable ->
                        retrySaveDataHandler(
                            throwable,
                            slice
                        )
                    }
                    .singleOrError()
                    .blockingGet()
                    .let {
                        // A null emission becomes NoDataException. Errors not retried by
                        // retrySaveDataHandler, and an empty or multi-item stream rejected by
                        // singleOrError, go to the catch.
                        if (it != null)
                            Outcome.Success(it)
                        else
                            Outcome.Failure(NoDataException())
                    }
            } catch (e: Exception) {
                MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_CREATE_NEW_QUEUE_SEQUENCE_SLICE, e)
                return Outcome.Failure(NoDataException(e))
            }
        } else {
            return Outcome.Failure(NoDataException())
        }
    }

    /**
     * Splits entityReferences into chunks of getSettingMaxEntitiesPerQueueSequenceSlice and stores
     * each chunk as its own slice. Ordinals start at 0, and only the final slice is flagged last.
     * Example: 1400 references with a limit of 665 give ceil(1400 / 665) = 3 slices of 665, 665
     * and 70, ordinals 0 to 2, with isLastSlice true only on ordinal 2. An empty list stores
     * nothing and returns Success. On success the input object is returned, not the stored slices.
     */
    override fun createNewQueueSequenceSlice(
        queueSequenceSlice: com.amazon.digitalmusicxp.models.QueueSequenceSlice
    ): Outcome<com.amazon.digitalmusicxp.models.QueueSequenceSlice> {
        // The getter falls back to 665, so the !! only narrows its nullable return type.
        val maxEntitiesPerQueueSequenceSlice = getSettingMaxEntitiesPerQueueSequenceSlice()!!
        var sliceOrdinal = 0
        var error: Throwable? = null
        val numberOfSlices = Math.ceil(
            (queueSequenceSlice.entityReferences.size.toDouble() / maxEntitiesPerQueueSequenceSlice.toDouble())
        ).toInt()
        // chunked with a transform calls the block once per chunk, in order, which lets
        // sliceOrdinal count alongside the chunks. The list that chunked builds from the block
        // results is discarded.
        queueSequenceSlice.entityReferences.chunked(maxEntitiesPerQueueSequenceSlice)
        { chunk ->
            // each chunk is saved as its own slice; the first failure stops the remaining chunks
            if (error == null) {
                val sliceResult = createNewQueueSequenceSliceHelper(
                    queueSequenceSlice.copy(
                        sliceOrdinal = sliceOrdinal,
                        entityReferences = chunk,
                        isLastSlice = sliceOrdinal == numberOfSlices - 1
                    )
                )
                if (sliceResult is Outcome.Failure) {
                    error = sliceResult.cause
                }
                sliceOrdinal++
            }
        }

        // Only the first failure's cause is returned. Slices stored before that failure remain in
        // the DataStore.
        return error?.let { Outcome.Failure(it) } ?: Outcome.Success(queueSequenceSlice)
    }

    /**
     * Deletes every Queue with this id and returns nothing to the caller. Success is only logged,
     * and errors go to metrics as EVENT_DELETE_QUEUE_BY_ID.
     */
    override fun deleteQueueById(queueId: String) {
        RxAmplify.DataStore.run {
            query(
                Queue::class.java,
                Queue.ID.eq(queueId)
            )
                .flatMapCompletable {
                    delete(it)
                }
                .subscribe({
                    Log.i(TAG, "delete queue with id $queueId")
                }) {
                    MetricsUtil.trackEvent(
                        MetricsUtil.EventType.EVENT_DELETE_QUEUE_BY_ID,
                        RuntimeException(it)
                    )
                }
        }
    }

    /**
     * Removes every slice whose queueId matches, across all sequence names and versions. Results
     * are handled the same way as in deleteQueueById.
     */
    override fun deleteQueueSequenceSliceById(queueId: String) {
        RxAmplify.DataStore.run {
            query(
                QueueSequenceSlice::class.java,
                QueueSequenceSlice.QUEUE_ID.eq(queueId)
            )
                .flatMapCompletable {
                    delete(it)
                }
                .subscribe(
                    {
                        Log.i(TAG, "delete queueSequenceSlice with queueId $queueId")
                    },
                    {
                        MetricsUtil.trackEvent(
                            MetricsUtil.EventType.EVENT_DELETE_QUEUE_SEQUENCE_SLICE_BY_ID,
                            RuntimeException(it)
                        )
                    }
                )
        }
    }

    /**
     * Upserts the playback state for this device and customer. The first matching record is merged
     * with the converted state through overrideDevicePlaybackState and saved; otherwise the
     * converted state is saved. Errors that retrySaveDataHandler accepts get one further save. The
     * call blocks on blockingFirst. A null conversion fails before any query, and other errors are
     * tracked as EVENT_CHANGE_DEVICE_STATE.
     */
    override fun changeDeviceState(newState: com.amazon.digitalmusicxp.models.DevicePlaybackState): Outcome<com.amazon.digitalmusicxp.models.DevicePlaybackState> {
        val convertedDevicePlaybackState = newState.toAmplify() ?: return Outcome.Failure(
            RuntimeException("Unable to get data as amplifyDevicePlaybackState converted is null")
        )
        try {
            RxAmplify.DataStore.run {
                return query(
                    DevicePlaybackState::class.java,
                    DevicePlaybackState.DEVICE_ID.eq(newState.deviceId)
                        .and(DevicePlaybackState.CUSTOMER_ID.eq(newState.customerId))
                )
                    .take(1)
                    .map {
                        AmplifyModelUtil.overrideDevicePlaybackState(
                            it,
                            convertedDevicePlaybackState
                        )
                    }
                    .concatMap { newDevicePlaybackState ->
                        save(newDevicePlaybackState).toObservable()
                            .defaultIfEmpty(newDevicePlaybackState)
                    }
                    .switchIfEmpty(
                        save(convertedDevicePlaybackState).toObservable()
                            .defaultIfEmpty(convertedDevicePlaybackState)
                    )
                    .onErrorResumeNext { throwable ->
                        retrySaveDataHandler(throwable, convertedDevicePlaybackState)
                    }
                    .blockingFirst()?.run {
                        // Success carries the caller's newState, not the merged record that was
                        // saved.
                        Outcome.Success(newState)
                    } ?: Outcome.Failure(RuntimeException("no data return for QueueSequenceSlice"))
            }
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_CHANGE_DEVICE_STATE, e)
            return Outcome.Failure(RuntimeException("no data return for QueueSequenceSlice"))
        }
    }

    /**
     * A slice over the per-slice limit is not updated in place. It goes to
     * createNewQueueSequenceSlice, which splits it and upserts by sequence name, version and
     * ordinal. Example with the default 665: 700 references become ordinals 0 and 1, while 665
     * references are updated through updateQueueSequencerHelper. Success returns the input slice.
     * A null conversion makes the helper's !! throw, and the catch turns that into
     * NoDataException.
     */
    override fun changeQueueSequenceSlice(newSequenceSlice: com.amazon.digitalmusicxp.models.QueueSequenceSlice): Outcome<com.amazon.digitalmusicxp.models.QueueSequenceSlice> {
        val maxEntitiesPerQueueSequenceSlice = getSettingMaxEntitiesPerQueueSequenceSlice()!!
        val sequenceSliceNeedToUpdate: com.amazon.digitalmusicxp.models.QueueSequenceSlice = if (newSequenceSlice.entityReferences.size > maxEntitiesPerQueueSequenceSlice) {
            return createNewQueueSequenceSlice(newSequenceSlice)
        } else {
            newSequenceSlice
        }
        val convertedQueueSequenceSlice = sequenceSliceNeedToUpdate.toAmplify()
        try {
            updateQueueSequencerHelper(convertedQueueSequenceSlice).run {
                return Outcome.Success(sequenceSliceNeedToUpdate)
            }
        } catch (e: Exception) {
            MetricsUtil.trackEvent(MetricsUtil.EventType.EVENT_CHANGE_QUEUE_SEQUENCE_SLICE, e)
            return Outcome.Failure(NoDataException(e))
        }
    }

    /**
     * Upserts by customerId and id. The first match is merged through overrideQueueSequenceSlice
     * and saved; otherwise the slice is saved as new. Only NoSuchElementException triggers one
     * further plain save. Every other error skips retrySaveDataHandler and is thrown from
     * blockingFirst to the caller. Returns the saved model.
     */
    private fun updateQueueSequencerHelper(convertedQueueSequenceSlice: QueueSequenceSlice?): QueueSequenceSlice {
        return RxAmplify.DataStore.run {
            query(
                QueueSequenceSlice::class.java,
                QueueSequenceSlice.CUSTOMER_ID.eq(
                    convertedQueueSequenceSlice!!.customerId
                )
                    .and(QueueSequenceSlice.ID.eq(convertedQueueSequenceSlice.id))
            )
                .take(1)
                .map {
                    AmplifyModelUtil.overrideQueueSequenceSlice(
                        it,
                        convertedQueueSequenceSlice
                    )
                }
                .concatMap { newQueueSequenceSlice ->
                    save(newQueueSequenceSlice).toObservable().defaultIfEmpty(newQueueSequenceSlice)
                }
                .switchIfEmpty(
                    save(convertedQueueSequenceSlice).toObservable()
                        .defaultIfEmpty(convertedQueueSequenceSlice)
                )
                .onErrorResumeNext { throwable ->
                    if (throwable is NoSuchElementException) {
                        // save emits nothing, so defaultIfEmpty is what gives blockingFirst an
                        // item on this path as well.
                        save(convertedQueueSequenceSlice)
                            .toObservable()
                            .defaultIfEmpty(convertedQueueSequenceSlice)
                    } else {
                        Observable.error(throwable)
                    }
                }
                .blockingFirst()
        }
    }

    override fun clearDataStore() {
        RxAmplify.DataStore.clear()
    }

    /**
     * Runs after every property initializer above it, so logger and onAccessTokenChangedCallback
     * already exist. A customer id is required; without one, NoDataException aborts construction.
     * Amplify is set up only while Amplify.API has no plugins. A later construction in the same
     * process therefore keeps the earlier configuration, including the customer and device
     * captured by its sync expressions.
     */
    init {
        this.context = context
        val customerId = customerInfoProvider.getCustomerId()
            ?: throw NoDataException("customerId")
        // The auth client receives the same token lambda that getInstance built, so it reads a
        // current token whenever it calls the lambda.
        this.authApiClient = CloudQueueAuthDataClient(
            customerId,
            deviceId,
            deviceType,
            marketPlace,
            accessTokenProvider
        )

        // MetricsUtil needs the provider before any trackEvent call, including the one
        // getConnectionInfo can make during the setup below.
        MetricsUtil.setMetricsProvider(metricsProvider)
        this.metricsProvider = metricsProvider

        if (Amplify.API.plugins.size == 0) {
            // Remote changes win conflicts, and DataStore errors are only logged through
            // trackUncategorizedException. Sync fetches at most 100000 records in pages of 1000
            // and repeats every hour. Each syncExpression limits a model to this customer plus
            // either this device or the active queue.
            val dataStoreConfiguration = DataStoreConfiguration.builder()
                .conflictHandler(DataStoreConflictHandler.alwaysApplyRemote())
                .errorHandler { e ->
                    trackUncategorizedException(e)
                }
                .syncMaxRecords(100000)
                .syncPageSize(1000)
                .syncInterval(1, TimeUnit.HOURS)
                .syncExpression(Queue::class.java) {
                    // activeQueueId is read when DataStore evaluates the lambda, not when the
                    // builder runs.
                    Queue.CUSTOMER_ID.eq(customerId)
                        .and(Queue.ID.eq(activeQueueId ?: defaultQueueId))
                }
                .syncExpression(QueueSequenceSlice::class.java) {
                    // Slices match the queue id by prefix (beginsWith), whereas the other
                    // queue-scoped models use equality.
                    QueueSequenceSlice.CUSTOMER_ID.eq(customerId)
                        .and(QueueSequenceSlice.QUEUE_ID.beginsWith(activeQueueId ?: defaultQueueId))
                }
                .syncExpression(CustomerDeviceSettings::class.java) {
                    CustomerDeviceSettings.CUSTOMER_ID.eq(customerId)
                        .and(CustomerDeviceSettings.DEVICE_ID.eq(deviceId))
                }.syncExpression(DevicePlaybackState::class.java) {
                    DevicePlaybackState.CUSTOMER_ID.eq(customerId)
                        .and(DevicePlaybackState.DEVICE_ID.eq(deviceId))
                }.syncExpression(MetricsContext::class.java) {
                    MetricsContext.CUSTOMER_ID.eq(customerId)
                        .and(MetricsContext.QUEUE_ID.eq(activeQueueId ?: defaultQueueId))
                }.syncExpression(QueueEntityMetadata::class.java) {
                    QueueEntityMetadata.CUSTOMER_ID.eq(customerId)
                        .and(QueueEntityMetadata.QUEUE_ID.eq(activeQueueId ?: defaultQueueId))
                }.syncExpression(ProposedDevicePlaybackState::class.java) {
                    ProposedDevicePlaybackState.CUSTOMER_ID.eq(customerId)
                        .and(ProposedDevicePlaybackState.DEVICE_ID.eq(deviceId))
                }
                .build()

            // init amplify configuration
            val modelProvider = AmplifyModelProvider.getInstance()
            // Models are registered in the shared SchemaRegistry before the DataStore plugin is
            // built with that same registry and model provider.
            val schemaRegistry = SchemaRegistry.instance()
            schemaRegistry.register(modelProvider.models())

            RxAmplify.addPlugin(AndroidLoggingPlugin(LogLevel.ERROR))
            val dataStorePlugin: AWSDataStorePlugin =
                AWSDataStorePlugin.builder().modelProvider(modelProvider).schemaRegistry(
                    schemaRegistry
                )
                    .dataStoreConfiguration(dataStoreConfiguration).build()
            // The configuration is resolved before the DataStore and API plugins are added. If it
            // cannot be built, NoDataException aborts construction here, after only the logging
            // plugin has been added.
            val amplifyConfiguration: AmplifyConfiguration =
                initConfigurationFromCloud(AuthorizationType.AWS_LAMBDA)
                    ?: throw NoDataException("configuration")

            RxAmplify.addPlugin(dataStorePlugin)
            // The function auth provider receives onAccessTokenChangedCallback; this is how a
            // token change leads back to connect().
            val functionAuthProvider: FunctionAuthProvider = createFunctionProvider(
                customerInfoProvider,
                deviceId,
                deviceType,
                accessTokenProvider,
                onAccessTokenChangedCallback
            )
            val apiAuthProviders: ApiAuthProviders =
                ApiAuthProviders.builder().functionAuthProvider(functionAuthProvider).build()
            // Passes AMOkHttpClient::unifyOkHttpClientBuilder as the HTTP client configurator for
            // the API named AmplifyConfigurationUtil.APP_NAME.
            val apiPlugin: AWSApiPlugin =
                AWSApiPlugin.builder().apiAuthProviders(apiAuthProviders)
                    .configureClient(
                        AmplifyConfigurationUtil.APP_NAME,
                        AMOkHttpClient::unifyOkHttpClientBuilder
                    )
                    .build()

            RxAmplify.addPlugin(apiPlugin)
            // configure follows all three addPlugin calls, because Amplify rejects plugins added
            // after configuration.
            RxAmplify.configure(amplifyConfiguration, context)

            // DataStore and the hub listener start only inside this first-time setup branch.
            AmplifyDatastoreUtil.startDataStore(this.metricsProvider)
            AmplifyDatastoreUtil.startHubListener(this.metricsProvider)
        }
    }

    /**
     * Prefers the endpoint and region from the feature configuration keys
     * cloud_queue_appsync_endpoint and cloud_queue_appsync_region; both must be present. Otherwise
     * it uses getConnectionInfo, fetched through authApiClient. It returns null when neither
     * source provides them, and init turns that null into NoDataException.
     */
    private fun initConfigurationFromCloud(authorizationType: AuthorizationType): AmplifyConfiguration? {
        val config = (AmplifyConfigurationUtil.getConfigurationProvider() as? Configuration)
        val appSyncEndpoint = config?.string("cloud_queue_appsync_endpoint")
        val appSyncRegion = config?.string("cloud_queue_appsync_region")
        return when {
            appSyncEndpoint != null && appSyncRegion != null ->
                AmplifyConfigurationUtil.createAmplifyConfiguration(
                    appSyncEndpoint,
                    appSyncRegion,
                    authorizationType
                )
            else ->
                try {
                    // A null from getConnectionInfo makes run skip its block, so the result is
                    // null without an exception.
                    getConnectionInfo()?.run {
                        AmplifyConfigurationUtil.createAmplifyConfiguration(
                            this.appSyncEndpoint,
                            this.region,
                            authorizationType
                        )
                    }
                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Failed to init configuration with connectionInfo $connectionInfo",
                        e
                    )
                    null
                }
        }
    }

    /**
     * Used in onErrorResumeNext by the upsert chains. Errors accepted by
     * AmplifyDatastoreUtil.isErrorShouldRetry get one further save of the same data through
     * saveAndReturnObservable; any other error is emitted again unchanged.
     */
    private fun <T : Model> retrySaveDataHandler(it: Throwable, data: T): Observable<T> {
        return if (AmplifyDatastoreUtil.isErrorShouldRetry(it)) {
            Log.d(TAG, "retrySaveDataHandler $data")
            AmplifyDatastoreUtil.saveAndReturnObservable(data)
        } else {
            Observable.error(it)
        }
    }

    /**
     * Builds the FunctionAuthProviderImpl that the API plugin uses for AWS_LAMBDA authorization.
     */
    private fun createFunctionProvider(
        customerInfoProvider: CustomerInfoProvider,
        deviceId: String,
        deviceType: String,
        accessTokenProvider: Function0<String?>,
        callback: ChangeStateResult<String>
    ): FunctionAuthProvider {
        return FunctionAuthProviderImpl(
            customerInfoProvider,
            deviceId,
            deviceType,
            accessTokenProvider,
            callback
        )
    }

    /**
     * Installed as the DataStore error handler. Errors are logged only and not sent to metrics.
     */
    private fun trackUncategorizedException(e: Exception) {
        Log.e(TAG, "track uncategorized exception", e)
    }

    /**
     * First stores the tier name in MetricsUtil, where getSettingDefaultQueueEntityCapabilitiesId
     * later reads it. SONIC_RUSH and NIGHTWING look the set up by interaction pattern. Every other
     * tier looks it up by tier and seed type.
     */
    override fun getQueueCapabilitySet(
        serviceTier: ServiceTierEnum,
        queueSeedType: QueueSeedTypeEnum?,
        queueInteractionPattern: String?
    ): Outcome<QueueCapabilitySet> {
        MetricsUtil.setServiceTier(serviceTier.name)
        return when (serviceTier) {
            ServiceTierEnum.SONIC_RUSH, ServiceTierEnum.NIGHTWING -> getQueueCapabilitySetV2(
                queueInteractionPattern
            )

            else -> getQueueCapabilitySetV1(serviceTier, queueSeedType)
        }
    }

    /**
     * Requires a seed type. With one, it returns the first synced set for this tier and seed type.
     * A missing record or a query error is only logged, and the method falls through to
     * getQueueCapabilitySetByServiceTier.
     */
    private fun getQueueCapabilitySetV1(
        serviceTier: ServiceTierEnum,
        queueSeedType: QueueSeedTypeEnum?
    ): Outcome<QueueCapabilitySet> {
        if (queueSeedType == null) {
            return Outcome.Failure(RuntimeException("getQueueCapabilitySetV1: queueSeedType is null"))
        }
        try {
            com.amazon.mp3.amplifyqueue.model.QueueCapabilitySet::class.java.let {
                RxAmplify.DataStore.query(
                    it, com.amazon.mp3.amplifyqueue.model.QueueCapabilitySet.SERVICE_TIER.eq(
                        serviceTier.name
                    )
                        .and(
                            com.amazon.mp3.amplifyqueue.model.QueueCapabilitySet.QUEUE_SEED_TYPE.eq(
                                queueSeedType.name
                            )
                        )
                ).firstOrError().map { v -> v.toExternal() }
                    .subscribeOn(Schedulers.io())
                    .blockingGet().run {
                        // return inside run exits getQueueCapabilitySetV1 itself, skipping the
                        // fallback below.
                        return Outcome.Success(this)
                    }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getQueueCapabilitySet failed, error=$e")
        }
        return getQueueCapabilitySetByServiceTier(serviceTier)
    }

    /**
     * Same shape as V1 but keyed only by interaction pattern. Any miss falls back to
     * AmplifyDatastoreUtil.getDefaultQueueCapabilitySetV2 for that pattern.
     */
    private fun getQueueCapabilitySetV2(queueInteractionPattern: String?): Outcome<QueueCapabilitySet> {
        if (queueInteractionPattern == null) {
            return Outcome.Failure(RuntimeException("getQueueCapabilitySetV2: queueInteractionPattern is null"))
        }
        try {
            QueueCapabilitySetV2::class.java.let {
                RxAmplify.DataStore.query(
                    it,
                    QueueCapabilitySetV2.QUEUE_INTERACTION_PATTERN.eq(queueInteractionPattern)
                )
                    .firstOrError()
                    .map { v -> v.toExternal() }
                    .subscribeOn(Schedulers.io())
                    .blockingGet().run {
                        return Outcome.Success(this)
                    }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getQueueCapabilitySet failed, error=$e")
        }
        return AmplifyDatastoreUtil.getDefaultQueueCapabilitySetV2(queueInteractionPattern)
    }

    override fun getQueueEntityCapabilitySet(
        serviceTier: ServiceTierEnum,
        queueInteractionPattern: String
    ): Outcome<QueueEntityCapabilitySet> {
        try {
            // Any other pattern throws inside the try, so it ends at
            // AmplifyDatastoreUtil.getDefaultQueueEntityCapabilitySet for that pattern, just as a
            // missing record does.
            if (queueInteractionPattern != QueueInteractionPatternEnum.LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION.name) {
                throw Exception("Unsupported queueInteractionPattern. You provided %s" + queueInteractionPattern)
            }
            com.amazon.mp3.amplifyqueue.model.QueueEntityCapabilitySet::class.java.let {
                RxAmplify.DataStore.query(
                    it,
                    com.amazon.mp3.amplifyqueue.model.QueueEntityCapabilitySet.ID.eq("00000000-0000-0000-0000-000000000005")
                )
                    .firstOrError()
                    .map { v -> v.toExternal() }
                    .subscribeOn(Schedulers.io())
                    .blockingGet().run {
                        // A null conversion result skips the return and also falls through to the
                        // default set.
                        if (this != null) {
                            return Outcome.Success(this)
                        }
                    }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getQueueEntityCapabilitySet failed, error=$e")
        }
        return AmplifyDatastoreUtil.getDefaultQueueEntityCapabilitySet(queueInteractionPattern)
    }

    /**
     * Takes the capability id for UNLIMITED, PRIME or LIBRARY from the synced setting. If no
     * setting has synced, it uses defaultQueueCapabilityIdsNonSonicRushTier. Any other tier fails
     * at once.
     */
    private fun getQueueCapabilitySetByServiceTier(serviceTier: ServiceTierEnum): Outcome<QueueCapabilitySet> {
        val queueCapabilityIds =
            AmplifyDatastoreUtil.setting?.defaultQueueCapabilityIds
                ?: AmplifyDatastoreUtil.defaultQueueCapabilityIdsNonSonicRushTier
        val id = when (serviceTier) {
            ServiceTierEnum.UNLIMITED -> queueCapabilityIds.unlimitedQueueCapabilityId
            ServiceTierEnum.PRIME -> queueCapabilityIds.primeQueueCapabilityId
            ServiceTierEnum.LIBRARY -> queueCapabilityIds.libraryQueueCapabilityId
            else -> return Outcome.Failure(RuntimeException("not supported tier"))
        }
        try {
            // singleOrError makes zero or several records an error. That error, like any other
            // query error, is logged and replaced by
            // AmplifyDatastoreUtil.getDefaultQueueCapabilitySet for the tier.
            com.amazon.mp3.amplifyqueue.model.QueueCapabilitySet::class.java.let {
                RxAmplify.DataStore.query(
                    it,
                    com.amazon.mp3.amplifyqueue.model.QueueCapabilitySet.ID.eq(id)
                )
                    .singleOrError()
                    .map { v -> v.toExternal() }
                    .subscribeOn(Schedulers.io())
                    .blockingGet().run {
                        return Outcome.Success(this)
                    }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getQueueCapabilitySetById failed", e)
        }
        return AmplifyDatastoreUtil.getDefaultQueueCapabilitySet(serviceTier)
    }

    /**
     * Falls back to 665 references per slice when no setting has synced.
     * createNewQueueSequenceSlice and changeQueueSequenceSlice both read this value.
     */
    override fun getSettingMaxEntitiesPerQueueSequenceSlice(): Int? {
        return AmplifyDatastoreUtil.setting?.maxEntitiesPerQueueSequenceSlice ?: 665
    }

    /**
     * While no setting has synced, the time to live is 1_209_600 seconds, which is 1,209,600 /
     * 86,400 = 14 days.
     */
    override fun getSettingQueueTtlInSeconds(): Int? {
        return AmplifyDatastoreUtil.setting?.queueTtlInSeconds ?: 1_209_600
    }

    /**
     * The message reads errorType=<errorType extension>: <message>, and the errorInfo extension's
     * text goes into a plain Throwable used as cause. Example: errorType X, errorInfo Y and
     * message M give "errorType=X: M" with cause message "Y". Without extensions, both parts read
     * null.
     */
    fun GraphQLResponse.Error.toRuntimeException() =
        RuntimeException("errorType=${this.extensions?.get("errorType")}: $message", Throwable(this.extensions?.get("errorInfo")?.toString()))

    private fun getGraphQLResponseSingleWithExponentialBackoff(
        graphQLRequest: GraphQLRequest<Any>,
        eventName: String
    ): Single<GraphQLResponse<Any>> {
        // Used by connect and initiateQueue. timeout sits before retryWhen, so each resubscription
        // gets a fresh timeout, and a timeout reaches RetryWithExponentialBackoff(eventName, 3)
        // like any other error. The query is subscribed on the io scheduler, and callers block on
        // it.
        return RxAmplify.API.query(graphQLRequest)
            .timeout(
                AmplifyConfigurationUtil.getTimeoutConfig(eventName),
                TimeUnit.SECONDS
            )
            .retryWhen(
                RetryWithExponentialBackoff(
                    eventName,
                    3
                )
            )
            .subscribeOn(Schedulers.io())
    }

    /**
     * Used by getNextEntity. It makes up to three tries, back to back. A NonRetryableException on
     * the first try stops at once; on the second try, the first try's error is emitted. Any other
     * error on the first try leads to a second. A third follows unless both earlier tries timed
     * out. Errors from the third try pass through unchanged.
     */
    private fun getGraphQLResponseSingle(
        graphQLRequest: GraphQLRequest<Any>,
        eventName: String
    ): Single<GraphQLResponse<Any>> {
        val timeout = AmplifyConfigurationUtil.getTimeoutConfig(eventName)
        return RxAmplify.API.query(graphQLRequest)
            .subscribeOn(Schedulers.io())
            .timeout(
                timeout,
                TimeUnit.SECONDS
            )
            .onErrorResumeNext {
                    throwable ->
                if (throwable is ApiException.NonRetryableException) {
                    Single.error(throwable)
                } else {
                    Log.w(TAG, "error $eventName attempt#1, retry one more time", throwable)
                    // Example: a timeout followed by a network error counts one timeout, so a
                    // third try runs. Two timeouts reach a count of 2, and the call stops with the
                    // first error.
                    var totalTimeoutCount = 0
                    if (throwable is TimeoutException) {
                        totalTimeoutCount++
                    }
                    RxAmplify.API.query(graphQLRequest)
                        .timeout(
                            timeout,
                            TimeUnit.SECONDS
                        )
                        .onErrorResumeNext { secondThrowable ->
                            if (secondThrowable is ApiException.NonRetryableException) {
                                Single.error(throwable)
                            } else {
                                if (secondThrowable is TimeoutException) {
                                    totalTimeoutCount++
                                }
                                if (totalTimeoutCount == 2) {
                                    Single.error(
                                        throwable
                                    )
                                } else {
                                    Log.w(
                                        TAG,
                                        "error $eventName attempt#2, retry one more time",
                                        throwable
                                    )

                                    RxAmplify.API.query(graphQLRequest)
                                        .timeout(
                                            timeout,
                                            TimeUnit.SECONDS
                                        )
                                }
                            }
                        }
                }
            }
    }

    /**
     * IPD legs are sent only while LatencyTracker has a current IPD code, and they are recorded
     * under that code's name rather than a fixed page code.
     */
    private fun emitIPDLatencyMetricLeg(latencyTrackingLeg: LatencyTrackingLeg) {
        if (LatencyTracker.currentIPDLatencyCode != null) {
            metricsProvider.trackLatency(
                LatencyWrapper(
                    latencyTrackingLeg.name,
                    LatencyTracker.currentIPDLatencyCode?.name.toString()
                )
            )
        }
    }
}
