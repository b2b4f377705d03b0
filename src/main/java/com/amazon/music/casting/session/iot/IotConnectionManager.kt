/*
 * Shares one AWS IoT MQTT connection among several messenger types. getInstance lazily builds a
 * single manager, and its init configures the MQTT client from IotConnectionConfig. On first use,
 * connect builds Cognito credentials backed by an HttpCastingService and then opens the
 * connection. Each status change from AWS IoT goes to the callback registered for each supported
 * messenger type. disconnect removes callbacks and tears down the connection, credentials and
 * service only once no callback remains.
 */
package com.amazon.music.casting.session.iot

import android.content.Context
import com.amazon.music.casting.CastingService
import com.amazon.music.casting.Configuration
import com.amazon.music.casting.HttpCastingService
import com.amazon.music.casting.providers.AWSCastingAuthenticationProvider
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.regions.Regions
import org.slf4j.LoggerFactory

internal class IotConnectionManager private constructor(
    private val context: Context,
    private val iotConnectionConfig: IotConnectionConfig,
    private val castingServiceConfiguration: Configuration
) {
    /**
     * Keyed by messenger type, so registering a type again replaces its earlier callback. Whether
     * this map is empty decides whether disconnect closes the connection.
     */
    private val statusCallbackMap: MutableMap<MessengerType, AWSIotMqttClientStatusCallback> = mutableMapOf()
    private var credentialsProvider: CognitoCachingCredentialsProvider? = null
    val iotMqttManager: AWSIotMqttManager
    private var service: CastingService? = null

    fun connect() {
        try {
            // Credentials are reused across connect calls until a full disconnect clears them, so
            // a later connect builds a fresh provider and service.
            if (credentialsProvider == null) {
                credentialsProvider = createCredentialsProvider(
                    iotConnectionConfig.identityPoolId,
                    iotConnectionConfig.region
                )
            }
            iotMqttManager.connect(credentialsProvider, statusCallback)
        } catch (e: Exception) {
            // Failures are only logged and not rethrown to the caller.
            LOG.error("connect failed", e)
        }
    }

    private val statusCallback: AWSIotMqttClientStatusCallback
        get() = AWSIotMqttClientStatusCallback { status, throwable ->
            throwable?.let {
                LOG.error("Get error from AWS IoT, error: $throwable status:$status")
            }

            // Only CLIENT, NOW_PLAYING and SKIP_LIMIT are dispatched, so a callback stored under
            // any other MessengerType is never called.
            supportedMessengerTypes.forEach { messengerType ->
                statusCallbackMap[messengerType]?.let { statusCallback ->
                    LOG.info("$messengerType onStatusChanged status=$status throwable=$throwable")
                    statusCallback.onStatusChanged(status, throwable)
                }
            }
        }

    fun disconnect(vararg messengerTypes: MessengerType) {
        messengerTypes.forEach { statusCallbackMap.remove(it) }

        // While other messengers still hold callbacks, the shared connection stays open. For
        // example, disconnect(CLIENT) while NOW_PLAYING is registered leaves it connected.
        if (statusCallbackMap.isEmpty()) {
            statusCallbackMap.clear()
            try {
                iotMqttManager.disconnect()
            } catch (e: Exception) {
                LOG.error("disconnect failed, messengerTypes=${messengerTypes.contentToString()}", e)
            }

            this.credentialsProvider = null
            this.service = null
        }
    }

    fun registerStatusCallback(
        messengerType: MessengerType,
        statusCallback: AWSIotMqttClientStatusCallback
    ) {
        statusCallbackMap[messengerType] = statusCallback
    }

    /**
     * Initializes and returns AWS Cognito Credential Provider for use as credentials for the AWS IoT client
     */
    private fun createCredentialsProvider(identityPoolId: String, region: String): CognitoCachingCredentialsProvider {
        val awsRegion = Regions.fromName(region)
        // The casting service is created once and cached until a full disconnect clears it.
        val service = this.service ?: HttpCastingService(castingServiceConfiguration).also { this.service = it }
        val authenticationProvider: AWSCastingAuthenticationProvider = AWSCastingAuthenticationProvider(service, null, identityPoolId, awsRegion)
        return CognitoCachingCredentialsProvider(context, authenticationProvider, awsRegion)
    }

    companion object {
        @Volatile private var INSTANCE: IotConnectionManager? = null

        private val LOG = LoggerFactory.getLogger(IotConnectionManager::class.java)
        private val supportedMessengerTypes = listOf(
            MessengerType.CLIENT,
            MessengerType.NOW_PLAYING,
            MessengerType.SKIP_LIMIT
        )

        @JvmStatic
        fun getInstance(context: Context, iotConnectionConfig: IotConnectionConfig, castingServiceConfiguration: Configuration): IotConnectionManager {
            // Double-checked locking on the volatile INSTANCE. Later calls return the existing
            // manager and ignore their arguments.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: IotConnectionManager(context, iotConnectionConfig, castingServiceConfiguration).also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun reset() {
            // Removing all three supported types closes the connection when no other type is
            // registered, before the singleton is dropped.
            INSTANCE?.disconnect(
                MessengerType.CLIENT,
                MessengerType.NOW_PLAYING,
                MessengerType.SKIP_LIMIT
            )
            INSTANCE = null
        }
    }

    /**
     * Reconnect attempts are maxTimeoutSeconds divided by maxReconnectIntervalSeconds using
     * integer division, so 65 / 10 gives 6, and an interval of 0 gives 1 attempt. Auto-resubscribe
     * is off, so the client does not restore topic subscriptions after reconnecting.
     */
    init {
        iotMqttManager = AWSIotMqttManager(iotConnectionConfig.clientId, iotConnectionConfig.iotEndpoint)
        iotMqttManager.setAutoResubscribe(false)
        iotMqttManager.setReconnectRetryLimits(iotConnectionConfig.minReconnectIntervalSeconds, iotConnectionConfig.maxReconnectIntervalSeconds)
        // Limit the reconnect attempts to the number of max reconnect intervals that fit into the max timeout.
        iotMqttManager.setMaxAutoReconnectAttempts(if (iotConnectionConfig.maxReconnectIntervalSeconds != 0) iotConnectionConfig.maxTimeoutSeconds / iotConnectionConfig.maxReconnectIntervalSeconds else 1)
    }
}
